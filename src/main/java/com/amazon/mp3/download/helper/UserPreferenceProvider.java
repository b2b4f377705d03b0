/*
 * Translates between typed download-quality and streaming-bitrate values and the string entry
 * values that SettingsUtil stores, using the held Context for every read and write. Each getter
 * converts the stored string with fromEntryValue, and each setter writes back getEntryValue, so
 * both directions rely on the same entry-value mapping.
 */
package com.amazon.mp3.download.helper;

import android.content.Context;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.download.DownloadQualityPreferences;
import com.amazon.mp3.net.dmls.StreamingBitrate;

public class UserPreferenceProvider {

    private final Context mContext;

    public UserPreferenceProvider(final Context context) {
        this.mContext = context;
    }

    /**
     * Round-trips with setDownloadQualityPreference through the same stored entry value.
     */
    public DownloadQualityPreferences getCurrentDownloadQualityPreference() {
        return DownloadQualityPreferences.fromEntryValue(
                SettingsUtil.getDownloadQualityPreference(mContext));
    }

    public void setDownloadQualityPreference(final DownloadQualityPreferences downloadQualityPreferences) {
        SettingsUtil.setDownloadQualityPreference(mContext, downloadQualityPreferences.getEntryValue());
    }

    /**
     * The Wi-Fi and OTA bitrates are read and written through separate SettingsUtil calls, so
     * setting one leaves the other unchanged.
     */
    public StreamingBitrate getCurrentStreamingBitrateForWifi() {
        return StreamingBitrate.fromEntryValue(
                SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(mContext));
    }

    public StreamingBitrate getCurrentStreamingBitrateForOTA() {
        return StreamingBitrate.fromEntryValue(
                SettingsUtil.getMultiBitrateStreamingPreferenceForOTA(mContext));
    }

    /**
     * A null bitrate throws NullPointerException on getEntryValue before anything is stored.
     */
    public void setStreamingBitrateForWifi(final StreamingBitrate streamingBitrate) {
        SettingsUtil.setMultiBitrateStreamingPreferenceForWifi(mContext, streamingBitrate.getEntryValue());
    }

    public void setStreamingBitrateForOTA(final StreamingBitrate streamingBitrate) {
        SettingsUtil.setMultiBitrateStreamingPreferenceForOTA(mContext, streamingBitrate.getEntryValue());
    }
}
