/*
 * Static helpers that read and write the app's default SharedPreferences, mostly under keys that
 * are string resources resolved through the passed Context. Calls through getPrefs share one
 * lazily created instance built from the application context, while a few getters read
 * PreferenceManager's default preferences for the passed context directly. Besides plain getters
 * and setters, the class maps clicked preference keys to Setting values, clears customer and
 * developer-endpoint keys in single edits, and migrates the settings schema. Some writes also have
 * side effects: they update the playback wifi-only config, send metrics events, clear the cache
 * and sync in the background, or set push notification preferences. Writes use apply, so new
 * values are visible in memory at once while the disk write happens asynchronously.
 */
package com.amazon.mp3.activity.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.auto.carmode.CarModeConfigs;
import com.amazon.mp3.auto.carmode.CarModeShowFABPreferences;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.Capabilities;
import com.amazon.mp3.download.DownloadQualityPreferences;
import com.amazon.mp3.download.service.AutoDownloadPurchaseReceiver;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabaseUtil;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.net.dmls.StreamingBitrate;
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity;
import com.amazon.mp3.service.ClearCacheService;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.push.PushMessagingClient;

import java.util.Map;

public class SettingsUtil {

    private static final String TAG = SettingsUtil.class.getSimpleName();

    /**
     * Cached default preferences shared by every getPrefs caller. It is assigned once by
     * setSharedPreferences and never reset, so the first call with a non-null context decides
     * which application context backs it.
     */
    private static SharedPreferences sSharedPreferences;

    /**
     * Groups the developer endpoint overrides: reading one override by its resource key, and
     * wiping all of them at once.
     */
    public static class EnvironmentPref {
        /**
         * Resolves keyId to its key string through the context and returns defValue when nothing
         * is stored under that key.
         */
        public static String getEnvironment(Context context, int keyId, String defValue) {
            return SettingsUtil.getPrefs(context).getString(context.getString(keyId), defValue);
        }

        /**
         * Removes every override key through one editor, so all removals land together on a single
         * apply. Keys that were never set are simply ignored. A new override key is only cleared
         * by this reset if it is listed here.
         */
        public static void removeEnvironment(Context context) {
            SharedPreferences.Editor editor = SettingsUtil.getPrefs(context).edit();
            editor.remove(context.getString(R.string.setting_key_dev_store_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_cirrus_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_webview_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_config_file_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_playlist_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_dmls_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_cta_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_search_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_stratus_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_nautilus_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_cirrus_v3_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_ftu_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_automotive_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_browse_recommendations_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_stations_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_muse_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_iam_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_dynmsg_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_explore_service_endpoint_override));
            editor.remove(context.getString(R.string.setting_key_dev_activity_feed_service_endpoint_override));
            editor.remove(context.getString(R.string.setting_key_dev_cantilever_endpoint));
            editor.remove(context.getString(R.string.setting_key_dev_curate_service_endpoint_override));
            editor.remove(context.getString(R.string.setting_key_podcast_endpoint_override));
            editor.remove(context.getString(R.string.setting_key_dev_chromecast_receiver_app_id_override));
            editor.remove(context.getString(R.string.setting_key_dev_cloudqueue_auth_endpoint));
            // The native crash developer setting is cleared together with the endpoint overrides.
            editor.remove(context.getString(R.string.setting_key_dev_native_crash));
            editor.apply();
        }
    }

    /**
     * Removes all preferences that associated with a customer.
     */
    public static void removeCustomerSpecificPreferences(final Context context) {
        // One editor collects every removal, so the customer keys disappear together on a single
        // apply rather than one write per key.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(context.getString(R.string.setting_key_old_device_token));
        editor.remove(context.getString(R.string.setting_key_old_account_username));
        editor.remove(context.getString(R.string.setting_key_old_private_key));
        editor.remove(context.getString(R.string.setting_key_old_account_access_token));
        editor.remove(context.getString(R.string.setting_key_old_at_main_cookie_expires_at));
        editor.remove(context.getString(R.string.setting_key_old_nonce_account_validation));
        editor.remove(context.getString(R.string.setting_key_cirrus_download_pref));
        editor.remove(context.getString(R.string.setting_key_greenpoint_endpoint_hack));
        editor.remove(context.getString(R.string.setting_key_last_fetched_cirrus_track_count));
        editor.remove(context.getString(R.string.setting_key_sync_force_incremental_update));
        editor.remove(context.getString(R.string.setting_key_prime_cached_unfollow_luids_key));
        // These keys are literal strings rather than resources, so they only match values that
        // were written under exactly the same text.
        editor.remove("voice.manager.locale.language");
        editor.remove("voice.manager.locale.country");
        editor.remove(context.getString(R.string.setting_key_wake_word_toggle));
        editor.remove(context.getString(R.string.setting_key_sfa));
        editor.remove("isAutoPlaySfaCustomer");
        editor.remove("autoPlayDialogDismissed");
        editor.remove(context.getString(R.string.setting_key_showcase_audio_quality_badge));
        editor.apply();
    }

