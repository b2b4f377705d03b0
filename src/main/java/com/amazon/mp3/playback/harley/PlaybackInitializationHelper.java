/*
 * Connects the app to the shared Playback engine, and init runs its steps in a fixed order. First
 * it builds the PlaybackConfig if none exists. Then it replaces the notification receiver and the
 * static bootstrap subscription, and swaps the registered account listener. Client identity,
 * authentication, benefit flags, bitrates, preview count and media access policy are rewritten
 * whenever the bootstrap user stream emits or the account state changes, and both paths read the
 * config that initPlayback created. One inner listener reacts to numbered playback events to start
 * SFA from the current queue; the other handles Bluetooth listening, the background-restriction
 * dialog and metrics on play state changes.
 */
package com.amazon.mp3.playback.harley;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amazon.avod.content.urlvending.EPrivacyConsentData;
import com.amazon.avod.media.TimeSpan;
import com.amazon.digitalmusicplayback.CustomerBenefitFlags;
import com.amazon.digitalmusicxp.enums.PlayModeEnum;
import com.amazon.digitalmusicxp.enums.QueueSeedTypeEnum;
import com.amazon.digitalmusicxp.types.QueueSeed;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.CustomerServiceTierEnum;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.account.map.DeviceAttributesQuery;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bluetooth.BluetoothServiceListener;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.dialog.fragment.BackgroundRestrictionsDialogFragment;
import com.amazon.mp3.dialog.fragment.GhostListeningDialogFragment;
import com.amazon.mp3.elf.ExplicitLanguageManager;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.featuregate.PCAEvaluator;
import com.amazon.mp3.ghostlistening.GhostListeningMetricsProvider;
import com.amazon.mp3.intents.PendingIntentUtil;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.item.PlaybackInitiator;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingManager;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.net.dmls.StreamingBitrate;
import com.amazon.mp3.playback.HarleyUserPreferencesUpdater;
import com.amazon.mp3.playback.activity.PlaybackInitializationActivity;
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity;
import com.amazon.mp3.playback.casting.CastingConnectionHandler;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.AudioEffectController;
import com.amazon.mp3.playback.streaming.concurrency.StreamingConcurrencyStatusConnector;
import com.amazon.mp3.playback.video.AuthContextData;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.skiplimit.impl.SkipLimitProviderImpl;
import com.amazon.mp3.util.AutoPlaySFAUtil;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.extensions.MediaItemExtensions;
import com.amazon.mp3.voice.AlexaAwareMTSEventFactory;
import com.amazon.mp3.voice.AlexaAwareMTSMetricsSender;
import com.amazon.mp3.weblab.Weblab;
import com.amazon.music.account.AccountManager;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.authentication.AuthenticationException;
import com.amazon.music.authentication.mapr5.AdpProviderMAPR5;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.OnPlayStateChangedListener;
import com.amazon.music.media.playback.OnPlaybackEventListener;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.authentication.HarleyOAuthFeature;
import com.amazon.music.media.playback.authentication.PlaybackAuthenticationMonitor;
import com.amazon.music.media.playback.config.CachedItemLoader;
import com.amazon.music.media.playback.config.ClientIdentification;
import com.amazon.music.media.playback.config.DefaultMediaNotificationFactory;
import com.amazon.music.media.playback.config.MediaSessionResources;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.config.PlayerAuthentication;
import com.amazon.music.media.playback.config.SimpleImageLoader;
import com.amazon.music.media.playback.metrics.mts.MTSMetricsSender;
import com.amazon.music.media.playback.player.Player;
import com.amazon.music.media.playback.player.impl.HarleyPlayer;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ExperimentFeatureGateProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.platform.providers.ProfileProvider;
import com.amazon.music.subscription.UserSubscription;
import com.amazon.video.sdk.AdConfigData;
import com.amazon.video.sdk.PlayerSdkConfigData;
import com.amazon.video.sdk.content.LocalContentManagerConfigData;
import com.amazon.video.sdk.player.NoOpPlaybackEnvelopeValidator;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Sets up the shared Playback singleton. It builds the PlaybackConfig once, attaches the app's
 * listeners, and keeps benefits, bitrate, client identity and authentication in step with account
 * and bootstrap changes. Instance state belongs to one helper, except the static account listener
 * and bootstrap subscription, which are shared across instances.
 */
public class PlaybackInitializationHelper {

    private static final String TAG = "PlaybackInitializationHelper";

    /**
     * Fallback device type that getDeviceTypeId returns when the central device type cannot be
     * read. Its value reaches PlayerSdkConfigData through getPVPlayerSdkConfig.
     */
    private static final String DEFAULT_PVP_DEVICE_TYPE = "YOUR_DEVICE_TYPE_ID";
    /**
     * Client name passed unchanged as the client argument of PlayerSdkConfigData in
     * getPVPlayerSdkConfig.
     */
    private static final String PVP_PLAYER_CLIENT_NAME = "YOUR_PV_PLAYER_CLIENT_ID";
    /**
     * initPlayback picks between this and the zero delay below as the thumbs-down skip delay.
     * Nightwing-only subscribers get 0 ms and everyone else gets 500 ms, decided once when the
     * config is first built.
     */
    private static final int BOTTOM_BAR_SKIP_DELAY_MS = 500;
    private static final int NO_BOTTOM_BAR_SKIP_DELAY_MS = 0;

    /**
     * Static, so it outlives any one helper. init compares it with its own listener, deregisters
     * the old one and registers the new one, so listeners from earlier helpers registered through
     * init do not pile up on the AccountManager.
     */
    private static AccountStateChangeListener currentAccountListener;

    /**
     * Static so that a later helper instance can dispose the bootstrap subscription made by an
     * earlier one. At most one bootstrap subscription stays active at a time.
     */
    private static Disposable bootstrapSubscription;

    /**
     * Used for preferences, resource strings, services and pending intents; listeners created by
     * this helper read it as well.
     */
    private final Context context;
    private final AccountManager accountManager = AccountManagerSingleton.get();
    private final ExplicitLanguageManager explicitFilter;

    // true once the system settings check has been completed
    private boolean mHasCheckedSystemSettings;
    /**
     * Kept so that a second init on the same helper can unregister the previous receiver before
     * registering a fresh one.
     */
    private AudioVideoPlaybackNotificationReceiver audioVideoPlaybackNotificationReceiver;

