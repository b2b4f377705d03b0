/*
 * Models the streaming quality setting: each constant holds the value stored in settings, its OTA
 * and Wi-Fi metric event names, and string resources for its label and description. Static lookups
 * turn a stored value or a playback BitRateSelection into a constant and fall back to AUTO, while
 * convertToBitRateSelection maps a constant back.
 */
package com.amazon.mp3.net.dmls;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.music.media.playback.config.BitRateSelection;

public enum StreamingBitrate {
    /**
     * AUTO's stored value is "ALL", not "AUTO".
     */
    AUTO("ALL", "selectAudioQualityAuto", "selectAudioQualityOnWiFiAuto"),
    KATANA("KATANA", "selectAudioQualityHD", "selectAudioQualityOnWiFiHD"),
    HIGH("HIGH", "selectAudioQualityStandard", "selectAudioQualityOnWiFiStandard"),
    LOW("LOW", "selectAudioQualityDataSaver", "selectAudioQualityOnWiFiDataSaver");
    
    
    private String mEntryValue;
    private String metricEventForOTA;
    private String metricEventForWiFi;

    private StreamingBitrate(final String entryValue,String mtsEventForOTA,String mtsEventForWiFi) {
        mEntryValue = entryValue;
        this.metricEventForOTA = mtsEventForOTA;
        this.metricEventForWiFi = mtsEventForWiFi;
    }
    
    public String getEntryValue() {
        return mEntryValue;
    }

    public String getMetricEventForOTA() {
        return metricEventForOTA;
    }

    public String getMetricEventForWIFI() {
        return metricEventForWiFi;
    }
    
    /**
     * All four constants have a case, so -1 is not returned for them.
     */
    public int getEntryResourceId() {
        switch (this) {
        case AUTO :
            return R.string.dmusic_multi_bitrate_streaming_auto;
        case KATANA :
            return R.string.dmusic_multi_bitrate_streaming_HD;
        case HIGH :
            return R.string.dmusic_multi_bitrate_streaming_high;
        case LOW :
            return R.string.dmusic_multi_bitrate_streaming_low;
        default:
            return -1;
        }
    }
    
    public int getEntryResourcedescription() {
        switch (this) {
        case AUTO :
            return R.string.dmusic_multi_bitrate_streaming_auto_description;
        case KATANA :
            return R.string.dmusic_multi_bitrate_streaming_HD_description;
        case HIGH :
            return R.string.dmusic_multi_bitrate_streaming_high_description;
        case LOW :
            return R.string.dmusic_multi_bitrate_streaming_low_description;
        default:
            return -1;
        }
    }
    
    /**
     * Returns the first constant whose stored value equals the argument; null or an unknown value
     * such as "AUTO" gives AUTO.
     */
    public static StreamingBitrate fromEntryValue(Object entryValue) {
        for (StreamingBitrate sb : values()) {
            if (sb.getEntryValue().equals(entryValue)) {
                return sb;
            }
        }
        return AUTO;
    }
    
    /**
     * Get the StreamingBitrate to send to DMLS for the given entry value
     * @param entryValue (will be one of ALL/KATANA/HIGH/LOW)
     * @return StreamingBitrate
     */
    public static StreamingBitrate fromEntryValueForDMLS(Object entryValue) {
        // The stored values are distinct, so the loop finds at most one match even without a
        // break; no match leaves AUTO.
        StreamingBitrate sb = AUTO;
        
        for (StreamingBitrate streamingBitrate : values()) {
            if (streamingBitrate.getEntryValue().equals(entryValue)) {
                sb = streamingBitrate;
            }
        }
        /*
         * KATANA is sent to DMLS as HIGH.
         */
        if(sb == StreamingBitrate.KATANA) {
           sb = StreamingBitrate.HIGH;
        }
        return sb;
    }

    public BitRateSelection convertToBitRateSelection() {

        BitRateSelection bitRate;

        // AUTO falls to the default branch and maps to BitRateSelection.AUTO.
        switch(this) {
        case KATANA:
            bitRate=BitRateSelection.KATANA;
            break;
        case HIGH:
            bitRate=BitRateSelection.HIGH;
            break;
        case LOW:
            bitRate=BitRateSelection.LOW;
            break;
        default:
            bitRate=BitRateSelection.AUTO;
            break;
        }
        return bitRate;
    }

    public static StreamingBitrate fromBitRateSelection(BitRateSelection selectedBitRate) {
        // A null selection throws NullPointerException at the switch; any selection not listed,
        // including AUTO, gives AUTO.
        switch(selectedBitRate) {
        case KATANA:
            return StreamingBitrate.KATANA;
        case HIGH:
        // MEDIUM has no constant here and maps to HIGH, so converting back yields
        // BitRateSelection.HIGH rather than MEDIUM.
        case MEDIUM:
            return HIGH;
        case LOW:
            return LOW;
        default:
            return StreamingBitrate.AUTO;
        }
    }
}
