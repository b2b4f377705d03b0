/*
 * Starts or resumes cloud-queue station playback, and answers a few playback-related checks. Many
 * overloads fill in defaults (a control source, a seed from Clock.now(), no page token, no upsell)
 * and funnel into one playCloudStation that works inside a background Runnable. That method
 * compares the requested identifiers with those of the active FreeTierSequencer, and for a
 * matching request it only resumes. Otherwise it builds a sequencer through QueueEntityUtil,
 * attaches it to a SequencerPlaybackProvider and can open the Now Playing screen.
 * extractIdentifierStrings, getStationIdentifiers, resumeCloudStation and isAdCurrentlyPlaying
 * serve that flow, while the last two helpers test ad click-through URIs and whether free-tier
 * content should be blocked.
 */
package com.amazon.mp3.cloudqueue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.auto.VoiceUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;
import com.amazon.mp3.cloudqueue.sequencer.FreeTierSequencer;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.providers.CatalogEnabilityProvider;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.mp3.view.player.NowPlayingViewConfig;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.views.library.metadata.AlbumMetadata;
import com.amazon.music.views.library.metadata.ArtistMetadata;
import com.amazon.music.views.library.metadata.ContentMetadata;
import com.amazon.music.views.library.metadata.PlaylistMetadata;
import com.amazon.music.views.library.metadata.TrackMetadata;
import com.amazon.music.views.library.providers.ContentEnabilityProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only static methods and the log tag, so every call works from its arguments and the shared
 * instance returned by Playback.getInstance().
 */
public class FreeTierPlaybackUtil {
    private static final String TAG = FreeTierPlaybackUtil.class.getSimpleName();

    /**
     * Plays a station for the SFA page type, always appending with skipping allowed and seeded
     * with Clock.now(); any upsell information is later attached to the Now Playing intent.
     */
    public static void playStationV2(final Context context,
                                     final List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                     final UpsellInformation upsellInformation,
                                     final boolean shouldStartNowPlayingActivity) {
        playCloudStation(context, playableEntityIdentifierList, true, true,
                shouldStartNowPlayingActivity, PlaybackPageType.SFA, Clock.now(), upsellInformation);
    }

    /**
     * Single-identifier entry with no media collection type: supplies Clock.now() as the seed and
     * null as the type, then goes through the seeded single-identifier overload.
     */
    public static void playCloudStation(final Context context,
                                        final PlayableEntityIdentifier playableEntityIdentifier,
                                        final boolean append,
                                        final boolean allowSkipping,
                                        final boolean showLoading,
                                        final PlaybackPageType playbackPageType) {
        playCloudStation(context, playableEntityIdentifier, append, allowSkipping, showLoading, playbackPageType, Clock.now(), null);
    }

    /**
     * Same as the overload above, but forwards the caller's media collection type, still seeding
     * with the current time.
     */
    public static void playCloudStation(final Context context,
                                        final PlayableEntityIdentifier playableEntityIdentifier,
                                        final boolean append,
                                        final boolean allowSkipping,
                                        final boolean showLoading,
                                        final PlaybackPageType playbackPageType,
                                        final MediaCollectionType mediaCollectionType) {
        playCloudStation(context, playableEntityIdentifier, append, allowSkipping, showLoading, playbackPageType, Clock.now(), mediaCollectionType);
    }

    public static void playCloudStation(final Context context,
                                        final PlayableEntityIdentifier playableEntityIdentifier,
                                        final boolean append,
                                        final boolean allowSkipping,
                                        final boolean showLoading,
                                        final PlaybackPageType playbackPageType,
                                        final long seed,
                                        final MediaCollectionType mediaCollectionType) {
        // Wraps the one identifier in an immutable single-element list and passes no upsell
        // information, so no upsell extra reaches the Now Playing intent.
        playCloudStation(context, Collections.singletonList(playableEntityIdentifier), append, allowSkipping, showLoading, playbackPageType, seed, null, mediaCollectionType);
    }

