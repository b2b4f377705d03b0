/*
 * Builds the help page address for the library or generic help topic and wraps it in a view
 * intent. getHelpIntent asks getHelpUrl for the address and returns null when there is none.
 * Generic help comes from a config value with a built-in default. Library help depends on the
 * account's marketplace: rest-of-world accounts get a base endpoint plus a per-territory path from
 * the static map, then a language parameter. Other accounts get the library help endpoint
 * unchanged. The map is filled once in the static block and only read afterwards.
 */
package com.amazon.mp3.help;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.config.ConfigUtil;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.Locale;

/**
 * Helper class for help urls functionality
 */
public class HelpUtil {

    private static final String TAG = HelpUtil.class.getSimpleName();

    public enum HelpType {
        LIBRARY,
        GENERIC
    }

    /**
     * Keyed by MusicTerritory value strings, so a lookup for a territory not listed here returns
     * null.
     */
    private static final HashMap<String, String> URL_ROW_LOCALIZED_HELP_MAP;

    static {
        URL_ROW_LOCALIZED_HELP_MAP = new HashMap<>();
        URL_ROW_LOCALIZED_HELP_MAP.put(MusicTerritory.INDIA.value,
                "gp/help/customer/display.html?nodeId=201379540");
        URL_ROW_LOCALIZED_HELP_MAP.put(MusicTerritory.CANADA.value,
                "gp/help/customer/display.html?nodeId=201379540");
        URL_ROW_LOCALIZED_HELP_MAP.put(MusicTerritory.AUSTRALIA.value,
                "gp/help/customer/display.html?nodeId=201379540");
        URL_ROW_LOCALIZED_HELP_MAP.put(MusicTerritory.NEW_ZEALAND.value,
                "gp/help/customer/display.html?nodeId=201379540");
        URL_ROW_LOCALIZED_HELP_MAP.put(MusicTerritory.MEXICO.value,
                "gp/help/customer/display.html?nodeId=201379540");
        URL_ROW_LOCALIZED_HELP_MAP.put(MusicTerritory.BRAZIL.value,
                "gp/help/customer/display.html?nodeId=G5ZL5HPKATHSNWKP&view-type=content-only");
    }

    /**
     * Builds a view intent for the help page of the given type
     *
     * @return the help intent, or null if there is no usable help url
     */
    public static Intent getHelpIntent(final HelpType type) {
        final String url = getHelpUrl(type);
        // A null or empty address gives a null intent, so callers must handle null.
        if (url != null && url.length() > 0) {
            final Uri helpUri = Uri.parse(url);
            if (helpUri != null) {
                return new Intent(Intent.ACTION_VIEW, helpUri);
            } else {
                Log.warning(TAG, "Could not parse HELP url");
            }
        }
        return null;
    }

    @VisibleForTesting (otherwise = VisibleForTesting.PRIVATE)
    protected static String getHelpUrl(final HelpType helpType) {
        // A null helpType makes this switch throw NullPointerException.
        switch (helpType) {
            case LIBRARY:
                return getHelpEndpoint();
            case GENERIC:
                return ConfigUtil.getString("url_help_generic",
                        "https://www.amazon.com/gp/help/customer/display.html?ie=UTF8&nodeId=200594030&pop-up=1");
            default:
                break;
        }
        // Both current HelpType constants return inside the switch.
        return null;
    }

    private static String getHelpEndpoint() {
        if (AccountDetailUtil.get().isRowMarketplace()) {
            String helpPageEndPointUrl;
            // The prime-only branch appends the map path directly to the prime-only endpoint, with
            // no "help" fallback.
            if (AccountDetailUtil.get().isRowPrimeOnlyMarketplace()) {
                final String primeOnlyMarketplaceMusicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();
                final String row_help_url_prime_only = URL_ROW_LOCALIZED_HELP_MAP.get(primeOnlyMarketplaceMusicTerritory);
                helpPageEndPointUrl = EndpointsProvider.get().getWebviewRowPrimeOnlyEndpoint() + row_help_url_prime_only;
            } else {
                final String musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();
                final String row_help_url = URL_ROW_LOCALIZED_HELP_MAP.get(musicTerritory);
                helpPageEndPointUrl = EndpointsProvider.get().getWebviewRowLocalizedEndpoint();
                // The localized webview endpoint is preferred, and the apex music endpoint is used
                // when it is empty.
                if (TextUtils.isEmpty(helpPageEndPointUrl)) {
                    helpPageEndPointUrl = EndpointsProvider.get().getApexRowMusicEndpoint();
                }
                helpPageEndPointUrl += !TextUtils.isEmpty(row_help_url) ? row_help_url : "help";
            }
            // The language parameter is added only for rest-of-world accounts; the library
            // endpoint below is returned as is.
            return getUrlWithLanguageParamsIfNeeded(helpPageEndPointUrl, Locale.getDefault());
        }
        return EndpointsProvider.get().getLibraryHelpEndPoint();
    }

    private static String getUrlWithLanguageParamsIfNeeded(String url, Locale locale) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("?")) {
            int i = url.lastIndexOf("?");
            if (i != url.length() - 1) {
                url += "&";
            }
        } else {
            url += "?";
        }
        url += String.format("language=%s", locale.toString());
        return url;
    }
}
