/*
 * Tracks ads in live playback by fetching timed beacons from a tracking endpoint and scheduling
 * them on the primary player's timeline, and sends audit pings when playback starts and stops. The
 * constructor calls init(), which registers this object on both event buses when tracking is
 * enabled and caches the content session and video specification. A playback start on a live
 * stream posts a TrackingUriRefreshEvent at zero. Each refresh fetches beacons on the executor,
 * replaces the previously scheduled beacon tasks, and schedules the next refresh at the current
 * position plus the configured frequency. Start and stop audit pings are gated by the primary
 * player state tracker, and deInit() unregisters the handlers.
 */
package com.amazon.avod.media.ads.internal;

import android.net.Uri;

import androidx.annotation.VisibleForTesting;

import com.amazon.avod.ads.api.AdNetworkException;
import com.amazon.avod.ads.api.Beacon;
import com.amazon.avod.ads.api.Duration;
import com.amazon.avod.ads.api.TEVSClientDecorator;
import com.amazon.avod.ads.http.AdHttpClient;
import com.amazon.avod.ads.http.AdTEVSClient;
import com.amazon.avod.ads.http.BoltHttpAdClient;
import com.amazon.avod.ads.http.DefaultAdHttpClient;
import com.amazon.avod.ads.http.HttpParameters;
import com.amazon.avod.ads.parser.vast.VastTracking;
import com.amazon.avod.ads.parser.vast.VastTrackingEventType;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.event.CdnSwitchedEvent;
import com.amazon.avod.content.event.ContentManagementEventBus;
import com.amazon.avod.content.smoothstream.EventMessage;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.http.HttpRequestBuilder;
import com.amazon.avod.http.HttpStatusCodeException;
import com.amazon.avod.http.RequestBuildException;
import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.ads.AdError;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.ads.internal.state.PrimaryPlayerStateTracker;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.monitoring.TimelineMonitor;
import com.amazon.avod.media.playback.monitoring.TimelineMonitoringTask;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusAdIdentifierReporter;
import com.amazon.avod.playback.PlaybackRestartEvent;
import com.amazon.avod.playback.event.PlaybackEvent;
import com.amazon.avod.playback.event.playback.AdTrackingAuditPingEvent;
import com.amazon.avod.playback.event.playback.AudioTrackChangeEvent;
import com.amazon.avod.playback.event.playback.PlaybackStartEvent;
import com.amazon.avod.playback.event.playback.PlaybackStopEvent;
import com.amazon.avod.playback.event.playback.TrackingUriRefreshEvent;
import com.amazon.avod.playback.player.PlaybackConfig;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.qahooks.PlaybackQAEvent;
import com.amazon.avod.qahooks.PlaybackQAMetric;
import com.amazon.avod.qahooks.QALog;
import com.amazon.avod.qos.metadata.QOSEventName;
import com.amazon.avod.qos.metrics.MetricsBuilder;
import com.amazon.avod.util.DLog;
import com.amazon.bolthttp.BoltException;
import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.eventbus.Subscribe;
import com.google.common.hash.Hashing;

import java.net.MalformedURLException;
import java.net.URI;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The {@link LiveAdTrackingManager} deals with the task of fetching time base events through the TEVS {@link AdTEVSClient} client.
 * It listens to the two frequent events
 * <ol>
 * <li> A timed interval event which is scheduled after the event bus receives {@link TrackingUriRefreshEvent}.
 * After the TEVS request is made, the returned list of {@link Beacon}s are tracked in the {@link TimelineMonitor}.
 * <li>Another scheduled {@link TrackingUriRefreshEvent} event is sent off to the {@link TimelineMonitor}. As before the
 * TEVS request is made and new time base events are rescheduled in the {@link TimelineMonitor}. This establishes a reoccurrence of
 * events.
 * </ol>
 *
 */
public class LiveAdTrackingManager {

    /**
     * Used both ways: init() registers this object on it to receive playback events, and refresh
     * scheduling and live start post TrackingUriRefreshEvent back onto it.
     */
    private final PlaybackEventTransport mPlaybackEventTransport;
    private final AloysiusAdIdentifierReporter mAloysiusAdIdIdentifierReporter;
    /**
     * Not final because init() assigns it from the playback session context; it may stay null, so
     * every use checks for null first.
     */
    private ContentSession mContentSession;
    private VideoSpecification mVideoSpecification;

    private final TimelineMonitor mTimelineMonitor;
    private final AdPlaybackStateMachineContext mAdPlaybackStateMachineContext;
    private final AdvertisingIdCollector mAdvertisingIdCollector;
    private final ExecutorService mExecutorService;
    /**
     * Beacon tasks added by the most recent successful fetch; reScheduleTimelineEvents removes
     * them from the monitor before adding the next batch. It is only touched inside deployBeacons'
     * executor task while mFetchLock is held.
     */
    private final List<TimelineMonitoringTask> mStaleTimelineMonitoringTasks;
    private final AdTEVSClient mTevsClient;
    private final AdHttpClient mAdHttpClient;
    private final ContentManagementEventBus mEventBus;
    /**
     * Taken with tryLock, so a fetch that arrives while another is running is dropped rather than
     * queued.
     */
    private final ReentrantLock mFetchLock;
    /**
     * Decides whether a start, restart or stop is a valid session transition; each
     * isSessionTransition call also advances its state.
     */
    private final PrimaryPlayerStateTracker mPrimaryPlayerStateTracker;
    /**
     * Audit ping settings are read once from PlaybackConfig at construction, so later config
     * changes do not affect this instance.
     */
    private final boolean mIsAuditPingFeatureEnabled;
    private final int mAuditPingStartCode;
    private final int mAuditPingStopCode;
    private final int mAuditPingUooStatusOptOutCode;
    private final int mAuditPingUooStatusOptInCode;
    private final String mAdAgencyForAuditPing;

