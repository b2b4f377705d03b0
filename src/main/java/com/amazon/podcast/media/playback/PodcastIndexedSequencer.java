/*
 * Adapts the shared music sequencer to play one podcast episode by URL. The constructor gives the
 * sequencer a collection info that carries only the playback session id. loadPodcastMediaItem then
 * builds access info, collection info and a PodcastMediaItem from the current Podcast playback's
 * metadata and makes that item the whole queue. Title, subtitle, artwork and duration are read
 * from Podcast.getPlayback() at load time, so metadata changed later is not reflected in the
 * queued item.
 */
package com.amazon.podcast.media.playback;

import android.net.Uri;

import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.sequencer.AbstractSequencer;
import com.amazon.music.media.playback.sequencer.IndexedSequencer;
import com.amazon.music.media.playback.sequencer.IndexedSequencerBase;
import com.amazon.music.media.playback.sequencer.impl.PodcastMediaItem;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.cast.Casting;

final public class PodcastIndexedSequencer extends IndexedSequencer {

    private MediaAccessInfo mediaAccessInfo;
    private MediaCollectionInfo mediaCollectionInfo;
    private PodcastMediaItem podcastMediaItem;

    public PodcastIndexedSequencer() {
        super(false);
        IndexedSequencerBase.SequencerInfo sequencerInfo = copySequencerInfo();
        MediaCollectionInfo mediaCollectionInfo = new MediaCollectionInfo(null, null, null, null, null);
        // Only the session id is filled in here; title, subtitle and type stay null until an
        // episode is loaded.
        mediaCollectionInfo.addId(getPlaybackSessionId());
        sequencerInfo.setMediaCollectionInfo(mediaCollectionInfo);
        setSequencerInfo(sequencerInfo);
    }

    public void loadPodcastMediaItem(String url) {
        // Drops the previous episode's objects before the new ones are built from the current
        // metadata.
        clearPodcastMedia();

        // The same access info object is shared by the collection info and the media item built
        // below.
        mediaAccessInfo = new MediaAccessInfo.Builder().
                withAllowedOnline(true).
                withAvailableOffline(true).
                withCastable(true).
                withExplicit(false).
                withContentAccessType(ContentAccessType.NIGHTWING).
                build();

        mediaCollectionInfo = new MediaCollectionInfo(
                getTitle(),
                getSubtitle(),
                null,
                MediaCollectionType.getCollectionType("HTTPS"),
                mediaAccessInfo);

        podcastMediaItem = new PodcastMediaItem(
                url,
                getTitle(),
                getSubtitle(),
                getArtworkUrl(),
                mediaAccessInfo,
                getDurationMillis(),
                mediaCollectionInfo);

        // The queue is cleared before adding, so after each load it holds exactly one item, the
        // new episode.
        IndexedSequencerBase.SequencerInfo sequencerInfo = copySequencerInfo();
        sequencerInfo.getQueue().clear();
        sequencerInfo.getQueue().add(podcastMediaItem);
        setSequencerInfo(sequencerInfo);
    }

    private void clearPodcastMedia(){
        mediaAccessInfo = null;
        mediaCollectionInfo = null;
        podcastMediaItem = null;
    }

    /**
     * Example: with 1800 seconds of metadata, casting yields 1,800,000 ms and not casting yields
     * -1; with no playback, media or metadata it yields 0.
     */
    private long getDurationMillis() {
        // returns -1 when not casting, otherwise the duration from the media metadata; 0 when no metadata is loaded
        final Playback playback = Podcast.getPlayback();
        if (playback != null && playback.getMedia() != null && playback.getMedia().getMediaMetadataElement() != null) {
            final long durationSeconds = playback.getMedia().getMediaMetadataElement().getDurationSeconds();
            if (Casting.isCasting()) {
                return durationSeconds * 1000L;
            }
            // Invalid value returned by default when not casting - let MP determine length
            return -1;
        }
        return 0;
    }

    /**
     * Returns an empty string rather than null when no metadata is available. getSubtitle follows
     * the same rule, while getArtworkUrl returns null instead.
     */
    private String getTitle() {
        final Playback playback = Podcast.getPlayback();
        if (playback != null && playback.getMedia() != null && playback.getMedia().getMediaMetadataElement() != null) {
            return playback.getMedia().getMediaMetadataElement().getTitle();
        }
        return "";
    }

    private Uri getArtworkUrl() {
        final Playback playback = Podcast.getPlayback();
        if (playback != null && playback.getMedia() != null && playback.getMedia().getMediaMetadataElement() != null) {
            return Uri.parse(playback.getMedia().getMediaMetadataElement().getArtwork());
        }
        return null;
    }

    private String getSubtitle() {
        final Playback playback = Podcast.getPlayback();
        if (playback != null && playback.getMedia() != null && playback.getMedia().getMediaMetadataElement() != null) {
            return playback.getMedia().getMediaMetadataElement().getSubtitle();
        }
        return "";
    }

}
