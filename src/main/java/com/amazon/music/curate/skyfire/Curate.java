/*
 * Sets up and drives the library engine. The static block creates one MethodEngine shared
 * process-wide, and each instance wires its own template container plus lazily built network, sync
 * and local-skill engines onto it. Instances come from create, and their constructor also
 * publishes the bootstrap's style sheet, playback, subscription and network providers into static
 * fields, which the static getters return until releaseStaticProviders clears them. library
 * fetches methods on an IO thread and hands them to the method engine on the main thread. If
 * stopLoadingLibrary has run by then, it resets the instance instead.
 */
package com.amazon.music.curate.skyfire;

import CoreInterface.v1_0.Method;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.curate.provider.InternalProvider;
import com.amazon.music.curate.provider.NetworkProvider;
import com.amazon.music.curate.provider.PlaybackProvider;
import com.amazon.music.curate.provider.StyleSheetProvider;
import com.amazon.music.curate.provider.SubscriptionProvider;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.core.MethodEngine;
import com.amazon.music.curate.skyfire.local.LocalSkillService;
import com.amazon.music.curate.skyfire.local.SyncEngine;
import com.amazon.music.curate.skyfire.local.SyncScheduler;
import com.amazon.music.curate.skyfire.network.ClientInformationCache;
import com.amazon.music.curate.skyfire.network.NetworkEngine;
import com.amazon.music.curate.skyfire.views.TemplateContainer;
import com.amazon.music.curate.skyfire.views.TemplateEngine;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class Curate {
    private static final String TAG;
    private static final Logger logger;
    /**
     * Built once in the static block and registered under the simple class name; every instance
     * and the template engine share it.
     */
    private static final MethodEngine methodEngine;
    private static TemplateEngine templateEngine;
    private static AppDatabase appDatabase;
    private static NetworkEngine networkEngine;
    private static SyncEngine syncEngine;
    private static PlaybackProvider playbackStaticProvider;
    private static SharedPreferences sharedPreferences;
    private static SubscriptionProvider subscriptionStaticProvider;
    private static StyleSheetProvider styleSheetStaticProvider;
    private static NetworkProvider networkStaticProvider;
    private static LocalSkillService localSkillService;
    private final Context context;
    private TemplateContainer templateContainer;
    private CurateBootstrapProviders curateProviders;
    /**
     * Guards library: set when a load starts and cleared by stopLoadingLibrary. It is read on both
     * the IO thread and the main thread.
     */
    private boolean loadingLibrary;

    private Curate(final CurateBootstrapProviders curateBootstrapProviders) {
        this.context = curateBootstrapProviders.getContext();
        this.curateProviders = curateBootstrapProviders;
        final InternalProvider internalProvider = InternalProvider.Singleton.INSTANCE.get();
        final AppDatabase appDatabaseLocal = internalProvider.getDatabase();
        // Uses the database the internal provider already holds, otherwise asks it to provide one.
        // This runs on every construction, while the engines below are built only once.
        appDatabase = appDatabaseLocal != null ? appDatabaseLocal : internalProvider.provideDatabase(this.context);
        if (sharedPreferences == null) {
            // Created only on the first construction, from that instance's context and under the
            // TAG name; later instances reuse it.
            sharedPreferences = this.context.getSharedPreferences(TAG, Context.MODE_MULTI_PROCESS);
        }
        if (networkEngine == null) {
            // Built once from the first bootstrap's providers, and later instances share this
            // engine even when their providers differ.
            networkEngine = new NetworkEngine(methodEngine, ClientInformationCache.INSTANCE,
                    curateProviders.getAppDatabase(), curateProviders.getBuildInfoProvider(),
                    curateProviders.getDeviceInfoProvider(), curateProviders.getFeatureFlagProvider(),
                    curateProviders.getAuthProvider(), curateProviders.getCustomerMetadataProvider());
        }
        if (syncEngine == null) {
            syncEngine = new SyncEngine(methodEngine, appDatabase);
        }
        // templateEngine is already set because the static block runs before any constructor, and
        // each instance gets its own container.
        this.templateContainer = templateEngine.createTemplateContainer(curateBootstrapProviders);
        if (localSkillService == null) {
            localSkillService = new LocalSkillService(methodEngine);
        }
        // Runs last, so the statics point at this instance's providers and replace those of any
        // earlier instance.
        setStaticProviders();
    }

    public static Curate create(final CurateBootstrapProviders curateProviders) {
        return new Curate(curateProviders);
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static void onStart(final Context context) {
        CurateMethods.onStart(context);
    }

    public static void clearAppState(final Context context) {
        CurateMethods.clearAppState(context);
    }

    /**
     * Only resets the context-mapping last-sync marker in SyncScheduler; this call does not itself
     * run a sync.
     */
    public static void requestLibrarySync() {
        SyncScheduler.resetContextMappingTableLastSync();
    }

    public static PlaybackProvider getStaticPlaybackProvider() {
        return playbackStaticProvider;
    }

    public static void setPlaybackStaticProvider(final PlaybackProvider provider) {
        playbackStaticProvider = provider;
    }

    public static StyleSheetProvider getStaticStyleSheetProvider() {
        return styleSheetStaticProvider;
    }

    public static void setStyleSheetStaticProvider(final StyleSheetProvider provider) {
        styleSheetStaticProvider = provider;
    }

    public static SubscriptionProvider getSubscriptionStaticProvider() {
        return subscriptionStaticProvider;
    }

    public static void setSubscriptionStaticProvider(final SubscriptionProvider provider) {
        subscriptionStaticProvider = provider;
    }

    public static NetworkProvider getNetworkStaticProvider() {
        return networkStaticProvider;
    }

    public static void setNetworkStaticProvider(final NetworkProvider provider) {
        networkStaticProvider = provider;
    }

    /**
     * After this the four static getters return null until another instance is constructed or a
     * setter is called.
     */
    public static void releaseStaticProviders() {
        logger.debug("Release static CurateBootstrapProviders");
        styleSheetStaticProvider = null;
        playbackStaticProvider = null;
        subscriptionStaticProvider = null;
        networkStaticProvider = null;
    }

    /**
     * If the flag is cleared before the IO work starts, an empty list is emitted instead of a
     * fetch. Errors are only logged.
     */
    public void library() {
        loadingLibrary = true;
        Observable
                .create((Observable.OnSubscribe<List<Method>>) observer -> {
                    try {
                        final List<Method> curateMethods = new ArrayList<>();
                        // First check: skips the database and network work when stopLoadingLibrary
                        // ran before the IO thread got here.
                        if (loadingLibrary) {
                            curateMethods.addAll(CurateMethods.onLibraryFrontPageOpened(context, appDatabase, curateProviders));
                        }
                        observer.onNext(curateMethods);
                        observer.onCompleted();
                    } catch (final Exception e) {
                        observer.onError(e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Method>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        logger.error("failed to open library", e);
                    }

                    @Override
                    public void onNext(final List<Method> methods) {
                        // Second check, on the main thread: a stop that lands while the fetch runs
                        // discards the result and resets this instance.
                        if (loadingLibrary) {
                            methodEngine.handleMethods(templateContainer.getOwnerId(), methods);
                        } else {
                            logger.debug("Library loading has been stopped, resetting");
                            reset();
                        }
                    }
                });
    }

    /**
     * Does not cancel the subscription. The pending load reads the flag and then resets the
     * instance.
     */
    public void stopLoadingLibrary() {
        logger.debug("Stopped loading library");
        loadingLibrary = false;
    }

    /**
     * Runs synchronously on the caller's thread, unlike library, and ignores the loading flag.
     */
    public void recommendationsWidget(final String playlistId) {
        final List<Method> curateMethods = CurateMethods.fetchPlaylistRecommendations(context, curateProviders, playlistId);
        methodEngine.handleMethods(templateContainer.getOwnerId(), curateMethods);
    }

    private void setStaticProviders() {
        if (this.curateProviders != null) {
            styleSheetStaticProvider = this.curateProviders.getStyleSheetProvider();
            playbackStaticProvider = this.curateProviders.getPlaybackProvider();
            subscriptionStaticProvider = this.curateProviders.getSubscriptionProvider();
            networkStaticProvider = this.curateProviders.getNetworkProvider();
        }
    }

    /**
     * Resets and then drops the template container and bootstrap providers. The static engines and
     * static providers are left as they are.
     */
    private void reset() {
        if (templateContainer != null) {
            templateContainer.reset();
            templateContainer = null;
        }
        if (curateProviders != null) {
            curateProviders.reset();
            curateProviders = null;
        }
        logger.debug("TemplateContainer was reset");
        logger.debug("CurateProviders were reset");
    }

    static {
        // Runs at class load, before any constructor, so methodEngine and templateEngine exist
        // when the constructor needs them.
        TAG = "Curate";
        logger = LoggerFactory.getLogger(Curate.class.getSimpleName());
        methodEngine = new MethodEngine();
        templateEngine = new TemplateEngine(methodEngine);
        methodEngine.registerOwner(Curate.class.getSimpleName());
    }
}