    /**
     * Empty beacon responses are reported when this flag is set, or when the current title id is
     * in the safe list below.
     */
    private final boolean mShouldReportTEVSEmptyAvailsResponse;
    private final Set<String> mSafeListTitleIdsForTEVSReporting;
    /**
     * One-shot flags, so the endpoint URL and the missing-endpoint warning are each reported at
     * most once per instance.
     */
    private boolean mHasReportedTEVSEndpointUrl;
    private boolean mHasReportedMissingTEVSEndpoint;

    @VisibleForTesting
    LiveAdTrackingManager(@Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final AloysiusAdIdentifierReporter aloysiusAdIdIdentifierReporter,
            @Nonnull final TimelineMonitor timelineMonitor,
            @Nonnull final AdPlaybackStateMachineContext adPlaybackStateMachineContext,
            @Nonnull final ExecutorService executorService,
            @Nonnull final AdvertisingIdCollector advertisingIdCollectorProvider,
            @Nonnull final AdTEVSClient adTEVSClient,
            @Nonnull final PlaybackConfig playbackConfig,
            @Nonnull final ContentManagementEventBus eventBus,
            final boolean shouldReportTEVSEmptyAvailsResponse,
            @Nonnull final Set<String> safeListTitleIdsForTEVSReporting) {
        DLog.devf("LiveAdTrackingManager: new instance created");

        mPlaybackEventTransport = Preconditions.checkNotNull(playbackEventTransport, "playbackEventTransport");
        mAloysiusAdIdIdentifierReporter = Preconditions.checkNotNull(aloysiusAdIdIdentifierReporter, "aloysiusAdIdentifierReporter");
        mTimelineMonitor = Preconditions.checkNotNull(timelineMonitor, "timelineMonitor");
        mAdPlaybackStateMachineContext = Preconditions.checkNotNull(adPlaybackStateMachineContext, "adPlaybackStateMachineContext");
        mAdvertisingIdCollector = Preconditions.checkNotNull(advertisingIdCollectorProvider, "advertisingIdCollectorProvider");
        mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
        mStaleTimelineMonitoringTasks = Lists.newLinkedList();
        mTevsClient = Preconditions.checkNotNull(adTEVSClient, "adTEVSClient");
        // Must come after mAdPlaybackStateMachineContext is assigned, because createAdHttpClient
        // reads its AdsConfig.
        mAdHttpClient = createAdHttpClient();
        mShouldReportTEVSEmptyAvailsResponse = shouldReportTEVSEmptyAvailsResponse;
        mSafeListTitleIdsForTEVSReporting = Preconditions.checkNotNull(safeListTitleIdsForTEVSReporting, "safeListTitleIdsForTEVSReporting");
        mFetchLock = new ReentrantLock();
        mPrimaryPlayerStateTracker = new PrimaryPlayerStateTracker();
        Preconditions.checkNotNull(playbackConfig, "playbackConfig");
        mIsAuditPingFeatureEnabled = playbackConfig.isAuditPingEnabled();
        mAuditPingStartCode = playbackConfig.getAuditPingStartCode();
        mAuditPingStopCode = playbackConfig.getAuditPingStopCode();
        mAuditPingUooStatusOptOutCode = playbackConfig.getAuditPingUooStatusOptOutCode();
        mAuditPingUooStatusOptInCode = playbackConfig.getAuditPingUooStatusOptInCode();
        mHasReportedMissingTEVSEndpoint = false;
        mHasReportedTEVSEndpointUrl = false;
        mAdAgencyForAuditPing =  playbackConfig.getSupportedAdAgencyForAuditPing();
        mEventBus = Preconditions.checkNotNull(eventBus, "eventBus");
        // Runs last, because it registers this object as a handler and reads the session context,
        // so every field must already be set.
        init();
    }

    /**
     * @param playbackEventTransport
     *            Listens to all the incoming events on the event bus
     * @param timelineMonitor
     *            Monitors the multi-player time line
     * @param adPlaybackStateMachineContext
     *            Handles the events outputted by the VideoPlayer.
     */
    public LiveAdTrackingManager(@Nonnull final PlaybackEventTransport playbackEventTransport,
            @Nonnull final AloysiusAdIdentifierReporter aloysiusAdIdIdentifierReporter,
            @Nonnull final TimelineMonitor timelineMonitor,
            @Nonnull final AdPlaybackStateMachineContext adPlaybackStateMachineContext,
            @Nonnull final ExecutorService executorService,
            @Nonnull final AdvertisingIdCollector advertisingIdCollectorProvider,
            @Nonnull final ContentManagementEventBus eventBus) {
        // Supplies the defaults: a new AdTEVSClient over the ServiceClient singleton with a null
        // second argument, the PlaybackConfig singleton, and the empty-avails flag and safe list
        // from the AdsConfig singleton.
        this(playbackEventTransport, aloysiusAdIdIdentifierReporter, timelineMonitor, adPlaybackStateMachineContext, executorService,
                advertisingIdCollectorProvider, new AdTEVSClient(ServiceClient.getInstance(), null), PlaybackConfig.INSTANCE, eventBus,
                AdsConfig.getInstance().shouldReportTEVSEmptyAvailsResponse(),
                AdsConfig.getInstance().getSafeListedTitleIdsForTEVSReporting());
    }

