package com.amazon.music.voice.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Keeps the locale last sent to Alexa, so a change of the app's locale is sent only once.
 */
public final class AlexaLocaleUtil {

    private static final String PREFERENCES_NAME = "alexa_locale";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";

    private AlexaLocaleUtil() {
    }

    /**
     * The saved locale, or null when none was saved yet.
     */
    public static Locale getSavedLocale(final Context context) {
        final SharedPreferences preferences = getPreferences(context);
        final String language = preferences.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return null;
        }
        return new Locale(language, preferences.getString(KEY_COUNTRY, ""));
    }

    public static void saveLocale(final Context context, final Locale locale) {
        getPreferences(context).edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .apply();
    }

    private static SharedPreferences getPreferences(final Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
