// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

/** Makes the HTTP client React's network module uses. */
public interface OkHttpClientFactory {
    OkHttpClient createNewNetworkModuleClient();
}
