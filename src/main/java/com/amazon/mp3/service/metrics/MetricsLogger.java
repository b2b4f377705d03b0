/*
 * Collects the app's metric-reporting entry points as static methods that turn UI, sync, download,
 * deeplink and playback facts into MTS events and hand them to the shared manager from
 * MetricsHolder, usually through sendEvent. Most methods simply build an event from their
 * arguments. The exceptions are the two deluxe start timestamps, which pair an initiated call with
 * a later terminated call, and a lazily created debug-mode object shared by the enable, disable
 * and state methods. Nanosecond durations are rounded to milliseconds before they go on events,
 * and several events carry the current content and sub-content subscription modes.
 */
package com.amazon.mp3.service.metrics;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.service.error.CirrusError;
import com.amazon.mp3.service.metrics.mts.ContentSubscriptionModeHelper;
import com.amazon.mp3.service.metrics.mts.MusicClientInfoProvider;
import com.amazon.mp3.service.metrics.mts.MusicDeviceInfoProvider;
import com.amazon.mp3.service.metrics.mts.MusicEventDataProvider;
import com.amazon.mp3.service.metrics.mts.events.ReportCirrusErrorEvent;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MetricsUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.curate.provider.EntityType;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.MTSEventHandler;
import com.amazon.music.metrics.mts.android.MTSDebugMode;
import com.amazon.music.metrics.mts.android.MetricsFilePathUtil;
import com.amazon.music.metrics.mts.android.StorageNotAvailableException;
import com.amazon.music.metrics.mts.event.definition.clientinfo.ClientInfoEvent;
import com.amazon.music.metrics.mts.event.definition.deeplink.DeeplinkInteractionEvent;
import com.amazon.music.metrics.mts.event.definition.deluxe.DeluxeBookletReadingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.deluxe.DeluxeBookletReadingTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.deluxe.DeluxeVideoStreamingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.deluxe.DeluxeVideoStreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.deviceInfo.DeviceInfoEvent;
import com.amazon.music.metrics.mts.event.definition.download.LocalDownloadRefusedEvent;
import com.amazon.music.metrics.mts.event.definition.download.PlaylistDownloadedEvent;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;
import com.amazon.music.metrics.mts.event.definition.lyrics.LyricsViewedNowPlayingEvent;
import com.amazon.music.metrics.mts.event.definition.prime.ClickedAddContentEvent;
import com.amazon.music.metrics.mts.event.definition.prime.PrimeConcurrentMusicDialogEvent;
import com.amazon.music.metrics.mts.event.definition.prime.PrimeConcurrentMusicResponseEvent;
import com.amazon.music.metrics.mts.event.definition.refer.InvalidReferrerException;
import com.amazon.music.metrics.mts.event.definition.refer.ReferredByExternalAppEvent;
import com.amazon.music.metrics.mts.event.definition.store.Campaign;
import com.amazon.music.metrics.mts.event.definition.store.ClickedOnCampaignEvent;
import com.amazon.music.metrics.mts.event.definition.store.ClickedOnStoreLinkEvent;
import com.amazon.music.metrics.mts.event.definition.sync.IncrementalSyncFinishedEvent;
import com.amazon.music.metrics.mts.event.definition.sync.InitialSyncFinishedEvent;
import com.amazon.music.metrics.mts.event.definition.thirdPartyVoice.ThirdPartyVoiceSearchEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;
import com.amazon.music.metrics.mts.event.definition.upsell.ConcurrencyUpsellOneClickViewEvent;
import com.amazon.music.metrics.mts.event.definition.upsell.ConcurrencyUpsellViewEvent;
import com.amazon.music.metrics.mts.event.definition.upsell.EligibilityCheckRequestedEvent;
import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.mts.event.types.LinkType;
import com.amazon.music.metrics.mts.event.types.LyricsViewType;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.StreamingConcurrencyResponse;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ViewType;
import com.amazon.music.platform.data.subscription.NoSubscriptionTracking;
import com.amazon.music.subscription.BrowseMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Static-only utility; the private constructor stops instantiation, so all state lives in the
 * static fields below.
 */
public final class MetricsLogger {

    private static final String TAG = "MetricsLogger";
    /**
     * One millisecond expressed in nanoseconds (1,000,000); its half (500,000) is the rounding
     * offset used by convertToMilliseconds.
     */
    private static final long NANO_SECONDS_PER_MILLISECOND = TimeUnit.MILLISECONDS.toNanos(1);
    private static final long NANO_SECONDS_PER_HALF_MILLISECOND = NANO_SECONDS_PER_MILLISECOND / 2;

    /**
     * Created on first use by getDebugMode and then reused, so enabling, disabling and querying
     * debug logging all act on the same object.
     */
    private static MTSDebugMode sDebugMode;

