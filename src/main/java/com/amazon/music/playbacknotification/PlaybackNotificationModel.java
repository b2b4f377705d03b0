/*
 * Immutable value holding everything a playback notification displays or needs: a header, title
 * and body text, artwork, the intents for tapping and dismissing, a media type and a media session
 * token. The constructor is private, so instances come only from the nested Builder. builder()
 * fixes the five required values, the optional with* calls fill in the rest, and build() copies
 * the Builder's current state into a new model. Every field is final, so a built model never
 * changes.
 */
package com.amazon.music.playbacknotification;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.support.v4.media.session.MediaSessionCompat;

public class PlaybackNotificationModel {
    private final String contentHeader;
    private final String contentTitle;
    private final String contentText;
    private final Bitmap artworkBitmap;
    private final String artworkUrl;
    private final PendingIntent clickIntent;
    private final PendingIntent deleteIntent;
    private final MediaType mediaType;
    /**
     * Stays null unless withToken was called on the Builder before build().
     */
    private final MediaSessionCompat.Token tokenSession;

    /**
     * Stores each argument as given, with no null checks, so a missing required value only shows
     * up when a caller reads it.
     */
    private PlaybackNotificationModel(final String contentHeader,
                                      final String contentTitle,
                                      final String contentText,
                                      final Bitmap artworkBitmap,
                                      final String artworkUrl,
                                      final PendingIntent clickIntent,
                                      final PendingIntent deleteIntent,
                                      final MediaType mediaType,
                                      final MediaSessionCompat.Token token) {
        this.contentHeader = contentHeader;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
        this.artworkBitmap = artworkBitmap;
        this.artworkUrl = artworkUrl;
        this.clickIntent = clickIntent;
        this.deleteIntent = deleteIntent;
        this.mediaType = mediaType;
        this.tokenSession = token;
    }

    public String getContentHeader() {
        return contentHeader;
    }
    public String getContentTitle() {
        return contentTitle;
    }
    public String getContentText() {
        return contentText;
    }
    public Bitmap getArtworkBitmap() {
        return artworkBitmap;
    }
    public PendingIntent getClickIntent() {
        return clickIntent;
    }
    public PendingIntent getDeleteIntent() {
        return deleteIntent;
    }
    public MediaType getMediaType() {
        return mediaType;
    }
    public MediaSessionCompat.Token getToken() {
        return tokenSession;
    }


    /**
     * The five arguments are final fields in the Builder, so they must be known up front and
     * cannot be changed by later chained calls.
     */
    public static Builder builder(final String contentTitle,
                                  final String contentText,
                                  final PendingIntent clickIntent,
                                  final PendingIntent deleteIntent,
                                  final MediaType mediaType) {
        return new Builder(contentTitle, contentText, clickIntent, deleteIntent, mediaType);
    }

    public static class Builder {
        private final String contentText;
        private final String contentTitle;
        private final PendingIntent clickIntent;
        private final PendingIntent deleteIntent;
        private final MediaType mediaType;
        /**
         * Optional values start as null and keep that value in the built model unless a matching
         * with* method sets them.
         */
        private String contentHeader;
        private Bitmap artworkBitmap;
        private String artworkUrl;
        private MediaSessionCompat.Token tokenSession;

        private Builder(final String contentTitle,
                        final String contentText,
                        final PendingIntent clickIntent,
                        final PendingIntent deleteIntent,
                        final MediaType mediaType) {
            this.contentText = contentText;
            this.contentTitle = contentTitle;
            this.clickIntent = clickIntent;
            this.deleteIntent = deleteIntent;
            this.mediaType = mediaType;
        }

        /**
         * Each with* method returns the same Builder for chaining; calling one twice keeps the
         * last value.
         */
        public Builder withContentHeader(final String contentHeader) {
            this.contentHeader = contentHeader;
            return this;
        }

        public Builder withArtworkBitmap(final Bitmap artworkBitmap) {
            this.artworkBitmap = artworkBitmap;
            return this;
        }

        public Builder withToken(final MediaSessionCompat.Token tokenSession) {
            this.tokenSession = tokenSession;
            return this;
        }

        /**
         * Can be called more than once: each call makes a new model from the Builder's values at
         * that moment, so with* calls made afterwards do not touch models already built.
         */
        public PlaybackNotificationModel build() {
            return new PlaybackNotificationModel(contentHeader, contentTitle, contentText,
                    artworkBitmap, artworkUrl, clickIntent, deleteIntent, mediaType, tokenSession);
        }
    }

}
