/*
 * Builds the shared AccountManager. Every build uses persistent storage, turns off polling and
 * automatic calls, and defaults to the USA marketplace and US territory. Only when the user is
 * already signed in does it also supply three configurations. These are the account service
 * (device id and type), Stratus, and the music identity service. The Stratus and identity
 * configurations get URL providers that resolve endpoints each time they are asked, plus request
 * interceptors from RequestInterceptorFactory.
 */
package com.amazon.mp3.account;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManager;
import com.amazon.music.account.AccountManagerBuilder;
import com.amazon.music.account.AccountServiceConfiguration;
import com.amazon.music.account.MusicIdentityServiceConfiguration;
import com.amazon.music.account.MusicIdentityServiceURLProvider;
import com.amazon.music.account.StratusServiceConfiguration;
import com.amazon.music.account.StratusUrlProvider;
import com.amazon.music.marketplace.Marketplace;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A factory to provide an instance AccountManager.
 */
public class AccountManagerFactory {

    /**
     * Resolves the identity endpoint on every call. A malformed URL is rethrown unchecked; any
     * other exception is printed and null is returned.
     */
    private static final class MarketMusicIdentityServiceUrlProvider implements MusicIdentityServiceURLProvider {
        @Override
        public URL getMusicIdentityServiceURL() {
            try {
                return EndpointsProvider.get().getMusicIdentityServiceEndpoint();
            } catch (MalformedURLException e) {
                throw new RuntimeException(e);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static final class MarketStratusUrlProvider implements StratusUrlProvider {
        private static final String TAG = MarketStratusUrlProvider.class.getSimpleName();

        @Override
        public URL getStratusUrl(Marketplace marketplace) {
            try {
                return new URL(Environment.STRATUS.get().toURL());
            } catch (MalformedURLException e) {
                // Wrapped unchecked because the interface method declares no checked exception.
                throw new RuntimeException(e);
            }
        }

        @Override
        public URL getDefaultStratusUrl() {
            try {
                // Any failure here is logged and turned into null rather than propagated.
                return EndpointsProvider.get().getDefaultStratusEndpoint();
            } catch (Exception e) {
                Log.error(TAG, "Stratus default endpoint is null.  Unable to call Stratus for customer information");
                return null;
            }
        }
    }

    @NonNull
    public AccountManager buildAccountManager(Context context) {
        // Sign-in state is read once at build time, so the returned manager reflects that moment;
        // a later sign-in needs a new build.
        if (isSignedIn(context)) {
            return AccountManagerBuilder.newBuilder().withPersistentStorage(context).
                    withUserAlreadySignedIn(
                            buildAccountServiceConfiguration(context),
                            buildStratusServiceConfiguration(context),
                            buildMusicIdentityServiceConfiguration(context))
                    .withPollingDisabled().withAllAutomaticCallsDisabled().withDefaultMarketplace(Marketplace.USA)
                            .withDefaultTerritory(MusicTerritory.US.value)
                    .build();

        } else {
            return AccountManagerBuilder.newBuilder()
                    .withPersistentStorage(context)
                    .withUserNotSignedIn()
                    .withAllAutomaticCallsDisabled()
                    .withPollingDisabled()
                    .withDefaultMarketplace(Marketplace.USA)
                    .withDefaultTerritory(MusicTerritory.US.value)
                    .build();
        }
    }

    public StratusServiceConfiguration buildStratusServiceConfiguration(@NonNull Context context) {
        RequestInterceptorFactory requestInterceptorFactory = new RequestInterceptorFactory(context.getApplicationContext());
        // Two interceptors are supplied. The builder argument comes from the caller's context, and
        // withRequestInterceptor adds one built from the application context.
        return new StratusServiceConfiguration.Builder(
                buildStratusUrlProvider(),
                buildStratusRequestInterceptor(context))
                .withRequestInterceptor(requestInterceptorFactory.provideRequestInterceptor())
                .build();
    }

    public MusicIdentityServiceConfiguration buildMusicIdentityServiceConfiguration(@NonNull Context context) {
        RequestInterceptorFactory requestInterceptorFactory = new RequestInterceptorFactory(context.getApplicationContext());
        // Unlike Stratus, only the application-context interceptor is attached here.
        return new MusicIdentityServiceConfiguration.Builder(
                buildMISUrlProvider())
                .withRequestInterceptor(requestInterceptorFactory.provideRequestInterceptor())
                .build();
    }

    private StratusUrlProvider buildStratusUrlProvider() {
        return new MarketStratusUrlProvider();
    }

    private MusicIdentityServiceURLProvider buildMISUrlProvider() {
        return new MarketMusicIdentityServiceUrlProvider();
    }

    private RequestInterceptor buildStratusRequestInterceptor(@NonNull Context context) {
        // Uses the context exactly as passed, not its application context.
        return new RequestInterceptorFactory(context).provideRequestInterceptor();
    }

    @NonNull
    public AccountServiceConfiguration buildAccountServiceConfiguration(Context context) {
        // The device id and type come from the stored credentials, so these reflect whatever that
        // storage holds when this is called.
        AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(context);
        String deviceId = accountCredentialStorage.getDeviceId();
        String deviceType = accountCredentialStorage.getDeviceType();
        return new AccountServiceConfiguration.Builder(deviceId, deviceType).build();
    }

    private boolean isSignedIn(Context context) {
        return AccountCredentialUtil.get(context).isSignedIn();
    }
}
