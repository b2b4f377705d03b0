/*
 * Chooses, from a locale, the domain suffix and association handle used for sign-in, and writes
 * them into Bundles for the sign-in flows. getRegistrationParametersForLocale resolves a locale by
 * looking up its country first, then its language, then falling back to English. The three setUp
 * methods and getRegistrationEndpoint all go through it. Each setUp method writes a different
 * subset of the chosen values under fixed Bundle keys, while getRegistrationEndpoint returns the
 * endpoint with "www" in front. All tables are static and built once when the class loads.
 */
package com.amazon.music.signin;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Stores all of the region specific parameters necessary for the registration endpoints and flows.
 */
class SignInRegistrationParameters {
    /**
     * Extra locales used only to derive map keys: the country maps read only their country part,
     * and the language map reads only SPAIN's language.
     */
    private static final Locale SPAIN = new Locale("es", "ES");
    private static final Locale UNITED_KINGDOM_GB = new Locale("gb", "GB");
    private static final Locale GERMANY_AT = new Locale("at", "AT");
    private static final Locale GERMANY_CH = new Locale("ch", "CH");
    private static final Locale MEXICO = new Locale("es", "MX");
    private static final Locale INDIA = new Locale("en", "IN");
    private static final Locale AUSTRALIA = new Locale("en", "AU");


    /**
     * Each entry pairs a domain routing suffix with an association handle; the constructor adds
     * the fixed domain prefix, so these strings hold only the part after it.
     */
    protected static final RegistrationParameters NA_REGISTRATION_PARAMETERS = new RegistrationParameters("com", "amzn_tiburon_na");
    private static final RegistrationParameters UK_REGISTRATION_PARAMETERS = new RegistrationParameters("co.uk", "amzn_tiburon_uk");
    private static final RegistrationParameters FR_REGISTRATION_PARAMETERS = new RegistrationParameters("fr", "amzn_tiburon_fr");
    private static final RegistrationParameters DE_REGISTRATION_PARAMETERS = new RegistrationParameters("de", "amzn_tiburon_de");
    private static final RegistrationParameters IT_REGISTRATION_PARAMETERS = new RegistrationParameters("it", "amzn_tiburon_it");
    protected static final RegistrationParameters ES_REGISTRATION_PARAMETERS = new RegistrationParameters("es", "amzn_tiburon_es");
    private static final RegistrationParameters JP_REGISTRATION_PARAMETERS = new RegistrationParameters("co.jp", "amzn_tiburon_jp");
    private static final RegistrationParameters CN_REGISTRATION_PARAMETERS = new RegistrationParameters("cn", "amzn_tiburon_cn");
    /**
     * Canada, India, Mexico and Australia get separate objects holding the same values as the NA
     * entry, so they resolve to the same endpoint and handle as the US.
     */
    private static final RegistrationParameters CA_REGISTRATION_PARAMETERS = new RegistrationParameters("com", "amzn_tiburon_na");
    private static final RegistrationParameters IN_REGISTRATION_PARAMETERS = new RegistrationParameters("com", "amzn_tiburon_na");
    private static final RegistrationParameters MX_REGISTRATION_PARAMETERS = new RegistrationParameters("com", "amzn_tiburon_na");
    private static final RegistrationParameters AU_REGISTRATION_PARAMETERS = new RegistrationParameters("com", "amzn_tiburon_na");

