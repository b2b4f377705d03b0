package com.amazon.podcast.external.car;

/**
 * Simple class to hold Podcast Media's metadata.
 */
public final class PodcastMediaMetadata {
    private final String playbackDeeplink;
    private final String mediaCollectionId;
    private final String mediaId;
    private final String subtitle;
    private final String title;
    private final String artwork;
    /**
     * Boxed type, so the duration may be null when it is unknown.
     */
    private final Long durationSeconds;

    /**
     * Initializes the class with the given values.
     *
     * @param playbackDeeplinkIn
     *                               The deeplink for playback.
     * @param mediaCollectionIdIn
     *                               The id of the podcast.
     * @param mediaIdIn
     *                               The id of the episode.
     * @param subtitleIn
     *                               The subtitle.
     * @param titleIn
     *                               The title of the episode.
     * @param artworkIn
     *                               The artwork for the podcast.
     * @param durationSecondsIn
     *                               The length of the episode, in seconds.
     */
    public PodcastMediaMetadata(String playbackDeeplinkIn, String mediaCollectionIdIn, String mediaIdIn,
            String subtitleIn, String titleIn, String artworkIn, Long durationSecondsIn) {
        this.playbackDeeplink = playbackDeeplinkIn;
        this.mediaCollectionId = mediaCollectionIdIn;
        this.mediaId = mediaIdIn;
        this.subtitle = subtitleIn;
        this.title = titleIn;
        this.artwork = artworkIn;
        this.durationSeconds = durationSecondsIn;
    }

    /**
     * mediaCollectionId is the only value exposed outside the class. The other fields are kept but
     * not read by any shown code.
     */
    public String getMediaCollectionId() {
        return mediaCollectionId;
    }
}