    /**
     * Start time of the current booklet reading session from System.nanoTime, or -1 when none is
     * open. The class holds one value for the whole process, so a second initiated call before
     * completion overwrites the first start.
     */
    private static long sDeluxeBookletStartTimeNanoSeconds = -1;
    /**
     * Same single-slot pattern as the booklet timer, but for deluxe video streaming; set by
     * deluxeVideoStreamingInitiated and reset to -1 by deluxeVideoStreamingTerminated.
     */
    private static long sDeluxeVideoStartTimeNanoSeconds = -1;

    private MetricsLogger() {}

    /**
     * Calls the metrics manager's sign-out handler rather than a dedicated upload call. Callers
     * get whatever that handler does with queued events.
     */
    public static void forceUploadMetrics() {
        MetricsHolder.getManager().handleSignout();
    }

    /**
     * Sends the store-link event and also records the library-to-store-search user action with
     * UxMetricsLogger, so one click feeds both reporting paths.
     */
    public static void clickedOnStoreLink(final StoreLinkType linkType) {
        sendEvent(new ClickedOnStoreLinkEvent(linkType));
        UxMetricsLogger.registerUserAction(UxMetricsLogger.UserAction.LIBRARY_TO_STORE_SEARCH);
    }

    /**
     * Builds the client info event from a provider bound to the context and cold-start flag. It
     * adds the central device type when one is stored, then sends the event.
     */
    public static void clientInfo(final Context context, final String appIdentity, final boolean isAppColdStart,
            final boolean areNotificationsEnabled) {
        ClientInfoEvent clientInfoEvent = new ClientInfoEvent(new MusicClientInfoProvider(context, isAppColdStart),
                appIdentity, null, areNotificationsEnabled);

        addCentralDeviceType(context, clientInfoEvent);
        sendEvent(clientInfoEvent);
    }

    public static void deviceInfo(final Context context) {
        sendEvent(new DeviceInfoEvent(new MusicDeviceInfoProvider(context)));
    }

    /**
     * Reads the central device type from account credential storage and attaches it as a
     * "centralDeviceType" attribute. TextUtils.isEmpty is true for both null and "", so the
     * attribute is left off entirely instead of being sent blank.
     */
    private static void addCentralDeviceType(final Context context, final ClientInfoEvent clientInfoEvent) {
        final String centralDeviceType = AccountCredentialStorage.get(context).getCentralDeviceType();
        if (!TextUtils.isEmpty(centralDeviceType)) {
            clientInfoEvent.addAttribute("centralDeviceType", centralDeviceType);
        }
    }

    /**
     * Rounds half-up instead of truncating. For example, 1,499,999 ns plus 500,000 gives
     * 1,999,999, which truncates to 1 ms, while 1,500,000 ns plus 500,000 gives exactly 2,000,000,
     * which is 2 ms.
     */
    private static long convertToMilliseconds(final long nanoSeconds) {
        // Adding 500 microseconds before truncating back to milliseconds
        // will ensure proper rounding.
        return TimeUnit.NANOSECONDS.toMillis(nanoSeconds + NANO_SECONDS_PER_HALF_MILLISECOND);
    }

    /**
     * Takes the sync duration in nanoseconds and reports it rounded to milliseconds.
     */
    public static void incrementalSync(final long nanoSeconds) {
        final long millSeconds = convertToMilliseconds(nanoSeconds);
        // A CirrusInvalidDataException raised while creating or sending the event does not
        // propagate. Its message is reported as an invalid-data Cirrus error instead, so callers
        // never see the exception.
        try {
            sendEvent(new IncrementalSyncFinishedEvent(millSeconds));
        } catch (CirrusInvalidDataException e) {
            sendDataErrorToCirrus(e.getMessage());
        }
    }

    /**
     * Like incrementalSync, but on success it also logs the FIRST_CLOUD_SYNC UX metric.
     */
    public static void initialSync(final long nanoSeconds) {
        final long millSeconds = convertToMilliseconds(nanoSeconds);
        try {
            sendEvent(new InitialSyncFinishedEvent(millSeconds));
            // Runs only after sendEvent returns without throwing. It receives the raw nanosecond
            // value, not the rounded milliseconds sent on the MTS event.
            UxMetricsLogger.logMetric(UxMetricsLogger.Metric.FIRST_CLOUD_SYNC, nanoSeconds);
        } catch (CirrusInvalidDataException e) {
            sendDataErrorToCirrus(e.getMessage());
        }
    }

    public static void localDownloadRefused() {
        sendEvent(new LocalDownloadRefusedEvent());
    }

