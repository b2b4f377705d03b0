/*
 * Plays a media item on a remote Cast receiver through the shared ChromecastController instead of
 * decoding audio on the device. A play or prefetch call loads media links. Once links are present,
 * onMediaLinksChanged triggers loadTrackOnChromecast, but only while playback is wanted. That
 * method fetches an OAuth token in the background, builds custom data and track information, and
 * asks the controller to load the track at the tracked position. Flags record how far this chain
 * has got, and flush clears all four so the next call starts again. Controller callbacks then
 * drive the play request status and the position tracker, and a seek counter lets only the newest
 * seek's reply change state.
 */
package com.amazon.music.media.playback.player.impl;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.authentication.mapr5.OAuthProviderMAPR5;
import com.amazon.music.chromecast.ChromecastController;
import com.amazon.music.chromecast.CustomData;
import com.amazon.music.chromecast.PlaybackListener;
import com.amazon.music.chromecast.SimpleListener;
import com.amazon.music.chromecast.StreamType;
import com.amazon.music.chromecast.TrackInformation;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.marketplace.MarketplaceResolver;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.config.ClientIdentification;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.media.playback.player.PlayRequestStatus;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards play, pause and seek to the controller, and keeps a local position tracker in step with
 * the receiver's reported state.
 */
public class ChromecastMediaItemPlayer extends MediaItemPlayer{

    /**
     * Creates an instance of ChromecastMediaItemPlayer
     */
    public static final MediaItemPlayer.Factory FACTORY = new MediaItemPlayer.Factory() {
        // Each call builds a new player, which takes the next instanceId from the static counter.
        @Override
        public MediaItemPlayer createMediaItemPlayer(@NonNull MediaItem mediaItem, @NonNull MediaItemPlayer.Listener listener) {
            return new ChromecastMediaItemPlayer(mediaItem, listener);
        }

        @Override
        public boolean canPlay(Uri mediaUrl) {
            // Accepts any URL, so this check never filters items; link types are filtered later in
            // supports().
            return true;
        }

        @Override
        public String getName() {
            return "CHROMECAST_MEDIAPLAYER";
        }
    };


    /**
     * Incremented in the constructor, so the first player gets instanceId 1. The id appears only
     * in log messages.
     */
    private static int instanceCount = 0;

    /**
     * Ordered type lists returned by enabledTrackTypes(BitRateSelection, boolean): the lower tiers
     * lack "HD", and the spatial variants append "3D".
     */
    private static final List<String> TYPES_SD = ImmutableList.of("SD", "LD");
    private static final List<String> TYPES_SD_PLUS_3D = ImmutableList.of("SD", "LD", "3D");
    private static final List<String> TYPES_HD = ImmutableList.of("HD", "SD", "LD");
    private static final List<String> TYPES_HD_PLUS_3D = ImmutableList.of("HD", "SD", "LD", "3D");

    /**
     * Written by retrieveOAuthToken on a background thread and read by buildCustomData. It is set
     * back to null in loadTrackOnChromecast, so every load fetches a new token first.
     */
    private String oAuthToken;

    private boolean mediaLinksLoaded = false;
    private boolean albumArtLoaded = false;
    private boolean trackLoadedOnChromecast = false;
    /**
     * True from the moment a load begins, including the token fetch, until the load succeeds,
     * fails or is abandoned. While true, further loadTrackOnChromecast calls return at once.
     */
    private boolean trackLoadingOnChromecast = false;
    /**
     * Bumped for each seek sent to the receiver. Callbacks compare it with the value they captured
     * and ignore replies to older seeks.
     */
    private long seekRequest = 0;

    private final ChromecastController mChromecastController;
    private final int instanceId;

    /**
     * Constructor for ChromecastMediaItemPlayer
     * @param mediaItem - MediaItem to prepare
     * @param listener  - MediaItemPlayer Listener
     */
    public ChromecastMediaItemPlayer(@NonNull MediaItem mediaItem, @NonNull MediaItemPlayer.Listener listener) {
        super(mediaItem, listener);
        // The controller is a process-wide instance, so every player of this type talks to the
        // same receiver.
        mChromecastController = ChromecastController.getInstance();
        instanceId = ++instanceCount;
        logger.debug("ASDF: ChromecastMediaItemPlayer constructor instanceId:" + instanceId);
    }

    @Override
    public void setVolume(float leftVolume) {
        // Volume is not forwarded to the receiver; the call only logs.
        logger.debug("ASDF: ignoring setVolume()" + getLoggerSuffix() + " instanceId:" + instanceId);
    }

