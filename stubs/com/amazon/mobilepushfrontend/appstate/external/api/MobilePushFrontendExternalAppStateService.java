// Stand-in for the mobile push frontend client (mobilepushfrontend), which the registry doesn't serve.
package com.amazon.mobilepushfrontend.appstate.external.api;

import com.amazon.CoralAndroidClient.ClientBase.ResultHandler;
import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.amazon.KiangService.RegisterApplicationInstallResponse;
import com.amazon.mobilepushfrontendappstateexternal.RegisterApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallRequest;
import com.amazon.mobilepushfrontendappstateexternal.UpdateApplicationInstallResponse;

public interface MobilePushFrontendExternalAppStateService {

    String getEndpoint() throws NativeException;

    void setEndpoint(String endpoint) throws NativeException;

    void setHttpURLConnectionFactory(HttpURLConnectionFactory connectionFactory);

    void setMaxRetry(int maxRetry);

    void registerApplicationInstallAsync(RegisterApplicationInstallRequest request, ResultHandler handler);

    void updateApplicationInstallAsync(UpdateApplicationInstallRequest request, ResultHandler handler);
}
