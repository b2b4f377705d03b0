/*
 * Builds the terms-of-use help page URL for the current user, choosing a base endpoint by the home
 * marketplace that AccountDetailUtil resolves. Rest-of-world Prime-only users, other rest-of-world
 * users and every other marketplace each get a different base. The other rest-of-world branch
 * splits further on music territory of residence and on whether a localized endpoint is
 * configured. One lazily created instance holds only the application context, which it passes to
 * AccountDetailUtil.
 */
package com.amazon.mp3.account.details;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.environment.url.EndpointsProvider;

import java.util.Locale;

public class TOUUtil {

    private static TOUUtil sInstance;
    private final Context mContext;

    /**
     * Synchronized with a null check so racing get calls build one instance; a null context leaves
     * sInstance null, so get returns null.
     */
    private static synchronized void createInstance(final Context context) {
        if (sInstance == null && context != null) {
            sInstance = new TOUUtil(context);
        }
    }

    private TOUUtil(final Context context) {
        mContext = context.getApplicationContext();
    }

    public static TOUUtil get(final Context context) {
        if (sInstance == null) {
            createInstance(context);
        }
        return sInstance;
    }

    public String getTOUUrl() {

        Locale locale = Locale.getDefault();
        // Compares language display names, so any English variant such as en_GB counts as English;
        // a fr_FR default gives a French name that does not match, so the language parameter is
        // added.
        boolean isUserDefaultLanguageEnglish = locale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage());

        if (AccountDetailUtil.get(mContext).isRowMarketplace()) {

            if (AccountDetailUtil.get(mContext).isRowPrimeOnlyMarketplace()) {
                Uri.Builder builder = Uri.withAppendedPath(
                        Uri.parse(EndpointsProvider.get().getWebviewRowPrimeOnlyEndpoint()),
                        "gp/help/customer/display.html")
                        .buildUpon();
                builder.appendQueryParameter("nodeId", "201380010");

                if (!isUserDefaultLanguageEnglish) {
                    // locale.toString() yields a value such as de_DE.
                    builder.appendQueryParameter("language", locale.toString());
                }
                return builder.build().toString();
            } else {
                final String musicTerritoryOfResidence = AccountDetailUtil.getMusicTerritoryOfResidence();

                final String webviewRowLocalizedEndpoint = EndpointsProvider.get().getWebviewRowLocalizedEndpoint();
                // A null or empty localized endpoint falls back to the music domain help path
                // below, which reuses the AU/NZ nodeId and never adds a language.
                if (! TextUtils.isEmpty(webviewRowLocalizedEndpoint)) {
                    Uri.Builder builder = Uri.withAppendedPath(Uri.parse(webviewRowLocalizedEndpoint), "gp/help/customer/display.html").buildUpon();
                    // AU/NZ residents get their own terms of use page
                    if (MusicTerritory.AUSTRALIA.value.equals(musicTerritoryOfResidence) ||
                        MusicTerritory.NEW_ZEALAND.value.equals(musicTerritoryOfResidence)) {
                        builder.appendQueryParameter("nodeId", "202197050");
                        builder.appendQueryParameter("pop-up", "1");
                        builder.appendQueryParameter("view-type", "content-only");
                    } else {
                        builder.appendQueryParameter("nodeId", "201380010");
                        if (!isUserDefaultLanguageEnglish) {
                            builder.appendQueryParameter("language", locale.toString());
                        }
                    }
                    return builder.build().toString();
                } else {
                    final Uri.Builder builder = Uri.withAppendedPath(Uri.parse(EndpointsProvider.get().getRowMusicDomain()), "help").buildUpon();
                    builder.appendQueryParameter("nodeId", "202197050");
                    return builder.build().toString();
                }
            }
        } else {

            // Non-rest-of-world marketplaces use the general webview environment URL with the same
            // path and nodeId as the Prime-only branch.
            Uri.Builder builder = Uri.withAppendedPath(
                    Uri.parse(Environment.WEBVIEW.get().toURL()),
                    "gp/help/customer/display.html")
                    .buildUpon();
            builder.appendQueryParameter("nodeId", "201380010");

            if (!isUserDefaultLanguageEnglish) {
                builder.appendQueryParameter("language", locale.toString());
            }

            return builder.build().toString();
        }
    }
}
