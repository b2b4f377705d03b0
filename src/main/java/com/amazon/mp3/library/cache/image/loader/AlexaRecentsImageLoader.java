/*
 * Uses the generic loading in DefaultGenericImageLoader and overrides only the default image,
 * returning the Alexa Recents placeholder drawable.
 */
package com.amazon.mp3.library.cache.image.loader;

import com.amazon.music.find.R;

/**
 * Image loader for Alexa Recents artwork
 */
public class AlexaRecentsImageLoader extends DefaultGenericImageLoader {
    AlexaRecentsImageLoader(ImageLoaderFactory.ItemType type) {
        super(type);
    }

    @Override
    protected int getDefaultImageId() {
        return R.drawable.placeholder_alexa_recents;
    }
}