    /**
     * Only stores the context and builds the explicit-language manager from the application
     * context. Nothing is registered until init is called.
     */
    public PlaybackInitializationHelper(final Context context) {
        this.context = context;
        this.explicitFilter = new ExplicitLanguageManager(this.context.getApplicationContext());
    }

    /**
     * initPlayback must run first, because the bootstrap subscriber and the account listener both
     * call getPlaybackConfig() and dereference the result. Calling init again on the same helper
     * keeps the existing config but replaces the receiver and the bootstrap subscription.
     */
    public void init() {
        Log.warning(TAG, "Initializing playback instance.");
        initPlayback();

        initPlaybackNotificationReceiver();

        registerBootstrapSubjectListeners();

        // Update the account information if required
        if (currentAccountListener != accountListener) {
            // The comparison is by reference. Each helper owns a distinct accountListener object,
            // so a new helper replaces the old registration, while a repeated init on the same
            // helper skips the deregister/register pair.
            if (currentAccountListener != null) {
                accountManager.deregisterListener(currentAccountListener);
            }
            currentAccountListener = accountListener;
            accountManager.registerListener(currentAccountListener);
        }
    }


    /**
     * Check if explicit filter will affect current playback.
     *
     * @return true if when the explicit filter changes, the current playback should stop.
     */
    private boolean shouldStopIfExplicitChanges() {
        boolean shouldStopPlayback = false;

        // Reads the collection that the shared controller currently has loaded. When nothing is
        // loaded the info is null and the method returns false, so an explicit-filter change then
        // stops nothing.
        final MediaCollectionInfo currentCollectionInfo =
                Playback.getInstance().getPlaybackController(ControlSource.NONE).getMediaCollectionInfo();

        if (currentCollectionInfo != null) {
            final MediaCollectionType collectionType = currentCollectionInfo.getType();
            // Only these seven station, station-seed and golden-playlist types ask for a stop. Any
            // other collection type keeps playing through a filter change.
            if (collectionType == MediaCollectionType.PRIME_STATION
                    || collectionType == MediaCollectionType.UNLIMITED_STATION
                    || collectionType == MediaCollectionType.AMF_STATION
                    || collectionType == MediaCollectionType.GOLDEN_PLAYLIST
                    || collectionType == MediaCollectionType.AMF_STATION_SEED
                    || collectionType == MediaCollectionType.PRIME_STATION_SEED
                    || collectionType == MediaCollectionType.UNLIMITED_STATION_SEED) {
                shouldStopPlayback = true;
            }
        }
        return shouldStopPlayback;
    }

    /**
     * Pushes the current subscription benefits of the user to the Harley player.
     */
    @Deprecated
    private void updateUserBenefits() {
        // The local player is looked up by the music request identity token for the current user.
        // If that player is not a HarleyPlayer, the benefits are logged as not pushed and nothing
        // changes.
        final String musicRequestIdentityContextToken = ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context);
        final Player localPlayer = Playback.getInstance().getPlaybackConfig().getLocalPlayer(musicRequestIdentityContextToken);
        if (!(localPlayer instanceof HarleyPlayer)) {
            Log.error(TAG, "Local player is not harley player, cannot update Harley on the account state changes");
            return;
        }
        final UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();
        final boolean isPrime = userSubscription.isPrime();
        final boolean isSonicRush = userSubscription.isSonicRush();
        final boolean isUnlimited = userSubscription.isHawkfireAllDevices();
        final boolean isKatana = userSubscription.isKatana();
        final boolean isNightwing = UserSubscriptionUtil.isNightwingOnly();

        // Starts empty and adds one flag per true subscription check. A user with none of them
        // sends an empty set. Example: isPrime and isKatana true, all others false, gives {PRIME,
        // KATANA}.
        final EnumSet<CustomerBenefitFlags> customerBenefitFlags = EnumSet.noneOf(CustomerBenefitFlags.class);
        if (isPrime) {
            customerBenefitFlags.add(CustomerBenefitFlags.PRIME);
        }
        if (isSonicRush) {
            customerBenefitFlags.add(CustomerBenefitFlags.SONICRUSH);
        }
        if (isUnlimited) {
            customerBenefitFlags.add(CustomerBenefitFlags.HAWKFIRE);
        }
        if (isKatana) {
            customerBenefitFlags.add(CustomerBenefitFlags.KATANA);
        }
        if (isNightwing) {
            customerBenefitFlags.add(CustomerBenefitFlags.NIGHTWING);
        }

        ((HarleyPlayer) localPlayer).setCustomerBenefits(customerBenefitFlags);