    /**
     * Records the start time before sending the initiated event. deluxeBookletReadingCompleted
     * measures its duration from this stored value.
     */
    public static void deluxeBookletReadingInitiated(final String asin, final String luid) {
        sDeluxeBookletStartTimeNanoSeconds = System.nanoTime();
        sendEvent(new DeluxeBookletReadingInitiatedEvent(luid, asin));
    }

    /**
     * Expects deluxeBookletReadingInitiated to have run first. The duration is the current
     * nanoTime minus the stored start, rounded to milliseconds. Example: a start of 10,000,000,000
     * ns and a now of 13,250,400,000 ns gives 3,250,400,000 ns, which reports as 3250 ms.
     */
    public static void deluxeBookletReadingCompleted(final String asin, final String luid) {
        final long durationNanoSeconds = System.nanoTime() - sDeluxeBookletStartTimeNanoSeconds;
        final long durationMilliseconds = convertToMilliseconds(durationNanoSeconds);
        sendEvent(new DeluxeBookletReadingTerminatedEvent(luid, asin, durationMilliseconds));
        // Clears the start so the slot reads as "no session open" until the next initiated call.
        sDeluxeBookletStartTimeNanoSeconds = -1;
    }

    /**
     * Stores the video start time for deluxeVideoStreamingTerminated, mirroring the booklet timer.
     */
    public static void deluxeVideoStreamingInitiated(final String asin, final String luid) {
        sDeluxeVideoStartTimeNanoSeconds = System.nanoTime();
        sendEvent(new DeluxeVideoStreamingInitiatedEvent(luid, asin));
    }

    /**
     * Expects deluxeVideoStreamingInitiated to have run first. It computes the elapsed time from
     * the stored start and rounds it half-up to milliseconds.
     */
    public static void deluxeVideoStreamingTerminated(final String asin, final String luid) {
        final long durationNanoSeconds = System.nanoTime() - sDeluxeVideoStartTimeNanoSeconds;
        final long durationMilliseconds = convertToMilliseconds(durationNanoSeconds);
        sendEvent(new DeluxeVideoStreamingTerminatedEvent(luid, asin, durationMilliseconds));
        // Resets the video start so a later terminated call is not paired with this session's
        // start.
        sDeluxeVideoStartTimeNanoSeconds = -1;
    }

    /**
     * InvalidReferrerException is declared rather than caught here, so callers must handle a
     * referrer the event rejects.
     */
    public static void referredByExternalApp(final String referrerIdentity) throws InvalidReferrerException {
        sendEvent(new ReferredByExternalAppEvent(referrerIdentity));
    }

    /**
     * Playlist downloads carry the current subscription modes, plus entity attributes that mark
     * the ID as a catalog playlist ASIN.
     */
    public static void primePlaylistDownloaded(final String playlistAsin) {
        final MTSEvent playlistDownloadedEvent =
                new PlaylistDownloadedEvent(playlistAsin,
                                            retrieveContentSubscriptionMode(),
                                            retrieveSubContentSubscriptionMode());

        playlistDownloadedEvent.addAttribute("entityType",
                                             EntityType.CATALOG_PLAYLIST.name());
        // Stores the metric value of the ASIN id type rather than the enum itself.
        playlistDownloadedEvent.addAttribute("entityIdType",
                                             EntityIdType.ASIN.getMetricValue());
        sendEvent(playlistDownloadedEvent);
    }

    /**
     * Same event as primePlaylistDownloaded, but for a user playlist identified by its custom
     * object id.
     */
    public static void userPlaylistDownloaded(final String customObjectId) {
        final MTSEvent event = new PlaylistDownloadedEvent(customObjectId,
                                                           retrieveContentSubscriptionMode(),
                                                           retrieveSubContentSubscriptionMode());
        event.addAttribute("entityType", EntityType.USER_PLAYLIST.name());
        event.addAttribute("entityIdType", EntityIdType.CD_OBJECT_ID);
        sendEvent(event);
    }

    public static void userClickedonCampaign(final Campaign campaign) {
        sendEvent(new ClickedOnCampaignEvent(campaign));
    }

    /**
     * If the track is owned, the subscription modes come from NoSubscriptionTracking rather than
     * the account's current modes. Ownership decides which subscription tracking applies.
     */
    public static void lyricsViewedFromNowPlaying(final String asin, final boolean isOwned,
            final LyricsViewType lyricsViewType, final long durationMilliseconds, int viewedCount) {
        sendEvent(new LyricsViewedNowPlayingEvent(
                asin,
                getContentSubscriptionModeForLyricsViewed(isOwned),
                getSubContentSubscriptionModeForLyricsViewed(isOwned),
                viewedCount,
                lyricsViewType,
                durationMilliseconds));
    }

