package com.amazon.music.explore.skyfire;

import IxriRen.v1_0.SetHttpSkillUrlMethod;

import android.content.SharedPreferences;

import com.amazon.music.explore.ExploreEndpointFactory;
import com.amazon.music.skyfire.core.network.HttpSkillInfo;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;

/**
 * Helper that supplies the HTTP skill target to the UI
 */
public class ExploreHttpSkillInfo implements HttpSkillInfo {
    private static String HTTP_SKILL_URL_KEY = "HTTP_SKILL_URL";

    private final StorageProvider storageProvider;
    private final EnvironmentProvider environmentProvider;

    public ExploreHttpSkillInfo(StorageProvider storageProvider, EnvironmentProvider environmentProvider) {
        this.storageProvider = storageProvider;
        this.environmentProvider = environmentProvider;
    }

    /**
     * Get the endpoint of the overridden environment if one is set, otherwise
     * the stored value of the HTTP skill URL from shared preferences
     * @return HTTP skill URL
     */
    @Override
    public String url() {
        // An endpoint override takes precedence over whatever URL the skill stored.
        if (environmentProvider.getEndpointOverride() != null) {
            return ExploreEndpointFactory.getExploreEndpoint(environmentProvider.getEndpointOverride());
        }
        SharedPreferences sharedPref = storageProvider.getSharedPreferences();
        // This is null until a SetHttpSkillUrl method has stored a URL.
        return sharedPref.getString(HTTP_SKILL_URL_KEY, null);
    }

    /**
     * Records SetHttpSkillUrl method call into storage
     *
     * @param method method carrying the URL to store
     */
    void handleSetHttpSkillUrlMethod(SetHttpSkillUrlMethod method) {
        String url = method.url();

        SharedPreferences sharedPref = storageProvider.getSharedPreferences();
        SharedPreferences.Editor editor = sharedPref.edit();
        // A null url removes the key, so url() returns null again. SkyFireUtils adds exactly such
        // a method to the error list of every HTTP skill invocation.
        editor.putString(HTTP_SKILL_URL_KEY, url);
        // apply() updates the in-memory preferences at once and writes to disk later, so url()
        // sees the new value immediately.
        editor.apply();
    }
}
