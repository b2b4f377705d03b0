/*
 * Converts the playback engine's audio attributes and device capability into playback-domain
 * types. Both attribute methods go through the private translate, which maps the quality. It then
 * derives bit depth and sample rate from the name of the mapped enum constant. Null input gives
 * PlaybackAttributes.UNKNOWN, or null for capabilities.
 */
package com.amazon.music.media.playback.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicplayback.AudioAttributes;
import com.amazon.digitalmusicplayback.DeviceCapability;
import com.amazon.digitalmusicplayback.PlayerAudioQuality;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackAudioQuality;
import com.amazon.music.media.playback.PlayerCapabilities;

/**
 * Translates the playback engine's audio attributes into the playback domain's types.
 * Bit depth and sample rate follow from the quality tier (HD: 16 bit, Ultra HD: 24 bit, the
 * number giving the sample rate in kHz); -1 where the tier doesn't tell them.
 */
public final class DomainModelTranslator {

    private static final int HD_BIT_DEPTH = 16;
    private static final int UHD_BIT_DEPTH = 24;
    /**
     * Names whose number is 44 map to 44100 Hz rather than 44 × 1000.
     */
    private static final int CD_SAMPLE_RATE = 44100;

    private DomainModelTranslator() {
    }

    @NonNull
    public static PlaybackAttributes translateCurrrentPlaybackAttributes(@Nullable AudioAttributes attributes) {
        if (attributes == null) {
            return PlaybackAttributes.UNKNOWN;
        }
        return translate(attributes.getCurrentQuality(), attributes.getBitrate());
    }

    @NonNull
    public static PlaybackAttributes translateBestAvailablePlaybackAttributes(@Nullable AudioAttributes attributes) {
        if (attributes == null) {
            return PlaybackAttributes.UNKNOWN;
        }
        PlayerAudioQuality best = attributes.getBestAvailableQuality();
        // The bitrate describes the stream now playing, so the best quality gets it only when that
        // quality is also the current one; otherwise -1.
        int bitrate = best == attributes.getCurrentQuality() ? attributes.getBitrate() : -1;
        return translate(best, bitrate);
    }

    @Nullable
    public static PlayerCapabilities translate(@Nullable DeviceCapability deviceCapability) {
        if (deviceCapability == null) {
            return null;
        }
        int maxBitDepth = deviceCapability.getMaxBitDepth();
        int maxSampleRate = deviceCapability.getMaxSampleRate();
        // Needs at least 16 bit and 44100 Hz. For example, 24 bit at 48000 Hz is HD-capable, while
        // 16 bit at 22050 Hz is not.
        boolean hdCapable = maxBitDepth >= HD_BIT_DEPTH && maxSampleRate >= CD_SAMPLE_RATE;
        return new PlayerCapabilities(hdCapable, maxBitDepth, maxSampleRate);
    }

    @NonNull
    private static PlaybackAttributes translate(@Nullable PlayerAudioQuality quality, int bitrate) {
        PlaybackAudioQuality playbackAudioQuality = PlaybackAudioQuality.fromPlayerAudioQuality(quality);
        // An unknown quality with a known bitrate, say 320, still yields attributes carrying 320,
        // with bit depth and sample rate of -1.
        if (playbackAudioQuality == PlaybackAudioQuality.UNKNOWN && bitrate < 0) {
            return PlaybackAttributes.UNKNOWN;
        }
        return new PlaybackAttributes(playbackAudioQuality, bitrate,
                bitDepthOf(playbackAudioQuality), sampleRateOf(playbackAudioQuality));
    }

    private static int bitDepthOf(PlaybackAudioQuality quality) {
        String name = quality.name();
        if (name.startsWith("UHD")) {
            return UHD_BIT_DEPTH;
        }
        return name.startsWith("HD") ? HD_BIT_DEPTH : -1;
    }

    private static int sampleRateOf(PlaybackAudioQuality quality) {
        String name = quality.name();
        if (!name.startsWith("HD") && !name.startsWith("UHD")) {
            return -1;
        }
        // The text after the first 'D' must be all digits or parseInt throws. A name such as UHD96
        // gives 96, hence 96000 Hz.
        int khz = Integer.parseInt(name.substring(name.indexOf('D') + 1));
        return khz == 44 ? CD_SAMPLE_RATE : khz * 1000;
    }
}
