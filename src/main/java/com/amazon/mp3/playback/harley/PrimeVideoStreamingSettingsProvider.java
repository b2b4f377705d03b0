package com.amazon.mp3.playback.harley;

import android.content.Context;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.music.media.playback.config.VideoStreamingSettingsProvider;

/**
 * The user's video streaming network setting: video may not stream while Wi-Fi is not connected
 * and the video preference is Wi-Fi only. A Wi-Fi-only device is never restricted.
 */
public class PrimeVideoStreamingSettingsProvider implements VideoStreamingSettingsProvider {

    private final Context mContext;

    public PrimeVideoStreamingSettingsProvider(final Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public boolean isStreamingRestricted() {
        if (ConnectivityUtil.isWifiOnlyDevice(mContext)) {
            return false;
        }
        final String streamingPref = SettingsUtil.getStreamingNetworkPreference(
                mContext, StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO);
        return !ConnectivityUtil.isWifiConnected(mContext) && "WIFI_ONLY".equals(streamingPref);
    }
}
