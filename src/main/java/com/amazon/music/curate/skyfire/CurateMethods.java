/*
 * Builds the lists of Method objects returned for app lifecycle and page events, and resets sync
 * time and database state on the background handler. For the library front page it picks between
 * two sources. It can fetch the context mapping from the service behind an empty template on the
 * "TEMPLATE" queue, or it can replay the mapping from the local database. When the database is
 * empty and the device is offline, it first seeds the database from a bundled asset. The service
 * error list removes that template and falls back to the database.
 */
package com.amazon.music.curate.skyfire;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import CoreInterface.v1_0.TemplateLaunchMode;

import MivaVio.v1_0.ImmutableDefaultTemplate;

import ValdeRen.v1_0.ImmutableSingleThreadedQueue;

import DrabeDex.v1_0.ImmutableCreateManagedContainerMethod;

import WeldeRio.v1_0.ImmutableRemoveTemplateMethod;

import Touch.CurateTemplateInterface.v1_0.OwnedContentAvailabilityClientInformation;

import android.content.Context;

import androidx.room.RoomDatabase;

import com.amazon.music.curate.Handlers;
import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.curate.provider.EndpointSettingsProvider;
import com.amazon.music.curate.provider.InternalProvider;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.local.LibraryContextTableRepository;
import com.amazon.music.curate.skyfire.local.ShowLibraryHomeSkill;
import com.amazon.music.curate.skyfire.local.SyncScheduler;
import com.amazon.music.curate.skyfire.network.FlexEventMetrics;
import com.amazon.music.curate.skyfire.network.InvokeHttpSkillMethod;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor;
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entrypoint for Creating Method
 */
