/*
 * Re-applies the user's stored download and streaming quality choices to the playback engine after
 * subscription benefits change. The public method queues work on the application's background
 * handler. That work refreshes the downloader's config, then runs the three private checks. Each
 * check reads a stored preference, downgrades it when the subscription is not isKatana(), writes
 * the downgrade back and returns it. The Wi-Fi and OTA bitrates are then converted and set on the
 * shared Playback config.
 */
package com.amazon.mp3.playback;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.DownloadQualityPreferences;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.helper.UserPreferenceProvider;
import com.amazon.mp3.net.dmls.StreamingBitrate;
import com.amazon.mp3.playback.harley.HarleyDownloadProperties;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.media.playback.Playback;

public class HarleyUserPreferencesUpdater {

    private static final String TAG = "HarleyUserPreferencesUpdater";
    private final UserPreferenceProvider mUserPreferenceProvider;
    private final Context mContext;
    public HarleyUserPreferencesUpdater(Context context) {
        mContext = context;
        mUserPreferenceProvider = new UserPreferenceProvider(context);
    }

    public void updateUserQualityPreferences() {
        Log.info(TAG, "Updating the download/streaming configuration in Harley as User benefits have changed");

        new HarleyDownloadProperties();

        // postAtFrontOfQueue runs this work ahead of anything already queued on the background
        // handler, and the caller returns before any preference is read or written.
        AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                MusicDownloader.getInstance(mContext).updateHarleyConfig();
                // Called here for its side effect: a stored AUTO download quality is rewritten to
                // HIGH for a subscription without isKatana().
                getUserApplicableDownloadSettingSelected();

                // Set bitrates
                Playback.getInstance().getPlaybackConfig().setBitRateSelectionForWifi(getUserApplicableBitrateSelectedForWifi().convertToBitRateSelection());
                Playback.getInstance().getPlaybackConfig().setBitRateSelectionForOTA(getUserApplicableBitrateSelectedForOTA().convertToBitRateSelection());
            }
        });
    }

    /**
     * Returns the stored Wi-Fi bitrate, except that KATANA on a subscription without isKatana() is
     * replaced by AUTO and saved, so later reads also see AUTO. Example: stored KATANA, isKatana()
     * false → AUTO is saved and returned; stored HIGH → HIGH is returned unchanged.
     */
    private StreamingBitrate getUserApplicableBitrateSelectedForWifi() {
        StreamingBitrate wifiBitrateSelection = mUserPreferenceProvider.getCurrentStreamingBitrateForWifi();
        if (wifiBitrateSelection == StreamingBitrate.KATANA && !UserSubscriptionUtil.getUserSubscription().isKatana()){
            wifiBitrateSelection = StreamingBitrate.AUTO;
            mUserPreferenceProvider.setStreamingBitrateForWifi(wifiBitrateSelection);
        }
        return wifiBitrateSelection;
    }

    /**
     * Same rule as the Wi-Fi check, applied to the over-the-air preference, which is stored
     * separately so each can be downgraded on its own.
     */
    private StreamingBitrate getUserApplicableBitrateSelectedForOTA() {
        StreamingBitrate OTABitrateSelection = mUserPreferenceProvider.getCurrentStreamingBitrateForOTA();
        if (OTABitrateSelection == StreamingBitrate.KATANA && !UserSubscriptionUtil.getUserSubscription().isKatana()) {
            OTABitrateSelection = StreamingBitrate.AUTO;
            mUserPreferenceProvider.setStreamingBitrateForOTA(OTABitrateSelection);
        }
        return OTABitrateSelection;
    }

    /**
     * AUTO is downgraded to HIGH, not to another AUTO, and saved when the subscription is not
     * isKatana(); any other stored value comes back unchanged.
     */
    private DownloadQualityPreferences getUserApplicableDownloadSettingSelected() {
        DownloadQualityPreferences downloadSettingSelected = mUserPreferenceProvider.getCurrentDownloadQualityPreference();
        if (downloadSettingSelected == DownloadQualityPreferences.AUTO && !UserSubscriptionUtil.getUserSubscription().isKatana()) {
            downloadSettingSelected = DownloadQualityPreferences.HIGH;
            mUserPreferenceProvider.setDownloadQualityPreference(downloadSettingSelected);
        }
        return downloadSettingSelected;
    }

}
