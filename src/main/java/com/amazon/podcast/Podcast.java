/*
 * Wires the podcast feature into a host app around one shared static Engine. The static
 * initializer registers this class's owner id and builds the process-wide Templates, Playback,
 * taste collection, follow prompt and feature gates. Each construction from a Bootstrap
 * re-initializes those with its context, creates the remaining singletons once (downloads,
 * database, sync, client states, interaction core, skill service, bookmark) and overwrites the
 * provider references. The start methods then hand method lists to the engine under the template
 * list's owner id, or an invalid-marketplace alert when the launch flag is false. Because nearly
 * all state is static, the static getters reflect the latest construction, and clearAppState wipes
 * persisted and cached state.
 */
package com.amazon.podcast;

import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;

import SOAAppSyncInterface.v1_0.StartMethod;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;
import BrabeNix.v1_0.RemoveTemplateMethod;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.support.v4.media.session.PlaybackStateCompat;

import com.amazon.identity.platform.weblab.Weblab;
import com.amazon.music.media.playback.featuregate.Feature;
import com.amazon.music.platform.providers.AdvertisingPreferencesProvider;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.podcast.appsync.AppSync;
import com.amazon.podcast.bookmark.PodcastBookmark;
import com.amazon.podcast.bootstrap.Bootstrap;
import com.amazon.podcast.bootstrap.DownloadSettingsProvider;
import com.amazon.podcast.bootstrap.DynamicMessagingProvider;
import com.amazon.podcast.bootstrap.FragmentInfoProvider;
import com.amazon.podcast.bootstrap.NetworkSettingsProvider;
import com.amazon.podcast.bootstrap.SharingProvider;
import com.amazon.podcast.bootstrap.UserInfoProvider;
import com.amazon.podcast.caches.Caches;
import com.amazon.podcast.caches.diskcache.PodcastDiskCache;
import com.amazon.podcast.deeplinks.PodcastDeeplink;
import com.amazon.podcast.downloads.DownloadState;
import com.amazon.podcast.downloads.Downloads;
import com.amazon.podcast.downloads.Storage;
import com.amazon.podcast.external.car.CarModeUserPresetHandler;
import com.amazon.podcast.featureGates.FeatureGatePreferences;
import com.amazon.podcast.featureGates.FeatureGates;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.followPrompt.FollowPrompt;
import com.amazon.podcast.interaction.InteractionCore;
import com.amazon.podcast.media.playback.Playback;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.ptc.PodcastTasteCollection;
import com.amazon.podcast.skills.LocalSkillService;
import com.amazon.podcast.storage.PodcastRoomDatabase;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.downloadsTemplate.DownloadRefinementPreferences;
import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailClientState;
import com.amazon.podcast.views.savesTemplate.SaveRefinementPreferences;
import com.amazon.soa.core.Engine;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Podcast {
    private static final Logger logger = LoggerFactory.getLogger(Podcast.class.getSimpleName());
    /**
     * The simple class name serves as this class's engine owner id: it is registered in the static
     * initializer and used for network-triggered sync starts, restored playback methods and the
     * JumpBackIns, Follows and Saves initialization.
     */
    private static final String ownerId = Podcast.class.getSimpleName();

    /**
     * Created at class load, so it exists before any instance; every component built here shares
     * it.
     */
    private static final Engine engine = new Engine();
    private static final Templates templates;

    private static final Playback playback;

    private static FragmentInfoProvider fragmentInfoProvider;

    private static InteractionCore interactioncore;

    private static AppSync appsync;
    private static Downloads downloads;

    private static ClientStates clientStates;

    private static String ingressSource;
    private static UUID playbackInstanceId;
    private static boolean isAlertsDisabled;

    private static DownloadSettingsProvider downloadSettingsProvider;
    private static NetworkSettingsProvider networkSettingsProvider;
    private static AuthenticationProvider authenticationProvider;
    private static UserInfoProvider userInfoProvider;
    private static FeatureGateProvider featureGateProvider;
    private static DynamicMessagingProvider dynamicMessagingProvider;
    private static SharingProvider sharingProvider;
    private static DeviceInfoProvider deviceInfoProvider;
    private static BuildInfoProvider buildInfoProvider;
    private static AdvertisingPreferencesProvider advertisingPreferencesProvider;

    private static ConnectivityManager connectivityManager;
    private static ConnectivityManager.NetworkCallback networkCallback;
    private static PodcastBookmark podcastBookmark;

    /**
     * Neither bound is reassigned in this class, so the getters always return 95 percent and 15000
     * ms (15 seconds converted by TimeUnit).
     */
    private static Integer bookmarksUpperBoundPercentage = 95;
    private static Long bookmarksLowerBoundProgressMS = TimeUnit.SECONDS.toMillis(15);

    private static RuntimeStyleSheet runtimeStyleSheet;

    /**
     * Per-instance list whose owner id is registered with the engine in the constructor and
     * receives the start methods' lists.
     */
    private final TemplateList templateList;
    private final Context context;
    private static boolean isPlaybackUnificationEnabled;
    private static boolean isHarleyEnabled;
    private static Weblab.Treatment badgesOnBrowseHomeTreatment;

    private static NetworkRequest networkRequest;
    private static CarModeUserPresetHandler carModeUserPresetHandler;

    private static PodcastRoomDatabase database;
    /**
     * Overwritten by each construction, so it holds the owner id of the most recently created
     * template list.
     */
    private static String defaultOwnerId;

    private static String musicTerritory;
    private static UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;

    /**
     * Copied from the user info provider in the constructor; every start method checks it to
     * choose between a real start and the invalid-marketplace alert.
     */
    private static Boolean isPodcastLaunched;

    private static PodcastTasteCollection ptc;
    private static FollowPrompt followPrompt;
    private static FeatureGates featureGates;

    private static FeatureGatePreferences featureGatePreferences;

    //Playback should always resumes on launch unless its a deeplink flow
    private static Boolean isRestoringPlayback;

    private static LocalSkillService localSkillService;
    /**
     * Becomes true after the first construction posts the pending-download cleanup, so later
     * constructions skip it for the rest of the process.
     */
    private static boolean firstLaunch = false;
    /**
     * Guards the one-time initialization of the disk cache, caches, JumpBackIns, Follows and Saves
     * at the end of the constructor.
     */
    private static boolean isInitiated = false;

    static {
        engine.registerOwner(ownerId);

        templates = new Templates(engine);

        // The playback unification flag is read here, before Playback is constructed, and nothing
        // in this class re-reads it afterwards.
        setPlaybackUnificationFlag();

        playback = new Playback(engine);

        ptc = new PodcastTasteCollection(engine);

        followPrompt = new FollowPrompt(engine);

        featureGates = new FeatureGates(engine);
    }

    /**
     * Each call builds a new instance, which re-initializes the shared static components and
     * replaces the static provider references; see the constructor.
     */
    public static Podcast create(final Bootstrap bootstrap) {
        return new Podcast(bootstrap);
    }

    public static Engine getEngine() {
        return engine;
    }

    public static FragmentInfoProvider getFragmentInfoProvider() {
        return fragmentInfoProvider;
    }

    public static FeatureGatePreferences getFeatureGatePreferences() {
        return featureGatePreferences;
    }

    public static RuntimeStyleSheet getRuntimeStyleSheet() {
        return runtimeStyleSheet;
    }

    public static Playback getPlayback() {
        return playback;
    }

    public static Downloads getDownloads() { return downloads; }

    public static AppSync getAppSync() {
        return appsync;
    }

    public static Templates getTemplates() {
        return templates;
    }

    public static DownloadSettingsProvider getDownloadSettingsProvider() {
        return downloadSettingsProvider;
    }

    public static NetworkSettingsProvider getNetworkSettingsProvider() {
        return networkSettingsProvider;
    }

    public static AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public static String getIngressSource() {
        return ingressSource;
    }

    /**
     * Returns the conversion of whatever UUID was last passed to setPlaybackInstanceId; nothing in
     * this class assigns it otherwise.
     */
    public static String getPlaybackInstanceId() {
        return Strings.convertUUIDToString(playbackInstanceId);
    }

    public static void setPlaybackInstanceId(UUID newPlaybackInstanceId) {
        playbackInstanceId = newPlaybackInstanceId;
    }

    public static void setDisableAlerts(boolean disableAlerts) {
        isAlertsDisabled = disableAlerts;
    }

    public static boolean isAlertsDisabled() {
        return isAlertsDisabled;
    }

    /**
     * The database tables, sync data and storage directory are wiped asynchronously on the
     * background handler, so they may still be deleting when this returns. The in-memory,
     * preference and cache state after the post is cleared synchronously on the calling thread.
     * The singletons held in static fields (downloads, appsync, clientStates and others) are kept.
     */
    public static void clearAppState(final Context context) {
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            public void run() {
                AppSync.clearData(context);
                PodcastRoomDatabase.get(context).clearAllTables();

                Storage storage = new Storage(context);
                storage.deleteDirectory();
            }
        });

        playback.clear();
        UserPreferences.get(context).clear();
        Caches.INSTANCE.clear();
        UserPreferences.get(context).clear();
        PodcastDetailClientState.INSTANCE.clear(context);
        ptc.clear(context);
        followPrompt.clear(context);
        featureGates.clear();
        DownloadRefinementPreferences.INSTANCE.clear(context);
        SaveRefinementPreferences.INSTANCE.clear(context);
        // Stops reconnects from starting a sync after the state has been cleared.
        unRegisterNetworkCallback();
        contentViewCache.clearCache();
    }

    /**
     * Returns early if no callback was ever registered or it was already removed; nulling
     * networkCallback turns a second call into a no-op, while connectivityManager is kept.
     */
    public static void unRegisterNetworkCallback() {
        if (connectivityManager == null) {
            return;
        }

        if (networkCallback == null) {
            return;
        }

        connectivityManager.unregisterNetworkCallback(networkCallback);
        networkCallback = null;
    }

    /**
     * Each call replaces both static fields with a new manager lookup and a new callback. Every
     * onAvailable posts an app-sync StartMethod to the foreground handler with a one-second delay,
     * so each newly available network triggers a sync.
     */
    public static void registerNetworkCallback(Context context) {
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(final Network network) {
                Runnable syncRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The StartMethod goes on the APPSYNC single-threaded queue, which keeps
                        // it in order with other methods on that queue id.
                        Method startAppSync = StartMethod.builder()
                                .withQueue(Queues.appSync())
                                .build();

                        engine.handleMethod(ownerId, startAppSync);
                    }
                };

                // Sync after 1 second
                Handlers.INSTANCE.getForeground().postDelayed(syncRunnable, TimeUnit.SECONDS.toMillis(1));
            }
        };
        // A request built with the builder's default capabilities only, with no transport or
        // capability added.
        networkRequest = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
    }

    public static UserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }

    public static DynamicMessagingProvider getDynamicMessagingProvider() {
        return dynamicMessagingProvider;
    }

    public static DeviceInfoProvider getDeviceInfoProvider() {
        return deviceInfoProvider;
    }

    public static BuildInfoProvider getBuildInfoProvider() {
        return buildInfoProvider;
    }

    public static SharingProvider getSharingProvider() {
        return sharingProvider;
    }

    public static CarModeUserPresetHandler getCarModeUserPresetHandler() {
        return carModeUserPresetHandler;
    }

    public static AdvertisingPreferencesProvider getAdvertisingPreferencesProvider() {
        return advertisingPreferencesProvider;
    }

    public static String getMusicTerritory() {
        return musicTerritory;
    }

    public JumpBackIns getJumpBackIns() {
        return JumpBackIns.INSTANCE;
    }

    public Follows getFollows() { return Follows.INSTANCE;}

    public Saves getSaves() { return Saves.INSTANCE;}

    public static String getDefaultOwnerId() {
        return defaultOwnerId;
    }

    public static PodcastBookmark getPodcastBookmark() { return podcastBookmark; }

    /**
     * When the launch flag is false, only the invalid-marketplace alert is shown. Otherwise the
     * Harley flag is re-evaluated, the marketplace and territory are refreshed from the provider,
     * and the browse-start methods go to the engine under the template list's owner.
     */
    public void startBrowse() {
        if (!isPodcastLaunched) {
            engine.handleMethods(templateList.getOwnerId(), onInvalidMarketPlaceErrorMethods(context));
        } else {
            // Re-evaluated on every start, so a gate change made after construction takes effect
            // here.
            setHarleyEnabled();
            String marketplaceId = this.getUserInfoProvider().marketplaceId();

            musicTerritory = this.getUserInfoProvider().musicTerritory();

            engine.handleMethods(templateList.getOwnerId(), BootstrapMethods.onBrowseStarted(context, marketplaceId, context.getResources()));
        }
    }

    /**
     * Shares the launch-flag check with startBrowse. ingressSource is overwritten with LIBRARY,
     * replacing the deeplink source set at construction. The stored deeplink's source, or null
     * when no deeplink is stored, is passed along with the path.
     */
    public void startLibrary(final String deeplinkPath, final boolean isLibraryPodcastToggleSupported) {
        if (!isPodcastLaunched) {
            engine.handleMethods(templateList.getOwnerId(), onInvalidMarketPlaceErrorMethods(context));
        }
        else {
            setHarleyEnabled();
            ingressSource = PodcastDeeplink.Source.LIBRARY.name();

            musicTerritory = this.getUserInfoProvider().musicTerritory();
            // The toggle support flag is set on the template list before the library-start methods
            // are handled.
            templateList.setIsLibraryPodcastToggleSupported(isLibraryPodcastToggleSupported);
            String sourceString = clientStates.getDeeplinkInfo() != null ? clientStates.getDeeplinkInfo().getSource() : null;
            engine.handleMethods(templateList.getOwnerId(), BootstrapMethods.onLibraryStarted(context, deeplinkPath, sourceString));
        }
    }

    /**
     * Three outcomes when launched. First, a stored deeplink while not restoring starts playback
     * from the deeplink's URL and source. Second, when the podcast was last played and nothing is
     * playing, buffering or paused, the saved mini-player restore methods are replayed. Otherwise
     * nothing happens.
     */
    public void startPlayback() {
        if (!isPodcastLaunched) {
            engine.handleMethods(templateList.getOwnerId(), onInvalidMarketPlaceErrorMethods(context));
        } else {
            setHarleyEnabled();
            String marketplaceId = getUserInfoProvider().marketplaceId();
            musicTerritory = getUserInfoProvider().musicTerritory();
            // clientStates outlives a single construction, so a deeplink from an earlier bootstrap
            // can still be present; the restoring check keeps it from being used on a restore
            // launch.
            if(clientStates.getDeeplinkInfo() != null && !isRestoringPlayback) {
                String sourceString = clientStates.getDeeplinkInfo().getSource();
                String urlString = clientStates.getDeeplinkInfo().getUrl();
                engine.handleMethods(templateList.getOwnerId(), BootstrapMethods.onPlaybackStarted(context, marketplaceId, urlString, sourceString));
            }
            else if(playback.isPodcastLastPlayed() && !podcastPlayingOrBufferingOrPaused()) {
                List<Method> restorePlaybackMethodsList = playback.readRestoreMiniPlayerMethods();
                // A null or empty restore list leaves playback untouched and the restoring flag
                // unset.
                if(restorePlaybackMethodsList!= null && !restorePlaybackMethodsList.isEmpty()) {
                    // The flag is set before the engine receives the restore methods, and the list
                    // is sent under this class's owner id rather than the template list's owner.
                    playback.setRestoringPlayback(true);
                    engine.handleMethods(ownerId, restorePlaybackMethodsList);
                }
            }
        }
    }

    /**
     * Builds a single-use alert whose OK button runs no methods, followed by a template removal.
     * Both methods go on the TEMPLATE queue, so the removal is ordered after the alert is created
     * and bound.
     */
    private static List<Method> onInvalidMarketPlaceErrorMethods(final Context context) {

        Resources r = context.getResources();

        PositiveButtonElement button = PositiveButtonElement.builder()
                .withOnItemSelected(Collections.<Method>emptyList())
                .withText(r.getString(R.string.podcast_alert_ok))
                .build();

        final AlertTemplate alert = AlertTemplate.builder()
                .withTitle(r.getString(R.string.podcast_invalid_market_place_title))
                .withSubtitle(r.getString(R.string.podcast_invalid_market_place_desc_generic))
                .withPositiveButton(button)
                .withLaunchMode("singleUse")
                .build();

        return Arrays.asList(
                // Set the alert
                CreateAndBindTemplateMethod.builder()
                        .withForced(false)
                        .withQueue(Queues.template())
                        .withTemplate(alert)
                        .withScreenMode("standard")
                        .build(),
                // Remove this view after alert
                RemoveTemplateMethod.builder()
                        .withQueue(Queues.template())
                        .build());
    }

    /**
     * Read from Playback's current media on every call; nothing is cached here.
     */
    public static String getMediaId() {
        return playback.getMedia().mediaId();
    }

    public static String getMediaCollectionId() {
        return playback.getMedia().mediaCollectionId();
    }

    private Podcast(final Bootstrap bootstrap) {
        context = bootstrap.getContext();

        // Read first because it decides below whether the bootstrap deeplink is stored in client
        // state, and it is also passed to the template list.
        isRestoringPlayback = bootstrap.isRestoringPlayback();

        // These four components were built in the static initializer and are re-initialized with
        // the new context on every construction.
        playback.init(context);

        ptc.init(context);

        followPrompt.init(context);

        featureGates.init(context);

        // Null-guarded components are built once per process from the first construction's
        // context; later contexts do not reach them.
        if (Podcast.downloads == null) {
            Podcast.downloads = new Downloads(engine, context);
        }

        if (database == null) {
            database = PodcastRoomDatabase.get(context);
        }

        // On the first construction only, download rows left in the in-progress or queued state
        // are deleted.
        if(!firstLaunch) {
            clearPendingDownloads();
        }

        // AppSync needs the database, which is why the database is obtained before it.
        if (Podcast.appsync == null) {
            Podcast.appsync = new AppSync(engine, context, database);
        }

        // ClientStates is built from appsync, so it must follow it.
        if (clientStates == null) {
            clientStates = new ClientStates(appsync, context);
        }

        PodcastDeeplink bootstrapDeeplink = bootstrap.getDeeplink();
        // During a restore the stored deeplink is left as it was, and a new bootstrap deeplink is
        // ignored.
        if(!isRestoringPlayback) {
            clientStates.setDeeplinkInfo(bootstrapDeeplink);
        }

        // Built with the first bootstrap's providers; providers from later bootstraps are not
        // passed to it.
        if (Podcast.interactioncore == null) {
            Podcast.interactioncore = new InteractionCore(engine, context, clientStates, bootstrap.getUserInfoProvider(), bootstrap.getAuthenticationInfoProvider(), bootstrap.getDeviceInfoProvider(), bootstrap.getBuildInfoProvider());
        }

        if (localSkillService == null) {
            localSkillService = new LocalSkillService(context, engine, database);
        }

        if (podcastBookmark == null) {
            podcastBookmark = new PodcastBookmark(context);
        }

        // Unlike the null-guarded singletons, every provider reference is replaced on each
        // construction, so the static getters return the latest bootstrap's providers.
        downloadSettingsProvider = bootstrap.getDownloadSettingsProvider();

        networkSettingsProvider = bootstrap.getNetworkSettingsProvider();

        authenticationProvider = bootstrap.getAuthenticationInfoProvider();

        userInfoProvider = bootstrap.getUserInfoProvider();

        dynamicMessagingProvider = bootstrap.getDynamicMessagingProvider();

        deviceInfoProvider = bootstrap.getDeviceInfoProvider();

        buildInfoProvider = bootstrap.getBuildInfoProvider();

        sharingProvider = bootstrap.getSharingProvider();

        carModeUserPresetHandler = bootstrap.getCarModeUserPresetHandler();

        advertisingPreferencesProvider = bootstrap.getAdvertisingPreferencesProvider();

        // The context must be set before createTemplateList is called below.
        templates.setApplicationContext(context);

        featureGateProvider = bootstrap.getFeatureGateProvider();
        fragmentInfoProvider = bootstrap.getFragmentInfoProvider();

        //Initialise featureGatePreferences
        featureGatePreferences = new FeatureGatePreferences(context);

        // Only the first call creates the style sheet; later contexts are ignored.
        initializeRuntimeStyleSheet(context);

        templateList = templates.createTemplateList(context, bootstrap.getActionBarProvider(), fragmentInfoProvider, isRestoringPlayback);

        // Each new template list's owner is registered with the engine, and it becomes the owner
        // for the start methods of this instance.
        defaultOwnerId = templateList.getOwnerId();
        engine.registerOwner(defaultOwnerId);

        // ingressSource is the bootstrap deeplink's source, or null when there is no deeplink.
        if(bootstrapDeeplink == null) ingressSource = null;
        else ingressSource = bootstrap.getDeeplink().getSource();

        isPodcastLaunched = userInfoProvider.isPodcastLaunched();

        // Evaluated once per construction; startBrowse does not re-evaluate it.
        setBadgesOnBrowseHomeEnabled();

        musicTerritory = this.getUserInfoProvider().musicTerritory();

        // Runs once per process; later constructions reuse these singletons unchanged.
        if(!isInitiated) {
            PodcastDiskCache.INSTANCE.init(context);

            Caches.INSTANCE.init(engine);

            JumpBackIns.INSTANCE.init(context, engine, ownerId);

            Follows.INSTANCE.init(context, engine, ownerId);

            Saves.INSTANCE.init(context, engine, ownerId);

            isInitiated = true;
        }
    }

    /**
     * The deletions run later on the background handler, but firstLaunch is set at once on the
     * calling thread, so a second construction never posts them again even while they are pending.
     */
    private void clearPendingDownloads() {
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            public void run() {
                database.downloadsDao().deleteAllContainingState(DownloadState.IN_PROGRESS.getValue());
                database.downloadsDao().deleteAllContainingState(DownloadState.QUEUED.getValue());
            }
        });

        firstLaunch = true;
    }

    /**
     * Any of these three states counts as active playback, and startPlayback then skips the
     * restore.
     */
    private boolean podcastPlayingOrBufferingOrPaused() {
        return playback.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING
                || playback.getPlaybackState() == PlaybackStateCompat.STATE_BUFFERING
                || playback.getPlaybackState() == PlaybackStateCompat.STATE_PAUSED;
    }

    public static Integer getBookmarksUpperBoundPercentage()
    {
        return bookmarksUpperBoundPercentage;
    }

    public static Long getBookmarksLowerBoundProgressMS()
    {
        return bookmarksLowerBoundProgressMS;
    }

    public static ClientStates getClientState() {
        return clientStates;
    }

    // Indicates if we are in fireos
    public static boolean isFireOS()
    {
        // True only if the named class can be loaded through Class.forName; any
        // ClassNotFoundException yields false.
        try {
            Class.forName("com.amazon.mp3.FireOSApplication");
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    /**
     * Creates the style sheet only on the first call, so it keeps the first context passed in.
     */
    public static void initializeRuntimeStyleSheet(Context context) {
        if (runtimeStyleSheet == null) {
            runtimeStyleSheet = new RuntimeStyleSheet(context);
        }
    }

    /**
     * Both gates must be enabled; for example, the override on with the weblab off gives false.
     * The result is cached in the static field that isHarleyEnabled returns.
     */
    public static void setHarleyEnabled() {
        boolean isHarleyEnabledOverrideTreatment = PodcastFeatureGating.PODCAST_ON_HARLEY.isEnabled();
        boolean isHarleyEnabledWeblabTreatment = PodcastFeatureGating.PODCAST_ON_HARLEY_WEBLAB.isEnabled();
        isHarleyEnabled = isHarleyEnabledOverrideTreatment && isHarleyEnabledWeblabTreatment;
        logger.debug("HarleyPodcastPlayer: isHarleyEnabled = " + isHarleyEnabled);
    }

    /**
     * T2 is checked after T1, so T2 wins when both gates are on. When neither is on, the previous
     * value is kept, which is null until one was set.
     */
    private static void setBadgesOnBrowseHomeEnabled() {
        if(PodcastFeatureGating.PODCAST_BADGING_ON_BH_T1.isEnabled()) {
            badgesOnBrowseHomeTreatment = Weblab.Treatment.T1;
        }
        if(PodcastFeatureGating.PODCAST_BADGING_ON_BH_T2.isEnabled()) {
            badgesOnBrowseHomeTreatment = Weblab.Treatment.T2;
        }
    }

    public static Weblab.Treatment getBadgesOnBrowseHomeTreatment() {
        return badgesOnBrowseHomeTreatment;
    }

    public static boolean isHarleyEnabled() {
        return isHarleyEnabled;
    }

    public static boolean isPlaybackUnificationEnabled() {
        return isPlaybackUnificationEnabled;
    }

    private static void setPlaybackUnificationFlag() {
        // Evaluated only from the static initializer, so the flag is fixed at class load.
        isPlaybackUnificationEnabled = Feature.podcast_playback_unification.isEnabled();
        logger.debug("PodcastPlaybackUnification: Playback Unification Feature flag = " + isPlaybackUnificationEnabled);
    }
}
