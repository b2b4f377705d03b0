// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend.appstate.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ClientBase;
import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.KiangService.RegisterApplicationInstallResponse;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallResponse;

public class MobilePushFrontendExternalAppStateServiceClientImp extends ClientBase implements MobilePushFrontendExternalAppStateService {

    @Override
    public void registerApplicationInstallAsync(RegisterApplicationInstallRequest request, ResultHandler handler) {
        callAsync("RegisterApplicationInstall", request, RegisterApplicationInstallResponse.class, handler);
    }

    @Override
    public void updateApplicationInstallAsync(UpdateApplicationInstallRequest request, ResultHandler handler) {
        callAsync("UpdateApplicationInstall", request, UpdateApplicationInstallResponse.class, handler);
    }
}