    /**
     * Builds the decorator applied to the tracking client before each fetch. Getting the
     * advertising info blocks for up to the configured GPAID timeout. When the ad id is null or
     * empty, an error is reported and the decorator still carries the opt-out flag and consumption
     * id. The consumption id is null when no content session is set.
     */
    @VisibleForTesting
    protected TEVSClientDecorator constructTEVSDecorator() {
        final String consumptionId = getConsumptionId();
        final long timeout = AdsConfig.getInstance().getGPAIDFetchTimeOut().getTotalMilliseconds();
        final AdvertisingIdCollector.AdvertisingInfo advertisingInfo = mAdvertisingIdCollector.get(timeout, false);
        if (Strings.isNullOrEmpty(advertisingInfo.getAdId())) {
            DLog.errorf("LiveAdTrackingManager: cant retrieve GPAID");
            mAdPlaybackStateMachineContext.getPrimaryEventReporter().reportError(AdError.LIVE_TEVS_ADVERTISING_ID_ERROR.toString(),
                    "LiveAdTrackingManager: cant retrieve GPAID", null);
            // The literal four-character string "null" is passed, not a null reference.
            return new TEVSClientDecorator("null", advertisingInfo.isOptOut(), consumptionId);
        } else {
            return new TEVSClientDecorator(advertisingInfo.getAdId(), advertisingInfo.isOptOut(), consumptionId);
        }
    }

    @Nullable
    private String getConsumptionId() {
        if (mContentSession == null) {
            return null;
        }
        return mContentSession.getConsumptionId();
    }

    /**
     * Event handlers are registered only when tracking is enabled, but the content session and
     * video specification are cached either way, so the audit ping paths still see them.
     */
    public void init() {

        if (mAdPlaybackStateMachineContext.getAdsConfig().isTrackingEnabled()) {
            DLog.devf("LiveAdTrackingManager: initializing, event bus instance: %s", mPlaybackEventTransport);
            mPlaybackEventTransport.registerEventBusHandler(this);
            mEventBus.registerEventBusHandler(this);
        }
        final PlaybackSessionContext playbackSessionContext = mAdPlaybackStateMachineContext.getPlaybackSessionContext();
        mContentSession = playbackSessionContext.getContentSession();
        mVideoSpecification = playbackSessionContext.getVideoSpec();
    }

    /**
     * Invoked when the {@link PlaybackStartEvent} event is received
     * @param playbackStartEvent
     *  PlaybackStartEvent containing related info
     */
    @Subscribe
    public void handlePlaybackStartEvent(@Nonnull PlaybackStartEvent playbackStartEvent) {
        DLog.devf("LiveAdTrackingManager: playback start event received");
        // The refresh cycle starts only when live refresh is enabled and the cached specification
        // is a live stream; a VOD start never posts this event.
        if (mAdPlaybackStateMachineContext.getAdsConfig().shouldRefreshTrackingUriForLive()
                && mVideoSpecification != null
                && mVideoSpecification.isLiveStream()) {
            DLog.devf("LiveAdTrackingManager: posting tracking uri refresh event");
            // Posting at TimeSpan.ZERO triggers an immediate fetch, whose finally block then
            // schedules every later refresh.
            mPlaybackEventTransport.postEvent(new TrackingUriRefreshEvent(TimeSpan.ZERO));
        }
        // The state is read before isSessionTransition, because that call advances it. Reading it
        // first is how the code tells a first start (UNINITIALIZED) from a start after a restart.
        PrimaryPlayerStateTracker.PlayerState playerCurrentState = mPrimaryPlayerStateTracker.getPlayerCurrentState();
        if (mPrimaryPlayerStateTracker.isSessionTransition(PrimaryPlayerStateTracker.PlayerStateTransitions.STARTING)) {
            String auditPingUrl = mContentSession == null ? null : mContentSession.getAuditPingUrl(mAdAgencyForAuditPing);
            if (checkAuditPingUrl(auditPingUrl)) {
                if (playerCurrentState == PrimaryPlayerStateTracker.PlayerState.UNINITIALIZED) {
                    // The HTTP audit ping goes out only when the player was still UNINITIALIZED. A
                    // valid START after a restart skips it but still reaches the reporter call
                    // below.
                    sendAuditPing(playbackStartEvent, auditPingUrl);
                    reportInfo(String.format(Locale.US, "audit ping , auditpingurl = %s, event = %s",
                            String.valueOf(auditPingUrl), playbackStartEvent.toString()), "auditPing");
                }
                // Runs for every valid START transition whose audit ping URL passes the checks,
                // including starts after a restart.
                reportAdTrackingAuditPingEvent(playbackStartEvent.getConsumptionId());
            }
        } else {
            DLog.devf("skipped START audit pings for invalid player transitions");
        }
    }