    /**
     * List entry with upsell information but no media collection type, which is forwarded as null.
     */
    public static void playCloudStation(final Context context,
                                        final List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                        final boolean append,
                                        final boolean allowSkipping,
                                        final boolean shouldStartNowPlayingActivity,
                                        final PlaybackPageType playbackPageType,
                                        final long seed,
                                        final UpsellInformation upsellInformation) {
        playCloudStation(context, playableEntityIdentifierList, append, allowSkipping, shouldStartNowPlayingActivity, playbackPageType, seed, upsellInformation, null);
    }

    public static void playCloudStation(final Context context,
                                        final List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                        final boolean append,
                                        final boolean allowSkipping,
                                        final boolean shouldStartNowPlayingActivity,
                                        final PlaybackPageType playbackPageType,
                                        final long seed,
                                        final UpsellInformation upsellInformation,
                                        final MediaCollectionType mediaCollectionType) {
        // Defaults the control source to APP_UI and passes no page token, start identifier or
        // additional collection ids; allowSkipping is also passed as isCollectionShuffled, so a
        // skippable request is marked shuffled and a non-skippable one is not.
        playCloudStation(context, ControlSource.APP_UI, playableEntityIdentifierList, null, append, allowSkipping, shouldStartNowPlayingActivity, playbackPageType, seed, upsellInformation, mediaCollectionType, allowSkipping, null, null);
    }

    /**
     * Starts an on-demand playlist from one identifier: the collection is never marked shuffled,
     * the seed is the current time, no upsell is attached, and startAtIdentifier is handed on to
     * the sequencer.
     */
    public static void startPlaylistOnDemand(final Context context,
                                             final PlayableEntityIdentifier playableEntityIdentifier,
                                             final boolean append,
                                             final boolean allowSkipping,
                                             final boolean shouldStartNowPlayingActivity,
                                             final PlaybackPageType playbackPageType,
                                             final MediaCollectionType mediaCollectionType,
                                             final String startAtIdentifier) {
        playCloudStation(context, null, Collections.singletonList(playableEntityIdentifier), null, append, allowSkipping, shouldStartNowPlayingActivity, playbackPageType, Clock.now(), null, mediaCollectionType, false, startAtIdentifier, null);
    }

    /**
     * Same as the overload above, but the playback controller is looked up for the caller's
     * control source, which also decides whether the sequencer is built as a voice request.
     */
    public static void startPlaylistOnDemand(final Context context,
                                             final ControlSource controlSource,
                                             final PlayableEntityIdentifier playableEntityIdentifier,
                                             final boolean append,
                                             final boolean allowSkipping,
                                             final boolean shouldStartNowPlayingActivity,
                                             final PlaybackPageType playbackPageType,
                                             final MediaCollectionType mediaCollectionType,
                                             final String startAtIdentifier) {
        playCloudStation(context, controlSource, Collections.singletonList(playableEntityIdentifier),
                null, append, allowSkipping, shouldStartNowPlayingActivity,
                playbackPageType, Clock.now(), null, mediaCollectionType, false, startAtIdentifier, null);
    }

    public static void playCloudStation(final Context context,
                                        final ControlSource controlSource,
                                        final List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                        final String pageToken,
                                        final boolean append,
                                        final boolean allowSkipping,
                                        final boolean shouldStartNowPlayingActivity,
                                        final PlaybackPageType playbackPageType,
                                        final long seed,
                                        final UpsellInformation upsellInformation,
                                        final MediaCollectionType mediaCollectionType,
                                        final boolean isCollectionShuffled,
                                        final String startAtIdentifier,
                                        @Nullable final MediaCollectionId additionalMediaCollectionId) {
        // Wraps the single additional collection id in a one-element list and passes no queue
        // display name.
        playCloudStation(context, controlSource, playableEntityIdentifierList, pageToken, append, allowSkipping, shouldStartNowPlayingActivity, playbackPageType, seed, upsellInformation, mediaCollectionType, isCollectionShuffled, startAtIdentifier, Collections.singletonList(additionalMediaCollectionId), null);
    }