    @Override
    public void prefetch() {
        // fetch media links and album art
        logger.debug("ASDF: prefetch()" + getLoggerSuffix() + " instanceId:" + instanceId);
        // Both loaders return early once their work is done, so repeated prefetch calls are cheap.
        // If links already exist, loadMediaLinks reaches onMediaLinksChanged, which loads the
        // track only when playback is wanted.
        clearError();
        loadMediaLinks();
        loadAlbumArtUri();
    }

    @Override
    public void flush() {
        // reset the loading state
        logger.debug("ASDF: flush()" + getLoggerSuffix() + " instanceId:" + instanceId);
        // Only the loading flags are reset. Playback on the receiver is not stopped, and
        // oAuthToken and seekRequest keep their values.
        mediaLinksLoaded = false;
        albumArtLoaded = false;
        trackLoadingOnChromecast = false;
        trackLoadedOnChromecast = false;
    }

    @Override
    public boolean isFullyFetched() {
        logger.debug("ASDF: isFullyFetched()" + getLoggerSuffix() + " instanceId:" + instanceId);
        // Always reports false, whatever the load state.
        return false;
    }

    @Override
    public float getAmountCached() {
        logger.debug("ASDF: getAmountCached()" + getLoggerSuffix() + " instanceId:" + instanceId);
        // Returns -1 once the receiver holds the track and 0 before that; no fraction in between
        // is reported.
        return (trackLoadedOnChromecast ? -1f : 0f);
    }

    @Override
    public void play(ChangeReason changeReason) {
        logger.debug("ASDF: play()" + getLoggerSuffix() + " instanceId:" + instanceId);
        clearError();

        // if track is prepared on chromecast, start playing
        if (trackLoadedOnChromecast) {
            logger.debug("ASDF: play() & prepared" + getLoggerSuffix() + " instanceId:" + instanceId);
            // The track is already on the receiver, so the status goes straight to RENDERING and
            // only a play command is needed.
            setPlayRequestStatus(PlayRequestStatus.RENDERING);
            startPlaybackOnChromecast();
            // if track is not loaded on Chromecast, and media links are not loaded
        } else if (!mediaLinksLoaded) {
            logger.debug("ASDF: play(), no prefetch" + getLoggerSuffix() + " instanceId:" + instanceId);
            // A request that has already started reports BUFFERING, and a fresh one reports
            // PREPARING. The status is set first so that shouldBePlaying() is true when the links
            // arrive and onMediaLinksChanged loads the track.
            PlayRequestStatus playRequestStatus = getPlayRequestStatus().hasStarted() ? PlayRequestStatus.BUFFERING : PlayRequestStatus.PREPARING;
            setPlayRequestStatus(playRequestStatus, null, changeReason);
            loadMediaLinks();
            // if track not loaded in Chromecast, but links are prepared, then load track
        } else {
            logger.debug("ASDF: play(), not loaded" + getLoggerSuffix() + " instanceId:" + instanceId);
            // Links exist but the track is not on the receiver. The status is set before loading
            // so that onLoadSuccess sees shouldBePlaying() and starts playback instead of pausing.
            PlayRequestStatus playRequestStatus = getPlayRequestStatus().hasStarted() ? PlayRequestStatus.BUFFERING : PlayRequestStatus.PREPARING;
            setPlayRequestStatus(playRequestStatus, null, changeReason);
            // check if track is already loaded in the background
            loadTrackOnChromecast();
        }
    }

    @Override
    public void pause() {
        logger.debug("ASDF: pause()" + getLoggerSuffix() + " instanceId:" + instanceId);

        // The receiver is paused before the status changes; the helper does nothing if no track is
        // loaded.
        pausePlaybackOnChromecast();
        setPlayRequestStatus(getPlayRequestStatus().onPause());

        // onPause() can yield TERMINATED. In that case flush() clears the flags, so a later play
        // reloads links and the track from scratch.
        if(getPlayRequestStatus() == PlayRequestStatus.TERMINATED) {
            flush();
        }
    }

    @Override
    public void seek(long timeMillis, ChangeReason changeReason) {
        logger.debug("ASDF: seek(" + timeMillis + ")" + getLoggerSuffix() + " instanceId:" + instanceId);
        if (trackLoadedOnChromecast) {
            logger.debug("ASDF: sending seek signal to Chromecast" + getLoggerSuffix() + " instanceId:" + instanceId);
            // Captured before onSeek() changes the status, so the seek callbacks know whether to
            // return to RENDERING or PAUSED.
            boolean wasPlaying = getPlayRequestStatus().shouldBePlaying();
            setPlayRequestStatus(getPlayRequestStatus().onSeek(), null, changeReason);
            seekPlaybackOnChromecast(timeMillis, wasPlaying);
            // The tracker takes the target at once. getPositionMillis reads the tracker while the
            // status is SEEKING, so callers see the target and not the receiver's old position.
            getPositionTracker().setPosition(timeMillis);
        } else if (getPositionTracker() != null){
            // With no track on the receiver, only the tracker moves. loadTrackOnChromecast later
            // reads this position as the start offset, so a seek before loading starts the track
            // there.
            getPositionTracker().setPosition(timeMillis);
        }
    }