    /**
     * Keys are lower-cased two-letter country codes, matching the lower-casing done at lookup.
     * Locale.UK and UNITED_KINGDOM_GB both produce key "gb" and put the same value, so the second
     * put changes nothing.
     */
    private static final Map<String, RegistrationParameters> COUNTRY_TO_REGISTRATION_PARAMETERS = new HashMap<String, RegistrationParameters>() {
        {
            put(Locale.US.getCountry().toLowerCase(Locale.US), NA_REGISTRATION_PARAMETERS);
            put(Locale.UK.getCountry().toLowerCase(Locale.US), UK_REGISTRATION_PARAMETERS);
            put(UNITED_KINGDOM_GB.getCountry().toLowerCase(Locale.US), UK_REGISTRATION_PARAMETERS);
            put(Locale.FRANCE.getCountry().toLowerCase(Locale.US), FR_REGISTRATION_PARAMETERS);
            put(Locale.GERMANY.getCountry().toLowerCase(Locale.US), DE_REGISTRATION_PARAMETERS);
            put(GERMANY_AT.getCountry().toLowerCase(Locale.US), DE_REGISTRATION_PARAMETERS);
            put(GERMANY_CH.getCountry().toLowerCase(Locale.US), DE_REGISTRATION_PARAMETERS);
            put(Locale.ITALY.getCountry().toLowerCase(Locale.US), IT_REGISTRATION_PARAMETERS);
            put(SPAIN.getCountry().toLowerCase(Locale.US), ES_REGISTRATION_PARAMETERS);
            put(Locale.JAPAN.getCountry().toLowerCase(Locale.US), JP_REGISTRATION_PARAMETERS);
            put(Locale.CHINA.getCountry().toLowerCase(Locale.US), CN_REGISTRATION_PARAMETERS);
            put(Locale.CANADA.getCountry().toLowerCase(Locale.US), CA_REGISTRATION_PARAMETERS);
            put(INDIA.getCountry().toLowerCase(Locale.US), IN_REGISTRATION_PARAMETERS);
            put(MEXICO.getCountry().toLowerCase(Locale.US), MX_REGISTRATION_PARAMETERS);
            put(AUSTRALIA.getCountry().toLowerCase(Locale.US), AU_REGISTRATION_PARAMETERS);
        }
    };

    /**
     * Consulted only when the country has no entry. English is also the final default, so it must
     * stay in this map or the null-locale and unknown-language paths yield null.
     */
    private static final Map<String, RegistrationParameters> LANGUAGE_TO_REGISTRATION_PARAMETERS = new HashMap<String, RegistrationParameters>() {
        {
            put(Locale.ENGLISH.getLanguage(), NA_REGISTRATION_PARAMETERS);
            put(Locale.FRENCH.getLanguage(), FR_REGISTRATION_PARAMETERS);
            put(Locale.GERMAN.getLanguage(), DE_REGISTRATION_PARAMETERS);
            put(Locale.ITALIAN.getLanguage(), IT_REGISTRATION_PARAMETERS);
            put(SPAIN.getLanguage(), ES_REGISTRATION_PARAMETERS);
            put(Locale.JAPANESE.getLanguage(), JP_REGISTRATION_PARAMETERS);
            put(Locale.CHINESE.getLanguage(), CN_REGISTRATION_PARAMETERS);
        }
    };

    /**
     * Fills the bundle with the registration parameters and UI options for the given locale.
     */
    protected void setUpRegistrationParameters(@NonNull Bundle extra, @Nullable Locale registrationLocale) {
        // A null bundle fails here, but a null locale is accepted and resolves to the English
        // entry.
        Validate.notNull(extra, "bundle cannot be null");

        RegistrationParameters registrationParameters = getRegistrationParametersForLocale(registrationLocale);

        // Only this method also writes the association handle and the UI options; the native and
        // link-code variants write the domain alone.
        extra.putString("com.amazon.identity.ap.domain", registrationParameters.getEndpoint());
        extra.putString("com.amazon.identity.ap.assoc_handle", registrationParameters.getAssociationHandle());

        // Splash logo centered without scaling, the flow shown full-screen, and the account added
        // with the AddAsSecondary option set.
        extra.putInt("splashscreen_resource", R.drawable.logo_sign_in);
        extra.putString("splashscreen_scale_type", ImageView.ScaleType.CENTER.toString());
        extra.putBoolean("AuthPortalActivityUIOptions.fullscreen", true);
        extra.putBoolean("com.amazon.dcp.sso.AddAccount.options.AddAsSecondary", true);
    }