    /**
     * Invoked when the {@link PlaybackRestartEvent} event is received
     *
     * @param playbackRestartEvent
     *     PlaybackRestartEvent containing related info
     */
    @Subscribe
    public void handlePlaybackRestartEvent(@Nonnull PlaybackRestartEvent playbackRestartEvent) {
        // only advances the player state; no audit ping is sent on restart
        mPrimaryPlayerStateTracker.isSessionTransition(PrimaryPlayerStateTracker.PlayerStateTransitions.RESTARTING);
    }

    /**
     * Invoked when the {@link AudioTrackChangeEvent} event is received
     *
     * @param restartEvent
     *     AudioTrackChangeEvent containing related info
     */
    @Subscribe
    public void handleAudioChangeRestartEvent(@Nonnull AudioTrackChangeEvent restartEvent) {
        // only advances the player state; no audit ping is sent on audio change
        mPrimaryPlayerStateTracker.isSessionTransition(PrimaryPlayerStateTracker.PlayerStateTransitions.RESTARTING);
    }

    /**
     * Invoked when the {@link CdnSwitchedEvent} event is received
     *
     * @param cdnSwitchedEvent
     *     CdnSwitchedEvent containing related info
     */
    @Subscribe
    public void handleCdnSwitchedEvent(CdnSwitchedEvent cdnSwitchedEvent) {
        // Since this check needs to verify whether audit ping feature is enabled or not and also check if audit ping URL is valid.
        // So most appropriate thing would be to use checkAuditPingUrl method.
        boolean isAuditPingAllowedForEvent = mContentSession != null &&
                checkAuditPingUrl(mContentSession.getAuditPingUrl(mAdAgencyForAuditPing));
        // Skips the state tracker and sends no HTTP ping; it only reports an audit ping event,
        // using the new content URL's session id as the consumption id.
        if (isAuditPingAllowedForEvent) {
            reportAdTrackingAuditPingEvent(cdnSwitchedEvent.getNewContentUrl().getSessionId());
        }
    }
    /**
     * Invoked when the {@link PlaybackStopEvent} event is received
     *
     * @param playbackStopEvent
     *     PlaybackStopEvent containing related info
     */
    @Subscribe
    public void handlePlaybackStopEvent(@Nonnull PlaybackStopEvent playbackStopEvent) {
        // Unlike start, a valid STOP transition always sends the ping when the URL passes the
        // checks; there is no check of the earlier player state.
        if (mPrimaryPlayerStateTracker.isSessionTransition(PrimaryPlayerStateTracker.PlayerStateTransitions.STOPPING)) {
            String auditPingUrl = mContentSession == null ? null : mContentSession.getAuditPingUrl(mAdAgencyForAuditPing);
            if (checkAuditPingUrl(auditPingUrl)) {
                sendAuditPing(playbackStopEvent, auditPingUrl);
                reportInfo(String.format(Locale.US, "audit ping , auditpingurl = %s, event = %s",
                        String.valueOf(auditPingUrl), playbackStopEvent.toString()), "auditPing");
            }
            // Unregistering happens only on a valid STOP transition. After it, this object stops
            // receiving events from both buses until init() is called again.
            if (mAdPlaybackStateMachineContext.getAdsConfig().shouldDeinitOnPlaybackStop()) {
                deInit();
            }
        } else {
            DLog.devf("skipped STOP audit pings for invalid player transitions");
        }
    }

    public void deInit() {
        // Checks the same tracking flag as init(), so handlers are unregistered only when that
        // flag still allows registration.
        if (mAdPlaybackStateMachineContext.getAdsConfig().isTrackingEnabled()) {
            DLog.devf("LiveAdTrackingManager: deInit");
            mPlaybackEventTransport.unregisterEventBusHandler(this);
            mEventBus.unregisterEventBusHandler(this);
        }
    }

    /**
     * Invoked when the {@link EventMessage} event is received
     * @param eventMessage
     *  EventMessage containing related info
     */
    @Subscribe
    public void handleFragmentEventMessageEvent(@Nonnull EventMessage eventMessage) {
        // Triggers an immediate fetch for each event message. Unlike the refresh handler, it does
        // not schedule a next fetch, so it adds fetches without changing the refresh timing.
        if (mAdPlaybackStateMachineContext.getAdsConfig().shouldRefreshTrackingUriOnEmsg()) {
            DLog.devf("LiveAdTrackingManager: EventMessage received, presentation delta time: %s", eventMessage.getPresentationTimeDelta());
            deployBeacons(getTEVSEndPoint());
        }
    }

