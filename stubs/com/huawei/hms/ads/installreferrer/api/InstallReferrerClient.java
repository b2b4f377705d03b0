// Stand-in for Huawei's install referrer client (an ad service SDK the registry doesn't serve), which
// Branch's deep-link SDK looks up: this device has no AppGallery, so the service is never available.
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

/** A connection to the app store's install referrer service. */
public abstract class InstallReferrerClient {

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer();

    /** Builds the client. */
    public static final class Builder {

        public InstallReferrerClient build() {
            return new UnavailableClient();
        }
    }

    private static final class UnavailableClient extends InstallReferrerClient {
        private static final int SERVICE_UNAVAILABLE = 1;

        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            listener.onInstallReferrerSetupFinished(SERVICE_UNAVAILABLE);
        }

        @Override
        public void endConnection() {
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            throw new IllegalStateException("The install referrer service is not connected");
        }
    }
}