    /**
     * Fills the bundle with the sign-in domain for the given locale.
     */
    protected static void setUpRegistrationParametersForNativeSignIn(@NonNull Bundle extra, @Nullable Locale registrationLocale) {
        Validate.notNull(extra, "bundle cannot be null");

        RegistrationParameters registrationParameters = getRegistrationParametersForLocale(registrationLocale);

        extra.putString("com.amazon.identity.ap.domain", registrationParameters.getEndpoint());
    }

    /**
     * Fills the bundle with the link code domain for the given locale.
     */
    protected static void setUpRegistrationParametersForLinkCodeRequest(@NonNull Bundle extra, @Nullable Locale registrationLocale) {
        Validate.notNull(extra, "bundle cannot be null");

        RegistrationParameters registrationParametersForLocale = getRegistrationParametersForLocale(registrationLocale);

        // Same endpoint value the other setups write, stored under the link code key instead.
        extra.putString("link_code_domain", registrationParametersForLocale.getEndpoint());
    }

    /**
     * For locale ja_JP the country map picks the co.jp entry, and the result is "www" joined to
     * its endpoint, with no scheme.
     */
    protected static String getRegistrationEndpoint(@Nullable Locale registrationLocale) {
        return getRegistrationParametersForLocale(registrationLocale).getFullUrl();
    }

    /**
     * Never returns null while English stays in the language map. Examples: en_CA hits the country
     * map and gets the CA entry; fr_BE misses on country "be", then hits language "fr"; pt_BR
     * misses both and gets the NA entry through English.
     */
    protected static RegistrationParameters getRegistrationParametersForLocale(@Nullable Locale registrationLocale) {
        RegistrationParameters registrationParameters;

        if (registrationLocale == null) {
            registrationParameters = LANGUAGE_TO_REGISTRATION_PARAMETERS.get(Locale.ENGLISH.getLanguage());
        } else {
            // Lower-cased with Locale.US so the result does not depend on the device's default
            // locale, such as Turkish dotted and dotless i rules.
            String country = registrationLocale.getCountry().toLowerCase(Locale.US);

            if (COUNTRY_TO_REGISTRATION_PARAMETERS.containsKey(country)) {
                registrationParameters = COUNTRY_TO_REGISTRATION_PARAMETERS.get(country);
            } else {
                // Lower-cased the same way so the key form matches the map's keys.
                String language = registrationLocale.getLanguage().toLowerCase(Locale.US);
                registrationParameters = LANGUAGE_TO_REGISTRATION_PARAMETERS.containsKey(language)
                        ? LANGUAGE_TO_REGISTRATION_PARAMETERS.get(language)
                        : LANGUAGE_TO_REGISTRATION_PARAMETERS.get(Locale.ENGLISH.getLanguage());
            }
        }

        return registrationParameters;
    }

    /**
     * Fields are assigned only in the constructor. The getters are private, yet the enclosing
     * class can call them because Java lets nested and enclosing classes reach each other's
     * private members.
     */
    protected static class RegistrationParameters {
        private String endpoint;
        private String associationHandle;
        private String fullUrl;

        /**
         * Creates a new RegistrationParameters with the given domain routing parameter, and the
         * Amazon prefix as standard.
         */
        RegistrationParameters(String routingParameter, String associationHandle) {
            // The endpoint keeps its leading dot, and fullUrl depends on that, since "www" is
            // joined to it with no separator.
            this.endpoint = ".amazon." + routingParameter;
            this.associationHandle = associationHandle;
            fullUrl = "www" + this.endpoint;
        }

        private String getEndpoint() {
            return endpoint;
        }

        private String getFullUrl() {
            return fullUrl;
        }

        private String getAssociationHandle() {
            return associationHandle;
        }
    }
}
