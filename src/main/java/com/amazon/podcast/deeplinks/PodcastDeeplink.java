/*
 * Holds a deeplink URL, a back-stack flag and an optional Source, and reads query parameters from
 * the URL only when asked. getSource prefers the explicit Source's enum name and otherwise falls
 * back to the URL's sourcePage parameter, while getIngressPage reads ingressPage.
 */
package com.amazon.podcast.deeplinks;

import android.net.Uri;

import org.apache.commons.lang3.StringUtils;

/**
 * PodcastDeeplink is a data object that holds the entry Url, whether the
 * back stack is required and the optional source of the deeplink
 */
public final class PodcastDeeplink {

    private final String url;

    private final Source source;

    private final boolean isBackStackRequired;

    public PodcastDeeplink(final String url, final boolean isBackStackRequired) {
        // A null source makes getSource fall back to the URL's sourcePage query parameter.
        this(url, isBackStackRequired, null);
    }

    public PodcastDeeplink(final String url, final Source source) {
        // Deeplinks built with an explicit source never request a back stack.
        this(url, false, source);
    }

    public PodcastDeeplink(final String url, final boolean isBackStackRequired, final Source source) {
        this.url = url;
        this.isBackStackRequired = isBackStackRequired;
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBackStackRequired() {
        return isBackStackRequired;
    }

    public String getSource() {
        if (source == null) {
            if (StringUtils.isBlank(url)) {
                return "";
            }

            // This substring check skips Uri parsing for URLs without the parameter; a blank value
            // also yields an empty string.
            if (!url.contains("sourcePage")) {
                return "";
            }

            Uri uri = Uri.parse(url);
            if (uri == null) {
                return "";
            }

            String sourcePage = uri.getQueryParameter("sourcePage");
            if (StringUtils.isBlank(sourcePage)) {
                return "";
            }

            return sourcePage;
        }

        // Returns the constant's name, e.g. SEARCH_RESULTS, the same value Deeplinks writes as
        // sourcePage for search links.
        return source.name();
    }

    public String getIngressPage() {
        if (StringUtils.isBlank(url)) {
            return null;
        }

        // Unlike getSource, a missing or blank ingressPage gives null, so callers must null-check.
        if (!url.contains("ingressPage")) {
            return null;
        }

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return null;
        }

        String ingressPage = uri.getQueryParameter("ingressPage");
        if (StringUtils.isBlank(ingressPage)) {
            return null;
        }

        return ingressPage;
    }

    public enum Source {
        FIND,
        SEARCH_RESULTS,
        AOM,
        LIBRARY,
        CARMODE,
        ANDROID_AUTO,
        AAOS,
        NAVI_APP
    }

}