    /**
     * Maps the clicked framework preference's key to a Setting by comparing it with each resource
     * key in turn, and the first match wins. A key that matches none yields null, and so does a
     * null key, because equals on a resource string returns false for null. Callers therefore have
     * to handle a null result.
     */
    public static Setting getClickedSetting(final Preference preference, final Context context) {
        String key = preference.getKey();

        if (context.getString(R.string.setting_key_clear_caches).equals(key)) {
            return Setting.CLEAR_CACHE;
        } else if (context.getString(R.string.setting_key_resync).equals(key)) {
            return Setting.RESYNC;
        } else if (context.getString(R.string.setting_key_sign_out).equals(key)) {
            return Setting.SIGN_OUT;
        } else if (context.getString(R.string.setting_key_manage_subscription).equals(key)) {
            return Setting.MANAGE_SUBSCRIPTION;
        } else if (context.getString(R.string.setting_key_manage_family).equals(key)) {
            return Setting.MANAGE_FAMILY;
        } else if (context.getString(R.string.setting_key_cancel_membership).equals(key)) {
            return Setting.CANCEL_MEMBERSHIP;
        } else if (context.getString(R.string.setting_key_upsell).equals(key)) {
            return Setting.UPSELL;
        } else if (context.getString(R.string.setting_key_audio_streaming_network_pref).equals(key)) {
            return Setting.AUDIO_STREAMING_NETWORK;
        } else if (context.getString(R.string.setting_key_video_streaming_network_pref).equals(key)) {
            return Setting.VIDEO_STREAMING_NETWORK;
        } else if (context.getString(R.string.setting_key_multi_bitrate_streaming).equals(key)) {
            return Setting.STREAMING_PREFERENCE;
        } else if (context.getString(R.string.setting_key_download_quality_pref).equals(key)) {
            return Setting.DOWNLOAD_QUALITY_PREFERENCE;
        } else if (context.getString(R.string.setting_key_download_location_pref).equals(key)) {
            return Setting.DOWNLOAD_LOCATION;
        } else if (context.getString(R.string.setting_key_download_greyed_songs).equals(key)) {
            return Setting.DOWNLOAD_MISSING_SDCARD_CONTENT;
        } else if (context.getString(R.string.setting_key_remove_greyed_songs).equals(key)) {
            return Setting.REMOVE_MISSING_SDCARD_CONTENT;
        } else if (context.getString(R.string.setting_key_contact_us).equals(key)) {
            return Setting.CONTACT_US;
        } else if (context.getString(R.string.setting_key_legal_info).equals(key)) {
            return Setting.LEGAL_INFO;
        } else if (context.getString(R.string.setting_key_legal_info_imprint).equals(key)) {
            return Setting.LEGAL_INFO_IMPRINT;
        } else if (context.getString(R.string.setting_key_get_help).equals(key)) {
            return Setting.GET_HELP;
        } else if (context.getString(R.string.setting_key_clear_caches).equals(key)) {
            return Setting.CLEAR_CACHE;
        } else if (context.getString(R.string.setting_key_dev_delete_drm_licenses).equals(key)) {
            return Setting.DELETE_DRM_LICENSES;
        } else if (context.getString(R.string.setting_key_language_preference).equals(key)) {
            return Setting.LANGUAGE_PREFERENCE;
        } else if (context.getString(R.string.setting_key_equalizer).equals(key)) {
            return Setting.EQUALIZER;
        } else if (context.getString(R.string.setting_key_dev_widget_viewer).equals(key)) {
            return Setting.WIDGET_VIEWER;
        } else if (context.getString(R.string.setting_key_push_topic).equals(key)) {
            return Setting.PUSH_TOPIC;
        } else if (context.getString(R.string.setting_car_mode_ingress_fab).equals(key)) {
            return Setting.CAR_MODE_FAB;
        } else if (context.getString(R.string.setting_pref_key_spatial_mode).equals(key)) {
            return Setting.SPATIAL_MODE;
        } else if (context.getString(R.string.setting_pref_key_prioritize_downloads).equals(key)) {
            return Setting.PRIORITIZE_DOWNLOADS;
        } else if (context.getString(R.string.setting_app_display_language).equals(key)) {
            return Setting.APP_DISPLAY_LANGUAGE;
        } else if (context.getString(R.string.setting_key_dev_native_crash).equals(key)) {
            return Setting.NATIVE_CRASH;
        } else if (context.getString(R.string.setting_key_manage_cookie_preferences).equals(key)) {
            return Setting.MANAGE_COOKIE_PREFERENCE;
        } else {
            return null;
        }
    }

