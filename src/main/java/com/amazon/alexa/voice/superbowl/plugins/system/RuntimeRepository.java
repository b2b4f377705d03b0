/*
 * Keeps the endpoint and locale in volatile fields, so a value set on one thread is seen on
 * others. Listeners are told only when a setter gets a value that differs from the current one.
 * Nothing is saved, so the values return to their defaults in a new process.
 */
package com.amazon.alexa.voice.superbowl.plugins.system;

import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.util.Locale;

/**
 * Keeps the system settings in memory only, starting from the North American endpoint and
 * {@link Locale#US}.
 */
public final class RuntimeRepository extends BaseSystemRepository {
    private volatile String endpoint = "https://avs-alexa-na.amazon.com";
    private volatile Locale locale = Locale.US;

    @Override
    public String getEndpoint() {
        return endpoint;
    }

    @Override
    public void setEndpoint(final String endpoint) {
        Preconditions.notNull(endpoint, "endpoint == null");
        // An equal value returns early without notifying; setting the same URL twice notifies
        // once.
        if (endpoint.equals(this.endpoint)) {
            return;
        }
        // The value is stored before notifying, so a listener that calls getEndpoint() sees the
        // new value.
        this.endpoint = endpoint;
        notifyEndpointChanged();
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public void setLocale(final Locale locale) {
        Preconditions.notNull(locale, "locale == null");
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        notifyLocaleChanged();
    }
}
