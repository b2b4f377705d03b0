/*
 * Turns a station into a playback queue that grows one batch at a time. Fetches run either on the
 * caller's thread (isStationAvailableBlocking) or on a per-sequencer background executor. Either
 * way they go through fetchTracks under stationLock. Each track is turned into a media item, with
 * a catalogue lookup when it is named by ASIN. New items always reach the queue on the main thread
 * through append. The volatile fetching flag keeps background fetches from overlapping.
 */
package com.amazon.music.media.playback.sequencer.impl;

import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.music.ContentAccessType;
import com.amazon.music.browse.BrowseException;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLinkProvider;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.media.playback.sequencer.IndexedSequencer;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.station.Station;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.StationService;
import com.amazon.music.storeservice.model.TrackItem;
import com.amazon.musicplayqueueservice.client.common.TrackMetadata;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Plays a station: an endless queue whose tracks the station hands out a few at a time. The first
 * fetch starts the station, later ones ask it for the next tracks.
 */
public class StationSequencer extends IndexedSequencer {

    private static final Logger logger = LoggerFactory.getLogger("StationSequencer");
    /**
     * Batch size for each call after the first; how many tracks start() returns is up to the
     * station.
     */
    private static final int FETCH_COUNT = 5;

    private final Executor fetchExecutor = ThreadUtils.createBackgroundExecutor("StationSequencer-Fetch");
    /**
     * Serializes fetchTracks, so a blocking fetch and a background fetch cannot both see
     * isStarted() false and start the station twice.
     */
    private final Object stationLock = new Object();
    private final StationItem stationItem;
    private final Station station;
    private final boolean isVoiceControlSource;
    private final MediaAccessInfo accessInfo;
    /**
     * Set on the requesting thread and cleared on the main thread, hence volatile.
     */
    private volatile boolean fetching;
    private String remoteTargetId;

    public StationSequencer(final StationItem stationItem, final Station station, final StationService stationService,
                            final MediaLinkProvider mediaLinkProvider, final MediaItem.ImageUriProvider imageUriProvider,
                            final MediaCollectionType mediaType, final PlaybackPageType playbackPageType,
                            final boolean isVoiceControlSource) {
        super(false);
        this.stationItem = stationItem;
        this.station = station;
        this.isVoiceControlSource = isVoiceControlSource;
        // The station's tracks are offered in the station's tiers.
        final MediaAccessInfo.Builder access = new MediaAccessInfo.Builder()
                .withAllowedOnline(true)
                .withAvailableOffline(false)
                .withExplicit(true)
                .withCastable(true);
        // Each supported tier is added to the builder; an empty tier list adds none.
        for (ContentAccessType tier : stationItem.getSupportedTiers()) {
            access.withContentAccessType(tier);
        }
        this.accessInfo = access.build();

        // Sequencer state is changed by editing the info from copySequencerInfo and handing it
        // back through setSequencerInfo, the same pattern append uses.
        final SequencerInfo sequencerInfo = copySequencerInfo();
        final MediaCollectionInfo mediaCollectionInfo =
                new MediaCollectionInfo(stationItem.getTitle(), null, null, mediaType, accessInfo);
        mediaCollectionInfo.addId(getPlaybackSessionId());
        sequencerInfo.setMediaCollectionInfo(mediaCollectionInfo);
        // Starts true because nothing has been fetched yet; append sets it from each fetch's
        // result.
        sequencerInfo.setCanLoadMore(true);
        setSequencerInfo(sequencerInfo);
    }

    public StationItem getStationItem() {
        return stationItem;
    }

    public String getRemoteTargetId() {
        return remoteTargetId;
    }

    public void setRemoteTargetId(final String remoteTargetId) {
        this.remoteTargetId = remoteTargetId;
    }

    public boolean isVoiceControlSource() {
        return isVoiceControlSource;
    }

    /**
     * Starts the station on the calling thread (never the main one) and keeps its first tracks.
     *
     * @return whether the station handed out any track
     */
    public boolean isStationAvailableBlocking() {
        // Runs on the calling thread and may wait both on stationLock and on the station and
        // catalogue calls.
        final List<MediaItem> items = fetchTracks();
        if (items.isEmpty()) {
            return false;
        }
        // The queue is only changed on the main thread, as in fetchUpcomingMediaItems.
        ThreadUtils.runOnMainThread(() -> append(items));
        return true;
    }

