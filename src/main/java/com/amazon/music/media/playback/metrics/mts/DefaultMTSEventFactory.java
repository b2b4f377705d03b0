/*
 * Turns playback metrics snapshots into MTS events. Each public create method reads the media item
 * from MetricsInfo, moves the item's one-shot directed-play and customer-selected flags into
 * MetricsInfo, and then routes by content kind to a protected builder. The content kinds are
 * advertisement, sports, PID-identified video or interlude, local file, and ordinary streamed
 * track. Builders fill the event through shared lookups such as track info, selection source, bit
 * rate, cache status and player type, then attach the item's metrics context and usually a
 * playback instance id attribute. Instance ids, bit-rate selection and access policy live in the
 * PlaybackConfig; the network provider is held here. Public methods catch any exception, log it
 * and return null, so callers must accept a null event.
 */
package com.amazon.music.media.playback.metrics.mts;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.config.NetworkProvider;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.metrics.MetricsInfo;
import com.amazon.music.media.playback.metrics.MetricsProperty;
import com.amazon.music.media.playback.metrics.PlaybackEvent;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;
import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.definition.playback.AdStreamedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.AdStreamingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.AdStreamingRequiredRebufferingEvent;
import com.amazon.music.metrics.mts.event.definition.playback.AdStreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.AudioVideoToggleMetricsInfo;
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackCompletedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackResumedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackStateEvent;
import com.amazon.music.metrics.mts.event.definition.playback.GenericPlaybackTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.GhostListeningInterruptedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.LocalPlaybackTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.SportStreamingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.SportStreamingInitiationFailedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.SportStreamingRequiredRebufferingEvent;
import com.amazon.music.metrics.mts.event.definition.playback.SportStreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.StreamingInitiatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.StreamingRequiredRebufferingEvent;
import com.amazon.music.metrics.mts.event.definition.playback.StreamingTerminatedEvent;
import com.amazon.music.metrics.mts.event.definition.playback.TrackPlaybackInfo;
import com.amazon.music.metrics.mts.event.definition.playback.TrackPlayedLocallyEvent;
import com.amazon.music.metrics.mts.event.definition.playback.TrackStreamedEvent;
import com.amazon.music.metrics.mts.event.definition.subDevice.SubDeviceConnectedEvent;
import com.amazon.music.metrics.mts.event.definition.subDevice.SubDeviceDisconnectedEvent;
import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.mts.event.types.BitRate;
import com.amazon.music.metrics.mts.event.types.CacheHitStatus;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.EntityIdType;
import com.amazon.music.metrics.mts.event.types.EntityType;
import com.amazon.music.metrics.mts.event.types.InitiationReason;
import com.amazon.music.metrics.mts.event.types.MediaPlayerType;
import com.amazon.music.metrics.mts.event.types.MediaType;
import com.amazon.music.metrics.mts.event.types.PlaybackEntityType;
import com.amazon.music.metrics.mts.event.types.PlaybackInitiationInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackSourceType;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.metrics.mts.event.types.ResumeReason;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.platform.data.subscription.FreeSubscriptionTracking;
import com.amazon.music.platform.data.subscription.NoSubscriptionTracking;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses can override the protected builders, getInitialPlaybackDelayMillis and the public
 * lookups such as getResourceType. The public dispatchers call them through this instance, so one
 * override changes every event path that reaches it.
 */
public class DefaultMTSEventFactory implements MTSEventFactory {

    /**
     * Logs every exception that the create methods swallow before they return null, and the null
     * changeReason fallback in getTerminationReason.
     */
    private final static Logger logger = LoggerFactory.getLogger(
        DefaultMTSEventFactory.class.getSimpleName()
    );

    /**
     * Shared, mutable playback state: both playback instance ids, system bit-rate selection, media
     * access policy and the playback controller. This factory reads it and, for the instance ids,
     * also writes it.
     */
    private final PlaybackConfig config;
    /**
     * Starts as UNKNOWN until setNetworkProvider is called. Its metrics name is copied into most
     * streaming, ad, sport and generic events at build time, so later changes only affect later
     * events.
     */
    private NetworkProvider networkProvider = NetworkProvider.UNKNOWN;

    public DefaultMTSEventFactory(PlaybackConfig config) {
        super();
        // Validate.notNull throws NullPointerException here, so a missing config fails at
        // construction instead of at the first event.
        this.config = Validate.notNull(config);
    }

    public NetworkProvider getNetworkProvider() {
        return networkProvider;
    }

    public void setNetworkProvider(@NonNull NetworkProvider networkProvider) {
        // Rejects null with NullPointerException, so the field always holds a provider and
        // getMetricsName() calls on it cannot hit null.
        this.networkProvider = Validate.notNull(networkProvider);
    }

    public PlaybackController getPlaybackController() {
        // Asks the config on every call, with ControlSource.NONE, rather than caching a
        // controller. Shuffle state, player name and the current item therefore reflect whatever
        // controller the config returns at that moment.
        return config.getPlayback().getPlaybackController(ControlSource.NONE);
    }