    @Override
    public long getPositionMillis() {
        logger.debug("ASDF: getPositionMillis()" + getLoggerSuffix() + " instanceId:" + instanceId);
        long positionMs;
        // The receiver is asked only when it holds the track and no seek is pending; otherwise the
        // tracker's value is returned.
        if(trackLoadedOnChromecast && getPlayRequestStatus() != PlayRequestStatus.SEEKING) {
            try {
                positionMs = mChromecastController.getPosition();
                logger.debug("ASDF: getPositionMillis()= " + positionMs + " " + getLoggerSuffix() + " instanceId:" + instanceId);
                // The receiver's answer is copied into the tracker, so the fallback path stays
                // close to the real position.
                getPositionTracker().setPosition(positionMs);
                return positionMs;
            } catch (Exception e) {
                // A failed query falls through to the tracker's position instead of propagating.
                logger.warn("Error getting position from ChromecastController" + getLoggerSuffix() + " instanceId:" + instanceId);
            }
        }
        logger.debug("ASDF: getPositionMillis()2= " + getPositionTracker().getCurrentPosition() + " " + getLoggerSuffix() + " instanceId:" + instanceId);
        return getPositionTracker().getCurrentPosition();
    }

    @Override
    protected void onMediaLinksChanged() {
        logger.debug("ASDF: onMediaLinksChanged()" + getLoggerSuffix() + " instanceId:" + instanceId);
        // New links invalidate any track on the receiver. Clearing the flag lets
        // loadTrackOnChromecast send a fresh load, though a load already in progress still makes
        // it return early.
        trackLoadedOnChromecast = false;
        mediaLinksLoaded = true;
        if (shouldBePlaying()) {
            loadTrackOnChromecast();
        }
    }

    @Override
    protected boolean supports(@NonNull MediaLink mediaLink) {
        logger.debug("ASDF: supports()" + getLoggerSuffix() + " instanceId:" + instanceId);
        // A link is accepted only if its type matches one of the controller's stream types,
        // converted by getSupportedLinkTypes.
        List<MediaLink.Type> chromecastTypes = getSupportedLinkTypes();
        return chromecastTypes.contains(mediaLink.getType());
    }

    @Override
    protected void onErrorFetchingMediaLinks(PlaybackException mediaLinksException) {
        logger.debug("ASDF: onErrorFetchingMediaLinks()" + getLoggerSuffix() + " instanceId:" + instanceId, mediaLinksException);
        // A fetch failure is reported only when playback is wanted and no track is already on the
        // receiver. A failure during a silent prefetch is dropped, and a later play retries
        // through loadMediaLinks.
        if(shouldBePlaying() && !trackLoadedOnChromecast) {
            onError(mediaLinksException);
        }
    }

