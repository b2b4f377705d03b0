/*
 * Public entry point for content language preferences. Getting available languages first asks Muse
 * for the list, then asks Stratus for the stored preference, and marks each matching language as
 * preferred. Updating sends the preferred codes back to Stratus and, on a confirmed write, records
 * it in LanguagePreferenceCache. The availability checks combine a feature flag, that cache and,
 * for the app-one case, a live Stratus read. Network errors are logged and then surface as
 * LanguagePreferenceException.
 */
package com.amazon.music.languagepreference;

import android.content.Context;

import com.amazon.music.featureflag.FeatureFlagProvider;
import com.amazon.music.featureflag.FeatureFlagUnavailableException;
import com.amazon.musicensembleservice.GetAvailableContentLanguagesRequest;
import com.amazon.musicensembleservice.GetAvailableContentLanguagesResponse;
import com.amazon.stratus.RetrievePreferencesRequest;
import com.amazon.stratus.RetrievePreferencesResponse;
import com.amazon.stratus.UpdatePreferencesRequest;
import com.amazon.stratus.UpdatePreferencesResponse;
import com.android.volley.VolleyError;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LanguagePreference {
    private static final Logger LOG = LoggerFactory.getLogger(LanguagePreference.class.getSimpleName());

    private Configuration configuration;
    private DefaultLanguagePreferenceService service;

    public LanguagePreference(Configuration configuration) {
        this.configuration = configuration;
        service = new DefaultLanguagePreferenceService(configuration);
    }

    /**
     * Send a getPreference to Stratus. Gets a user's language preference.
     * @throws LanguagePreferenceException Used to catch VolleyError.
     * @return List of language that represents the user's language preference.
     */
    private List<String> getPreferredLanguages() throws LanguagePreferenceException {
        // Must match the key that DefaultLanguagePreferenceService writes and requests.
        final String languageKey = "contentLanguagePreferences";
        final RetrievePreferencesRequest retrievePreferencesRequest = service.buildGetPreferenceRequest();
        RetrievePreferencesResponse retrievePreferenceResponse;
        try {
            retrievePreferenceResponse = service.getPreference(retrievePreferencesRequest);
        } catch (VolleyError e) {
            LOG.error("Error getting preferred languages", e);
            throw new LanguagePreferenceException(e);
        }
        Map<String, String> preferences = retrievePreferenceResponse.getPreferences();
        // A missing key returns null, which isAvailableOnAppOne reads as "no preference stored
        // yet".
        if (preferences.containsKey(languageKey)) {
            String preferenceClob = preferences.get(languageKey);
            // Splits the stored comma-joined codes, so "en,hi" gives ["en", "hi"]. An empty stored
            // value gives a one-element list holding "", not null. The list from Arrays.asList is
            // fixed-size.
            List<String> preferredLanguages = Arrays.asList(preferenceClob.split(","));
            return preferredLanguages;
        }
        return null;
    }

    /**
     * Send a GetAvailableContentLanguagesRequest to MUSE.
     * @return List of available and prefered languages.
     * @throws LanguagePreferenceException Used to catch VolleyError.
     */
    public List<Language> getAvailableContentLanguage() throws LanguagePreferenceException {
        List<Language> languages;
        List<String> preferredLanguages;
        try {
            final GetAvailableContentLanguagesRequest request = service.buildGetAvailableContentLanguagesRequest();
            final GetAvailableContentLanguagesResponse response = service.getAvailableContentLanguage(request);
            languages = AvailableContentLanguageToLanguageConverter.convert(
                    response.getContentLanguageMap());
            // getPreferredLanguages throws its own LanguagePreferenceException, which passes
            // through this block untouched; only the Muse call's VolleyError is caught here.
            preferredLanguages = getPreferredLanguages();
        } catch (VolleyError e) {
            LOG.error("Error getting available languages", e);
            throw new LanguagePreferenceException(e);
        }

        // Matching uses exact code equality. Languages not in the list keep whatever flag the
        // converter gave them; none are reset to false here.
        if (preferredLanguages != null && !preferredLanguages.isEmpty()) {
            for (Language language : languages) {
                if (preferredLanguages.contains(language.getLanguageCode())) {
                    language.setUserPreferred(true);
                }
            }
        }
        return languages;
    }

    /**
     * Send a updatePreferencesRequest to Stratus.
     * @param languages List of languages.
     * @return boolean. Result of request.
     * @throws LanguagePreferenceException Used to catch VolleyError.
     */
    public boolean updatePreferePreference(List<Language> languages) throws LanguagePreferenceException {
        UpdatePreferencesRequest updatePreferencesRequest = service.buildUpdatePreferencesRequest(languages);
        UpdatePreferencesResponse updatePreferencesResponse;
        final String languageKey = "contentLanguagePreferences";
        try {
            updatePreferencesResponse = service.updatePreference(updatePreferencesRequest);
        } catch (VolleyError e) {
            LOG.error("Error updating preferences", e);
            throw new LanguagePreferenceException(e);
        }
        // The update counts as successful only when the response echoes the preference key. Only
        // then is the cache written, so an update without that key leaves the cache untouched.
        if (updatePreferencesResponse != null && updatePreferencesResponse.getPreferences().containsKey(languageKey)) {
            LanguagePreferenceCache.write(configuration.getContext());
            return true;
        }
        return false;
    }

    /**
     * Called when user signs out of app
     * Clears the cached language preference state
     */
    public static void onUserSignOut(Context context) {
        LanguagePreferenceCache.clear(context);
    }

    /**
     * Shows the setting whenever the feature flag allows it, with no network call.
     */
    public boolean isAvailableInSettings(
            FeatureFlagProvider featureFlagProvider) {
        return isFeatureSupported(featureFlagProvider);
    }

    public boolean isAvailableOnAppOne(
            FeatureFlagProvider featureFlagProvider) throws LanguagePreferenceException{
        // The checks run left to right with short-circuiting, so the Stratus read happens only
        // when the flag is on and the cache check returns false. The prompt is then offered only
        // if no preference is stored.
        return isFeatureSupported(featureFlagProvider)
                && !LanguagePreferenceCache.sharedPreferenceShow(configuration.getContext())
                && getPreferredLanguages() == null;
    }

    /**
     * A failed flag lookup is logged and treated as unsupported, so callers see false rather than
     * an exception.
     */
    private boolean isFeatureSupported(FeatureFlagProvider featureFlagProvider) {
        try {
            return featureFlagProvider.supportsLanguagePreferences();
        }
        catch (FeatureFlagUnavailableException exception) {
            LOG.error("Error getting value from feature flag, defaulting to false", exception);
            return false;
        }
    }
}
