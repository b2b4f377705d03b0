// Stand-in for the push registration service model (KiangService), which the registry doesn't serve.
package com.amazon.KiangService;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;

public class RegisterApplicationInstallResponse implements ClientOutput {

    private String applicationInstallId;

    public String getApplicationInstallId() {
        return applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }
}
