package com.amazon.mp3.util;

import android.net.Uri;

import java.util.Set;

/**
 * Helpers for rebuilding a Uri.Builder with its query params changed.
 */
public class UriBuilderExtensions {
    /**
    * Returns a builder without the given query param, keeping the first value of every other param.
    */
    public Uri.Builder removeQueryParameter(final Uri.Builder uriBuilder, final String paramToRemove) {
        final Uri uri = uriBuilder.build();
        final Set<String> params = uri.getQueryParameterNames();

        final Uri.Builder modBuilder = uri.buildUpon().clearQuery();

        for (final String param : params) {
            if (!paramToRemove.equals(param)) {
                // getQueryParameter yields only the first value, so a param repeated in the query
                // comes out once.
                modBuilder.appendQueryParameter(param, uri.getQueryParameter(param));
            }
        }

        return modBuilder;
    }
}