    /**
     * Chooses the main subscription mode: the no-subscription value for owned content, otherwise
     * the value from ContentSubscriptionModeHelper.
     */
    private static String getContentSubscriptionModeForLyricsViewed(final boolean isOwned) {
        return isOwned ? new NoSubscriptionTracking().contentSubscriptionMode() :
                retrieveContentSubscriptionMode();
    }

    /**
     * Counterpart for the sub-mode. It may return null, as the annotation marks.
     */
    @Nullable
    private static String getSubContentSubscriptionModeForLyricsViewed(final boolean isOwned) {
        return isOwned ? new NoSubscriptionTracking().subContentSubscriptionMode() :
                retrieveSubContentSubscriptionMode();
    }

    public static void primeConcurrentMusicDialog(final String conflictingDeviceName) {
        sendEvent(new PrimeConcurrentMusicDialogEvent(conflictingDeviceName));
    }

    public static void primeConcurrentMusicResponse(final String conflictingDeviceName,
            final StreamingConcurrencyResponse response) {
        sendEvent(new PrimeConcurrentMusicResponseEvent(conflictingDeviceName, response));
    }

    /**
     * Picks the selection source from the current browse mode: PRIME gives PRIME_PLAYLIST, and any
     * other mode gives UNLIMITED_PLAYLIST. The catalog playlist ASIN is the source id. A new
     * BrowseMode is built on each call from the account singleton and feature flags.
     */
    public static void clickedAddPrimeContentFromCatalogPlaylist(final LinkType addLinkType,
            final String assetAsin, final String catalogPlaylistAsin) {
        clickedAddPrimeContent(addLinkType, assetAsin, new BrowseMode(AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider()).getBrowseMode()
                        .equals(BrowseMode.Mode.PRIME) ? SelectionSourceType.PRIME_PLAYLIST
                                : SelectionSourceType.UNLIMITED_PLAYLIST,
                catalogPlaylistAsin);
    }

    /**
     * Convenience overload that fixes the resource type to CLOUD_PLAYER.
     */
    public static void clickedAddPrimeContent(final LinkType addLinkType, final String assetAsin,
                                              final SelectionSourceType sourceType,
                                              final String sourceId) {
        clickedAddPrimeContent(addLinkType, assetAsin, sourceType, sourceId, ResourceType.CLOUD_PLAYER);
    }

    /**
     * Full form. It wraps source type and id in a SelectionSourceInfo and stamps the event with
     * the current content and sub-content subscription modes.
     */
    public static void clickedAddPrimeContent(final LinkType addLinkType, final String assetAsin,
            final SelectionSourceType sourceType, final String sourceId,
            final ResourceType resourceType) {
        sendEvent(new ClickedAddContentEvent(addLinkType, assetAsin, new SelectionSourceInfo(
                sourceType, sourceId), resourceType, retrieveContentSubscriptionMode(),
                retrieveSubContentSubscriptionMode()));
    }

    /**
     * Reports through ReportCirrusErrorEvent.trackEvent instead of sendEvent, always with the
     * INVALID_DATA_ERROR code and the given description.
     */
    public static void sendDataErrorToCirrus(final String errorDescription) {
        new ReportCirrusErrorEvent(CirrusError.INVALID_DATA_ERROR, errorDescription).trackEvent();
    }

    /**
     * Single funnel to the metrics manager used by most methods here; a few others call
     * handleEvent directly with the same effect.
     */
    public static void sendEvent(final MTSEvent event) {
        MetricsHolder.getManager().handleEvent(event);
    }

    /**
     * Synchronized so concurrent first callers cannot create two MTSDebugMode instances. Without
     * it, enable and disable could act on different objects.
     */
    private static synchronized MTSDebugMode getDebugMode() {
        if (sDebugMode == null) {
            sDebugMode = new MTSDebugMode();
        }
        return sDebugMode;
    }

    /**
     * Flip on debug mode and start piping metrics to a log file.
     * @param context valid Context to pull metadata from.
     * @throws StorageNotAvailableException if there is no accessible shared storage device available
     */
    public static void enableDebugLogging(Context context) throws StorageNotAvailableException {
        // The handler is built from an event data provider that uses the platform name from app
        // capabilities, and a file configuration for the default debug metrics path. It is then
        // registered with the shared manager.
        final MTSDebugMode debugMode = getDebugMode();
        final String platformName = AmazonApplication.getCapabilities().getPlatformName();
        final MTSEventHandler debugMetricHandler = debugMode.buildMTSDebugHandler(
                new MusicEventDataProvider(context, platformName),
                debugMode.buildDebugFileConfig(MetricsFilePathUtil.getDefaultDebugMetricsPath()));
        debugMode.enableDebugMode(MetricsHolder.getManager(), debugMetricHandler);
    }

