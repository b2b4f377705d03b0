/*
 * Decides whether a downloaded track has to be downloaded again. It compares the playback quality
 * of the stored item against the download-quality preference, the track's current content
 * encodings and the spatial-mode setting, using RedownloadStateEvaluator. Only a DRM track with a
 * non-blank identifier, for a user whose subscription reports isKatana, is ever checked; every
 * other call returns false.
 */
package com.amazon.mp3.download.helper;

import android.content.Context;

import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.download.DownloadQualityPreferences;
import com.amazon.mp3.download.HarleyDownloadedItem;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.contentEncoding.ContentEncoding;

import java.util.List;

public class RedownloadStateResolver {

    private final Context mContext;
    private final DownloadQualityPreferences mCurrentDownloadQualityPref;
    private static final String TAG = RedownloadStateResolver.class.getSimpleName();

    public RedownloadStateResolver(final Context context) {
        mContext = context;
        // The preference is read once here, so a change made later is not seen by this instance.
        mCurrentDownloadQualityPref = new UserPreferenceProvider(context).getCurrentDownloadQualityPreference();
    }

    /**
     * returns true if the track should be redownloaded.
     * returns false otherwise.
     *
     * @param trackIdentifier      specifies the track identifier
     * @param isDrm                true if the download file is DRM
     * @param currentContentEncodingsList list of available content encodings for this track.
     * @return true if the track should be redownloaded.
     *         false otherwise.
     */
    public boolean shouldRedownloadTrack(final String trackIdentifier, final boolean isDrm, final List<ContentEncoding> currentContentEncodingsList) {
        // Any of these checks failing skips the lookup and falls through to false.
        if (!StringUtil.isNullOrWhiteSpaces(trackIdentifier) && isDrm && UserSubscriptionUtil.getUserSubscription().isKatana()) {
            final HarleyDownloadedItem downloadedItem = MusicDownloader.getInstance(mContext).getDownloadedItem(trackIdentifier, isDrm);
            // With no stored item there is nothing to compare, so the track is not scheduled
            // again.
            if (downloadedItem == null) {
                Log.warning(TAG, "DownloadedItem is null. This is expected when read/write permissions are denied by the user");
                return false;
            }
            final RedownloadStateEvaluator redownloadStateEvaluator = new RedownloadStateEvaluator(
                    downloadedItem.getPlaybackAudioQuality().getPlayerAudioQuality(),
                    mCurrentDownloadQualityPref,
                    currentContentEncodingsList,
                    SettingsUtil.isSpatialModeSettingEnabled(mContext));

            // Redownload when the stored item is no longer offline, even if its quality still
            // fits, or when the evaluator finds the stored quality no longer matches the
            // preference and encodings.
            if (!downloadedItem.isAvailableOffline() || redownloadStateEvaluator.shouldRedownload()) {
                Log.debug(TAG, "Requires redownload of track with identifier %s and download item %s", trackIdentifier, downloadedItem);
                return true;
            }
        }
        return false;
    }

}
