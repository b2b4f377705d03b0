/*
 * Sends the episode held by Podcast's playback object to the Chromecast through
 * ChromecastController, and mirrors the cast session in two static flags. loadTrackOnChromecast
 * builds the track details and the customer and device data. The listener it passes then keeps the
 * flags in step with load results, completion and remote play or pause. startPlaybackOnChromecast
 * acts only after a load has succeeded and no completion has cleared the loaded flag since, so a
 * load must come first. The setters can also change either flag directly.
 */
package com.amazon.podcast.cast;

import Podcast.MelviVo.v1_0.MediaMetadataElement;

import com.amazon.music.chromecast.ChromecastController;
import com.amazon.music.chromecast.CustomData;
import com.amazon.music.chromecast.PlaybackListener;
import com.amazon.music.chromecast.SimpleListener;
import com.amazon.music.chromecast.StreamType;
import com.amazon.music.chromecast.TrackInformation;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.media.playback.Media;
import com.amazon.podcast.media.playback.Playback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Puts the podcast episode that is playing on a connected Chromecast and keeps two flags about
 * it: whether the episode is loaded there, and whether playback there is paused.
 */
public final class ChromecastMediaProvider {

    private static final Logger logger = LoggerFactory.getLogger("ChromecastMediaProvider");

    /**
     * Volatile because listener callbacks write these flags while other code reads them; volatile
     * makes each write visible to later reads on any thread.
     */
    private static volatile boolean trackLoadedOnChromecast = false;
    private static volatile boolean playbackOnChromecastPaused = false;

    private ChromecastMediaProvider() {
    }

    public static boolean isTrackLoadedOnChromecast() {
        return trackLoadedOnChromecast;
    }

    public static void setTrackLoadedOnChromecast(final boolean loaded) {
        trackLoadedOnChromecast = loaded;
    }

    public static boolean isPlaybackOnChromecastPaused() {
        return playbackOnChromecastPaused;
    }

    public static void setPlaybackOnChromecastPaused(final boolean paused) {
        playbackOnChromecastPaused = paused;
    }

    /**
     * Loads the current episode on the Chromecast at the local playback position and starts it.
     * Does nothing when no episode with a stream is set.
     */
    public static void loadTrackOnChromecast() {
        // The media, duration and position below all come from this one playback object, so the
        // Chromecast gets the same episode and offset that local playback holds.
        final Playback playback = Podcast.getPlayback();
        final Media media = playback.getMedia();
        final MediaMetadataElement metadata = media.getMediaMetadataElement();
        final String streamUri = media.getMediaUri();
        // Only metadata and stream URI are checked; with either missing nothing is sent and both
        // flags keep their current values.
        if (metadata == null || streamUri == null) {
            logger.debug("No podcast episode to load on Chromecast");
            return;
        }
        // The stream is marked PROGRESSIVE, and the duration is taken from local playback rather
        // than from the metadata.
        final TrackInformation trackInformation = new TrackInformation(
                metadata.getTitle(),
                metadata.getSubtitle(),
                metadata.getSubtitle(),
                playback.getPlaybackDuration(),
                streamUri,
                metadata.getArtwork(),
                StreamType.PROGRESSIVE);
        // Customer id, device id, device type, app version and the episode's media id go along
        // with the load as custom data.
        final CustomData customData = CustomData.builder()
                .withCustomerId(Podcast.getUserInfoProvider().customerId())
                .withDeviceId(Podcast.getDeviceInfoProvider().getDeviceIdentity().getDeviceId())
                .withDeviceTypeId(Podcast.getDeviceInfoProvider().getDeviceIdentity().getDeviceTypeId())
                .withClientAppVersion(Podcast.getBuildInfoProvider().getAppVersion())
                .withItemId(media.mediaId())
                .build();

        ChromecastController.getInstance().loadTrack(trackInformation, customData, true,
                playback.getPlaybackPosition(), new PlaybackListener() {
                    @Override
                    public void onLoadSuccess() {
                        // A successful load sets loaded and clears paused, which is what lets
                        // startPlaybackOnChromecast proceed later.
                        trackLoadedOnChromecast = true;
                        playbackOnChromecastPaused = false;
                    }

                    @Override
                    public void onLoadError(final int errorCode) {
                        logger.error("Failed to load podcast episode on Chromecast: {}", errorCode);
                        // A failed load clears only the loaded flag; paused keeps whatever value
                        // it had.
                        trackLoadedOnChromecast = false;
                    }

                    @Override
                    public void onPlaybackComplete() {
                        // Once the episode ends on the Chromecast, startPlaybackOnChromecast
                        // returns early until another load succeeds.
                        trackLoadedOnChromecast = false;
                    }

                    @Override
                    public void onRemotePlay() {
                        // Play and pause done on the Chromecast itself land here, so the paused
                        // flag follows the receiver and not only calls made from this class.
                        playbackOnChromecastPaused = false;
                    }

                    @Override
                    public void onRemotePause() {
                        playbackOnChromecastPaused = true;
                    }
                });
    }

    /**
     * Resumes the loaded episode on the Chromecast.
     */
    public static void startPlaybackOnChromecast() {
        // Without a successful load no play command is sent at all.
        if (!trackLoadedOnChromecast) {
            logger.debug("No podcast episode loaded on Chromecast");
            return;
        }
        ChromecastController.getInstance().play(new SimpleListener() {
            @Override
            public void onSuccess() {
                // Only a confirmed play clears paused; on error both flags stay as they were.
                playbackOnChromecastPaused = false;
            }

            @Override
            public void onError(final int errorCode) {
                logger.error("Failed to start playback on Chromecast: {}", errorCode);
            }
        });
    }
}