    /**
     * Does nothing if links are already loaded or a fetch is running, so overlapping calls start
     * at most one fetch.
     */
    private void loadMediaLinks() {
        // load media links if they aren't already loaded and if they are not currently loading
        if(!mediaLinksLoaded && !mediaItem.isFetchingMediaLinks()) {
            // check if medialink exists
            MediaLink mediaLink = getMediaLink(true);
            // No usable link is present: failed links are restored first, then the item either
            // cannot fetch and an error is raised, or a new fetch starts.
            if (mediaLink == null) {
                restoreFailedMediaLinks();
                if (!mediaItem.canFetchMediaLinks()) {
                    logger.debug("ASDF: loadMediaLinks() can't fetch MediaLinks" + getLoggerSuffix() + " instanceId:" + instanceId);
                    // Raised as recoverable at collection level with auto retry enabled, under the
                    // metrics name Chromecast-NoLinks.
                    onError(new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.COLLECTION)
                            .metricsName("Chromecast-NoLinks")
                            .description("No usable MediaLinks." + getLoggerSuffix())
                            .mediaItem(mediaItem)
                            .autoRetry(true)));
                } else {
                    logger.debug("ASDF: loadMediaLinks() - fetch MediaLinks instanceId:" + instanceId);
                    // Requests links only of the types the controller supports, with automatic bit
                    // rate. Nothing is awaited here; this class reacts through its
                    // onMediaLinksChanged and onErrorFetchingMediaLinks overrides.
                    mediaItem.fetchMediaLinks(BitRateSelection.AUTO, true, getSupportedLinkTypes());

                }
            } else {
                logger.debug("ASDF: loadMediaLinks() - MediaLink exists." + getLoggerSuffix() + " instanceId:" + instanceId);
                // An existing usable link is handled exactly like newly fetched links.
                onMediaLinksChanged();
            }
        }
    }

    // creates the album art uri in the background
    private void loadAlbumArtUri() {
        // albumArtLoaded becomes true only after the background job has run.
        if(albumArtLoaded) {
            return;
        }
        ThreadUtils.postInBackground(new Runnable() {
            @Override
            public void run() {
                logger.debug("Loading album art uri. " + getLoggerSuffix() + " instanceId:" + instanceId);
                // Creates the image at 1400 by 1400, the same size getTrackInformation later
                // reads, so the track information can carry the art URL.
                mediaItem.createImageUri(1400,1400);
                albumArtLoaded = true;
            }
        });
    }

    /**
     * Returns null when the link, its URI or its type is missing; loadTrackOnChromecast turns null
     * into a TERMINATED status.
     */
    private TrackInformation getTrackInformation() {
        MediaLink mediaLink = getMediaLink(true);
        if(mediaLink == null
                || mediaLink.getUri() == null
                || mediaLink.getType() == null){
            logger.error("Unable to construct TrackInformation, invalid MediaLink");
            return null;
        }

        long
                trackDuration = mediaItem.getDurationMillis();
        String
                trackTitle = mediaItem.getName(),
                trackArtistName = mediaItem.getArtistName(),
                trackAlbumName = mediaItem.getAlbumName();
        // Null if no image of this size exists yet, in which case the art URL sent to the receiver
        // is null.
        Uri albumArtUrl = mediaItem.getImageUri(1400, 1400);

        //Strings for use after
        String
                trackStreamingUrl = mediaLink.getUri().toString(),
                trackAlbumArtUrl = (albumArtUrl != null ? albumArtUrl.toString() : null);
        // Maps the link type to a StreamType by its metrics name. Enum valueOf throws
        // IllegalArgumentException if no constant has that name.
        StreamType streamType = StreamType.valueOf(mediaLink.getType().getMetricsName());
        logger.debug("ASDF: trackTitle: " + trackTitle + " instanceId:" + instanceId);
        logger.debug("ASDF: trackStreamingUrl: " + trackStreamingUrl + " instanceId:" + instanceId);
        logger.debug("ASDF: trackArtistName: " + trackArtistName + " instanceId:" + instanceId);
        logger.debug("ASDF: trackAlbumName: " + trackAlbumName + " instanceId:" + instanceId);
        logger.debug("ASDF: trackDuration: " + trackDuration + " instanceId:" + instanceId);
        logger.debug("ASDF: trackAlbumArtUrl: " + trackAlbumArtUrl + " instanceId:" + instanceId);
        logger.debug("ASDF: streamType: " + streamType + " instanceId:" + instanceId);

        return new TrackInformation(
                trackTitle,
                trackArtistName,
                trackAlbumName,
                trackDuration,
                trackStreamingUrl,
                trackAlbumArtUrl,
                streamType
        );
    }

    /**
     * Called from play, from onMediaLinksChanged, after a token fetch and after a link failure.
     * Guards make repeat calls harmless.
     */
    private void loadTrackOnChromecast() {
        logger.debug("ASDF: loadTrackOnChromecast() " + getLoggerSuffix() + " instanceId:" + instanceId);
        if (trackLoadingOnChromecast) {
            logger.debug("Track already loading.");
            return;
        }
        if (trackLoadedOnChromecast) {
            logger.debug("Track already loaded.");
            return;
        }
        if(!mediaLinksLoaded) {
            logger.warn("ASDF: mediaLink is not loaded. Aborting... " + getLoggerSuffix() + " instanceId:" + instanceId);
            return;
        }

        // Set before the token fetch, so calls made while the background fetch runs return at the
        // first guard.
        trackLoadingOnChromecast = true;

        // First pass: start the token fetch and stop. When it succeeds, fetchOAuthToken clears the
        // loading flag and calls this method again, and the second pass finds the token and
        // continues.
        if(oAuthToken == null) {
            fetchOAuthToken();
            return;
        }

        // Built before the token is cleared below, because buildCustomData reads oAuthToken.
        CustomData customData = buildCustomData();

        final TrackInformation trackInformation = getTrackInformation();
        if(trackInformation == null) {
            // Clearing the flag lets a later attempt start; this failure is final for the request,
            // with auto retry disabled.
            trackLoadingOnChromecast = false;
            setPlayRequestStatus(PlayRequestStatus.TERMINATED, new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.COLLECTION)
                    .metricsName("Chromecast-NoLinks")
                    .description("MediaItem has no valid MediaLinks")
                    .mediaItem(mediaItem)
                    .autoRetry(false)));
            return;
        }

        // Starts the receiver at the tracked position, or 0 without a tracker. For example, a seek
        // to 30000 ms before loading makes the track start at 30000 ms.
        long position = (getPositionTracker() == null ? 0L : getPositionTracker().getCurrentPosition());

        oAuthToken = null; // the token is used for a single load only

        logger.warn("ASDF: Loading track  " + getLoggerSuffix() + " position: " + position + " instanceId:" + instanceId);
        // The listener outlives this call and drives the player's status and tracker for as long
        // as the receiver reports events for this load.
        mChromecastController.loadTrack(trackInformation, customData, false, position, new PlaybackListener() {
            @Override
            public void onLoadSuccess() {
                logger.debug("ASDF: onLoadSuccess() " + getLoggerSuffix() + " instanceId:" + instanceId);
                long trackDuration = mediaItem.getDurationMillis();
                // take the duration from the Chromecast if the mediaItem has none
                if (trackDuration <= 0L) {
                    // Only a missing or zero duration is replaced by the one the receiver reports.
                    mediaItem.setDurationMillis(mChromecastController.getDuration());
                }
                // Set before starting or pausing, because both helpers return early while
                // trackLoadedOnChromecast is false.
                trackLoadedOnChromecast = true;
                trackLoadingOnChromecast = false;

                // If the user paused during the load, the receiver is paused right away instead of
                // playing.
                if(shouldBePlaying()) {
                    startPlaybackOnChromecast();
                } else {
                    pausePlaybackOnChromecast();
                }

                setPlayRequestStatus(getPlayRequestStatus().onBufferingComplete());
                // The playback-started event is sent only when the item has an id to report.
                if(mediaItem.getMediaItemId() != null) {
                    logger.debug("ASDF: sending playback started flex event " + getLoggerSuffix() + " instanceId:" + instanceId);
                    FlexEvent flexEvent = FlexEvent.builder("chromecastTrackPlaybackStarted")
                            .withFlexStr1(mediaItem.getMediaItemId().getId())
                            .withFlexStr2(mediaItem.getName())
                            .build();
                    sendFlexEvent(flexEvent);
                }
            }

            @Override
            public void onLoadError(int errorCode) {
                logger.debug("ASDF: onLoadError() " + errorCode + " " + getLoggerSuffix() + " instanceId:" + instanceId);
                // Both flags are cleared for every error code, so a later call can start a new
                // load.
                trackLoadedOnChromecast = false;
                trackLoadingOnChromecast = false;

                // Only code 2100, and only while not TERMINATED, triggers a retry. Any other code
                // just clears the flags and leaves the status unchanged.
                if (errorCode == 2100
                        && getPlayRequestStatus() != PlayRequestStatus.TERMINATED) {
                    // Marks the current link as failed, then asks for another. Each retry consumes
                    // one link, so the recursion ends when getMediaLink(false) returns null.
                    linkFailed();
                    if(getMediaLink(false) != null) {
                        logger.debug("ASDF: onLoadError()1 " + errorCode + " " + getLoggerSuffix() + " instanceId:" + instanceId);
                        loadTrackOnChromecast();
                    } else {
                        logger.error("ASDF: onLoadError()2 " + errorCode + " " + getLoggerSuffix() + " instanceId:" + instanceId);
                        setPlayRequestStatus(PlayRequestStatus.TERMINATED,
                                new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.COLLECTION)
                                .metricsName("Chromecast-LoadingLinks")
                                .description("Exception loading track on Chromecast: " + errorCode)
                                .mediaItem(mediaItem)
                                .autoRetry(true)));
                    }
                }
            }

            @Override
            public void onPlaybackComplete() {
                logger.debug("ASDF: onPlaybackComplete() " + getLoggerSuffix() + " instanceId:" + instanceId);
                // Flushing first makes getPositionMillis read the tracker, since
                // trackLoadedOnChromecast is now false.
                flush();
                getPositionTracker().pause(getPositionMillis());
                // MEDIA_ITEM_END marks a natural end of the track, not a user action.
                setPlayRequestStatus(PlayRequestStatus.TERMINATED, null, ChangeReason.MEDIA_ITEM_END);
                if(mediaItem != null && mediaItem.getMediaItemId() != null) {
                    logger.debug("ASDF: sending playback completion flex event " + getLoggerSuffix() + " instanceId:" + instanceId);
                    FlexEvent flexEvent = FlexEvent.builder("chromecastTrackPlaybackCompleted")
                            .withFlexStr1(mediaItem.getMediaItemId().getId())
                            .withFlexStr2(mediaItem.getName())
                            .build();
                    sendFlexEvent(flexEvent);
                }
            }

            @Override
            public void onRemotePlay() {
                logger.debug("ASDF: onRemotePlay() getPlayRequestStatus() " + getPlayRequestStatus() + getLoggerSuffix() + " instanceId:" + instanceId);
                // Another sender resumed playback: only PAUSED maps to RENDERING, and the tracker
                // restarts at the receiver's current position.
                if(getPlayRequestStatus() == PlayRequestStatus.PAUSED) {
                    setPlayRequestStatus(PlayRequestStatus.RENDERING);
                }
                if (getPositionTracker() != null) {
                    getPositionTracker().start(getPositionMillis());
                }
            }

            @Override
            public void onRemotePause() {
                logger.debug("ASDF: onRemotePause() getPlayRequestStatus(): " + getPlayRequestStatus() + getLoggerSuffix() + " instanceId:" + instanceId);
                // Another sender paused playback: only RENDERING is moved through onPause(), and
                // the tracker is frozen at the current position.
                if(getPlayRequestStatus() == PlayRequestStatus.RENDERING) {
                    setPlayRequestStatus(getPlayRequestStatus().onPause());
                }
                if (getPositionTracker() != null) {
                    getPositionTracker().pause(getPositionMillis());
                }
            }
        });
    }

    private void pausePlaybackOnChromecast() {
        logger.debug("ASDF: pausePlaybackOnChromecast()" + getLoggerSuffix() + " instanceId:" + instanceId);
        if (!trackLoadedOnChromecast) {
            logger.debug("ASDF: pausePlaybackOnChromecast() - track not loaded. " + getLoggerSuffix() + " instanceId:" + instanceId);
            return;
        }
        // The tracker is frozen before the connection check, so the local position stops even when
        // the receiver is unreachable.
        if(getPositionTracker() != null) {
            getPositionTracker().pause(getPositionMillis());
        }
        if(!mChromecastController.isConnected()) {
            return;
        }
        mChromecastController.pause(new SimpleListener() {
            @Override
            public void onSuccess() {
                logger.debug("ASDF: onSuccess() for pausePlaybackOnChromecast()" + getLoggerSuffix() + " instanceId:" + instanceId);
            }

            @Override
            public void onError(int errorCode) {
                logger.debug("ASDF: onError() for pausePlaybackOnChromecast(): " + errorCode + " " + getLoggerSuffix() + " instanceId:" + instanceId);
                // A failed pause flushes the flags, so the next play reloads links and the track.
                flush();
            }
        });
    }

    private void startPlaybackOnChromecast() {
        logger.debug("ASDF: startPlaybackOnChromecast()" + getLoggerSuffix() + " instanceId:" + instanceId);
        if (!trackLoadedOnChromecast) {
            logger.warn("ASDF: startPlaybackOnChromecast() - track not loaded. " + getLoggerSuffix() + " instanceId:" + instanceId);
            return;
        }
        mChromecastController.play(
                new SimpleListener() {
                    @Override
                    public void onSuccess() {
                        logger.debug("ASDF: onSuccess() for startPlaybackOnChromecast() " + getLoggerSuffix() + " instanceId:" + instanceId);
                        // The tracker starts counting only after the receiver confirms playback.
                        getPositionTracker().start();

                    }
                    @Override
                    public void onError(int errorCode) {
                        logger.debug("ASDF: onError() for startPlaybackOnChromecast() " + errorCode + " " + getLoggerSuffix() + " instanceId:" + instanceId);
                        getPositionTracker().pause();
                        // On failure the tracker stops and the status moves through onError().
                        setPlayRequestStatus(getPlayRequestStatus().onError());
                    }
                }
        );
    }

    private void seekPlaybackOnChromecast(long seekPostion, final boolean wasPlaying) {
        logger.debug("ASDF: seekPlaybackOnChromecast(" + seekPostion + ")" + getLoggerSuffix() + " instanceId:" + instanceId);
        if (!trackLoadedOnChromecast) {
            logger.debug("ASDF: seekPlaybackOnChromecast() - track not loaded. " + getLoggerSuffix() + " instanceId:" + instanceId);
            return;
        }
        final long currentSeekRequest;
        // Each seek captures its own number. With seeks A then B, A's reply finds seekRequest at
        // 2, not 1, and changes nothing.
        currentSeekRequest = ++seekRequest;
        long currentPosition = mChromecastController.getPosition();
        // The tracker stays paused until the latest seek completes with a status that should be
        // playing. It then restarts from the seek target, or from the receiver's position on error.
        getPositionTracker().pause();
        // seek only if seek position != current playback position
        if(currentPosition != seekPostion) {
            // Seeking to the position already playing skips the receiver and settles the seek
            // below.
            mChromecastController.seek(seekPostion, new SimpleListener() {
                @Override
                public void onSuccess() {
                    logger.debug("ASDF: onSuccess() for seekPlaybackOnChromecast() " + getLoggerSuffix() + " instanceId:" + instanceId);
                    // check to see if we are still on most recent seek request
                    if (seekRequest == currentSeekRequest) {
                        // The status is restored only if it is still SEEKING; a pause that arrived
                        // meanwhile is left in place.
                        if (getPlayRequestStatus() == PlayRequestStatus.SEEKING) {
                            setPlayRequestStatus(wasPlaying ? PlayRequestStatus.RENDERING : PlayRequestStatus.PAUSED, null);
                        }
                        if (getPlayRequestStatus().shouldBePlaying()) {
                            getPositionTracker().start(seekPostion);
                        }
                    }
                }

                @Override
                public void onError(int errorCode) {
                    // Code 2103 returns without touching status or tracker, so both stay as the
                    // seek left them until another seek's reply settles them.
                    if (errorCode == 2103) {
                        logger.debug("seek already in progress");
                        return;
                    }
                    logger.debug("ASDF: onError() for seekPlaybackOnChromecast() " + errorCode + " " + getLoggerSuffix() + " instanceId:" + instanceId);
                    if (seekRequest == currentSeekRequest) {
                        if (getPlayRequestStatus() == PlayRequestStatus.SEEKING) {
                            setPlayRequestStatus(wasPlaying ? PlayRequestStatus.RENDERING : PlayRequestStatus.PAUSED, null);
                        }
                        if (getPlayRequestStatus().shouldBePlaying()) {
                            // After a failed seek the target was not reached, so the tracker
                            // restarts from the position the receiver reports.
                            getPositionTracker().start(getPositionMillis());
                        }
                    }
                }
            });
        } else {
            // Same settling as a successful reply, applied at once because no request was sent.
            if (getPlayRequestStatus() == PlayRequestStatus.SEEKING) {
                setPlayRequestStatus(wasPlaying ? PlayRequestStatus.RENDERING : PlayRequestStatus.PAUSED, null);
            }
            if (getPlayRequestStatus().shouldBePlaying()) {
                getPositionTracker().start(seekPostion);
            }
        }
    }

    /**
     * Drops the event silently when there is no playback config or no metrics sender.
     */
    private void sendFlexEvent(FlexEvent flexEvent){
        logger.debug("ASDF: sendFlexEvent() - name: " + flexEvent.getEventName() + ", attributes: " + StringUtils.toString(flexEvent.getEventAttributes()) + " instanceId:" + instanceId);
        PlaybackConfig config = Playback.getInstance().getPlaybackConfig();
        if(config == null){
            logger.debug("ASDF: no playback config() - name: " + flexEvent.getEventName() + ", attributes: " + StringUtils.toString(flexEvent.getEventAttributes()) + " instanceId:" + instanceId);
            return;
        }
        MTSMetricsSender mtsMetricsSender = config.getMTSMetricsSender();
        if(mtsMetricsSender != null){
            logger.debug("ASDF: sendFlexEvent()2 - name: " + flexEvent.getEventName() + ", attributes: " + StringUtils.toString(flexEvent.getEventAttributes()));
            mtsMetricsSender.sendMetricsEvent(flexEvent);
        }
    }

    private void fetchOAuthToken() {
        // The token is retrieved off the main thread; the flag reset and reload happen back on the
        // main thread.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                logger.debug("ASDF: Fetching OAuthToken" + getLoggerSuffix() + " instanceId:" + instanceId);
                // On failure retrieveOAuthToken has already scheduled the error report, so nothing
                // more is done here.
                if (!retrieveOAuthToken()) {
                    return;
                }
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        trackLoadingOnChromecast = false; // allow loadTrackOnChromecast() to initiate load
                        loadTrackOnChromecast();
                    }
                });
            }
        });
    }

    /**
     * Creates a new provider for each call and stores the access token in oAuthToken. Returns
     * false after scheduling an error on failure.
     */
    private boolean retrieveOAuthToken() {
        Context context = getPlaybackConfig().getContext();
        OAuthProviderMAPR5 oAuthProvider = new OAuthProviderMAPR5(context);
        try {
            oAuthToken = oAuthProvider.getOAuthInfo().accessToken;
            return true;
        } catch (AuthenticationException e) {
            logger.debug("ASDF: retrieveOAuthToken() failed");
            final PlaybackException oAuthException = new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.COLLECTION)
                    .description("Problem retrieving OAuthToken")
                    .mediaItem(mediaItem)
                    .autoRetry(true)
            );
            // On the main thread, the loading flag is cleared so a later play can retry, then the
            // error is reported with auto retry enabled.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    trackLoadingOnChromecast = false;
                    onError(oAuthException);
                }
            });
            return false;
        }
    }

    /**
     * Build custom data for Cast loading.
     * @return Custom data for Cast loading.
     */
    private CustomData buildCustomData() {
        // Client identification supplies the ids, app version and marketplace sent to the receiver
        // with the load.
        ClientIdentification data = getPlaybackConfig().getClientIdentification();
        String id;
        MediaItem.Type type = mediaItem.getType();
        // The id type follows the item type: URL for ads, OWNED for owned content, ASIN otherwise.
        // An empty string is the default when that id is absent.
        if (MediaItem.Type.AD_CONTENT.equals(type)) {
            id = MediaItem.getMediaItemIdString(this.mediaItem, MediaItemId.Type.URL, "");
        } else if (MediaItem.Type.OWNED_CONTENT.equals(type)) {
            id = MediaItem.getMediaItemIdString(this.mediaItem, MediaItemId.Type.OWNED, "");
        } else {
            id = MediaItem.getMediaItemIdString(this.mediaItem, MediaItemId.Type.ASIN, "");
        }
        // The marketplace region is resolved from the client's marketplace id.
        Marketplace marketplace = MarketplaceResolver.lookupByObfuscatedId(data.getMarketplaceID());
        String chromecastDeviceId = mChromecastController.getChromecastDeviceId();
        logger.info("chromecast customData: itemId: " + id);

        // Carries the single-use token read from oAuthToken together with the receiver's device id
        // and the enabled track types.
        return CustomData.builder()
                .withItemId(id)
                .withToken(this.oAuthToken)
                .withClientId(data.getClientID())
                .withClientAppVersion(data.getAppVersion())
                .withCustomerId(data.getCustomerID())
                .withDeviceId(data.getDeviceID())
                .withDeviceTypeId(data.getDeviceTypeID())
                .withMarketplaceRegion(marketplace.getRegion())
                .withChromecastDeviceId(chromecastDeviceId)
                .withEnabledTrackTypes(enabledTrackTypes())
                .build();
    }
    /**
     * LOW, MEDIUM and HIGH map to the lists without "HD"; every other value maps to the "HD"
     * lists. For example, HIGH with spatial gives SD, LD, 3D, and AUTO without spatial gives HD,
     * SD, LD. A null bitRate makes the switch throw NullPointerException.
     */
    @NonNull
    public static List<String> enabledTrackTypes(BitRateSelection bitRate, boolean isSpatial) {
        switch (bitRate) {
            case LOW:
            case MEDIUM:
            case HIGH:
                return isSpatial ? TYPES_SD_PLUS_3D : TYPES_SD;
            default:
                return isSpatial ? TYPES_HD_PLUS_3D : TYPES_HD;
        }
    }
    /**
     * @return enabled track types for this request.
     */
    private List<String> enabledTrackTypes() {
        // Applies the static mapping to this player's current bit rate selection and spatial
        // setting.
        return enabledTrackTypes(getBitRateSelection(), isSpatialEnabled());
    }
    /**
     * Converts the stream types supported by Cast into MediaLink.Types.
     * @return list of MediaLink.Types supported by Cast
     */
    private List<MediaLink.Type> getSupportedLinkTypes() {
        // Converts each Cast stream type to a MediaLink type by enum name, building a new list on
        // every call.
        List<StreamType> castTypes = ChromecastController.getInstance().getSupportedStreamTypes();
        List<MediaLink.Type> mediaLinkTypes = new ArrayList<MediaLink.Type>();
        for (StreamType type : castTypes) {
            mediaLinkTypes.add(MediaLink.Type.getType(type.name()));
        }
        return mediaLinkTypes;
    }
}
