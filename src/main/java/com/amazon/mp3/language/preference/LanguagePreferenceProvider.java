/*
 * Builds a LanguagePreference client from the current account, browse mode and environment
 * endpoints, returning null when it cannot be set up. One static method gathers the device
 * credentials, the music territory, the browse locale and the request content type, then passes
 * them with the two service URLs into a Configuration.
 */
package com.amazon.mp3.language.preference;

import android.content.Context;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.prime.browse.BrowseLanguageProvider;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.languagepreference.Configuration;
import com.amazon.music.languagepreference.LanguagePreference;
import com.amazon.music.subscription.BrowseMode;

import java.net.MalformedURLException;
import java.net.URL;

public class LanguagePreferenceProvider {
    private static final String TAG = LanguagePreferenceProvider.class.getSimpleName();

    /**
     * Every call builds fresh helpers and reads the current account state, so each result reflects
     * the settings at the time of the call.
     */
    public static LanguagePreference buildLanguagePreference(final Context context) {
        AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(context);
        BrowseMode browseMode = new BrowseMode(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());
        // Only the PRIME browse mode maps to PRIME content; every other mode requests
        // MUSIC_SUBSCRIPTION content.
        Configuration.RequestContent requestContent = browseMode.getBrowseMode().equals(BrowseMode.Mode.PRIME) ?
                Configuration.RequestContent.PRIME : Configuration.RequestContent.MUSIC_SUBSCRIPTION;
        RequestInterceptor requestInterceptor = new RequestInterceptorFactory(context).provideRequestInterceptor();
        BrowseLanguageProvider browseLanguageProvider = new BrowseLanguageProvider();

        try {
            Configuration configuration = new Configuration(context,
                    new URL(Environment.STRATUS.get().toURL()),
                    new URL(Environment.MUSE_URL.get().toURL() + "getAvailableContentLanguages"),
                    requestInterceptor,
                    accountCredentialStorage.getDeviceId(),
                    accountCredentialStorage.getDeviceType(),
                    AccountDetailUtil.getMusicTerritoryOfResidence(),
                    browseLanguageProvider.getLocale(context),
                    requestContent);
            return new LanguagePreference(configuration);
        } catch (MalformedURLException e) {
            Log.error(TAG, "Can't initialize language preference", e);
        }

        // Callers receive null whenever the configuration could not be built, so they must check
        // for it.
        return null;
    }
}