    /**
     * Same lookup for androidx preferences, covering only the legal-section keys. Any other key,
     * or a null key, returns null.
     */
    public static Setting getClickedSetting(final androidx.preference.Preference preference,
            final Context context) {
        String key = preference.getKey();

        if (context.getString(R.string.setting_key_legal_terms_of_use).equals(key)) {
            return Setting.TERMS_OF_USE;
        } else if (context.getString(R.string.setting_key_legal_alexa_device_terms).equals(key)) {
            return Setting.ALEXA_DEVICE_TERMS;
        } else if (context.getString(R.string.setting_key_legal_privacy_notes).equals(key)) {
            return Setting.PRIVACY_NOTES;
        } else if (context.getString(R.string.setting_key_legal_ad_privacy_choices).equals(key)) {
            return Setting.AD_PRIVACY_CHOICES;
        } else if (context.getString(R.string.setting_key_legal_children_privacy_notice)
                .equals(key)) {
            return Setting.CHILDREN_PRIVACY_NOTICE;
        } else if (context.getString(R.string.setting_key_legal_attribution_notices).equals(key)) {
            return Setting.ATTRIBUTION_NOTICES;
        } else if (context.getString(R.string.setting_key_legal_account_deletion).equals(key)) {
            return Setting.ACCOUNT_DELETION;
        }

        return null;
    }

    /*
     * Get the Cloud Player URL for the current account state.
     */
    public static String getCloudPlayerUrl(Context context) {
        String cloudPlayerUrl = null;

        // Three cases pick the host. Signed out gives a fixed address. Signed in without a Cloud
        // Player account gives the store environment's host, and signed in with one gives the
        // cloud environment's host. Both signed-in cases append /cloudplayer to that host.
        if (AccountCredentialUtil.get(context).isSignedOut()) {
            cloudPlayerUrl = "www.amazon.com/cloudplayer";
        } else {
            if(!AccountDetailStorage.get(context).getCloudPlayerAccountExist()) {
                cloudPlayerUrl = Environment.STORE.get().toHost() + "/cloudplayer";
            } else {
                cloudPlayerUrl = Environment.CLOUD.get().toHost() + "/cloudplayer";
            }
        }
        return cloudPlayerUrl;
    }

