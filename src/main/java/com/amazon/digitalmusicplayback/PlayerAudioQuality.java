package com.amazon.digitalmusicplayback;

/**
 * Audio quality of a track as the playback engine reports it; the names match PlaybackAudioQuality's.
 */
public enum PlayerAudioQuality {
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
    THREED_DATMOS_LOW,
    THREED_DATMOS_MED,
    THREED_DATMOS_HIGH,
    THREED_S360RA_L0,
    THREED_S360RA_L1,
    THREED_S360RA_L2,
    THREED_S360RA_L3,
}
