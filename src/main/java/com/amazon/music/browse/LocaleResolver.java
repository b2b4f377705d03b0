package com.amazon.music.browse;

import java.util.Locale;

/**
 * Picks the locale a browse request is sent in: the one the caller gave, else the device's.
 */
public final class LocaleResolver {

    private LocaleResolver() {
    }

    public static Locale resolveLocale(final Locale locale) {
        return locale != null ? locale : Locale.getDefault();
    }
}
