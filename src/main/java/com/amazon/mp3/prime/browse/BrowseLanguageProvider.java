package com.amazon.mp3.prime.browse;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Utility to pick a language from list of supported languages in Browse
 */
public class BrowseLanguageProvider {

    /**
     * Matching uses Locale.equals, so language and country must match exactly, and a locale with a
     * variant or script does not match.
     */
    private static final List<Locale> SUPPORTED_LOCALES;

    private static final String TAG = "BrowseLanguageProvider";

    // List of supported Locale in MUSE
    static {
        List<Locale> languages = new ArrayList<Locale>();
        languages.add(new Locale("en", "US"));
        languages.add(new Locale("en", "GB"));
        languages.add(new Locale("de", "DE"));
        languages.add(new Locale("it", "IT"));
        languages.add(new Locale("fr", "FR"));
        languages.add(new Locale("es", "ES"));
        languages.add(new Locale("es", "MX"));
        languages.add(new Locale("ja", "JP"));
        languages.add(new Locale("en", "IN"));
        languages.add(new Locale("en", "CA"));
        languages.add(new Locale("fr", "CA"));
        languages.add(new Locale("en", "AU"));
        languages.add(new Locale("en", "NZ"));
        languages.add(new Locale("pt", "BR"));
        languages.add(new Locale("es", "US"));

        // Indic languages
        languages.add(new Locale("hi", "IN"));
        languages.add(new Locale("ta", "IN"));
        languages.add(new Locale("bn", "IN"));
        languages.add(new Locale("ml", "IN"));
        languages.add(new Locale("mr", "IN"));
        languages.add(new Locale("pa", "IN"));
        languages.add(new Locale("te", "IN"));
        languages.add(new Locale("kn", "IN"));

        // Arabic languages
        languages.add(new Locale("ar", "SA"));
        languages.add(new Locale("ar", "EG"));
        languages.add(new Locale("ar", "AE"));

        // Read-only after class initialisation.
        SUPPORTED_LOCALES = Collections.unmodifiableList(languages);
    }

    /**
     * Confirm if the user configured locale is supported by the Browse Service.
     *
     * @param deviceLocale :Device settings language
     *
     * @return true if locale is supported, false otherwise.
     */

    public boolean isLocaleSupported(final Locale deviceLocale) {
        return SUPPORTED_LOCALES.contains(deviceLocale);
    }

    /**
     * Returns the Device Locale
     *
     * @param context The context.
     *
     * @return Device locale.
     */

    public Locale getDeviceLocale(@NonNull final Context context){
        // Only the first configured locale is considered; the user's lower-priority languages are
        // ignored.
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /**
     *
     * @param context The context.
     *
     * @return Autodetected locale from the list of supported locales if the Device language is supported otherwise
     * returns the default locale
     */
    public Locale getLocale(@NonNull final Context context) {
        final Locale deviceLocale = getDeviceLocale(context);
        if (isLocaleSupported(deviceLocale)){
            Log.debug(TAG,"Locale used %s", deviceLocale);
            return deviceLocale;
        } else if (deviceLocale.getLanguage().equals("es")){
            return new Locale("es", "MX");
        } else {
            // Everything else, for example de-AT or en-IE, falls back to en-US.
            Locale defaultLocale = Locale.US;
            Log.debug(TAG,"Default locale used %s", defaultLocale);
            return defaultLocale;
        }
    }
}
