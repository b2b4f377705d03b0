/*
 * Routes each intent that opens the app to the screen, store page or playback action it asks for.
 * onCreate starts foreground initialization on a new thread and then passes the launching intent
 * to onIntentReceived, and onNewIntent does the same for later intents. When sign-in is complete,
 * handling waits for the first user event from the bootstrap task. Otherwise handleNewIntent runs
 * at once and branches on the intent action to media search, settings, external events, VIEW URIs
 * or store launches. Most store-bound intents are started through addReftagAndStartActivity, which
 * adds the reftag stored by handleExternalAction and the external-launch flag. The activity
 * finishes itself whenever it stops.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.activity.settings.SettingsActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.client.activity.LauncherActivity;
import com.amazon.mp3.download.library.scanner.MediaScanner;
import com.amazon.mp3.download.library.scanner.TrackScanCompletedListener;
import com.amazon.mp3.external.api.AmznUriHandler;
import com.amazon.mp3.init.ForegroundLaunchInitializationTask;
import com.amazon.mp3.init.InitializationHandler;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.service.sync.SyncService;
import com.amazon.mp3.permission.DownloadStoragePermissionUtil;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.PlaybackServiceUtil;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.service.error.CirrusError;
import com.amazon.mp3.service.error.CirrusErrorLogger;
import com.amazon.mp3.service.metrics.BaseMetricsRecorder;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.service.metrics.ReferralAndCampaignMetrics;
import com.amazon.mp3.service.metrics.UxMetricsLogger;
import com.amazon.mp3.store.activity.HTMLStoreActivityFactory;
import com.amazon.mp3.store.html5.util.StoreUrls;
import com.amazon.mp3.store.html5.util.StoreUtil;
import com.amazon.mp3.store.html5.webview.StoreWebView;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MimeTypeUtil;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.amazon.music.deeplink.DeeplinksManager;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.definition.refer.InvalidReferrerException;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

/**
 * Base implementation of Activity used to bootstrap the application from an intent
 * received from outside sources (e.g. Launcher).
 */
abstract class BaseIntentProxyActivity extends Activity {
    /**
     * The log tag is taken from IntentProxyActivity rather than from this base class, so every log
     * line written here carries that name.
     */
    private static final String TAG = IntentProxyActivity.class.getSimpleName();
    /** URI of the last intent handled by the app. */
    private static Uri sLastIntentUri;
    /** The reftag associated with a launch from an external referral */
    private String mReftag;

    /**
     * Initialization is handed to a new thread before the intent is read, so handling the launch
     * intent does not wait for it. The low-memory mark that BaseActivity keeps for this class is
     * also set to false.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The health helper reads the app's default shared preferences and is passed to the
        // initialization task.
        AppHealthUtil appHealthUtil = new AppHealthUtil(PreferenceManager.getDefaultSharedPreferences(this));
        ForegroundLaunchInitializationTask initTask = new ForegroundLaunchInitializationTask(this, appHealthUtil);
        //initialize tasks on a separate thread
        new InitializationHandler(initTask).initializeOnNewThread();
        BaseActivity.setLowMemory(this.getClass(), false);
        // handle intent that started this activity
        onIntentReceived(getIntent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // We want to terminate this activity immediately, so as to not keep
        // this activity in view when allowing the current activity to re-emerge.
        finish();
    }

    /**
     * Intents delivered to an existing instance take the same path as the launch intent.
     * getIntent() is not replaced here, so the code below must use the intent passed in and not
     * getIntent().
     */
    @Override
    protected void onNewIntent(final Intent newIntent) {
        super.onNewIntent(newIntent);
        // handle interrupting intent
        onIntentReceived(newIntent);
    }

    public static boolean isAmazonAppUri(final Uri uri) {
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        final String authority = uri.getHost();
        return "amznmp3".equals(scheme) || "amzn".equals(scheme) && "mp3".equals(authority);
    }

