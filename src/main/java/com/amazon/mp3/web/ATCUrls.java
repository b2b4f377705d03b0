package com.amazon.mp3.web;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The URL of the web page where a customer picks the artists of their tastes (ATC), and the test
 * for URLs of that page that the web views may talk to.
 */
public final class ATCUrls {

    private static final String PROD_URL = "https://music.amazon.com/tastes";
    private static final String PATH = "/tastes";

    private ATCUrls() {
    }

    public static String getProdUrl() {
        return PROD_URL;
    }

    public static boolean isATCUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final Uri uri = Uri.parse(url);
        final String host = uri.getHost();
        final String path = uri.getPath();
        return "https".equals(uri.getScheme())
                && host != null && host.matches("music\\.amazon\\.(?:[a-z]{2,3}|com?\\.[a-z]{2})")
                && path != null && path.startsWith(PATH);
    }
}