    @Override
    public MTSEvent createStreamingInitiatedEvent(
        MetricsInfo metricsInfo,
        @Nullable MediaLink mediaLink,
        long delayMillis,
        long currentPositionMillis,
        @Nullable ChangeReason changeReason
    ) {
        // The checks run in a fixed order: advertisement, then sports, then PID or interlude, then
        // non-local streaming. An item that is both an ad and sports therefore gets the ad event.
        // A local item with no PID that is not an interlude falls through to the null return
        // below.
        try {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            MediaItemId cloudPlayerId = mediaItem.getMediaItemId(MediaItemId.Type.PID);
            // Both flag transfers must run before any builder, because getPlaybackInitiationInfo
            // and updateEventWithCustomerSelectedEntity read the values from MetricsInfo, not from
            // the item.
            updateDirectedPlay(mediaItem, metricsInfo);
            updateIsCustomerSelectedEntity(mediaItem, metricsInfo);

            // Computed once from the incoming position and shared by whichever branch is taken. In
            // this class it equals delayMillis, but a subclass override of
            // getInitialPlaybackDelayMillis changes the delay reported on every path below.
            long delayMillisAdjusted = getInitialPlaybackDelayMillis(metricsInfo, mediaItem, delayMillis, currentPositionMillis);
            if (ObjectUtils.isAdvertisement(mediaItem)) {
                return createAdStreamingInitiatedEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    delayMillisAdjusted,
                    changeReason
                );
            } else if (mediaItem.getType().isSports()) {
                return createSportStreamingInitiatedEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    delayMillisAdjusted,
                    changeReason
                );
            } else if (cloudPlayerId != null || ObjectUtils.isInterlude(mediaItem)) {
                mediaItem.getToggleMetricsInfo();
                return createGenericPlaybackInitiatedEvent(
                    mediaItem,
                    delayMillisAdjusted,
                    ResourceType.UNLIMITED_MUSIC,
                    PlaybackSourceType.STREAM,
                    PlaybackEntityType.VIDEO,
                    null
                );
            } else if (!metricsInfo.get(PlaybackEvent.PROPERTY_LOCAL)) {
                return createNonSportStreamingInitiatedEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    delayMillisAdjusted,
                    changeReason
                );
            }
            return null;
        } catch (Exception e) {
            // With redaction on, the message omits MetricsInfo contents; otherwise it embeds
            // metricsInfo's string form. The stack trace is logged either way.
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo = "Exception in createStreamingInitiatedEvent()";
            } else {
                eventMetricInfo = "Exception in createStreamingInitiatedEvent(" + metricsInfo + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    @Override
    public MTSEvent createStreamingInitiationFailedEvent(
        MetricsInfo metricsInfo,
        @Nullable MediaLink mediaLink,
        ChangeReason changeReason,
        PlaybackException exception
    ) {
        // Only sports items produce a failure event. Every other kind, including ads and streamed
        // tracks, returns null without logging. Customer-selected flags are not touched on this
        // path.
        try {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            updateDirectedPlay(mediaItem, metricsInfo);

            // Sports is the only branch here, so a failed sports initiation is reported while the
            // directed-play flag has already been moved into MetricsInfo by the line above.
            if (mediaItem.getType().isSports()) {
                return createSportStreamingInitiationFailedEvent(mediaItem, metricsInfo, mediaLink, changeReason, exception);
            }
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo = "Exception in createStreamingInitiatedEvent()";
            } else {
                eventMetricInfo = "Exception in createStreamingInitiatedEvent(" + metricsInfo + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    @Override
    public MTSEvent createStreamingTerminatedEvent(
        MetricsInfo metricsInfo,
        @Nullable MediaLink mediaLink,
        long delayMillis,
        long positionMillis,
        long maxPositionMillis,
        int playCount,
        long bytesRead,
        float cacheHitFraction,
        ChangeReason changeReason,
        @Nullable PlaybackException exception,
        long trackProgress
    ) {
        // Converts the ChangeReason first, then delegates. For example, NEXT becomes USER_NEXT and
        // MEDIA_ITEM_END becomes TRACK_FINISHED. The overload below does all the work and
        // exception handling.
        return createStreamingTerminatedEvent(
            metricsInfo,
            mediaLink,
            delayMillis,
            positionMillis,
            maxPositionMillis,
            playCount,
            bytesRead,
            cacheHitFraction,
            getTerminationReason(changeReason),
            exception,
            trackProgress
        );
    }

    @Override
    public MTSEvent createStreamingTerminatedEvent(
        MetricsInfo metricsInfo,
        @Nullable MediaLink mediaLink,
        long delayMillis,
        long positionMillis,
        long maxPositionMillis,
        int playCount,
        long bytesRead,
        float cacheHitFraction,
        TerminationReason terminationReason,
        @Nullable PlaybackException exception,
        long trackProgress
    ) {
        // The routing order differs from createStreamingInitiatedEvent: the local check comes
        // before the PID or interlude check. A local item that also has a PID therefore gets a
        // LocalPlaybackTerminatedEvent here, while its initiation went down the generic video
        // path.
        try {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            MediaItemId cloudPlayerId = mediaItem.getMediaItemId(MediaItemId.Type.PID);
            updateDirectedPlay(mediaItem, metricsInfo);
            updateIsCustomerSelectedEntity(mediaItem, metricsInfo);

            // The delay adjustment uses positionMillis. maxPositionMillis is what the builders
            // report as the furthest point played.
            long delayMillisAdjusted = getInitialPlaybackDelayMillis(metricsInfo, mediaItem, delayMillis, positionMillis);
            if (ObjectUtils.isAdvertisement(mediaItem)) {
                return createAdStreamingTerminatedEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    delayMillisAdjusted,
                    maxPositionMillis,
                    playCount,
                    bytesRead,
                    cacheHitFraction,
                    terminationReason
                );
            } else if (mediaItem.getType().isSports()) {
                return createSportStreamingTerminatedEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    delayMillisAdjusted,
                    maxPositionMillis,
                    playCount,
                    bytesRead,
                    cacheHitFraction,
                    terminationReason
                );
            } else if (metricsInfo.get(PlaybackEvent.PROPERTY_LOCAL)) {
                // The local builder takes no byte count, play count or cache fraction, so those
                // arguments are dropped on this path. It also receives delayMillis rather than
                // delayMillisAdjusted.
                return createLocalPlaybackTerminatedEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    delayMillis,
                    maxPositionMillis,
                    terminationReason
                );
            } else if (cloudPlayerId != null || ObjectUtils.isInterlude(mediaItem)) {
                mediaItem.getToggleMetricsInfo();
                // Passes metricsInfo and trackProgress through so the generic event can carry the
                // page type and progress. Unlike the initiated path, this one does not go through
                // getInitialPlaybackDelayMillis.
                return createGenericPlaybackTerminatedEvent(
                    mediaItem,
                    exception,
                    maxPositionMillis,
                    terminationReason,
                    ResourceType.UNLIMITED_MUSIC,
                    PlaybackSourceType.STREAM,
                    PlaybackEntityType.VIDEO,
                    null,
                    metricsInfo,
                    trackProgress
                );
            } else {
                // The fallback for non-ad, non-sports, non-local items without PID that are not
                // interludes. It is the only terminated path that adds the trackProgress
                // attribute, converted to seconds.
                return createNonSportStreamingTerminatedEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    delayMillisAdjusted,
                    maxPositionMillis,
                    playCount,
                    bytesRead,
                    cacheHitFraction,
                    terminationReason,
                    trackProgress
                );
            }
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                // With redaction on, the log keeps only terminationReason. Otherwise it also
                // includes metricsInfo and the media link.
                eventMetricInfo = "Exception in createStreamingTerminatedEvent(terminationReason:" + terminationReason + ")";
            } else {
                eventMetricInfo =
                    "Exception in createStreamingTerminatedEvent(" + metricsInfo + ", mediaLink: " + mediaLink + ", terminationReason:" + terminationReason + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    @Override
    public MTSEvent createTrackStreamedEvent(
        MetricsInfo metricsInfo,
        long maxPositionMillis,
        ChangeReason changeReason
    ) {
        // Same ChangeReason-to-TerminationReason conversion as the terminated overload, then
        // delegation.
        return createTrackStreamedEvent(metricsInfo, maxPositionMillis, getTerminationReason(changeReason));
    }

    @Override
    public MTSEvent createTrackStreamedEvent(
        MetricsInfo metricsInfo,
        long maxPositionMillis,
        TerminationReason terminationReason
    ) {
        // Routes ads, then sports, then local, then PID. Sports items deliberately produce no
        // streamed event and return null.
        try {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            MediaItemId cloudPlayerId = mediaItem.getMediaItemId(MediaItemId.Type.PID);
            updateDirectedPlay(mediaItem, metricsInfo);
            updateIsCustomerSelectedEntity(mediaItem, metricsInfo);

            if (ObjectUtils.isAdvertisement(mediaItem)) {
                return createAdStreamedEvent(
                    mediaItem,
                    metricsInfo,
                    maxPositionMillis,
                    terminationReason
                );
            } else if (mediaItem.getType().isSports()) {
                return null;
            } else if (metricsInfo.get(PlaybackEvent.PROPERTY_LOCAL)) {
                return createTrackPlayedLocallyEvent(mediaItem, metricsInfo, maxPositionMillis, terminationReason);
            } else if (cloudPlayerId != null) {
                mediaItem.getToggleMetricsInfo();
                return createGenericPlaybackCompletedEvent(
                    mediaItem,
                    maxPositionMillis,
                    ResourceType.UNLIMITED_MUSIC,
                    PlaybackSourceType.STREAM,
                    PlaybackEntityType.VIDEO,
                    null
                );
            } else {
                // Both this builder and the local one clear the customer-selected flag in
                // MetricsInfo after reading it. This closes the selection window that the
                // initiated event opened.
                return createNonSportTrackStreamedEvent(mediaItem, metricsInfo, maxPositionMillis, terminationReason);
            }
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo =
                    "Exception in createTrackStreamedEvent(maxPosition: " + maxPositionMillis + ", terminationReason: " + terminationReason + ")";
            } else {
                eventMetricInfo =
                    "Exception in createTrackStreamedEvent(" + metricsInfo + ", maxPosition: " + maxPositionMillis + ", terminationReason: " + terminationReason + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    @Override
    public MTSEvent createStreamingRequiredRebufferingEvent(
        MetricsInfo metricsInfo,
        MediaLink mediaLink,
        long bufferBeforeMillis,
        long positionMillis,
        long bufferAfterMillis,
        float cacheHitFraction
    ) {
        // Ads, sports and non-local items each get their own rebuffering event. Local items return
        // null. Customer-selected flags are not updated on this path.
        try {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            updateDirectedPlay(mediaItem, metricsInfo);

            if (ObjectUtils.isAdvertisement(mediaItem)) {
                return createAdStreamingRequiredRebufferingEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    bufferBeforeMillis,
                    positionMillis,
                    bufferAfterMillis,
                    cacheHitFraction
                );
            } else if (mediaItem.getType().isSports()) {
                return createSportStreamingRequiredRebufferingEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    bufferBeforeMillis,
                    positionMillis,
                    bufferAfterMillis,
                    cacheHitFraction
                );
            } else if (!metricsInfo.get(PlaybackEvent.PROPERTY_LOCAL)) {
                return createNonSportStreamingRequiredRebufferingEvent(
                    mediaItem,
                    metricsInfo,
                    mediaLink,
                    bufferBeforeMillis,
                    positionMillis,
                    bufferAfterMillis,
                    cacheHitFraction
                );
            }
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo =
                    "Exception in createStreamingRequiredRebufferingEvent(duration: " + bufferBeforeMillis + ", position: " + positionMillis + ")";
            } else {
                eventMetricInfo =
                    "Exception in createStreamingRequiredRebufferingEvent(" + metricsInfo + ", duration: " + bufferBeforeMillis + ", position: " + positionMillis + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    @Override
    public MTSEvent createGhostListeningInterruptedEvent(
        MetricsInfo metricsInfo,
        long previousWarningPosition,
        long delta
    ) {
        try {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            // No routing by content kind, and no flag transfer. The event carries only the warning
            // position, the delta, the selection source and the item's metrics context.
            MTSEvent event = new GhostListeningInterruptedEvent(previousWarningPosition, delta, getSelectionSourceInfo(mediaItem));
            event.setMetricsContext(mediaItem.getMetricsContext());
            return event;
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo = "Exception in createGhostListeningInterruptedEvent()";
            } else {
                eventMetricInfo = "Exception in createGhostListeningInterruptedEvent(" + metricsInfo + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    @Override
    public MTSEvent createStreamingResumedEvent(
        MetricsInfo metricsInfo,
        @Nullable MediaLink mediaLink,
        long delayMillis,
        long positionMillis,
        long trackProgress,
        @Nullable ChangeReason changeReason
    ) {
        // Only items with a PID produce a resumed event; everything else returns null. The delay
        // goes through getInitialPlaybackDelayMillis using positionMillis, so subclass overrides
        // apply here too.
        try {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            MediaItemId cloudPlayerId = mediaItem.getMediaItemId(MediaItemId.Type.PID);
            updateDirectedPlay(mediaItem, metricsInfo);

            long delayMillisAdjusted = getInitialPlaybackDelayMillis(metricsInfo, mediaItem, delayMillis, positionMillis);
            if (cloudPlayerId != null) {
                mediaItem.getToggleMetricsInfo();
                // The resume reason is derived from changeReason inside the builder. If
                // changeReason is null, that lookup throws, the catch below logs it, and null is
                // returned.
                return createGenericPlaybackResumedEvent(
                    mediaItem,
                    delayMillisAdjusted,
                    trackProgress,
                    changeReason,
                    PlaybackSourceType.STREAM,
                    PlaybackEntityType.VIDEO,
                    null
                );
            } else {
                return null;
            }
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo = "Exception in createStreamingResumedEvent()";
            } else {
                eventMetricInfo = "Exception in createStreamingResumedEvent(" + metricsInfo + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    @Override
    public MTSEvent createPlaybackStateEvent(
        MetricsInfo metricsInfo,
        @Nullable MediaLink mediaLink,
        long delayMillis,
        boolean isPlaying
    ) {
        // Only PID items produce a state event. delayMillis is passed through unadjusted, and
        // mediaLink is not consulted.
        try {
            MediaItem mediaItem = metricsInfo.get(PlaybackEvent.PROPERTY_MEDIA_ITEM);
            MediaItemId cloudPlayerId = mediaItem.getMediaItemId(MediaItemId.Type.PID);
            updateDirectedPlay(mediaItem, metricsInfo);

            if (cloudPlayerId != null) {
                mediaItem.getToggleMetricsInfo();
                return createGenericPlaybackStateEvent(
                    mediaItem,
                    delayMillis,
                    isPlaying,
                    PlaybackSourceType.STREAM,
                    PlaybackEntityType.VIDEO,
                    null
                );
            } else {
                return null;
            }
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo = "Exception in createPlaybackStateEvent()";
            } else {
                eventMetricInfo = "Exception in createPlaybackStateEvent(" + metricsInfo + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    protected MTSEvent createNonSportStreamingInitiatedEvent(
        MediaItem mediaItem,
        MetricsInfo metricsInfo,
        @Nullable MediaLink mediaLink,
        long delayMillis,
        @Nullable ChangeReason changeReason
    ) throws CirrusInvalidDataException {
        // The event is assembled from track info, selection source, the network metrics name, the
        // explicit-filter state, the on-demand-queue flag and the current shuffle state.
        // Attributes are then added in the steps that follow.
        StreamingInitiatedEvent event = new StreamingInitiatedEvent(
            getTrackPlaybackInfo(mediaItem),
            getSelectionSourceInfo(mediaItem),
            getNetworkProvider().getMetricsName(),
            isExplicitFilterOn(),
            ObjectUtils.getIsOnDemandQueue(mediaItem),
            isShuffled()
        );
        event.setMetricsContext(mediaItem.getMetricsContext());

        updateEventWithPlaybackInstanceId(event);
        updateEventWithToggleMetricsInfo(event, mediaItem);
        // Reads PROPERTY_CUSTOMER_SELECTED_ENTITY from MetricsInfo without clearing it. The later
        // terminated and streamed events for the same play therefore report the same value until a
        // streamed builder unsets it.
        updateEventWithCustomerSelectedEntity(event, metricsInfo);
        return event;
    }

    protected MTSEvent createNonSportStreamingTerminatedEvent(
        MediaItem mediaItem,
        MetricsInfo metricsInfo,
        @Nullable MediaLink mediaLink,
        long delayMillis,
        long maxPositionMillis,
        int playCount,
        long bytesRead,
        float cacheHitFraction,
        TerminationReason terminationReason,
        long trackProgress
    ) throws CirrusInvalidDataException {
        // Combines timing and transfer data: position, duration, start delay, play count, bytes
        // read and cache status. It also takes the network name, bit rate, directed-play and
        // shuffle info (via getPlaybackInitiationInfo), and a resource type that this class always
        // reports as CLOUD_PLAYER.
        StreamingTerminatedEvent event = new StreamingTerminatedEvent(
            getTrackPlaybackInfo(mediaItem),
            terminationReason,
            getSelectionSourceInfo(mediaItem),
            getMediaPlayerType(mediaLink),
            maxPositionMillis,
            mediaItem.getDurationMillis(),
            delayMillis,
            getPlaybackInitiationInfo(metricsInfo),
            playCount,
            getResourceType(mediaItem),
            bytesRead,
            getCacheHitStatus(mediaLink, cacheHitFraction),
            getNetworkProvider().getMetricsName(),
            getBitRate(mediaLink),
            isExplicitFilterOn(),
            ObjectUtils.getIsOnDemandQueue(mediaItem));
        event.setMetricsContext(mediaItem.getMetricsContext());
        updateEventWithPlaybackInstanceId(event);
        updateEventWithToggleMetricsInfo(event, mediaItem);
        // Adds trackProgress as whole seconds. Track progress appears only on this event and the
        // generic terminated event.
        updateEventWithTrackProgress(event, trackProgress);
        updateEventWithCustomerSelectedEntity(event, metricsInfo);
        return event;
    }

    protected MTSEvent createAdStreamingTerminatedEvent(MediaItem mediaItem, MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long delayMillis, long maxPositionMillis, int playCount, long bytesRead, float cacheHitFraction, TerminationReason terminationReason) throws CirrusInvalidDataException {
        // Unlike the non-sport builders, this one catches its own exceptions, logs them and
        // returns null. A failure in an ad event therefore never reaches the dispatcher's catch
        // block.
        try {
            AdStreamingTerminatedEvent event = new AdStreamingTerminatedEvent(
                getTrackPlaybackInfo(mediaItem),
                terminationReason,
                getSelectionSourceInfo(mediaItem),
                getMediaPlayerType(mediaLink),
                maxPositionMillis,
                mediaItem.getDurationMillis(),
                delayMillis,
                getPlaybackInitiationInfo(metricsInfo),
                playCount,
                getResourceType(mediaItem),
                bytesRead,
                getCacheHitStatus(mediaLink, cacheHitFraction),
                getNetworkProvider().getMetricsName(),
                getBitRate(mediaLink),
                isExplicitFilterOn());

            event.setMetricsContext(mediaItem.getMetricsContext());
            updateEventWithPlaybackInstanceId(event);
            return event;
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo = "Exception in createStreamingTerminatedEvent(terminationReason:" + terminationReason + ")";
            } else {
                eventMetricInfo = "Exception in createStreamingTerminatedEvent(" + metricsInfo + ", mediaLink: " + mediaLink + ", terminationReason:" + terminationReason + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    protected MTSEvent createLocalPlaybackTerminatedEvent(MediaItem mediaItem, MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long delayMillis, long maxPositionMillis, TerminationReason terminationReason) throws CirrusInvalidDataException {
        // Has the same shape as the streaming terminated event but without play count, bytes,
        // cache status, network name or bit rate. The customer-selected attribute is added, but no
        // track progress.
        LocalPlaybackTerminatedEvent event = new LocalPlaybackTerminatedEvent(
            getTrackPlaybackInfo(mediaItem),
            terminationReason,
            getSelectionSourceInfo(mediaItem),
            getMediaPlayerType(mediaLink),
            maxPositionMillis,
            mediaItem.getDurationMillis(),
            delayMillis,
            getPlaybackInitiationInfo(metricsInfo),
            isExplicitFilterOn(),
            ObjectUtils.getIsOnDemandQueue(mediaItem));
        event.setMetricsContext(mediaItem.getMetricsContext());
        updateEventWithPlaybackInstanceId(event);
        updateEventWithCustomerSelectedEntity(event, metricsInfo);
        return event;
    }

    protected MTSEvent createNonSportTrackStreamedEvent(MediaItem mediaItem, MetricsInfo metricsInfo, long maxPositionMillis, TerminationReason terminationReason) throws CirrusInvalidDataException {
        // Captures maxPositionMillis, the selection source, the explicit filter,
        // terminationReason, the on-demand flag and the shuffle state. No playback instance id is
        // attached to this event.
        MTSEvent event = new TrackStreamedEvent(
            getTrackPlaybackInfo(mediaItem),
            maxPositionMillis,
            getSelectionSourceInfo(mediaItem),
            isExplicitFilterOn(),
            terminationReason,
            ObjectUtils.getIsOnDemandQueue(mediaItem),
            isShuffled());
        event.setMetricsContext(mediaItem.getMetricsContext());
        // The order matters here. The attribute is copied from MetricsInfo first and only then
        // reset to false; swapping the two lines would always report false.
        updateEventWithCustomerSelectedEntity(event, metricsInfo);
        unsetCustomerSelectedEntityInMetricsInfo(metricsInfo);
        return event;
    }

    protected MTSEvent createAdStreamedEvent(MediaItem mediaItem, MetricsInfo metricsInfo, long maxPositionMillis, TerminationReason terminationReason) throws CirrusInvalidDataException {
        try {
            // Carries no termination reason, even though one is passed in; terminationReason is
            // used only in the failure log. Failures are caught here and turned into null.
            MTSEvent event = new AdStreamedEvent(
                getTrackPlaybackInfo(mediaItem),
                maxPositionMillis,
                getSelectionSourceInfo(mediaItem),
                isExplicitFilterOn()
            );
            event.setMetricsContext(mediaItem.getMetricsContext());
            updateEventWithPlaybackInstanceId(event);
            return event;
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo =
                    "Exception in createTrackStreamedEvent(maxPosition: " + maxPositionMillis + ", terminationReason: " + terminationReason + ")";
            } else {
                eventMetricInfo =
                    "Exception in createTrackStreamedEvent(" + metricsInfo + ", maxPosition: " + maxPositionMillis + ", terminationReason: " + terminationReason + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    protected MTSEvent createTrackPlayedLocallyEvent(MediaItem mediaItem, MetricsInfo metricsInfo, long maxPositionMillis, TerminationReason terminationReason) throws CirrusInvalidDataException {
        // Like the streamed-track event but without the explicit-filter flag, and it also clears
        // the customer-selected flag after reporting it.
        MTSEvent event = new TrackPlayedLocallyEvent(
            getTrackPlaybackInfo(mediaItem),
            maxPositionMillis,
            getSelectionSourceInfo(mediaItem),
            terminationReason,
            ObjectUtils.getIsOnDemandQueue(mediaItem),
            isShuffled()
        );
        event.setMetricsContext(mediaItem.getMetricsContext());
        updateEventWithCustomerSelectedEntity(event, metricsInfo);
        unsetCustomerSelectedEntityInMetricsInfo(metricsInfo);
        return event;
    }

    protected MTSEvent createNonSportStreamingRequiredRebufferingEvent(MediaItem mediaItem, MetricsInfo metricsInfo, MediaLink mediaLink, long duration, long position, long bytesRead, float cacheHitFraction) throws CirrusInvalidDataException {
        // The fill percentage comes from position over the item duration. For example, position
        // 30000 with a duration of 120000 gives 25. The two fields after it are always 0.
        MTSEvent event = new StreamingRequiredRebufferingEvent(
            getTrackPlaybackInfo(mediaItem),
            getMediaPlayerType(mediaLink),
            getNetworkProvider().getMetricsName(),
            position,
            duration,
            getPercentage(position, mediaItem.getDurationMillis()),
            0,
            0,
            getCacheHitStatus(mediaLink, cacheHitFraction),
            getBitRate(mediaLink),
            getSelectionSourceInfo(mediaItem),
            bytesRead);
        event.setMetricsContext(mediaItem.getMetricsContext());
        updateEventWithPlaybackInstanceId(event);
        return event;
    }


    protected MTSEvent createAdStreamingRequiredRebufferingEvent(MediaItem mediaItem, MetricsInfo metricsInfo, MediaLink mediaLink, long duration, long position, long bytesRead, float cacheHitFraction) throws CirrusInvalidDataException {
        try {
            // Mirrors the non-sport rebuffering event with the same arguments and percentage. It
            // differs in catching its own exceptions and returning null.
            AdStreamingRequiredRebufferingEvent event = new AdStreamingRequiredRebufferingEvent(
                getTrackPlaybackInfo(mediaItem),
                getMediaPlayerType(mediaLink),
                getNetworkProvider().getMetricsName(),
                position,
                duration,
                getPercentage(position, mediaItem.getDurationMillis()),
                0,
                0,
                getCacheHitStatus(mediaLink, cacheHitFraction),
                getBitRate(mediaLink),
                getSelectionSourceInfo(mediaItem),
                bytesRead);

            event.setMetricsContext(mediaItem.getMetricsContext());
            updateEventWithPlaybackInstanceId(event);
            return event;
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo =
                    "Exception in createStreamingRequiredRebufferingEvent(duration: " + duration + ", position: " + position + ")";
            } else {
                eventMetricInfo =
                    "Exception in createStreamingRequiredRebufferingEvent(" + metricsInfo + ", duration: " + duration + ", position: " + position + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    protected MTSEvent createSportStreamingInitiationFailedEvent(MediaItem mediaItem, MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, ChangeReason changeReason, PlaybackException playbackException) throws CirrusInvalidDataException {
        MTSEvent event;
        // Sports events identify content by entity id, entity id type and entity type taken from
        // the source collection. The initiation reason is always USER_START, and the error name
        // comes from the PlaybackException, or is empty when there is none.
        event = new SportStreamingInitiationFailedEvent(
            getEntityId(mediaItem),
            getEntityIdType(mediaItem),
            getEntityType(mediaItem),
            mediaItem.getMediaItemId().getId(),
            mediaItem.getType().isLive() ? MediaType.LIVE : MediaType.ONDEMAND,
            getNetworkProvider().getMetricsName(),
            getContentSubscriptionMode(mediaItem),
            getBitRate(mediaLink),
            getErrorMessage(playbackException),
            InitiationReason.USER_START,
            getSelectionSourceInfo(mediaItem),
            getMediaPlayerType(mediaLink),
            getMediaPlayerName());

        // No sports builder adds a playbackInstanceId attribute, so sports events cannot be joined
        // by that id with the other events.
        event.setMetricsContext(mediaItem.getMetricsContext());
        return event;
    }

    protected MTSEvent createSportStreamingInitiatedEvent(MediaItem mediaItem, MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long delayMillis, @Nullable ChangeReason changeReason) throws CirrusInvalidDataException {
        MTSEvent event;
        event = new SportStreamingInitiatedEvent(
            getEntityId(mediaItem),
            getEntityIdType(mediaItem),
            getEntityType(mediaItem),
            mediaItem.getMediaItemId().getId(),
            mediaItem.getType().isLive() ? MediaType.LIVE : MediaType.ONDEMAND,
            getNetworkProvider().getMetricsName(),
            getContentSubscriptionMode(mediaItem),
            delayMillis,
            InitiationReason.USER_START,
            getBitRate(mediaLink),
            getMediaPlayerType(mediaLink),
            getMediaPlayerName());

        event.setMetricsContext(mediaItem.getMetricsContext());
        return event;
    }

    protected MTSEvent createAdStreamingInitiatedEvent(MediaItem mediaItem, MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long delayMillis, @Nullable ChangeReason changeReason) throws CirrusInvalidDataException {
        try {
            MTSEvent event;
            // A null changeReason is reported as NEW_SOURCE's name, so the event always carries a
            // reason string.
            event = new AdStreamingInitiatedEvent(
                getTrackPlaybackInfo(mediaItem),
                getSelectionSourceInfo(mediaItem),
                getNetworkProvider().getMetricsName(),
                isExplicitFilterOn(),
                delayMillis,
                (changeReason == null ? ChangeReason.NEW_SOURCE : changeReason).name());

            event.setMetricsContext(mediaItem.getMetricsContext());
            updateEventWithPlaybackInstanceId(event);
            return event;
        } catch (Exception e) {
            final String eventMetricInfo;
            if (StringUtils.shouldRedact()) {
                eventMetricInfo = "Exception in createStreamingInitiatedEvent()";
            } else {
                eventMetricInfo = "Exception in createStreamingInitiatedEvent(" + metricsInfo + ")";
            }
            logger.error(eventMetricInfo, e);
        }
        return null;
    }

    protected MTSEvent createSportStreamingTerminatedEvent(MediaItem mediaItem, MetricsInfo metricsInfo, @Nullable MediaLink mediaLink, long startTimeSeconds, long maxPositionSeconds, int numRebuffers, long totalBufferTimeMs, float cacheHitFraction, TerminationReason terminationReason) throws CirrusInvalidDataException {
        // The time values go through TimeUnit.MILLISECONDS.toSeconds before being placed in the
        // event. For example, 95400 becomes 95, with the fraction truncated.
        MTSEvent event = new SportStreamingTerminatedEvent(
            getEntityId(mediaItem),
            getEntityIdType(mediaItem),
            getEntityType(mediaItem),
            mediaItem.getMediaItemId().getId(),
            mediaItem.getType().isLive() ? MediaType.LIVE : MediaType.ONDEMAND,
            getNetworkProvider().getMetricsName(),
            getContentSubscriptionMode(mediaItem),
            getBitRate(mediaLink),
            totalBufferTimeMs,
            getMediaPlayerType(mediaLink),
            getCacheHitStatus(mediaLink, cacheHitFraction),
            terminationReason,
            TimeUnit.MILLISECONDS.toSeconds(maxPositionSeconds),
            numRebuffers,
            getMediaPlayerName());
        event.setMetricsContext(mediaItem.getMetricsContext());
        return event;
    }

    protected MTSEvent createSportStreamingRequiredRebufferingEvent(MediaItem mediaItem, MetricsInfo metricsInfo, MediaLink mediaLink, long bufferBeforeMillis, long position, long bytesRead, float cacheHitFraction) throws CirrusInvalidDataException {
        // Carries the same sports identity fields as the other sports events, plus the buffer and
        // position values and cache status. Like them, it gets only the metrics context and no
        // instance id.
        MTSEvent event = new SportStreamingRequiredRebufferingEvent(
            getEntityId(mediaItem),
            getEntityIdType(mediaItem),
            getEntityType(mediaItem),
            mediaItem.getMediaItemId().getId(),
            mediaItem.getType().isLive() ? MediaType.LIVE : MediaType.ONDEMAND,
            getNetworkProvider().getMetricsName(),
            getContentSubscriptionMode(mediaItem),
            getBitRate(mediaLink),
            bufferBeforeMillis,
            position,
            bytesRead,
            getMediaPlayerType(mediaLink),
            getCacheHitStatus(mediaLink, cacheHitFraction),
            getMediaPlayerName());

        event.setMetricsContext(mediaItem.getMetricsContext());
        return event;
    }

    protected MTSEvent createGenericPlaybackInitiatedEvent(
        MediaItem mediaItem,
        long delayMillis,
        ResourceType resourceType,
        PlaybackSourceType playbackSourceType,
        PlaybackEntityType entityType,
        @Nullable AudioVideoToggleMetricsInfo audioVideoToggleMetricsInfo
    ) {
        // The toggle info argument may be null; every call site in this class passes null. Voice
        // initiation and the player name come from the item and the controller at build time.
        MTSEvent event = new GenericPlaybackInitiatedEvent(
            audioVideoToggleMetricsInfo,
            getTrackPlaybackInfo(mediaItem),
            getSelectionSourceInfo(mediaItem),
            getNetworkProvider().getMetricsName(),
            mediaItem.isVoiceInitiated(),
            delayMillis,
            isExplicitFilterOn(),
            isShuffled(),
            getMediaPlayerName(),
            resourceType,
            playbackSourceType,
            entityType
        );

        event.setMetricsContext(mediaItem.getMetricsContext());
        updateEventWithVideoPlaybackInstanceId(event);
        return event;
    }

    protected MTSEvent createGenericPlaybackTerminatedEvent(
        MediaItem mediaItem,
        @Nullable PlaybackException playbackException,
        long maxPositionMillis,
        TerminationReason terminationReason,
        ResourceType resourceType,
        PlaybackSourceType playbackSourceType,
        PlaybackEntityType entityType,
        @Nullable AudioVideoToggleMetricsInfo audioVideoToggleMetricsInfo,
        MetricsInfo metricsInfo,
        long trackProgress
    ) {
        // The page type is read from MetricsInfo here, so it must already be set by the caller.
        // The error message is empty when there is no exception or it has no playback error.
        MTSEvent event = new GenericPlaybackTerminatedEvent(
            audioVideoToggleMetricsInfo,
            getTrackPlaybackInfo(mediaItem),
            getSelectionSourceInfo(mediaItem),
            getNetworkProvider().getMetricsName(),
            isExplicitFilterOn(),
            mediaItem.getDurationMillis(),
            maxPositionMillis,
            entityType,
            playbackSourceType,
            getErrorMessage(playbackException),
            terminationReason,
            resourceType,
            metricsInfo.get(PlaybackEvent.PROPERTY_PAGE_TYPE),
            getMediaPlayerName(),
            mediaItem.isVoiceInitiated(),
            isShuffled(),
            trackProgress
        );

        event.setMetricsContext(mediaItem.getMetricsContext());
        updateEventWithVideoPlaybackInstanceId(event);
        return event;
    }

    protected MTSEvent createGenericPlaybackCompletedEvent(
        MediaItem mediaItem,
        long maxPositionMillis,
        ResourceType resourceType,
        PlaybackSourceType playbackSourceType,
        PlaybackEntityType entityType,
        @Nullable AudioVideoToggleMetricsInfo audioVideoToggleMetricsInfo
    ) {
        MTSEvent event = new GenericPlaybackCompletedEvent(
            audioVideoToggleMetricsInfo,
            getTrackPlaybackInfo(mediaItem),
            getSelectionSourceInfo(mediaItem),
            maxPositionMillis,
            mediaItem.getDurationMillis(),
            getNetworkProvider().getMetricsName(),
            getMediaPlayerName(),
            maxPositionMillis,
            mediaItem.isVoiceInitiated(),
            isExplicitFilterOn(),
            isShuffled(),
            resourceType,
            playbackSourceType,
            entityType
        );

        event.setMetricsContext(mediaItem.getMetricsContext());
        // These lines must stay in this order. The completed event is tagged with the current
        // video instance id, and only then is a new random id stored. All later generic events are
        // grouped under the new id.
        updateEventWithVideoPlaybackInstanceId(event);
        config.setVideoPlaybackInstanceId(UUID.randomUUID());
        return event;
    }

    protected MTSEvent createGenericPlaybackResumedEvent(
        MediaItem mediaItem,
        long delayMillis,
        long trackProgress,
        ChangeReason changeReason,
        PlaybackSourceType playbackSourceType,
        PlaybackEntityType entityType,
        @Nullable AudioVideoToggleMetricsInfo audioVideoToggleMetricsInfo
    ) {
        // The resume reason comes from getResumeReason, which keys on the ordinal of changeReason.
        MTSEvent event = new GenericPlaybackResumedEvent(
            audioVideoToggleMetricsInfo,
            getTrackPlaybackInfo(mediaItem),
            getResumeReason(changeReason),
            delayMillis,
            trackProgress,
            playbackSourceType,
            entityType
        );

        event.setMetricsContext(mediaItem.getMetricsContext());
        updateEventWithVideoPlaybackInstanceId(event);
        return event;
    }

    protected MTSEvent createGenericPlaybackStateEvent(
        MediaItem mediaItem,
        long delayMillis,
        boolean isPlaying,
        PlaybackSourceType playbackSourceType,
        PlaybackEntityType entityType,
        @Nullable AudioVideoToggleMetricsInfo audioVideoToggleMetricsInfo
    ) {
        // Only the ASIN from the track info is sent. If the item has no ASIN id, the event
        // receives null there.
        MTSEvent event = new GenericPlaybackStateEvent(
            audioVideoToggleMetricsInfo,
            getTrackPlaybackInfo(mediaItem).getAsin(),
            isPlaying,
            delayMillis,
            playbackSourceType,
            entityType
        );

        event.setMetricsContext(mediaItem.getMetricsContext());
        updateEventWithVideoPlaybackInstanceId(event);
        return event;
    }

    /**
     * Builds the track info from the item's optional ASIN and OWNED ids; either may be null. The
     * subscription mode and sub-mode come from ownership or the access policy, and the collection
     * type metrics name from the MPQS collection, if present.
     */
    public TrackPlaybackInfo getTrackPlaybackInfo(MediaItem mediaItem) {

        MediaItemId asinId = mediaItem.getMediaItemId(MediaItemId.Type.ASIN);
        String asin = asinId == null ? null : asinId.getId();

        MediaItemId ownedId = mediaItem.getMediaItemId(MediaItemId.Type.OWNED);
        String owned = ownedId == null ? null : ownedId.getId();

        // The MPQS collection type's metrics name supplies both shuffleMode and requestedSort.
        // When the item has no such collection, both are null.
        MediaCollectionInfo mediaCollectionInfo = mediaItem.getMediaCollectionInfo(null, MediaCollectionId.Type.MPQS);
        MediaCollectionType mediaCollectionType = mediaCollectionInfo == null ? null : mediaCollectionInfo.getType();
        String shuffleMode = mediaCollectionType == null ? null : mediaCollectionType.getMetricsName();
        String requestedSort = mediaCollectionType == null ? null : mediaCollectionType.getMetricsName();

        TrackPlaybackInfo trackPlaybackInfo = new TrackPlaybackInfo(asin, owned, getContentSubscriptionMode(mediaItem), shuffleMode, requestedSort);
        trackPlaybackInfo.setSubContentSubscriptionMode(getSubContentSubscriptionMode(mediaItem));

        // Ads always end up with a non-null content subscription mode. If the normal lookup yields
        // null, the free-tier tracking value is used instead.
        if (ObjectUtils.isAdvertisement(mediaItem)) {
            if (getContentSubscriptionMode(mediaItem) != null) {
                trackPlaybackInfo.setContentSubscriptionMode(getContentSubscriptionMode(mediaItem));
            } else {
                FreeSubscriptionTracking freeSubscriptionTracking = new FreeSubscriptionTracking();
                trackPlaybackInfo.setContentSubscriptionMode(freeSubscriptionTracking.contentSubscriptionMode());
            }
        }

        return trackPlaybackInfo;
    }

    public String getContentSubscriptionMode(MediaItem mediaItem) {
        // Owned content reports the no-subscription tracking mode no matter what the access policy
        // says. Only unowned content uses the configured policy.
        if (mediaItem.getMediaAccessInfo().isOwned()) {
            NoSubscriptionTracking noSubscriptionTracking = new NoSubscriptionTracking();
            return noSubscriptionTracking.contentSubscriptionMode();
        }
        return config.getMediaAccessPolicy().getContentSubscriptionMode();
    }

    public String getSubContentSubscriptionMode(MediaItem mediaItem) {
        // Follows the same ownership rule as getContentSubscriptionMode, using the sub-mode
        // values.
        if (mediaItem.getMediaAccessInfo().isOwned()) {
            NoSubscriptionTracking noSubscriptionTracking = new NoSubscriptionTracking();
            return noSubscriptionTracking.subContentSubscriptionMode();
        }
        return config.getMediaAccessPolicy().getSubContentSubscriptionMode();
    }

    @Override
    public TerminationReason getTerminationReason(@Nullable ChangeReason changeReason) {
        if (changeReason == null) {
            logger.error("changeReason is null, default TerminationReason to USER_STOP");
            return TerminationReason.USER_STOP;
        }

        switch (changeReason) {
            case NEW_SOURCE:
                return TerminationReason.USER_STOP;
            case GHOST_LISTENING:
                return TerminationReason.GHOST_LISTENING_THRESHOLD_REACHED;
            case THUMBS_DOWN:
            case NEXT:
                return TerminationReason.USER_NEXT;
            case PREVIOUS:
            case RESTART:
                return TerminationReason.USER_PREV;
            case PLAY_PAUSE:
                return TerminationReason.USER_STOP;
            case TOGGLE:
                // TOGGLE is resolved from the controller's current item at call time, not from the
                // item being reported.
                return getTerminationReasonForToggle();
            case LYRICS_SEEK:
                return TerminationReason.LYRICS_SCRUB;
            case SOURCE_MODIFIED:
            case INDEX_REQUESTED:
            case SWITCHING_PLAYERS:
                return TerminationReason.USER_STOP;
            case RESOLVING_CONCURRENCY:
                return TerminationReason.CONCURRENCY;
            case TIME_SEEK:
            case FAST_FORWARD:
            case REWIND:
                return TerminationReason.TRACK_SCRUB;
            case MEDIA_ITEM_END:
                return TerminationReason.TRACK_FINISHED;
            case ERROR:
            case TOO_MUCH_SILENCE:
                return TerminationReason.ERROR;
            case SYSTEM_PAUSE:
            case SYSTEM_STOP:
                return TerminationReason.SYSTEM_STOP;
            case EXPLICIT_FILTER_ENABLED:
                return TerminationReason.EXPLICIT_LANGUAGE_FILTER_ENABLED;
            case EXPLICIT_FILTER_DISABLED:
                return TerminationReason.EXPLICIT_LANGUAGE_FILTER_DISABLED;
            case UNAUTHORIZED:
                return TerminationReason.USER_STOP;
            default:
                // In strict mode an unmapped ChangeReason crashes; otherwise it is reported as
                // USER_STOP so an event is still produced.
                StrictMode.crashIfStrict(changeReason + " is not recognized as a valid termination reason.");
                return TerminationReason.USER_STOP;
        }
    }

    private TerminationReason getTerminationReasonForToggle() {
        // If the current item has a PID, the toggle is reported as TOGGLE_AUDIO_VIDEO; otherwise,
        // including when there is no current item, it is TOGGLE_VIDEO_AUDIO.
        MediaItem mediaItem = getPlaybackController().getCurrentMediaItem();
        if (mediaItem != null && mediaItem.getMediaItemId(MediaItemId.Type.PID) != null) {
            return TerminationReason.TOGGLE_AUDIO_VIDEO;
        } else {
            return TerminationReason.TOGGLE_VIDEO_AUDIO;
        }
    }

    @Override
    public MTSEvent createSubDeviceConnectedEvent(String deviceType, boolean resetPlaybackInstanceId) {
        // The id is reset before the event is built, so the connected event already carries the
        // new playbackInstanceId.
        if (resetPlaybackInstanceId) {
            config.setPlaybackInstanceId(UUID.randomUUID());
        }
        return new SubDeviceConnectedEvent(deviceType, config.getPlaybackInstanceId().toString());
    }

    @Override
    public MTSEvent createSubDeviceDisconnectedEvent(String deviceType, boolean resetPlaybackInstanceId) {
        // The opposite order to connect: the event keeps the old id, and the reset only affects
        // later events.
        MTSEvent event = new SubDeviceDisconnectedEvent(deviceType, config.getPlaybackInstanceId().toString());
        if (resetPlaybackInstanceId) {
            config.setPlaybackInstanceId(UUID.randomUUID());
        }
        return event;
    }

    public PlaybackInitiationInfo getPlaybackInitiationInfo(MetricsInfo metricsInfo) {
        // The directed status comes from the MetricsInfo flag that updateDirectedPlay sets.
        // Shuffle is read from the controller at call time, and the page type is taken straight
        // from MetricsInfo.
        return new PlaybackInitiationInfo(
            metricsInfo.get(PlaybackEvent.PROPERTY_DIRECTED_PLAY)
                ? DirectedPlayStatus.DIRECTED
                : DirectedPlayStatus.NOT_DIRECTED,
            getPlaybackController().isShuffled(),
            metricsInfo.get(PlaybackEvent.PROPERTY_PAGE_TYPE)
        );
    }

    public SelectionSourceInfo getSelectionSourceInfo(MediaItem mediaItem) {
        // An empty session id is normalised to null. A missing source collection crashes in strict
        // mode and otherwise is reported as SONGS with no collection id.
        String sessionId = StringUtils.emptyToNull(mediaItem.getSessionId());
        MediaCollectionInfo mediaCollectionInfo = mediaItem.getSourceMediaCollectionInfo();
        if (mediaCollectionInfo == null) {
            StrictMode.crashIfStrict(mediaItem + " has no MediaCollectionInfo!");
            return new SelectionSourceInfo(SelectionSourceType.SONGS, null, sessionId);
        }

        SelectionSourceType selectionSourceType = ObjectUtils.getSelectionSourceTypeFromMediaCollectionType(mediaItem.getSourceMediaCollectionInfo().getType());
        // Prefers the SELECTION_SOURCE_ID id and falls back to the collection's default id.
        MediaCollectionId selectionSourceId = mediaCollectionInfo.getId(MediaCollectionId.Type.SELECTION_SOURCE_ID);
        if (selectionSourceId == null) {
            selectionSourceId = mediaCollectionInfo.getId();
        }
        String collectionId = null;

        // A missing id is tolerated for SONGS. Any other source type crashes in strict mode and
        // otherwise is reported with a null collection id.
        if (selectionSourceId != null) {
            collectionId = selectionSourceId.getId();
        } else if (selectionSourceType != SelectionSourceType.SONGS) {
            StrictMode.crashIfStrict(mediaItem + " has no collectionId!");
        }

        return new SelectionSourceInfo(selectionSourceType, collectionId, sessionId);
    }

    /**
     * Returns CLOUD_PLAYER for every item in this class. It is public and non-final, so subclasses
     * may distinguish items.
     */
    public ResourceType getResourceType(MediaItem mediaItem) {
        return ResourceType.CLOUD_PLAYER;
    }

    /**
     * The order of checks matters: no link is UNKNOWN, a local link is LOCAL before the fraction
     * is examined, 0 is NONE, 1 is FULL, and 0.4 is PARTIAL. Negative values, values above 1 and
     * NaN fail every comparison and fall through to UNKNOWN.
     */
    public CacheHitStatus getCacheHitStatus(MediaLink mediaLink, float cacheHitFraction) {
        if (mediaLink == null) {
            return CacheHitStatus.UNKNOWN;
        } else if (mediaLink.getType() == MediaLink.Type.LOCAL) {
            return CacheHitStatus.LOCAL;
        } else if (cacheHitFraction == 0) {
            return CacheHitStatus.NONE;
        } else if (cacheHitFraction == 1) {
            return CacheHitStatus.FULL;
        } else if (cacheHitFraction > 0 && cacheHitFraction < 1) {
            return CacheHitStatus.PARTIAL;
        } else {
            return CacheHitStatus.UNKNOWN;
        }
    }

    /**
     * Matches the link type's metrics name against each MediaPlayerType metric value in
     * declaration order. A null link gives UNKNOWN silently, while an unmatched link crashes in
     * strict mode before falling back to UNKNOWN.
     */
    public MediaPlayerType getMediaPlayerType(MediaLink mediaLink) {
        if (mediaLink != null) {
            final String playerType = mediaLink.getType().getMetricsName();
            for (MediaPlayerType mediaPlayerType : MediaPlayerType.values()) {
                if (mediaPlayerType.getMetricValue().equals(playerType)) {
                    return mediaPlayerType;
                }
            }
            StrictMode.crashIfStrict("Unknown MediaPlayerType for " + mediaLink);
        }

        return MediaPlayerType.UNKNOWN;
    }

    public String getMediaPlayerName() {
        // Delegates to the controller obtained from the config on each call.
        return getPlaybackController().getMediaPlayerName();
    }

    /**
     * Compares the link's selection with the system-wide setting. For example, a HIGH link under a
     * HIGH system setting gives HIGH, while a HIGH link under any other setting gives AUTO_HIGH.
     * No link counts as AUTO, which falls to the default case and gives UNKNOWN.
     */
    public BitRate getBitRate(MediaLink mediaLink) {
        BitRateSelection systemBitRateSelection = config.getBitRateSelection();
        BitRateSelection bitRateSelection = (mediaLink == null) ? BitRateSelection.AUTO : mediaLink.getBitRateSelection();
        switch (bitRateSelection) {
            case HIGH:
                return systemBitRateSelection == bitRateSelection ? BitRate.HIGH : BitRate.AUTO_HIGH;
            case MEDIUM:
                return systemBitRateSelection == bitRateSelection ? BitRate.MEDIUM : BitRate.AUTO_MEDIUM;
            case LOW:
                return systemBitRateSelection == bitRateSelection ? BitRate.LOW : BitRate.AUTO_LOW;
            default:
                return BitRate.UNKNOWN;
        }
    }

    public String getEntityId(MediaItem mediaItem) {
        // Takes the default id of the source collection. If the collection or its id is absent, a
        // NullPointerException is thrown and the calling dispatcher turns it into a null event.
        return mediaItem.getSourceMediaCollectionInfo().getId().getId();
    }

    public EntityIdType getEntityIdType(MediaItem mediaItem) {
        // Compares the source collection type's metrics name with each EntityIdType metric value,
        // returning the first match.
        final String entityIdType = mediaItem.getSourceMediaCollectionInfo().getType().getMetricsName();

        for (EntityIdType idType : EntityIdType.values()) {
            if (idType.getMetricValue().equals(entityIdType)) {
                return idType;
            }
        }
        StrictMode.crashIfStrict(entityIdType + " doesn't match any EntityIdType");
        // we'll return a default one in release build so that we don't crash and still send metrics
        return EntityIdType.PROGRAM_ID;
    }

    public EntityType getEntityType(MediaItem mediaItem) {
        // Resolves by enum constant name through valueOf, unlike getEntityIdType, which compares
        // metric values. An unmatched or null name crashes in strict mode and otherwise yields
        // null for the event.
        final String entityType = mediaItem.getSourceMediaCollectionInfo().getType().getMetricsName();

        try {
            return EntityType.valueOf(entityType);
        } catch (Exception e) {
            StrictMode.crashIfStrict("No EntityType for: " + entityType, e);
            return null;
        }
    }

    private String getErrorMessage(PlaybackException playbackException) {
        // Uses the PlaybackError enum name. Sports and generic events receive an empty string when
        // there is no exception or no error.
        if (playbackException != null && playbackException.getPlaybackError() != null) {
            return playbackException.getPlaybackError().name();
        }
        return "";
    }

    private boolean isExplicitFilterOn() {
        // The filter counts as on whenever the access policy disallows explicit content.
        return !config.getMediaAccessPolicy().isExplicitAllowed();
    }

    private int getPercentage(long val, long max) {
        // Clamps the result to 0 to 100 before dividing, so a zero or smaller max with a positive
        // value returns 100 instead of dividing by zero. The multiplication happens before the
        // division: 45 of 60 gives 4500/60 = 75.
        if (val <= 0) {
            return 0;
        } else if (val >= max) {
            return 100;
        } else {
            return (int) (100 * val / max);
        }
    }

    private void updateDirectedPlay(MediaItem mediaItem, MetricsInfo metricsInfo) {
        // A one-shot handoff. The item's flag is copied into MetricsInfo and cleared on the item,
        // so later calls for the same item leave the MetricsInfo value as it is. Nothing here ever
        // sets it back to false.
        if (mediaItem.isDirectedPlay()) {
            metricsInfo.set(PlaybackEvent.PROPERTY_DIRECTED_PLAY, true);
            mediaItem.setDirectedPlay(false);
        }
    }

    private void updateIsCustomerSelectedEntity(MediaItem mediaItem, MetricsInfo metricsInfo) {
        // Works like updateDirectedPlay, but the MetricsInfo copy is later reset by
        // unsetCustomerSelectedEntityInMetricsInfo when a streamed-track or locally-played event
        // is built.
        if (mediaItem.isCustomerSelectedEntity()) {
            metricsInfo.set(PlaybackEvent.PROPERTY_CUSTOMER_SELECTED_ENTITY, true);
            mediaItem.setCustomerSelectedEntity(false); // Reset isCustomerSelectedEntity only when it returns true.
        }
    }

    private void updateEventWithPlaybackInstanceId(MTSEvent event) {
        // Used by the audio and ad builders; the sports builders skip it. It reads the current id
        // from the config, so an id reset by the sub-device methods applies to every later event.
        event.addAttribute("playbackInstanceId", config.getPlaybackInstanceId().toString());
    }

    private void updateEventWithVideoPlaybackInstanceId(MTSEvent event) {
        // Used only by the generic PID and interlude builders, under the same attribute name as
        // the audio id. The value comes from the separate video id in the config.
        event.addAttribute("playbackInstanceId", config.getVideoPlaybackInstanceId().toString());
    }

    private void updateEventWithToggleMetricsInfo(MTSEvent event, MediaItem mediaItem) {
        mediaItem.getToggleMetricsInfo();
    }

    private void updateEventWithCustomerSelectedEntity(MTSEvent event, MetricsInfo metricsInfo) {
        // Reads the property as the flag transfer left it, possibly from an earlier event for the
        // same play.
        MetricsProperty<Boolean> property = PlaybackEvent.PROPERTY_CUSTOMER_SELECTED_ENTITY;
        event.addAttribute(property.getName(), metricsInfo.get(property));
    }

    private void unsetCustomerSelectedEntityInMetricsInfo(MetricsInfo metricsInfo) {
        // Ends the customer-selected window once a streamed-track or locally-played event has
        // reported it.
        metricsInfo.set(PlaybackEvent.PROPERTY_CUSTOMER_SELECTED_ENTITY, false);
    }

    private void updateEventWithTrackProgress(final StreamingTerminatedEvent terminatedEvent, final long trackProgress) {
        // The conversion truncates; for example, 61999 ms becomes 61 seconds.
        final long trackProgressSec = TimeUnit.MILLISECONDS.toSeconds(trackProgress);
        terminatedEvent.addAttribute("trackProgress", trackProgressSec);
    }

    private boolean isShuffled() {
        // Falls back to false when the config returns no controller. The controller is fetched
        // twice, so both calls rely on the config returning the same one.
        if (getPlaybackController() == null) {
            return false;
        }
        return getPlaybackController().isShuffled();
    }

    private ResumeReason getResumeReason(ChangeReason changeReason) {
        // Matches on the ordinal values of ChangeReason.
        int ordinal = changeReason.ordinal();
        switch (ordinal) {
            case 1:
                return ResumeReason.USER_START;
            case 22:
                return ResumeReason.SYSTEM_START;
            default:
                switch (ordinal) {
                    case 8:
                    case 10:
                    case 11:
                        return ResumeReason.TRACK_SCRUB;
                }
                return ResumeReason.UNKNOWN_START;
        }
    }

    /**
     *
     * @return the delay to report as the initial playback delay
     */
    protected long getInitialPlaybackDelayMillis(MetricsInfo metricsInfo, MediaItem mediaItem, long delayMillis, long
        currentPositionMillis) {
        // In this class the delay is returned unchanged and the other arguments are ignored. This
        // method is the single point where a subclass can recompute the initiated, terminated and
        // resumed delays from the metrics, the item or the position.
        return delayMillis;
    }
}
