/*
 * Decides which audio-quality badge the now-playing screen shows for the current track, and
 * records per track the best quality found. The Observable entry point reads the controller's
 * current item, its download state and the Wi-Fi or OTA bitrate preference. It resolves the best
 * available quality from the controller, then the content encodings, then SharedPreferences, and
 * hands these to the synchronous chooser. The chooser branches on casting, connectivity, bitrate
 * preference and spatial-audio capability. After a badge is chosen, the best quality is stored
 * under every id of the item, which is what the SharedPreferences fallback reads later. A showcase
 * overlay is gated by a stored flag plus an in-memory static flag.
 */
package com.amazon.mp3.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.net.dmls.StreamingBitrate;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.casting.CastingMediaItem;
import com.amazon.mp3.playback.view.BadgeShowcaseView;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackAttributes;
import com.amazon.music.media.playback.PlaybackAudioQuality;
import com.amazon.music.media.playback.PlaybackController;

import java.util.List;

import rx.Observable;

public class KatanaNPSBadgeProvider {
    private static final String TAG = KatanaNPSBadgeProvider.class.getSimpleName();
    /**
     * Set in memory when the showcase is shown, so a second call in the same process is skipped
     * even if the stored flag was never written; a new process starts it at false again.
     */
    private static boolean hasShownKatanaShowcase = false;

    /**
     * Fetched once at class initialisation for the APP_UI control source and shared by every
     * static method; only the Observable callable checks it for null.
     */
    private static final PlaybackController PLAYBACK_CONTROLLER = Playback.getInstance().getPlaybackController(ControlSource.APP_UI);

    /**
     * Each badge carries a title string id, a detail string id, a bit depth, a frequency value, an
     * accessibility description id and a detail string id used for downloaded tracks. Each _ALERT
     * variant reuses its base badge's title id but points at alert text. STANDARD_ALERT has -1 in
     * both detail slots, so it has no detail text to resolve.
     */
    public enum AudioQualityBadge {
        STANDARD(R.string.dmusic_nps_audio_quality_badge_standard_text,
                R.string.dmusic_audio_stats_sd_quality_message,
                (short)16,
                48.0,
                R.string.dmusic_nps_audio_quality_badge_standard_text,
                R.string.dmusic_audio_stats_sd_quality_message),
        HD(R.string.dmusic_device_audio_hd_quality,
                R.string.dmusic_audio_stats_hd_quality_message,
                (short)16,
                44.1,
                R.string.dmusic_device_audio_hd_quality,
                R.string.dmusic_audio_stats_hd_quality_message),
        UHD(R.string.dmusic_nps_audio_quality_badge_uhd_text,
                R.string.dmusic_audio_stats_uhd_quality_message,
                (short)24,
                192,
                R.string.dmusic_nps_audio_quality_badge_uhd_text,
                R.string.dmusic_audio_stats_uhd_quality_message),
        THREE_DIMENSIONAL(R.string.dmusic_nps_audio_quality_badge_immersive_text,
                R.string.dmusic_audio_stats_uhd_quality_message,
                (short) 24,
                192,
                R.string.dmusic_nps_audio_quality_badge_immersive_text,
                R.string.dmusic_audio_stats_uhd_quality_message),
        DOLBY_ATMOS(R.string.dmusic_badge_nps_atmos_text,
                R.string.dmusic_badge_atmos_description,
                (short) 24,
                192,
                R.string.dmusic_badge_atmos_text,
                R.string.dmusic_badge_atmos_description),
        SONY_360(R.string.dmusic_nerd_stats_360_quality,
                R.string.dmusic_badge_ra360_description,
                (short) 24,
                192,
                R.string.dmusic_badge_ra360_text,
                R.string.dmusic_badge_ra360_description),
        STANDARD_ALERT(R.string.dmusic_nps_audio_quality_badge_standard_text,
                        -1,
                        (short)16,
                        48.0,
                        R.string.dmusic_nps_audio_quality_badge_standard_alert_text,
                        -1),
        HD_ALERT(R.string.dmusic_device_audio_hd_quality,
                R.string.dmusic_audio_stats_hd_alert_quality_message,
                (short)16,
                44.1,
                R.string.dmusic_nps_audio_quality_badge_hd_alert_text,
                R.string.dmusic_audio_stats_hd_download_alert_quality_message),
        UHD_ALERT(R.string.dmusic_nps_audio_quality_badge_uhd_text,
                R.string.dmusic_audio_stats_uhd_alert_quality_message,
                (short)24,
                192,
                R.string.dmusic_nps_audio_quality_badge_uhd_alert_text,
                R.string.dmusic_audio_stats_uhd_download_alert_quality_message),
        DOLBY_ATMOS_ALERT(R.string.dmusic_badge_nps_atmos_text,
                R.string.dmusic_nps_badge_atmos_streaming_alert_quality_message,
                (short) 24,
                192,
                R.string.dmusic_nps_badge_atmos_alert_quality_text,
                R.string.dmusic_nps_badge_atmos_download_alert_quality_message),
        SONY_360_ALERT(R.string.dmusic_nerd_stats_360_quality,
                R.string.dmusic_nps_badge_ra360_streaming_alert_quality_message,
                (short) 24,
                192,
                R.string.dmusic_nps_badge_ra360_alert_quality_text,
                R.string.dmusic_nps_badge_ra360_download_alert_quality_message);

