/*
 * Builds a language tag from the first locale in the app's resource configuration: language en
 * with country US gives en-US, and an empty country gives just en.
 */
package com.amazon.music.chromecast;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocaleAccess {
    private static final Logger LOG = LoggerFactory.getLogger(LocaleAccess.class);

    private final Context applicationContext;
    public LocaleAccess(Context context) {
        // Keeps only the application context, not the one passed in.
        applicationContext = context.getApplicationContext();
    }

    @Nullable public String currentLocaleString() {
        try {
            Locale currentLocale = applicationContext.getResources().getConfiguration().getLocales().get(0);

            String languageCode = currentLocale.getLanguage();
            String regionCode = currentLocale.getCountry();

            if(!"".equals(regionCode))
                return languageCode +"-"+ regionCode;
            else
                return languageCode;
        } catch (Exception e) {
            // Any failure is logged and ends in a null return instead of propagating.
            LOG.error("Unable to determine current locale: " + e.getLocalizedMessage());
        }
        return null;
    }
}
