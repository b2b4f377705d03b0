// Stand-in for React Native, which the registry doesn't serve.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

/** Gives React's network module its HTTP client, from the factory the app set if any. */
public class OkHttpClientProvider {

    private static OkHttpClientFactory sFactory;

    public static synchronized void setOkHttpClientFactory(OkHttpClientFactory factory) {
        sFactory = factory;
    }

    public static synchronized OkHttpClient createClient() {
        return sFactory != null ? sFactory.createNewNetworkModuleClient() : new OkHttpClient();
    }
}
