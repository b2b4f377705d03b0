/*
 * Static helpers that answer casting questions for the rest of the app by reading the
 * CastingSessionManager singleton: whether a session is active, which device category it uses,
 * what the device is called, and whether a given piece of content may be cast. A second group
 * decides on automatic connection. setForegroundAutoConnectInvoke and
 * setBackgroundAutoConnectInvoke register each other on app foreground and background events. On a
 * foreground event, reasonToNotAutoConnect walks a fixed list of blockers before the casting skill
 * service is started. State comes from the session manager, application capabilities and default
 * shared preferences; the class itself holds only public string constants.
 */
package com.amazon.mp3.casting;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.download.generator.LocalLuidGenerator;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.playback.activity.NowPlayingUtil;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.recentlyplayed.RecentTrack;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.casting.CastingCategory;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.find.R;
import com.amazon.music.find.model.search.SearchItem;
import com.amazon.music.media.auto.provider.SubDeviceType;
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.views.library.metadata.ContentMetadata;
import com.amazon.music.views.library.metadata.TrackMetadata;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastingUtil {
    public static String QUEUE_ID = "queueId";
    public static String TRANSFER_PLAYBACK = "transferPlayback";
    public static String TARGET_ID = "targetId";
    /**
     * Sent as the value of the SKILL_TYPE extra when the foreground observer starts
     * CastingSkillService for auto-connect.
     */
    public static String SINGLE_ACTIVE_STREAM = "getSingleActiveStream";
    public static String SKILL_TYPE = "skillType";

    /**
     * Dispatches on the runtime type. Library and search items delegate to the three-argument
     * overload, which treats content as DRM when it is not all owned. Recently played items and
     * recent tracks pass when they carry an ASIN or a non-local LUID. A null argument or any other
     * type falls through to false.
     */
    public static boolean isSupportedContent(CatalogContent catalogContent) {
        if (catalogContent instanceof AbstractItem) {
            AbstractItem item = (AbstractItem) catalogContent;
            return isSupportedContent(item.getAsin(), item.getSource(), !catalogContent.isAllOwned());
        }
        if (catalogContent instanceof SearchItem) {
            SearchItem item = (SearchItem) catalogContent;
            return isSupportedContent(item.getAsin(), item.getSource(), !catalogContent.isAllOwned());
        }
        if (catalogContent instanceof RecentlyPlayedItem) {
            RecentlyPlayedItem item = (RecentlyPlayedItem) catalogContent;
            // An item with neither identifier, or with only a local LUID, is not rejected here; it
            // drops through to the remaining checks.
            if (item.getTrackAsin() != null || (item.getTrackLuid() != null && !LocalLuidGenerator.isLocalLuid(item.getTrackLuid()))) {
                return true;
            }
        }
        if (catalogContent instanceof RecentTrack) {
            RecentTrack track = (RecentTrack) catalogContent;
            if (track.getAsin() != null || (track.getLuid() != null && !LocalLuidGenerator.isLocalLuid(track.getLuid()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rejects only one combination: source "cirrus-local", not DRM and no ASIN. For example
     * ("cirrus-local", isDrm false, asin null) gives false. The same call with any non-null asin,
     * or with isDrm true, gives true, and any other source gives true whatever the other two are.
     */
    public static boolean isSupportedContent(String asin, String source, boolean isDrm) {
        return !"cirrus-local".equals(source) || isDrm || asin != null;
    }

    public static boolean isSupportedContent(MediaItem mediaItem) {
        // Media items carrying a PID identifier are not castable; the item itself must be
        // non-null.
        return mediaItem.getMediaItemId(MediaItemId.Type.PID) == null;
    }

    /**
     * Only the first entry is inspected: a TrackMetadata whose asset type is "VIDEO" blocks
     * casting, so a list whose video track sits second still returns true. A null or empty list
     * returns true.
     */
    public static boolean isSupportedContent(List<ContentMetadata> contentMetadataList) {
        if (contentMetadataList != null && !contentMetadataList.isEmpty()) {
            ContentMetadata metadata = contentMetadataList.get(0);
            if (metadata != null &&
                    metadata instanceof TrackMetadata &&
                    "VIDEO".equals(((TrackMetadata) metadata).getAssetType())) {
                return false;
            }
        }
        return true;
    }

    public static boolean isPlayQueueSupported() {
        // True when nothing is being cast or the active device is in the CHROMECAST category; any
        // other active category, including UNDEFINED, disables the play queue.
        return !CastingUtil.isCasting() || CastingCategory.CHROMECAST.equals(CastingUtil.getDeviceCategory());
    }

    /**
     * Check if there is any current casting session
     *
     * @return true if casting
     */
    public static boolean isCasting() {
        final CastingSessionManager sessionManager = CastingSessionManager.getInstance();
        // All three conditions must hold, and short-circuit evaluation means the connection and
        // device are only queried once the manager reports it is initialized.
        return sessionManager.isInitialized() &&
                sessionManager.isConnected() &&
                sessionManager.getCastingDevice() != null;
    }

    /**
     * Check if casting to Alexa
     *
     * @return true if casting to Alexa
     */
    public static boolean isCastingToAlexa() {
        // Any category other than CHROMECAST counts here, so an active device whose category falls
        // back to UNDEFINED is reported as casting to Alexa.
        return isCasting() && !CastingCategory.CHROMECAST.equals(getDeviceCategory());
    }

    /**
     * Check if casting to Chromecast
     *
     * @return true if casting to Chromecast
     */
    public static boolean isCastingToChromecast() {
        return isCasting() && CastingCategory.CHROMECAST.equals(getDeviceCategory());
    }

    /**
     * Check if casting is available
     *
     * @return true if casting is available
     */
    public static boolean isCastingAvailable() {
        // Casting is never available for Nightwing
        if (UserSubscriptionUtil.isNightwingOnly()) return false;
        // Requires the casting capability and that NowPlayingUtil does not report Alexa playback;
        // the Nightwing check above short-circuits both.
        return AmazonApplication.getCapabilities().isCastingEnabled() &&
                !NowPlayingUtil.isAlexaPlaying();
    }

    public static boolean isAlexaCastingEnabled() {
        // Unlike isCastingAvailable, this checks canAccessCasting and ignores current playback;
        // CastingViewsFactory uses it to decide whether Alexa devices are listed.
        return AmazonApplication.getCapabilities().canAccessCasting() && !UserSubscriptionUtil.isNightwingOnly();
    }

    /**
     * Check if AoM content is allowed with the current casting state
     *
     * @return true if not connected or connected to Chromecast
     */
    public static boolean isAoMAllowed() {
        final CastingSessionManager castingSessionManager = CastingSessionManager.getInstance();
        // Looks only at isConnected, not at initialization or device presence as isCasting does; a
        // connected session with no device yields UNDEFINED and therefore false.
        return !castingSessionManager.isConnected() || CastingCategory.CHROMECAST.equals(getDeviceCategory());
    }

    public static CastingCategory getDeviceCategory() {
        CastingDevice device = CastingSessionManager.getInstance().getCastingDevice();
        // Never returns null: a missing device or a device without a category both map to
        // UNDEFINED, so callers can compare with equals directly.
        return (device != null && device.getCategory() != null) ? device.getCategory() : CastingCategory.UNDEFINED;
    }

    public static String getCastingDeviceName(final Context context) {
        return getDeviceName(context, CastingSessionManager.getInstance().getCastingDevice());
    }

    public static String getLastCastingDeviceName(final Context context) {
        return getDeviceName(context, CastingSessionManager.getInstance().getLastDevice());
    }

    /**
     * Prefers the device's own non-empty name. Otherwise, while a session is active, it falls back
     * to a generic string chosen by the current session's category, even when the device passed in
     * is the last device rather than the current one. With no context or no active session it
     * returns an empty string.
     */
    public static String getDeviceName(final Context context, CastingDevice castingDevice) {
        if (castingDevice != null && !TextUtils.isEmpty(castingDevice.getName())) {
            return castingDevice.getName();
        }
        // Attempt to use category name as fallback
        if (context != null && CastingUtil.isCasting()) {
            return CastingUtil.isCastingToAlexa() ?
                    context.getString(R.string.casting_alexa_device_text) :
                    context.getString(R.string.casting_chromecast_device_text);
        }
        return "";
    }

    /**
     * Ends the connection with USER_DISCONNECT as the termination reason, then clears the session
     * manager's stored session.
     */
    public static void clearSession() {
        CastingSessionManager.getInstance().disconnect(TerminationReason.USER_DISCONNECT);
        CastingSessionManager.getInstance().clearSession();
    }

    public static void showCastingContentUnavailable(final Context context) {
        context.startActivity(CastingAlertDialogActivity.getCastingAlertIntentForContentUnavailable(context));
    }

    /**
     * Null when no device is connected.
     */
    public static String getCastingDeviceTypeId() {
        CastingDevice castingDevice = CastingSessionManager.getInstance().getCastingDevice();
        if (castingDevice != null) {
            return castingDevice.getDeviceTypeId();
        }
        return null;
    }

    public static void setForegroundAutoConnectInvoke(Context context) {
        // On a foreground event, starts CastingSkillService with SKILL_TYPE set to
        // SINGLE_ACTIVE_STREAM if no blocker applies. Otherwise it sends an autoConnectSuppresed
        // flex event carrying the reason's enum name. In both cases it then hands over to the
        // background observer. Observer errors are only logged.
        AmazonApplication.subscribeForegroundObserver(aVoid -> {
                    //perform auto connect only when all conditions of autoconnect are met
                    ReasonToNotAutoConnect reasonToNotAutoConnect = reasonToNotAutoConnect();
                    if (reasonToNotAutoConnect == null) {
                        Intent startIntent = new Intent(context, CastingSkillService.class);
                        startIntent.putExtra(SKILL_TYPE, SINGLE_ACTIVE_STREAM);
                        ServiceUtil.startService(context, startIntent);
                    } else {
                        FlexEvent flexEvent = FlexEvent.builder("autoConnectSuppresed")
                                .withHcFlexStr1(reasonToNotAutoConnect.name()).build();
                        MetricsLogger.sendEvent(flexEvent);
                    }
                    //subscribe for background transition to register for foreground observer again
                    setBackgroundAutoConnectInvoke(context);
                },
                error -> Log.error(CastingUtil.class.getSimpleName(), "Error:" + error));
    }

    /**
     * Waits for the app to go to the background and then registers the foreground observer again,
     * so the two methods alternate and the auto-connect check runs on a foreground event that
     * follows a background one.
     */
    public static void setBackgroundAutoConnectInvoke(Context context) {
        AmazonApplication.subscribeBackgroundObserver(
                aVoid -> setForegroundAutoConnectInvoke(context),
                error -> Log.error(CastingUtil.class.getSimpleName(), "Error:" + error));
    }

    /*
    method returns null only when it is safe to autoconnect
    otherwise it returns reason to not autoconnect to casting
     */
    public static ReasonToNotAutoConnect reasonToNotAutoConnect() {
        // Checks run in a fixed order and the first match wins. For example, a user playing
        // locally on a mobile network gets PLAYING_LOCALLY, never NOT_ON_WIFI.
        boolean isPlayingLocally =
                PlaybackControllerProvider.getController(ControlSource.APP_UI).getPlayStatus().shouldBePlaying();
        if (isPlayingLocally) {
            return ReasonToNotAutoConnect.PLAYING_LOCALLY;
        }
        if (isCasting()) {
            return ReasonToNotAutoConnect.ALREADY_CASTING;
        }
        CopyOnWriteArrayList<SubDeviceType> subDeviceTypes = SubDeviceTypeProvider.INSTANCE.getSubDeviceTypes();
        // Any car-related sub-device type, or the car mode flag, blocks auto-connect as
        // CAR_EXPERIENCE.
        if (subDeviceTypes.contains(SubDeviceType.ANDROID_AUTO) ||
                subDeviceTypes.contains(SubDeviceType.CAR_MODE) ||
                CarModeUtility.isInCarMode() ||
                subDeviceTypes.contains(SubDeviceType.CAR_BLUETOOTH) ||
                subDeviceTypes.contains(SubDeviceType.WAZE_ANDROID) ||
                subDeviceTypes.contains(SubDeviceType.ANDROID_AUTOMOTIVE_OS)) {
            return ReasonToNotAutoConnect.CAR_EXPERIENCE;
        }
        //Autoconnect should be invoked only when Bluetooth is NOT connected
        boolean isAudioOutputBluetooth = isAudioOutputBluetooth();
        if (isAudioOutputBluetooth) {
            return ReasonToNotAutoConnect.BLUETOOTH_CONNECTED;
        }
        //If the user is on a cellular network, don't auto-stream to casting devices
        ConnectivityManager connManager = (ConnectivityManager) AmazonApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        // Only a mobile network blocks; no active network (null info) or any other network type
        // passes this check.
        if (netInfo != null && netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return ReasonToNotAutoConnect.NOT_ON_WIFI;
        }
        //USER should not have disabled the autoconnect setting
        if (!isAutoConnectToggleEnabled()) {
            return ReasonToNotAutoConnect.SETTING_DISABLED;
        }
        // Null means every check passed and auto-connect may proceed.
        return null;
    }

    /**
     * Scans the output devices and returns true on the first Bluetooth SCO or A2DP output; wired
     * or built-in outputs leave it false.
     */
    private static Boolean isAudioOutputBluetooth() {
        boolean result = false;
        AudioManager audioManager = (AudioManager) AmazonApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        if (devices != null) {
            for (AudioDeviceInfo device : devices) {
                if (device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                        device.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                    return true;
                }
            }
        }
        return result;
    }

    public static Boolean isAutoConnectToggleEnabled() {
        Context context = AmazonApplication.getApplication().getApplicationContext();
        // Reads the default shared preferences under a key string from the automotiveOS resources,
        // defaulting to true so a user who never changed the setting has auto-connect on.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(com.amazon.mp3.automotiveOS.R.string.setting_casting_autoconnect),
                        true);
    }

    /**
     * The constant names are sent as metric strings through name() in
     * setForegroundAutoConnectInvoke, so renaming one changes the reported value.
     */
    public enum ReasonToNotAutoConnect {
        BLUETOOTH_CONNECTED, SETTING_DISABLED, WIRED_CONNECTION, CAR_EXPERIENCE, NOT_ON_WIFI, FAMILY_ACCOUNT, PLAYING_LOCALLY, ALREADY_CASTING
    }
}