    /**
     * Overload for callers with no page context; pageType and blockRef are passed as null.
     */
    public static void sendUiClickMetricForRecentlyPlayedItem(final RecentlyPlayedItem recentlyPlayedItem) {
        sendUiClickMetricForRecentlyPlayedItem(recentlyPlayedItem, null, null);
    }

    /**
     * Maps the item's type to the entity id and id type placed on the click event. Collection
     * ASINs are preferred when present. Otherwise a collection id is used, typed by kind: a cloud
     * object id for artists and albums, a playlist id for playlists, a station key for stations.
     * Genres are identified by title.
     */
    public static void sendUiClickMetricForRecentlyPlayedItem(final RecentlyPlayedItem recentlyPlayedItem,
            final PageType pageType, final String blockRef) {
        String entityId = null;
        // Left unassigned here; every case, including default, assigns it before use, which the
        // compiler checks.
        EntityIdType entityIdType;

        // Example: an ALBUM with collection ASIN "B0X" gives entityId "B0X" and type ASIN. A
        // PLAYLIST with no ASIN and collection id "p1" gives entityId "p1" and type PLAYLIST_ID.
        switch (recentlyPlayedItem.getItemType()) {
            case ARTIST:
            case ALBUM:
                if (recentlyPlayedItem.getCollectionAsin() != null) {
                    entityId = recentlyPlayedItem.getCollectionAsin();
                    entityIdType = EntityIdType.ASIN;
                } else {
                    entityId = recentlyPlayedItem.getCollectionId();
                    entityIdType = EntityIdType.CD_OBJECT_ID;
                }
                break;
            case PRIME_PLAYLIST:
            case PLAYLIST:
            case SMART_PLAYLIST:
                if (recentlyPlayedItem.getCollectionAsin() != null) {
                    entityId = recentlyPlayedItem.getCollectionAsin();
                    entityIdType = EntityIdType.ASIN;
                } else {
                    entityId = recentlyPlayedItem.getCollectionId();
                    entityIdType = EntityIdType.PLAYLIST_ID;
                }
                break;
            case GENRE:
                entityId = recentlyPlayedItem.getTitle();
                entityIdType = EntityIdType.GENRE_NAME;
                break;
            // For browse-song items the track ASIN is used with no fallback, unlike ALL_SONGS
            // below.
            case PRIME_BROWSE_SONGS:
                entityId = recentlyPlayedItem.getTrackAsin();
                entityIdType = EntityIdType.ASIN;
                break;
            case ALL_SONGS:
                if(recentlyPlayedItem.getTrackAsin() != null) {
                    entityId = recentlyPlayedItem.getTrackAsin();
                    entityIdType = EntityIdType.ASIN;
                } else {
                    entityId = recentlyPlayedItem.getCollectionId();
                    entityIdType = EntityIdType.CD_OBJECT_ID;
                }
                break;
            case STATION:
                entityId = recentlyPlayedItem.getCollectionId();
                entityIdType = EntityIdType.STATION_KEY;
                break;
            // Unknown item types still produce a click event, but with both entityId and
            // entityIdType null after the warning.
            default:
                Log.warning(TAG, "Recently played ItemType not recognized for itemType: " +
                        recentlyPlayedItem.getItemType() + ". Omitting entityId and entityIdType " +
                        "from the uiClick metric.");
                entityIdType = null;
        }
        final ActionType actionType = ActionType.PLAY_RECENTLY_PLAYED;

        // Emit start leg metric for latency calculation if the action type is an allowed one
        MetricsUtil.emitLatencyStartLegMetricForAllowedActionTypes(actionType, pageType);

        // Interaction is always TAP and the event time is the wall-clock now. blockRef is set even
        // when null, while pageType is set only when present, as checked next.
        final UiClickEvent.Builder uiClickMetricBuilder = UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(System.currentTimeMillis())
                .withEntityId(entityId)
                .withEntityIdType(entityIdType)
                .withBlockRef(blockRef);

        if (pageType != null) {
            uiClickMetricBuilder.withPageType(pageType);
        }

        MetricsHolder.getManager().handleEvent(uiClickMetricBuilder.build());
    }

    /**
     * Ribbon clicks carry a single content-info entry built by getContentInfo rather than an
     * entity id.
     */
    public static void sendUiClickMetricForRibbons(final ActionType actionType, final String contentName) {
        final UiClickEvent.Builder uiClickMetricBuilder = UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(getContentInfo(contentName))
                .withEventTime(System.currentTimeMillis());

        MetricsHolder.getManager().handleEvent(uiClickMetricBuilder.build());
    }

    /**
     * Disables through the same shared debug-mode instance that enableDebugLogging configured.
     */
    public static void disableDebugLogging() {
        final MTSDebugMode debugMode = getDebugMode();
        debugMode.disableDebugMode();
    }

