// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend;

import com.amazon.CoralAndroidClient.ClientBase.ClientOutput;

public class SetSubscriptionsResponse implements ClientOutput {

    private String applicationInstallId;

    public String getApplicationInstallId() {
        return applicationInstallId;
    }

    public void setApplicationInstallId(String applicationInstallId) {
        this.applicationInstallId = applicationInstallId;
    }
}