    /**
     * Invoked when the {@link TrackingUriRefreshEvent} event is received
     * @param trackingUriRefreshEvent
     *  TrackingUriRefreshEvent containing related info
     */
    @Subscribe
    public void handleTrackingUriRefreshMessageEvent(@Nonnull final TrackingUriRefreshEvent trackingUriRefreshEvent) {
        // The finally block keeps the refresh cycle going even if reading the endpoint or
        // submitting the fetch throws. Fetch failures themselves happen later on the executor and
        // never reach this method.
        try {
            DLog.devf("LiveAdTrackingManager: TrackingUriRefreshEvent received, event time stamp: %s", trackingUriRefreshEvent.getEventTimeStamp());
            final String tevsEndPoint = getTEVSEndPoint();
            deployBeacons(tevsEndPoint);

            if (!mHasReportedTEVSEndpointUrl) {
                // just to make sure that we don't flood qos with tevs end point url
                mHasReportedTEVSEndpointUrl = true;
                // Objects.toString turns a null endpoint into the text "null", so the missing case
                // is still reported once here.
                reportInfo(Objects.toString(tevsEndPoint), "LIVE_TEVS_URL");
            }
        } finally {
            setUpNextFetch();
        }
    }

    @Nullable
    private String getTEVSEndPoint() {
        // Returns null when the session or its URL selector is not ready; deployBeacons treats
        // null and empty the same way, as a missing endpoint.
        if ((mContentSession == null) || mContentSession.getContentUrlSelector() == null) {
            return null;
        }
        return mContentSession.getContentUrlSelector().getCurrentContentUrl().getAdsTrackingEndpoint();
    }

    private void deployBeacons(@Nullable final String url) {
        // The fetch runs on the executor, so the bus thread does not wait on the network or on the
        // blocking advertising id lookup.
        mExecutorService.submit(new Runnable() {

            @Override
            public void run() {

                // If another fetch holds the lock, this run does nothing: no fetch, no warning,
                // and the previously scheduled beacons stay in place.
                if (mFetchLock.tryLock()) {
                    try {

                        if (!Strings.isNullOrEmpty(url)) {
                            final List<Beacon> beaconList = getBeaconList(url);
                            // An empty list still goes through rescheduling, which removes the
                            // previous batch's tasks and leaves none scheduled.
                            reScheduleTimelineEvents(beaconList);
                            if (beaconList.size() == 0) {
                                // Runs only after the empty result has been applied to the
                                // timeline.
                                reportTEVSResponseStatus(url);
                            }
                        } else {
                            if (!mHasReportedMissingTEVSEndpoint) {
                                mHasReportedMissingTEVSEndpoint = true;
                                // Warned once per instance; later runs with no endpoint do
                                // nothing.
                                reportWarning("unable to find TEVS end point from the audio video url", AdError.LIVE_TEVS_TRACKING_REQUEST_ERROR);
                            }
                        }
                    } catch (final RequestBuildException e) {
                        reportError("Invalid Request", AdError.LIVE_TEVS_TRACKING_REQUEST_ERROR, e);
                    } catch (final MalformedURLException e) {
                        reportError("Malformed Url", AdError.LIVE_TEVS_MALFORMED_URI_ERROR, e);
                    } catch (final BoltException e) {
                        // When the Bolt exception wraps an HTTP status error, the cause is
                        // reported instead, so the reported message is the status error's own
                        // message.
                        if (e.getCause() instanceof HttpStatusCodeException) {
                            reportError("Server response exception", AdError.LIVE_TEVS_TRACKING_REQUEST_ERROR, e.getCause());
                        } else {
                            reportError("Server response exception", AdError.LIVE_TEVS_TRACKING_REQUEST_ERROR, e);
                        }
                    } finally {
                        // Reached only when tryLock succeeded, so unlock always matches an
                        // acquired lock. Exceptions not caught above end up in the Future returned
                        // by submit, which is discarded.
                        mFetchLock.unlock();
                    }
                }
            }
        });
    }

    private List<Beacon> getBeaconList(final String uri) throws BoltException, RequestBuildException, MalformedURLException {
        // Decoration must come first because it changes the shared client that the next call uses.
        // Both calls run under mFetchLock, so two fetches from this manager cannot interleave
        // their decorate and get steps.
        mTevsClient.decorateTEVSRequest(constructTEVSDecorator());
        return mTevsClient.getBeaconList(uri, mAdHttpClient);
    }

    /**
     * The message goes only to the log; the reported metric carries the throwable's own message,
     * so throwable must not be null.
     */
    private void reportError(final String message, final AdError errorSubType,
            final Throwable throwable) {
        DLog.exceptionf(throwable, "LiveAdTrackingManager: %s", message);
        mAdPlaybackStateMachineContext.getPrimaryEventReporter().reportError(errorSubType.toString(), throwable.getMessage(), null);
    }

    /**
     * Sent as an "AdEvent" metric whose subtype is the error name and whose note is the message.
     */
    private void reportWarning(final String message, final AdError errorSubType) {
        DLog.warnf(message);
        mAdPlaybackStateMachineContext.getPrimaryEventReporter()
                .reportMetric(new MetricsBuilder().eventType("AdEvent").eventSubtype(errorSubType.toString()).note(message));
    }

    /**
     * Logged at warn level despite being informational; the metric uses the Information event type
     * and a free-form subtype.
     */
    private void reportInfo(final String message, final String errorSubType) {
        DLog.warnf(message);
        mAdPlaybackStateMachineContext.getPrimaryEventReporter()
                .reportMetric(
                        new MetricsBuilder().eventType(QOSEventName.Information.toString()).eventSubtype(errorSubType).note(message));
    }

    /**
     * Method to trigger sending of the next player event, post a specified refresh interval.
     *
     */