    /**
     * Reports the shared debug-mode instance's state; it creates that instance on first call if
     * needed.
     */
    public static boolean getDebugLoggingState() {
        final MTSDebugMode debugMode = getDebugMode();
        return debugMode.isDebugEnabled();
    }

    /**
     * Page-view overload carrying a sub-type and external reference. The nullable fields are
     * passed straight to the builder.
     */
    public static void uiPageViewed(final String pageType, @Nullable final String pageSubType,
                                        @Nullable final String externalRef) {
        Log.debug(TAG,"uiPageViewed PageType = %s, subPageType = %s", pageType, pageSubType);
        sendEvent(UiPageViewEvent.builder(pageType)
                .withPageSubType(pageSubType)
                .withExternalReference(externalRef)
                .build());
    }

    /**
     * Detail-page overload. Item id, id type, external reference and view type all go to the
     * builder unchanged and may be null.
     */
    public static void uiPageViewed(final String pageType, @Nullable final String detailPageItemId,
                                    @Nullable final String detailPageItemIdType,
                                    @Nullable final String externalRef,
                                    @Nullable final ViewType viewType) {
        Log.debug(TAG, "uiPageViewed PageType = %s, detailPageItemId = %s, "
                        + "detailPageItemIdType = %s, externalReferences = %s, viewType = %s",
                pageType, detailPageItemId, detailPageItemIdType, externalRef, viewType);
        sendEvent(UiPageViewEvent.builder(pageType)
                .withDetailPageItemId(detailPageItemId)
                .withDetailPageItemIdType(detailPageItemIdType)
                .withExternalReference(externalRef)
                .withViewType(viewType)
                .build());
    }

    /**
     * Thin wrappers over ContentSubscriptionModeHelper; the values are read each time an event is
     * built.
     */
    private static String retrieveContentSubscriptionMode() {
        return ContentSubscriptionModeHelper.retrieveContentSubscriptionMode();
    }

    @Nullable
    private static String retrieveSubContentSubscriptionMode() {
      return ContentSubscriptionModeHelper.retrieveSubContentSubscriptionMode();
    }

