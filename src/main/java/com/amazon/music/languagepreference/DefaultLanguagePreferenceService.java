/*
 * Builds and sends the three backend requests behind language preferences: reading and writing the
 * user's content language preference in Stratus, and listing available content languages from
 * Muse. Each build method fills a request from the shared Configuration. The matching send method
 * wraps that request in a call object with the configured endpoint URL and interceptor, then
 * executes it with the shared JSON mapper. Reads and writes agree on the "global" namespace and
 * the "contentLanguagePreferences" key, which LanguagePreference also uses to pick the value out
 * of responses.
 */
package com.amazon.music.languagepreference;

import com.amazon.musicensembleservice.GetAvailableContentLanguagesCall;
import com.amazon.musicensembleservice.GetAvailableContentLanguagesRequest;
import com.amazon.musicensembleservice.GetAvailableContentLanguagesResponse;
import com.amazon.stratus.RetrievePreferencesRequest;
import com.amazon.stratus.RetrievePreferencesResponse;
import com.amazon.stratus.UpdatePreferencesRequest;
import com.amazon.stratus.UpdatePreferencesResponse;
import com.amazon.stratus.external.RetrievePreferencesCall;
import com.amazon.stratus.external.UpdatePreferencesCall;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DefaultLanguagePreferenceService {

    private Configuration configuration;
    /**
     * One ObjectMapper is shared by all instances and calls; execute receives it to map the JSON
     * payloads.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public DefaultLanguagePreferenceService(Configuration configuration) {
        this.configuration = configuration;
    }

    /**
     * Sends a RetrievePreferencesRequest to Stratus
     * @param request A RetrievePreferencesRequest.
     * @return A RetrievePreferencesResponse.
     * @throws VolleyError Volley Exception.
     */
    RetrievePreferencesResponse getPreference(RetrievePreferencesRequest request) throws VolleyError {
        RetrievePreferencesCall call = new RetrievePreferencesCall(configuration.getStratusUrl(),
                request, configuration.getRequestInterceptor());
        // execute returns the response object itself, so the caller gets either the parsed result
        // or a VolleyError from this one call.
        return call.execute(MAPPER);
    }

    /**
     * Sends a UpdatePreferencesRequest to Stratus
     * @param request A UpdatePreferencesRequest.
     * @return A UpdatePreferencesResponse.
     * @throws VolleyError Volley Exception.
     */
    UpdatePreferencesResponse updatePreference(UpdatePreferencesRequest request) throws VolleyError {
        UpdatePreferencesCall call = new UpdatePreferencesCall(configuration.getStratusUrl(),
                request, configuration.getRequestInterceptor());
        return call.execute(MAPPER);
    }

    /**
     * Sends a GetAvailableContentLanguagesRequest to Muse
     * @param request Muse Request.
     * @return A GetAvailableContentLanguagesResponse.
     * @throws VolleyError Volley Exception.
     */
    GetAvailableContentLanguagesResponse getAvailableContentLanguage(GetAvailableContentLanguagesRequest request)
        throws VolleyError {
        GetAvailableContentLanguagesCall call = new GetAvailableContentLanguagesCall(configuration.getMuseUrl(),
                request, configuration.getRequestInterceptor());
        return call.execute(MAPPER);
    }

    /**
     * Builds a RetrievePreferencesRequest with the specific hard-coded parameters
     * @return A RetrievePreferencesRequest for UserLanguagePreferences.
     */
    RetrievePreferencesRequest buildGetPreferenceRequest() {
        RetrievePreferencesRequest request = new RetrievePreferencesRequest();
        request.setDeviceType(configuration.getDeviceType());
        request.setDeviceId(configuration.getDeviceId());
        // Namespace and key must match those written by buildUpdatePreferencesRequest, or the read
        // would not see the stored value.
        request.setNamespace("global");
        List<String> keys = new ArrayList<>();
        keys.add("contentLanguagePreferences");
        request.setKeys(keys);
        return request;
    }

    /**
     * Builds a UpdatePreferencesRequest using a provided list of languages
     * @param languages list of available languages.
     * @return A UpdatePreferencesRequest.
     */
    UpdatePreferencesRequest buildUpdatePreferencesRequest(List<Language> languages) {
        UpdatePreferencesRequest request = new UpdatePreferencesRequest();

        Map<String, String> preferences = new LinkedHashMap<>();
        StringBuilder contentLanguages = new StringBuilder();

        // Only languages flagged as user-preferred are kept, joined by commas in list order; en
        // (preferred), fr (not), hi (preferred) gives "en,hi".
        for (Language language : languages) {
            if (!language.getUserPreferred()) {
                continue;
            }
            // Checking the builder length keeps a comma from appearing before the first code.
            if (contentLanguages.length() == 0) {
                contentLanguages.append(language.getLanguageCode());
            } else {
                contentLanguages.append("," + language.getLanguageCode());
            }
        }
        // If no language is preferred, the key is still sent, with an empty string as its value.
        preferences.put("contentLanguagePreferences", contentLanguages.toString());
        request.setNamespace("global");
        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        request.setPreferences(preferences);
        return request;
    }

    /**
     * Builds a GetAvailableContentLanguagesRequest with provided parameters
     * @return GetAvailableContentLanguagesRequest.
     */
    GetAvailableContentLanguagesRequest buildGetAvailableContentLanguagesRequest() {
        // Every field comes from Configuration, so a given instance builds the same request on
        // each call.
        GetAvailableContentLanguagesRequest request = new GetAvailableContentLanguagesRequest();
        request.setMusicTerritory(configuration.getMusicTerritory());
        request.setDisplayLanguage(configuration.getDisplayLanguage());
        request.setRequestedContent(configuration.getRequestContent());
        request.setDeviceId(configuration.getDeviceId());
        request.setDeviceType(configuration.getDeviceType());
        return request;
    }
}
