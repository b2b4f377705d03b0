/*
 * Decides whether a URL may load in the upsell web view. isUpsellUrl needs an https scheme, a host
 * from the fixed set, an account home marketplace from the allowed list, and a path rooted at
 * /growth/static. isSplashUrl needs only https, a listed host and "/splash" in the text.
 */
package com.amazon.mp3.prime.upsell;

import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.music.marketplace.Marketplace;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class to identify URLs that the upsell web view should allow to load.
 */
public class UpsellUrls {

    /**
     * Compared with the account's home marketplace, not with the URL, so an otherwise valid upsell
     * URL still fails for other marketplaces.
     */
    private final List<Marketplace> WHITELISTED_MARKETPLACES = Arrays.asList(Marketplace.USA, Marketplace.UK,
            Marketplace.GERMANY);

    /**
     * Hosts must match an entry exactly, so "amazon.com" without "www" or any other subdomain is
     * rejected.
     */
    private final HashSet<String> WHITELISTED_HOSTNAMES = new HashSet<String>(Arrays.asList("www.amazon.com",
            "www.amazon.co.uk", "www.amazon.de", "www.amazon.fr", "www.amazon.co.jp", "www.amazon.ca",
            "www.amazon.es", "www.amazon.it", "www.amazon.cn",
            "music.amazon.com", "music.amazon.co.uk", "music.amazon.de", "music.amazon.fr",
            "music.amazon.it", "music.amazon.es", "music.amazon.co.jp", "music.amazon.ca",
            "music.amazon.com.au", "music.amazon.in", "music.amazon.com.mx", "music.amazon.com.br"));

    public boolean isUpsellUrl(final String url) {
        if (url == null) {
            return false;
        }

        final Uri uri = Uri.parse(url);

        // The && chain stops at the first failure, so the account lookup runs only for https URLs
        // on a listed host.
        return "https".equals(uri.getScheme())
                && isWhitelistedHostname(uri.getHost())
                && isWhitelistedMarketplace()
                && startOfPathIsCorrect(uri.getPath());
    }

    public boolean isSplashUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        final Uri uri = Uri.parse(url);

        return "https".equals(uri.getScheme())
                && url.contains("/splash")
                && isWhitelistedHostname(uri.getHost());
    }

    private boolean isWhitelistedHostname(String uriHost) {
        return WHITELISTED_HOSTNAMES.contains(uriHost);
    }

    private boolean startOfPathIsCorrect(String fullPath) {
        // Greedy ".*" puts everything up to the last "/growth/static" into group 1, and requiring
        // group 1 to equal "/growth/static" means the path must start with it and contain it once:
        // "/growth/static/app.js" passes, while "/en/growth/static/app.js" and
        // "/growth/static/growth/static" fail.
        Matcher m = Pattern.compile("(.*\\/growth\\/static)([a-zA-Z0-9\\/\\.\\_\\-]*)").matcher(fullPath);

        if (!m.find()) {
            return false;
        }

        if (!"/growth/static".equals(m.group(1))) {
            return false;
        }

        return true;
    }

    private boolean isWhitelistedMarketplace() {
        for (Marketplace marketplace : WHITELISTED_MARKETPLACES) {
            if (marketplace.equals(AccountDetailUtil.get().getHomeMarketPlace())) {
                return true;
            }
        }
        return false;
    }
}
