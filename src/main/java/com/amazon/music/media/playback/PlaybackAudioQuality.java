package com.amazon.music.media.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicplayback.PlayerAudioQuality;

/**
 * The audio quality tier of the playing content: standard (LOW to HIGH), HD and UHD tiers by
 * sample rate, and the 3D tiers (Dolby Atmos, 360 Reality Audio). Each tier carries the player's
 * audio quality of the same name.
 */
public enum PlaybackAudioQuality {
    UNKNOWN,
    LOW,
    MEDIUM,
    HIGH,
    HD44,
    HD48,
    HD96,
    HD192,
    UHD44,
    UHD48,
    UHD96,
    UHD192,
    THREE_DIMENSIONAL,
    THREED_DATMOS_LOW,
    THREED_DATMOS_MED,
    THREED_DATMOS_HIGH,
    THREED_S360RA_L0,
    THREED_S360RA_L1,
    THREED_S360RA_L2,
    THREED_S360RA_L3;

    /**
     * Whether this tier needs the HD (katana) subscription: the HD, Ultra HD and 3D tiers.
     */
    public boolean isKatanaQuality() {
        return compareTo(HD44) >= 0;
    }

    /**
     * The player's audio quality of the same name, or its UNKNOWN when the player has no such tier.
     */
    @NonNull
    public PlayerAudioQuality getPlayerAudioQuality() {
        try {
            return PlayerAudioQuality.valueOf(name());
        } catch (IllegalArgumentException e) {
            return PlayerAudioQuality.UNKNOWN;
        }
    }

    /**
     * The tier of the same name as the player's audio quality; UNKNOWN for null or a tier this
     * enum lacks.
     */
    @NonNull
    public static PlaybackAudioQuality fromPlayerAudioQuality(@Nullable PlayerAudioQuality playerAudioQuality) {
        if (playerAudioQuality == null) {
            return UNKNOWN;
        }
        try {
            return valueOf(playerAudioQuality.name());
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }
}
