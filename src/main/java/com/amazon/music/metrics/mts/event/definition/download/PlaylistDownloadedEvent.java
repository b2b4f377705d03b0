package com.amazon.music.metrics.mts.event.definition.download;

import com.amazon.music.metrics.mts.MTSEvent;

/**
 * When a user successfully downloads a playlist.
 *
 * Note: the given asin is reported both as "asin" and as "entityId".
 */
public class PlaylistDownloadedEvent extends MTSEvent {
    /**
     * @param asin                       The asin of the object that was downloaded.
     * @param contentSubscriptionMode    The content subscription mode of the downloader.
     * @param subContentSubscriptionMode The sub content subscription mode of the downloader;
     *                                   omitted from the event when null.
     */
    public PlaylistDownloadedEvent(
            final String asin,
            final String contentSubscriptionMode,
            final String subContentSubscriptionMode) {
        // The null check on the sub mode happens in addEventAttributes, after the name and version
        // are set.
        super("playlistDownloaded", 1L);
        addEventAttributes(asin, contentSubscriptionMode, subContentSubscriptionMode);
    }

    private void addEventAttributes(
            final String asin,
            final String contentSubscriptionMode,
            final String subContentSubscriptionMode) {
        addAttribute("asin", asin);
        // The same asin is sent under both keys; change both together or the two attributes will
        // disagree.
        addAttribute("entityId", asin);
        addAttribute("contentSubscriptionMode", contentSubscriptionMode);
        // A null sub mode is left out of the event, while contentSubscriptionMode has no such
        // guard and is always passed on.
        if (subContentSubscriptionMode != null) {
            addAttribute("subContentSubscriptionMode", subContentSubscriptionMode);
        }
    }
}
