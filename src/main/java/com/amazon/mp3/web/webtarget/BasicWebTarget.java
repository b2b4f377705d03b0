/*
 * Holds one URL string, checked at construction, and returns it unchanged as the target's address.
 */
package com.amazon.mp3.web.webtarget;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

/**
 * A basic WebTarget implementation.
 */
public class BasicWebTarget extends WebTarget {
    private final String url;

    public BasicWebTarget(@NonNull final String url) {
        // Null or empty URLs throw here, so getUrl never returns either.
        Validate.notEmpty(url);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
