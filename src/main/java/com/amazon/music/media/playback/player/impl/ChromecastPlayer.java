/*
 * Plays media through a cast receiver: it extends MultiplexPlayer with the
 * ChromecastMediaItemPlayer factory and stops honoring audio focus. A listener on the shared
 * ChromecastController turns each pair of reported attributes into PlaybackAttributes, stores
 * both, then notifies observers. onConnect seeds the stored bit rate, spatial and loudness
 * settings from the config and pushes loudness to the controller. Later config changes are
 * compared with those stored values, and an update goes to the receiver only when something
 * differs.
 */
package com.amazon.music.media.playback.player.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.amazon.digitalmusicplayback.PlayerAudioQuality;
import com.amazon.music.chromecast.ChromecastController;
import com.amazon.music.chromecast.ChromecastNerdStats;
import com.amazon.music.chromecast.CustomData;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackAudioQuality;
import com.amazon.music.media.playback.PlayerCapabilities;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.config.PlaybackConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChromecastPlayer extends MultiplexPlayer {
    private static final Logger LOG = LoggerFactory.getLogger(ChromecastPlayer.class);

    private final ChromecastController controller;
    /**
     * Fixed capabilities returned by getPlayerCapabilities whatever the connected receiver
     * reports.
     */
    private static final PlayerCapabilities CHROMECAST_RECEIVER_APP_CAPABILITIES = new PlayerCapabilities(true, 16, 48000);

    /**
     * These three hold the last settings seeded or sent for the receiver and are the baseline for
     * detecting config changes; they stay at null/false until onConnect runs.
     */
    private BitRateSelection bitRateSelectionForWifi;
    private boolean spatialEnabled;
    private boolean loudnessNormalizationEnabled;

    /**
     * Both attribute fields stay UNKNOWN until the controller first reports, and each report
     * replaces them outright.
     */
    private PlaybackAttributes currentPlaybackAttributes = PlaybackAttributes.UNKNOWN;
    private PlaybackAttributes dynamicBestAvailablePlaybackAttributes = PlaybackAttributes.UNKNOWN;

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    static ChromecastController.OnPlaybackAttributesChangeListener makeOnPlaybackAttributesChangeListener(ChromecastPlayer player) {
        // Both fields are converted and assigned before the notify call, so observers never see a
        // new current value paired with an old best-available value.
        return new ChromecastController.OnPlaybackAttributesChangeListener() {
            @Override
            public void onPlaybackAttributesChange(ChromecastNerdStats.ChromecastPlaybackAttributes chromecastPlaybackAttributes, ChromecastNerdStats.ChromecastPlaybackAttributes dynamicBestAvailableAttributes) {
                player.currentPlaybackAttributes = convertChromecastPlaybackAttributes(chromecastPlaybackAttributes);
                player.dynamicBestAvailablePlaybackAttributes = convertChromecastPlaybackAttributes(dynamicBestAvailableAttributes);
                player.notifyPlaybackAttributesChanged();
            }
        };
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    static PlaybackAttributes convertChromecastPlaybackAttributes(@NonNull ChromecastNerdStats.ChromecastPlaybackAttributes chromecastAttributes) {
        // UNKNOWN is matched by identity and short-circuits before valueOf is tried on its quality
        // string.
        if (chromecastAttributes == ChromecastNerdStats.ChromecastPlaybackAttributes.UNKNOWN) {
            return PlaybackAttributes.UNKNOWN;
        }

        try {
            // A quality string that names no PlayerAudioQuality constant makes valueOf throw
            // IllegalArgumentException, caught below, so an unrecognized value becomes UNKNOWN
            // instead of escaping the listener.
            final PlayerAudioQuality playerAudioQuality = PlayerAudioQuality.valueOf(chromecastAttributes.playerAudioQuality());
            return new PlaybackAttributes(PlaybackAudioQuality.fromPlayerAudioQuality(playerAudioQuality),
                    chromecastAttributes.bitrate(),
                    chromecastAttributes.bitDepth(),
                    chromecastAttributes.sampleRate());
        } catch (IllegalArgumentException e) {
            LOG.error("Unable to interpret player audio quality from Chromecast: " + chromecastAttributes.playerAudioQuality());
            return PlaybackAttributes.UNKNOWN;
        }
    }

    @Override
    public @NonNull PlaybackAttributes getCurrentPlaybackAttributes() {
        return currentPlaybackAttributes;
    }

    @Override
    public @NonNull PlaybackAttributes getDynamicBestAvailablePlaybackAttributes() {
        return dynamicBestAvailablePlaybackAttributes;
    }

    @Override
    public @NonNull PlayerCapabilities getPlayerCapabilities() {
        return CHROMECAST_RECEIVER_APP_CAPABILITIES;
    }

    public ChromecastPlayer(@NonNull Context context) {
        super(context, ChromecastMediaItemPlayer.FACTORY);
        setHonorAudioFocus(false);

        controller = ChromecastController.getInstance();
        // The listener captures this instance, so attributes reported by the shared controller
        // update this player's fields.
        controller.setOnPlaybackAttributesChangeListener(makeOnPlaybackAttributesChangeListener(this));
    }

    @Override
    protected void onConfigurationChanged() {
        super.onConfigurationChanged();
        LOG.info("onConfigurationChanged()");

        // Passes the live controller and config to a package-visible method so tests can supply
        // their own.
        innerOnConfigurationChanged(controller, getPlaybackConfig());
    }

    /**
     * @param controller      here for testing purposes.
     * @param playbackConfig2 here for testing purposes.
     */
    @VisibleForTesting
    void innerOnConfigurationChanged(ChromecastController controller, PlaybackConfig playbackConfig2) {
        // Update enabled track types
        boolean changed = false;
        final BitRateSelection newBitRateSelection = playbackConfig2.getBitRateSelectionForWifi();
        // Enum values are compared by reference; any difference marks the track types as needing a
        // resend.
        if (bitRateSelectionForWifi != newBitRateSelection) {
            bitRateSelectionForWifi = newBitRateSelection;
            changed = true;
        }
        boolean newSpatialEnabled = playbackConfig2.isSpatialEnabled();
        if (spatialEnabled != newSpatialEnabled) {
            spatialEnabled = newSpatialEnabled;
            changed = true;
        }

        // Update normalize volume
        boolean normChanged = false;
        final boolean newLoudnessNormalizationEnabled = playbackConfig2.isLoudnessNormalizationEnabled();
        if (loudnessNormalizationEnabled != newLoudnessNormalizationEnabled) {
            loudnessNormalizationEnabled = newLoudnessNormalizationEnabled;
            normChanged = true;
        }

        // Send the changes to the receiver
        if (changed || normChanged) {
            // Track types are rebuilt only when bit rate or spatial changed; otherwise null goes
            // to the builder. Loudness is always included with its current value. For example, if
            // only spatial flips to true, the list comes from the unchanged bit rate plus true.
            List<String> enabledTrackTypes = changed ? ChromecastMediaItemPlayer.enabledTrackTypes(bitRateSelectionForWifi, spatialEnabled) : null;
            controller.handlePlaybackUpdate(CustomData.Update.builder().withEnabledTrackTypes(enabledTrackTypes).withNormalizeLoudness(loudnessNormalizationEnabled).build());
        }
    }

    @Override
    protected void onConnect() {
        super.onConnect();
        innerOnConnect(controller, getPlaybackConfig());
    }

    @VisibleForTesting
    void innerOnConnect(ChromecastController controller, PlaybackConfig config) {
        // Grab the playback config for initialization of the enabled track types and normalize message.
        bitRateSelectionForWifi = config.getBitRateSelectionForWifi();
        spatialEnabled = config.isSpatialEnabled();
        loudnessNormalizationEnabled = config.isLoudnessNormalizationEnabled();
        // Only loudness is pushed at connect; the stored bit rate and spatial flags become the
        // baseline, so a later config identical to this one sends nothing.
        controller.setNormalizeLoudness(loudnessNormalizationEnabled);
    }
}