    /**
     * Does nothing unless the Cirrus download preference is true. When it is, a named background
     * thread runs the purchase-date database query off the caller's thread, and this method
     * returns before the date has been written.
     */
    public static void setLastAutoDownloadDateToLastPurchaseDateIfEnabled(final Context context) {
        if (getCirrusDownloadPreference(context)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setLastAutoDownloadDateToLastPurchaseDate(context);
                }
            }, "Set last download date thread").start();
        }
    }

    /**
     * Runs synchronously on the caller's thread: it asks CirrusDatabaseUtil for the most recent
     * date_purchased value in cirrus and stores that as the last auto-download date. The IfEnabled
     * variant above wraps this call in its own thread.
     */
    public static void setLastAutoDownloadDateToLastPurchaseDate(Context c) {

        setLastAutoDownloadDate(c, CirrusDatabaseUtil.getMostRecentDate(c, "date_purchased", "cirrus"));
    }

    /**
     * Stored under the same key that clearCache turns off and that
     * removeCustomerSpecificPreferences deletes.
     */
    public static void setCirrusDownloadPreference(Context context, boolean downloadCirrusMusic) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_cirrus_download_pref), downloadCirrusMusic);
        editor.apply();
    }

    /**
     * Defaults to false, so auto-download counts as off until true has been stored explicitly.
     */
    public static boolean getCirrusDownloadPreference(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs.getBoolean(context.getString(R.string.setting_key_cirrus_download_pref), false);
    }

    /**
     * Stores the network preference under the audio key or the video key depending on type. Only
     * the audio case also pushes the result into the playback config; the video value is only
     * persisted.
     */
    public static void setStreamingNetworkPreference(final Context context, final String streamingPreference, final StreamingNetworkPreferenceActivity.Type type) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        switch (type) {
            case STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO:
                editor.putString(context.getString(R.string.setting_key_audio_streaming_network_pref), streamingPreference);
                editor.apply();
                // Reads the value back through getStreamingNetworkPreference, which already sees
                // it because apply updates the in-memory map immediately. Only exactly WIFI_ONLY
                // enables wifi-only playback; ALL_NETWORKS or any other string turns it off.
                boolean streamOnWifiOnly = "WIFI_ONLY".equals(getStreamingNetworkPreference(context, type));
                Playback.getInstance().getPlaybackConfig().setStreamOnWifiOnly(streamOnWifiOnly);
                break;
            case STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO:
                editor.putString(context.getString(R.string.setting_key_video_streaming_network_pref), streamingPreference);
                editor.apply();
                break;
            default:
                // An unknown type writes nothing, and the editor opened above is discarded without
                // apply.
                Log.error(TAG, "Wrong type passed to setStreamingNetworkPreference! type: " + type);
                break;
        }
    }

    /**
     * Only video changes emit a metric. Audio and any other type fall to the default branch and
     * send nothing.
     */
    public static void sendStreamingNetworkPreferenceMetrics(final String streamingPreference, final StreamingNetworkPreferenceActivity.Type type) {
        switch (type) {
            case STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO:
                // Only exactly ALL_NETWORKS maps to the wifi-only-off action. Every other string,
                // such as WIFI_ONLY, is reported as wifi-only on.
                ActionType actionType = streamingPreference.equals("ALL_NETWORKS")
                        ? ActionType.VIDEO_WIFI_ONLY_OFF
                        : ActionType.VIDEO_WIFI_ONLY_ON;
                MetricsManager metricsManager = MetricsHolder.getManager();

                UiClickEvent event = UiClickEvent.builder(actionType)
                        .withInteractionType(InteractionType.TAP)
                        .withPageType(PageType.SETTINGS)
                        .withEventTime(System.currentTimeMillis())
                        .build();
                metricsManager.handleEvent(event);
                break;
            default:
                // Not all types need metrics to be pushed
                break;
        }
    }

    /**
     * Picks the key from the type and returns ALL_NETWORKS when nothing has been stored, so an
     * unset preference means streaming on any network.
     */
    public static String getStreamingNetworkPreference(Context context, final StreamingNetworkPreferenceActivity.Type type) {
        SharedPreferences prefs = getPrefs(context);
        String prefKey;
        switch (type) {
            case STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO:
                prefKey = context.getString(R.string.setting_key_audio_streaming_network_pref);
                break;
            case STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO:
                prefKey = context.getString(R.string.setting_key_video_streaming_network_pref);
                break;
            default:
                Log.error(TAG, "Invalid type passed to getStreamingNetworkPreference, type: " + type);
                // An unknown type returns an empty string instead of the default, and that string
                // matches neither WIFI_ONLY nor ALL_NETWORKS.
                return "";
        }

        return prefs.getString(prefKey, "ALL_NETWORKS");
    }

    /**
     * clearCache stores -1 here to mark that no auto-download date is recorded.
     */
    public static void setLastAutoDownloadDate(Context context, long time) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(context.getString(R.string.setting_key_auto_download_last_date), time);
        editor.apply();
    }

    /**
     * Starts the clear-then-sync work on a background thread and then, without waiting for it,
     * turns auto-download off on the calling thread. The preference changes below can therefore be
     * applied before the cache clear has finished.
     */
    public static void clearCache(final Context context) {
        new Thread("Clear Cache") {
            @Override
            public void run() {
                Log.info(TAG, "clearCache: Starting clear cache job (on the current thread).");

                // The cache clear runs first on this thread and the sync is started afterwards, so
                // the sync only begins once the clear call has returned.
                ClearCacheService.clearCacheOnCurrentThread(context, 134413);
                SyncService.startSync(context, 13995);
            }
        }.start();

        // Uses the deprecated overload, which takes the application context from AmazonApplication
        // rather than the passed context. The key is the same one that setCirrusDownloadPreference
        // writes a few lines below.
        setBooleanPref(R.string.setting_key_cirrus_download_pref, false);
        // Unregister broadcast receiver for add track event when auto download setting is off
        AutoDownloadPurchaseReceiver.setComponentEnabled(context, false);
        // Delete the last download date when auto download setting is off
        setLastAutoDownloadDate(context, -1);
        // Delete the cirrus download preference when auto download setting is off
        setCirrusDownloadPreference(context, false);
    }

    /**
     * Reads through the global context from AmazonApplication; the Context overload below does the
     * same with a caller-supplied context.
     */
    @Deprecated
    public static boolean getBooleanPref(int resId) {
        return getBooleanPref(AmazonApplication.getContext(), resId);
    }

    /**
     * Every boolean key read through this method defaults to false when unset.
     */
    public static boolean getBooleanPref(final Context context, int resId) {
        return getPrefs(context).getBoolean(context.getString(resId), false);
    }

    @Deprecated
    public static void setBooleanPref(int resId, boolean setting) {
        setBooleanPref(AmazonApplication.getContext(), resId, setting);
    }

    /**
     * Writes with apply, so readers see the new value immediately even though the disk write is
     * asynchronous.
     */
    public static void setBooleanPref(final Context context, int resId, boolean setting) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(resId), setting);
        editor.apply();
    }

    /**
     * A key that has never been stored comes back as an empty string.
     */
    public static String getStringPref(final Context context, final int resId) {
        return getPrefs(context).getString(context.getString(resId), "");
    }

    /**
     * The synchronized sync-bookkeeping accessors all lock on SettingsUtil.class, the same lock
     * setSharedPreferences takes, so they run one at a time with each other and with the first
     * preferences setup. Returns -1 when no local update time has been stored.
     */
    public synchronized static long getLastLocalUpdatedTime(Context context) {
        return getPrefs(context).getLong(context.getString(R.string.setting_key_sync_last_local_updated_time), -1);
    }

    public synchronized static void setLastLocalUpdatedTime(Context context, long time) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(context.getString(R.string.setting_key_sync_last_local_updated_time), time);
        editor.apply();
    }

    /**
     * Defaults to false. removeCustomerSpecificPreferences also deletes this key, which brings the
     * flag back to false.
     */
    public synchronized static boolean shouldForceIncrementalUpdate(Context context) {
        return getPrefs(context).getBoolean(context.getString(R.string.setting_key_sync_force_incremental_update), false);
    }

    public static synchronized void setShouldForceIncrementalUpdate(Context context, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_sync_force_incremental_update), value);
        editor.apply();
    }

    /**
     * Creates the shared instance lazily on first use. The null check here is not locked;
     * setSharedPreferences repeats it under the class lock.
     */
    public static SharedPreferences getPrefs(Context context) {
        if (sSharedPreferences == null) {
            setSharedPreferences(context);
        }

        return sSharedPreferences;
    }

    private synchronized static void setSharedPreferences(Context context) {
        // The repeated check under the lock means two threads that both pass the unlocked check in
        // getPrefs assign the field only once. A null context leaves the field null, so getPrefs
        // returns null and a later call tries again.
        if (sSharedPreferences == null && context != null) {
            // Resolving from the application context means callers passing any context of the app
            // get the same preferences file.
            sSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        }
    }

    /**
     * Logs the value before storing it; the three setHas setters below follow this same
     * log-then-apply pattern.
     */
    public static void setHasTracksDevice(Context context, boolean value) {
        Log.info(TAG, "setHasTracksDevice: %s", value);

        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_have_tracks_device), value);
        editor.apply();
    }

    public static void setHasOfflinePrimePlaylists(Context context, boolean value) {
        Log.info(TAG, "setHasOfflinePrimePlaylists: %s", value);

        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_have_offline_prime_playlists), value);
        editor.apply();
    }

    public static void setHasFollowedPrimePlaylists(Context context, boolean value) {
        Log.info(TAG, "setHasFollowedPrimePlaylists: %s", value);

        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_have_followed_prime_playlists),
                value);
        editor.apply();
    }

    /**
     * Defaults to false, so local track renormalization counts as not done until
     * setHasRenormalized stores true.
     */
    public static boolean hasRenormalized(Context context) {
        return getPrefs(context).getBoolean(context.getString(R.string.setting_key_has_renormalized_local_tracks), false);
    }

    public static void setHasRenormalized(Context context, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_has_renormalized_local_tracks), value);
        editor.apply();
    }

    /**
     * getDownloadQualityPreference also reaches this setter when a downgrade has to be written
     * back.
     */
    public static void setDownloadQualityPreference(Context context, String downloadQualityPreference) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(context.getString(R.string.setting_key_download_quality_pref), downloadQualityPreference);
        editor.apply();
    }

    /**
     * Reads the passed context's default preferences directly rather than the cached instance,
     * with HIGH's entry value as the default. The value then goes through the subscription check,
     * which may rewrite what is stored.
     */
    public static String getDownloadQualityPreference(Context context) {
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String downloadValue = userSettings.getString(context.getString(R.string.setting_key_download_quality_pref),
                DownloadQualityPreferences.HIGH.getEntryValue());
        return SettingsUtil.downgradeDownloadQualityPreferenceIfRequired(context, downloadValue);
    }

    /**
     * Defaults to IN_CAR's entry value when nothing has been stored.
     */
    public static String getShowCarModeFABPreference(Context context){
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        return userSettings.getString(context.getString(R.string.setting_car_mode_ingress_fab),
                                      CarModeShowFABPreferences.IN_CAR.getEntryValue());
    }

    public static void setShowCarModeFABPreference (Context context, String showCarModeFABPreference) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(context.getString(R.string.setting_car_mode_ingress_fab), showCarModeFABPreference);
        editor.apply();
    }

    /**
     * Defaults to true, so the screen stays active in car mode unless false has been stored.
     */
    public static Boolean getCarModeKeepScreenActivePreference(Context context) {
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        return userSettings.getBoolean(context.getString(R.string.setting_car_mode_keep_screen_active), true);
    }

    /**
     * When CarModeConfigs disallows auto-launch, this returns false without reading the stored
     * value, which is left as it is. Otherwise an unset value means true.
     */
    public static Boolean getCarModeLaunchAutomaticallyPreference(Context context) {
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        if (CarModeConfigs.isCarModeAutoLaunchAllowed()) {
            return userSettings.getBoolean(context.getString(R.string.setting_car_mode_launch_automatically), true);
        }
        return false;
    }

    /**
     * @param context
     * @param currentDownloadQualityPreference Current download quality preference
     * @return {@link DownloadQualityPreferences#HIGH} if the current download quality preference is
     * {@link DownloadQualityPreferences#HD} or {@link DownloadQualityPreferences#AUTO} and the
     * current user subscription is not Katana, otherwise returns
     * the same preference that was passed in.
     */
    public static String downgradeDownloadQualityPreferenceIfRequired(Context context,
            final String currentDownloadQualityPreference) {
        // Example: a stored value equal to HD's entry value, with a subscription whose isKatana is
        // false, produces HIGH's entry value, and that value is also written back, so later reads
        // return HIGH even if the subscription changes. Any other value, or any value under a
        // subscription whose isKatana is true, is returned unchanged with no write.
        if ((currentDownloadQualityPreference
                .equals(DownloadQualityPreferences.AUTO.getEntryValue())
                || currentDownloadQualityPreference
                        .equals(DownloadQualityPreferences.HD.getEntryValue()))
                && !UserSubscriptionUtil.getUserSubscription().isKatana()) {
            DownloadQualityPreferences downloadQualityPreferences = DownloadQualityPreferences.HIGH;
            SettingsUtil.setDownloadQualityPreference(context,
                    downloadQualityPreferences.getEntryValue());
            return downloadQualityPreferences.getEntryValue();
        }
        return currentDownloadQualityPreference;
    }

    /**
     * The OTA preference lives under the plain multi-bitrate key, and
     * getMultiBitrateStreamingPreferenceForDMLS reads that same key.
     */
    public static void setMultiBitrateStreamingPreferenceForOTA(Context context, String streamingBitratePreference) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(context.getString(R.string.setting_key_multi_bitrate_streaming), streamingBitratePreference);
        editor.apply();
    }

    public static void setMultiBitrateStreamingPreferenceForWifi(Context context, String streamingBitratePreferenceForWifi) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(context.getString(R.string.setting_key_multi_bitrate_streaming_for_wifi),
                streamingBitratePreferenceForWifi);
        editor.apply();
    }

    /**
     * The wifi bitrate uses its own separate key and defaults to HIGH's entry value.
     */
    public static String getMultiBitrateStreamingPreferenceForWifi(Context context) {
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        return userSettings.getString(context.getString(R.string.setting_key_multi_bitrate_streaming_for_wifi),
                StreamingBitrate.HIGH.getEntryValue());
    }

    /**
     * An unset value means HIGH's entry value here, whereas the DMLS getter treats the same unset
     * key as AUTO.
     */
    public static String getMultiBitrateStreamingPreferenceForOTA(Context context) {
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        return userSettings.getString(context.getString(R.string.setting_key_multi_bitrate_streaming), StreamingBitrate.HIGH.getEntryValue());
    }

    /**
     * Reads the OTA key with AUTO's entry value as the default, converts it with
     * fromEntryValueForDMLS, and returns that bitrate's entry value, so the result can differ from
     * the raw stored string.
     */
    public static String getMultiBitrateStreamingPreferenceForDMLS(Context context) {
        SharedPreferences userSettings = PreferenceManager.getDefaultSharedPreferences(context);
        String preference = userSettings.getString(context.getString(R.string.setting_key_multi_bitrate_streaming), StreamingBitrate.AUTO.getEntryValue());

        StreamingBitrate bitrate = StreamingBitrate.fromEntryValueForDMLS(preference);
        return bitrate.getEntryValue();
    }

    public static boolean isCustomEndpointEnabled(Context context) {
        SharedPreferences pref = getPrefs(context);
        return pref.getBoolean(context.getString(R.string.setting_key_dev_custom_endpoint_enabled), false);
    }

    public static void setSleepTimerEnabled(Context context, boolean timerToggle) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_sleep_timer), timerToggle);
        editor.apply();
    }

    public static boolean isSleepTimerEnabled(Context context) {
        return getPrefs(context).getBoolean(context.getString(R.string.setting_key_sleep_timer), false);
    }

    public static boolean hasUsedExplicitLanguageFilter(Context context) {
        return getPrefs(context).getBoolean(context.getString(R.string.setting_key_has_used_parental_control_explicit_language),
                false);
    }

    /**
     * Takes no value and always stores true, so this setter can only ever turn the flag on.
     */
    public static void setHasUsedExplicitLanguageFilter(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_has_used_parental_control_explicit_language),
                true);
        editor.apply();
    }

    /**
     * The Widevine completion flags default to false through getBooleanPref until their setters
     * record completion.
     */
    public static boolean hasCompletedWidevineMigration(Context context) {
        return getBooleanPref(context, R.string.setting_key_completed_widevine_migration);
    }

    public static void setHasCompletedWidevineMigration(final Context context, boolean hasMigrationCompleted) {
        Log.info(TAG, "Setting Has Completed Widevine Migration to: %b", hasMigrationCompleted);
        setBooleanPref(context, R.string.setting_key_completed_widevine_migration, hasMigrationCompleted);
    }

    public static boolean hasCompletedWidevineDatabaseUpdate(Context context) {
        return getBooleanPref(context, R.string.setting_key_completed_widevine_database_update);
    }

    public static void setHasCompletedWidevineDatabaseUpdate(final Context context, boolean b) {
        Log.info(TAG, "Setting HasCompletedWidevineDatabaseUpdate to: %b", b);
        setBooleanPref(context, R.string.setting_key_completed_widevine_database_update, b);
    }

    /**
     * Once true has been stored, this keeps returning true until
     * setShouldShowRedownloadUIUntilAcknowledged stores false.
     */
    public static boolean shouldShowRedownloadUIUntilAcknowledged(Context context) {
        return getBooleanPref(context, R.string.setting_key_should_show_redownload_ui);
    }

    public static void setShouldShowRedownloadUIUntilAcknowledged(final Context context, boolean b) {
        Log.info(TAG, "Setting setShouldShowRedownloadUIUntilAcknowledged to: %b", b);
        setBooleanPref(context, R.string.setting_key_should_show_redownload_ui, b);
    }

    /**
     * Used to migrate old settings to new settings between release if needed.
     */
    public static void updateSettings(Context context) {
        // Target schema version; preferences with no stored version are treated as version 1.
        int CURRENT_SCHEMA_VERSION = 2;

        String schemaVersionKey = context.getString(R.string.setting_key_settings_schema_version);
        SharedPreferences preferences = getPrefs(context);
        // A missing key reads as 1, so an install that never recorded a version goes through the
        // version-1 migration.
        int schemaVersion = preferences.getInt(schemaVersionKey, 1);

        if (schemaVersion == CURRENT_SCHEMA_VERSION) {
            return;
        }

        // The version-1 migration turns on the downloads wifi-only preference. Any other
        // non-current version, for example 3, skips the migration but is still overwritten with 2
        // below.
        if (schemaVersion == 1) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(context.getString(R.string.setting_key_downloads_wifi_only_pref), true);
            editor.apply();
        }

        // A second editor records the new version, so a later call returns early at the equality
        // check. Example: with nothing stored, the version reads as 1, wifi-only downloads is set
        // to true, 2 is stored and the log shows 1 -> 2.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(schemaVersionKey, CURRENT_SCHEMA_VERSION);
        editor.apply();
        Log.info(TAG, "Schema update successful. Updated schema version %d -> %d", schemaVersion, CURRENT_SCHEMA_VERSION);
    }

    public static void enableWakeWordUserSetting(final Context context, final boolean isWakeWordEnabled) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(context.getString(R.string.setting_key_wake_word_toggle), isWakeWordEnabled);
        editor.apply();
    }

    /**
     * Defaults to false; because removeCustomerSpecificPreferences deletes this key, the setting
     * reads as off again for the next customer.
     */
    public static boolean isWakeWordUserSettingEnabled(final Context context) {
        return getPrefs(context).getBoolean(context.getString(R.string.setting_key_wake_word_toggle), false);
    }

    /**
     * Unlike most flags here this defaults to true, so it reads as on again after
     * removeCustomerSpecificPreferences deletes the key.
     */
    public static boolean isSfaSettingEnabled(final Context context) {
        return getPrefs(context).getBoolean(context.getString(R.string.setting_key_sfa), true);
    }

    public static void setSfa(final Context context, boolean isEnabled) {
        setBooleanPref(context, R.string.setting_key_sfa, isEnabled);
    }

    /**
     * With the spatial audio capability, an unset value means true. Without it, false is stored
     * first and then read back, so any earlier choice is overwritten and stays false until it is
     * set again, even if the capability returns later.
     */
    public static boolean isSpatialModeSettingEnabled(final Context context) {
        Capabilities capabilities = AmazonApplication.getCapabilities();
        SharedPreferences prefs = getPrefs(context);
        if (capabilities.isSpatialAudioEnabled(context)) {
            return prefs.getBoolean(context.getString(R.string.setting_pref_key_spatial_mode), true);
        } else {
            setSpatialMode(context, false);
            return prefs.getBoolean(context.getString(R.string.setting_pref_key_spatial_mode), false);
        }
    }

    public static boolean isPrioritizeDownloadsEnabled(final Context context) {
        return getPrefs(context).getBoolean(context.getString(R.string.setting_pref_key_prioritize_downloads),false);
    }

    public static void setPrioritizeDownloadsPreference(final Context context, final boolean prioritizeDownloads) {
        setBooleanPref(context, R.string.setting_pref_key_prioritize_downloads, prioritizeDownloads);
    }

    public static void setSpatialMode(final Context context, boolean isEnabled) {
        setBooleanPref(context, R.string.setting_pref_key_spatial_mode, isEnabled);
    }

    /**
     * Defaults to true when nothing has been stored under the key.
     */
    public static boolean isLoudnessNormalizationEnabled(final Context context) {
        return getPrefs(context).getBoolean(context.getString(R.string.setting_key_is_loudness_normalization_enabled), true);
    }

    /**
     * Defaults to false until setHasFetchedReferrerInformation records true.
     */
    public static boolean hasFetchedReferrerInformation(Context context) {
        return getBooleanPref(context, R.string.setting_key_fetch_referrer_information);
    }

    public static void setHasFetchedReferrerInformation(final Context context,
            boolean isFetched) {
        Log.info(TAG, "Setting Has fetched referrer information to: %b", isFetched);
        setBooleanPref(context, R.string.setting_key_fetch_referrer_information, isFetched);
    }

    /**
     * Update push notifications opt in/out settings immediately using PFE.
     *
     * @param context
     * @param settings A map of notification settings.
     *                 Keys are the topic names, values are true for opt in and false for opt out
     */
    public static void setNotificationSettings(final Context context, final Map<String, Boolean> settings) {
        // Any false value among the topics sends the preference-off action, and otherwise the
        // preference-on action, so an empty map counts as on. The metric is sent before the
        // preferences are handed to the client.
        if (settings.containsValue(false)) {
            sendPushSaveEvent(ActionType.SELECT_NOTIFICATION_PREFERENCE_OFF);
        } else {
            sendPushSaveEvent(ActionType.SELECT_NOTIFICATION_PREFERENCE_ON);
        }
        // A new client is created for each call.
        PushMessagingClient pushMessagingClient = new PushMessagingClient();
        pushMessagingClient.setNotificationPreferenceInPFE(context, settings);
    }

    /**
     * Get the push notification opt in/out settings.
     *
     * @param context
     * @return A map of notification settings.
     * Keys are the topic names, values are true for opt in and false for opt out
     */
    public static Map<String, Boolean> getNotificationSettings(final Context context) {
        PushMessagingClient pushMessagingClient = new PushMessagingClient();
        return pushMessagingClient.getNotificationPreference(context, true);
    }

    /**
     * Builds a tap event for the given action; unlike the streaming metric above, it sets no page
     * type or event time.
     */
    public static void sendPushSaveEvent(ActionType actionType) {
        MetricsManager metricsManager = MetricsHolder.getManager();
        // When no metrics manager is available the event is dropped without any error.
        if (metricsManager != null) {
            metricsManager.handleEvent(UiClickEvent.builder(actionType)
                    .withInteractionType(InteractionType.TAP).build());
        }
    }
}
