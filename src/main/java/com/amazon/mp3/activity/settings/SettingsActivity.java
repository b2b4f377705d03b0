/*
 * Builds and drives the settings screen on a PreferenceActivity: onCreate inflates the preference
 * XML, and initialize prunes entries that the device, account, feature flags or child profile rule
 * out and wires change listeners, while onResume refreshes account, download and storage entries
 * on every resume. Plain taps go through onPreferenceTreeClick, which maps the preference to a
 * Setting and then to a handler that opens an activity, dialog or page. Switches are handled by
 * per-preference change listeners plus a shared-preferences listener registered only between
 * onResume and onPause. Results of launched activities return through onActivityResult, and slow
 * checks run off the main thread.
 */
package com.amazon.mp3.activity.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.account.activity.AccountDeregistrationDialogActivity;
import com.amazon.mp3.account.activity.SignInFlowLauncherActivity;
import com.amazon.mp3.account.activity.SignOutConfirmationDialog;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.credentials.MapAccount;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.AudioEffectActivity;
import com.amazon.mp3.activity.CantileverActivity;
import com.amazon.mp3.activity.GrantPermissionActivity;
import com.amazon.mp3.activity.LanguagePreferenceActivity;
import com.amazon.mp3.activity.URLDisplayActivity;
import com.amazon.mp3.activity.WideDialogActivity;
import com.amazon.mp3.activity.WideDialogActivityPurpose;
import com.amazon.mp3.activity.settings.viewer.WidgetViewerActivity;
import com.amazon.mp3.auto.AutoUiEventUtil;
import com.amazon.mp3.auto.carmode.CarModeConfigs;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.auto.carmode.fragment.viewmodel.CarModeBrushViewModel;
import com.amazon.mp3.auto.waze.WazeSdkConnection;
import com.amazon.mp3.automaticimport.AutomaticImportManager;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.bluetooth.BluetoothUtil;
import com.amazon.mp3.capability.Capabilities;
import com.amazon.mp3.capability.DemoModeManager;
import com.amazon.mp3.capability.DevModeCapabilities;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.config.AssociateTag;
import com.amazon.mp3.configuration.IntlConfiguration;
import com.amazon.mp3.cookieconsent.CookieConsentManager;
import com.amazon.mp3.dialog.EqualizerDialogBuilder;
import com.amazon.mp3.dialog.ExplicitFilterDialogBuilder;
import com.amazon.mp3.dialog.fragment.ImportSettingDialogFragment;
import com.amazon.mp3.download.activity.DownloadLocationPreferenceActivity;
import com.amazon.mp3.download.service.AutoDownloadPurchaseReceiver;
import com.amazon.mp3.elf.ExplicitLanguageFilterMetrics;
import com.amazon.mp3.elf.ExplicitLanguageManager;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.environment.url.ConfigurableURLs;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.featuregate.PCAEvaluator;
import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.help.HelpUtil;
import com.amazon.mp3.init.ForegroundLaunchInitializationTask;
import com.amazon.mp3.init.InitializationHandler;
import com.amazon.mp3.language.preference.AppDisplayLanguageSetting;
import com.amazon.mp3.language.preference.LanguagePreferenceProvider;
import com.amazon.mp3.language.preference.locale.AppLocales;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.DbDiagnostic;
import com.amazon.mp3.library.provider.source.local.SDCardUtil;
import com.amazon.mp3.library.service.sync.PreWidevineDBUpdateOperation;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.net.AdpToOAuthMigrationEvaluator;
import com.amazon.mp3.permission.DownloadStoragePermissionUtil;
import com.amazon.mp3.platform.providers.AppConfigProvider;
import com.amazon.mp3.platform.providers.WeblabProviderImpl;
import com.amazon.mp3.playback.activity.StreamingNetworkPreferenceActivity;
import com.amazon.mp3.playback.harley.PlaybackInitializationHelper;
import com.amazon.mp3.playback.service.AudioEffectController;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.prime.upsell.nightwing.AdsPreferenceSettingsActivity;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.FirstTimeUseMetrics;
import com.amazon.mp3.service.metrics.IMetricsRecorder;
import com.amazon.mp3.service.metrics.LoginMetrics;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.timer.SleepTimeChoiceDialog;
import com.amazon.mp3.timer.SleepTimerService;
import com.amazon.mp3.upsellweb.CancelMembershipWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.ManageFamilyPageWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.OfferPageWebTargetBuilderFactory;
import com.amazon.mp3.upsellweb.SettingsPageWebTargetBuilderFactory;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.BauhausDialogBuilder;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.OtaUtil;
import com.amazon.mp3.util.ResourceUtil;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.amazon.mp3.voice.VoiceManagerFactory;
import com.amazon.mp3.voice.wakeword.WakeWordHelper;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.AccountStateChangeListener;
import com.amazon.music.account.AccountStateField;
import com.amazon.music.account.User;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.curate.skyfire.Curate;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationPreference;
import com.amazon.music.featureflag.FeatureFlagUnavailableException;
import com.amazon.music.featuregating.configuration.Configuration;
import com.amazon.music.featuregating.weblabs.WeblabDescriptor;
import com.amazon.music.hearable.HearableServiceManager;
import com.amazon.music.languagepreference.LanguagePreference;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.authentication.HarleyOAuthFeature;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.player.Player;
import com.amazon.music.media.playback.player.impl.HarleyPlayer;
import com.amazon.music.media.playback.player.impl.PrimeVideoPlayer;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.MetricsManager;
import com.amazon.music.metrics.mts.android.StorageNotAvailableException;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.push.PushCampaignEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.nautilus.SubscriptionManager;
import com.amazon.music.platform.data.Callback;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.ConfigurationProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.platform.providers.WeblabProvider;
import com.amazon.music.runtimePreferences.RuntimePreferenceManager;
import com.amazon.music.subscription.UpsellStrategy;
import com.amazon.music.subscription.UserSubscription;
import com.amazon.music.voice.VoiceManager;
import com.amazon.music.voice.VoiceManagerSingleton;
import com.amazon.podcast.Podcast;
import com.bugsnag.android.Bugsnag;
import com.squareup.picasso.Picasso;
import com.waze.sdk.WazeAudioSdk;

import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

import org.apache.commons.lang3.EnumUtils;
import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements ImportSettingDialogFragment.ConfirmActionProvider so the import confirmation dialog
 * can ask this activity, through getConfirmAction, for the action matching the import switch's
 * current state instead of holding one itself.
 */
public class SettingsActivity extends PreferenceActivity implements ImportSettingDialogFragment.ConfirmActionProvider {

    // Various request codes used to manage preference activities
    public final static int SETTINGS_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    /**
     * Request code for the download location screen; onActivityResult matches it and refreshes the
     * download location summary. Like the codes below, its value comes from UniqueCodeUtil when
     * the class loads, so it is only known at run time and must be compared by name.
     */
    public final static int DOWNLOAD_LOCATION_CODE = UniqueCodeUtil.nextUniqueCode();
    /**
     * Request code for the audio and video streaming network screen; its result makes
     * onActivityResult re-run updateCirrusPreferences so the network summaries reflect the new
     * choice.
     */
    private static final int STREAMING_NETWORK_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();
    /**
     * Request code for the device authorization flow started from the shared-preferences listener;
     * its result re-reads the authorization state and passes it to setAutoDownload.
     */
    private static final int DEVICE_AUTHORIZATION_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    /**
     * Log tag, also the prefix of the scroll extra key below.
     */
    private static final String TAG = SettingsActivity.class.getSimpleName();
    /**
     * Intent extra key carrying the key resource id of a category to scroll to; onCreate reads it
     * with -1 meaning no scroll was asked for.
     */
    private static final String SCROLL_TO_FLAG = TAG + "_SCROLL_TO";

    /**
     * True while mClearCacheFinishedReceiver is registered. handleClearCacheClick sets it so
     * repeated taps register only once, and both the receiver itself and onDestroy clear it, which
     * keeps register and unregister calls paired.
     */
    private boolean mClearCacheReceiverRegistered = false;
    /**
     * Set by the first resync tap of this activity instance so later taps pass a different sync
     * code; a recreated activity starts false again.
     */
    private boolean mRefreshClicked;
    /**
     * Counts taps on the build number entry; only the fifth tap enables non-critical logging, and
     * the counter is never reset, so later taps do nothing more.
     */
    private int mEmailLoggingTapCounter = 0;
    /**
     * Counts taps on the device id entry; the fifth tap appends the associate tag to the summary
     * and later taps leave it as is.
     */
    private int mDeviceTagTapCounter = 0;
    /**
     * Cached by initializeAlexa on every resume; onPause, onSaveInstanceState and onBackPressed
     * check it before touching VoiceManagerSingleton.
     */
    private boolean mIsAlexaEnabled;

    /**
     * Created in onCreate; the explicit filter dialog listener and updateExplicitStatusText both
     * return early while it is null.
     */
    private ExplicitLanguageManager mExplicitLanguageManager;
    /**
     * Taken from MetricsHolder in onCreate; sendClickEvent skips sending while it is null.
     */
    private MetricsManager mMetricsManager;

    // Subscription to the redownload migration banner state
    private Subscription migrationSubscription;
    // Redownload feature banner
    private View mFeatureBanner;
    private TextView mFeatureBannerMessage;
    private View mFeatureBannerExitToAppIcon;
    private View mFeatureBannerDismissIcon;
    private View mFeatureBannerExploreIcon;
    /**
     * Restored in onCreate from the locale string that onSaveInstanceState writes under the same
     * key.
     */
    private String mLocale;

    /**
     * Whether the remove and redownload greyed songs options are enabled.
     */
    private boolean mIsRedownloadRemoveAllEnabled = true;
    /**
     * Counts taps on the toolbar title; every fifth tap copies the crash-reporting user id and the
     * count goes back to 0, so taps 5, 10 and 15 each copy.
     */
    private int bugsnagClickCount = 0;

