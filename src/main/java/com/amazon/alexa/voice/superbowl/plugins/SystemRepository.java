package com.amazon.alexa.voice.superbowl.plugins;

import java.util.Locale;

/**
 * Holds the system settings the voice service is told of: its endpoint and the locale.
 */
public interface SystemRepository {
    String getEndpoint();

    void setEndpoint(String endpoint);

    Locale getLocale();

    void setLocale(Locale locale);

    void addOnChangedListener(OnChangedListener listener);

    /**
     * Told when a setting changes.
     */
    interface OnChangedListener {
        void onEndpointChanged(SystemRepository repository);

        void onLocaleChanged(SystemRepository repository);
    }
}