    /**
     * Only the exact lowercase schemes http and https match, and a null uri gives false.
     */
    public static boolean isHttpUri(final Uri uri) {
        if (uri == null) {
            return false;
        }
        final String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    /**
     * The URI travels as a string extra, so intentUri must not be null. CLEAR_TASK together with
     * NEW_TASK starts the target as the root of a fresh task, and NEW_TASK is also what allows the
     * start from the application context.
     */
    public void startActivityWithIntentUri(final Class activityClass, final Uri intentUri) {
        final Intent intent = new Intent(getApplicationContext(), activityClass);
        intent.putExtra("com.amazon.mp3.extra.EXTERNAL_URI", intentUri.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Both onCreate and onNewIntent call this, so every received intent goes through the sign-in
     * check.
     */
    private void onIntentReceived(final Intent intent) {
        final AccountCredentialUtil credentialUtil = AccountCredentialUtil.get(getApplicationContext());
        // If sign in is completed, wait for bootstrapping to register the current user
        // before inspecting the intent. Otherwise, inspect the intent right away.
        if (credentialUtil.isSignInComplete()) {
            bootstrapHandleNewIntent(intent);
        } else {
            handleNewIntent(intent);
        }
    }

    /**
     * take(1) means only the first user event triggers handling, so the intent is handled at most
     * once per call and the emitted value is ignored. If the bootstrap stream reports an error,
     * the message is logged and the intent is never handled.
     */
    private void bootstrapHandleNewIntent(final Intent intent) {
        BootstrapSingletonTask.get()
                .registerUserObserver()
                .take(1)
                .subscribe(
                    (s) -> {
                        handleNewIntent(intent);
                    },
                    (e) -> {
                        Log.warning(TAG, "BootstrapSingletonTask error: " + e.getMessage());
                    }
                );
    }

    private void handleViewAction(final Intent intent, final boolean hasStore, final boolean hasCloud) {
        final Uri data = intent.getData();
        if (data == null) {
            return;
        }

        final String firstParamSegment = data.getHost();
        final String firstPathSegment = data.getPath();

        final String scheme = data.getScheme();
        // A file URI with an unsupported MIME type opens the unsupported-file screen. Any other
        // file URI goes through the storage-permission path to playback.
        if ("file".equals(scheme)) { // this is a local file uri: file:///mnt/sdcard/...
            if (MimeTypeUtil.isUnsupported(data)) {
                onUnsupportedFileType(data);
            } else {
                onLocalFilePlaybackRequested(data);
            }
        } else if ("content".equals(scheme) && "media".equals(firstParamSegment)){
            // this is a local content uri: content://media/... or content://media/external/...
            onLocalUriPlaybackRequested(data);
        } else if (firstPathSegment != null && (firstPathSegment.contains("android/buy") || firstPathSegment.contains("cplanding"))) {
            // if anywhere buy play intent, attempt to show store
            if (hasStore) {
                // Only buy and cplanding links are counted as a store search here. The referrer
                // comes from the URI path or its ref query parameter.
                UxMetricsLogger.registerUserAction(UxMetricsLogger.UserAction.LAUNCHER_STORE_SEARCH);
                final String referrerName = getReferrerName(data);
                // If the referrer is rejected as invalid, saveReferrer is skipped but the store
                // browse below still runs. A null referrer name is also passed to the metrics
                // call.
                try {
                    MetricsLogger.referredByExternalApp(referrerName);
                    saveReferrer(referrerName);
                } catch (InvalidReferrerException e) {
                    Log.warning(TAG, "Unable to log external referrer");
                }
                onAnywhereBrowse(intent);
            } else {
                onStoreUnsupported();
            }
        } else if (firstPathSegment != null && firstPathSegment.contains("android") && (data.getQueryParameter("s") != null)) {
            // This branch is reached only when the path contains android but not android/buy or
            // cplanding. Any s parameter that is present counts, even an empty one such as s=
            // which yields "", and its value becomes the store search string.
            if (hasStore) {
                UxMetricsLogger.registerUserAction(UxMetricsLogger.UserAction.LAUNCHER_STORE_SEARCH);
                Intent webBrowserIntent = HTMLStoreActivityFactory.intentForSearch(this, HTMLStoreActivityFactory.bundleForSearchString(data.getQueryParameter("s")));
                addReftagAndStartActivity(webBrowserIntent);
            } else {
                onStoreUnsupported();
            }
        } else if ( isAmazonAppUri(data) || isHttpUri(data)) {
            // Signed-out users are sent to the launcher, which receives the URI as an extra.
            // Signed-in users on an unauthorized device get the authorization flow, and everyone
            // else goes to deeplink handling.
            final AccountCredentialUtil credentialUtil = AccountCredentialUtil.get(this);
            if (!credentialUtil.isSignedIn()) {
                // create a launcher intent
                startActivityWithIntentUri(LauncherActivity.class, data);
            } else if (!DeviceAuthorizationManager.getInstance().isAuthorized()) {
                // device is not authorized; fetch the device authorization intent on a background thread
                AmazonApplication.getBackgroundHandler().postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the background handler, posted at the front of its queue.
                        // If no authorization intent comes back, nothing starts and the original
                        // URI is not handled.
                        final Intent intent = WebViewUtil.getDeviceAuthorizationIntent(getApplicationContext());
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                });
            } else {
                // Any exception from obtaining or running the deeplink manager falls back to the
                // legacy mapping. If handle returns normally, the legacy path is never used.
                try {
                    // Try handing the uri over to the deeplinking component
                    Log.verbose(TAG, "Trying to handle deeplink via deeplinking component");
                    final DeeplinksManager deeplinksManager = DeeplinksManager.get(this);

                    deeplinksManager.handle(data);
                } catch (final Exception e) {
                    // fall back to the legacy uri handling
                    handleLegacyUri(data, hasCloud, hasStore);
                }
            }
        }
    }


    /**
     * AmznUriHandler turns the URI into an intent using the store and cloud capabilities. A null
     * result means the URI is unrecognised.
     */
    private void handleLegacyUri(final Uri uri, final boolean hasCloud, final boolean hasStore) {
        // Pass the URI to the external api for handling
        Intent intent = AmznUriHandler.uriToIntent(this, uri, hasStore, hasCloud);
        if (intent != null) {
            // The intent is marked as an external launch so the target activity can tell it came
            // from outside the app.
            intent.putExtra("com.amazon.mp3.launch.EXTERNAL", true);
            startActivity(intent);
        } else {
            // An unmatched URI is logged at debug level and reported as a partner API error along
            // with the full URI string.
            String uriStr = uri.toString();
            Log.debug(TAG, "Couldn't match uri: %s", uriStr);
            CirrusErrorLogger.getInstance().log(CirrusError.PARTNER_API_ERROR, uriStr);
        }
    }

    /**
     * The reftag is stored in a field so that later addReftagAndStartActivity calls on this
     * instance can attach it. It is overwritten on every external-event intent, with null when the
     * extra is absent. The referrer is looked up in order: the explicit extra, then
     * getCallingPackage (non-null only when the caller started this activity for a result), then
     * the calling activity's package.
     */
    private void handleExternalAction(final Intent intent, final boolean hasStore, final boolean hasCloud) {
        mReftag = intent.getStringExtra("com.amazon.mp3.extra.REFTAG");
        // check for the referrer name first
        String referrerName = intent.getStringExtra("com.amazon.mp3.extra.REFERRER_NAME");

        // if referrer name is not specified then try getting the external app callingpackage name
        if (referrerName == null) {
            referrerName = getCallingPackage();
            if (referrerName == null) {
                // if external app did not use startActivityForResult then getCallingPackage will be null
                // use getCallingActivity instead
                ComponentName calledFrom = getCallingActivity();
                if (calledFrom != null) {
                    referrerName = calledFrom.getPackageName();
                }
            }
        }

        // reporting metric if valid external referrer
        if (referrerName != null && !getPackageName().equals(referrerName)) {
            // Only a non-null referrer that differs from this app's own package is logged and
            // saved as the app referrer.
            try {
                MetricsLogger.referredByExternalApp(referrerName);
                saveReferrer(referrerName);
            } catch (InvalidReferrerException e) {
                Log.warning(TAG, "Unable to log external referrer");
            }
        }

        // record the referral app open
        final ReferralAndCampaignMetrics refCampaignMetrics =
                BaseMetricsRecorder.getMetricsRecorder(getApplicationContext()).getReferralAndCampaignMetrics();
        // The referral app open is recorded even when the referrer is null or is this app itself.
        refCampaignMetrics.recordReferralAppOpen(referrerName);

        // The event type is dispatched through a protected method so subclasses can change how
        // types are handled.
        final String type = intent.getStringExtra("com.amazon.mp3.extra.EXTERNAL_EVENT_TYPE");
        handleExternalActionType(intent, hasStore, hasCloud, referrerName, refCampaignMetrics, type);
    }

    /**
     * The type is compared against fixed strings. Store-bound types show the store-unsupported
     * screen when hasStore is false, while LIBRARY_SEARCH is silently skipped without cloud
     * support. SHOW_NOW_PLAYING and SHOW_DEVICE_LIBRARY ignore both capabilities, and a null or
     * unknown type does nothing. Only SHOW_ALBUM_DETAIL and SEARCH register the store-search user
     * action.
     */
    protected void handleExternalActionType(final Intent intent,
            final boolean hasStore,
            final boolean hasCloud,
            final String referrerName,
            final ReferralAndCampaignMetrics refCampaignMetrics,
            final String type) {
        if ("com.amazon.mp3.type.SHOW_ALBUM_DETAIL".equals(type)) {
            if (hasStore) {
                UxMetricsLogger.registerUserAction(UxMetricsLogger.UserAction.LAUNCHER_STORE_SEARCH);
                onShowAlbumDetail(intent);
            } else {
                onStoreUnsupported();
            }
        } else if ("com.amazon.mp3.type.SHOW_TRACK_DETAIL".equals(type)) {
            if (hasStore) {
                onShowTrackDetail(intent);
            } else {
                onStoreUnsupported();
            }
        } else if ("com.amazon.mp3.type.SHOW_NOW_PLAYING".equals(type)) {
            onShowNowPlaying();
        } else if ("com.amazon.mp3.type.TOP_MUSIC_BROWSE".equals(type)) {
            if (hasStore) {
                onTopMusicBrowse(intent);
            } else {
                onStoreUnsupported();
            }
        } else if ("com.amazon.mp3.type.SEARCH".equals(type)) {
            if (hasStore) {
                UxMetricsLogger.registerUserAction(UxMetricsLogger.UserAction.LAUNCHER_STORE_SEARCH);
                onSearch(intent, referrerName);
            } else {
                onStoreUnsupported();
            }
        } else if ("com.amazon.mp3.type.STORE".equals(type)) {
            if (hasStore) {
                // This opens the store home page. CLEAR_TASK and the external-launch flag are set
                // here, and addReftagAndStartActivity sets the external flag again.
                final Intent webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(this);
                webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                webBrowserIntent.putExtra("com.amazon.mp3.launch.EXTERNAL", true);
                addReftagAndStartActivity(webBrowserIntent);
            } else {
                onStoreUnsupported();
            }
        } else if ("com.amazon.mp3.type.LIBRARY_SEARCH".equals(type)) {
            if (hasCloud) {
                onLibrarySearch(intent);
            }
        } else if ("com.amazon.mp3.type.SHOW_DEVICE_LIBRARY".equals(type)) {
            // Opens the library home on the cirrus-local source, with no capability check.
            startActivity(LibraryActivityFactory.getLibraryHomeStartIntent(this, "cirrus-local"));
        }else if ("com.amazon.mp3.type.SHOW_CAMPAIGN_DETAIL".equals(type)) {
            if (hasStore) {
                onShowCampaignDetail(intent);
            } else {
                onStoreUnsupported();
            }
        }
    }

    /**
     * The intent's data URI is cached in the static sLastIntentUri, or cleared for a null intent.
     * The capabilities are read once per intent and passed down. A null or unmatched action does
     * nothing.
     */
    private void handleNewIntent(final Intent intent) {
        // If this new intent is null or non-existent, cache that and bail...
        if (intent == null) {
            sLastIntentUri = null;
            return;
        }

        sLastIntentUri = intent.getData();
        final String action = intent.getAction();
        final boolean hasCloud = AmazonApplication.getCapabilities().shouldCloudBeSupported();
        final boolean hasStore = AmazonApplication.getCapabilities().isStoreSupported();
        final String eventType = intent.getStringExtra("com.amazon.mp3.extra.EXTERNAL_EVENT_TYPE");
        // One info line per intent records the action, event type and capabilities, which is the
        // quickest way to trace which branch ran.
        Log.info(TAG, "mp3: IntentProxyActivity action="+action+", eit="+eventType+", cloud="+hasCloud+", store="+hasStore);
        // Handle the processing of the intent based on the action specified...
        if (MediaStore.INTENT_ACTION_MEDIA_SEARCH.equals(action)) {
            if (hasStore) {
                onMediaSearch(intent);
            } else {
                onStoreUnsupported();
            }
        } else if ("com.amazon.mp3.action.SHOW_SETTINGS".equals(action)) {
            onShowSettings();
        } else if ("com.amazon.mp3.action.EXTERNAL_EVENT".equals(action) || "com.amazon.mp3.ACTION_CONTINUE_PLAYBACK_FOR_CARD".equals(action)) {
            // The continue-playback-for-card action takes exactly the same path as an external
            // event.
            handleExternalAction(intent, hasStore, hasCloud);
        } else if (Intent.ACTION_VIEW.equals(action)) {
            handleViewAction(intent, hasStore, hasCloud);
        } else if ("com.amazon.mp3.action.LAUNCH_STORE".equals(action)) {
            handleStoreLaunchAction(intent);
        }
    }

    /**
     * The store route comes from an extra and may be null; it is passed as-is to bundleForRoute.
     * Unlike the other store paths, this one does not check hasStore. The three flags clear any
     * existing task before the store page opens.
     */
    private void handleStoreLaunchAction(final Intent intent) {
        String route = intent.getStringExtra("com.amazon.mp3.extra.EXTRA_STORE_URL");
        Intent webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(this, HTMLStoreActivityFactory.bundleForRoute(route));
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        addReftagAndStartActivity(webBrowserIntent);
    }

    /**
     * Stores the referrer package together with a timestamp in epoch milliseconds. The UTC
     * calendar does not change the value, since epoch time does not depend on the time zone.
     * apply() writes asynchronously, and the broadcast is sent only when a StoreWebView instance
     * has already been created.
     */
    public static void saveReferrer(Context context, String packageName) {
        SharedPreferences prefs = SettingsUtil.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(context.getString(R.string.setting_key_app_referrer_package), packageName);
        final long timestamp = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
        editor.putLong(context.getString(R.string.setting_key_app_referrer_timestamp), timestamp);
        editor.apply();
        if (StoreWebView.instanceCreated()) {
            StoreUtil.broadcastReferrer(context);
        }
    }

    /**
     * Convenience overload that uses this activity as the context.
     */
    private void saveReferrer(final String packageName) {
        saveReferrer(this,packageName);
    }

    /**
     * Shown whenever a store-only request arrives while the store is not supported.
     */
    private void onStoreUnsupported() {
        final Intent intent = StoreUnsupportedDialogActivity.getStartIntent(this);
        startActivity(intent);
    }

    /**
     * The URI shown may be the original file URI or a path parsed from a media content query.
     */
    private void onUnsupportedFileType(final Uri data) {
        final Intent intent = UnsupportedFileTypeActivity.getStartIntent(this, data);
        startActivity(intent);
    }

    /**
     * From Android M on, the storage permission is checked through a callback, and a denial only
     * logs a warning. On older versions the permission is granted at install, so playback proceeds
     * at once.
     */
    private void onLocalUriPlaybackRequested(final Uri contentUri) {
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.M)) {
            DownloadStoragePermissionUtil.checkStoragePermission(this, granted-> {
                if (granted) {
                    onLocalUriPlaybackGranted(contentUri);
                } else {
                    Log.warning(TAG, "Do not have READ_EXTERNAL_STORAGE permission to play local file!");
                }
                // The callback is a Kotlin function type, so it must return Unit.
                return Unit.INSTANCE;
            });
        } else {
            onLocalUriPlaybackGranted(contentUri);
        }
    }

    /**
     * The MediaStore DATA column, the file path, is queried off the main thread, and onPostExecute
     * then runs on the main thread. A path such as /sdcard/Music/a.mp3 parses to a Uri with no
     * scheme whose getPath returns the same string, which then goes through the MIME check and
     * file playback. If no row is found the path stays null and nothing happens.
     */
    private void onLocalUriPlaybackGranted(final Uri contentUri) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                Cursor cursor = null;
                String path = null;
                try {

                    final String[] projection = new String[]{MediaStore.Audio.Media.DATA};
                    cursor = getContentResolver().query(contentUri,
                            projection,
                            null, // no selection
                            null, // args
                            null); // no sort required

                    if (cursor != null && cursor.moveToFirst()) {
                        // Get the file path
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                        path = cursor.getString(columnIndex);
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return path;
            }

            @Override
            protected void onPostExecute(String path) {
                if (path != null) {
                    final Uri uri = Uri.parse(path);
                    if (MimeTypeUtil.isUnsupported(uri)) {
                        onUnsupportedFileType(uri);
                    } else {
                        onLocalFilePlaybackRequested(uri);
                    }
                }
            }
        }.execute();
    }

    /**
     * The path is looked up as a track in the local library. A null content URI means the track is
     * not known yet, and the method returns false so the caller can scan the file first. On
     * success, playback starts as an external, directed play and the Now Playing screen opens.
     */
    private boolean startLocalFilePlayback(Context context, String path) {
        final Uri uri = PlaybackServiceUtil.getContentUriForTrackPath(context, path);
        if (uri != null) {
            PlayQueueSequencer.getInstance().start(ControlSource.EXTERNAL, uri, null, null, null,
                    0, false, new PlaybackMetricInformation(DirectedPlayStatus.DIRECTED, PlaybackPageType.EXTERNAL), Clock.now());
            startActivity(LibraryActivityFactory.getIntentForContentUri(this, MediaProvider.NowPlaying.CONTENT_URI));
        }
        return uri != null;
    }

    /**
     * Uses the same permission gating as the content-URI path, then continues with the raw file
     * URI.
     */
    private void onLocalFilePlaybackRequested(final Uri data) {
        if (PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.M)) {
            DownloadStoragePermissionUtil.checkStoragePermission(this, granted -> {
                if (granted) {
                    onLocalFilePlaybackRequestGranted(data);
                } else {
                    Log.warning(TAG, "Do not have READ_EXTERNAL_STORAGE permission to play local file!");
                }
                return Unit.INSTANCE;
            });
        } else {
            onLocalFilePlaybackRequestGranted(data);
        }
    }

    /**
     * The first step tries direct playback. If the path is not yet in the library, MediaScanner
     * scans the file and the listener retries playback with the scanned path.
     */
    private void onLocalFilePlaybackRequestGranted(final Uri data) {
        final BaseIntentProxyActivity activity = this;
        final TrackScanCompletedListener listener = new TrackScanCompletedListener() {
            @Override
            public void onScanCompleted(final String path, Uri uri) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The retry runs on its own thread and calls startLocalFilePlayback only
                        // after waitForSync returns. It uses the path the scanner reports, not the
                        // local path computed below.
                        SyncService.waitForSync(activity, 128);
                        startLocalFilePlayback(activity, path);
                    }
                }).start();
            }
        };
        final String sdcard = Environment.getExternalStorageDirectory().getPath();
        String path = data.getPath();
        // Swap /sdcard for /mnt/sdcard if needed
        if (path.startsWith("/sdcard") && sdcard.startsWith("/mnt/sdcard")) {
            path = "/mnt/sdcard" + path.substring(7);
        }
        if (!startLocalFilePlayback(this, path)) {
            MediaScanner.scan(this, path, listener);
        }
    }

    /**
     * The whole incoming search intent is handed to the store factory, which reads the query from
     * it.
     */
    private void onMediaSearch(final Intent intent) {
        addReftagAndStartActivity(HTMLStoreActivityFactory.intentForMediaSearch(this, intent));
    }

    /**
     * NEW_TASK combined with MULTIPLE_TASK opens settings in a new task even when one already
     * exists.
     */
    private void onShowSettings() {
        final Intent intent = SettingsActivity.getStartIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }

    /**
     * The album ASIN is required and the method returns quietly without it. The track ASIN is
     * optional and, when present, selects the track to auto-play. The flags replace any existing
     * task with the store page.
     */
    private void onShowAlbumDetail(final Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        final String albumAsin = bundle.getString("com.amazon.mp3.extra.ALBUM_ASIN");
        if (albumAsin == null) {
            return;
        }

        // Get the track ASIN if applicable (for auto-play)
        String trackAsin = bundle.getString("com.amazon.mp3.extra.AUTO_PLAY_TRACK_ASIN");

        Intent webViewIntent = HTMLStoreActivityFactory.getStartIntent(this,
                HTMLStoreActivityFactory.bundleForAlbum(albumAsin, trackAsin));
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        addReftagAndStartActivity(webViewIntent);
    }

    /**
     * Here the track ASIN is required and the album ASIN is optional. Note that bundleForTrack
     * takes the track first, the reverse of bundleForAlbum.
     */
    private void onShowTrackDetail(final Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        final String albumAsin = bundle.getString("com.amazon.mp3.extra.ALBUM_ASIN");
        final String trackAsin = bundle.getString("com.amazon.mp3.extra.TRACK_ASIN");
        if (trackAsin == null) {
            return;
        }

        final Intent webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(this,
                HTMLStoreActivityFactory.bundleForTrack(trackAsin, albumAsin));
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        addReftagAndStartActivity(webBrowserIntent);
    }

    /**
     * Now Playing opens only if the controller reports that it can play. Otherwise the request is
     * ignored.
     */
    private void onShowNowPlaying() {
        if (PlaybackControllerProvider.getController(ControlSource.NONE).canPlay()) {
            final Intent intent = LibraryActivityFactory.getIntentForContentUri(this, MediaProvider.NowPlaying.CONTENT_URI);
            startActivity(intent);
        }
    }

    /**
     * browseType is -1 when there are no extras or no BROWSE_TYPE. Only 0 selects bestselling
     * tracks, and every other value, including -1, shows bestselling albums. No CLEAR_TASK is
     * added here, unlike the detail screens.
     */
    private void onTopMusicBrowse(final Intent intent) {
        final Bundle bundle = intent.getExtras();
        final int browseType = (bundle != null) ? bundle.getInt("com.amazon.mp3.extra.BROWSE_TYPE", -1) : -1;
        final Intent webBrowserIntent;

        // browse type 0 means tracks
        if (browseType == 0) {
            webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(this, HTMLStoreActivityFactory.bundleForBestsellingTracks(null));
        } else {
            webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(this, HTMLStoreActivityFactory.bundleForBestsellingAlbums(null));
        }

        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addReftagAndStartActivity(webBrowserIntent);
    }

    /**
     * A missing extras bundle or campaign route ends the request silently.
     */
    private void onShowCampaignDetail(final Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        final String campainRoute = bundle.getString("com.amazon.mp3.extra.EXTRA_CAMPAIGN_ROUTE");
        if (campainRoute == null) {
            return;
        }

        final Intent webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(this,
                HTMLStoreActivityFactory.bundleForCampaignDetail(campainRoute));
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        addReftagAndStartActivity(webBrowserIntent);
    }

    /**
     * The fallback result is always the store home intent, returned unchanged for a host that
     * fails the locale check, an unknown type, or a missing or empty ID. For cplanding paths, type
     * and ID come from path segments 2 and 3, so at least four segments are needed. For example,
     * /x/cplanding/musician/ID123 gives type musician, renamed to artist, with ID ID123. Other
     * paths use the type and ASIN query parameters.
     */
    public static Intent onAnywhereBrowseIntent(final Context context, final Uri data) {
        Intent webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(context);

        // On a mismatched domain, give the user the default store home page
        if (!isMarketplaceLocaleMatched(data.getHost())) {
            return webBrowserIntent;
        }

        String type = null;
        String ID = null;

        if (data.getPath().contains("cplanding")) {
            List<String> pathSegments =  data.getPathSegments();

            if (pathSegments.size() > 3) {
                type = pathSegments.get(2);
                ID = pathSegments.get(3);

                if ("musician".equalsIgnoreCase(type)) {
                    type = "artist";
                }
            }
        } else {
            type = data.getQueryParameter("type");
            ID = data.getQueryParameter("ASIN");
        }

        if (type != null && ID != null && ID.length() != 0) {
            if ("track".equalsIgnoreCase(type)) { // means Track ASIN
                // A track ASIN opens a store search for the ASIN with search type 0, not a detail
                // page.
                webBrowserIntent = HTMLStoreActivityFactory.intentForSearch(context, HTMLStoreActivityFactory.bundleForSearchString(ID, 0));
                webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if ("song".equalsIgnoreCase(type)) { // means Track ASIN, but auto play song
                // A song opens the album view with no album ASIN and the ID as the track to
                // auto-play.
                webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(context, HTMLStoreActivityFactory.bundleForAlbum(null, ID));
            } else if ("album".equalsIgnoreCase(type)) { // means Album ASIN
                webBrowserIntent = HTMLStoreActivityFactory.getStartIntent(context, HTMLStoreActivityFactory.bundleForAlbum(ID, data.getQueryParameter("trackASIN")));
            } else if ("artist".equalsIgnoreCase(type)) { // means Artist/Musician ASIN
                webBrowserIntent = HTMLStoreActivityFactory.intentForSearch(context, HTMLStoreActivityFactory.bundleForSearchString(ID));
            }
        }
        return webBrowserIntent;
    }

    /**
     * The locale check is done here first so that a mismatched host shows a dialog instead of
     * quietly falling back to the store home page. The reftag attached is whatever an earlier
     * external-event intent stored on this instance, or null.
     */
    private void onAnywhereBrowse(final Intent intent) {
        final Uri data = intent.getData();

        if (!isMarketplaceLocaleMatched(data.getHost())) {
            HTMLStoreActivityFactory.startWithAnywhereLocaleMismatchDialog(this, data.getHost());
            return;
        }

        final Intent webBrowserIntent = onAnywhereBrowseIntent(this, data);
        addReftagAndStartActivity(webBrowserIntent);
    }

    private static boolean isMarketplaceLocaleMatched(final String host) {
        return (StoreUrls.isStoreDomain(host) || "mp3".equals(host));
    }

    /**
     * Nothing happens when the intent has no extras at all. A missing SEARCH_TYPE defaults to 0,
     * so SEARCH_STRING jazz alone searches with type 0. Only -1 or a null string blocks the
     * search.
     */
    private void onSearch(final Intent intent, final String packageName) {
        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        final int searchType = intent.getIntExtra("com.amazon.mp3.extra.SEARCH_TYPE", 0);
        final String searchString = intent.getStringExtra("com.amazon.mp3.extra.SEARCH_STRING");

        // a search type of -1 is invalid
        if ((searchString != null) && (searchType != -1)) {
            final Intent webBrowserIntent = HTMLStoreActivityFactory.intentForSearch(this,
                    HTMLStoreActivityFactory.bundleForSearchString(searchString, searchType));
            webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            webBrowserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            addReftagAndStartActivity(webBrowserIntent);
        }
    }

    /**
     * The search string must be non-empty; when it is, the cloud library screen in
     * MusicHomeActivity opens.
     */
    private void onLibrarySearch(final Intent intent) {
        final String q = intent.getStringExtra("com.amazon.mp3.extra.SEARCH_STRING");
        if (!TextUtils.isEmpty(q)) {
            final Intent libraryIntent = MusicHomeActivity.getStartIntent(this,
                    LastViewedScreenUtil.LastViewedSource.CLOUD,
                    LastViewedScreenUtil.LastViewedScreen.LIBRARY);
            startActivity(libraryIntent);
        }
    }

    /**
     * A last path segment such as ref=abc yields abc. Otherwise ?ref=xyz yields xyz, and with
     * neither the result is null. A bare ref= segment yields an empty string, which is non-null,
     * so the query parameter is not consulted.
     */
    public static String getReferrerName(final Uri uri) {
        // Build the referrer name... If the last path segment defines a reference name, we'll
        // use that; otherwise, we'll fall back to the "ref" query parameter.
        String referrerName = null;

        final String lastPathSegment = uri.getLastPathSegment();
        if (lastPathSegment != null && lastPathSegment.startsWith("ref=")) {
            referrerName = lastPathSegment.substring(4);
        }
        if (referrerName == null) {
            referrerName = uri.getQueryParameter("ref");
        }
        return referrerName;
    }

    /**
     * Adds the reftag to the intent and starts the activity.
     */
    private void addReftagAndStartActivity(Intent i) {
        // mReftag may be null, and the extra is then stored as null. Every intent started here is
        // also marked as an external launch.
        i.putExtra("com.amazon.mp3.extra.REFTAG", mReftag);
        i.putExtra("com.amazon.mp3.launch.EXTERNAL", true);
        startActivity(i);
    }
}
