/*
 * Sends the current locale as a one-entry settings list: {"settings": [{"key": "locale", "value":
 * <tag>}]}. The Builder's constructor fixes the header pair Settings/SettingsUpdated. build()
 * refuses to go on without a locale, so getPayload() can use the locale without a null check.
 */
package com.amazon.alexa.voice.core.processor.superbowl.events;

import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Tells the voice service of changed settings; it carries the locale.
 */
public final class SettingsUpdatedEvent extends SuperbowlEvent {
    private final Locale locale;

    SettingsUpdatedEvent(final Builder builder) {
        super(builder);
        locale = builder.locale;
    }

    public Locale getLocale() {
        return locale;
    }

    @Override
    protected JSONObject getPayload() throws JSONException {
        final JSONObject setting = new JSONObject();
        setting.put("key", "locale");
        // toLanguageTag() gives the hyphenated form, so Locale.US is sent as "en-US", not the
        // "en_US" that toString() would give.
        setting.put("value", locale.toLanguageTag());
        final JSONObject payload = new JSONObject();
        payload.put("settings", new JSONArray().put(setting));
        return payload;
    }

    public static final class Builder extends SuperbowlEvent.Builder<SettingsUpdatedEvent> {
        Locale locale;

        public Builder() {
            super("Settings", "SettingsUpdated");
        }

        /**
         * Nothing is checked here; a missing or null locale is caught only by build().
         */
        public Builder locale(final Locale locale) {
            this.locale = locale;
            return this;
        }

        @Override
        public SettingsUpdatedEvent build() {
            Preconditions.notNull(locale, "locale == null");
            return new SettingsUpdatedEvent(this);
        }
    }
}
