/*
 * Holds a podcast show's title, image, description, publisher, followed flag and deeplink, each
 * set once by the constructor.
 */
package com.amazon.podcast;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

@SuppressLint("MissingNullability")
public final class PodcastShow {
    private final String title;
    private final String image;

    @Nullable
    private final String description;

    @Nullable
    private final String publisher;

    private final boolean followed;

    @Nullable
    private final String deeplink;

    /**
     * Description, publisher and deeplink may be null; title and image carry no nullability
     * annotation, which the SuppressLint allows.
     */
    public PodcastShow(String title, String image, @Nullable String description,
                       @Nullable String publisher, boolean followed, @Nullable String deeplink) {
        this.title = title;
        this.image = image;
        this.description = description;
        this.publisher = publisher;
        this.followed = followed;
        this.deeplink = deeplink;
    }

    public String getImage() {
        return image;
    }

    /**
     * Callers must check for null before using it.
     */
    @Nullable
    public String getDeeplink() {
        return deeplink;
    }
}