public final class CurateMethods {
    private static final String TAG = CurateMethods.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);
    private static final String LIBRARY_HOME_SKILL_PATH = "/showLibraryHomeMobile";
    /**
     * The playlist id is appended exactly as given, with no encoding.
     */
    private static final String RECS_WIDGET_SKILL_BASE_PATH = "/showPlaylistRecommendations?playlistId=";
    /**
     * Only queues a reset of the last sync time and returns no methods; Collections.emptyList is
     * immutable, so a caller adding to it gets UnsupportedOperationException.
     */
    static List<Method> onStart(final Context context) {
        logger.debug("App start");
        resetLastSyncInBackground();
        return Collections.emptyList();
    }

    static List<Method> onUserSignedIn(final Context context) {
        logger.debug("New account, reset last sync time");
        resetLastSyncInBackground();
        return Collections.emptyList();
    }

    /**
     * The posted task resets the sync time and calls resetDatabaseInBackground, which posts a
     * second task, so the tables are cleared in a later task than the sync reset.
     */
    static void clearAppState(Context context) {
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            @Override
            public void run() {
                resetDatabaseInBackground();
                SyncScheduler.resetContextMappingTableLastSync();
                logger.debug("Clear all curate states and local data");
            }
        });
    }

    static List<Method> onUserSignedOut(final Context context) {
        // Clearing is only queued, so the tables may still hold the old account's data when this
        // method returns.
        clearAppState(context);
        logger.debug("Account removed, clear all tables");
        return Collections.emptyList();
    }

    static List<Method> onDeviceConfigurationChanged(final Context context) {
        // Returns a new mutable list, unlike the other lifecycle hooks, which return the immutable
        // empty list.
        return new ArrayList<>();
    }

    /**
     * Traced cases: initial and offline loads the asset and still takes the service branch,
     * because isInitialState alone selects it. Not initial, online and due to sync takes the
     * service branch. Not initial and offline, or online with no sync due, replays from the
     * database and records the PROCESSING latency leg.
     */
    static List<Method> onLibraryFrontPageOpened(final Context context, final AppDatabase database,
        final CurateBootstrapProviders bootstrapProviders) {
        final EndpointSettingsProvider endpointSettingsProvider = bootstrapProviders
            .getEndpointSettingsProvider();
        final String broker = endpointSettingsProvider.getCurrentOverrideId();
        final String marketplaceId = endpointSettingsProvider.getMarketPlaceId(context);
        final boolean isInitialState = SyncScheduler.isContextMappingEmpty(database);
        final boolean isNetworkConnected = bootstrapProviders.getNetworkProvider().isConnected();
        final boolean shouldSync = SyncScheduler.shouldSyncContextMappingTable();
        logger.debug("isInitialState = {}, isNetworkConnected = {}, shouldSync = {}",
            isInitialState,
            isNetworkConnected,
            shouldSync);
        if (isInitialState && !isNetworkConnected) {
            // Get context mapping data from asset file
            logger.debug("Context mapping records not found in DB, network not connected, load default asset file to DB as a fallback");
            // Runs before the method list is built, so the database is seeded before
            // onServiceError checks it below.
            loadDefaultTemplateToDB(context, database);
            FlexEventMetrics.sendEvent("curateFlexLibraryLoadDefaultTemplate",
                "Initial State and No Network", "");
        }

        final List<Method> methods = new ArrayList<>();
        // onServiceError is evaluated here, while the get arguments are built, not when a request
        // fails. Its removal method, any asset load and the database replay are therefore prepared
        // up front.
        if ((isNetworkConnected && shouldSync) || isInitialState) {
            // Calling default template to remove old contents and fetch from network
            methods.add(createDefaultTemplateMethod());
            // Get context mapping data from the skyfire service
            methods.add(InvokeHttpSkillMethod.get(
                CurateEndpoints.url(marketplaceId, broker),
                LIBRARY_HOME_SKILL_PATH,
                null,
                onServiceError(context, database),
                OwnedContentAvailabilityClientInformation.class.getCanonicalName()
            ));
            logger.debug("Loading from service");
        } else {
            // Load context mapping data from DB
            methods.addAll(new ShowLibraryHomeSkill(context).invoke());
            FlexEventMetrics.sendEvent("curateFlexLibraryLoadDatabase",
                "isNetworkConnected = " + isNetworkConnected + ", shouldSync = " + shouldSync, "");

            // Record the processing latency leg
            logger.debug("Loading from db, isNetworkConnected = {}, shouldSync ={} ",
                isNetworkConnected,
                shouldSync);
            // Tracked only on the database path; the service path records no leg here.
            LatencyTracker.INSTANCE.track(
                new LatencyEventDescriptor(LatencyTrackingLeg.PROCESSING, PageLoadLatencyCode.LIBRARY));
        }
        return methods;
    }

    private static void loadDefaultTemplateToDB(Context context, AppDatabase database) {
        String defaultTemplate = FileUtil.readAssetFile(context, "library_front_page_context_mapping");
        LibraryContextTableRepository.saveMappingsToDB(database, defaultTemplate);
    }

    static Method createDefaultTemplateMethod() {
        // Creating an empty template to remove old contents before loading from network
        final ImmutableDefaultTemplate defaultTemplate = ImmutableDefaultTemplate.builder()
            .launchMode(TemplateLaunchMode.standard)
            .build();
        // Shares the "TEMPLATE" queue id with the removal method built in onServiceError.
        return ImmutableCreateManagedContainerMethod.builder()
            .queue(templateQueue())
            .template(defaultTemplate)
            .build();
    }

    /**
     * Returns an empty mutable list when offline, so no request is made; otherwise it returns one
     * GET method. For example, playlistId "abc" gives the path
     * "/showPlaylistRecommendations?playlistId=abc". It uses the three-argument get, with no error
     * list or client information class.
     */
    static List<Method> fetchPlaylistRecommendations(final Context context, final CurateBootstrapProviders bootstrapProviders, String playlistId) {
        final boolean isNetworkConnected = bootstrapProviders.getNetworkProvider().isConnected();
        final List<Method> methods = new ArrayList<>();
        if (!isNetworkConnected) {
            logger.debug("Network not connected, cannot fetch Playlist Recommendations");
            return methods;
        }
        final EndpointSettingsProvider endpointSettingsProvider = bootstrapProviders
            .getEndpointSettingsProvider();
        final String broker = endpointSettingsProvider.getCurrentOverrideId();
        final String marketplaceId = endpointSettingsProvider.getMarketPlaceId(context);
        final String skillLocation = RECS_WIDGET_SKILL_BASE_PATH + playlistId;
        // Fetch playlist recommendations from the skyfire service
        methods.add(
            InvokeHttpSkillMethod.get(
                CurateEndpoints.url(marketplaceId, broker),
                skillLocation,
                null)
        );
        return methods;
    }

    /**
     * The template removal comes first and the database-backed methods last; the asset is loaded
     * only when the mapping table is empty.
     */
    private static List<Method> onServiceError(final Context context, AppDatabase database) {
        List<Method> methods = new ArrayList<>();
        methods.add(ImmutableRemoveTemplateMethod.builder().queue(templateQueue()).build());
        if (SyncScheduler.isContextMappingEmpty(database)) {
            // Get context mapping data from asset file
            logger.debug("Mapping records not found in DB, if not receiving response from Skyfire, load default asset file to DB as a fallback");
            loadDefaultTemplateToDB(context, database);
            FlexEventMetrics.sendEvent("curateFlexLibraryLoadDefaultTemplate",
                "No data found in DB, load default template", "");
        }
        // After failure to refresh the mapping table, load data from DB if possible
        methods.addAll(new ShowLibraryHomeSkill(context).invoke());
        return methods;
    }

    /**
     * Builds a new single-threaded queue on each call, identified by the id "TEMPLATE".
     */
    private static Queue templateQueue() {
        return ImmutableSingleThreadedQueue.builder()
            .id("TEMPLATE")
            .build();
    }

    private static Queue bootstrapQueue() {
        return ImmutableSingleThreadedQueue.builder().id("BOOTSTRAP").build();
    }

    private static void resetLastSyncInBackground() {
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            @Override
            public void run() {
                // Runs on the background handler, not on the caller's thread.
                SyncScheduler.resetContextMappingTableLastSync();
            }
        });
    }

    private static void resetDatabaseInBackground() {
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            @Override
            public void run() {
                InternalProvider handler = InternalProvider.Singleton.INSTANCE.get();
                // A missing provider or database skips the clear, but the log line below still
                // runs.
                RoomDatabase database = handler == null ? null : handler.getDatabase();
                if (database != null) {
                    database.clearAllTables();
                }
                logger.debug("Account removed, clear all tables");
            }
        });
    }
}