        private int badgeTitleResId;
        private int badgeTextResId;
        private short maxBitDepth;
        private double maxFrequency;

        /**
         * Also a string resource id; for STANDARD, HD, UHD and THREE_DIMENSIONAL it equals the
         * title id, while the others point at separate text.
         */
        private int contentDescription;
        private int badgeTextDownloadedResId;

        AudioQualityBadge(int badgeTitleResId, int badgeTextResId, short maxBitDepth, double maxFrequency,
                          int contentDescription, int badgeTextDownloadedResId) {
            this.badgeTitleResId = badgeTitleResId;
            this.badgeTextResId = badgeTextResId;
            this.maxBitDepth = maxBitDepth;
            this.maxFrequency = maxFrequency;
            this.contentDescription = contentDescription;
            this.badgeTextDownloadedResId = badgeTextDownloadedResId;
        }

        public int getBadgeTitleResId() {
            return badgeTitleResId;
        }

        public int getBadgeTextResId() {
            return badgeTextResId;
        }

        public short getMaxBitDepth() {
            return maxBitDepth;
        }

        public double getMaxFrequency() {
            return maxFrequency;
        }

        public int getContentDescription() {
            return contentDescription;
        }

        public int getBadgeTextDownloadedResId() {
            return badgeTextDownloadedResId;
        }

        /**
         * True for exactly the five _ALERT constants; a new alert constant must be added here or
         * it is treated as a plain badge.
         */
        public boolean isAlert() {
            return (this == STANDARD_ALERT || this == HD_ALERT || this == UHD_ALERT || this == DOLBY_ATMOS_ALERT || this == SONY_360_ALERT);
        }
    }

