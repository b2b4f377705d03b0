/*
 * Keeps one process-wide map from asset file name to Typeface, loading a font from assets on its
 * first request and returning the stored instance afterwards.
 */
package com.amazon.podcast.views;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches typefaces loaded from assets by their file name.
 */
enum TypeFaceCache {
    INSTANCE;

    private final Map<String, Typeface> lookup = new HashMap<String, Typeface>();

    public Typeface getTypeFace(String fileName, Context context) {
        Typeface returnValue = lookup.get(fileName);

        if (returnValue != null) {
            return returnValue;
        }

        // On a miss the font is loaded and stored, so each asset is read once per name.
        returnValue = Typeface.createFromAsset(context.getAssets(), fileName);
        lookup.put(fileName, returnValue);
        return returnValue;
    }
}