    /**
     * Get intent used to open the Settings screen
     * @param context Context for the activity to be opened
     * @return Intent used to open Settings screen
     */
    public static Intent getStartIntent(Context context) {
        // ACTION_VIEW with an explicit class always resolves to this activity, and
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings a running instance forward instead of stacking a
        // second settings screen on the task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    /**
     * Get intent used to open the Settings screen, with instructions to scroll to a setting after
     * open.
     * @param context Context for the activity to be opened
     * @return Intent used to open Settings screen
     */
    public static Intent getStartAndScrollToIntent(final Context context, final int scrollToPrefId) {
        // Same intent as getStartIntent plus the scroll extra; scrollToPrefId is a string resource
        // id whose text is the key of a PreferenceCategory, which onCreate stores and
        // onWindowFocusChanged later scrolls to once.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(SCROLL_TO_FLAG, scrollToPrefId);
        return intent;
    }

    /**
     * Get build summary for Settings screen
     * @param context Current context for the activity
     * @return Build summary for the Settings screen
     */
    public static String getBuildSummary(Context context) {
        // Reads version data from the shared ApplicationAttributes instance for the given context.
        ApplicationAttributes att = ApplicationAttributes.getInstance(context);
        // Fills the summary template with the version name, an OTA or No OTA marker and the
        // version code reduced modulo 1000000, which keeps its last six digits: a version code of
        // 123456789 shows as 456789.
        return context.getString(R.string.dmusic_setting_build_summary, att.getVersion(),
                OtaUtil.isEnabled() ? "OTA" : "No OTA", Integer.valueOf(att.getVersionCode() % 1000000));
    }

    /**
     * Start the Settings activity
     * @param parentActivity Parent activity which is opening settings, used to intent activity
     */
    public static void start(Activity parentActivity) {
        // Callers that start settings this way get RESULT_OK back after a normal back press, or 3
        // when the sign-in flow started from here is cancelled.
        Intent startIntent = getStartIntent(parentActivity);
        // Request code 0 is fixed; the caller's onActivityResult must not expect any of this
        // class's own request codes.
        parentActivity.startActivityForResult(startIntent, 0);
    }

    /**
     * Called when a preference option is clicked.
     * @param preferenceScreen {@inheritDoc}
     * @param preference {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // single click is handled when the preference is toggled
        if (preference instanceof SwitchPreference) {
            // By the time a tree click arrives the framework has already toggled the switch, so
            // the sleep timer handler sees the new checked state; other switches need no extra
            // work here because their change listeners or the shared-preferences listener handle
            // them.
            if (keyMatches(preference, R.string.setting_key_sleep_timer)) {
                handleSleepTimerClick(preference);
            }

            // Switches always fall through to the default handling so the framework keeps its
            // usual behaviour for them.
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }

        // SettingsUtil maps the clicked preference to a Setting; null means the entry is not one
        // this switch handles, so the framework handles the click on its own.
        Setting setting = SettingsUtil.getClickedSetting(preference, this);
        if (setting == null) {
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }

        // Each handler's boolean is returned as the result of the tree click: true marks the click
        // consumed, while false lets the framework continue its default handling, for example an
        // intent attached to the entry in XML.
        switch (setting) {
            case CLEAR_CACHE:
                return handleClearCacheClick();

            case RESYNC:
                return handleResyncClick();

            case SIGN_OUT:
                return handleSignOutClick();

            case DOWNLOAD_LOCATION:
                return handleDownloadLocationClick();

            case MANAGE_SUBSCRIPTION:
                return handleManageSubscriptionClick();

            case MANAGE_FAMILY:
                return handleManageFamilyClick();

            case CANCEL_MEMBERSHIP:
                return handleCancelMembershipClick();

            case UPSELL:
                return handleUpsellClick();

            case AUDIO_STREAMING_NETWORK:
                return handleStreamingNetworkClick(StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO);

            case VIDEO_STREAMING_NETWORK:
                return handleStreamingNetworkClick(StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO);

            case STREAMING_PREFERENCE:
                return handleStreamingPreferenceClick();

            case DOWNLOAD_QUALITY_PREFERENCE:
                return handleDownloadPreferenceClick();

            case DOWNLOAD_MISSING_SDCARD_CONTENT:
                return downloadMissingSDCardContent();

            case REMOVE_MISSING_SDCARD_CONTENT:
                return removeMissingSDCardContent();

            case CONTACT_US:
                return handleContactUsClick();

            case LEGAL_INFO:
                return handleLegalInfoClick();

            case LEGAL_INFO_IMPRINT:
                return handleLegalInfoImprintClick();

            case GET_HELP:
                return handleGetHelpClick();

            case MANAGE_COOKIE_PREFERENCE:
                return handleManageCookiePreference();

            case LANGUAGE_PREFERENCE:
                return handleLanguagePreferenceClick();

            case EQUALIZER:
                return handleEqualizerClick();

            case WIDGET_VIEWER:
                return showWidgetViewer();

            case PUSH_TOPIC:
                return handlePushTopicSelectionClick();

            case CAR_MODE_FAB:
                return handleCarModeFabPreferenceClick();
            // Delegates to the display language setting object, which handles the click and
            // returns the consumed flag.
            case APP_DISPLAY_LANGUAGE:
                return AppDisplayLanguageSetting.INSTANCE.handleManageLanguageClick(this);
            // This case is the only one that breaks out of the switch rather than returning, so
            // after the crash request the click still reaches the default handling.
            case NATIVE_CRASH:
                nativeCrash();
                break;

            default:
                break; // noop
        }

        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    /**
     * Triggers a native crash in the Harley player.
     */
    private void nativeCrash() {
        // Logged at error level so the deliberate crash can be told apart from a real one in the
        // logs.
        Log.error(TAG, "Invoking native crash");
        // A null playback config means playback was never set up, in which case nothing happens.
        PlaybackConfig playbackConfig = Playback.getInstance().getPlaybackConfig();
        if (playbackConfig != null) {
            // The local player is looked up with the music request identity token of the current
            // user, which differs for a child profile.
            Player player = playbackConfig.getLocalPlayer(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(AmazonApplication.getApplication().getApplicationContext()));
            // Only a HarleyPlayer exposes nativeCrash; any other player type makes this a no-op.
            if (player instanceof HarleyPlayer) {
                ((HarleyPlayer) player).nativeCrash();
            }
        }
    }

    /**
     * Handler for the remove missing SD card content setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean removeMissingSDCardContent() {
        // The fragment shows its own confirmation UI; returning true marks the tap consumed.
        RemoveMissingSDCardFragment.show(this);
        return true;
    }

    /**
     * Handler for the download missing SD card content setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean downloadMissingSDCardContent() {
        // Shows the fragment that offers to download again the content missing from the SD card;
        // returning true marks the tap consumed.
        DownloadMissingSDCardFragment.show(this);
        return true;
    }

    /**
     * Handler for the clear cache setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleClearCacheClick() {
        // Starts the clear-cache screen with a fixed code and registers the cache-cleared receiver
        // at most once per registration cycle; the receiver unregisters itself when the broadcast
        // arrives.
        startActivity(ClearCacheActivity.getStartIntent(this, -108809));
        if (!mClearCacheReceiverRegistered) {
            registerReceiver(mClearCacheFinishedReceiver, new IntentFilter("com.amazon.mp3.ACTION_CACHE_CLEARED"));
            mClearCacheReceiverRegistered = true;
        }
        // The database diagnostic is queued right after launching the clear-cache screen and does
        // not wait for the cache-cleared broadcast.
        performDbDiagnosticAsync();
        return true;
    }

    /**
     * Posts to the front of the shared background handler queue, so the diagnostic runs ahead of
     * background work already waiting there and never on the main thread.
     */
    private void performDbDiagnosticAsync() {
        AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                // Opens the writable library database through the application context, so the work
                // does not depend on this activity staying alive; the debug line is logged only
                // when the diagnostic reports true.
                if (new DbDiagnostic(CirrusDatabase.getWritableDatabase(SettingsActivity.this.getApplicationContext()))
                        .performDiagnosticAndFixFoundIssues()) {
                    Log.debug(TAG, "DB diagnostic is completed.");
                }
            }
        });
    }

    /**
     * Handler for the sync setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleResyncClick() {
        // The sync code depends on whether this is the first resync tap of this activity instance:
        // the first tap passes one fixed code and flips mRefreshClicked, every later tap passes
        // the other.
        int sync;
        if (!mRefreshClicked) {
            sync = 63163;
            mRefreshClicked = true;
        } else {
            sync = 63147;
        }

        // Starts the library sync service, then confirms to the user with a short toast before
        // asking for the second sync below.
        SyncService.startSync(this, sync);
        BauhausToastUtils.showTextToast(this, R.string.dmusic_setting_resync_toast, Toast.LENGTH_SHORT);

        // Also request a Curate library sync
        Curate.requestLibrarySync();
        // Returns false, so after starting the syncs the framework still runs its default click
        // handling.
        return false;
    }

    /**
     * Handler for the sleep timer setting.
     * @param preference Preference that called click handler
     */
    private void handleSleepTimerClick(final Preference preference) {
        // The cast holds because onPreferenceTreeClick calls this only for SwitchPreference
        // instances whose key matches the sleep timer key.
        SwitchPreference sleepTimerPrefs = (SwitchPreference) preference;

        NavigationAppEvent.builder("settingsSleepTime").withOrientation(ScreenUtil.getScreenOrientation(this)).publish();

        // The widget layout follows the already toggled state; the shared-preferences listener
        // also resyncs the switch when the stored sleep timer value changes.
        sleepTimerPrefs.setWidgetLayoutResource(sleepTimerPrefs.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);
        // Turning the switch on asks for a duration through the choice dialog; turning it off
        // stops the running timer service straight away.
        if (sleepTimerPrefs.isChecked()) {
            SleepTimeChoiceDialog dialog = new SleepTimeChoiceDialog(this);
            dialog.show();
        } else {
            SleepTimerService.stopTimer(this);
        }
    }

    /**
     * Handler for the sign out setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleSignOutClick() {
        // getAccountId returns an empty string when no account is known, so the same entry acts as
        // sign in for signed-out users and opens the sign-out confirmation otherwise.
        if (TextUtils.isEmpty(getAccountId())) {
            return handleSignInClick();
        } else {
            new SignOutConfirmationDialog(this).show();
        }
        return true;
    }

    /**
     * Starts the sign in flow.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleSignInClick() {
        // Records both a first-sign-in attempt and a login attempt with the DEVICE source before
        // launching the flow; the outcome is handled in onActivityResult under
        // SignInFlowLauncherActivity.REQUEST_CODE.
        IMetricsRecorder metricsRecorder = BaseMetricsRecorder.getMetricsRecorder(getApplicationContext());
        metricsRecorder.getFirstTimeUseMetrics().recordFirstSignInAttempt(FirstTimeUseMetrics.Source.DEVICE);
        metricsRecorder.getLoginMetrics().recordLoginAttempt(LoginMetrics.Source.DEVICE);
        Intent intent = new Intent(SettingsActivity.this, SignInFlowLauncherActivity.class);
        startActivityForResult(intent, SignInFlowLauncherActivity.REQUEST_CODE);
        return true;
    }

    /**
     * Handle manage subscription click action.
     * @return Boolean value that indicates if the preference tree click was handled.
     */
    private boolean handleManageSubscriptionClick() {
        // Publishes both an interaction and a navigation event before choosing where to send the
        // user.
        UserInteractionAppEvent.builder("ManageAccount").publish();
        NavigationAppEvent.builder("ManageAccount").publish();
        Context applicationContext = getApplicationContext();
        // Users billed through the Play store in-app billing plan are sent to the Play store
        // subscriptions page, since the subscription is managed there; the check is skipped while
        // the subscription manager is not initialized.
        if (SubscriptionManagerSingleton.isInitialized() &&
                SubscriptionManagerSingleton.getInstance().isOnGoogleInAppBillingPlan()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google" +
                    ".com/store/account/subscriptions")));
        } else {
            // Otherwise the account's subscription picks the web page: SonicRush users who are not
            // Hawkfire, in a territory where GPB has launched, get the plan comparison view;
            // everyone else gets the default settings page.
            UserSubscription userSubscription = new AccountInfo(applicationContext).getUserSubscription();
            SettingsPageWebTargetBuilderFactory factory = new SettingsPageWebTargetBuilderFactory(applicationContext);
            UnlimitedUpsellActivity.start(this,
                    (userSubscription.isSonicRush() && !UserSubscriptionUtil.isHawkfire() &&
                            AmazonApplication.getCapabilities().isGPBLaunchedInTerritory()
                            ? factory.newPlanComparisonViewBuilder()
                            : factory.newBuilder()).build());
        }
        // Returns false so the framework's default click handling still runs after the web page
        // starts.
        return false;
    }

    /**
     * Handles manage family click action.
     *
     * @return Boolean value indicating if the preference tree click was handled.
     */
    private boolean handleManageFamilyClick() {
        // Publishes interaction and navigation events, then opens the family management web page
        // through UnlimitedUpsellActivity.
        UserInteractionAppEvent.builder("ManageFamily").publish();
        NavigationAppEvent.builder("ManageFamily").publish();
        Context context = getApplicationContext();
        UnlimitedUpsellActivity.start(this, new ManageFamilyPageWebTargetBuilderFactory(context).newBuilder().build());
        return false;
    }

    /**
     * Handles cancel membership action.
     *
     * @return Boolean value indicating if the preference tree click was handled.
     */
    private boolean handleCancelMembershipClick() {
        // Publishes interaction and navigation events, then opens the cancel-membership web page
        // through UnlimitedUpsellActivity.
        UserInteractionAppEvent.builder("CancelMembership").publish();
        NavigationAppEvent.builder("CancelMembership").publish();
        Context context = getApplicationContext();
        UnlimitedUpsellActivity.start(this, new CancelMembershipWebTargetBuilderFactory(context).newBuilder().build());
        return false;
    }

    /**
     * Handle upsell click action.
     * @return Boolean value that indicates if the preference tree click was handled.
     */
    private boolean handleUpsellClick() {
        // The interaction event carries the SETTINGS page type so the upsell tap can be attributed
        // to this screen.
        UserInteractionAppEvent.builder("subSettingsUpsell").withPageType("SETTINGS").publish();
        Context context = getApplicationContext();

        // A capability flag chooses between a native dynamic-messaging upsell screen and the web
        // offer page.
        if (AmazonApplication.getCapabilities().shouldUseDynamicMessagingForAdsSettingsOnDemandListeningUpsell()) {
            startActivity(new Intent(this, SettingsDynamicUpsellFragmentActivity.class));
        } else {
            UnlimitedUpsellActivity.start(this, new OfferPageWebTargetBuilderFactory(context).newBuilder().build());
        }

        return false;
    }

    /**
     * Handler for streaming network settings.
     * @param preferenceType The preference type for the streaming network setting
     * @return Whether this click interaction has been consumed
     */
    private boolean handleStreamingNetworkClick(final StreamingNetworkPreferenceActivity.Type preferenceType) {
        // The preference type is passed as an extra so the same screen can edit either the audio
        // or the video network choice; the result comes back under STREAMING_NETWORK_REQUEST_CODE.
        Intent intent = new Intent(this, StreamingNetworkPreferenceActivity.class);
        intent.putExtra("STREAMING_NETWORK_PREFERENCE_TYPE", preferenceType);
        startActivityForResult(intent, STREAMING_NETWORK_REQUEST_CODE);
        return true;
    }

    /**
     * Handler for the streaming quality preferences setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleStreamingPreferenceClick() {
        // Opens the audio quality choices in a dialog-themed WideDialogActivity, then publishes
        // the navigation interaction.
        WideDialogActivity.showActivity(this, WideDialogActivityPurpose.SHOW_KATANA_AUDIO_QUALITY_PREFERENCES, R.style.Theme_AmazonMP3_Dialog);
        UserInteractionAppEvent.builder("goAudioQualitySettings").publish();
        return true;
    }

    /**
     * Handler for the download preferences setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleDownloadPreferenceClick() {
        // Opens the download quality choices in a dialog-themed WideDialogActivity, then publishes
        // the navigation interaction.
        WideDialogActivity.showActivity(this, WideDialogActivityPurpose.SHOW_KATANA_DOWNLOAD_QUALITY_PREFERENCES, R.style.Theme_AmazonMP3_Dialog);
        UserInteractionAppEvent.builder("goDownloadSettings").publish();
        return true;
    }

    /**
     * Handler for the car mode fab icon selection setting.
     *
     * @return Whether this click interaction has been consumed
     */
    private boolean handleCarModeFabPreferenceClick() {
        // Opens the car mode button choices in a dialog-themed WideDialogActivity and sends a
        // click metric for the SETTINGS page.
        WideDialogActivity.showActivity(this, WideDialogActivityPurpose.SHOW_CAR_MODE_FAB_PREFERENCES, R.style.Theme_AmazonMP3_Dialog);
        AutoUiEventUtil.sendUiClickEvent(ActionType.GO_CAR_MODE_SETTINGS, PageType.SETTINGS);
        return true;
    }

    /**
     * Handler for the download location setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleDownloadLocationClick() {
        // Started for a result so onActivityResult can refresh the download location summary when
        // the user returns.
        startActivityForResult(new Intent(this, DownloadLocationPreferenceActivity.class),
                DOWNLOAD_LOCATION_CODE);
        return false;
    }

    /**
     * Handler for the contact us setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleContactUsClick() {
        // onContactUs decides whether the help screen opens plainly or straight into the feedback
        // form.
        return onContactUs();
    }

    /**
     * Handler for the legal info setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleLegalInfoClick() {
        // Opens the legal information screen and returns false, leaving default handling to the
        // framework.
        startActivity(new Intent(this, LegalInformationActivity.class));
        return false;
    }

    /**
     * Handler for the legal info imprint setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleLegalInfoImprintClick() {
        // The imprint URL comes from the remote configuration; initialize removes this entry when
        // the URL is empty, so the empty branch here only logs.
        final String url = getLegalImprintUrl();
        if (TextUtils.isEmpty(url)) {
            Log.error(TAG, "No legal URI returned by Configuration! " +
                            "Check home market place and device language.");
        } else {
            // A device with no app able to view the URL raises ActivityNotFoundException, which is
            // caught and logged instead of crashing the screen.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException ex) {
                Log.error(TAG, "No activity found to view the legal imprint URI.", ex);
            }
        }

        return false;
    }

    /**
     * Handler for the get help setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleGetHelpClick() {
        // open help in a web browser
        Intent helpIntent = HelpUtil.getHelpIntent(HelpUtil.HelpType.LIBRARY);
        // resolveActivity checks for a handler first, so a device without a browser logs an error
        // instead of throwing on startActivity.
        if (helpIntent != null && helpIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(helpIntent);
        } else {
            Log.error(TAG, "No activity available to open Help page." +
                    " Please ensure a web browse is installed and enabled.");
        }
        return false;
    }

    /**
     * Handler for manage cookie preference setting
     *
     * @return Whether this click interaction has been consumed
     */
    private boolean handleManageCookiePreference() {
        // The cookie consent URL is configurable and may be null; when present it opens inside the
        // app's own URLDisplayActivity rather than an external browser.
        URL url = ConfigurableURLs.COOKIE_CONSENT_PREFERENCE_URL.getValue();
        if (url != null) {
            Intent intent = URLDisplayActivity.getStartIntent(getApplicationContext(), url.toString());
            startActivity(intent);
        } else {
            Log.error(TAG, "URL no found for COOKIE_CONSENT_PREFERENCE_URL.");
        }

        return false;
    }

    /**
     * Handler for the language preference setting.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleLanguagePreferenceClick() {
        // The language screen needs a network connection; showLanguagePreference shows a
        // no-connection dialog instead when none is available.
        showLanguagePreference();
        return false;
    }

    /**
     * Handler for the audio effects settings.
     * @return Whether this click interaction has been consumed
     */
    private boolean handleEqualizerClick() {
        // While casting, audio effects cannot be changed, so a dialog explains that instead of
        // opening the effects screen; the click metric is sent in both cases.
        if (CastingUtil.isCasting()) {
            EqualizerDialogBuilder builder = new EqualizerDialogBuilder(this);
            builder.getUnavailableWhileCastingDialog().show();
        } else {
            startActivity(new Intent(getApplicationContext(), AudioEffectActivity.class));
        }
        // The event is stamped with the tap time and handed straight to the shared metrics
        // manager.
        UiClickEvent event = UiClickEvent.builder(ActionType.GO_SETTINGS_EQUALIZER)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(System.currentTimeMillis())
                .build();
        MetricsHolder.getManager().handleEvent(event);

        return false;
    }

    /**
     * Handler for showing push topic selection dialog
     *
     * @return Whether this click interaction has been consumed
     */
    private boolean handlePushTopicSelectionClick() {
        // The campaign event carries the install id stored under the appInstallid key in default
        // shared preferences, or an empty string when it was never stored.
        PushCampaignEvent event = PushCampaignEvent.builder("NOTIFICATION_SETTINGS_DIALOG_OPENED",
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getString("appInstallid", StringUtils.EMPTY), StringUtils.EMPTY,
                "sonar", "regular")
                .build();
        MetricsHolder.getManager().handleEvent(event);
        // Returns true after opening the topic picker, marking the tap consumed.
        WideDialogActivity.showActivity(this, WideDialogActivityPurpose.SHOW_PUSH_TOPIC_SELECTION, R.style.Theme_AmazonMP3_Dialog);
        return true;
    }

    /**
     * Handler for showing widget viewer
     *
     * @return Whether this click interaction has been consumed
     */
    private boolean showWidgetViewer() {
        // Opens the widget viewer from the application context and returns false so default
        // handling continues.
        startActivity(new Intent(getApplicationContext(), WidgetViewerActivity.class));
        return false;
    }

    /**
     * Runs once from initialize; syncUIWithWakeWordPreference repeats the checked-state sync on
     * every resume.
     */
    private void setUpWakeWordPreference() {
        Capabilities capabilities = AmazonApplication.getCapabilities();
        // Without wake word access the whole setting_key_alexa_section category is removed from
        // the root screen, not just the toggle.
        if (!capabilities.canAccessWakeWord()) {
            PreferenceCategory alexaSection = findPreferenceCategory(R.string.setting_key_alexa_section);
            if (alexaSection == null) {
                return;
            }
            getPreferenceScreen().removePreference(alexaSection);
        } else {
            SwitchPreference wakeWordToggle = (SwitchPreference) findPreference(R.string.setting_key_wake_word_toggle);
            if (wakeWordToggle == null) {
                Log.warning(TAG, "Wakeword preference is null. Failing to initialize the toggle to the previously saved value.");
                return;
            }

            // sync the preference to the user's wake word setting
            final boolean isUserWakeWordEnabled = SettingsUtil.isWakeWordUserSettingEnabled(this.getApplicationContext());

            wakeWordToggle.setChecked(isUserWakeWordEnabled);
            wakeWordToggle.setWidgetLayoutResource(isUserWakeWordEnabled ? R.layout.action_toggleon : R.layout.action_toggleoff);

            // While casting to a voice device the toggle stays visible but is disabled, and its
            // summary names the cast device.
            if (CastingUtil.isCastingToAlexa()) {
                wakeWordToggle.setEnabled(false);
                wakeWordToggle.setSummary(getString(com.amazon.music.find.R.string.casting_unavailable_setting_text, CastingUtil.getCastingDeviceName(this.getApplicationContext())));
            }
        }
    }

    /**
     * Called when the activity is first created. This is where you should do all of your normal
     * static set up: create views, bind data to lists, and so on.
     * @param savedInstanceState If the activity is being re-initialized after previously being
     * shut down then this Bundle contains the data it most recently supplied in
     * onSaveInstanceState(Bundle). Note: Otherwise it is null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView; the
        // framework rejects it once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Foreground launch initialization runs on its own thread so the settings screen does not
        // wait for it.
        AppHealthUtil appHealthUtil = new AppHealthUtil(PreferenceManager.getDefaultSharedPreferences(this));
        InitializationHandler initHandler = new InitializationHandler(
                new ForegroundLaunchInitializationTask(this, appHealthUtil));
        initHandler.initializeOnNewThread();

        // Preferences are added before setContentView, and the custom layout must contain the list
        // view with id android.R.id.list that PreferenceActivity binds them to.
        addPreferencesFromResource(R.xml.common_settings_preferences);
        setContentView(R.layout.common_settings_activity);

        // The banner is optional in this layout; when it is missing all banner fields stay null.
        mFeatureBanner = findViewById(R.id.feature_banner);
        if (mFeatureBanner != null) {
            mFeatureBannerMessage = (TextView) mFeatureBanner.findViewById(R.id.feature_banner_message);
            // Aligns the banner text to the start edge and vertically centres it.
            mFeatureBannerMessage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            mFeatureBannerExitToAppIcon = mFeatureBanner.findViewById(R.id.feature_banner_icon);
            mFeatureBannerDismissIcon = mFeatureBanner.findViewById(R.id.feature_banner_icon_dismiss);
            mFeatureBannerExploreIcon = mFeatureBanner.findViewById(R.id.feature_banner_view);
        }

        // savedInstanceState is null on a fresh start and non-null after recreation, when it holds
        // the locale saved by onSaveInstanceState.
        if (savedInstanceState != null) {
            mLocale = savedInstanceState.getString("com.amazon.mp3.STATE_LOCALE");
        }

        mExplicitLanguageManager = new ExplicitLanguageManager(getApplicationContext());

        // Cached once here; sendClickEvent and other handlers use it later.
        mMetricsManager = MetricsHolder.getManager();

        // Records the navigation to settings together with the current screen orientation.
        NavigationAppEvent.builder("settings").withOrientation(ScreenUtil.getScreenOrientation(this)).publish();

        Intent intent = getIntent();
        if (intent != null) {
            // -1 is the sentinel for no scroll request; any other value is kept for
            // onWindowFocusChanged, because the list is not laid out yet at this point.
            final int scrollToPrefId = intent.getIntExtra(SCROLL_TO_FLAG, -1);
            if (scrollToPrefId != -1) {
                this.scrollToPrefId = scrollToPrefId;
            }
        }

        // With readAgain set to false, the XML default values are written to shared preferences
        // only the first time, so values the user already chose are left alone.
        PreferenceManager.setDefaultValues(this, R.xml.common_settings_preferences, false);
        // initialize runs after defaults are in place, so every preference lookup in it finds its
        // stored value.
        initialize();
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The toolbar is added in onPostCreate because the preference list view exists only after
        // the content view and preferences have been set up.
        ListView listView = (ListView) findViewById(android.R.id.list);
        // Walks three parents up from the list to reach the root, and checks each level for null
        // so an unexpected layout skips the toolbar instead of crashing; the root is cast to
        // LinearLayout.
        if (listView != null && listView.getParent() != null && listView.getParent().getParent() != null &&
                listView.getParent().getParent().getParent() != null) {

            // Insert the toolbar above the preference list
            LinearLayout root = (LinearLayout) listView.getParent().getParent().getParent();
            Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar_settings, root, false);

            // Inserting at index 0 places the toolbar above the preference list inside the
            // vertical root.
            root.addView(toolbar, 0);
            // The navigation arrow simply finishes the activity and does not set a result the way
            // onBackPressed does.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    SettingsActivity.this.finish();
                }
            });
            // The user id helper is attached only when its feature flag is on and the crash
            // reporter has actually started.
            if (Feature.bugsnag_user_id_retrieval.isEnabled()) {
                if ((Bugsnag.isStarted())) {
                    setUpBugsnagUserId(toolbar);
                }
            }

        }
    }

    private void setUpBugsnagUserId(Toolbar toolbar) {
        // The user id is read once, when the listener is set up; a later change of user is not
        // picked up by this listener.
        String userID = Bugsnag.getUser().getId();
        Log.info(TAG, "Bugsnag user ID - " + userID);
        TextView textView = toolbar.findViewById(R.id.setting_title);
        // Every fifth tap on the title copies the id to the clipboard as plain text labelled
        // userID, shows a toast and resets the counter, so the next copy needs five more taps.
        textView.setOnClickListener(
                (view) -> {
                    bugsnagClickCount++;

                    if (bugsnagClickCount == 5) {

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("userID", userID);
                        clipboard.setPrimaryClip(clip);

                        BauhausToastUtils.showTextToast(
                                SettingsActivity.this,
                                "ID copied to pasteboard",
                                Toast.LENGTH_SHORT);
                        bugsnagClickCount=0;
                    }
                }
        );
    }


    /**
     * Refresh preferences on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The shared-preferences listener lives only while the screen is resumed; changes made
        // while paused are not acted on here, which is why the update calls below refresh state
        // from storage.
        SettingsUtil.getPrefs(this).registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);

        // Each update rereads current account, subscription, storage and capability state, because
        // any of them may have changed in another screen while this one was paused.
        updateCirrusPreferences();
        updateSignInOutPreference();
        updateSubscriptionManagementPreferences();
        updateDownloadPreferences();
        updateStoragePreferenceCategory();
        updateStorePreference();
        // Voice setup is repeated on every resume because the voice manager may need
        // reinitializing or reattaching to this activity's view.
        initializeAlexa();
        updateIAMPreference();
        updateKatanaStreamingPreference();
        updateCantileverEndpointPreference();

        // Re-applies the stored wake word choice, which another screen may have changed.
        syncUIWithWakeWordPreference();

        // Registered on every resume but deregistered only in onDestroy.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener);
    }

    /*
     * For Alexa SDK, the PVC UI is closed when leaving settings
     * and the user needs to tap the logo to reopen the UI.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Voice handling applies only when voice is enabled and the manager singleton exists.
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized()) {
            // if the configuration is changing (ie. flip orientation), don't do any closing behavior on Alexa
            if (!isChangingConfigurations() && VoiceManagerSingleton.getInstance().isAlexaUiVisible()) {
                VoiceManagerSingleton.getInstance().softCloseAlexaUi();
            }
        }
        // Paired with the registration in onResume.
        SettingsUtil.getPrefs(this).unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    /**
     * Release the account listener and pending subscriptions.
     */
    @Override
    public void onDestroy() {
        // Deregisters the account listener registered on resume.
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener);
        // The flag check avoids an IllegalArgumentException from unregistering a receiver that
        // already unregistered itself.
        if (mClearCacheReceiverRegistered) {
            unregisterReceiver(mClearCacheFinishedReceiver);
            mClearCacheReceiverRegistered = false;
        }
        // Stops the migration banner stream so its callback cannot touch banner views after
        // destruction.
        if (migrationSubscription != null && !migrationSubscription.isUnsubscribed()) {
            migrationSubscription.unsubscribe();
            migrationSubscription = null;
        }
        // Stops a pending SD card status check so its result is not applied to this destroyed
        // screen.
        if (checkSDCardStatusSubscription != null && !checkSDCardStatusSubscription.isUnsubscribed()) {
            checkSDCardStatusSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Save state.
     * Called after onStop and before onResume or onDestroy
     * (no guarantee that this will ever be called).
     * Android documentation instructs us to save directly into the given
     * Bundle instead of putting it in a field, and that onRestoreInstanceState
     * may not be called.
     * @param outState State to save this activity's state to
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Saves the current configuration locale string, which onCreate reads back after
        // recreation.
        outState.putString("com.amazon.mp3.STATE_LOCALE", getResources().getConfiguration().locale.toString());
        // When the voice UI is visible, the voice manager saves its own state too.
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized()) {
            VoiceManager manager = VoiceManagerSingleton.getInstance();
            if (manager.isAlexaUiVisible()) {
                manager.onSaveInstanceState();
            }
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Handle backPressed.
     *
     * For Alexa SDK, if the PVC page is opened, pressing the
     * back button or swipe back needs to close the PVC page
     */
    @Override
    public void onBackPressed() {
        // With the voice UI open, back closes it and consumes the press; only a second back leaves
        // settings.
        if (mIsAlexaEnabled && VoiceManagerSingleton.isInitialized()) {
            VoiceManager voiceManager = VoiceManagerSingleton.getInstance();
            if (voiceManager.isAlexaUiVisible()) {
                voiceManager.closeAlexaUi();
                return;
            }
        }

        // RESULT_OK tells the caller that settings was left normally rather than through a
        // cancelled sign in.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The recorder is fetched up front because several branches below record sign-in and
        // sign-out metrics.
        IMetricsRecorder metricsRecorder = BaseMetricsRecorder.getMetricsRecorder(getApplicationContext());

        // Cancelling the sign-in flow closes settings with result code 3, skipping every refresh
        // below.
        if (resultCode == RESULT_CANCELED && requestCode == SignInFlowLauncherActivity.REQUEST_CODE) {
            setResult(3);
            finish();
            return;
        } else if (requestCode == SignInFlowLauncherActivity.REQUEST_CODE && AccountCredentialUtil.get(this).isSignedIn()) {
            metricsRecorder.getRecurrentUseMetrics().recordUserSignedIn();
            metricsRecorder.getFirstTimeUseMetrics().recordFirstSuccessfulSignIn(FirstTimeUseMetrics.Source.DEVICE);
        } else if (requestCode == AccountDeregistrationDialogActivity.REQUEST_CODE && AccountCredentialUtil.get(this).isSignedOut()) {
            metricsRecorder.getRecurrentUseMetrics().recordUserSignedOut();
        }

        // After sign in or sign out, the account-dependent entries are refreshed first; if no
        // account is known afterwards, the sign-in flow starts again, otherwise settings finishes
        // with RESULT_OK.
        if (requestCode == SignInFlowLauncherActivity.REQUEST_CODE || requestCode == AccountDeregistrationDialogActivity.REQUEST_CODE) {
            updateSignInOutPreference();
            updateSubscriptionManagementPreferences();
            updateCirrusPreferences();
            updateKatanaStreamingPreference();
            if (TextUtils.isEmpty(getAccountId())) {
                handleSignInClick();
            } else {
                setResult(RESULT_OK);
                finish();
            }
        } else if (requestCode == STREAMING_NETWORK_REQUEST_CODE) {
            // The network choice may have changed, so the streaming network summaries are rebuilt.
            updateCirrusPreferences();
        } else if (requestCode == DEVICE_AUTHORIZATION_REQUEST_CODE) {
            // The device authorization result decides whether auto download is turned on or off.
            setAutoDownload(DeviceAuthorizationManager.getInstance().isAuthorized());
        } else if (requestCode == DOWNLOAD_LOCATION_CODE) {
            // The chosen storage location may have changed, so the download location summary is
            // rebuilt.
            updateDownloadPreferences();
        }
    }

    /**
     * Called from onResume; sets the enabled flag that the pause, save and back handlers depend
     * on.
     */
    protected void initializeAlexa() {
        mIsAlexaEnabled = AmazonApplication.getCapabilities().isAlexaEnabled();
        if (mIsAlexaEnabled) {
            // The voice manager is initialized when it does not exist yet or when its factory says
            // it needs refreshing.
            if (!VoiceManagerSingleton.isInitialized() || VoiceManagerFactory.shouldRefresh()) {
                VoiceManagerFactory.initializeVoiceManager(getApplicationContext());
            }
            // A manager that needs initialization is told the app was reopened, using the
            // application context.
            if (VoiceManagerSingleton.getInstance().isInitRequired()) {
                VoiceManagerSingleton.getInstance().handleReopenMusicApp(getApplicationContext());
            }

            // The voice UI is attached to the root view of this screen, found from the preference
            // list view.
            View contentView = findViewById(android.R.id.list);
            VoiceManagerSingleton.getInstance().attachView(this, (ViewGroup) contentView.getRootView());
            // Resumes the wake word listener for this activity.
            WakeWordHelper.resumeWakeWordService(this, true);
        }
    }

    private boolean onContactUs() {
        // The plain help screen opens for non-beta builds with non-critical logging off, or
        // whenever the developer contact-us switch is on; for example, a beta build with logging
        // off and the switch off opens the feedback form instead.
        boolean isNotBeta = !AmazonApplication.BETA;
        boolean isPickerOnContactUsOn = SettingsUtil.getBooleanPref(getApplicationContext(), R.string.setting_key_dev_debug_contact_us_pref);

        if ((isNotBeta && !Log.getNonCriticalLoggingEnabled()) || isPickerOnContactUsOn) {
            startActivity(new Intent(this, CantileverActivity.class));
        } else {
            Intent intent = new Intent(this, CantileverActivity.class);
            Bundle args = new Bundle();
            // The extra tells CantileverActivity to open its feedback form directly.
            args.putBoolean("com.amazon.mp3.extra.CantileverActivity.EXTRA_LAUNCH_FEEDBACK_FORM", true);
            intent.putExtras(args);
            startActivity(intent);
        }
        // Always reports the tap as consumed.
        return true;
    }

    /**
     * Looks a key up from its string resource id; the framework lookup searches nested groups as
     * well, and returns null when the key is absent or was removed.
     */
    private Preference findPreference(int resId) {
        return getPreferenceScreen().findPreference(getString(resId));
    }

    /**
     * The cast throws ClassCastException if the key belongs to an entry that is not a category;
     * absent keys return null.
     */
    private PreferenceCategory findPreferenceCategory(int resId) {
        return (PreferenceCategory) findPreference(getString(resId));
    }

    private void showLanguagePreference() {
        // Without any internet connection the language screen is not opened; a dialog with a
        // single OK button explains why.
        if (ConnectivityUtil.hasAnyInternetConnection()) {
            Intent startIntent = LanguagePreferenceActivity.getStartIntent(this);
            startActivityForResult(startIntent, LanguagePreferenceActivity.REQUEST_CODE);
        } else {
            BauhausDialogBuilder builder = new BauhausDialogBuilder(this);
            builder.setTitle(R.string.dmusic_no_connection_title);
            builder.setMessage(ResourceUtil.getNoConnectionStringId());
            builder.setPositiveButton(R.string.dmusic_button_ok, null);
            builder.create().show();
        }
    }

    /**
     * The setup calls come first, while every entry is still in the tree, because several later
     * removals make lookups of those entries return null.
     */
    private void initialize() {
        updateBuildPreference();
        updateResyncPreference();
        updateDeviceIdPreference();
        updateSignInOutPreference();
        setupCirrusPreferences();
        updateKatanaStreamingPreference();
        setupKatanaDownloadPreference();
        setupExplicitFilterPreference();
        setupLoudnessPreference();
        setupDeveloperPreferences();
        setRuntimeDownloadPreferences();
        updateDownloadPreferences();
        setUpWakeWordPreference();
        setUpBehavioralAdsPreference();
        setUpEqualizerPreference();
        setupWazeConnectionPreference();
        setupCarModePreferences();
        setupImportScanPreference();
        setupStorePreference();
        setupSpatialModePreference();
        setupPrioritizeDownloadsPreference();
        setupAppDisplayLanguagePreference();
        setupPodcastTranscriptsPreference();
        setupAutoConnectToggleListener();

        // Set up Redownload UI
        if (SettingsUtil.shouldShowRedownloadUIUntilAcknowledged(getApplicationContext())) {
            Log.debug(TAG, "Should show Redownload UI unless already shown and user already acknowledged, as per " +
                    "shared preference.");
            showRedownloadDialogAndRibbon();
        } else if (
                SettingsUtil.getBooleanPref(this, R.string.setting_key_redownload_ribbon_dismissed)
        ) {
            if (mFeatureBanner != null) {
                mFeatureBanner.setVisibility(View.GONE);
            }
        }

        PreferenceGroup group = getPreferenceScreen();
        // The logging category is only useful with non-critical logging on, so it is removed
        // otherwise.
        if (isLoggingPreferenceDisabled()) {
            Preference logsPref = group.findPreference(getString(R.string.setting_key_category_logging));
            if (logsPref != null) {
            getPreferenceScreen().removePreference(logsPref);
            }
        }

        // Devices without store support lose the auto download switch from the playback category.
        if (!AmazonApplication.getCapabilities().isStoreSupported()) {
            PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
            if (playBackCategory != null) {
                removePreference(playBackCategory, R.string.setting_key_cirrus_download_pref);
            }
        }

        // The SFA switch is kept when either the never-stops feature is available or the stored
        // flag marks the user as an SFA customer; it is removed only when both are false.
        final boolean isNeverStopsFeatureEnabled = Providers.INSTANCE.get(FeatureGateProvider.class)
                .isFeatureAvailable(Feature.music_never_stops);
        final boolean isSfaCustomer = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(
                "isAutoPlaySfaCustomer",
                false);

        if (!isNeverStopsFeatureEnabled && !isSfaCustomer) {
            removeSfaSetting();
        }
        // Runs even if the switch was just removed; the listener setup then finds nothing and
        // returns early.
        setupSfaToggleListener();

        // Wi-Fi-only devices have no mobile network to choose, so both streaming network entries
        // are removed.
        if (ConnectivityUtil.isWifiOnlyDevice()) {
            PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);

            if (playBackCategory != null) {
                removePreference(playBackCategory, R.string.setting_key_audio_streaming_network_pref);
                removePreference(playBackCategory, R.string.setting_key_video_streaming_network_pref);
            }
        }

        Capabilities capabilities = AmazonApplication.getCapabilities();
        // Without secondary storage there is no location to choose; the entry is disabled, and
        // updateDownloadPreferences then shows the internal summary for a disabled entry.
        if (!capabilities.secondaryStoragePresent(this)) {
            Preference downloadLocationPref = findPreference(R.string.setting_key_download_location_pref);
            if (downloadLocationPref != null) {
                downloadLocationPref.setEnabled(false);
            }
        }

        // Hide the language preference when it is not available in settings
        LanguagePreference languagePreference = LanguagePreferenceProvider.buildLanguagePreference(this);
        if (languagePreference != null) {
            if (!languagePreference.isAvailableInSettings(FeatureFlagsProvider.getFeatureFlagProvider())) {
                PreferenceGroup category = findPreferenceCategory(R.string.setting_key_category_your_account);
                Preference languagePref = findPreference(R.string.setting_key_language_preference);
                if (category != null && languagePref != null) {
                    category.removePreference(languagePref);
                }
            }
        }

        // The contact-us entry is retitled as help and feedback by default; the block below may
        // override that title.
        PreferenceGroup infoCategory = findPreferenceCategory(R.string.setting_key_category_info);
        if (infoCategory != null) {
            Preference contactUsPreference = infoCategory.findPreference(getString(R.string.setting_key_contact_us));
            contactUsPreference.setTitle(R.string.dmusic_setting_help_and_feedback_title);
        }

        // With non-critical logging on and the developer contact-us switch off, the same entry is
        // retitled to offer emailing the log file instead.
        if (Log.getNonCriticalLoggingEnabled() && !isContactUsEnabledInDebugBuild()) {
            PreferenceGroup category = findPreferenceCategory(R.string.setting_key_category_info);
            if (category != null) {
                Preference contactUsPreference = category.findPreference(getString(R.string.setting_key_contact_us));
                contactUsPreference.setTitle(R.string.dmusic_logging_email_logfile_title);
            }
        }

        // Demo mode removes the contact-us entry entirely.
        if (DemoModeManager.get(getApplicationContext()).isDemoMode()) {
            PreferenceCategory category = findPreferenceCategory(R.string.setting_key_category_info);
            if (category != null) {
                removePreference(category, R.string.setting_key_contact_us);
            }
        }

        // The ads preferences entry stays only for users who pass
        // shouldShowBehavioralAdsPreference.
        if (!shouldShowBehavioralAdsPreference()) {
            PreferenceCategory category = findPreferenceCategory(R.string.setting_key_category_info);
            removePreference(category, R.string.setting_key_ad_prefs);
        }

        // Account validity is checked before the child-user rules; the child-user step copes with
        // a playback category that was already removed.
        removeInapplicableCategories();
        removeInapplicableCategoriesForChildUser();

        // The imprint entry is shown only when configuration provides a non-empty URL, matching
        // the check in its click handler.
        String legalImprintUrl = getLegalImprintUrl();
        if (TextUtils.isEmpty(legalImprintUrl)) {
            PreferenceCategory category = findPreferenceCategory(R.string.setting_key_category_info);
            removePreference(category, R.string.setting_key_legal_info_imprint);
        }

        //  Remove Manage Cookie Preference setting option
        CookieConsentManager cookieConsentManager = CookieConsentManager.instance;
        // The cookie entry is removed only when the consent flow is unsupported for both values of
        // the flag argument.
        if (!cookieConsentManager.isCookieConsentFlowSupported(false) && !cookieConsentManager.isCookieConsentFlowSupported(true)) {
            PreferenceCategory category = findPreferenceCategory(R.string.setting_key_category_info);
            removePreference(category, R.string.setting_key_manage_cookie_preferences);
        }
    }

    private void setupAutoConnectToggleListener() {
        Capabilities capabilities = AmazonApplication.getCapabilities();

        // With neither auto-connect capability the switch and then its whole casting category are
        // removed from the screen.
        if (!capabilities.isAutoConnectExperimentEnabled() &&
         !capabilities.isAutoConnectEnabledForNonFamilyAccounts()) {
            PreferenceCategory castingCategory = findPreferenceCategory(R.string.setting_casting);
            removePreference(castingCategory, R.string.setting_casting_autoconnect);
            getPreferenceScreen().removePreference(castingCategory);
        } else {
            SwitchPreference autoConnectPreference = (SwitchPreference) findPreference(R.string.setting_casting_autoconnect);
            if (autoConnectPreference == null) {
                return;
            }
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The stored value defaults to true when the user has never changed it.
            final boolean isAutoConnectEnabled = sp.getBoolean(getString(R.string.setting_casting_autoconnect),
                                                                                 true);
            autoConnectPreference.setChecked(isAutoConnectEnabled);
            autoConnectPreference.setWidgetLayoutResource(isAutoConnectEnabled ?
                                                          R.layout.action_toggleon :
                                                          R.layout.action_toggleoff);
            // The listener writes the new value to shared preferences itself and returns true,
            // then sends an enable or disable click metric.
            autoConnectPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    final SharedPreferences sharedPrefs =
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final boolean isAutoConnectNewValueEnabled = (Boolean) newValue;
                    preference.setWidgetLayoutResource(isAutoConnectNewValueEnabled ? R.layout.action_toggleon
                            : R.layout.action_toggleoff);
                    ((SwitchPreference)preference).setChecked(isAutoConnectNewValueEnabled);
                    sharedPrefs.edit().putBoolean(getString(R.string.setting_casting_autoconnect),
                                                  isAutoConnectNewValueEnabled).apply();

                    if (isAutoConnectNewValueEnabled) {
                        sendClickEvent(ActionType.AUTO_CONNECT_ENABLE);
                    } else {
                        sendClickEvent(ActionType.AUTO_CONNECT_DISABLE);
                    }
                    return true;
                }
            });
        }

    }

    private void setupAppDisplayLanguagePreference() {
        FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
        // Without the display language feature the entry is removed from the account category.
        if (!featureGateProvider.isFeatureAvailable(Feature.app_display_language)) {
            removePreference(findPreferenceCategory(R.string.setting_key_category_your_account) ,R.string.setting_app_display_language);
        } else {
            Preference languageButton = findPreference(getString(R.string.setting_app_display_language));
            // The stored language is shown as the summary only if it names a valid AppLocales
            // constant; an unknown value leaves the XML summary as is.
            String currentLanguage = AppDisplayLanguageSetting.INSTANCE.getDisplayLanguage(getApplicationContext());

            if(EnumUtils.isValidEnum(AppLocales.class, currentLanguage)) {
                AppLocales languageEnum = AppLocales.valueOf(currentLanguage);
                languageButton.setSummary(languageEnum.getEntryResourceId());
            }
        }
    }

    private void removeInapplicableCategoriesForChildUser() {
        // A child profile loses contact, legal, help, store and import entries, the whole account
        // category, and control over the explicit filter.
        if (ChildUserUtil.INSTANCE.isChildUser(getApplicationContext())) {
            PreferenceCategory infoCategory = findPreferenceCategory(R.string.setting_key_category_info);
            if (infoCategory != null) {
                removePreference(infoCategory, R.string.setting_key_contact_us);
                removePreference(infoCategory, R.string.setting_key_legal_info);
                removePreference(infoCategory, R.string.setting_key_get_help);
                removePreference(infoCategory, R.string.setting_key_enable_store);
                removePreference(infoCategory, R.string.setting_import);
            }

            PreferenceCategory accountCategory = findPreferenceCategory(R.string.setting_key_category_your_account);
            getPreferenceScreen().removePreference(accountCategory);

            // The explicit filter is forced on and locked only when the playback category is still
            // present, since removeInapplicableCategories may already have removed it.
            if (findPreferenceCategory(R.string.setting_key_category_playback) != null) {
                SwitchPreference preference = (SwitchPreference)
                    findPreference(R.string.setting_key_parental_control_explicit_language);
                preference.setEnabled(false);
                preference.setChecked(true);
            }
        }
    }

    private void removeInapplicableCategories() {
        Context context = this;
        // Without a valid account, the account, playback and library categories are all removed
        // from the root screen.
        if (!AccountRequestUtil.isAccountValid(context)) {
            PreferenceCategory category = findPreferenceCategory(R.string.setting_key_category_your_account);
            getPreferenceScreen().removePreference(category);
            PreferenceCategory playbackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
            getPreferenceScreen().removePreference(playbackCategory);
            PreferenceCategory libraryCategory = findPreferenceCategory(R.string.setting_key_category_library);
            getPreferenceScreen().removePreference(libraryCategory);
        }
    }

    private void removeSfaSetting() {
        PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
        // The lookup is skipped when the playback category is absent.
        if (playBackCategory != null) {
            removePreference(playBackCategory, R.string.setting_key_sfa);
        }
    }

    private void setUpEqualizerPreference() {
        // The equalizer entry is removed where audio effects are not supported; while casting it
        // stays but uses a disabled-looking layout, and its click shows the unavailable dialog.
        if (!AudioEffectController.isAudioEffectsPageSupported()) {
            removePreference(findPreferenceCategory(R.string.setting_key_category_playback), R.string.setting_key_equalizer);
        } else if (CastingUtil.isCasting()) {
            Preference eqPreference = findPreference(R.string.setting_key_equalizer);
            eqPreference.setLayoutResource(R.layout.setting_preference_disable);
        }
    }


    private void setupStorePreference() {
        final PreferenceGroup infoCategory = findPreferenceCategory(R.string.setting_key_category_info);
        // The store switch is looked up inside the info category; it may be missing, in which case
        // nothing is wired.
        final SwitchPreference storePreference = (SwitchPreference) infoCategory.findPreference(getString(R.string.setting_key_enable_store));
        if (storePreference == null) {
            return;
        }
        storePreference.setWidgetLayoutResource(storePreference.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);
        // Returning true lets the new value be stored; the listener only keeps the toggle widget
        // in step with it.
        storePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                storePreference.setWidgetLayoutResource(((Boolean) newValue) ? R.layout.action_toggleon : R.layout.action_toggleoff);
                return true;
            }
        });
    }

    private void setupImportScanPreference() {
        //sets local scanning importing
        final PreferenceGroup infoCategory = findPreferenceCategory(R.string.setting_key_category_info);
        // The import switch is looked up inside the info category and may be missing, in which
        // case nothing is wired.
        final SwitchPreference importPreference = (SwitchPreference) infoCategory.findPreference(getString(R.string.setting_import));
        if (importPreference == null) {
            return;
        }
        importPreference.setWidgetLayoutResource(importPreference.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);
        // The listener always returns false, so the stored value does not change on the tap
        // itself; only the confirm action of the dialog changes the checked state.
        importPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Log.debug(TAG, "Import preference changed");
                importPreference.setWidgetLayoutResource(((Boolean) newValue) ? R.layout.action_toggleon : R.layout.action_toggleoff);

                ImportSettingDialogFragment importSettingDialogFragment;
                // A tap to turn import on shows the enable dialog with the enable wording and
                // colours; a tap to turn it off shows the disable dialog with a yes button and the
                // red colour.
                if(newValue.toString().equals("true")){
                    ImportSettingDialogFragment.ConfirmAction autoImportEnabledAction =
                            getAutoImportEnabledAction(importPreference);
                    importSettingDialogFragment = ImportSettingDialogFragment.Companion
                            .newInstance(getString(R.string.enable_automatic_import_title),
                                    getString(R.string.enable_automatic_import_description),
                                    getString(R.string.enable),
                                    getResources().getColor(com.amazon.music.curate.R.color.black),
                                    getResources().getColor(com.amazon.music.find.R.color.prime_blue),
                                    autoImportEnabledAction);
                }else{
                    ImportSettingDialogFragment.ConfirmAction autoImportDisabledAction =
                            getAutoImportDisabledAction(importPreference);
                    importSettingDialogFragment = ImportSettingDialogFragment.Companion
                            .newInstance(getString(R.string.disable_automatic_import_title),
                                    getString(R.string.disable_automatic_import_description),
                                    getString(R.string.dmusic_button_yes),
                                    getResources().getColor(com.amazon.music.curate.R.color.white),
                                    getResources().getColor(com.amazon.music.find.R.color.red),
                                    autoImportDisabledAction);
                }
                // The dialog is shown through the framework fragment manager with the class simple
                // name as its tag.
                importSettingDialogFragment.show(
                        getFragmentManager().beginTransaction(), ImportSettingDialogFragment.class.getSimpleName());

                // Returning false ensures user is prompted
                return false;
            }
        });
    }

    /**
     * The returned action checks the import switch, which also stores the value, and sends an
     * autoImportEnabled event.
     */
    private ImportSettingDialogFragment.ConfirmAction getAutoImportEnabledAction(final SwitchPreference
                                                                                     importPreference) {
        return new ImportSettingDialogFragment.ConfirmAction() {
            @Override
            public void execute() {
                Log.info(TAG, "Automatic Import Enabled.");
                importPreference.setChecked(true);

                MetricsLogger.sendEvent(FlexEvent.builder("autoImportEnabled").build());
            }
        };
    }

    /**
     * The returned action unchecks the switch, sends an autoImportDisabled event, removes imported
     * content on the background handler and confirms with a toast.
     */
    private ImportSettingDialogFragment.ConfirmAction getAutoImportDisabledAction(final SwitchPreference
            importPreference) {
        return new ImportSettingDialogFragment.ConfirmAction() {
            @Override
            public void execute() {
                Log.info(TAG, "Automatic Import Disabled.");
                importPreference.setChecked(false);
                MetricsLogger.sendEvent(FlexEvent.builder("autoImportDisabled").build());
                AutomaticImportManager autoImportManager = new AutomaticImportManager(SettingsActivity.this);
                autoImportManager.removeImportedContent(AmazonApplication.getBackgroundHandler());
                BauhausToastUtils.showTextToast(SettingsActivity.this, getString
                        (R.string.disable_automatic_import_toast),
                        Toast.LENGTH_SHORT);
            }
        };
    }

    @Override
    public ImportSettingDialogFragment.ConfirmAction getConfirmAction() {
        // Called by the dialog fragment to get its confirm action; the info category and import
        // switch are assumed present here.
        final PreferenceGroup infoCategory = findPreferenceCategory(R.string.setting_key_category_info);
        final SwitchPreference importPreference = (SwitchPreference) infoCategory.findPreference(getString(R.string
                .setting_import));
        importPreference.setWidgetLayoutResource(importPreference.isChecked() ? R.layout.action_toggleon :
                R.layout.action_toggleoff);
        // The action opposes the current state: a checked switch yields the disable action and an
        // unchecked one the enable action.
        if(importPreference.isChecked()){
            return getAutoImportDisabledAction(importPreference);
        }else{
            return getAutoImportEnabledAction(importPreference);
        }
    }

    /**
     * The entry shows only when behavioral ads notifications are supported and the subscription is
     * Nightwing only.
     */
    private boolean shouldShowBehavioralAdsPreference() {
        boolean shouldShow = false;
        try {
            shouldShow = FeatureFlagsProvider.getFeatureFlagProvider().isBehavioralAdsNotificationSupported() &&
                    UserSubscriptionUtil.getUserSubscription().isNightwingOnly();
        } catch (FeatureFlagUnavailableException e) {
            Log.error(TAG, "Feature flag provider unavailable ", e);
            shouldShow = FeatureFlagsProvider.getNoOpProvider().isBehavioralAdsNotificationSupported()
                    && UserSubscriptionUtil.getUserSubscription().isNightwingOnly();
        }
        return shouldShow;
    }

    private void setUpBehavioralAdsPreference() {
        // Runs from initialize before the ads entry may be removed, so the lookup still finds it
        // here.
        Preference adsPreferencePref = findPreference(R.string.setting_key_ad_prefs);
        final Intent intent = new Intent(this, AdsPreferenceSettingsActivity.class);
        // The listener returns false, so after opening the ads preference screen the click still
        // reaches onPreferenceTreeClick.
        adsPreferencePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(final Preference preference) {
                SettingsActivity.this.startActivity(intent);
                return false;
            }
        });
    }

    private void setupSfaToggleListener() {
        final SwitchPreference stationsFromAnywherePref = (SwitchPreference) findPreference(R.string.setting_key_sfa);
        // The switch may have been removed by removeSfaSetting, in which case nothing is wired.
        if (stationsFromAnywherePref == null) {
            return;
        }
        stationsFromAnywherePref.setWidgetLayoutResource(stationsFromAnywherePref.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);
        // Returns true so the value is stored, after updating the widget and sending an on or off
        // click metric.
        stationsFromAnywherePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                Log.debug(TAG, "Stations From Anywhere setting preference change.");
                stationsFromAnywherePref.setWidgetLayoutResource(((Boolean) newValue) ? R.layout.action_toggleon : R.layout.action_toggleoff);
                if (newValue.toString().equals("true")) {
                    sendClickEvent(ActionType.SELECT_SFA_PREFERENCE_ON);
                } else {
                    sendClickEvent(ActionType.SELECT_SFA_PREFERENCE_OFF);
                }
                return true;
            }
        });
    }

    private void sendClickEvent(final ActionType actionType) {
        // Metrics are skipped while the manager reference is not set.
        if (mMetricsManager != null) {
            UiClickEvent event = UiClickEvent.builder(actionType).withInteractionType(InteractionType.TAP).build();
            mMetricsManager.handleEvent(event);
        }
    }

    private void setRuntimeDownloadPreferences() {
        final PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
        if (playBackCategory != null) {
            // The runtime preference manager adds the DOWNLOAD category's entries into the
            // playback category.
            new RuntimePreferenceManager().loadPreferencesForCategory("DOWNLOAD", playBackCategory);
        }
    }

    private void removePreference(PreferenceCategory category, int resId) {
        // The key is searched across the whole screen but removed from the given category; an
        // absent key is a no-op.
        Preference preference  = findPreference(getString(resId));
        if (preference != null ) {
            category.removePreference(preference);
        }
    }

    private boolean isLoggingPreferenceDisabled() {
        // Logging is treated as disabled whenever non-critical logging is off.
        return !Log.getNonCriticalLoggingEnabled();
    }

    private void setupCirrusPreferences() {
        // Without cloud support, resync is removed from the root screen and both streaming network
        // entries and auto download are removed from the playback category.
        if (!(AmazonApplication.getCapabilities().shouldCloudBeSupported())) {
            getPreferenceScreen().removePreference(findPreference(R.string.setting_key_resync));
            PreferenceGroup playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
            playBackCategory.removePreference(findPreference(R.string.setting_key_audio_streaming_network_pref));
            playBackCategory.removePreference(findPreference(R.string.setting_key_video_streaming_network_pref));
            playBackCategory.removePreference(findPreference(R.string.setting_key_cirrus_download_pref));
        } else {
            // With cloud support the entries keep their place and only their enabled state and
            // summaries are refreshed.
            updateCirrusPreferences();
        }
    }

    private void updateBuildPreference() {
        // Set build and version on settings screen
        final Preference buildVersionPreference = findPreference(R.string.setting_key_build_number);

        if (buildVersionPreference != null) {
            ApplicationAttributes.getInstance(this);
            // Title and summary are set from code; the summary is the same text getBuildSummary
            // gives other callers.
            buildVersionPreference.setTitle(getString(R.string.dmusic_setting_build_title));
            buildVersionPreference.setSummary(getBuildSummary(this));

            // Tapping the build five times enables logging
            if (!Log.getNonCriticalLoggingEnabled()) {
                buildVersionPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    @Override
                    public boolean onPreferenceClick(final Preference preference) {
                        mEmailLoggingTapCounter++;

                        // Only the fifth tap acts: it toasts, enables non-critical logging, logs
                        // playlist details and retitles contact us unless the developer contact-us
                        // switch is on.
                        if (mEmailLoggingTapCounter == 5) {
                            BauhausToastUtils.showTextToast(SettingsActivity.this,
                                    R.string.dmusic_setting_enable_email_logging,
                                    Toast.LENGTH_LONG);
                            Log.setNonCriticalLoggingEnabled(true);

                            // Log the playlist details
                            PlaylistUtil.logPlaylistDetails(getContentResolver());

                            PreferenceGroup category = findPreferenceCategory(R.string.setting_key_category_info);
                            if (category != null && !SettingsUtil.getBooleanPref(getApplicationContext(),
                                    R.string.setting_key_dev_debug_contact_us_pref)) {
                                Preference contactUsPreference =
                                        category.findPreference(getString(R.string.setting_key_contact_us));
                                contactUsPreference.setTitle(R.string.dmusic_logging_email_logfile_title);
                            }
                        }

                        // Returns false so the framework's default click handling runs after each
                        // tap.
                        return false;
                    }
                });
            }
        }
    }

    private void updateResyncPreference() {
        final Preference buildLatestPreference = findPreference(R.string.setting_key_resync);

        if (buildLatestPreference != null) {
            ApplicationAttributes att = ApplicationAttributes.getInstance(this);
            long lastUpdate = att.getLastUpdateTime();
            // A last update time of 0 means none is known, and the XML summary is kept; otherwise
            // the date is formatted with the default locale's date style.
            if (lastUpdate != 0) {
                Date date = new Date(lastUpdate);
                String summary = getString(R.string.dmusic_setting_build,
                        DateFormat.getDateInstance().format(date));
                buildLatestPreference.setSummary(summary);
            }
        }
    }

    private void updateDeviceIdPreference() {
        final Preference deviceIdPreference = findPreference(R.string.setting_key_device_id);

        if (deviceIdPreference != null) {
            final AccountCredentialStorage account = AccountCredentialStorage.get(this);
            // The summary shows the device id from credential storage.
            deviceIdPreference.setSummary(account.getDeviceId());

            deviceIdPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference preference) {
                    mDeviceTagTapCounter++;
                    // The fifth tap appends the associate tag to the device id; the count keeps
                    // growing, so later taps do not append it again.
                    if (mDeviceTagTapCounter == 5) {
                        deviceIdPreference.setSummary(account.getDeviceId() +
                                getString(R.string.dmusic_setting_device_tag,
                                        AssociateTag.getInstance(SettingsActivity.this).getAssociateTag()));
                    }

                    return false;
                }
            });
        }
    }

    private void setupKatanaDownloadPreference() {
        Preference downloadPreference = findPreference(R.string.setting_key_download_quality_pref);
        if (downloadPreference != null) {
            // The summary tells whether downloads use Wi-Fi only or may also use mobile data.
            if (ConnectivityUtil.isWifiOnlyDevice(getApplicationContext())) {
                downloadPreference.setSummary(R.string.dmusic_setting_downloads_quality_only_wifi_pref_summary);
            } else {
                downloadPreference.setSummary(R.string.dmusic_setting_downloads_quality_with_mobile_data_pref_summary);
            }
        }
    }

    private void updateKatanaStreamingPreference() {
        PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
        Preference preference = findPreference(R.string.setting_key_multi_bitrate_streaming);

        // The streaming quality entry is shown only to a signed-in user in a subscription
        // marketplace who is not Nightwing only; when the lookup finds nothing, neither branch
        // runs.
        if (preference != null && !TextUtils.isEmpty(SettingsActivity.this.getAccountId())
                && UserSubscriptionUtil.getUserSubscription().isInSubscriptionMarketplace() &&
                !UserSubscriptionUtil.isNightwingOnly()) {
            playBackCategory.addPreference(preference);
            // Wi-Fi-only devices get a summary without the mobile data wording.
            if (ConnectivityUtil.isWifiOnlyDevice()) {
                preference.setSummary(R.string.dmusic_setting_streaming_quality_pref_summary_only_wifi);
            } else {
                preference.setSummary(R.string.dmusic_setting_streaming_quality_pref_summary);
            }
        } else if (preference != null) {
            removePreference(playBackCategory, R.string.setting_key_multi_bitrate_streaming);
        }
    }

    private void setupExplicitFilterPreference() {
        final Capabilities capabilities = AmazonApplication.getCapabilities();

        // Without explicit filter support the switch is removed from the playback category.
        if (!capabilities.isExplicitLanguageFilterSupported()) {
            PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
            removePreference(playBackCategory, R.string.setting_key_parental_control_explicit_language);
        } else {

            final SwitchPreference pref = (SwitchPreference) findPreference(R.string.setting_key_parental_control_explicit_language);
            if (pref == null) {
                return;
            }
            // Checked state and widget follow the capability rather than the stored XML value.
            pref.setChecked(capabilities.isExplicitLanguageFilterEnabled());
            pref.setWidgetLayoutResource(capabilities.isExplicitLanguageFilterEnabled() ? R.layout.action_toggleon : R.layout.action_toggleoff);
            // Returns false so the tap alone does not store a new value; the change happens only
            // if the user confirms in the explicit filter dialog.
            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    pref.setWidgetLayoutResource(((Boolean) newValue) ? R.layout.action_toggleon : R.layout.action_toggleoff);
                    handleExplicitPreferenceChange(pref);
                    return false;
                }
            });
            // Title and subtitle are filled in by the explicit language manager.
            updateExplicitStatusText(pref);
        }
    }

    private void setupLoudnessPreference() {
        final SwitchPreference normalizationPref = (SwitchPreference) findPreference(R.string.setting_pref_key_loudness_normalization);

        if (normalizationPref == null) {
            return;
        }

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Loudness normalization defaults to on when nothing was stored.
        final boolean isLoundessEnabled = sp.getBoolean(getString(R.string.setting_key_is_loudness_normalization_enabled), true);
        normalizationPref.setChecked(isLoundessEnabled);
        normalizationPref.setWidgetLayoutResource(isLoundessEnabled ? R.layout.action_toggleon : R.layout.action_toggleoff);
        // Each change is applied to the playback config right away, stored in shared preferences
        // and published as an on or off interaction.
        normalizationPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final boolean isLoudnessNewValueEnabled = (Boolean) newValue;
                normalizationPref.setWidgetLayoutResource(isLoudnessNewValueEnabled ? R.layout.action_toggleon : R.layout.action_toggleoff);
                Playback.getInstance().getPlaybackConfig().setLoudnessNormalizationEnabled(isLoudnessNewValueEnabled);
                ((SwitchPreference)preference).setChecked(isLoudnessNewValueEnabled);
                sharedPrefs.edit().putBoolean(getString(R.string.setting_key_is_loudness_normalization_enabled), isLoudnessNewValueEnabled).apply();

                if (isLoudnessNewValueEnabled) {
                    UserInteractionAppEvent.builder("selectNormalizationOn").withPageType("SETTINGS").publish();
                } else {
                    UserInteractionAppEvent.builder("selectNormalizationOff").withPageType("SETTINGS").publish();
                }

                return true;
            }
        });
    }

    private void setupPodcastTranscriptsPreference() {
        final Capabilities capabilities = AmazonApplication.getCapabilities();
        if (!capabilities.isPodcastTranscriptFeatureEnabled()) {
            PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
            removePreference(playBackCategory, R.string.setting_pref_key_podcast_transcription);
        } else {
            final SwitchPreference pref = (SwitchPreference) findPreference(R.string.setting_pref_key_podcast_transcription);

            if (pref == null) {
                return;
            }

            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // A checked switch means transcripts are disabled, since the stored key records the
            // disabled state; the default is false, so transcripts are on.
            final boolean isTranscriptsDisabled = sp.getBoolean(getString(R.string.setting_key_is_podcast_transcript_disabled), false);
            pref.setChecked(isTranscriptsDisabled);
            pref.setWidgetLayoutResource(isTranscriptsDisabled ? R.layout.action_toggleon : R.layout.action_toggleoff);
            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final boolean isPodcastTranscriptionNewValueDisabled = (Boolean) newValue;
                    // The new disabled value goes to the podcast playback side first, then the
                    // switch, widget and stored value follow.
                    Podcast.getPlayback().setPodcastTranscriptsDisabledFromSettings(isPodcastTranscriptionNewValueDisabled);
                    ((SwitchPreference)preference).setChecked(isPodcastTranscriptionNewValueDisabled);
                    pref.setWidgetLayoutResource(isPodcastTranscriptionNewValueDisabled ? R.layout.action_toggleon : R.layout.action_toggleoff);
                    sharedPrefs.edit().putBoolean(getString(R.string.setting_key_is_podcast_transcript_disabled), isPodcastTranscriptionNewValueDisabled).apply();

                    if (isPodcastTranscriptionNewValueDisabled) {
                        UserInteractionAppEvent.builder("selectPodcastTranscriptionOff").withPageType("SETTINGS").publish();
                    } else {
                        UserInteractionAppEvent.builder("selectPodcastTranscriptionOn").withPageType("SETTINGS").publish();
                    }
                    return true;
                }
            });
        }
    }

    private void setupSpatialModePreference() {
        final Capabilities capabilities = AmazonApplication.getCapabilities();

        if (!capabilities.isSpatialAudioEnabled(this)) {
            PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
            removePreference(playBackCategory, R.string.setting_pref_key_spatial_mode);
        } else {
            final SwitchPreference pref = (SwitchPreference) findPreference(R.string.setting_pref_key_spatial_mode);

            if (pref == null) {
                return;
            }

            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // Spatial mode defaults to on when nothing was stored.
            final boolean isSpatialModeEnabled = sp.getBoolean(getString(R.string.setting_pref_key_spatial_mode), true);
            pref.setChecked(isSpatialModeEnabled);
            pref.setWidgetLayoutResource(isSpatialModeEnabled ? R.layout.action_toggleon : R.layout.action_toggleoff);

            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final boolean isSpatialModeNewValueEnabled = (Boolean) newValue;
                    pref.setWidgetLayoutResource(isSpatialModeNewValueEnabled ? R.layout.action_toggleon : R.layout.action_toggleoff);
                    ((SwitchPreference)preference).setChecked(isSpatialModeNewValueEnabled);
                    // The value is stored before updateSpatialMode runs, and apply updates the
                    // in-memory preferences immediately, so the helper reads the new value.
                    sharedPrefs.edit().putBoolean(getString(R.string.setting_pref_key_spatial_mode), isSpatialModeNewValueEnabled).apply();

                    PlaybackInitializationHelper.updateSpatialMode(getApplicationContext());

                    PlaybackController playbackController = Playback.getInstance().getPlaybackController(ControlSource.NONE);

                    ContentEncoding contentEncoding = null;

                    // The highest content encoding of the playing item decides the toast wording;
                    // no current item leaves it null.
                    MediaItem currentMediaItem = playbackController.getCurrentMediaItem();
                    if (currentMediaItem != null) {
                        contentEncoding = ContentEncodingDecoder.getMaxContentEncoding(currentMediaItem.getContentEncodings());
                    }

                    String spatialAudioQuality = "";
                    // With spatial mode on, each of the two spatial encodings checked gets its own
                    // quality text, and any other encoding gets the generic on text; turning it
                    // off always gives the off text.
                    if (isSpatialModeNewValueEnabled) {
                        if (contentEncoding == ContentEncoding.DOLBY_ATMOS) {
                            spatialAudioQuality =  getResources().getString(R.string.dmusic_nerd_stats_dolby_atmos_quality);
                        } else if (contentEncoding == ContentEncoding.SONY_360) {
                            spatialAudioQuality = getResources().getString(R.string.dmusic_nerd_stats_360_quality);
                        } else {
                            spatialAudioQuality = getResources().getString(R.string.dmusic_ivy_spatial_mode_on_quality);
                        }
                    } else {
                        spatialAudioQuality = getResources().getString(R.string.dmusic_ivy_spatial_mode_off_quality);
                    }
                    final String toastMsg = getResources().getString(R.string.dmusic_ivy_spatial_mode_toast_message, spatialAudioQuality);

                    // The toast appears only while playback is not paused by the user or the
                    // system.
                    if (playbackController.getPlayStatus() != PlayStatus.USER_PAUSED && playbackController.getPlayStatus() != PlayStatus.SYSTEM_PAUSED) {
                        BauhausToastUtils.showTextToast(getApplicationContext(), toastMsg, Toast.LENGTH_SHORT);
                    }

                    // The click event records on or off with the setting's content info, the tap
                    // time and the SETTINGS page.
                    UiClickEvent event = UiClickEvent.builder(isSpatialModeNewValueEnabled ? ActionType.SELECT_ATMOS_360_ON : ActionType.SELECT_ATMOS_360_OFF)
                            .withInteractionType(InteractionType.TAP)
                            .withContentInfo(MetricsLogger.getContentInfo("atmos360Setting"))
                            .withEventTime(System.currentTimeMillis())
                            .withPageType(PageType.SETTINGS)
                            .build();
                    MetricsHolder.getManager().handleEvent(event);

                    return true;
                }
            });
        }
    }

    private void setupPrioritizeDownloadsPreference() {
        final SwitchPreference pref = (SwitchPreference) findPreference(R.string.setting_pref_key_prioritize_downloads);
        // When the switch is missing, nothing else runs, including its removal.
        if (pref == null ) {
            return;
        }
        // Where prioritizing downloads is not supported, the switch is removed from the playback
        // category.
        if(!AmazonApplication.getCapabilities().isPrioritizeDownloadsSupported()) {
            PreferenceCategory playBackCategory = findPreferenceCategory(R.string.setting_key_category_playback);
            removePreference(playBackCategory, R.string.setting_pref_key_prioritize_downloads);
        } else
        {
            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The stored value defaults to false.
            final boolean isPrioritizeDownloadsEnabled =
                    sp.getBoolean(getString(R.string.setting_pref_key_prioritize_downloads), false);

            pref.setChecked(isPrioritizeDownloadsEnabled);
            pref.setWidgetLayoutResource(isPrioritizeDownloadsEnabled ? R.layout.action_toggleon : R.layout.action_toggleoff);

            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    final boolean isPrioritizeDownloadsNewValueEnabled = (Boolean) newValue;
                    pref.setWidgetLayoutResource(isPrioritizeDownloadsNewValueEnabled ? R.layout.action_toggleon : R.layout.action_toggleoff);
                    ((SwitchPreference)preference).setChecked(isPrioritizeDownloadsNewValueEnabled);
                    PlaybackInitializationHelper playbackInitializationHelper =
                            new PlaybackInitializationHelper(getApplicationContext());

                    // The new value is stored through SettingsUtil and then applied by the
                    // playback helper before the click event is sent.
                    SettingsUtil.setPrioritizeDownloadsPreference(getApplicationContext(),isPrioritizeDownloadsNewValueEnabled);
                    playbackInitializationHelper.updatePrioritizeDownloadPreference();

                    UiClickEvent event = UiClickEvent.builder(isPrioritizeDownloadsNewValueEnabled ? ActionType.SELECT_PRIORITIZE_DOWNLOADS_ON :
                            ActionType.SELECT_PRIORITIZE_DOWNLOADS_OFF)
                            .withInteractionType(InteractionType.TAP)
                            .withContentInfo(MetricsLogger.getContentInfo("prioritizeDownloadsSetting"))
                            .withEventTime(System.currentTimeMillis())
                            .withPageType(PageType.SETTINGS)
                            .build();
                    MetricsHolder.getManager().handleEvent(event);

                    return true;
                }
            });
        }
    }

    private void setupWazeConnectionPreference() {
        final SwitchPreference pref = (SwitchPreference) findPreference(R.string.setting_waze_connection);
        if (pref == null) {
            return;
        }

        boolean isWazeIntegrationEnabled = false;

        try {
            // A failed feature flag read is logged and leaves the flag false, so the switch is
            // removed as if the feature were off.
            isWazeIntegrationEnabled = FeatureFlagsProvider.getFeatureFlagProvider().isWazeIntegrationEnabled();
        } catch (FeatureFlagUnavailableException e) {
            Log.error(TAG, "Did not access feature flag WAZE_INTEGRATION successfully with error message: " + e.getMessage());
        }

        if (!isWazeIntegrationEnabled) {
            PreferenceCategory infoCategory = findPreferenceCategory(R.string.setting_key_category_info);
            infoCategory.removePreference(pref);
        }

        // The switch shows whether the Waze SDK is connected right now, not the stored choice.
        final boolean isWazeSdkConnected = WazeSdkConnection.INSTANCE.isWazeSdkConnected();

        pref.setWidgetLayoutResource(isWazeSdkConnected ? R.layout.action_toggleon : R.layout.action_toggleoff);
        pref.setChecked(isWazeSdkConnected);

        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                final boolean isWazeNewValueEnabled = (Boolean) newValue;
                // Only with a supported Waze version installed are the switch and stored value
                // updated; the listener returns that same check, so an unsupported version keeps
                // the old value while connect or disconnect is still requested.
                boolean isSupportedWazeVersionInstalled = WazeAudioSdk.isWazeVersionSupported(getApplicationContext());
                if (isSupportedWazeVersionInstalled) {
                    final SwitchPreference toggle = (SwitchPreference) preference;
                    toggle.setChecked(isWazeNewValueEnabled);
                    toggle.setWidgetLayoutResource(isWazeNewValueEnabled ? R.layout.action_toggleon : R.layout.action_toggleoff);
                    sharedPrefs.edit().putBoolean(getString(R.string.setting_waze_connection), isWazeNewValueEnabled).apply();
                }
                if (isWazeNewValueEnabled) {
                    Log.debug(TAG, "Waze integration settings toggled to ON");
                    UserInteractionAppEvent.builder("selectWazeSettingOn").publish();
                    WazeSdkConnection.INSTANCE.connectToWazeIfNeeded(getApplicationContext(), true);
                } else {
                    Log.debug(TAG, "Waze integration settings toggled to OFF");
                    UserInteractionAppEvent.builder("selectWazeSettingOff").publish();
                    WazeSdkConnection.INSTANCE.disconnectFromWaze();
                }
                return isSupportedWazeVersionInstalled;
            }
        });
    }

    private void setupCarModePreferences() {
        // The car mode group is itself looked up as a preference; without it nothing is set up.
        PreferenceCategory carModeGroup = (PreferenceCategory) findPreference(R.string.setting_car_mode);
        if (carModeGroup == null) {
            return;
        }
        // With car mode off, the whole group is removed from the root screen found by its own key.
        if (!CarModeUtility.isCarModeEnabled()) {
            PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference(getString(R.string.setting_preference_screen));
            preferenceScreen.removePreference(carModeGroup);
            return;
        }
        SwitchPreference autoStart = (SwitchPreference) findPreference(R.string.setting_car_mode_launch_automatically);
        // When automatic launch is not allowed the switch is forced off, otherwise its widget
        // follows the stored value.
        if (CarModeConfigs.isCarModeAutoLaunchAllowed()) {
            autoStart.setWidgetLayoutResource(autoStart.isChecked() ? R.layout.action_toggleon
                    : R.layout.action_toggleoff);
        } else {
            autoStart.setChecked(false);
            autoStart.setWidgetLayoutResource(R.layout.action_toggleoff);
        }
        // Turning automatic launch on first asks for Bluetooth permission; the listener returns
        // true right away, and the permission result callback then sets the final state and
        // recreates the screen.
        autoStart.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean checked = (boolean) newValue;
            if (checked) {
                GrantPermissionActivity.PermissionResultReceiver results = new GrantPermissionActivity.PermissionResultReceiver() {
                    @Override
                    protected void onGranted() {
                        // Granted permission confirms the switch as a user change, starts car
                        // detection, loads the Bluetooth profiles and recreates the screen.
                        handleAutoLaunchPreferenceChange((SwitchPreference) preference, true, true);
                        BluetoothUtil.INSTANCE.startCarDetection();
                        HearableServiceManager.INSTANCE.getBluetoothProfiles(getApplicationContext());
                        recreate();
                    }

                    @Override
                    protected void onDenied(final String[] permissions) {
                        // Denied permission turns the switch back off without a user-change metric
                        // and recreates the screen.
                        handleAutoLaunchPreferenceChange((SwitchPreference) preference, false, false);
                        recreate();
                    }
                };
                // The platform SDK level is passed so the helper can pick the permission request
                // that fits it.
                BluetoothUtil.INSTANCE.enableAutoCarModeWithBTPermission(this, results, Build.VERSION.SDK_INT);
            } else {
                // Turning automatic launch off needs no permission and is recorded as a user
                // change.
                handleAutoLaunchPreferenceChange((SwitchPreference) preference, false, true);
            }
            return checked;
        });
        SwitchPreference keepScreenActive = (SwitchPreference) findPreference(R.string.setting_car_mode_keep_screen_active);
        keepScreenActive.setWidgetLayoutResource(keepScreenActive.isChecked() ? R.layout.action_toggleon
                : R.layout.action_toggleoff);
        // The keep-screen-active listener updates the switch and widget, sends an on or off click
        // metric, and returns the new value.
        keepScreenActive.setOnPreferenceChangeListener((preference, newValue) -> {
            final boolean isKeepScreenActiveNewValueEnabled = (Boolean) newValue;
            SwitchPreference keepScreenActivePref = (SwitchPreference) preference;
            keepScreenActivePref.setChecked(isKeepScreenActiveNewValueEnabled);
            keepScreenActivePref.setWidgetLayoutResource(isKeepScreenActiveNewValueEnabled ?
                    R.layout.action_toggleon : R.layout.action_toggleoff);

            if (isKeepScreenActiveNewValueEnabled) {
                Log.debug(TAG, " Keep Screen Active in Car Mode Turned ON");
                AutoUiEventUtil.sendUiClickEvent(ActionType.SELECT_CAR_MODE_SCREEN_ACTIVE_ON, PageType.SETTINGS);
            } else {
                Log.debug(TAG, "Keep Screen Active in Car Mode Turned OFF");
                AutoUiEventUtil.sendUiClickEvent(ActionType.SELECT_CAR_MODE_SCREEN_ACTIVE_OFF, PageType.SETTINGS);
            }
            return isKeepScreenActiveNewValueEnabled;
        });
    }

    /**
     * isUserInput separates user toggles, which send a click metric, from the permission-denied
     * path, which only resets the switch.
     */
    private void handleAutoLaunchPreferenceChange(SwitchPreference pref, boolean isChecked, boolean isUserInput) {
        if (pref == null) {
            return;
        }
        pref.setChecked(isChecked);
        pref.setWidgetLayoutResource(isChecked ? R.layout.action_toggleon : R.layout.action_toggleoff);
        if (isChecked) {
            Log.debug(TAG, " Start Car Mode Automatically Turned ON");
            if (isUserInput) {
                AutoUiEventUtil.sendUiClickEvent(ActionType.SELECT_CAR_MODE_ENTER_AUTOMATICALLY_ON, PageType.SETTINGS);
            }
        } else {
            Log.debug(TAG, "Start Car Mode Automatically Turned OFF");
            if (isUserInput) {
                AutoUiEventUtil.sendUiClickEvent(ActionType.SELECT_CAR_MODE_ENTER_AUTOMATICALLY_OFF, PageType.SETTINGS);
            }
        }
    }

    private void handleExplicitPreferenceChange(final SwitchPreference pref) {
        // The click metric is sent before the dialog is built with the filter's current enabled
        // state.
        ExplicitLanguageFilterMetrics.emitSettingClickMetric();
        ExplicitFilterDialogBuilder.builder(this)
                .withPositiveButtonOnClickListener(getExplicitDialogOnClickListener(pref))
                .withExplicitFilterEnabled(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled())
                .build()
                .show();
    }

    private DialogInterface.OnClickListener getExplicitDialogOnClickListener(final SwitchPreference preference) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // block if no network available
                if (!ConnectivityUtil.checkConnectivityAndShowDialog(SettingsActivity.this)) {
                    return;
                }

                // exit if the explicit language manager has not been set
                if (mExplicitLanguageManager == null) {
                    return;
                }

                // The manager performs the toggle on the switch it was given.
                mExplicitLanguageManager.toggleExplicitFilterSetting(preference);
            }
        };
    }

    /**
     * Update the explicit language preference with all the current text information.
     */
    private void updateExplicitStatusText(final SwitchPreference pref) {
        // Without a manager the title and subtitle keep their XML values.
        if (mExplicitLanguageManager == null) {
            return;
        }

        mExplicitLanguageManager.setPreferenceTitleForAutomation(pref);
        mExplicitLanguageManager.setPreferenceSubtitle(pref);
    }

    private String getAccountId() {
        // Credential storage is tried first; if its id is empty, the MAP account manager is asked,
        // and a null answer becomes an empty string, so callers can treat empty as signed out.
        String accountId = AccountCredentialStorage.get(this).getAccountId();
        if (TextUtils.isEmpty(accountId)) {
            accountId = MapAccount.getManager(this).getAccount();
            if (accountId == null) {
                accountId = "";
            }
        }

        return accountId;
    }

    /**
     * Updates the appearance of the sign out preference based on the current account state
     */
    private void updateSignInOutPreference() {
        // The sign in or out entry may be absent from the layout, in which case nothing changes.
        Preference preference = findPreference(R.string.setting_key_sign_out);
        if (preference == null) {
            return;
        }

        // When the capability disables sign out, the entry is removed from the info category.
        if (!AmazonApplication.getCapabilities().isSignOutSettingEnabled(this)) {
            PreferenceGroup infoCategory = findPreferenceCategory(R.string.setting_key_category_info);

            if (infoCategory != null) {
                infoCategory.removePreference(preference);
            }

            return;
        }

        // Signed out shows a sign-in title with a summary that depends on cloud support; signed in
        // shows sign out with the username in the summary.
        if (TextUtils.isEmpty(getAccountId())) {
            preference.setTitle(R.string.dmusic_setting_sign_in_title);
            preference.setEnabled(true);
            if (AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
                preference.setSummary(R.string.dmusic_setting_sign_in_desc);
            } else {
                preference.setSummary(R.string.dmusic_setting_sign_in_noncirrus_desc);
            }
        } else {
            preference.setEnabled(true);
            preference.setTitle(R.string.dmusic_sign_out);
            preference.setSummary(getString(R.string.dmusic_setting_sign_out_enabled_desc,
                    AccountCredentialStorage.get()
                            .getUsername()));
        }
    }

    private void updateSubscriptionManagementPreferences() {
        Preference upsell = findPreference(R.string.setting_key_upsell);
        Preference manage = findPreference(R.string.setting_key_manage_subscription);
        Preference manageFamily = findPreference(R.string.setting_key_manage_family);
        Preference cancelMembership = findPreference(R.string.setting_key_cancel_membership);
        PreferenceCategory yourAccount = findPreferenceCategory(R.string.setting_key_category_your_account);
        PreferenceCategory info = findPreferenceCategory(R.string.setting_key_category_info);
        AccountDetailUtil accountDetailUtil = AccountDetailUtil.get(this);
        // The subscription manager is passed as null until its singleton is initialized.
        SubscriptionManager subscriptionManager = SubscriptionManagerSingleton.isInitialized()
                ? SubscriptionManagerSingleton.getInstance() : null;
        UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();
        // The updater receives every affected entry and both categories, and decides visibility
        // and wording in update.
        SubscriptionSettingsUpdater subscriptionSettingsUpdater = new SubscriptionSettingsUpdater(upsell, manage,
                manageFamily, cancelMembership, yourAccount, info, accountDetailUtil, subscriptionManager,
                userSubscription, getApplicationContext());
        subscriptionSettingsUpdater.update();
    }

    private void displayHarleyVersion() {
        // The Harley version goes into the summary of its developer entry.
        final Preference preference = findPreference(R.string.setting_key_dev_harley_version);
        getAndDisplayPlayerVersion(preference, true);
    }

    private void displayPrimeVideoPlayerVersion() {
        // The video player SDK version goes into the summary of its developer entry.
        final Preference preference = findPreference(R.string.setting_key_dev_prime_video_version);
        getAndDisplayPlayerVersion(preference, false);
    }

    private void getAndDisplayPlayerVersion(final Preference pref, final boolean isHarleyPlayer) {
        // A missing entry or a null playback config leaves the summary unchanged.
        if (pref != null) {
            PlaybackConfig playbackConfig = Playback.getInstance().getPlaybackConfig();

            if (playbackConfig == null) {
                return;
            }
            // The Harley path uses the local player for the current user's identity token; the
            // other path uses the video player and reads its SDK version.
            if (isHarleyPlayer) {
                Player player = playbackConfig.getLocalPlayer(ChildUserUtil.INSTANCE
                        .getMusicRequestIdentityContextToken(getApplicationContext()));
                if (player instanceof HarleyPlayer) {
                    pref.setSummary(((HarleyPlayer) player).getVersion());
                }
            } else {
                Player player = playbackConfig.getPrimeVideoPlayer();
                if (player instanceof PrimeVideoPlayer) {
                    pref.setSummary(((PrimeVideoPlayer) player).getPvPlayerSdk().getVersion());
                }
            }
        }
    }

    private void updateIAMPreference() {
        EditTextPreference pref =
                (EditTextPreference) findPreference(R.string.setting_key_dev_iam_endpoint);
        if (pref == null) {
            return;
        }
        // A blank value asks for an endpoint; otherwise the entered value is shown, and the
        // shared-preferences listener reruns this on each change.
        if (StringUtils.isNotBlank(pref.getText())) {
            pref.setSummary("Entered endpoint: " + pref.getText());
        } else {
            pref.setSummary("Enter an endpoint url.");
        }
    }

    private void updateCantileverEndpointPreference() {
        EditTextPreference pref =
                (EditTextPreference) findPreference(R.string.setting_key_dev_cantilever_endpoint);
        if (pref == null) {
            return;
        }
        // Same summary rule for the endpoint override of the help screen: a blank value prompts, a
        // set value is echoed back.
        if (StringUtils.isNotBlank(pref.getText())) {
            pref.setSummary("Entered endpoint: " + pref.getText());
        } else {
            pref.setSummary("Enter an endpoint url.");
        }
    }

    private void updateStorePreference() {
        // When the capability hides the store setting, its switch is removed from the info
        // category.
        if (!AmazonApplication.getCapabilities().shouldShowStoreSetting()) {
            removePreference(findPreferenceCategory(R.string.setting_key_category_info), R.string.setting_key_enable_store);
        }
    }

    private boolean keyMatches(Preference preference, int stringResId) {
        // Compares the preference key with the resource string exactly.
        String key = preference.getKey();
        String expectedKey = getString(stringResId);
        return key.equals(expectedKey);
    }

    // Enables the cloud preferences depending on the sign in and account state
    private void updateCirrusPreferences() {
        final SwitchPreference autoDownloadPref = (SwitchPreference) findPreference(R.string.setting_key_cirrus_download_pref);
        final Preference syncToCloudPref = findPreference(R.string.setting_key_resync);
        final Preference audioStreamingNetworkPref = findPreference(R.string.setting_key_audio_streaming_network_pref);
        final Preference videoStreamingNetworkPref = findPreference(R.string.setting_key_video_streaming_network_pref);

        // Sign-in, accepted terms of use and a locked cloud account together gate the entries
        // below.
        boolean isSignIn = AccountCredentialUtil.get(this).isSignedIn();
        final AccountDetailStorage accountDetails = AccountDetailStorage.get(this);
        boolean isTosAccepted = accountDetails.hasAcceptedTermsOfUse();
        boolean isAccountLocked = (accountDetails.getAccountStatus() == User.CloudAccountStatus.LOCKED);

        if (autoDownloadPref != null) {
            boolean isBlueMoonAccountVerified = WebViewUtil.isBlueMoon(this) && accountDetails.isAccountVerified();
            final boolean isAutoDownloadPrefChecked = autoDownloadPref.isChecked();

            // Auto download is usable when signed in with accepted terms, when the BlueMoon
            // account is verified, or while it is already on, so a user can always switch it off.
            autoDownloadPref.setEnabled((isSignIn && isTosAccepted) || isBlueMoonAccountVerified || isAutoDownloadPrefChecked);
            autoDownloadPref.setWidgetLayoutResource(isAutoDownloadPrefChecked ? R.layout.action_toggleon : R.layout.action_toggleoff);
        }

        if (syncToCloudPref != null) {
            // Resync needs a signed-in user who accepted the terms of use.
            syncToCloudPref.setEnabled(isSignIn && isTosAccepted);
        }

        if (audioStreamingNetworkPref != null) {
            String pref = SettingsUtil.getStreamingNetworkPreference(this, StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_AUDIO);
            // Streaming network choices also require the account not to be locked.
            audioStreamingNetworkPref.setEnabled(isSignIn && isTosAccepted && !isAccountLocked);
            // ALL_NETWORKS and WIFI_OR_3G4G share the all-networks summary and WIFI_ONLY has its
            // own; any other stored value throws IllegalArgumentException.
            if ("ALL_NETWORKS".equals(pref) || "WIFI_OR_3G4G".equals(pref)) {
                audioStreamingNetworkPref.setSummary(R.string.dmusic_setting_audio_streaming_network_desc_all);
            } else if ("WIFI_ONLY".equals(pref)) {
                audioStreamingNetworkPref.setSummary(R.string.dmusic_setting_audio_streaming_network_desc_wifi_only);
            } else {
                throw new IllegalArgumentException("Invalid audio streaming network setting: " + pref);
            }
        }

        // The video entry follows the same rules as audio only when videos are enabled; without
        // videos it is removed from the playback category.
        if ((videoStreamingNetworkPref != null) && AmazonApplication.getCapabilities().isVideosEnabled()) {
            String pref = SettingsUtil.getStreamingNetworkPreference(this, StreamingNetworkPreferenceActivity.Type.STREAMING_NETWORK_PREFERENCE_TYPE_VIDEO);
            videoStreamingNetworkPref.setEnabled(isSignIn && isTosAccepted && !isAccountLocked);
            if ("ALL_NETWORKS".equals(pref) || "WIFI_OR_3G4G".equals(pref)) {
                videoStreamingNetworkPref.setSummary(R.string.dmusic_setting_video_streaming_network_desc_all);
            } else if ("WIFI_ONLY".equals(pref)) {
                videoStreamingNetworkPref.setSummary(R.string.dmusic_setting_video_streaming_network_desc_wifi_only);
            } else {
                throw new IllegalArgumentException("Invalid video streaming network setting: " + pref);
            }
        } else if (videoStreamingNetworkPref != null && !AmazonApplication.getCapabilities().isVideosEnabled()) {
            findPreferenceCategory(R.string.setting_key_category_playback)
                .removePreference(videoStreamingNetworkPref);
        }
    }

    private void updateDownloadPreferences() {
        // The preference should only be enabled if a secondary external storage is found
        final Preference downloadSummaryPref = findPreference(R.string.setting_key_download_location_pref);
        if (downloadSummaryPref != null) {
            // The preferred storage location is read from StorageLocationPreference each time.
            StorageLocationPreference storagePref = new StorageLocationPreference(this);
            StorageLocation pref = storagePref.getPreferredStorageLocation();
            // DEVICE, or any location while the entry is disabled, shows the internal summary;
            // SDCARD shows external, and any other value throws. For example, a disabled entry
            // with SDCARD stored still shows internal.
            if (StorageLocation.DEVICE.equals(pref) || !downloadSummaryPref.isEnabled()) {
                downloadSummaryPref.setSummary(R.string.dmusic_setting_download_location_internal_desc);
            } else if (StorageLocation.SDCARD.equals(pref)) {
                downloadSummaryPref.setSummary(R.string.dmusic_setting_download_location_external_desc);
            } else {
                throw new IllegalArgumentException("Invalid download location setting");
            }
        }
    }

    /**
     * Holds a category key resource id to scroll to, or -1 for none; set in onCreate and cleared
     * after the first use.
     */
    private int scrollToPrefId = -1;

    /**
     * Looks the category up by its key resource id and returns quietly if the category, list or
     * adapter is missing.
     */
    public void scrollToItem(final int scrollToPrefId) {
        final ListView listView = this.getListView();
        final PreferenceCategory category = findPreferenceCategory(scrollToPrefId);
        if (category == null || listView == null || listView.getAdapter() == null) {
            return;
        }
        // Finds the list position of the category by identity, since the adapter's items are the
        // preference objects themselves.
        for (int i=0; i<listView.getAdapter().getCount(); i++) {
            Object obj = listView.getAdapter().getItem(i);
            if (obj == category) {
                final int pos = i;
                // The scroll is delayed 250 ms so the list has time to settle before smoothly
                // bringing the category to the top; only the first match is used.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.smoothScrollToPositionFromTop(pos, 0);
                    }
                }, 250);
                return;
            }
        }
    }

    /**
     * Scroll to the optional scroll to setting for setting page once the window has
     * focus. Note that onWindowFocusChanged may be called multiple times.
     */
    @Override
    public void onWindowFocusChanged(final boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Focus can change many times; resetting to -1 makes the scroll happen only on the first
        // focus change after creation.
        if (scrollToPrefId != -1) {
            scrollToItem(scrollToPrefId);
            scrollToPrefId = -1;
        }
    }

    /**
     * Toggle the download/remove greyed songs options
     * after the secondary storage is checked async.
     * @param enabled true to enable */
    public void setIsRedownloadRemoveAllEnabled(final boolean enabled) {
        // May be called from a background thread, so the category rebuild runs on the UI thread.
        mIsRedownloadRemoveAllEnabled = enabled;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStoragePreferenceCategory();
            }
        });
    }

    /**
     * Helper method to update SDCard preference info.
     */
    private void updateStoragePreferenceCategory() {
        // The category title is upper-cased in the app locale on every call; repeated calls give
        // the same text.
        final PreferenceCategory category = findPreferenceCategory(R.string.setting_key_category_storage);
        String title = category.getTitle().toString();
        category.setTitle(title.toUpperCase(AmazonApplication.getLocale()));

        final Capabilities capabilities = AmazonApplication.getCapabilities();

        // #1: Remove greyed songs buttons
        Preference removeGreyedSongs = category.findPreference(getString(R.string.setting_key_remove_greyed_songs));
        Preference downloadGreyedSongs = category.findPreference(getString(R.string.setting_key_download_greyed_songs));
        if (removeGreyedSongs != null && downloadGreyedSongs != null) {
            category.removePreference(removeGreyedSongs);
            category.removePreference(downloadGreyedSongs);
            removeGreyedSongs.setEnabled(mIsRedownloadRemoveAllEnabled);
            downloadGreyedSongs.setEnabled(mIsRedownloadRemoveAllEnabled);
        }

        // #2: The SD Card read/write status
        if (!capabilities.isDeviceSDCapable(getApplicationContext())) {
            // remove SD card preference if the device does not even have an SDCard
            removePreference(category, R.string.setting_key_sd_card_status);
        }
        final Preference sdCardStatusPref = findPreference(R.string.setting_key_sd_card_status);
        if (sdCardStatusPref != null) {
            // The SD card check runs on the io scheduler; it emits true only when secondary
            // storage is present and writable, errors become false, and the result updates the
            // summary and icon on the main thread.
            checkSDCardStatusSubscription =
                    Observable.<Boolean>create(subscriber -> {
                        subscriber.onNext(capabilities.secondaryStoragePresent(this) && !SDCardUtil.isSdCardReadOnly(this));
                        subscriber.onCompleted();
                    })
                            .onErrorReturn(e -> {
                                return false;
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .toSingle()
                            .subscribe(sdCardStatus -> {
                                if (sdCardStatus) {
                                    sdCardStatusPref.setSummary(R.string.dmusic_setting_storage_sd_card_status_summary_online_pref);
                                    sdCardStatusPref.setIcon(com.amazon.music.find.R.drawable.sdcard_status_green_oval);
                                } else {
                                    sdCardStatusPref.setSummary(R.string.dmusic_setting_storage_sd_card_status_summary_offline_pref);
                                    sdCardStatusPref.setIcon(com.amazon.music.find.R.drawable.sdcard_status_red_oval);
                                }
                            });
        }

        // If we have missing SD card content show the remove/download greyed songs options
        final Preference cacheClean = category.findPreference(getString(R.string.setting_key_clear_caches));
        AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                boolean hasMissingContent = TrackUtil.isSDCardMissingContent(getApplicationContext(), "cirrus") ||
                        PrimePlaylistUtil.isAnyPrimePlaylistTrackMissing(getApplicationContext());

                Log.debug(TAG, "Found missing SD card content: " + hasMissingContent);

                // UI changes happen only when content is missing and all three entries were found.
                if (hasMissingContent && removeGreyedSongs != null && downloadGreyedSongs != null && cacheClean != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // cacheClean is removed and added back after the two greyed-songs
                            // entries, so the re-adds happen in remove, download, cache order.
                            category.removePreference(cacheClean);
                            category.addPreference(removeGreyedSongs);
                            category.addPreference(downloadGreyedSongs);
                            category.addPreference(cacheClean);
                        }
                    });
                }
            }
        });
    }

    /**
     * Updates wakeword preference with the most up to date value from shared prefs.
     */
    private void syncUIWithWakeWordPreference() {
        // Missing toggle is logged and skipped; otherwise checked state and widget follow the
        // stored wake word choice.
        SwitchPreference wakeWordToggle = (SwitchPreference) findPreference(R.string.setting_key_wake_word_toggle);
        if (wakeWordToggle == null) {
            Log.warning(TAG, "WakeWord preference is null. Failing to update the toggle to the most updated value");
            return;
        }

        wakeWordToggle.setChecked(SettingsUtil.isWakeWordUserSettingEnabled(this.getApplicationContext()));
        wakeWordToggle.setWidgetLayoutResource(SettingsUtil.isWakeWordUserSettingEnabled(this.getApplicationContext()) ? R.layout.action_toggleon : R.layout.action_toggleoff);
    }

    /**
     * Enables or disables auto download functionality.
     * <p>
     * This method performs the following operations
     * - If enabling auto download and the storage permission isn't granted, the cirrus download pref will be reset to
     * off and no further operations will be executed.
     * - If enabling auto download, set the last auto download date to the last purchase date
     * - If enabling auto download, set AutoDownloadPurchaseReceiver to enabled
     * - If disabling auto download, set AutoDownloadPurchaseReceiver to disabled
     * @param autoDownload True if auto download should be enabled
     */
    private void setAutoDownload(final boolean autoDownload) {
        // Turning auto download off only disables the purchase receiver component; stored values
        // and the switch are not touched here.
        if (!autoDownload) {
            AutoDownloadPurchaseReceiver.setComponentEnabled(this, false);
            return;
        }

        // autoDownload enabled
        final SwitchPreference cirrusDownload = (SwitchPreference) findPreference(R.string.setting_key_cirrus_download_pref);

        // Turning it on depends on the storage permission result; the callback is a Kotlin
        // function, hence the Unit result.
        DownloadStoragePermissionUtil.checkStoragePermission(this, hasPermission -> {
            if (hasPermission) {
                // With permission, the stored choice is set, the last auto-download date is moved
                // to the last purchase date, the receiver is enabled and the switch is checked.
                SettingsUtil.setCirrusDownloadPreference(this, true);
                SettingsUtil.setLastAutoDownloadDateToLastPurchaseDate(this);
                AutoDownloadPurchaseReceiver.setComponentEnabled(this, true);
                if (cirrusDownload != null) {
                    cirrusDownload.setChecked(true);
                }
            } else {
                // Without permission the stored choice and the switch are both turned off.
                SettingsUtil.setCirrusDownloadPreference(this, false);
                if (cirrusDownload != null) {
                    cirrusDownload.setChecked(false);
                }
            }

            return Unit.INSTANCE;
        });
    }


    /**
     * Add the developer preferences and override
     */
    private void setupDeveloperPreferences() {
        // The developer category is removed and nothing is wired when developer tools are off.
        if (hideDeveloperPreference()) {
            return;
        }

        // Each step wires one group of developer entries; they all assume the developer category
        // is present.
        setupRemoteConfig();
        setupArcusTestBetaConfig();
        setupWeblabOverride();
        setupEndpoints();
        setupDebugMetricsFileDevPreference();
        setupPicassoPreference();
        setupLeakCanaryPreference();
        displayHarleyVersion();
        displayPrimeVideoPlayerVersion();
        setupMpqsPreference();
        setupShowContactUsInDebugBuild();
        setupBauhausPreference();
        setupToggleHarleyAdpToOAuthMigration();
        setupToggleAdpToOAuthMigration();
        setupTogglePCAFeature();
    }

    private void setupEndpoints() {
        final ListPreference cirrusEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_cirrus_endpoint);
        final ListPreference storeEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_store_endpoint);
        final ListPreference webViewEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_webview_endpoint);
        final ListPreference configEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_config_file_endpoint);
        final ListPreference playlistEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_playlist_endpoint);
        final ListPreference dmlsEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_dmls_endpoint);
        final ListPreference ctaEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_cta_endpoint);
        final ListPreference searchEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_search_endpoint);
        final ListPreference stratusEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_stratus_endpoint);
        final ListPreference nautilusEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_nautilus_endpoint);
        final ListPreference cirrusV3Endpoint = (ListPreference) findPreference(R.string.setting_key_dev_cirrus_v3_endpoint);
        final ListPreference ftuEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_ftu_endpoint);
        final ListPreference dmAutomotiveEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_automotive_endpoint);
        findPreference(R.string.setting_key_dev_stations_endpoint);
        final EditTextPreference iamUrl = (EditTextPreference) findPreference(R.string.setting_key_dev_iam_endpoint);

        final ListPreference dynMsgEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_dynmsg_endpoint);

        final ListPreference exploreServiceEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_explore_service_endpoint_override);

        final ListPreference museEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_muse_endpoint);
        final ListPreference brushv3Endpoint = (ListPreference) findPreference(R.string.setting_key_dev_brushv3_endpoint);
        final ListPreference activityFeedServiceEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_activity_feed_service_endpoint_override);

        final ListPreference podcastServiceEndpoint = (ListPreference) findPreference(R.string.setting_key_podcast_endpoint_override);

        final EditTextPreference dmCantileverEndpoint = (EditTextPreference) findPreference(R.string.setting_key_dev_cantilever_endpoint);
        final ListPreference curateServiceEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_curate_service_endpoint_override);

        final EditTextPreference chromecastAppIdOverride = (EditTextPreference) findPreference(R.string.setting_key_dev_chromecast_receiver_app_id_override);

        final ListPreference cloudQueueAuthEndpoint = (ListPreference) findPreference(R.string.setting_key_dev_cloudqueue_auth_endpoint);

        findPreference(R.string.setting_key_dev_native_crash);

        // The custom endpoint switch uses a click listener, which runs after the toggle, so
        // isChecked already holds the new state.
        final SwitchPreference customEndPointEnabled = (SwitchPreference) findPreference(R.string.setting_key_dev_custom_endpoint_enabled);
        customEndPointEnabled.setWidgetLayoutResource(customEndPointEnabled.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);
        customEndPointEnabled.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                customEndPointEnabled.setWidgetLayoutResource(customEndPointEnabled.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);
                // Turning custom endpoints off removes the stored environment and resets every
                // endpoint summary and text to the current id or URL.
                if(!customEndPointEnabled.isChecked()) {
                    SettingsUtil.EnvironmentPref.removeEnvironment(getApplicationContext());
                    customEndPointEnabled.setWidgetLayoutResource(customEndPointEnabled.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);
                    cirrusEndpoint.setSummary(Environment.CLOUD.getCurrentEndPointId());
                    storeEndpoint.setSummary(Environment.STORE.getCurrentEndPointId());
                    webViewEndpoint.setSummary(Environment.WEBVIEW.getCurrentEndPointId());
                    configEndpoint.setSummary(Environment.CONFIG.getCurrentEndPointId());
                    playlistEndpoint.setSummary(Environment.MUSIC_PLAYLIST_SERVICE.getCurrentEndPointId());
                    dmlsEndpoint.setSummary(Environment.DMLS.getCurrentEndPointId());
                    ctaEndpoint.setSummary(Environment.CLIENT_BUDDY_CTA.getCurrentEndPointId());
                    searchEndpoint.setSummary(Environment.SEARCH.getCurrentEndPointId());
                    stratusEndpoint.setSummary(Environment.STRATUS.getCurrentEndPointId());
                    nautilusEndpoint.setSummary(Environment.NAUTILUS.getCurrentEndPointId());
                    cirrusV3Endpoint.setSummary(Environment.CIRRUS_V3.getCurrentEndPointId());
                    ftuEndpoint.setSummary(Environment.FTU.getCurrentEndPointId());
                    dmAutomotiveEndpoint.setSummary(Environment.AUTOMOTIVE.getCurrentOverrideId());
                    iamUrl.setText(Environment.IAM_URL.getUrl().toString());
                    dynMsgEndpoint.setSummary(Environment.DYNMSG_URL.getCurrentOverrideId());
                    exploreServiceEndpoint.setSummary(Environment.EXPLORE_SERVICE.getCurrentOverrideId());
                    museEndpoint.setSummary(Environment.MUSE_URL.
                            getCurrentOverrideId(R.string.setting_key_dev_muse_endpoint));
                    brushv3Endpoint.setSummary(Environment.MUSE_URL.
                            getCurrentOverrideId(R.string.setting_key_dev_brushv3_endpoint));
                    activityFeedServiceEndpoint.setSummary(Environment.ACTIVITY_FEED_SERVICE.getCurrentOverrideId());
                    podcastServiceEndpoint.setSummary(Environment.PODCAST.getCurrentOverrideId());
                    dmCantileverEndpoint.setText(EndpointsProvider.get().getCantileverEndpoint());
                    curateServiceEndpoint.setSummary(Environment.CURATE_SERVICE.getCurrentOverrideId());
                    cloudQueueAuthEndpoint.setSummary(Environment.CLOUD_QUEUE_AUTH.getCurrentOverrideId());
                    Log.debug(TAG, "The custom EndPoint feature has been disabled.");
                }
                return true;
            }
        });

        // Endpoint ids are copied from the configuration's id set into an array in the set's
        // iteration order; the endpoint lists below share these entries.
        Set<String> endpointIds = IntlConfiguration.ENDPOINT.idSet();
        String[] endpointIdsArray = new String[endpointIds.size()];
        endpointIds.toArray(endpointIdsArray);

        setupCustomEndPointList(cirrusEndpoint, endpointIdsArray, Environment.CLOUD.getCurrentEndPointId());
        setupCustomEndPointList(storeEndpoint, endpointIdsArray, Environment.STORE.getCurrentEndPointId());
        setupCustomEndPointList(webViewEndpoint, endpointIdsArray, Environment.WEBVIEW.getCurrentEndPointId());
        setupCustomEndPointList(configEndpoint, endpointIdsArray, Environment.CONFIG.getCurrentEndPointId());
        setupCustomEndPointList(playlistEndpoint, endpointIdsArray, Environment.MUSIC_PLAYLIST_SERVICE.getCurrentEndPointId());
        setupCustomEndPointList(dmlsEndpoint, endpointIdsArray, Environment.DMLS.getCurrentEndPointId());
        setupCustomEndPointList(ctaEndpoint, endpointIdsArray, Environment.CLIENT_BUDDY_CTA.getCurrentEndPointId());
        setupCustomEndPointList(searchEndpoint, endpointIdsArray, Environment.SEARCH.getCurrentEndPointId());
        setupCustomEndPointList(stratusEndpoint, endpointIdsArray, Environment.STRATUS.getCurrentEndPointId());
        setupCustomEndPointList(nautilusEndpoint, endpointIdsArray, Environment.NAUTILUS.getCurrentEndPointId());
        setupCustomEndPointList(cirrusV3Endpoint, endpointIdsArray, Environment.CIRRUS_V3.getCurrentEndPointId());
        setupCustomEndPointList(ftuEndpoint, endpointIdsArray, Environment.FTU.getCurrentEndPointId());

        // Override-based services get their own entries and current override ids instead of the
        // shared endpoint id list.
        setupCustomEndPointList(exploreServiceEndpoint,
                                Environment.EXPLORE_SERVICE.overrideEntries(),
                                Environment.EXPLORE_SERVICE.getCurrentOverrideId());


        // The same environment type supplies two lists, keyed by different resource ids.
        setupCustomEndPointList(museEndpoint, Environment.MUSE_URL.overrideEntries(R.string.setting_key_dev_muse_endpoint),
                Environment.MUSE_URL.getCurrentOverrideId(R.string.setting_key_dev_muse_endpoint));
        setupCustomEndPointList(brushv3Endpoint, Environment.MUSE_URL.overrideEntries(R.string.setting_key_dev_brushv3_endpoint),
                Environment.MUSE_URL.getCurrentOverrideId(R.string.setting_key_dev_brushv3_endpoint));
        setupCustomEndPointList(activityFeedServiceEndpoint,
                Environment.ACTIVITY_FEED_SERVICE.overrideEntries(),
                Environment.ACTIVITY_FEED_SERVICE.getCurrentOverrideId());
        setupCustomEndPointList(curateServiceEndpoint,
                Environment.CURATE_SERVICE.overrideEntries(),
                Environment.CURATE_SERVICE.getCurrentOverrideId());
        setupCustomEndPointListForPodcast(
                podcastServiceEndpoint,
                Environment.PODCAST.overrideEntries(),
                Environment.PODCAST.getCurrentOverrideId());
        // The cast receiver app id uses a text field whose summary notes when a restart is needed.
        setupCustomEndPointEditTextForChromecast(
                chromecastAppIdOverride);

        // this is DM Automotive
        setupCustomEndPointListForAutomotive(   dmAutomotiveEndpoint,
                Environment.AUTOMOTIVE.overrideEntries(),
                Environment.AUTOMOTIVE.getCurrentOverrideId());

        // Changing the cloud queue auth endpoint shows a restart toast after the summary updates.
        setupCustomEndPointListWithCallback(cloudQueueAuthEndpoint,
                Environment.CLOUD_QUEUE_AUTH.overrideEntries(),
                Environment.CLOUD_QUEUE_AUTH.getCurrentOverrideId(),
                () -> {BauhausToastUtils.showTextToast(this,
                        getResources().getString(R.string.dmusic_setting_dev_restart_app), Toast.LENGTH_SHORT);});

        // IAM endpoint
        setupCustomEndPointEditText(iamUrl, "https://experiences-api.example/dev/api/v1/experiences");

        // The dynamic messaging list uses that service's override entries and current override id.
        setupCustomEndPointList(dynMsgEndpoint,
                Environment.DYNMSG_URL.overrideEntries(),
                Environment.DYNMSG_URL.getCurrentOverrideId());
    }

    private void setupPicassoPreference() {
        final String picassoDebug = getResources().getString(R.string.setting_key_dev_picasso_debug);

        Preference picassoDebugPref = getPreferenceScreen().findPreference(picassoDebug);
        // The instanceof check also covers a missing entry, since null is not an instance of any
        // type.
        if (picassoDebugPref != null && picassoDebugPref instanceof SwitchPreference) {
            final SwitchPreference switchPref = (SwitchPreference) picassoDebugPref;
            switchPref.setWidgetLayoutResource(switchPref.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);

            // The click listener runs after the toggle and mirrors the checked state into
            // Picasso's debug indicators.
            switchPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(final Preference preference) {
                    switchPref.setWidgetLayoutResource(switchPref.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);
                    Picasso.get().setIndicatorsEnabled(switchPref.isChecked());
                    return true;
                }
            });
        }
    }

    private void setupLeakCanaryPreference() {
        final String pickerIdForLeakCanary = getResources().getString(R.string.dmusic_setting_key_leak_canary);

        final Preference leakCanary = getPreferenceScreen().findPreference(pickerIdForLeakCanary);
        if (leakCanary != null && leakCanary instanceof SwitchPreference) {
            final SwitchPreference switchPref = (SwitchPreference) leakCanary;

            final SharedPreferences sp =
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The switch is set from the value stored under its own key, defaulting to off.
            switchPref.setChecked(sp.getBoolean(pickerIdForLeakCanary, false));
            switchPref.setWidgetLayoutResource(
                    sp.getBoolean(pickerIdForLeakCanary, false)?
                            R.layout.action_toggleon :
                            R.layout.action_toggleoff);

            // A click stores the new checked state, updates the widget and toasts that a restart
            // is needed for it to apply.
            switchPref.setOnPreferenceClickListener(
                    preference -> {
                        final boolean checked = switchPref.isChecked();
                        Log.debug(TAG,"leak canary toggled to "+checked);
                        sp.edit().putBoolean(pickerIdForLeakCanary, checked).apply();

                        // Toggle check icon
                        switchPref.setWidgetLayoutResource(checked?
                                R.layout.action_toggleon :
                                R.layout.action_toggleoff);

                        // This pref requires restart to take effect
                        BauhausToastUtils.showTextToast(
                                SettingsActivity.this,
                                getResources().getString(R.string.dmusic_setting_dev_restart_app),
                                Toast.LENGTH_SHORT);
                        Log.debug(TAG, "Leak Canary preference toggled");
                        return true;
                    });
        }
    }

    private void setupMpqsPreference() {
        final String deveoperKey = getResources().getString(R.string.dmusic_setting_key_mpqs);
        final Preference switchMpqs = getPreferenceScreen().findPreference(deveoperKey);
        if (switchMpqs != null && switchMpqs instanceof SwitchPreference) {
            final SwitchPreference switchPref = (SwitchPreference) switchMpqs;

            final SharedPreferences sp =
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The switch is set from the value stored under its own key, defaulting to off.
            switchPref.setChecked(sp.getBoolean(deveoperKey, false));
            switchPref.setWidgetLayoutResource(
                    sp.getBoolean(deveoperKey, false)?
                            R.layout.action_toggleon :
                            R.layout.action_toggleoff);

            // A click stores the new checked state, updates the widget and toasts that a restart
            // is needed.
            switchPref.setOnPreferenceClickListener(
                    preference -> {
                        final boolean checked = switchPref.isChecked();
                        Log.debug(TAG,"MPQS preference toggled to "+checked);
                        sp.edit().putBoolean(deveoperKey, checked).apply();

                        // Toggle check icon
                        switchPref.setWidgetLayoutResource(checked?
                                R.layout.action_toggleon :
                                R.layout.action_toggleoff);

                        // This pref requires restart to take effect
                        BauhausToastUtils.showTextToast(
                                SettingsActivity.this,
                                getResources().getString(R.string.dmusic_setting_dev_restart_app),
                                Toast.LENGTH_SHORT);
                        return true;
                    });
        }
    }

    private void setupShowContactUsInDebugBuild() {
        final String pickerIdForContactUsInDebugBuild =
                getResources().getString(R.string.setting_key_dev_debug_contact_us_pref);

        final Preference contactUsInDebugBuildPref = getPreferenceScreen()
                        .findPreference(pickerIdForContactUsInDebugBuild);
        if (contactUsInDebugBuildPref != null && contactUsInDebugBuildPref instanceof SwitchPreference) {
            final SwitchPreference switchPref = (SwitchPreference) contactUsInDebugBuildPref;

            final SharedPreferences sp =
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The switch is set from the value stored under its own key, defaulting to off;
            // onContactUs and initialize read the same key.
            switchPref.setChecked(sp.getBoolean(pickerIdForContactUsInDebugBuild, false));
            switchPref.setWidgetLayoutResource(
                    sp.getBoolean(pickerIdForContactUsInDebugBuild, false)?
                            R.layout.action_toggleon :
                            R.layout.action_toggleoff);

            // A click stores the new state, updates the widget, toasts the switch title and
            // retitles the contact-us entry.
            switchPref.setOnPreferenceClickListener(
                    preference -> {
                        final boolean checked = switchPref.isChecked();
                        Log.debug(TAG,"ContactUs Enabled in Debug Build preference toggled to "
                                + checked);
                        sp.edit().putBoolean(pickerIdForContactUsInDebugBuild, checked).apply();

                        String titleText = getResources()
                                        .getString(R.string.dmusic_setting_key_dev_debug_contact_us_pref_title);

                        switchPref.setWidgetLayoutResource(checked?
                                R.layout.action_toggleon :
                                R.layout.action_toggleoff);

                        BauhausToastUtils.showTextToast(
                                SettingsActivity.this,
                                titleText,
                                Toast.LENGTH_SHORT);

                        // Change the contact us preference title
                        PreferenceGroup category = findPreferenceCategory(R.string.setting_key_category_info);
                        if (category != null) {
                            // On gives the help and feedback title, off gives the email log file
                            // title.
                            int preferenceTitle = checked ? R.string.dmusic_setting_help_and_feedback_title :
                                    R.string.dmusic_logging_email_logfile_title;
                            category.findPreference(getString(R.string.setting_key_contact_us)).setTitle(preferenceTitle);

                        }
                        return true;
                    });
        }
    }

    private void setupArcusTestBetaConfig() {
        // Both config switches are disabled so they cannot be toggled.
        disableArcusConfig(R.string.setting_key_dev_arcus_test_config);
        disableArcusConfig(R.string.setting_key_dev_arcus_beta_config);
    }

    private void setupBauhausPreference() {
        final String picassoDebug = getResources().getString(R.string.setting_key_dev_picasso_debug);

        Preference picassoDebugPref = getPreferenceScreen().findPreference(picassoDebug);
        if (picassoDebugPref != null && picassoDebugPref instanceof SwitchPreference) {
            final SwitchPreference switchPref =
                (SwitchPreference) picassoDebugPref;

            switchPref.setWidgetLayoutResource(
                switchPref.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);

            // Keeps the widget in step with the new value; returning true lets the change be
            // stored.
            switchPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                    switchPref.setWidgetLayoutResource(
                        ((Boolean) newValue) ? R.layout.action_toggleon : R.layout.action_toggleoff);
                    return true;
                }
            });

        }
    }

    private void setupRemoteConfig() {
        final Context context = getApplicationContext();
        final ListPreference pref = (ListPreference) findPreference(R.string.setting_key_dev_remote_arcus_picker);
        // Environment names come from a raw resource list.
        final List<String> files = AppConfigProvider.Companion.getEnvironments(context, R.raw.internal_arcus_accounts);
        // The entries hold the default entry first and then each environment: three files give
        // four entries with the default at index 0.
        final CharSequence[] environments = new CharSequence[files.size() + 1];

        String defaultAppConfig = getApplicationContext().getResources()
                .getString(R.string.dmusic_setting_dev_override_weblab_default_entry);
        environments[0] = defaultAppConfig;
        for (int i = 0; i < files.size(); i++) {
            environments[i + 1] = files.get(i);
        }
        pref.setEntries(environments);
        pref.setEntryValues(environments);
        String savedConfig = AppConfigProvider.Companion.getEnvironmentFromSharedPreferences(context);
        // No saved environment means the default entry is selected and shown.
        String config = savedConfig != null ? savedConfig : defaultAppConfig;
        pref.setValue(config);
        pref.setSummary(config);
        // Returns true straight away, while the dialog asks for confirmation; OK saves the choice,
        // or null for the default entry, and on success exits the process so the new environment
        // is used on the next launch.
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                new BauhausDialogBuilder(SettingsActivity.this)
                    .setTitle("Remote Arcus config changed")
                    .setMessage("App will terminate and use the new environment on restart. Click ok to proceed!")
                    .setPositiveButton(SettingsActivity.this.getString(R.string.dmusic_button_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            String prefValue = newValue.toString();
                            boolean result = (prefValue.equals(defaultAppConfig))
                                ? AppConfigProvider.Companion.saveEnvironmentToSharedPreferences(context, null)
                                : AppConfigProvider.Companion.saveEnvironmentToSharedPreferences(context, prefValue);
                            if (result) {
                                preference.setSummary(prefValue);
                                System.exit(0);
                            }
                        }
                    })
                    .setNegativeButton(SettingsActivity.this.getString(R.string.dmusic_button_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialogInterface, final int i) {
                            // do nothing
                        }
                    })
                    .create()
                    .show();
                return true;
            }
        });
    }

    private void disableArcusConfig(int resId) {
        // Throws if the entry is missing, so both keys must exist in the developer category.
        Preference pref = (SwitchPreference) findPreference(resId);
        pref.setEnabled(false);
    }

    private void setupWeblabOverride() {
        final ListPreference weblabPref = (ListPreference) findPreference(R.string.setting_key_dev_override_weblab);
        final ListPreference weblabTreatmentPref = (ListPreference) findPreference(R.string.setting_key_dev_override_weblab_treatment);
        final String defaultWeblabPreferenceEntry =
                getApplicationContext().getResources().getString(R.string.dmusic_setting_dev_override_weblab_default_entry);
        // The weblab provider is cast to its implementation to reach the registered list and
        // override calls.
        final WeblabProviderImpl weblabProvider = (WeblabProviderImpl) Providers.INSTANCE.get(WeblabProvider.class);

        // Populate all entries and values of weblab name list
        final List<WeblabDescriptor> weblabs = weblabProvider.getAllRegisteredWeblabs();
        final int count = weblabs.size();
        // Both arrays reserve index 0 for the default entry: five registered weblabs give six
        // entries.
        final CharSequence[] weblabEntries = new CharSequence[count + 1];
        final CharSequence[] weblabValues = new CharSequence[count + 1];
        weblabEntries[0] = defaultWeblabPreferenceEntry;
        weblabValues[0] = defaultWeblabPreferenceEntry;
        for (int i = 0; i < count; i++) {
            weblabEntries[i + 1] = weblabs.get(i).getName();
            weblabValues[i + 1] = weblabs.get(i).getName();
        }

        weblabPref.setEntries(weblabEntries);
        weblabPref.setEntryValues(weblabValues);
        // Without an override the default entry is selected; with one, its name is shown as the
        // summary.
        if (weblabProvider.getOverriddenWeblab() == null) {
            weblabPref.setValue(defaultWeblabPreferenceEntry);
        } else {
            weblabPref.setSummary(weblabProvider.getOverriddenWeblab());
        }

        // Populate all entries and values of treatment name list
        final WeblabTreatment[] treatments = WeblabTreatment.values();
        // Treatment entries display each enum name and store its toString, both after the default
        // at index 0.
        final CharSequence[] treatmentEntries = new CharSequence[treatments.length + 1];
        final CharSequence[] treatmentValues = new CharSequence[treatments.length + 1];
        treatmentEntries[0] = defaultWeblabPreferenceEntry;
        treatmentValues[0] = defaultWeblabPreferenceEntry;
        for (int i = 0; i < treatments.length; i++) {
            treatmentEntries[i + 1] = treatments[i].name();
            treatmentValues[i + 1] = treatments[i].toString();
        }
        weblabTreatmentPref.setEntries(treatmentEntries);
        weblabTreatmentPref.setEntryValues(treatmentValues);

        // Without an overridden treatment the treatment list is reset to default and disabled
        // until a weblab is chosen.
        if (weblabProvider.getOverriddenTreatment() == null) {
            weblabTreatmentPref.setValue(defaultWeblabPreferenceEntry);
            weblabTreatmentPref.setEnabled(false);
        } else {
            weblabTreatmentPref.setSummary(weblabProvider.getOverriddenTreatment());
        }

        weblabPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                // On a weblab change, the previous override, if any, is unlocked, the treatment
                // list is enabled only for a real weblab, and the treatment is reset to default.
                String overridenWeblab = weblabPref.getValue();
                if (!overridenWeblab.equals(defaultWeblabPreferenceEntry)) {
                    weblabProvider.unlockWeblab(overridenWeblab);
                }
                String result = newValue.toString();
                weblabTreatmentPref.setEnabled((result != null) && !result.equals(defaultWeblabPreferenceEntry));

                weblabTreatmentPref.setValue(defaultWeblabPreferenceEntry);
                weblabTreatmentPref.setSummary(defaultWeblabPreferenceEntry);
                preference.setSummary(newValue.toString());
                return true;
            }
        });

        weblabTreatmentPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(final Preference preference, final Object newValue) {
                // Choosing a real treatment locks the selected weblab to it; the default entry
                // locks nothing.
                if (!newValue.toString().equals(defaultWeblabPreferenceEntry)) {
                    weblabProvider.lockWeblab(weblabPref.getValue(), newValue.toString());
                }
                preference.setSummary(newValue.toString());
                return true;
            }
        });
    }

    private boolean hideDeveloperPreference() {
        final DevModeCapabilities capabilities = new DevModeCapabilities();

        // The category is removed only when developer tools are disabled; true tells the caller to
        // skip wiring.
        if (!capabilities.isDeveloperToolEnabled()) {
            // remove developer category from preference screen if it is not supported
            final PreferenceCategory category = findPreferenceCategory(R.string.setting_key_category_developer);
            if (category != null) {
                getPreferenceScreen().removePreference(category);
            }

            return true;
        }

        return false;
    }

    /**
     * Entries and stored values use the same array, so the stored value is the id shown, and the
     * summary follows each new choice.
     */
    private void setupCustomEndPointList(final ListPreference _pref, final String[] endpoints, final String current) {
        _pref.setEntries(endpoints);
        _pref.setEntryValues(endpoints);
        _pref.setSummary(current);

        _pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                _pref.setSummary((CharSequence) newValue);
                return true;
            }
        });
    }

    private void setupCustomEndPointListWithCallback(final ListPreference _pref,
                                                     final String[] endpoints,
                                                     final String current,
                                                     final Callback cb) {
        _pref.setEntries(endpoints);
        _pref.setEntryValues(endpoints);
        _pref.setSummary(current);

        _pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                _pref.setSummary((CharSequence) newValue);
                // The callback runs after the summary update and only when one was given.
                if(cb != null){
                    cb.callback();
                }
                return true;
            }
        });
    }

    private void setupCustomEndPointListForAutomotive(final ListPreference _pref,
                                             final String[] endpoints,
                                             final String current) {

        _pref.setEntries(endpoints);
        _pref.setEntryValues(endpoints);
        _pref.setSummary(current);

        _pref.setOnPreferenceChangeListener
                (
                        (preference, newValue) -> {
                            _pref.setSummary((CharSequence) newValue);

                            // Clears the car mode brush view model's cache after the summary
                            // updates.
                            CarModeBrushViewModel.Companion.invalidateCache(getApplication());

                            return true;
                        }
                );
    }

    private void setupCustomEndPointListForPodcast(final ListPreference _pref,
                                                      final String[] endpoints,
                                                      final String current) {
        _pref.setEntries(endpoints);
        _pref.setEntryValues(endpoints);
        _pref.setSummary(current);

        _pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                _pref.setSummary((CharSequence) newValue);
                // After a podcast endpoint change, handleSignOutClick runs: a signed-in user sees
                // the sign-out confirmation, a signed-out one starts sign in.
                handleSignOutClick();
                return true;
            }
        });
    }

    private void setupCustomEndPointEditText(final EditTextPreference pref, final String initialValue) {
        // With existing text the summary is left to updateIAMPreference; without text the initial
        // value is seeded and the summary follows each new value.
        if (pref.getText() != null) {
            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    pref.setText(pref.getText());
                    return true;
                }
            });
        } else {
            pref.setText(initialValue);
            pref.setSummary(initialValue);

            pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    pref.setText((String) newValue);
                    pref.setSummary((CharSequence) newValue);
                    return true;
                }
            });
        }
    }

    private void setupCustomEndPointEditTextForChromecast(final EditTextPreference pref) {
        // The summary starts with the current value and, after a change, adds a restart note.
        pref.setSummary(summaryForChromecast(pref.getText(), false));
        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                preference.setSummary(summaryForChromecast((CharSequence)newValue, true));
                return true;
            }
        });
    }

    private String summaryForChromecast(final CharSequence text, final boolean changed) {
        String actualValue = null;
        // A blank value is shown as the default app id from resources.
        if (StringUtils.isBlank(text)) {
            actualValue = getApplicationContext().getString(R.string.dmusic_setting_key_dev_chromecast_receiver_app_id_override_default);
        } else {
            actualValue = text.toString();
        }

        if (changed) {
            return getApplicationContext().getString(R.string.dmusic_setting_key_dev_chromecast_receiver_app_id_override_restart_note, actualValue);
        } else {
            return actualValue;
        }
    }

    public static boolean isPicassoDebugOn(final Context context) {
        // Returns false for any context; the context is not read.
        return false;
    }

    public static boolean shouldEnableFindLandingPageDevelopmentMode(final Context context) {
        return false;
    }

    public static boolean shouldUseArcusTestConfig(final Context context) {
        return false;
    }

    public static boolean shouldDisableBauhausPages(final Context context) {
        return false;
    }

    private boolean isContactUsEnabledInDebugBuild() {
        // Reads the developer contact-us switch value from stored preferences.
        return SettingsUtil.getBooleanPref(getApplicationContext(), R.string.setting_key_dev_debug_contact_us_pref);
    }

    private void setupDebugMetricsFileDevPreference() {
        final SwitchPreference deleteDebugMetricPref = (SwitchPreference) findPreference(R.string.setting_key_clear_debug_metrics);
        if (deleteDebugMetricPref != null) {
            deleteDebugMetricPref.setChecked(MetricsLogger.getDebugLoggingState());
            deleteDebugMetricPref.setWidgetLayoutResource(
                MetricsLogger.getDebugLoggingState() ? R.layout.action_toggleon : R.layout.action_toggleoff);

            // The click listener runs after the toggle; turning it on may throw
            // StorageNotAvailableException, which unchecks the switch and reports Error.
            deleteDebugMetricPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    deleteDebugMetricPref.setWidgetLayoutResource(deleteDebugMetricPref.isChecked() ? R.layout.action_toggleon : R.layout.action_toggleoff);

                    String state = "Disable";
                    if (deleteDebugMetricPref.isChecked()) {
                        try {
                            MetricsLogger.enableDebugLogging(SettingsActivity.this);
                            state = "Enabled";
                        } catch (StorageNotAvailableException e) {
                            deleteDebugMetricPref.setChecked(false);
                            state = "Error";
                        }
                    } else {
                        MetricsLogger.disableDebugLogging();
                    }

                    // The toast shows the title, a colon and the resulting state word.
                    String message = getString(R.string.dmusic_setting_clear_debug_metrics_title) + ":" + state;
                    BauhausToastUtils.showTextToast(
                            SettingsActivity.this,
                            message,
                            Toast.LENGTH_SHORT);
                    return true;
                }
            });
        }
    }

    private void setupToggleHarleyAdpToOAuthMigration() {
        final String pickerIdForToggleOAuthSwitch =
                getResources().getString(R.string.setting_key_dev_toggle_harley_oauth);

        final Preference pickerOauthHarley =
                getPreferenceScreen().findPreference(pickerIdForToggleOAuthSwitch);
        // A missing entry fails the instanceof check, so nothing is wired.
        if (pickerOauthHarley instanceof SwitchPreference) {
            final SwitchPreference switchPref = (SwitchPreference) pickerOauthHarley;
            final boolean isEnabled =
                    HarleyOAuthFeature.getInstance(this.getApplicationContext()).isEnabled();
            switchPref.setChecked(isEnabled);
            switchPref.setWidgetLayoutResource(isEnabled ? R.layout.action_toggleon :
                    R.layout.action_toggleoff);
            // Each click flips the feature's own state through toggle, updates the widget and
            // toasts that a restart is needed.
            switchPref.setOnPreferenceClickListener(preference -> {
                if (preference instanceof SwitchPreference) {
                    HarleyOAuthFeature.getInstance(this.getApplicationContext()).toggle();
                    Log.debug(TAG, "Harley Player OAuth Authentication preference toggled");
                    ((SwitchPreference) preference).setWidgetLayoutResource(((SwitchPreference) preference).isChecked() ?
                            R.layout.action_toggleon : R.layout.action_toggleoff);
                    BauhausToastUtils.showTextToast(
                            this,
                            getResources().getString(R.string.dmusic_setting_dev_restart_app),
                            Toast.LENGTH_SHORT);
                    return true;
                }
                return false;
            });
        }
    }

    private void setupToggleAdpToOAuthMigration() {
        final String pickerIdForToggleOAuthMigration =
                getResources().getString(R.string.setting_key_dev_toggle_adp_oauth_migration);

        final Preference pickerOauthMigration =
                getPreferenceScreen().findPreference(pickerIdForToggleOAuthMigration);
        if (pickerOauthMigration instanceof SwitchPreference) {
            final SwitchPreference switchPref = (SwitchPreference) pickerOauthMigration;
            final boolean isEnabled =
                    AdpToOAuthMigrationEvaluator.getInstance(this.getApplicationContext()).isEnabled();
            switchPref.setChecked(isEnabled);
            switchPref.setWidgetLayoutResource(isEnabled ? R.layout.action_toggleon :
                    R.layout.action_toggleoff);
            // Each click flips the migration evaluator's state, updates the widget and toasts that
            // a restart is needed.
            switchPref.setOnPreferenceClickListener(preference -> {
                if (preference instanceof SwitchPreference) {
                    AdpToOAuthMigrationEvaluator.getInstance(this.getApplicationContext()).toggle();
                    Log.debug(TAG, "ADP to OAuth Migration preference toggled");
                    ((SwitchPreference) preference).setWidgetLayoutResource(((SwitchPreference) preference).isChecked() ?
                            R.layout.action_toggleon : R.layout.action_toggleoff);
                    BauhausToastUtils.showTextToast(
                            this,
                            getResources().getString(R.string.dmusic_setting_dev_restart_app),
                            Toast.LENGTH_SHORT);
                    return true;
                }
                return false;
            });
        }
    }


    private void setupTogglePCAFeature() {
        final String pickerIdForToggleOAuthMigration =
                getResources().getString(R.string.setting_key_dev_toggle_pca);

        final Preference pickerOauthMigration =
                getPreferenceScreen().findPreference(pickerIdForToggleOAuthMigration);
        if (pickerOauthMigration instanceof SwitchPreference) {
            final SwitchPreference switchPref = (SwitchPreference) pickerOauthMigration;
            final boolean isEnabled =
                    PCAEvaluator.getInstance(this.getApplicationContext()).isEnabled();
            switchPref.setChecked(isEnabled);
            switchPref.setWidgetLayoutResource(isEnabled ? R.layout.action_toggleon :
                    R.layout.action_toggleoff);
            // Each click flips the PCA evaluator's state, updates the widget and toasts that a
            // restart is needed.
            switchPref.setOnPreferenceClickListener(preference -> {
                if (preference instanceof SwitchPreference) {
                    PCAEvaluator.getInstance(this.getApplicationContext()).toggle();
                    Log.debug(TAG, "PCA Feature preference toggled");
                    ((SwitchPreference) preference).setWidgetLayoutResource(((SwitchPreference) preference).isChecked() ?
                            R.layout.action_toggleon : R.layout.action_toggleoff);
                    BauhausToastUtils.showTextToast(
                            this,
                            getResources().getString(R.string.dmusic_setting_dev_restart_app),
                            Toast.LENGTH_SHORT);
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Only a change to USER_BENEFITS refreshes the subscription entries, and the refresh runs on
     * the UI thread because the callback thread is not known.
     */
    private AccountStateChangeListener mAccountStateChangeListener = new AccountStateChangeListener() {
        @Override
        public void onAccountStateChange(final Set<AccountStateField> updatedFields) {
            if (updatedFields.contains(AccountStateField.USER_BENEFITS)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateSubscriptionManagementPreferences();
                    }
                });
            }
        }
    };

    private void showRedownloadDialogAndRibbon() {
        // The upsell type decides whether the redownload flow is skipped for this user.
        UpsellStrategy.Upsell upsellType = new UpsellStrategy(
                AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider()
        ).getUpsellType();
        boolean skip;
        switch (upsellType) {
            // TO_NONE skips only during a home-only trial, TO_HAWKFIRE always skips, TO_PRIME
            // skips for residents of India or Canada and otherwise when prime branding is shown,
            // and any other type shows the flow.
            case TO_NONE:
                skip = SubscriptionManagerSingleton.isInitialized() &&
                        SubscriptionManagerSingleton.getInstance().isOnHomeOnlyTrial();
                break;
            case TO_HAWKFIRE:
                skip = true;
                break;
            case TO_PRIME:
                if (MusicTerritory.INDIA.equalsIgnoreCase(AccountDetailUtil.getMusicTerritoryOfResidence()) ||
                        MusicTerritory.CANADA.equalsIgnoreCase(AccountDetailUtil.getMusicTerritoryOfResidence())) {
                    skip = true;
                } else {
                    skip = Branding.shouldShowPrimeBranding();
                }
                break;
            default:
                skip = false;
        }
        if (skip) {
            return;
        }

        // The banner observable is handled on the main thread; true shows the dialog unless
        // dismissed and the ribbon unless dismissed, false hides the ribbon, and errors are only
        // logged.
        migrationSubscription = PreWidevineDBUpdateOperation.getMigrationBannerObservable(getApplication())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((showPopAndRemindRibbon) -> {
                // show pop up to ask user to re-download the removed files, clients can dismiss popup using 'X' to keep seeing ribbon on the settings page.
                if (showPopAndRemindRibbon) {
                    // Show Redownload Dialog
                    if (!SettingsUtil.getBooleanPref(getApplication().getApplicationContext(),
                            R.string.setting_key_redownload_popup_dismissed)) {
                        Log.debug(TAG, "Should show Redownload pop up as per shared preference.");
                        WideDialogActivity.showActivity(this, WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG);
                    }
                    // hide the Redownload ribbon if the user dismissed it, otherwise show it
                    if (
                            SettingsUtil.getBooleanPref(this, R.string.setting_key_redownload_ribbon_dismissed)
                    ) {
                        if (mFeatureBanner != null) {
                            mFeatureBanner.setVisibility(View.GONE);
                        }
                    } else {
                        // The ribbon is set up only when all five banner views were found.
                        if (mFeatureBannerExitToAppIcon != null && mFeatureBannerExploreIcon != null &&
                                mFeatureBannerDismissIcon != null && mFeatureBannerMessage != null && mFeatureBanner != null) {
                            mFeatureBannerExploreIcon.setVisibility(View.GONE);
                            mFeatureBannerExitToAppIcon.setVisibility(View.GONE);
                            mFeatureBannerDismissIcon.setVisibility(View.VISIBLE);
                            mFeatureBannerMessage.setText(getResources().getText(R.string.dmusic_redownload_offline_title));
                            mFeatureBanner.setVisibility(View.VISIBLE);
                            // Dismissing the ribbon stores the dismissed flag, so initialize hides
                            // it on later visits.
                            mFeatureBannerDismissIcon.setOnClickListener(view -> {
                                UserInteractionAppEvent.builder("selectDismiss").publish();
                                SettingsUtil.setBooleanPref(this, R.string.setting_key_redownload_ribbon_dismissed, true);
                                if (mFeatureBanner != null) {
                                    mFeatureBanner.setVisibility(View.GONE);
                                }
                            });
                            // Tapping the ribbon opens the redownload dialog again.
                            mFeatureBanner.setOnClickListener(view -> {
                                WideDialogActivity.showActivity(this, WideDialogActivityPurpose.SHOW_REDOWNLOAD_DIALOG);
                            });
                            MetricsLogger.migrateExistingDownloadsRibbonViewed();
                        }
                    }
                } else {
                    // Otherwise hide the redownload ribbon
                    if (mFeatureBanner != null) {
                        mFeatureBanner.setVisibility(View.GONE);
                    }
                }
            }, (e) -> {
                Log.error(TAG, "Following error occurred while finding offline content: " + e.getMessage());
            });
    }

    private String getLegalImprintUrl() {
        String url = null;

        // No configuration provider leaves the URL null, which callers treat as empty.
        Configuration config = (Configuration) Providers.INSTANCE.get(ConfigurationProvider.class);
        if (config != null) {
            url = config.string("url_legal_imprint");
        }

        return url;
    }

    @Override
    public boolean onSearchRequested() {
        // Returns true without starting a search, so the search key does nothing on this screen.
        return true;
    }

    /**
     * Set by updateStoragePreferenceCategory on each run and unsubscribed in onDestroy.
     */
    private Subscription checkSDCardStatusSubscription;

    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener () {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // The auto download key is handled first: the widget follows the stored value,
                    // and the value goes to device authorization or straight to setAutoDownload.
                    if (key.equals(getString(R.string.setting_key_cirrus_download_pref))) {
                        boolean autoDownload = sharedPreferences.getBoolean(
                                getString(R.string.setting_key_cirrus_download_pref), false);
                        final SwitchPreference autoDownloadPref
                                = (SwitchPreference) findPreference(R.string.setting_key_cirrus_download_pref);
                        if (autoDownloadPref != null) {
                            autoDownloadPref.setWidgetLayoutResource(autoDownload ? R.layout.action_toggleon : R.layout.action_toggleoff);
                        }

                        // A BlueMoon device that enables auto download without authorization gets
                        // the authorization flow, queued at the front of the background handler;
                        // its result arrives under DEVICE_AUTHORIZATION_REQUEST_CODE.
                        if (WebViewUtil.isBlueMoon(SettingsActivity.this) && autoDownload &&
                                !DeviceAuthorizationManager.getInstance().isAuthorized()) {
                            final SettingsActivity activityContext = SettingsActivity.this;
                            AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
                                @Override
                                public void run() {
                                    Intent authorizationIntent = WebViewUtil.getDeviceAuthorizationIntent(activityContext);
                                    if (authorizationIntent != null) {
                                        authorizationIntent.putExtra("com.amazon.mp3.util.RETURN_TO_PREVIOUS", true);
                                        startActivityForResult(authorizationIntent, DEVICE_AUTHORIZATION_REQUEST_CODE);
                                    }
                                }
                            });
                        } else {
                            setAutoDownload(autoDownload);
                        }
                    } else if (key.equals(getString(R.string.setting_key_sleep_timer))) {
                        // The sleep timer switch is resynced from SettingsUtil whenever the stored
                        // value changes, for example when the timer ends elsewhere.
                        final SwitchPreference sleepTimerPref = (SwitchPreference) findPreference(R.string.setting_key_sleep_timer);
                        sleepTimerPref.setWidgetLayoutResource(SettingsUtil.isSleepTimerEnabled(getApplicationContext()) ? R.layout.action_toggleon : R.layout.action_toggleoff);
                        sleepTimerPref.setChecked(SettingsUtil.isSleepTimerEnabled(getApplicationContext()));
                    } else if (key.equals(getString(R.string.setting_key_wake_word_toggle))) {
                        final SwitchPreference wakeWordToggle = (SwitchPreference) findPreference(R.string.setting_key_wake_word_toggle);

                        // A checked wake word switch starts the wake word service; otherwise the
                        // service is turned off after a delay.
                        if (wakeWordToggle != null && wakeWordToggle.isChecked()) {
                            WakeWordHelper.turnOnWakeWordService(SettingsActivity.this, true);
                            UserInteractionAppEvent.builder("handsfreeModeOn").publish();
                            wakeWordToggle.setWidgetLayoutResource(R.layout.action_toggleon);
                        } else {
                            WakeWordHelper.turnOffWakeWordServiceWithDelay(getApplicationContext());
                            UserInteractionAppEvent.builder("handsfreeModeOff").publish();
                            if (wakeWordToggle != null) {
                                wakeWordToggle.setWidgetLayoutResource(R.layout.action_toggleoff);
                            }
                        }
                    } else if (key.equals(getString(R.string.setting_key_dev_iam_endpoint))) {
                        updateIAMPreference();
                    } else if (key.equals(getString(R.string.setting_key_parental_control_explicit_language))){
                        // If accessibility is active interrupt the activity's talking/audio cues
                        if (AccessibilityUtil.isAccessibilityEnabled(getBaseContext())) {
                            AccessibilityManager accessibilityManager =
                                    (AccessibilityManager) getSystemService(Context.ACCESSIBILITY_SERVICE);
                            if (accessibilityManager != null) {
                                accessibilityManager.interrupt();
                            }
                        }
                    } else if (key.equals(getString(R.string.setting_key_dev_cantilever_endpoint))) {
                        updateCantileverEndpointPreference();
                    }
                }
            };

    // When the cache has been cleared, start a time checked sync
    private final BroadcastReceiver mClearCacheFinishedReceiver = new BroadcastReceiver() {
        // The receiver unregisters itself on the first broadcast; the caught exception covers the
        // case where it is already unregistered.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                Log.error(TAG, "Receiver not registered", e);
            }
            // Clearing the flag lets the next clear-cache tap register the receiver again and
            // keeps onDestroy from unregistering it twice.
            mClearCacheReceiverRegistered = false;
            // A time-checked sync starts after the cache is cleared.
            SyncService.startTimeCheckedSync(getApplicationContext());
        }
    };
}
