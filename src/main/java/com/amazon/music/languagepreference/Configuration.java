/*
 * Holds the validated settings that the language preference service reads for every request: the
 * Android context, the Stratus and Muse endpoint URLs, the request interceptor, device identity,
 * territory, display language and requested content tier. The constructor rejects missing values
 * before any field is set, so no getter returns null. Every field is final, so one instance can be
 * shared by the service and its caller.
 */
package com.amazon.music.languagepreference;

import android.content.Context;

import com.amazon.hermes.RequestInterceptor;

import java.net.URL;
import java.util.Locale;

import org.apache.commons.lang3.Validate;

public class Configuration {

    private final URL stratusUrl;
    private final URL museUrl;
    private final RequestInterceptor requestInterceptor;
    private final Context context;

    /* Retrieve/Update Preference setting */
    private final String deviceId;
    private final String deviceType;
    /* Get Available Languages setting */
    private final String musicTerritory;
    private final String displayLanguage;
    private final RequestContent requestContent;

    public Configuration(
            Context context,
            URL stratusUrl,
            URL museUrl,
            RequestInterceptor requestInterceptor,
            String deviceId,
            String deviceType,
            String musicTerritory,
            Locale displayLanguage,
            RequestContent requestContent) {
        Validate.notNull(context, "context cannot be null");
        Validate.notNull(requestInterceptor, "requestInterceptor cannot be null");
        Validate.notNull(stratusUrl, "stratus url cannot be null");
        Validate.notNull(museUrl, "muse url cannot be null");
        // notBlank also rejects empty and whitespace-only strings, not only null, whatever the
        // message says. commons-lang3 throws NullPointerException for null and
        // IllegalArgumentException for blank, while notNull throws NullPointerException.
        Validate.notBlank(deviceId, "device id cannot be null");
        Validate.notBlank(deviceType, "device type cannot be null");
        Validate.notBlank(musicTerritory, "music territory cannot be null");
        Validate.notNull(displayLanguage, "display language cannot be null");
        Validate.notNull(requestContent, "request content cannot be null");

        this.context = context;
        this.requestInterceptor = requestInterceptor;
        this.stratusUrl = stratusUrl;
        this.museUrl = museUrl;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.musicTerritory = musicTerritory;
        // The Locale is flattened to its toString form once here, so Locale("en", "US") is sent to
        // Muse as "en_US".
        this.displayLanguage = displayLanguage.toString();
        this.requestContent = requestContent;
    }

    public Context getContext() {
        return context;
    }

    public RequestInterceptor getRequestInterceptor() {
        return requestInterceptor;
    }

    public URL getStratusUrl() {
        return stratusUrl;
    }

    public URL getMuseUrl() {
        return  museUrl;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMusicTerritory() {
        return musicTerritory;
    }

    public String getDisplayLanguage() {
        return displayLanguage;
    }

    /**
     * Returns the enum's wire string, such as "PRIME", which
     * buildGetAvailableContentLanguagesRequest puts on the Muse request.
     */
    public String getRequestContent() {
        return requestContent.toString();
    }

    /**
     * Requested content tier; each constant carries the exact string sent in the request, and
     * toString returns that string instead of relying on name().
     */
    public static enum RequestContent {
        PRIME ("PRIME"),
        MUSIC_SUBSCRIPTION ("MUSIC_SUBSCRIPTION");

        private final String content;

        private RequestContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return this.content;
        }
    }

}