    /**
     * Client-side content view for the ghost listening dialog. Container index and accessible item
     * count are both fixed at 0.
     */
    public static void ghostListeningDialogViewed() {
        sendEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.DIALOG)
                .withContentName(ContentName.GHOST_LISTENING_DIALOG)
                .withContainerIndex(0L)
                .withNumItemsAccessible(0L)
                .withImpressionTimestamp(System.currentTimeMillis())
                .build());
    }

    /**
     * Passes all five strings through to the eligibility event unchanged.
     */
    public static void eligibilityCheckRequestedEvent(final String checkType, final String entityType,
            final String entityId, final String entityIdType, final String responseReason) {
        sendEvent(new EligibilityCheckRequestedEvent(checkType, entityType, entityId, entityIdType,
                responseReason));
    }

    public static void ConcurrencyUpsellViewEvent() {
        sendEvent(new ConcurrencyUpsellViewEvent());
    }

    public static void ConcurrencyUpsellOneClickViewEvent() {
        sendEvent(new ConcurrencyUpsellOneClickViewEvent());
    }

    /**
     * Same shape as the upsell click, plus the external reference as ref marker.
     */
    public static void emitUiClickMetricForUpgrade(final ActionType actionType, final String contentName, final String externalReference) {
        sendEvent(UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(getContentInfo(contentName))
                .withRefMarker(externalReference)
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    public static void emitUiClickMetricForUpsell(final ActionType actionType, final String contentName) {
        sendEvent(UiClickEvent.builder(actionType)
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(getContentInfo(contentName))
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    /**
     * Minimal click event: action and TAP only, with no content info or event time set here.
     */
    public static void emitUiClickMetricForCancelSfa(final ActionType actiontype) {
        sendEvent(UiClickEvent.builder(actiontype)
                .withInteractionType(InteractionType.TAP)
                .build());
    }

    /**
     * Content view with container index 0 and an impression timestamp, but no separate event time.
     */
    public static void emitUIContentViewMetric(final ContentName contentName, final ContainerType containerType) {
        sendEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(containerType)
                .withContentName(contentName)
                .withContainerIndex(0L)
                .withImpressionTimestamp(System.currentTimeMillis())
                .build());
    }

    /**
     * Returns a one-element list holding a map with three keys. For example, contentName "upsell"
     * gives [{contentSrc=client, containerIndex=0, contentName=upsell}]. The list and map are new
     * on each call.
     */
    public static List<Map<String, String>> getContentInfo(final String contentName) {
        List<Map<String, String>> contentInfo = new ArrayList<>();
        Map<String,String> map = new HashMap<>();
        map.put("contentSrc","client");
        map.put("containerIndex","0");
        map.put("contentName", contentName);
        contentInfo.add(map);

        return contentInfo;
    }

    /**
     * Calls System.currentTimeMillis twice, so impression time and event time can differ by a
     * millisecond.
     */
    public static void sendUpsellContentViewEvent(final ContainerType containerType, final ContentName name) {
        sendEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(containerType).withContentName(name)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withEventTime(System.currentTimeMillis()).build());
    }

    /**
     * Does nothing for a null deeplink. Otherwise it logs the full link, its webSessionId query
     * value and the referer host as flex strings.
     */
    public static void sendDeeplinkIntentReceivedFlexEvent(final Uri deeplink, final Uri referer, final boolean isBranchLink){
        if(deeplink == null){
            return;
        }

        // An empty string stands in for a missing referer.
        String referrerURL = (referer != null) ? referer.getHost() : "";
        String csSessionId = deeplink.getQueryParameter("webSessionId");

        // The flex event only has numeric slots for flags, so the branch flag is encoded as 1 or
        // 0.
        float isBranchLinkInt = (isBranchLink == true) ? 1 : 0;

        sendEvent(FlexEvent.builder("deeplinkIntentReceived")
                .withFlexStr1(deeplink.toString())
                .withFlexStr2(csSessionId)
                .withFlexStr3(referrerURL)
                .withFlexNum1(isBranchLinkInt)
                .build());
    }

    /**
     * Builds, but does not send, the interaction event. It returns null when either URI is
     * missing, so callers must check the result, as sendDeeplinkInteractionEvent does.
     */
    public static DeeplinkInteractionEvent createDeeplinkInteractionEvent( final Uri deeplink, final Uri deeplinkIntended,
                                                                   final Uri referer, final String deeplinkStage,
                                                                   final String branchUrl) {
        if (deeplink == null || deeplinkIntended == null) {
            Log.error(TAG,"Unable to send DeeplinkInteraction event due to null deeplink.");
            return null;
        }

        // Default to empty strings when no ref tag or referer is present.
        String refTag = "";
        String referrer = "";

        if(referer !=null) {
            // Prefers the referer's host and falls back to the whole URI string when the URI has
            // no host component.
            referrer = (referer.getHost() != null) ? referer.getHost() : referer.toString();
        }

        String csSessionKey = deeplink.getQueryParameter("webSessionId");

        Set<String> paraNames = deeplink.getQueryParameterNames();

        // Matches parameter names "ref" or "ref_" in any case, such as "REF" or "Ref_". Names like
        // "ref_tag" do not match.
        Pattern pattern = Pattern.compile("^ref_?$", Pattern.CASE_INSENSITIVE); // match a string, case-insensitive.

        // If several names match, the one visited last in the set's iteration order wins.
        // getQueryParameter returns the first value for that name.
        for(String paraName : paraNames) {
            if (pattern.matcher(paraName).matches()) {
                refTag = deeplink.getQueryParameter(paraName);
            }
        }

        // The path plus query of the opened link, compared below with the same form of the
        // intended link.
        String deeplinkPath = deeplink.getPath();
        String deeplinkQuery = deeplink.getQuery();

        if(deeplinkQuery != null) {
            deeplinkPath += "?" + deeplinkQuery;
        }

        String deeplinkPathIntended = deeplinkIntended.getPath();
        String deeplinkQueryIntended = deeplinkIntended.getQuery();
        if(deeplinkQueryIntended != null){
            deeplinkPathIntended += "?" + deeplinkQueryIntended;
        }

        // Any difference in path or query counts as a fallback. For example, "/albums/B0?ref=x"
        // against an intended "/albums/B0" gives true.
        boolean isFallBack = !deeplinkPath.equals(deeplinkPathIntended); //Compare path to the path of the intended deeplink

        // A non-null branch URL is the only signal used to mark the link as a branch link.
        boolean isBranchLink = branchUrl != null;

        // The "tag" query value becomes the associate tag; it is null when absent.
        String asstag = deeplink.getQueryParameter("tag");

        return DeeplinkInteractionEvent.builder()
                .withRefTag(refTag)
                .withCsSessionId(csSessionKey)
                .withReferer(referrer)
                .withDeeplinkPath(deeplinkPath)
                .withDeeplinkPathIntended(deeplinkPathIntended)
                .withDeeplinkStage(deeplinkStage)
                .withIsFallBack(isFallBack)
                .withIsBranchLink(isBranchLink)
                .withBranchUrl(branchUrl)
                .withAssociateTag(asstag)
                .build();
    }

    /**
     * Sends Deeplink Interaction event.
     * @param deeplink - deeplink that was opened.
     * @param deeplinkIntended - deeplink that is sent to the app.
     * @param referer - original referer.
     * @param deeplinkStage - stage of the deeplink.
     * @param branchUrl - branch URL, or null if this is not a branch link.
     */
    public static void sendDeeplinkInteractionEvent( final Uri deeplink, final Uri deeplinkIntended,
                                                     final Uri referer, final String deeplinkStage,
                                                     final String branchUrl) {
        // Skips sending when the builder returned null for a missing URI.
        DeeplinkInteractionEvent event = createDeeplinkInteractionEvent(deeplink, deeplinkIntended, referer, deeplinkStage, branchUrl);
        if(event != null) {
            sendEvent(event);
        }
    }

    /**
     * Records the URL and, if an exception is given, its message. The device SDK level goes in the
     * fourth flex string, and the third is left unset.
     */
    public static void sendSSLHandShakeFailedEvent(final String url, final Exception exception) {

        FlexEvent.Builder builder = FlexEvent.builder("SSLHandshakeExceptionOccured");
        builder.withFlexStr1(url);

        if(exception != null) {
            builder.withFlexStr2(exception.getMessage());
        }

        builder.withFlexStr4(Integer.toString(Build.VERSION.SDK_INT));
        sendEvent(builder.build());
    }

    public static void migrateExistingDownloadsDialogViewed() {
        // Dialog content view at container index 0, with both impression and event time set to
        // now.
        MetricsHolder.getManager().handleEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.DIALOG)
                .withContainerIndex(0L)
                .withContentName(ContentName.MIGRATE_EXISTING_DOWNLOADS_DIALOG)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    public static void migrateExistingDownloadsRibbonViewed() {
        // Same pattern as the dialog views, but with a RIBBON container.
        MetricsHolder.getManager().handleEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.RIBBON)
                .withContainerIndex(0L)
                .withContentName(ContentName.MIGRATE_EXISTING_DOWNLOADS_RIBBON)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    public static void downloadsQueuedRibbonViewed() {
        MetricsHolder.getManager().handleEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.RIBBON)
                .withContainerIndex(0L)
                .withContentName(ContentName.DOWNLOADS_QUEUED_RIBBON)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    public static void removeUnavailableDownloadsDialogViewed() {
        MetricsHolder.getManager().handleEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.DIALOG)
                .withContainerIndex(0L)
                .withContentName(ContentName.REMOVE_UNAVAILABLE_DONWLOADS_DIALOG)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    /**
     * Shared dialog-view builder for quality settings; the caller supplies which content name is
     * shown.
     */
    public static void qualitySettingsDialogViewed(final ContentName name) {
        MetricsHolder.getManager().handleEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.DIALOG)
                .withContainerIndex(0L)
                .withContentName(name)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    public static void redownloadOfflineMusicDialogViewed() {
        MetricsHolder.getManager().handleEvent(UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.DIALOG)
                .withContainerIndex(0L)
                .withContentName(ContentName.REDOWNLOAD_OFFLINE_MUSIC_DIALOG)
                .withImpressionTimestamp(System.currentTimeMillis())
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    /**
     * A null ASIN is replaced by the literal "DEFAULT_ASIN", so the click event always carries an
     * ASIN-typed entity id.
     */
    public static void sendUnavailableSongSelectedEvent(final String asin, final PageType pageType) {
        final String songAsin = (asin == null) ? "DEFAULT_ASIN" : asin;

        sendEvent(UiClickEvent.builder(ActionType.PLAY_SONG)
                .withEntityId(songAsin)
                .withEntityIdType(EntityIdType.ASIN)
                .withInteractionType(InteractionType.TAP)
                .withPageType(pageType)
                .withEventTime(System.currentTimeMillis())
                .build());
    }

    /**
     * Passes the assistant name and nine assistant query and media fields, in this order, to the
     * event constructor without checking them.
     */
    public static void sendThirdPartyVoiceSearchEvent(final String thirdPartyVoiceAssistantName,
                                                      final String googleAssistantSearchQuery,
                                                      final String googleAssistantMediaAlbum,
                                                      final String googleAssistantMediaArtist,
                                                      final String googleAssistantMediaGenre,
                                                      final String googleAssistantMediaPlaylist,
                                                      final String googleAssistantMediaTitle,
                                                      final String googleAssistantMediaFocus,
                                                      final String googleAssistantPlaybackInstanceId,
                                                      final String googleAssistantUtteranceId) {

        sendEvent(new ThirdPartyVoiceSearchEvent(thirdPartyVoiceAssistantName,
                googleAssistantSearchQuery,
                googleAssistantMediaAlbum,
                googleAssistantMediaArtist,
                googleAssistantMediaGenre,
                googleAssistantMediaPlaylist,
                googleAssistantMediaTitle,
                googleAssistantMediaFocus,
                googleAssistantPlaybackInstanceId,
                googleAssistantUtteranceId));
    }
}