    /**
     * Hands all work to ThreadUtils.runInBackground as one Runnable, whose steps run in this
     * order: duplicate check with an early return, sequencer creation, provider selection,
     * sequencer installation, then the optional Now Playing launch.
     */
    public static void playCloudStation(final Context context,
                                        final ControlSource controlSource,
                                        final List<PlayableEntityIdentifier> playableEntityIdentifierList,
                                        final String pageToken,
                                        final boolean append,
                                        final boolean allowSkipping,
                                        final boolean shouldStartNowPlayingActivity,
                                        final PlaybackPageType playbackPageType,
                                        final long seed,
                                        final UpsellInformation upsellInformation,
                                        final MediaCollectionType mediaCollectionType,
                                        final boolean isCollectionShuffled,
                                        final String startAtIdentifier,
                                        @Nullable final List<MediaCollectionId> additionalMediaCollectionIds,
                                        @Nullable final String queueDisplayName) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                final Playback playback = Playback.getInstance();
                // The controller is chosen by control source, and its own control source is passed
                // back to the provider when the sequencer is installed below.
                final PlaybackController playbackController = playback.getPlaybackController(controlSource);

                // The try covers only the duplicate check, so a NullPointerException inside it
                // falls through to building a new station instead of ending the task.
                try {
                    // A request for the station that is already playing resumes it instead of resetting it.
                    if (playableEntityIdentifierList != null) {
                        // Both lists keep identifier order, so the same stations in a different
                        // order, e.g. [A, B] against [B, A], are not treated as a duplicate.
                        final List<String> newStationIdentifiers = extractIdentifierStrings(playableEntityIdentifierList);
                        // Empty unless the active provider runs a FreeTierSequencer; an empty list
                        // never equals the non-empty new list, so any other source always leads to
                        // a fresh sequencer.
                        final List<String> currentStationIdentifiers = getStationIdentifiers(playback);

                        // If the identifier lists are the same and not empty, determine
                        // whether the request is a duplicate.
                        if (!newStationIdentifiers.isEmpty() &&
                                newStationIdentifiers.equals(currentStationIdentifiers)) {

                            // Only the first requested identifier is checked against the on-demand
                            // playlist service, and only while the on-demand playlists capability
                            // is on.
                            boolean isOnDemandGoldenTrack = AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled() && GetOnDemandPlaylistsService.Companion.get().isOnDemandPlaylist(newStationIdentifiers.get(0));
                            // Trace: a normal station gives true; an on-demand playlist gives true
                            // only while an ad is playing, so tapping an already playing on-demand
                            // playlist during a track rebuilds its sequencer instead of resuming.
                            boolean shouldProceedWithPlaying = !isOnDemandGoldenTrack || isOnDemandGoldenTrack && isAdCurrentlyPlaying(playbackController);

                            // An on-demand playlist is only resumed while it is playing an ad,
                            // and only when the request comes from the same playback page type.
                            if (shouldProceedWithPlaying && playbackController.getCurrentMediaItem().getPlaybackPageType() == playbackPageType) {
                                // Logs the inputs of the decision, querying the capability, the
                                // service and the ad state a second time instead of reusing the
                                // values above.
                                Log.debug(TAG, "isOnDemandGoldenPlaylistCapabilitiesEnabled: " + AmazonApplication.getCapabilities().isOnDemandPlaylistsEnabled() + " isOnDemandGoldenPlaylistServiceEnabled " + GetOnDemandPlaylistsService.Companion.get().isOnDemandPlaylist(newStationIdentifiers.get(0)) + " isAdCurrentlyPlaying: " + isAdCurrentlyPlaying(playbackController) + " isPlaybackPageTypeSame: " + (playbackController.getCurrentMediaItem().getPlaybackPageType() == playbackPageType));
                                // Resuming leaves the current sequencer in place, so this
                                // request's append flag, seed, start identifier and upsell
                                // information are not used.
                                resumeCloudStation(shouldStartNowPlayingActivity, context, playbackController);
                                return;
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // The requested identifiers contain null items, or no station
                    // (or no current media item) is active; in these cases
                    // we proceed to station creation.
                    Log.info(TAG, "No station currently playing, or new or currently " +
                            "playing station had no identifiers.");
                }

                VoiceUtil voiceUtil = VoiceUtil.INSTANCE;
                // A null identifier list skips the duplicate check and still reaches this call;
                // the voice flag comes from the control source, and every other request option is
                // forwarded unchanged.
                Sequencer sequencer = QueueEntityUtil.createCloudQueueSequencer(context, playbackPageType, allowSkipping, playableEntityIdentifierList, pageToken, mediaCollectionType, voiceUtil.isControlSourceVoice(controlSource), isCollectionShuffled, startAtIdentifier, additionalMediaCollectionIds, queueDisplayName);

                SequencerPlaybackProvider provider;
                // Reuses the active provider only if it is a SequencerPlaybackProvider; otherwise
                // the configured default provider for the user's request identity token is cast to
                // one.
                PlaybackProvider playbackProvider = playback.getPlaybackProvider();
                // Reuse the active sequencer provider, otherwise switch to the default one.
                if (playbackProvider instanceof SequencerPlaybackProvider) {
                    provider = (SequencerPlaybackProvider) playbackProvider;
                } else {
                    provider = (SequencerPlaybackProvider) playback.getPlaybackConfig()
                            .getDefaultPlaybackProvider(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));
                    // Stopping happens before setPlaybackProvider, while the previous provider is
                    // still the active one.
                    playbackController.stop(ChangeReason.NEW_SOURCE);
                    playback.setPlaybackProvider(provider);
                }
                // Only the append path passes the seed; with append false the seed argument has no
                // effect here.
                if (append) {
                    provider.startSequencer(sequencer, playbackController.getControlSource(), seed);
                } else {
                    provider.setSequencer(sequencer, playbackController.getControlSource());
                }

                if (shouldStartNowPlayingActivity) {
                    Intent intent = LibraryActivityFactory.getIntentForContentUri(context,
                            MediaProvider.NowPlaying.CONTENT_URI);
                    // Inside this branch shouldStartNowPlayingActivity is always true, so a newly
                    // built station always sets the loading flag; resumeCloudStation leaves it
                    // out.
                    intent.putExtra("com.amazon.music.station.EXTRA_SHOW_STATION_LOADING", shouldStartNowPlayingActivity);
                    if (upsellInformation != null) {
                        intent.putExtra("com.amazon.music.playback.EXTRA_SHOW_UNLIMITED_UPSELL", upsellInformation);
                    }

                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // non-Activity context such as the application context.
                    if (!(context instanceof Activity)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    context.startActivity(intent);

                    // The transition override must follow startActivity to apply to that launch,
                    // and it is only available on an Activity.
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
                    }
                }
            }
        });
    }

    /**
     * Maps each identifier to its string, keeping order and size; a null list or a null element
     * throws NullPointerException, which the duplicate check in playCloudStation catches and
     * answers by building a new station.
     */
    public static List<String> extractIdentifierStrings(List<PlayableEntityIdentifier> playableEntityIdentifierList) {
        List<String> stringIdentifierList = new ArrayList<>();
        for (PlayableEntityIdentifier playableEntityIdentifier : playableEntityIdentifierList) {
            stringIdentifierList.add(playableEntityIdentifier.getIdentifier());
        }
        return stringIdentifierList;
    }

    /**
     * Returns a new list: empty when the active provider is not a SequencerPlaybackProvider or its
     * sequencer is not a FreeTierSequencer, otherwise the string identifiers of that sequencer's
     * queue entities.
     */
    public static List<String> getStationIdentifiers(final Playback playback) {
        List<String> currentStationIdentifiers = new ArrayList<>();
        PlaybackProvider playbackProvider = playback.getPlaybackProvider();
        if (playbackProvider instanceof SequencerPlaybackProvider) {
            Sequencer currentSequencer = ((SequencerPlaybackProvider) playbackProvider).getSequencer();
            if (currentSequencer instanceof FreeTierSequencer) {
                List<PlayableEntityIdentifier> currentPlayableEntityIdentifierList = ((FreeTierSequencer) currentSequencer).getQueuePlayableEntityIdentifierList();
                currentStationIdentifiers = extractIdentifierStrings(currentPlayableEntityIdentifierList);
            }
        }
        return currentStationIdentifiers;
    }

    /**
     * Opens Now Playing when asked, without the station-loading or upsell extras, and calls play()
     * whether or not an activity was started.
     */
    public static void resumeCloudStation(boolean shouldStartNowPlayingActivity, Context context, PlaybackController playbackController) {
        if (shouldStartNowPlayingActivity) {
            Intent intent = LibraryActivityFactory.getIntentForContentUri(context,
                    MediaProvider.NowPlaying.CONTENT_URI);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
            }
        }
        playbackController.play();
    }

    /**
     * Uses the application context from AmazonApplication, so no caller context is needed; a null
     * URI or a missing context yields false.
     */
    public static boolean canHandleAdClick(@Nullable Uri clickThroughUri) {
        Context context = AmazonApplication.getContext();
        if (clickThroughUri == null || context == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, clickThroughUri);
        // resolveActivity returns null when no installed activity handles ACTION_VIEW for the URI;
        // that case is logged and reported as false.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        }
        Log.error(TAG, "can not handle ad uri " + clickThroughUri);
        return false;
    }

    /**
     * A null controller counts as no ad; otherwise the current media item is classified by
     * NowPlayingViewConfig and compared with the AD content type.
     */
    public static boolean isAdCurrentlyPlaying(final PlaybackController playbackController) {
        return playbackController != null &&
                NowPlayingViewConfig.PlayerContentType.fromMediaItem(playbackController.getCurrentMediaItem()) == NowPlayingViewConfig.PlayerContentType.AD;
    }

    /*
        Check if playback and download should be blocked
     */
    public static boolean shouldBlockPlaybackAndDownload(final ContentEnabilityProvider contentEnabilityProvider, final ContentMetadata contentMetadata, final List<TrackMetadata> tracks, final boolean fromLocalPlayback) {
        // A null provider falls back to a new CatalogEnabilityProvider, which is also the provider
        // handed to TrackUtil below.
        final ContentEnabilityProvider contentEnabilityProviderToUse = contentEnabilityProvider == null ? new CatalogEnabilityProvider() : contentEnabilityProvider;
        final boolean isContentEnabled = contentEnabilityProviderToUse.shouldEnableContent(contentMetadata);
        // Track count is only read for playlist, album and artist metadata; any other type leaves
        // it null, which counts as no tracks, and an artist with a null count becomes 0.
        Integer trackCount = null;
        if (contentMetadata instanceof PlaylistMetadata) {
            trackCount = ((PlaylistMetadata) contentMetadata).getTrackCount();
        } else if (contentMetadata instanceof AlbumMetadata) {
            trackCount = ((AlbumMetadata) contentMetadata).getTrackCount();
        } else if (contentMetadata instanceof ArtistMetadata) {
            trackCount = ((ArtistMetadata) contentMetadata).getTrackCount() == null ? 0 : ((ArtistMetadata) contentMetadata).getTrackCount().intValue();
        }
        final boolean hasTracks = trackCount != null && trackCount > 0;
        // Short-circuits, so TrackUtil is only consulted when the content is enabled and has at
        // least one track; it receives the inverse of fromLocalPlayback.
        final boolean containsTrack = isContentEnabled && hasTracks && TrackUtil.containsAtLeastOneAvailableTrack(tracks, !fromLocalPlayback, contentEnabilityProviderToUse);
        // Blocks only for a Nightwing-only subscription with free-tier playlist editing enabled
        // and no available track; e.g. an album with track count 0 gives hasTracks false and
        // containsTrack false, so it is blocked for such a user and allowed for anyone else.
        return UserSubscriptionUtil.isNightwingOnly() && AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled() && !containsTrack;
    }
}
