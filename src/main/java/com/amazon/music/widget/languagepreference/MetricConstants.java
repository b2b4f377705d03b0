package com.amazon.music.widget.languagepreference;

/**
 * Metric names of the language preference screen; toString gives the name that is sent.
 */
public enum MetricConstants {
    LANGUAGE_PREFERENCE_PAGE_TYPE("languagePreference"),
    SEE_LANGUAGE_PREFERENCE("seeLanguagePreference"),
    CLEAR_ALL("clearAllLanguagePreference"),
    DONE("doneLanguagePreference");

    private final String metricName;

    MetricConstants(String metricName) {
        this.metricName = metricName;
    }

    @Override
    public String toString() {
        return metricName;
    }
}
