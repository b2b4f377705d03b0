/*
 * Creates the uploaders that send MTS events to the Cirrus V3 endpoint. Each uploader gets a
 * MusicUploadConfig, which reads device credentials, the identity token, connectivity and account
 * flags when the uploader asks for them. The config also supplies a MusicAuthProvider, which signs
 * each request for the same URL. Both inner classes build that URL through getCirrusV3URL.
 */
package com.amazon.mp3.service.metrics.mts;

import android.content.Context;

import com.amazon.hermes.AuthMethod;
import com.amazon.hermes.NoOpAuthMethod;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.net.RequestAuthorizer;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.metrics.mts.MTSEventUploader;
import com.amazon.music.metrics.mts.MTSEventUploaderFactory;
import com.amazon.music.metrics.mts.android.MTSReportClientActionsV3Uploader;

import java.net.MalformedURLException;
import java.net.URL;

public class MusicUploadFactory implements MTSEventUploaderFactory {

    private final static String TAG = "MusicUploadFactory";
    private final Context context;

    public MusicUploadFactory(final Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new uploader with a new config, so uploaders share no state through this
     * factory.
     */
    @Override
    public MTSEventUploader createUploader() {
        return new MTSReportClientActionsV3Uploader(new MusicUploadConfig(context));
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ UPLOAD CONFIG ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public static class MusicUploadConfig implements MTSReportClientActionsV3Uploader.MTSEventUploadConfig {

        private final Context context;

        MusicUploadConfig(final Context context) {
            this.context = context;
        }

        /**
         * The device type and id are read from credential storage on every call, not cached, so
         * they follow account changes.
         */
        @Override
        public String getDeviceType() {
            return AccountCredentialStorage.get().getDeviceType();
        }

        @Override
        public String getDeviceId() {
            return AccountCredentialStorage.get().getDeviceId();
        }

        @Override
        public String getMusicRequestIdentityContextToken() {
            return ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context);
        }

        @Override
        public MTSReportClientActionsV3Uploader.AuthProvider getAuthProvider() {
            return new MusicAuthProvider(context);
        }

        /**
         * A malformed URL is turned into an unchecked RuntimeException, because the interface
         * method cannot throw the checked exception.
         */
        @Override
        public URL getURL() {
            try {
                return getCirrusV3URL();
            } catch (MalformedURLException e) {
                throw new RuntimeException("Unable to send metrics request due to malformed url", e);
            }
        }

        @Override
        public boolean doesNetworkSupportUpload() {
            return ConnectivityUtil.hasAnyInternetConnection();
        }

        @Override
        public boolean doesCustomerHaveCloudPlayerAccount() {
            return AccountDetailStorage.get().getCloudPlayerAccountExist();
        }

        @Override
        public boolean isCompressedCoralRequestsSupported() {
            return AmazonApplication.getCapabilities().isCompressedCoralRequestsSupported();
        }
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ AUTHENTICATION ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    public static final class MusicAuthProvider implements MTSReportClientActionsV3Uploader.AuthProvider {
        private final Context context;

        MusicAuthProvider(final Context context) {
            this.context = context;
        }

        /**
         * Signs the request object for the Cirrus V3 URL. An IllegalArgumentException or
         * NullPointerException from the authorizer is treated as a signed-out customer. A
         * NoOpAuthMethod is returned instead of throwing, so the upload is still attempted without
         * credentials and is expected to fail. A malformed URL is still rethrown.
         */
        @Override
        public AuthMethod provideAuth(final Object obj) {
            try {
                final URL url = getCirrusV3URL();
                return new RequestAuthorizer().urlAuthorizerMethod(url, obj);
            } catch (MalformedURLException e) {
                throw new RuntimeException("Unable to auth metrics request due to malformed url", e);
            } catch (IllegalArgumentException | NullPointerException ex){
                Log.info(TAG, "Customer signed out. Metrics upload is about to fail.");
                return new NoOpAuthMethod();
            }
        }
    }

    /**
     * Resolves the URL from the current CIRRUS_V3 environment on each call, so a change of
     * environment takes effect on the next request.
     */
    private static URL getCirrusV3URL() throws MalformedURLException {
        String urlString = Environment.CIRRUS_V3.get().toURL();
        return new URL(urlString);
    }
}