    @Override
    public boolean isFetchingUpcomingMediaItems() {
        return fetching;
    }

    @Override
    public boolean isFetchingCurrentMediaItem() {
        // True only while a fetch runs and no current item exists yet, as when the station has
        // just started.
        return fetching && getCurrentMediaItem() == null;
    }

    @Override
    public void fetchCurrentMediaItem() {
        // fetchUpcomingMediaItems does not use the index; every fetch asks the station for
        // whatever comes next.
        fetchUpcomingMediaItems(getCurrentIndex());
    }

    @Override
    public void fetchUpcomingMediaItems(final int lastKnownIndex) {
        // A request made while a fetch is in flight is dropped, not queued; the pending fetch's
        // append serves it.
        if (fetching) {
            return;
        }
        fetching = true;
        fetchExecutor.execute(() -> {
            final List<MediaItem> items = fetchTracks();
            // The flag is cleared in the same main-thread task that appends, so fetching never
            // reads false before the new items are queued.
            ThreadUtils.postOnMainThread(() -> {
                fetching = false;
                append(items);
            });
        });
    }

    /** Starts the station the first time, then asks it for the tracks that follow. */
    private List<MediaItem> fetchTracks() {
        final List<MediaItem> items = new ArrayList<>();
        synchronized (stationLock) {
            try {
                // The first call starts the station; later calls ask for FETCH_COUNT more tracks.
                final List<TrackMetadata> tracks = station.isStarted()
                        ? station.getNextTracks(FETCH_COUNT) : station.start();
                for (TrackMetadata track : tracks) {
                    items.add(mediaItem(track));
                }
            } catch (Exception e) {
                logger.error("Unable to fetch the tracks of station " + stationItem.getKey(), e);
            }
        }
        return items;
    }

    /**
     * A queued track as a media item, with the title, duration, artist and album that the catalogue's lookup gives
     * for its ASIN (the queue names its tracks only).
     */
    private MediaItem mediaItem(final TrackMetadata track) {
        TrackItem item = null;
        // Only ASIN identifiers are looked up; other tracks get an item with no title and zero
        // duration.
        if ("ASIN".equals(track.getIdentifierType())) {
            try {
                // Takes the first result; an empty result throws IndexOutOfBoundsException, which
                // is caught.
                item = BrowseFactory.lookupTrack(Playback.getInstance().getPlaybackConfig().getContext(), track.getIdentifier()).tracks.get(0);
            } catch (BrowseException | IndexOutOfBoundsException e) {
                logger.error("Unable to look up the station track " + track.getIdentifier(), e);
            }
        }
        if (item == null) {
            return new StationMediaItem(track, null, 0, accessInfo, getMediaCollectionInfo());
        }
        final StationMediaItem mediaItem = new StationMediaItem(track, item.getTitle(),
                item.getDuration() == null ? 0 : item.getDuration() * 1000L, accessInfo, getMediaCollectionInfo());
        if (item.getArtist() != null) {
            // Artist and album are each attached as a collection keyed by their ASIN.
            mediaItem.addMediaCollectionInfo(new MediaCollectionInfo(item.getArtist().getName(), null,
                    new MediaCollectionId(MediaCollectionId.Type.ASIN, item.getArtist().getAsin()), MediaCollectionType.ARTIST, accessInfo));
        }
        if (item.getAlbum() != null) {
            mediaItem.addMediaCollectionInfo(new MediaCollectionInfo(item.getAlbum().getTitle(), null,
                    new MediaCollectionId(MediaCollectionId.Type.ASIN, item.getAlbum().getAsin()), MediaCollectionType.ALBUM, accessInfo));
        }
        return mediaItem;
    }

    private void append(final List<MediaItem> items) {
        final SequencerInfo sequencerInfo = copySequencerInfo();
        sequencerInfo.getQueue().addAll(items);
        // An empty fetch, whether the station has run out or a call failed, marks that no more can
        // be loaded; a later non-empty fetch sets it back to true.
        sequencerInfo.setCanLoadMore(!items.isEmpty());
        setSequencerInfo(sequencerInfo);
    }
}