    /**
     * Builds a lazy Observable: nothing runs until subscription, and the work runs on whatever
     * scheduler the subscriber chooses. The callable yields null when there is no controller, when
     * the item has no ASIN or when a video is playing. It fails with an Exception when both the
     * current and best-available attributes are UNKNOWN, or when an ASIN audio item's max quality
     * resolves to UNKNOWN.
     */
    public static Observable<AudioQualityBadge> getAudioQualityBadge(@NonNull final Context context) {
        // Only the application context is captured by the deferred callable.
        final Context mContext = context.getApplicationContext();
        return Observable.fromCallable(()->{
            if (PLAYBACK_CONTROLLER ==null) {
                return null;
            }
            MediaItem currentMediaItem = PLAYBACK_CONTROLLER.getCurrentMediaItem();
            final Boolean isCurrentMediaItemDownloaded = isCurrentMediaItemDownloaded(currentMediaItem);
            // Wi-Fi versus OTA is decided by the connection state at the moment the callable runs,
            // not when the Observable is built.
            StreamingBitrate userPreferredBitrate = ConnectivityUtil.isWifiConnected(mContext.getApplicationContext()) ?
                StreamingBitrate.fromEntryValue(SettingsUtil.getMultiBitrateStreamingPreferenceForWifi(mContext)) :
                StreamingBitrate.fromEntryValue(SettingsUtil.getMultiBitrateStreamingPreferenceForOTA(mContext));

            // Fails before any fallback lookup is attempted, since neither the current nor the
            // best-available attributes are known.
            if (isCurrentAndBestAvailableAttrsUnknown()){
                throw new Exception("PlaybackAudioQuality is UNKNOWN for current and bestAvailable");
            }

            // For an owned track with no overridden primary id this is always UNKNOWN, so such an
            // ASIN track ends in the exception just below rather than producing a badge.
            PlaybackAudioQuality maxAvailableAudioQuality =
                getMaxPlaybackQuality(mContext, currentMediaItem);
            if (KatanaNPSBadgeProvider.hasAsin(currentMediaItem)
                    && !NowPlayingUtil.isVideoPlaying()) {
                if (maxAvailableAudioQuality == PlaybackAudioQuality.UNKNOWN) {
                    throw new Exception("PlaybackAudioQuality is UNKNOWN");
                }

                KatanaNPSBadgeProvider.AudioQualityBadge audioQualityBadge = KatanaNPSBadgeProvider.getAudioQualityBadge(
                        mContext,
                        isCurrentMediaItemDownloaded,
                        userPreferredBitrate,
                        maxAvailableAudioQuality,
                        currentMediaItem,
                        getCurrentPlaybackAudioQuality());
                // Stored only after a badge has been chosen; next time this item's best-available
                // attributes are UNKNOWN and its encodings give nothing, getMaxPlaybackQuality
                // reads this value back.
                persistMaxAudioQuality(mContext, currentMediaItem, maxAvailableAudioQuality);

                return audioQualityBadge;
            } else {
                return null;
            }

        });
    }

    /**
     * Skipped when either the stored flag or the in-memory flag is set. The in-memory flag is set
     * before showing, so repeated calls in one process do nothing even though the stored flag is
     * not written here.
     */
    public static void displayShowcaseIfNeeded(@NonNull final FragmentActivity activity, @NonNull final View nowPlayingFullScreenControls) {
        if (hasShownShowcaseAudioQualityBadge(activity) || hasShownKatanaShowcase) {
            return;
        }

        hasShownKatanaShowcase = true;
        BadgeShowcaseView.show(activity, nowPlayingFullScreenControls);
    }