        final Object[] args = {isPrime, isSonicRush, isUnlimited, isKatana, isNightwing};
        Log.info(TAG, "Updated Harley on the account state changes isPrime: %s isSonicRush: %s isUnlimited: %s isKatana: %s isNightwing: %s", args);

    }

    /**
     * Runs on every account change. An explicit-filter change may stop station-like playback, and
     * a benefit change re-pushes flags and quality preferences. The media access policy and the
     * preview count are refreshed on every call, whichever fields are in the set.
     */
    private final AccountStateChangeListener accountListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> set) {
            if (set.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)) {
                // The reason reflects the filter state after the change, so stop() records whether
                // the filter was just turned on or off.
                final ChangeReason changeReason = (ExplicitLanguageManager.isExplicitFilterEnabled() ? ChangeReason.EXPLICIT_FILTER_ENABLED : ChangeReason.EXPLICIT_FILTER_DISABLED);

                if (shouldStopIfExplicitChanges()) {
                    // Playback stops through the APP_UI controller first, and the now-playing list
                    // is cleared afterwards.
                    PlaybackControllerProvider.getController(ControlSource.APP_UI).stop(changeReason);
                    NowPlayingManager.getInstance().clear();
                }
            }
            final boolean isUserBenefitStateChanged = set.contains(AccountStateField.USER_BENEFITS);

            // Benefit flags and quality preferences are pushed only when USER_BENEFITS is among
            // the changed fields; other changes leave them as they were.
            if (isUserBenefitStateChanged) {
                updateUserBenefits();
                new HarleyUserPreferencesUpdater(context).updateUserQualityPreferences();
            }
            // Called outside every condition, so the policy is recomputed even when the changed
            // fields are unrelated to it.
            MediaAccessPolicyHelper.updateMediaAccessPolicy(context);

            // Nightwing-only subscribers get a preview count of 0 and everyone else gets 4.
            // Because this runs on every account event, a subscription switch takes effect at the
            // next event.
            if (UserSubscriptionUtil.isNightwingOnly()) {
                Playback.getInstance().getPlaybackConfig().setPreviewCount(0);
            } else {
                Playback.getInstance().getPlaybackConfig().setPreviewCount(4);
            }

        }
    };

    /**
     * Public entry point that does nothing while Playback has no config yet; initPlayback applies
     * spatial mode to the first config itself.
     */
    public static void updateSpatialMode(@NonNull final Context context) {
        final PlaybackConfig playbackConfig = Playback.getInstance().getPlaybackConfig();
        if (playbackConfig != null) {
            updateSpatialMode(context, playbackConfig);
        }
    }

    /**
     * Copies the current spatial setting into the given config; the config must already exist.
     */
    private static void updateSpatialMode(@NonNull final Context context, @NonNull final PlaybackConfig playbackConfig) {
        playbackConfig.setSpatialEnabled(SettingsUtil.isSpatialModeSettingEnabled(context));
    }

    /**
     * Uses the same HarleyPlayer lookup as updateUserBenefits. It pushes the current
     * prioritize-downloads setting, or logs and returns if the local player is of another type.
     * initPlayback calls it last, after the config has been initialised.
     */
    public void updatePrioritizeDownloadPreference() {
        final Player localPlayer = Playback.getInstance()
                .getPlaybackConfig()
                .getLocalPlayer(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));

        if (!(localPlayer instanceof HarleyPlayer)) {
            Log.error(TAG, "Local player is not harley player, cannot update Harley on the account state changes");
            return;
        }

        final boolean isEnabled = SettingsUtil.isPrioritizeDownloadsEnabled(context);

        ((HarleyPlayer) localPlayer).setPrioritizeDownloadsPlayback(isEnabled);

        final Object[] args = {isEnabled};
        Log.info(TAG, "Updated Harley on the account state changes isPrioritizeDownloadsEnabled: %s,", args);

    }

    /**
     * The null check makes this a one-time build for the shared Playback. Later calls, from this
     * or any other helper, only log and leave the existing config and its listeners untouched.
     */
    public void initPlayback() {
        final Playback playback = Playback.getInstance();
        if (playback.getPlaybackConfig() == null) {
            Log.debug(TAG, "Initializing playback");
            final PlaybackConfig playbackConfig = new PlaybackConfig(context, playback);

            // Artwork requests go through a CachedItemLoader that wraps SimpleImageLoader.
            final CachedItemLoader artworkCache = new CachedItemLoader<>(new SimpleImageLoader(), 3);

            // Nightwing-only users get no thumbs-down skip delay
            final int thumbsDownSkipDelayTime = UserSubscriptionUtil.getUserSubscription().isNightwingOnly()
                    ? NO_BOTTOM_BAR_SKIP_DELAY_MS : BOTTOM_BAR_SKIP_DELAY_MS;
            playbackConfig.setImageLoader(artworkCache);
            playbackConfig.setShowNotificationInForeground(true);
            playbackConfig.setMediaSessionLimited(false);
            // TimeUnit converts the five minutes to 300,000 ms before it is stored as the maximum
            // silence.
            playbackConfig.setMaxSilenceMillis(TimeUnit.MINUTES.toMillis(5));
            playbackConfig.setThumbsDownSkipDelayMillis(thumbsDownSkipDelayTime);
            // Labels and drawables for the session and notification actions: shuffle, thumbs up
            // and down, add to library, repeat modes, rewind and fast forward, and the 0.8x, 1x
            // and 1.2x speeds. The strings are resolved once, here, from the context's current
            // resources.
            final MediaSessionResources mediaSessionResources = new MediaSessionResources.Builder()
                    .setShuffleActionName(context.getString(R.string.shuffle_on))
                    .setUnshuffleActionName(context.getString(R.string.shuffle_off))
                    .setShuffleSelectedDrawable(R.drawable.ic_auto_shuffle_pressed)
                    .setShuffleNormalDrawable(R.drawable.ic_auto_shuffle_unpressed)
                    .setThumbsUpActionName(context.getString(R.string.dmusic_prime_stations_thumbs_up_selected_description))
                    .setThumbsUpUnrateActionName(context.getString(R.string.dmusic_prime_stations_thumbs_up_not_selected_description))
                    .setThumbsUpNormalDrawable(com.amazon.music.find.R.drawable.ic_action_like_outline)
                    .setThumbsUpSelectedDrawable(com.amazon.music.find.R.drawable.ic_action_like)
                    .setThumbsDownActionName(context.getString(R.string.dmusic_prime_stations_thumbs_down_selected_description))
                    .setThumbsDownUnrateActionName(context.getString(R.string.dmusic_prime_stations_thumbs_down_not_selected_description))
                    .setThumbsDownNormalDrawable(com.amazon.music.find.R.drawable.ic_action_dislike_outline)
                    .setThumbsDownSelectedDrawable(com.amazon.music.find.R.drawable.ic_action_dislike)
                    .setAddToLibraryActionName(context.getString(R.string.add_to_library_showcase_title))
                    .setAddToLibraryDrawable(com.amazon.music.find.R.drawable.add_to_library_button)
                    .setRepeatNoneModeActionName(context.getString(R.string.repeat_off))
                    .setRepeatAllModeActionName(context.getString(R.string.repeat_all))
                    .setRepeatOneModeActionName(context.getString(R.string.repeat_one))
                    .setRepeatNoneModeDrawable(R.drawable.ic_action_repeat_none)
                    .setRepeatAllModeDrawable(R.drawable.ic_action_repeat_all)
                    .setRepeatOneModeDrawable(R.drawable.ic_action_repeat_one)
                    .setRewindDrawable(R.drawable.ic_playback_rewind_notification)
                    .setRewindActionName(context.getString(com.amazon.music.find.R.string.podcast_rewind_label))
                    .setfastForwardDrawable(R.drawable.ic_playback_fast_forward_notification)
                    .setFastForwardctionName(context.getString(com.amazon.music.find.R.string.podcast_fast_forward_label))
                    .setPlaybackSpeedPointEightDrawable(R.drawable.ic_playback_speed_point_eight)
                    .setPlaybackSpeedOneDrawable(R.drawable.ic_playback_speed_one)
                    .setPlaybackSpeedOnePointTwoDrawable(R.drawable.ic_playback_speed_one_point_two)
                    .setPlaybackSpeedPointEightActionName(context.getString(R.string.podcast_playback_speed_point_eight))
                    .setPlaybackSpeedOneActionName(context.getString(R.string.podcast_playback_speed_one))
                    .setPlaybackSpeedOnePointTwoActionName(context.getString(R.string.podcast_playback_speed_one_point_two))
                    .build();
            playbackConfig.setMediaSessionResources(mediaSessionResources);

            // The library access, persistence, skip-limit and experience-mode providers all come
            // from shared instances; the config only keeps references to them.
            final LibraryAccessProviderImpl provider = LibraryAccessProviderImpl.getInstance(context);
            playbackConfig.setLibraryAccessProvider(provider);

            final PlaybackPersistenceManager persistenceManager = PlaybackPersistenceManager.getInstance();
            playbackConfig.setPlaybackPersistenceProvider(persistenceManager);

            playbackConfig.setSkipLimitProvider(SkipLimitProviderImpl.INSTANCE);

            playbackConfig.setPlaybackExperienceModeProvider(CarModeUtility.INSTANCE);

            // The factory gets the NOTIFICATION controller, so controls pressed in the
            // notification are issued under that control source. It also gets the child-user flag
            // read at this moment.
            final DefaultMediaNotificationFactory notificationFactory = new DefaultMediaNotificationFactory(
                    this.context,
                    PlaybackControllerProvider.getController(ControlSource.NOTIFICATION),
                    playbackConfig,
                    ChildUserUtil.INSTANCE.isChildUser(this.context));

            // Sets the config's click action to a PendingIntent that opens
            // PlaybackInitializationActivity.
            setPlaybackConfigAction(context, playbackConfig);
            playbackConfig.setMediaNotificationFactory(notificationFactory);

            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

            // If the stored choice is KATANA but the user lacks Katana, AUTO is used and written
            // back to settings; a missing preference falls back to HIGH. Wifi and over-the-air
            // streaming are resolved separately with their own keys.
            playbackConfig.setBitRateSelectionForWifi(getUserApplicableBitrateSelectedForWifi(context, preferences).convertToBitRateSelection());
            playbackConfig.setBitRateSelectionForOTA(getUserApplicableBitrateSelectedForOTA(context, preferences).convertToBitRateSelection());

            updateSpatialMode(context, playbackConfig);
            // Loudness normalization is on by default when the preference key has never been
            // written.
            playbackConfig.setLoudnessNormalizationEnabled(preferences.getBoolean(context.getString(R.string.setting_key_is_loudness_normalization_enabled), true));
            // True only when the audio streaming network preference equals "WIFI_ONLY". Because
            // equals is called on the literal, any other value, or null, gives false.
            playbackConfig.setStreamOnWifiOnly("WIFI_ONLY".equals(SettingsUtil.getStreamingNetworkPreference(context, StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO)));

            playbackConfig.setHarleyDebugModeEnabled(true);

            // The plain MTSMetricsSender is wrapped by AlexaAwareMTSMetricsSender. Both take the
            // same metrics manager and the same config as the event factory.
            playbackConfig.setMTSEventFactory(new AlexaAwareMTSEventFactory(playbackConfig));
            final MTSMetricsSender mtsMetricsSender = new MTSMetricsSender(playbackConfig, MetricsHolder.getManager());
            playbackConfig.setMTSMetricsSender(new AlexaAwareMTSMetricsSender(playbackConfig, MetricsHolder.getManager(), mtsMetricsSender));

            // Both listeners go on the APP_UI controller, and the metrics command listener goes on
            // Playback itself. All three are attached before playback.init receives the config.
            final PlaybackController controller = PlaybackControllerProvider.getController(ControlSource.APP_UI);
            controller.addOnPlayStateChangedListener(new OnPlayStateChangedListenerImpl());
            controller.addOnPlaybackEventListener(mPlaybackEventListener);
            playback.addOnPlaybackCommandListener(new OnPlaybackCommandListenerForMetrics());

            // The media session is fetched only after init, and its click activity is set right
            // away.
            playback.init(playbackConfig);
            setMediaSessionActivity(playback.getMediaSession());

            // Sets the MRIC token on playback from ChildUserUtil's music request identity context
            // token.
            playback.setMricToken(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));

            // The media link, concurrency and image-URI providers are attached after init; the
            // concurrency provider receives the same config object.
            playbackConfig.setMediaLinkProvider(new DMLSMediaLinkProvider());
            playbackConfig.setConcurrencyProvider(new DMLSConcurrencyProvider(playbackConfig));
            playbackConfig.setMediaItemImageUriProvider(new GeneralImageUriProvider(context));

            // updatePrioritizeDownloadPreference runs last because it reads the local player from
            // the config that init has just set up.
            AudioEffectController.initialize(context);
            updatePrioritizeDownloadPreference();
        } else {
            Log.debug(TAG, "Not Initializing playback due to existing playback config");
        }
    }

    /**
     * Tapping the media session opens the now-playing library screen. FLAG_ACTIVITY_NEW_TASK is
     * required because the start does not come from an activity context. With request code 0 and
     * FLAG_UPDATE_CURRENT, a later call with an equal intent updates the existing PendingIntent.
     * FLAG_IMMUTABLE gives the explicit mutability that Android 12 and later demand.
     */
    private void setMediaSessionActivity(@NonNull final MediaSessionCompat mediaSession) {
        final Intent clickIntent = new Intent(LibraryActivityFactory.getIntentForContentUri(context, MediaProvider.NowPlaying.CONTENT_URI));
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        mediaSession.setSessionActivity(PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Does nothing while any video item is in the queue. Event 28, with a play-queue or
     * cloud-queue sequencer and a non-empty queue, leads into the SFA logic, and event 18 reports
     * a sequencer change. Events 11 and 1 are checked in a separate if, so they count toward the
     * dialog tracks whatever the earlier branch did.
     */
    private final OnPlaybackEventListener mPlaybackEventListener = new OnPlaybackEventListener() {
        @Override
        public void onPlaybackEvent(int event, ControlSource controlSource) {
            if (isMusicVideoInQueue()) {
                return;
            }
            // music_never_stops with the SFA setting on takes priority. The prime variant is tried
            // only when that pair fails, for example when the feature is on but the setting is
            // off.
            if (event == 28
                    && (AutoPlaySFAUtil.isPlayQueueSequencer() || AutoPlaySFAUtil.isCloudQueueSequencer())
                    && !isQueueEmpty()) {
                FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
                if (featureGateProvider.isFeatureAvailable(Feature.music_never_stops) && SettingsUtil.isSfaSettingEnabled(context)) {
                    startSFAInBackGround();
                } else if (featureGateProvider.isFeatureAvailable(Feature.music_never_stops_prime)) {
                    handleMusicNeverStopsForPrime();
                }
            } else if (event == 18) {
                AutoPlaySFAUtil.onSequencerChanged();
            }

            if (event == 11 || event == 1) {
                AutoPlaySFAUtil.increaseDialogSeenTracks();
            }
        }

        // Branches on the experiment treatment. In T1, T2 and T3 an already available autoplay
        // starts SFA at once and returns. Otherwise the available flag is set and the SFA setting
        // is decided: T1 turns it off for top listeners and on (then starts) for others, T2 does
        // the same by early-lifecycle status, and T3 always turns it off. Any other treatment
        // resets the SFA flags.
        private void handleMusicNeverStopsForPrime() {
            ExperimentFeatureGateProvider experimentFeatureGateProvider =
                    Providers.INSTANCE.get(ExperimentFeatureGateProvider.class);
            WeblabTreatment treatment = experimentFeatureGateProvider
                    .evaluateFeatureAndGetTreatment(Feature.music_never_stops_prime,
                            Weblab.DM_ASTERIX_ANDROID_SFA_PRIME_CUSTOMERS_AB_V3.toString(),
                            Weblab.DM_ASTERIX_ANDROID_SFA_PRIME_CUSTOMERS_AA_V3.toString());

            switch (treatment) {
                case T1:
                    if (AutoPlaySFAUtil.isAutoPlayAvailable(context)) {
                        startSFAInBackGround();
                        return;
                    }
                    AutoPlaySFAUtil.setSfaAvaliableFlag(context);
                    if (AutoPlaySFAUtil.isCustomerTopListeners()) {
                        SettingsUtil.setSfa(context, false);
                    } else {
                        SettingsUtil.setSfa(context, true);
                        startSFAInBackGround();
                    }
                    break;
                case T2:
                    if (AutoPlaySFAUtil.isAutoPlayAvailable(context)) {
                        startSFAInBackGround();
                        return;
                    }
                    AutoPlaySFAUtil.setSfaAvaliableFlag(context);
                    // The early-lifecycle check and the setting write happen on a background
                    // thread. startSFAInBackGround then posts its own background task from there.
                    ThreadUtils.postInBackground(() -> {
                        if (AutoPlaySFAUtil.isCustomerInEarlyLifeCycle(context)) {
                            SettingsUtil.setSfa(context, false);
                        } else {
                            SettingsUtil.setSfa(context, true);
                            startSFAInBackGround();
                        }
                    });
                    break;
                case T3:
                    if (AutoPlaySFAUtil.isAutoPlayAvailable(context)) {
                        startSFAInBackGround();
                        return;
                    }
                    AutoPlaySFAUtil.setSfaAvaliableFlag(context);
                    SettingsUtil.setSfa(context, false);
                    break;
                default:
                    AutoPlaySFAUtil.resetSfaFlags(context);
                    break;
            }
        }

        // The setting is read again because the T1 and T2 paths write it just before calling. A
        // cloud queue that is already playing an SFA seed is left alone. The end-of-queue metric
        // is sent on the calling thread straight after posting, before the background start has
        // run.
        private void startSFAInBackGround() {
            if (SettingsUtil.isSfaSettingEnabled(context)) {
                if (isCloudQueueSFAPlaying()) {
                    return;
                }
                ThreadUtils.postInBackground(() -> {
                    startSFAFromCurrentQueue();
                    MetricsLogger.emitUIContentViewMetric(ContentName.SFA_NOW_PLAYING, ContainerType.NOW_PLAYING);
                });
                AutoPlaySFAUtil.sendEndOfQueueMetric();
            }
        }
    };

    /**
     * Scans the APP_UI queue and stops at the first video item. An empty queue returns false.
     */
    private final boolean isMusicVideoInQueue() {
        boolean isVideoPresent = false;
        final PlaybackController controller = PlaybackControllerProvider.getController(ControlSource.APP_UI);
        for (MediaItem mediaItem : controller.getCurrentQueue()) {
            if (MediaItemExtensions.isVideo(mediaItem)) {
                isVideoPresent = true;
                break;
            }
        }
        return isVideoPresent;
    }

    /**
     * Returns true only when the APP_UI controller's current queue has zero items.
     */
    private final boolean isQueueEmpty() {
        boolean isQueueEmpty = true;
        final PlaybackController controller = PlaybackControllerProvider.getController(ControlSource.APP_UI);
        isQueueEmpty = controller.getCurrentQueue().size() == 0;
        return isQueueEmpty;
    }

    /**
     * Removing the previous receiver first means repeated init calls on this helper leave exactly
     * one of its receivers registered.
     */
    private void initPlaybackNotificationReceiver() {
        if (this.audioVideoPlaybackNotificationReceiver != null) {
            this.audioVideoPlaybackNotificationReceiver.removeReceiver(context);
        }
        this.audioVideoPlaybackNotificationReceiver = new AudioVideoPlaybackNotificationReceiver();
        this.audioVideoPlaybackNotificationReceiver.addReceiver(context);
    }

    /**
     * initPlayback creates a single instance of this listener. It lazily keeps a Bluetooth
     * listener and remembers the last rendering item, which it uses to avoid duplicate
     * enhanced-playback metrics.
     */
    private class OnPlayStateChangedListenerImpl
            implements OnPlayStateChangedListener {

        /**
         * Created and initialised on the first state that will play, then reused. It starts
         * listening on playing states and stops on all others.
         */
        private BluetoothServiceListener mBluetoothListener;
        /**
         * Compared by reference. A metric is sent only when the rendering item is a different
         * object from the last one recorded.
         */
        private MediaItem currentlyPlayingItem;

        @Override
        public void onPlayStateChanged() {
            final PlaybackController playbackController = Playback.getInstance().getPlaybackController(ControlSource.APP_UI);
            final boolean willPlay = playbackController.getPlayStatus().willPlay();
            // If the ghost-listening dialog is pending and playback is about to resume, it is
            // marked as no longer needed. A continue-listening metric is then published with
            // false.
            if (GhostListeningDialogFragment.shouldShow() && PlaybackControllerProvider.getController(ControlSource.APP_UI).getPlayStatus().willPlay()) {
                GhostListeningDialogFragment.setShouldShow(false);
                GhostListeningMetricsProvider.getContinueListeningMetric(false).publish();
                Log.debug(TAG, "Inactivity threshold handled from outside the ghost listening dialog.");
            }

            // The automotive package never starts Bluetooth listening. The settings check is
            // repeated on each playing state until it returns true, which happens once a
            // FragmentActivity was available or the OS is older than P.
            if (willPlay && !Objects.equals(context.getPackageName(), "com.amazon.mp3.automotiveOS")) {
                if (mBluetoothListener == null) {
                    mBluetoothListener = new BluetoothServiceListener(null);
                    mBluetoothListener.init(context);
                }
                mBluetoothListener.startListening();
                if (!mHasCheckedSystemSettings) {
                    mHasCheckedSystemSettings = checkSystemSettingsAffectingPlayback();
                }
            } else {
                if (mBluetoothListener != null) {
                    mBluetoothListener.stopListening();
                }
            }

            // The enhanced-playback metric goes out only while rendering, and only for a new
            // StormTrackMediaItem that has the ENHANCED_PLAYBACK initiator and a non-null item id.
            if (Feature.is_enhanced_playback_enabled.isEnabled()) {
                if (playbackController.getPlayStatus() == PlayStatus.RENDERING) {
                    final MediaItem mediaItem = playbackController.getCurrentMediaItem();

                    if (mediaItem != null && mediaItem != currentlyPlayingItem) {
                        currentlyPlayingItem = mediaItem;
                        if (mediaItem instanceof StormTrackMediaItem) {
                            final StormTrackMediaItem stormTrackMediaItem = (StormTrackMediaItem) mediaItem;
                            if (stormTrackMediaItem.getPlaybackInitiator() == PlaybackInitiator.ENHANCED_PLAYBACK
                                    && mediaItem.getMediaItemId() != null) {
                                MetricsLogger.sendEvent(FlexEvent.builder("playEnhancedTrack")
                                        .withFlexStr1(mediaItem.getMediaItemId().getId())
                                        .build());
                            }
                        }
                    }
                }
            }

            // While the cloud queue is playing, every state change pushes the device playback
            // state from a background thread.
            if (CloudQueueSequencer.Companion.isCloudQueuePlaying()) {
                ThreadUtils.postInBackground(new Runnable() {
                    @Override
                    public void run() {
                        CloudQueuePlaybackUtil.Companion.updateDevicePlaybackState(context);
                    }
                });
            }
        }
    }

    // Checks if the cloud queue is playing a similar-tracks seed built from a track list
    private boolean isCloudQueueSFAPlaying() {
        // Both a missing sequencer and an empty seed list return false. Only the first seed is
        // examined: it must be a TRACK_LIST seed in SIMILAR play mode.
        CloudQueueSequencer cloudQueueSequencer = CloudQueueSequencer.Companion.getCloudQueueSequencer();
        if (cloudQueueSequencer != null) {
            List<QueueSeed> seedList = cloudQueueSequencer.getCurrentPlayingQueue().getQueueSeeds();
            if (seedList.size() > 0
                    && seedList.get(0).getQueueSeedType() == QueueSeedTypeEnum.TRACK_LIST
                    && seedList.get(0).getPlayMode() == PlayModeEnum.SIMILAR) {
                return true;
            }
        }
        return false;
    }

    @WorkerThread
    private void startSFAFromCurrentQueue() {
        // Any exception while building the seed or starting SFA is caught and logged at debug
        // level, so the background task ends normally and nothing reaches the caller.
        try {
            // Initiate SFA playback
            StationUtils.startAutoPlaySFA(context, StationUtils.getTrackListSeedFromQueue());
            Log.debug(TAG, "Initiating SFA playback ");
        } catch (Exception exception) {
            Log.debug(TAG, "Failed to start SFA " + exception);
        }
    }

    /**
     * Example: a stored KATANA for a non-Katana user returns AUTO and overwrites the Wifi
     * preference, so the next read returns AUTO directly. When no value is stored, HIGH's entry
     * value is used.
     */
    private static StreamingBitrate getUserApplicableBitrateSelectedForWifi(final Context context, final SharedPreferences preferences) {
        final StreamingBitrate fromPreference = StreamingBitrate.fromEntryValue(preferences.getString(context.getString(R.string.setting_key_multi_bitrate_streaming_for_wifi), StreamingBitrate.HIGH.getEntryValue()));
        if (fromPreference == StreamingBitrate.KATANA && !UserSubscriptionUtil.getUserSubscription().isKatana()) {
            final StreamingBitrate userBitrate = StreamingBitrate.AUTO;
            SettingsUtil.setMultiBitrateStreamingPreferenceForWifi(context, userBitrate.getEntryValue());
            return userBitrate;
        }
        return fromPreference;
    }

    /**
     * Same downgrade as the Wifi variant but with the over-the-air key and setter. A downgrade on
     * one network leaves the other network's preference unchanged.
     */
    private static StreamingBitrate getUserApplicableBitrateSelectedForOTA(final Context context, final SharedPreferences preferences) {
        final StreamingBitrate fromPreference = StreamingBitrate.fromEntryValue(preferences.getString(context.getString(R.string.setting_key_multi_bitrate_streaming), StreamingBitrate.HIGH.getEntryValue()));
        if (fromPreference == StreamingBitrate.KATANA && !UserSubscriptionUtil.getUserSubscription().isKatana()) {
            final StreamingBitrate userBitrate = StreamingBitrate.AUTO;
            SettingsUtil.setMultiBitrateStreamingPreferenceForOTA(context, userBitrate.getEntryValue());
            return userBitrate;
        }
        return fromPreference;
    }

    /**
     * Builds the video player SDK config from the auth context, the client name, the device
     * serial, a no-op envelope validator and the device type. Ad config and privacy consent come
     * in as lazy suppliers, with a local content config that uses a five-second time span. It is
     * called only in the videos-enabled branch of the bootstrap subscriber.
     */
    private PlayerSdkConfigData getPVPlayerSdkConfig() {
        final AuthContextData authContextData = new AuthContextData(this.context);
        final DeviceAttributesQuery deviceAttributesQuery = new DeviceAttributesQuery(context);
        final String deviceTypeId = getDeviceTypeId(deviceAttributesQuery);
        final String deviceSerialNumber = deviceAttributesQuery.fetchDeviceSerialNumber();
        final LocalContentManagerConfigData localContentManagerConfigData = new LocalContentManagerConfigData(0L, null, TimeSpan.fromSeconds(5.0));

        return new PlayerSdkConfigData(this.context,
                authContextData,
                PVP_PLAYER_CLIENT_NAME,
                deviceSerialNumber,
                new NoOpPlaybackEnvelopeValidator(),
                deviceTypeId, 0,
                () -> new AdConfigData("null", true),
                () -> EPrivacyConsentData.EMPTY,
                localContentManagerConfigData);
    }

    /**
     * A DeviceDataStoreException is logged and the default device type is returned. Other
     * exceptions are not caught here.
     */
    private String getDeviceTypeId(final DeviceAttributesQuery deviceAttributesQuery) {
        String deviceTypeId = DEFAULT_PVP_DEVICE_TYPE;
        try {
            deviceTypeId = deviceAttributesQuery.fetchCentralDeviceType();
        } catch (final DeviceDataStoreException dds) {
            Log.warning(TAG, "Failed to fetch deviceTypeId from MAP.", dds);
        }
        return deviceTypeId;
    }

    /**
     * Wraps an intent for PlaybackInitializationActivity through PendingIntentUtil with request
     * code 0 and flags 0, and stores it as the config's click action.
     */
    private static void setPlaybackConfigAction(final Context context, final PlaybackConfig playbackConfig) {
        final Intent clickIntent = new Intent(context, PlaybackInitializationActivity.class);
        playbackConfig.setClickAction(PendingIntentUtil.INSTANCE.getActivity(context, 0, clickIntent, 0, true));
    }

    /**
     * Disposes the previous static subscription so that only the newest one stays active. Each
     * user emission is handled on a new thread. concatMap processes users one after another,
     * waiting for each inner observable to complete before taking the next. Every error is logged
     * twice, once by doOnError and once by the error consumer, and under RxJava rules an error
     * ends the subscription.
     */
    private void registerBootstrapSubjectListeners() {
        if (bootstrapSubscription != null) {
            bootstrapSubscription.dispose();
        }
        bootstrapSubscription = BootstrapSingletonTask.get().registerUserObserver()
                .observeOn(Schedulers.newThread())
                .concatMap(user -> {
                    updatePlaybackConfig();
                    if (!Objects.equals(context.getPackageName(), "com.amazon.mp3.automotiveOS")) {
                        return CastingConnectionHandler.initChromecastCastContext(context);
                    }
                    // Emits a single item, so the subscriber below still runs once per user on the
                    // automotive package.
                    return Observable.just("");
                })
                .doOnError(throwable -> Log.warning(TAG, "BootstrapSingletonTask error: " + throwable.getMessage()))
                .subscribe(googleCastContext -> {
                    updateUserBenefits();
                    MediaAccessPolicyHelper.updateMediaAccessPolicy(context);

                    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                    // Bitrates are recomputed here so that a KATANA downgrade uses the
                    // subscription loaded by the bootstrap.
                    Playback.getInstance().getPlaybackConfig().setBitRateSelectionForWifi(getUserApplicableBitrateSelectedForWifi(context, preferences).convertToBitRateSelection());
                    Playback.getInstance().getPlaybackConfig().setBitRateSelectionForOTA(getUserApplicableBitrateSelectedForOTA(context, preferences).convertToBitRateSelection());

                    CastingConnectionHandler.init(context.getApplicationContext());

                    boolean videosEnabled = AmazonApplication.getCapabilities().isVideosEnabled();
                    // Video settings, the video SDK config, the video player and the
                    // streaming-status provider are applied only when the capabilities enable
                    // videos.
                    if (videosEnabled) {
                        final PrimeVideoStreamingSettingsProvider streamingSettingsProvider = new PrimeVideoStreamingSettingsProvider(context);
                        final StreamingConcurrencyStatusConnector statusConnector = StreamingConcurrencyStatusConnector.getInstance(context);

                        final PlaybackConfig config = Playback.getInstance().getPlaybackConfig();
                        config.setVideoStreamingSettingsProvider(streamingSettingsProvider);
                        config.setVideoEnabled(videosEnabled);
                        config.setPvPlayerSdkConfigData(getPVPlayerSdkConfig());
                        config.initializePrimeVideoPlayer();
                        config.setMediaStreamingStatusProvider(statusConnector);
                    }
                }, throwable -> Log.warning(TAG, "BootstrapSingletonTask error: " + throwable.getMessage()));

    }

    /**
     * When no identity can be built, playback is stopped only if the config already held an
     * identity. Otherwise the new identity is stored and authentication is configured. The config
     * must exist, which init guarantees by calling initPlayback first.
     */
    private void updatePlaybackConfig() {
        final Playback playback = Playback.getInstance();
        final PlaybackConfig config = playback.getPlaybackConfig();
        final PlaybackController controller = PlaybackControllerProvider.getController(ControlSource.APP_UI);

        final ClientIdentification clientIdentification = constructClientIdentification();

        // Without a client identity, stop any playback that was started with a previous one
        if (clientIdentification == null) {
            if (config.getClientIdentification() != null) {
                controller.stop(ChangeReason.SYSTEM_STOP);
            }
            return;
        }

        config.setClientIdentification(clientIdentification);
        updatePlaybackConfigAuthenticationInfo(context, playback);

    }

    /**
     * onHarleyReady is reached only when authentication setup completes without throwing. Both
     * exception kinds are logged and swallowed, and the final info line is logged even after a
     * failure.
     */
    public static void updatePlaybackConfigAuthenticationInfo(Context context, final Playback playback) {
        try {
            configurePlayerAuthentication(context, playback);
            PlaybackPersistenceManager.getInstance().onHarleyReady();
        } catch (AuthenticationException ae) {
            Log.error(TAG, "AuthenticationException in creating a new AdpProviderMAPR5, message:" + ae.getMessage(), ae);
        } catch (Exception exception) {
            Log.error(TAG, "Exception in playback initialization bootstrap, message: " + exception.getMessage(), exception);
        }
        Log.info(TAG, "Updated DMMPlayer with client and permissions information.");
    }

    /**
     * The OAuth feature flag decides the path. When it is enabled the OAuth monitor is used,
     * otherwise the ADP token and key are installed on the config.
     */
    private static void configurePlayerAuthentication(final Context context, final Playback playback) throws AuthenticationException {
        final HarleyOAuthFeature harleyOAuthFeature = HarleyOAuthFeature.getInstance(context);

        if (harleyOAuthFeature.isEnabled()) {
            configureOAuthAuthentication(context, harleyOAuthFeature, playback);
        } else {
            configureADPAuthentication(context);
        }
    }

    /**
     * The monitor receives method references bound now, so it can query the customer id, the PCA
     * state and the OAuth state later, whenever it needs them.
     */
    private static void configureOAuthAuthentication(final Context context, final HarleyOAuthFeature oAuthMigrationEvaluator, final Playback playback) {
        Log.info(TAG, "Playback Engine OAuth migration is enabled, configuring OAuth Authentication");

        final PCAEvaluator pcaEvaluator = PCAEvaluator.getInstance(context);
        final PlaybackAuthenticationMonitor playbackAuthenticationMonitor = PlaybackAuthenticationMonitor.Companion.getInstance();
        final AccountDetailUtil accountDetailUtil = AccountDetailUtil.get(context);

        playbackAuthenticationMonitor.init(getProfileProvider(),
                accountDetailUtil::getCustomerId,
                pcaEvaluator::isEnabled,
                oAuthMigrationEvaluator::isEnabled,
                playback);
    }

    /**
     * A missing ProfileProvider throws here. configurePlayerAuthentication passes the exception
     * up, and updatePlaybackConfigAuthenticationInfo catches it as a plain Exception and logs it.
     */
    private static ProfileProvider getProfileProvider() {
        final ProfileProvider profileProvider = Providers.INSTANCE.get(ProfileProvider.class);
        if (profileProvider == null) {
            throw new NullPointerException("Expected a ProfileProvider instance, but got null");
        }

        return profileProvider;
    }

    /**
     * Reads the ADP token and private key from a provider built on the application context and
     * sets them as the config's player authentication. An AuthenticationException thrown by the
     * provider propagates to the caller.
     */
    private static void configureADPAuthentication(final Context context) throws AuthenticationException {
        Log.info(TAG, "PCA Profiles are disabled, configuring ADP Authentication");
        final AdpProviderMAPR5 adpProviderMAPR5 = new AdpProviderMAPR5(context.getApplicationContext());
        final PlayerAuthentication authentication = PlayerAuthentication.forADPAuthentication(
                adpProviderMAPR5.getAdpInfo().adpToken,
                adpProviderMAPR5.getAdpInfo().privateKeyString);
        Playback.getInstance().getPlaybackConfig().setPlayerAuthentication(authentication);
    }

    /**
     * Any exception, including a null marketplace or account detail, makes this return null, which
     * updatePlaybackConfig treats as missing identity. The tier is the first match among
     * Nightwing-only, HawkfireKatana and Hawkfire, with PRIME otherwise. A user for whom both
     * Hawkfire checks are true therefore gets UNLIMITED_HD. The description joins the manufacturer
     * and the device type with a plus, for example "acme+T1".
     */
    private ClientIdentification constructClientIdentification() {
        try {
            final AccountCredentialStorage accountCredentialStorage      = AccountCredentialStorage.get(context);
            final String                   deviceId                      = accountCredentialStorage.getDeviceId();
            final String                   deviceType                    = accountCredentialStorage.getDeviceType();
            final String                   homeMarketplaceObfuscatedId   = AccountDetailUtil.get(context).getHomeMarketPlace().getObfuscatedId();
            final String                   musicTerritoryOfResidence     = AccountDetailUtil.get(context).getMusicTerritoryOfResidence();
            final String                   appVersion                    = ApplicationAttributes.getInstance(context).getVersion();
            final String                   customerId                    = AccountDetailUtil.get(context).getCustomerId();

            final String customerServiceTier;
            if (UserSubscriptionUtil.isNightwingOnly()) {
                customerServiceTier = CustomerServiceTierEnum.NIGHTWING.name();
            } else if (UserSubscriptionUtil.isHawkfireKatana()) {
                customerServiceTier = CustomerServiceTierEnum.UNLIMITED_HD.name();
            } else if (UserSubscriptionUtil.isHawkfire()) {
                customerServiceTier = CustomerServiceTierEnum.UNLIMITED.name();
            } else {
                customerServiceTier = CustomerServiceTierEnum.PRIME.name();
            }

            final RequestInterceptorFactory requestInterceptorFactory = new RequestInterceptorFactory(this.context);

            final ClientIdentification.Builder builder = new ClientIdentification.Builder()
                    .setDeviceID(deviceId)
                    .setDeviceTypeID(deviceType)
                    .setClientID("Android")
                    .setAppVersion(appVersion)
                    .setMarketplaceID(homeMarketplaceObfuscatedId)
                    .setTerritoryID(musicTerritoryOfResidence)
                    .setDeviceDescription(Build.MANUFACTURER + "+" + accountCredentialStorage.getDeviceType())
                    .setDeviceCategory("Android")
                    .setOsVersion(Build.VERSION.RELEASE)
                    .setRequestInterceptor(requestInterceptorFactory.provideRequestInterceptor())
                    .setCustomerID(customerId)
                    .setCustomerServiceTier(customerServiceTier);

            return builder.build();
        } catch (final Exception e) {
            Log.warning(TAG, "Not enough information to create ClientIdentification.");
            return null;
        }
    }

    /**
     * Checks if battery settings affect playback, like when the app is restricted in the background and
     * jobs can't run, and shows a dialog if so.
     * @return true if the check is done or not needed, false if no activity is available to show the dialog.
     */
    private boolean checkSystemSettingsAffectingPlayback() {
        // ActivityManager.isBackgroundRestricted exists only from API 28 (P), so older systems
        // count as checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }

        Activity activity = AndroidUtils.getCurrentActivity();
        // Without a FragmentActivity to host the dialog it returns false, and the play-state
        // listener retries on its next playing state.
        if (!(activity instanceof FragmentActivity)) {
            return false;
        }

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns true whether or not the dialog was shown. Combined with
        // mHasCheckedSystemSettings, the dialog appears at most once per helper.
        if (activityManager != null && activityManager.isBackgroundRestricted()) {
            final FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();

            Log.info(TAG, "Battery restrictions enabled - showing dialog to recommend turning it off.");

            // Show dialog asking user to allow app to run in background
            final BackgroundRestrictionsDialogFragment dialog = new BackgroundRestrictionsDialogFragment();
            dialog.show(fragmentManager, "TAG_BACKGROUND_RESTRICTIONS_DIALOG");
        }

        return true;
    }
}