    private void setUpNextFetch() {
        // Worked example: position 120000 ms with a 30000 ms frequency gives 150000 ms, converted
        // to 150000000000 ns for the TimeSpan. When the monitor reaches that point, the runnable
        // posts a refresh event carrying it, and that handler schedules the next one.
        DLog.devf("LiveAdTrackingManager: setting up next fetch");
        final VideoPlayer primaryPlayer = mAdPlaybackStateMachineContext.getPrimaryPlayer();
        final long requestFrequency = mAdPlaybackStateMachineContext.getAdsConfig().getTEVSRequestFrequency().getTotalMilliseconds();
        final long requestTimeLine = primaryPlayer.getCurrentPosition() + requestFrequency;
        final long requestNanoseconds = TimeUnit.MILLISECONDS.toNanos(requestTimeLine);
        final TimeSpan nextSchedule = new TimeSpan(requestNanoseconds);

        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                mPlaybackEventTransport.postEvent(new TrackingUriRefreshEvent(nextSchedule));
            }
        };

        final TimelineMonitoringTask eventTask = new TimelineMonitoringTask(runnable, nextSchedule, false, true);
        try {
            // If the monitor has stopped, no task is added, nothing posts another refresh event,
            // and the cycle ends.
            mTimelineMonitor.scheduleTask(primaryPlayer, eventTask);
        } catch (final IllegalStateException e) {
            // we get into this block when timeline monitor is already stopped
            DLog.warnf("timeline monitor is halted, no TEVS refresh tasks scheduled");
        }
    }

    private void reScheduleTimelineEvents(final List<Beacon> beacons) {
        // The previous batch is removed before the new one is added, so a repeated beacon is never
        // scheduled twice. If the monitor is stopped, the exception skips the bookkeeping and the
        // stale list keeps its previous contents.
        try {
            removeTimeLineEvents(mStaleTimelineMonitoringTasks);
            final List<TimelineMonitoringTask> currentTasks = addTimelineEvents(beacons);
            // first clear the stale tasks before adding the new ones
            mStaleTimelineMonitoringTasks.clear();
            // keep a copy of the current tasks
            mStaleTimelineMonitoringTasks.addAll(currentTasks);
        } catch (final IllegalStateException e) {
            // we get into this block when timeline monitor is already stopped
            DLog.warnf("timeline monitor is halted, no TEVS beacon tasks scheduled");
        }
    }

    /**
     * Beacons with no offset or no offset duration are skipped and left out of the returned list.
     * Example: an offset of 5000 ms becomes a 5 s task on the primary player's timeline, and its
     * runnable sends that beacon on the executor.
     */
    private List<TimelineMonitoringTask> addTimelineEvents(final List<Beacon> beacons) {
        final List<TimelineMonitoringTask> currentTasks = Lists.newLinkedList();
        for (final Beacon beacon : beacons) {
            if (beacon.getOffset() != null && beacon.getOffset().getDuration() != null) {
                final TimeSpan targetTimeSpan = TimeSpan.fromMilliseconds(beacon.getOffset()
                                                                                .getDuration()
                                                                                .getTotalMilliseconds());
                final TimelineMonitoringTask eventTask = new TimelineMonitoringTask(new Runnable() {

                    @Override
                    public void run() {
                        sendBeacon(beacon);
                    }
                }, targetTimeSpan, true, true);
                // The primary player is looked up again for each beacon instead of once per batch.
                mTimelineMonitor.scheduleTask(mAdPlaybackStateMachineContext.getPrimaryPlayer(), eventTask);
                currentTasks.add(eventTask);
            }
        }
        return currentTasks;
    }

    /**
     * Removal uses the current primary player, so it matches the scheduled tasks only while the
     * primary player is the same one that added them.
     */
    private void removeTimeLineEvents(final List<TimelineMonitoringTask> timelineMonitoringTasks) {
        for (final TimelineMonitoringTask timelineEvent : timelineMonitoringTasks) {
            mTimelineMonitor.removeTask(mAdPlaybackStateMachineContext.getPrimaryPlayer(), timelineEvent);
        }
    }

    /**
     * The gates run in order: feature flag, session readiness, then the URL itself. Only the
     * session case emits an info metric; an empty URL is only logged. Because a false result
     * always follows a null session, callers that get true can dereference mContentSession.
     */
    private boolean checkAuditPingUrl(@Nullable String auditPingUrl) {
        if (!mIsAuditPingFeatureEnabled) {
            return false;
        }
        if ((mContentSession == null) || mContentSession.getContentUrlSelector() == null) {
            DLog.devf("content session not set up yet");
            reportInfo("content session not set up yet", "auditPingError");
            return false;
        }
        if (Strings.isNullOrEmpty(auditPingUrl)) {
            DLog.warnf("audit ping url not available");
            return false;
        }
        DLog.devf("audit ping available");
        return true;
    }

    private void sendAuditPing(PlaybackEvent event, String auditPingUrl) {
        // The value is wall-clock time in seconds, even though the receiving parameter is named
        // currentTimeMillis.
        final long presentationTimeS = TimeSpan.fromMilliseconds(System.currentTimeMillis()).getTotalSeconds();
        String nielsenAuditPingUrl = constructNielsenAuditPingUrl(event, auditPingUrl, presentationTimeS);
        DLog.logf("Attempting audit ping on %s", nielsenAuditPingUrl);
        // An empty or null URL, which is returned for events other than start and stop, means no
        // ping is sent.
        if (!Strings.isNullOrEmpty(nielsenAuditPingUrl)) {
            final VastTracking audiPingTracking =
                    new VastTracking(VastTrackingEventType.auditPingEvent, null, URI.create(nielsenAuditPingUrl));
            Beacon auditPingBeacon = new Beacon(audiPingTracking, mAdHttpClient);
            pingBeacon(auditPingBeacon);
        }
    }

    private void pingBeacon(final Beacon beacon) {
        // Fire-and-forget on the executor. On success it reports the beacon metric and a sent QA
        // log; on a network failure it reports an error metric and an error QA log instead.
        mExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DLog.devf("LiveAdTrackingManager: submitting beacon request, type: %s", beacon.getEventType());
                    beacon.pingEvent();
                    reportQuartilesInfoToQos(beacon);

                    QALog.newQALog(PlaybackQAEvent.AUDIT_PING_SENT)
                            .addMetric(PlaybackQAMetric.AUDIT_PING_URL, beacon.getEvent().getUri())
                            .send();
                } catch (final AdNetworkException e) {
                    String errorMessage = String.format(Locale.US, "Failure to send audit beacon for %s", beacon.getEvent().getUri());
                    reportError(errorMessage, AdError.AUDIT_PING_NETWORK_ERROR, e);

                    QALog.newQALog(PlaybackQAEvent.AUDIT_PING_ERROR)
                            .addMetric(PlaybackQAMetric.AUDIT_PING_URL, beacon.getEvent().getUri())
                            .send();
                }
            }
        });
    }

    /**
     * Reads both session ids and the advertising info first; the advertising lookup blocks for up
     * to the configured timeout. The ping type comes from the event class: start and stop map to
     * their configured codes, and every other event returns null before the URL is built.
     */
    @VisibleForTesting
    String constructNielsenAuditPingUrl(PlaybackEvent event, String auditPingUrl, long currentTimeMillis) {
        String userWatchSessionId = mAdPlaybackStateMachineContext.getPrimaryEventReporter().getUserWatchSessionId();
        String primitiveSessionId = mAdPlaybackStateMachineContext.getPrimaryEventReporter().getPrimitiveSessionId();

        final long timeout = mAdPlaybackStateMachineContext.getAdsConfig().getGPAIDFetchTimeOut().getTotalMilliseconds();
        final AdvertisingIdCollector.AdvertisingInfo advertisingInfo = mAdvertisingIdCollector.get(timeout, false);
        String advertisingId = advertisingInfo.getAdId();
        Boolean optOut = advertisingInfo.isOptOut();
        int auditPingType;
        if (event instanceof PlaybackStartEvent) {
            auditPingType = mAuditPingStartCode;
        } else if (event instanceof  PlaybackStopEvent) {
            auditPingType = mAuditPingStopCode;
        } else {
            // Currently audit ping is not sent for events other than playback stop or start
            return null;
        }

        int auditPingOptInOut;
        // A null opt-out value counts as opt-in; opting out sets the opt-out code and blanks the
        // device id.
        if (optOut != null && optOut) {
            auditPingOptInOut = mAuditPingUooStatusOptOutCode;
            advertisingId = "";
        } else {
            auditPingOptInOut = mAuditPingUooStatusOptInCode;
        }

        Uri.Builder nielsenAuditPingUriBuilder = Uri.parse(auditPingUrl).buildUpon();
        // The stream and session ids are sent as SHA-256 hex digests of their UTF-8 text, never as
        // the raw ids.
        nielsenAuditPingUriBuilder.appendQueryParameter("streamid",
                Hashing.sha256().hashString(primitiveSessionId, Charsets.UTF_8).toString());
        nielsenAuditPingUriBuilder.appendQueryParameter("sessionid",
                Hashing.sha256().hashString(userWatchSessionId, Charsets.UTF_8).toString());
        nielsenAuditPingUriBuilder.appendQueryParameter("pingtype", String.valueOf(auditPingType));
        nielsenAuditPingUriBuilder.appendQueryParameter("uoo", String.valueOf(auditPingOptInOut));
        nielsenAuditPingUriBuilder.appendQueryParameter("createtm", String.valueOf(currentTimeMillis));
        // Always append the devid param - if necessary leave the value empty
        nielsenAuditPingUriBuilder.appendQueryParameter("devid", advertisingId);
        return nielsenAuditPingUriBuilder.build().toString();
    }

    private void sendBeacon(final Beacon beacon) {
        // Runs on the executor, off the timeline monitor's callback thread.
        mExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    DLog.devf("LiveAdTrackingManager: submitting beacon request, type: %s", beacon.getEventType());

                    final PlaybackSessionContext playbackSessionContext = mAdPlaybackStateMachineContext.getPlaybackSessionContext();
                    // since this event clock is based on slice time, use playhead as duration (to keep keep beacon's internals happy)
                    final ContentSession contentSession = playbackSessionContext.getContentSession();
                    final String consumptionId = contentSession != null ? contentSession.getConsumptionId() : null;
                    beacon.sendEvent(getPlayHead(), null, consumptionId);

                    reportQuartilesInfoToQos(beacon);
                } catch (final AdNetworkException e) {
                    // The offset is non-null here, because addTimelineEvents schedules only
                    // beacons that have an offset duration.
                    String errorMessage = String.format(Locale.US, "Failure to send timed based beacon for %d", beacon.getOffset().getDuration()
                            .getTotalMilliseconds());
                    reportError(errorMessage, AdError.LIVE_TEVS_TRACKING_REQUEST_ERROR, e);
                }
            }
        });
    }

    /**
     * Looks the title id up on the state machine context's video specification, not on the field
     * cached in init(), then reports when the global flag or the safe list allows it.
     */
    private void reportTEVSResponseStatus(@Nonnull final String endPoint) {

        final String titleId = mAdPlaybackStateMachineContext.getVideoSpecification().getTitleId();
        if (mShouldReportTEVSEmptyAvailsResponse || mSafeListTitleIdsForTEVSReporting.contains(titleId)) {
            mAdPlaybackStateMachineContext.getPrimaryEventReporter()
                    .reportMetric(new MetricsBuilder().eventType("AdEvent")
                            .eventSubtype(AdError.LIVE_TEVS_EMPTY_AVAILS_RESPONSE.name())
                            .note(endPoint));
            DLog.logf("LiveAdTrackingManager: received empty avails for the TEVS request : %s", endPoint);
        }

    }

    /**
     * Shared by timed beacons and audit pings: the event type becomes the metric subtype and the
     * beacon URI becomes the note.
     */
    private void reportQuartilesInfoToQos(Beacon beacon) {
        DLog.devf(beacon.getEventType().toString());
        mAdPlaybackStateMachineContext.getPrimaryEventReporter()
                .reportMetric(
                        new MetricsBuilder().eventType("AdEvent")
                                .eventSubtype(beacon.getEventType().toString())
                                .note(beacon.getEvent().getUri().toString()));
    }

    /**
     * The playhead is the primary player's current position at call time, which sendBeacon passes
     * as the beacon's duration.
     */
    private Duration getPlayHead() {
        return new Duration(mAdPlaybackStateMachineContext.getPrimaryPlayer().getCurrentPosition());
    }


    /**
     * Called from the constructor. The user agent comes from the http.agent system property, or
     * from AdsConfig when that property is empty. Timeouts are cast from long milliseconds to int.
     * The Bolt client is used when enabled; otherwise the default client gets a persistent cookie
     * store.
     */
    private AdHttpClient createAdHttpClient() {
        final AdsConfig adsConfig = mAdPlaybackStateMachineContext.getAdsConfig();

        final String httpAgent = System.getProperty("http.agent");
        final String userAgent = HttpRequestBuilder.sanitizeUserAgent(Strings.isNullOrEmpty(httpAgent) ? adsConfig.getUserAgent() : httpAgent);
        final HttpParameters httpParameters = new HttpParameters.Builder()
                .followRedirects(true)
                .withBeaconRetryCount(adsConfig.getBeaconRetries())
                .withBeaconTimeout((int) adsConfig.getLiveBeaconTimeout().getTotalMilliseconds())
                .withRequestRetryCount(adsConfig.getRequestRetries())
                .withRequestTimeout((int) adsConfig.getRequestTimeout().getTotalMilliseconds())
                .withUserAgent(userAgent)
                .build();

        DLog.devf("userAgent for Ads Beacon = %s", userAgent);
        return adsConfig.isBoltHttpClientEnabledForAds()
                ? new BoltHttpAdClient(httpParameters)
                : new DefaultAdHttpClient(httpParameters, new PersistentAndroidCookieStore());
    }

    private void reportAdTrackingAuditPingEvent(@Nullable String consumptionId) {
        // Both callers reach this only after checkAuditPingUrl returned true, which needs a
        // non-null content session, so mContentSession is set here.
        String auditPingUrl = mContentSession.getAuditPingUrl(mAdAgencyForAuditPing);
        TimeSpan playerPositionInTimeSpan = TimeSpan.fromMilliseconds(mAdPlaybackStateMachineContext.getPrimaryPlayer().getCurrentPosition());
        String userWatchSessionId = mAdPlaybackStateMachineContext.getPrimaryEventReporter().getUserWatchSessionId();
        String primitiveSessionId = mAdPlaybackStateMachineContext.getPrimaryEventReporter().getPrimitiveSessionId();
        String titleId = mAdPlaybackStateMachineContext.getVideoSpecification().getTitleId();

        // A missing consumption id is reported as an error, but the event is still sent with
        // "MissingConsumptionId" in its place; a null title id is reported as an empty string.
        if (consumptionId == null) {
            mAdPlaybackStateMachineContext.getPrimaryEventReporter()
                    .reportError("AdIdentifierMissingConsumptionId", "Missing consumptionId",
                            null, titleId == null ? "" : titleId, false);
        }
        AdTrackingAuditPingEvent adTrackingAuditPingEvent = new AdTrackingAuditPingEvent(playerPositionInTimeSpan, auditPingUrl,
                consumptionId == null ? "MissingConsumptionId" : consumptionId, mAdAgencyForAuditPing, userWatchSessionId, primitiveSessionId);
        mAloysiusAdIdIdentifierReporter.onAdTrackingAuditPingEvent(adTrackingAuditPingEvent);
    }
}