    /**
     * True only for a non-null item whose ASIN id exists and is neither null nor blank.
     */
    private static boolean hasAsin(MediaItem currentMediaItem) {
        if (currentMediaItem != null) {
            MediaItemId asinId = currentMediaItem.getMediaItemId(MediaItemId.Type.ASIN);
            if (asinId != null && !StringUtil.isNullOrWhiteSpaces(asinId.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at the first match, stage by stage. Casting delegates entirely. Offline, the current
     * quality picks the badge, and alerts come only when the current quality is none of the known
     * kinds. Online, a KATANA, AUTO or HIGH preference badges by current or max quality. Any other
     * preference gets an alert for a better max. After that the content encodings decide. Last,
     * spatial-audio capability picks Atmos, 360 or the generic immersive badge, otherwise
     * STANDARD.
     */
    public static AudioQualityBadge getAudioQualityBadge(@NonNull final Context mContext,
                                                         @Nullable final Boolean isCurrentMediaItemDownloaded,
                                                         final StreamingBitrate userPreferredBitrate,
                                                     final PlaybackAudioQuality maxAvailableAudioQuality,
                                                     final MediaItem currentMediaItem,
                                                     final PlaybackAudioQuality currentAudioQuality) {

        // Casting is checked first, so while casting the connectivity, preference and spatial
        // logic below never runs.
        if (CastingUtil.isCasting()) {
            return getAudioQualityBadgeForCasting(maxAvailableAudioQuality, currentMediaItem, mContext);
        }

        final PlaybackAudioQualityToAudioQuality audioQualityFrom = new PlaybackAudioQualityToAudioQuality();
        // Stays STANDARD whenever the offline or online checks fall through and the spatial stage
        // below finds nothing.
        AudioQualityBadge audioQualityBadge = AudioQualityBadge.STANDARD;
        // The name is used only for the debug log; an empty string stands in when there is no
        // item.
        String currentMediaItemName = currentMediaItem != null ? currentMediaItem.getName() : "";
        Log.debug(TAG, "getAudioQualityBadge item: %s, isCurrentMediaItemDownloaded: %b",
                  currentMediaItemName, isCurrentMediaItemDownloaded);
        // Example: offline with current UNKNOWN and max UHD → UHD_ALERT; offline with current HIGH
        // and max UHD → STANDARD, because the current quality matched first.
        if(!ConnectivityUtil.hasAnyInternetConnection(mContext)) {
            // When offline, show the badge for the current playback quality instead of an alert badge.
            if (audioQualityFrom.isHD(currentAudioQuality)
                    || audioQualityFrom.isUHD(currentAudioQuality)){
                if (audioQualityFrom.isHD(currentAudioQuality)) {
                    return AudioQualityBadge.HD;
                } else if (audioQualityFrom.isUHD(currentAudioQuality)) {
                    return AudioQualityBadge.UHD;
                }
            } else if (audioQualityFrom.isAtmos(currentAudioQuality)){
                return AudioQualityBadge.DOLBY_ATMOS;
            } else if (audioQualityFrom.isRa360(currentAudioQuality)){
                return AudioQualityBadge.SONY_360;
            } else if (audioQualityFrom.isHigh(currentAudioQuality)
                    || audioQualityFrom.isLow(currentAudioQuality)){
                return AudioQualityBadge.STANDARD;

            } else { // current quality is standard or unknown
                if (audioQualityFrom.isHD(maxAvailableAudioQuality)) {
                    return AudioQualityBadge.HD_ALERT;
                } else if (audioQualityFrom.isUHD(maxAvailableAudioQuality)) {
                    return AudioQualityBadge.UHD_ALERT;
                } else if (audioQualityFrom.isAtmos(maxAvailableAudioQuality)) {
                    return AudioQualityBadge.DOLBY_ATMOS_ALERT;
                }else if (audioQualityFrom.isRa360(maxAvailableAudioQuality)) {
                    return AudioQualityBadge.SONY_360_ALERT;
                }else {
                    // Falling through here still passes the spatial stage below, so with spatial
                    // audio off an immersive max can still turn this into THREE_DIMENSIONAL.
                    audioQualityBadge = AudioQualityBadge.STANDARD;
                }
            }
        } else {

            // If userPreferredBitrate is KATANA, AUTO or HIGH, give preference to current quality for badging.
            // otherwise only return alerts if max available is better quality then current
            if ( (userPreferredBitrate == StreamingBitrate.KATANA || userPreferredBitrate == StreamingBitrate.AUTO
                    || userPreferredBitrate == StreamingBitrate.HIGH) &&
                    (audioQualityFrom.isHD(currentAudioQuality) || audioQualityFrom.isHD(maxAvailableAudioQuality))) {
                // The four preference-gated checks run in the order HD, UHD, Atmos, 360, and each
                // accepts a match on either the current or the max quality. Example: preference
                // AUTO, current HIGH, max HD → HD.
                return AudioQualityBadge.HD;
            } else if ( (userPreferredBitrate == StreamingBitrate.KATANA || userPreferredBitrate == StreamingBitrate.AUTO
                    || userPreferredBitrate == StreamingBitrate.HIGH) &&
                    (audioQualityFrom.isUHD(currentAudioQuality) || audioQualityFrom.isUHD(maxAvailableAudioQuality))) {
                return AudioQualityBadge.UHD;
            }
            else if ( (userPreferredBitrate == StreamingBitrate.KATANA || userPreferredBitrate == StreamingBitrate.AUTO
                    || userPreferredBitrate == StreamingBitrate.HIGH) &&
                    (audioQualityFrom.isAtmos(currentAudioQuality) || audioQualityFrom.isAtmos(maxAvailableAudioQuality))) {
                return AudioQualityBadge.DOLBY_ATMOS;
            }
            else if ( (userPreferredBitrate == StreamingBitrate.KATANA || userPreferredBitrate == StreamingBitrate.AUTO
                    || userPreferredBitrate == StreamingBitrate.HIGH) &&
                    (audioQualityFrom.isRa360(currentAudioQuality) || audioQualityFrom.isRa360(maxAvailableAudioQuality))) {
                return AudioQualityBadge.SONY_360;
            }
            else if (audioQualityFrom.isHD(maxAvailableAudioQuality) ) {
                return AudioQualityBadge.HD_ALERT;
            } else if (audioQualityFrom.isUHD(maxAvailableAudioQuality) ) {
                return AudioQualityBadge.UHD_ALERT;
            } else if (audioQualityFrom.isAtmos(maxAvailableAudioQuality)) {
                return AudioQualityBadge.DOLBY_ATMOS_ALERT;
            }else if (audioQualityFrom.isRa360(maxAvailableAudioQuality)) {
                return AudioQualityBadge.SONY_360_ALERT;
            }

            // With no quality match, the item's declared content encodings decide, checked in the
            // order Atmos, 360, UHD, HD; with none of these it falls through to the spatial stage.
            if (currentMediaItem.getContentEncodings() != null) {
                if (currentMediaItem.getContentEncodings().contains(ContentEncoding.DOLBY_ATMOS)) {
                    return AudioQualityBadge.DOLBY_ATMOS;
                } else if (currentMediaItem.getContentEncodings().contains(ContentEncoding.SONY_360)) {
                    return AudioQualityBadge.SONY_360;
                } else if (currentMediaItem.getContentEncodings().contains(ContentEncoding.UHD)) {
                    return AudioQualityBadge.UHD;
                } else if (currentMediaItem.getContentEncodings().contains(ContentEncoding.HD)) {
                    return AudioQualityBadge.HD;
                }
            }
        }

        // Override devices capabilities for SpatialMode On/Off
        if (AmazonApplication.getCapabilities().isSpatialAudioEnabled(mContext)) {
            // Atmos will take preference. If no atmos, show Sony360
            if (audioQualityFrom.isAtmos(maxAvailableAudioQuality)) {
                return AudioQualityBadge.DOLBY_ATMOS;
            } else if (audioQualityFrom.isRa360(maxAvailableAudioQuality)) {
                return AudioQualityBadge.SONY_360;
            }
        } else {
            // With spatial audio off, an immersive max replaces whatever badge fell through with
            // the generic THREE_DIMENSIONAL badge.
            if (audioQualityFrom.isImmersive(maxAvailableAudioQuality)) {
                return AudioQualityBadge.THREE_DIMENSIONAL;
            }
        }
        // STANDARD unless one of the fall-through paths changed it; the online path never changes
        // it, so there it is always STANDARD.
        return audioQualityBadge;
    }

    /**
     * Badges by the max available quality alone, ignoring connectivity and the bitrate preference.
     * It never returns an _ALERT badge, and it returns null for UNKNOWN. A quality matching none
     * of the checks stays STANDARD.
     */
    private static AudioQualityBadge getAudioQualityBadgeForCasting(@NonNull PlaybackAudioQuality maxAvailableAudioQuality, final MediaItem mediaItem,
                                                           final Context mContext) {
        final PlaybackAudioQualityToAudioQuality audioQualityFrom = new PlaybackAudioQualityToAudioQuality();
        AudioQualityBadge audioQualityBadge = AudioQualityBadge.STANDARD;

        if (maxAvailableAudioQuality == PlaybackAudioQuality.UNKNOWN) {
            return null;
        }

        if (audioQualityFrom.isHD(maxAvailableAudioQuality)) {
            audioQualityBadge = AudioQualityBadge.HD;
        } else if (audioQualityFrom.isUHD(maxAvailableAudioQuality)) {
            audioQualityBadge = AudioQualityBadge.UHD;
        } else if (audioQualityFrom.isAtmos(maxAvailableAudioQuality)) {
            audioQualityBadge = AudioQualityBadge.DOLBY_ATMOS;
        } else if (audioQualityFrom.isRa360(maxAvailableAudioQuality)) {
            audioQualityBadge = AudioQualityBadge.SONY_360;
        } else if (audioQualityFrom.isImmersive(maxAvailableAudioQuality)) {
            // With spatial audio enabled, badge a casting item by its immersive playback format;
            // otherwise fall back to the generic immersive badge.
            if (mediaItem instanceof CastingMediaItem &&
                    AmazonApplication.getCapabilities().isSpatialAudioEnabled(mContext)) {
                // The format is read only from a CastingMediaItem while spatial audio is enabled;
                // any format other than ATMOS or RA360 gets THREE_DIMENSIONAL.
                CastingMediaItem.CastingPlaybackFormat immersiveFormat = ((CastingMediaItem) mediaItem).getPlaybackFormat();
                if (immersiveFormat == CastingMediaItem.CastingPlaybackFormat.ATMOS){
                    audioQualityBadge = AudioQualityBadge.DOLBY_ATMOS;
                } else if (immersiveFormat == CastingMediaItem.CastingPlaybackFormat.RA360) {
                    audioQualityBadge = AudioQualityBadge.SONY_360;
                } else {
                    audioQualityBadge = AudioQualityBadge.THREE_DIMENSIONAL;
                }
            } else {
                audioQualityBadge = AudioQualityBadge.THREE_DIMENSIONAL;
            }
        }
        return audioQualityBadge;
    }

    /**
     * Gets the playbacks max Audio quality based on content Encodings if it is unknown
     *
     */
    public static PlaybackAudioQuality  getMaxPlaybackQuality(
            final Context mContext, final MediaItem currentMediaItem) {

        // Resolved in order: the controller's best-available quality, then the item's content
        // encodings, then the value persisted under any of the item's ids. Whatever is found is
        // then replaced by UNKNOWN for an owned item with no overridden primary id.
        PlaybackAudioQuality maxAvailableAudioQuality;
        maxAvailableAudioQuality = PLAYBACK_CONTROLLER.getBestAvailablePlaybackAttributes().getPlaybackAudioQuality();
        if (maxAvailableAudioQuality == PlaybackAudioQuality.UNKNOWN){
            if (currentMediaItem != null) {
                List<ContentEncoding> contentEncodings = currentMediaItem.getContentEncodings();

                    // A null or empty encoding list keeps UNKNOWN, leaving the persisted lookup as
                    // the next fallback.
                    if( contentEncodings != null && contentEncodings.size() > 0) {
                        // The spatial mode setting selects which decoder method derives the max
                        // quality from the encodings.
                        if (SettingsUtil.isSpatialModeSettingEnabled(mContext)) {
                            maxAvailableAudioQuality = ContentEncodingDecoder.getMaxPlaybackAudioQuality(contentEncodings);
                        } else {
                            maxAvailableAudioQuality = ContentEncodingDecoder.getMaxStereoPlaybackAudioQuality(contentEncodings);
                        }
                    }
            }
        }

        if (maxAvailableAudioQuality == PlaybackAudioQuality.UNKNOWN) {
            maxAvailableAudioQuality = getPersistedMaxPlaybackQuality(mContext, currentMediaItem);
        }

        // Runs last, so it overrides even a value derived from encodings or from
        // SharedPreferences.
        if (currentMediaItem != null
                && currentMediaItem.isOwned()
                && currentMediaItem.getOverriddenPrimaryId() == null) {
            Log.warning(TAG, "track is owned and currently playing downloaded file, %s = %s",
                        "MaxAvailableAudioQuality", maxAvailableAudioQuality.name());
            maxAvailableAudioQuality = PlaybackAudioQuality.UNKNOWN;
        }
        Log.debug(TAG, "MaxAvailableAudioQuality = "+maxAvailableAudioQuality.name());
        return maxAvailableAudioQuality;
    }

    @Nullable
    public static Boolean isCurrentMediaItemDownloaded(final MediaItem currentMediaItem) {
        if (PLAYBACK_CONTROLLER.getCurrentPlaybackAttributes() != null) {
            if (!PLAYBACK_CONTROLLER.isStreaming()) {
                return true;
            } else {
                return currentMediaItem != null && currentMediaItem.getMediaAccessInfo() != null &&
                       currentMediaItem.getMediaAccessInfo().isAvailableOffline();
            }
        }
        return null;
    }

    /**
     * UNKNOWN is returned when the controller has no current attributes, instead of reading a
     * quality from them.
     */
    public static PlaybackAudioQuality getCurrentPlaybackAudioQuality() {
        if (PLAYBACK_CONTROLLER.getCurrentPlaybackAttributes() != null) {
            return PLAYBACK_CONTROLLER.getCurrentPlaybackAttributes().getPlaybackAudioQuality();
        }
        return PlaybackAudioQuality.UNKNOWN;
    }

    /**
     * Compared by identity with the PlaybackAttributes.UNKNOWN constant, and both must match for
     * the early failure in the Observable path.
     */
    private static boolean isCurrentAndBestAvailableAttrsUnknown(){
        return (PLAYBACK_CONTROLLER.getCurrentPlaybackAttributes() == PlaybackAttributes.UNKNOWN
                && PLAYBACK_CONTROLLER.getBestAvailablePlaybackAttributes() == PlaybackAttributes.UNKNOWN);
    }

    /**
     * Checks each non-blank id of the item in order and stops at the first stored value other than
     * UNKNOWN's name; a missing entry reads as UNKNOWN. A stored name that matches no enum
     * constant also gives UNKNOWN through the caught IllegalArgumentException. A null context or
     * item gives UNKNOWN.
     */
    private static PlaybackAudioQuality getPersistedMaxPlaybackQuality( final Context mContext, final MediaItem currentMediaItem) {
        if (mContext != null
                && currentMediaItem != null) {
            final SharedPreferences sp =
                    mContext.getApplicationContext().getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE);
            String value = PlaybackAudioQuality.UNKNOWN.name();
            for (MediaItemId mediaItemId : currentMediaItem.getMediaItemIds()) {
                String sId = mediaItemId.getId();
                if( !StringUtil.isNullOrWhiteSpaces(sId)){
                    value = sp.getString(sId,
                                         PlaybackAudioQuality.UNKNOWN.name()); //if entry does not exists return UNKNOWN
                    if (!value.equals(PlaybackAudioQuality.UNKNOWN.name())){
                        break;
                    }
                }
            }
            PlaybackAudioQuality q;
            try {
                q = PlaybackAudioQuality.valueOf(value);
            } catch (IllegalArgumentException ex) {
                q = PlaybackAudioQuality.UNKNOWN;
            }
            return q;

        }
        return PlaybackAudioQuality.UNKNOWN;
    }

    /**
     * Writes the stored flag that displayShowcaseIfNeeded checks; setting it to false lets the
     * showcase show again only in a new process, because the in-memory flag stays set.
     */
    public static void setShowcaseAudioQualityBadgeStatus(Context context, final boolean value) {
        SettingsUtil.setBooleanPref(context.getApplicationContext(), R.string.setting_key_showcase_audio_quality_badge, value);
    }

    public static boolean hasShownShowcaseAudioQualityBadge(Context context) {
        return SettingsUtil.getBooleanPref(context.getApplicationContext(), R.string.setting_key_showcase_audio_quality_badge);
    }

    /**
     * persists the quality with all possible Ids as keys for easy lookup
     *
     */
    private static void persistMaxAudioQuality(final Context mContext, final MediaItem currentMediaItem, final
                                               PlaybackAudioQuality maxAvailableQuality){

        // Writes the same quality name under every non-blank id of the item in a single editor, so
        // a later lookup by any one of them finds it. apply() saves asynchronously. Nothing is
        // written when the context, item or quality is null.
        if (mContext != null
                && currentMediaItem != null
                && maxAvailableQuality != null) {
            SharedPreferences.Editor sp =
                    mContext.getApplicationContext().getSharedPreferences(getSharedPrefName(), Context.MODE_PRIVATE).edit();
            for (MediaItemId mediaitemId : currentMediaItem.getMediaItemIds()) {
                String sId = mediaitemId.getId();
                if( !StringUtil.isNullOrWhiteSpaces(sId)){
                    sp.putString(sId, maxAvailableQuality.name());
                }
            }
            sp.apply();
        }
    }

    /**
     * The read and write paths share this file name; a different name would leave earlier values
     * unread, so the lookup would return UNKNOWN.
     */
    private static String getSharedPrefName(){
        return "com.amazon.mp3_MaxAvailableAudioQuality"; //DO NOT change this value
    }

}
