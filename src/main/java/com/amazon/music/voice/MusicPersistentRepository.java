/*
 * Stores the voice system endpoint and locale in SharedPreferences and falls back to built-in
 * defaults when no value has been saved. Each setter rejects null, compares the new value with
 * what the getter reads back, and writes and notifies listeners through the base class only when
 * the value differs. Writes use apply(), which updates the in-memory preferences at once, so a
 * getter called right after a setter sees the new value.
 */
package com.amazon.music.voice;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.superbowl.plugins.system.BaseSystemRepository;

import java.util.Locale;

/**
 * Implementation of the {@link BaseSystemRepository} class that provides
 * long-term storage backed by {@link SharedPreferences}.
 */
public final class MusicPersistentRepository extends BaseSystemRepository {

    private final SharedPreferences preferences;

    public MusicPersistentRepository(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String getEndpoint() {
        return preferences.getString("voice.system.endpoint", "https://avs-alexa-na.amazon.com");
    }

    @Override
    public void setEndpoint(final String endpoint) {
        Preconditions.notNull(endpoint, "endpoint == null");
        // Setting the endpoint that is already stored skips both the write and the change
        // notification.
        if (TextUtils.equals(getEndpoint(), endpoint)) {
            return;
        }
        preferences.edit().putString("voice.system.endpoint", endpoint).apply();
        notifyEndpointChanged();
    }

    @Override
    public Locale getLocale() {
        final Locale defaultLocale = Locale.US;
        // Language and country fall back to defaults separately, so a store holding only language
        // "de" yields de_US.
        final String language = preferences.getString("voice.system.language", defaultLocale.getLanguage());
        final String country = preferences.getString("voice.system.country", defaultLocale.getCountry());
        return new Locale(language, country);
    }

    @Override
    public void setLocale(final Locale locale) {
        Preconditions.notNull(locale, "locale == null");
        // The comparison is against the locale rebuilt from stored keys, so setting en_US on an
        // empty store is a no-op and sends no notification.
        if (getLocale().equals(locale)) {
            return;
        }
        preferences.edit()
            .putString("voice.system.language", locale.getLanguage())
            .putString("voice.system.country", locale.getCountry())
            .apply();
        // Listeners are notified after the write, so a listener that calls getLocale reads the new
        // value.
        notifyLocaleChanged();
    }
}
