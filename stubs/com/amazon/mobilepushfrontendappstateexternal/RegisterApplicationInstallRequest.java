// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontendappstateexternal;

import com.amazon.KiangService.ApplicationInformation;
import com.amazon.KiangService.PushInformation;

public class RegisterApplicationInstallRequest {

    private ApplicationInformation applicationInformation;
    private PushInformation pushInformation;

    public ApplicationInformation getApplicationInformation() {
        return applicationInformation;
    }

    public void setApplicationInformation(ApplicationInformation applicationInformation) {
        this.applicationInformation = applicationInformation;
    }

    public PushInformation getPushInformation() {
        return pushInformation;
    }

    public void setPushInformation(PushInformation pushInformation) {
        this.pushInformation = pushInformation;
    }
}
