/*
 * Records an app locale change as an MTS event named "localeChanged". Callers fill a Builder
 * through its chained setters, then build() hands the Builder to the private constructor, which
 * copies each of its four string fields into an attribute. Fields never set stay null and are
 * passed to addAttribute as null.
 */
package com.amazon.music.metrics.mts.event.definition.applocale;

import com.amazon.music.metrics.mts.MTSEvent;

public class LocaleChangedEvent extends MTSEvent {
    /**
     * Private, so build() is the only way to create one; the Builder's fields are read once here,
     * and later setter calls on that Builder do not change this event.
     */
    private LocaleChangedEvent(LocaleChangedEvent.Builder builder) {
        super("localeChanged", 1L);
        addAttribute("locale", builder.locale);
        addAttribute("previousAppLocale", builder.previousAppLocale);
        addAttribute("appLocale", builder.appLocale);
        addAttribute("pageType", builder.pageType);
    }

    public static LocaleChangedEvent.Builder builder() {
        return new LocaleChangedEvent.Builder();
    }

    public static class Builder {
        private String locale;
        private String previousAppLocale;
        private String appLocale;
        private String pageType;

        public LocaleChangedEvent.Builder withLocale(final String locale) {
            this.locale = locale;
            return this;
        }

        public LocaleChangedEvent.Builder withPreviousAppLocale(final String previousAppLocale) {
            this.previousAppLocale = previousAppLocale;
            return this;
        }

        public LocaleChangedEvent.Builder withAppLocale(final String appLocale) {
            this.appLocale = appLocale;
            return this;
        }

        public LocaleChangedEvent.Builder withPageType(final String pageType) {
            this.pageType = pageType;
            return this;
        }

        public LocaleChangedEvent build() {
            return new LocaleChangedEvent(this);
        }
    }
}
