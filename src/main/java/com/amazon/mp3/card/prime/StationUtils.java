/*
 * Starts station playback, mostly SFA stations seeded by tracks, albums, artists or playlists, and
 * gathers the seeds for them. The entry points turn their input into a StationItem, building an
 * untitled one for bare seeds. They funnel into the long playStation overload, which stores the
 * station and then picks between the cloud queue path through StartPlaybackUtil and a local
 * StationSequencer. startStationSequencerHelper either resumes the station already loaded or
 * creates a sequencer and hands it to the casting or sequencer playback provider, then may open
 * the now playing screen. The seed helpers read track ASINs from the local Cirrus database and are
 * marked as worker-thread methods.
 */
package com.amazon.mp3.card.prime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.amazon.digitalmusicxp.models.QueueSequenceSlice;
import com.amazon.digitalmusicxp.types.EntityReference;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.auto.VoiceUtil;
import com.amazon.mp3.auto.carmode.CarModeUtility;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.basequeue.NoOpCloudQueueAppClient;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton;
import com.amazon.mp3.cloudqueue.model.PlayableEntityIdentifier;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.nowplaying.SequencerHelper;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.likes.LikesServiceProxy;
import com.amazon.mp3.navigation.DeeplinkIntentKey;
import com.amazon.mp3.playback.PlaybackListener;
import com.amazon.mp3.playback.casting.CastingPlaybackProvider;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.mp3.playlist.CatalogPlaylist;
import com.amazon.mp3.playlist.CatalogPlaylistTrack;
import com.amazon.mp3.prime.browse.metadata.CatalogStatusTiers;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.prime.station.StationsFactory;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper;
import com.amazon.mp3.util.AutoPlaySFAUtil;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.media.auto.util.AutomotiveServiceUtil;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaCollectionType;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.impl.StationSequencer;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.station.StationItem;
import com.amazon.music.subscription.BrowseMode;
import com.amazon.musicplayqueueservice.client.common.casting.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class StationUtils {
    private static final String TAG = "StationUtils";
    /**
     * Default for overloads that take no fullscreen flag. When true, the now playing screen is
     * opened after playback is set up.
     */
    private static final boolean SHOULD_START_FULLSCREEN = true;

    private StationUtils() {
    }

    /**
     * Builds a StationItem titled with the SFA title string and plays it through playStationForSFA
     * rather than the core playStation, so the cloud or local choice made there is skipped. A null
     * or empty list is logged and ignored.
     */
    public static void startAutoPlaySFA(final Context context, final List<Track> tracks) {
        if (tracks == null || tracks.isEmpty()) {
            Log.error(TAG, "Empty identifier passed to startAutoPlaySFA, ignoring");
            return;
        }

        StationItem stationItem;
        // One track seeds a "TRACK_SEED" item with that track's identifier as the seed. Two or
        // more seed a "TRACK_LIST_SEED" item with the whole list; for example, [t1, t2] becomes
        // one item carrying both tracks.
        if (tracks.size() == 1) {
            String asin = tracks.get(0).getIdentifier();
            stationItem = new StationItem(new CatalogStatusTiers(true, true, false, false).toSet(), StationItem.buildExplicitMap(false), context.getString(R.string.dmusic_sfa_title), "", "", "", "", "", "TRACK_SEED", asin);
        } else {
            stationItem = new StationItem(new CatalogStatusTiers(true, true, false, false).toSet(), StationItem.buildExplicitMap(false), context.getString(R.string.dmusic_sfa_title), "", "", "", "", "", "TRACK_LIST_SEED", tracks);
        }
        PlaybackPageType playbackPageType = PlaybackPageType.AUTO_PLAY;
        // Fullscreen is requested only when neither car mode nor the automotive service is active.
        // A driving session therefore starts playback without opening the now playing screen.
        boolean isSFADriving = CarModeUtility.isInCarMode() || AutomotiveServiceUtil.INSTANCE.isAutomotiveServiceRunning();
        playStationForSFA(context, stationItem, true, !isSFADriving, playbackPageType);
    }

    /**
     * Uses APP_UI as the control source, no queue title, fullscreen and no upsell. The request is
     * marked as not third-party voice, user initiated and deduped with the active station.
     */
    public static void startSFA(final Context context, final List<Track> tracks, final String identifierType, final PlaybackPageType playbackPageType) {
        StationUtils.startSFA(context, ControlSource.APP_UI, tracks, identifierType, null, true, playbackPageType, null, false, true, true);
    }

    /**
     * Shortcut with no queue title and fullscreen on.
     */
    public static void startSFA(final Context context, final List<PlayableEntityIdentifier> identifiers, final PlaybackPageType playbackPageType, UpsellInformation upsellInformation) {
        StationUtils.startSFA(context, identifiers, null, true, playbackPageType, upsellInformation);
    }

    /**
     * identifiers must not be empty, because the single-seed branch reads index 0. Two or more
     * identifiers become Tracks that keep their own identifier types and form a "TRACK_LIST_SEED"
     * station. Exactly one identifier is used directly, with its type's string form as the
     * identifier type.
     */
    public static void startSFA(final Context context, final List<PlayableEntityIdentifier> identifiers,
            @Nullable final String queueTitle, final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType, final UpsellInformation upsellInformation) {
        if (identifiers.size() > 1) {
            final List<Track> tracks = convertPlayableEntityIdentifierToTracks(identifiers);
            StationUtils.startSFA(context, ControlSource.APP_UI, tracks, "TRACK_LIST_SEED", queueTitle, shouldStartFullscreen, playbackPageType, upsellInformation, false, true, true);
        } else {
            PlayableEntityIdentifier identifier = identifiers.get(0);
            // This single-seed path always starts playback. It goes through the overload that
            // always dedupes with the active station.
            StationUtils.startSFA(context, identifier.getIdentifier(), identifier.getPlayableEntityIdentifierType().toString(), ControlSource.APP_UI,
                                queueTitle, true, shouldStartFullscreen, playbackPageType, upsellInformation, false, true);
        }
    }

    /**
     * A null or empty track list is logged and ignored. Otherwise an untitled list-seed
     * StationItem is built, and playback is always requested. The additional collection id, ref
     * marker, associate tag and listener are all null.
     */
    public static void startSFA(final Context context, final ControlSource controlSource,
                                final List<Track> tracks, final String identifierType, @Nullable final String queueTitle,
                                final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType, final UpsellInformation upsellInformation, final boolean is3PVoiceInitiated, final boolean isUserInitiated, final boolean shouldDedupeWithActiveStation) {
        if (tracks == null || tracks.isEmpty()) {
            Log.error(TAG, "Empty identifier passed to start SFA, ignoring");
            return;
        }
        final StationItem stationItem = buildDummySFAStationItem(tracks, identifierType);
        StationUtils.playStation(context, stationItem, queueTitle, controlSource, true,
                                shouldStartFullscreen, playbackPageType, null /*additionalCollectionMediaId*/,
                                Clock.now(), null /*refMarker*/, null /*associateTag*/,
                                upsellInformation, null /*listener*/, is3PVoiceInitiated, isUserInitiated, shouldDedupeWithActiveStation);
    }

    public static void startSFA(final Context context, final String identifier, final String identifierType,
            final PlaybackPageType playbackPageType, final ControlSource controlSource, final boolean isUserInitiated) {
        // Playback is requested, and fullscreen follows SHOULD_START_FULLSCREEN.
        startSFA(context, identifier, identifierType, true, SHOULD_START_FULLSCREEN, playbackPageType, null /*upsellInformation*/, controlSource, isUserInitiated);

    }

    public static void startSFA(final Context context, final String identifier, final String identifierType,
                                final PlaybackPageType playbackPageType, final ControlSource controlSource) {
        // Same as the previous overload, with isUserInitiated fixed to true.
        startSFA(context, identifier, identifierType, true, SHOULD_START_FULLSCREEN, playbackPageType, null /*upsellInformation*/, controlSource, true);
    }
    /**
     * A null or empty identifier is rejected. The rest goes through the overload that fixes
     * not-third-party-voice and dedupe to true, with the request time taken here as the start
     * time.
     */
    public static void startSFA(final Context context, final String identifier, final String identifierType,
            final boolean shouldStartPlayback, final boolean shouldStartFullscreen,
            final PlaybackPageType playbackPageType, final UpsellInformation upsellInformation, final ControlSource controlSource, final boolean isUserInitiated) {
        if (TextUtils.isEmpty(identifier)) {
            Log.error(TAG, "Empty identifier passed to start SFA, ignoring");
            return;
        }
        final StationItem stationItem = buildDummySFAStationItem(identifier, identifierType);
        StationUtils.playStation(context, stationItem, shouldStartPlayback, shouldStartFullscreen, playbackPageType,
                                                            Clock.now(), upsellInformation, controlSource, isUserInitiated);
    }

    /**
     * The full single-identifier form. It can carry a queue title and the third-party voice flag,
     * and it always dedupes with the active station. Identifiers that TextUtils.isEmpty rejects,
     * null or "", are logged and ignored.
     */
    public static void startSFA(final Context context, final String identifier, final String identifierType,
                                final ControlSource controlSource, @Nullable final String queueTitle,
                                final boolean shouldStartPlayback, final boolean shouldStartFullscreen,
                                final PlaybackPageType playbackPageType, final UpsellInformation upsellInformation,
                                final boolean is3PVoiceInitiated, final boolean isUserInitiated) {
        if (TextUtils.isEmpty(identifier)) {
            Log.error(TAG, "Empty identifier passed to start SFA, ignoring");
            return;
        }
        final StationItem stationItem = buildDummySFAStationItem(identifier, identifierType);
        StationUtils.playStation(context, stationItem, queueTitle, controlSource, shouldStartPlayback, shouldStartFullscreen, playbackPageType, null,
                                                    Clock.now(), null, null, upsellInformation, null, is3PVoiceInitiated, isUserInitiated, true);
    }

    /**
     * Starts playback of a Station in fullscreen, without upsell information.
     */
    public static void playStation(final Context context, final Station searchStation, final PlaybackPageType playbackPageType) {
        // Always requests playback and passes no ref marker or associate tag. Playback ends up in
        // the APP_UI overload below.
        StationUtils.playStation(context, searchStation, true /*shouldStartPlayback*/, SHOULD_START_FULLSCREEN, playbackPageType, null /*upsellInformation*/);
    }

    /**
     * Starts playback of a Station with the given upsell information.
     */
    public static void playStation(final Context context, final Station station, final boolean shouldStartPlayback,
                                   final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType,
                                   final UpsellInformation upsellInformation) {
        // The search-model Station is converted to a StationItem here. From this point on, the
        // request is treated as coming from the app UI.
        StationUtils.playStation(context, Station.toStationItem(station), shouldStartPlayback, shouldStartFullscreen,
                playbackPageType, null /* refMarker */, null /* associateTag */, upsellInformation);
    }

    /**
     * Always requests playback and dedupes with the active station. This is the only Station-based
     * overload that forwards a PlaybackListener and the voice flags.
     */
    public static void playStation(final Context context, final Station station, final ControlSource controlSource,
                                   @Nullable final String queueTitle, final boolean shouldStartFullscreen,
                                   final PlaybackPageType playbackPageType, @Nullable final PlaybackListener listener, final boolean is3PVoiceInitiated, final boolean isUserInitiated) {
        StationUtils.playStation(context, Station.toStationItem(station), queueTitle, controlSource, true, shouldStartFullscreen, playbackPageType,
                                                    null /*additionalCollectionMediaId*/, Clock.now(), null /*refMarker*/, null /*associateTag*/,
                                                    null /*upsellInformation*/, listener, is3PVoiceInitiated, isUserInitiated, true);
    }

    public static void playStation(final Context context, final Station searchStation,
                                   final boolean shouldStartPlayback,
                                   final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType,
                                   final String refMarker, final String associateTag) {
        // The ref marker and associate tag are only used when startStationSequencerHelper opens
        // the now playing screen. There they become intent extras.
        StationUtils.playStation(context, Station.toStationItem(searchStation), shouldStartPlayback, shouldStartFullscreen, playbackPageType,
                                                            refMarker, associateTag, null /*upsellInformation*/);
    }

    /**
     * Starts playback of a StationItem from the app UI with the given upsell information.
     */
    public static void playStation(final Context context, final StationItem stationItem,
                                   final boolean shouldStartPlayback,
                                   final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType,
                                   final String refMarker, final String associateTag, final UpsellInformation upsellInformation) {
        // Not third party voice, user initiated, deduped with the active station
        StationUtils.playStation(context, stationItem, ControlSource.APP_UI, shouldStartPlayback, shouldStartFullscreen, playbackPageType,
                null /* additionalCollectionMediaId */, Clock.now(), refMarker, associateTag,
                upsellInformation, false, true, true);
    }

    /*
     * for StationFromAnything only.
     * */
    public static void playStationForSFA(final Context context, final StationItem stationItem, final boolean shouldStartPlayback,
            final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType) {
        // The start time is captured before storage and before the StartPlaybackUtil call. The
        // sequencer is therefore started with the moment of the request, not the moment the
        // callback runs.
        final long startTime = Clock.now();
        final boolean isShowingSFAFullScreen = shouldStartFullscreen;
        AutoPlaySFAUtil.onInitiateSfa();
        // The station is stored before playback is requested. This matches the order used in the
        // core playStation.
        StationStorageUtil.insertStationWithDataChecks(context, stationItem);
        // The lambda is handed to StartPlaybackUtil, which decides whether and when it runs.
        // Everything inside it uses APP_UI as the control source.
        StartPlaybackUtil.startStationPlayback(context, stationItem.getTitle(),
                stationItem, getStationUri(stationItem), isShowingSFAFullScreen,
                playbackPageType, ControlSource.APP_UI, null, null, null, true, true, () -> {
                    // createStationSequencer may return the sequencer already playing this station
                    // instead of a new one. If the availability check fails, nothing is started
                    // and the now playing screen is not opened.
                    final StationSequencer sequencer = StationUtils.createStationSequencer(context, ControlSource.APP_UI, stationItem, playbackPageType, null);
                    if (isStationValid(sequencer)) {
                        AutoPlaySFAUtil.onInitiateSfa();
                        // The returned flag becomes the station loading extra on the now playing
                        // intent. It is true when a sequencer was started, rather than just
                        // loaded.
                        boolean isStartedFromSequence = startStationFromSequence(ControlSource.APP_UI, sequencer, shouldStartPlayback, startTime);
                        if (isShowingSFAFullScreen) {
                            stationInFullScreen(context, isStartedFromSequence);
                        }
                    }
                });
    }

    /**
     * The subscription callback runs for each client the observable emits. A
     * NoOpCloudQueueAppClient sends the request straight to the local sequencer helper, which
     * skips storage and the cloud decision. Any other client goes through the regular APP_UI
     * playStation.
     */
    public static void playStationForATC(final Context context, final StationItem stationItem, final Boolean shouldStartPlayback,
                                         final Boolean shouldStartFullscreen, final PlaybackPageType playbackPageType,
                                         final String refMarker, final String associateTag) {
        CloudQueueClientSingleton.Companion.getCloudQueueAppClientObservable().subscribe(
                cloudQueueAppClient -> {
                    if (cloudQueueAppClient instanceof NoOpCloudQueueAppClient) {
                        StationUtils.startStationSequencerHelper(context, stationItem, ControlSource.APP_UI, shouldStartPlayback, shouldStartFullscreen, playbackPageType,
                                null /* additionalMediaCollectionId */, Clock.now(), refMarker, associateTag);
                    } else {
                        StationUtils.playStation(context, stationItem, shouldStartPlayback, shouldStartFullscreen, playbackPageType, refMarker, associateTag, null /*upsellInformation*/);
            }
                });
    }

    private static boolean isStationValid(StationSequencer stationSequencer) {
        // Delegates to the sequencer's blocking availability check. Callers therefore wait on it.
        return stationSequencer.isStationAvailableBlocking();
    }

    @SuppressLint("CheckResult")
    public static void playStation(final Context context, final StationItem stationItem, final boolean shouldStartPlayback,
            final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType,
            final long startTime, final UpsellInformation upsellInformation, final ControlSource controlSource, final boolean isUserInitiated) {
        // Fixes the request to not third-party voice and dedupe with the active station. The
        // caller supplies the start time and control source.
        StationUtils.playStation(context, stationItem, controlSource, shouldStartPlayback, shouldStartFullscreen, playbackPageType,
                null /* additionalCollectionMediaId */, startTime, null /* refMarker */, null  /* associateTag */,
                upsellInformation, false, isUserInitiated, true);
    }

    public static void playStation(final Context context, final StationItem stationItem, final ControlSource controlSource,
                                   final boolean shouldStartPlayback,
                                   final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType,
                                   final MediaCollectionId additionalMediaCollectionId, final long startTime,
                                   final String refMarker, final String associateTag,
                                   final UpsellInformation upsellInformation, final boolean is3PVoiceInitiated, final boolean isUserInitiated, final boolean shouldDedupeWithActiveStation) {
        // Adds a null queue title and a null listener. With a null title, the cloud path falls
        // back to the generic station string.
        StationUtils.playStation(context, stationItem, null /*queueTitle*/, controlSource, shouldStartPlayback,
                                    shouldStartFullscreen, playbackPageType, additionalMediaCollectionId, startTime, refMarker, associateTag,
                                    upsellInformation, null /*listener*/, is3PVoiceInitiated, isUserInitiated, shouldDedupeWithActiveStation);
    }

    /**
     * This is a core method to start station playback, either through the cloud queue or a local sequencer.
     */
    @SuppressLint("CheckResult")
    public static void playStation(final Context context, final StationItem stationItem, @Nullable final String queueTitle,
            final ControlSource controlSource, final boolean shouldStartPlayback,
            final boolean shouldStartFullscreen, final PlaybackPageType playbackPageType,
            final MediaCollectionId additionalMediaCollectionId, final long startTime,
            final String refMarker, final String associateTag,
            final UpsellInformation upsellInformation, @Nullable final PlaybackListener listener, final boolean is3PVoiceInitiated, final boolean isUserInitiated, final boolean shouldDedupeWithActiveStation) {
        stationItem.getNextToken();
        // Stations of this identifier type choose the cloud path differently from all other
        // stations, as computed below.
        final boolean isNameBasedTokenInCloud = "PREFER_KEY_OVER_NEXT_TOKEN".equals(stationItem.getIdentifierType());

        // First, for "PREFER_KEY_OVER_NEXT_TOKEN" stations voice requests use the cloud queue and
        // other requests follow the t1r_cloud_queue feature; other stations follow the
        // cloud queue playback capability.
        final boolean isControlSourceVoice = VoiceUtil.INSTANCE.isControlSourceVoice(controlSource);
        boolean useCloud;
        if (isNameBasedTokenInCloud)  {
            // Example: a voice request for such a station starts with useCloud true, while an
            // APP_UI request uses the t1r_cloud_queue flag.
            useCloud = isControlSourceVoice ? true : Feature.t1r_cloud_queue.isEnabled();
        } else {
            useCloud = AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled();
        }

        // Second, voice requests that are not third party voice initiated also need the cloud
        // queue to be enabled for their control source
        useCloud = isControlSourceVoice && !is3PVoiceInitiated ? useCloud && AmazonApplication.getCapabilities().isCloudQueueEnabledForAOM(controlSource) : useCloud;

        // Store the station to the local database
        StationStorageUtil.insertStationWithDataChecks(context, stationItem);
            // Traced: for a voice request that is not third-party initiated, a first-step true
            // still becomes false if isCloudQueueEnabledForAOM rejects that control source, and
            // the local sequencer is used. Third-party voice and non-voice requests keep the
            // first-step value.
            if (useCloud) {
            // Construct a name for the station.
            final String stationTitle = TextUtils.isEmpty(queueTitle) ? context.getString(R.string.station) : queueTitle;
            // The local sequencer helper, with the same arguments, is handed over as a callback.
            // The ref marker, associate tag and start time only reach playback through that
            // callback on this path.
            StartPlaybackUtil.startStationPlayback(
                    context, stationTitle, stationItem, getStationUri(stationItem), shouldStartFullscreen,
                    playbackPageType, controlSource, additionalMediaCollectionId, upsellInformation, listener, isUserInitiated, shouldDedupeWithActiveStation,
                    () -> startStationSequencerHelper(context, stationItem, controlSource, shouldStartPlayback, shouldStartFullscreen, playbackPageType,
                            additionalMediaCollectionId, startTime, refMarker, associateTag));
        } else {
            // The local path starts the sequencer directly, without StartPlaybackUtil. No queue
            // title, listener or upsell information is used here.
            StationUtils.startStationSequencerHelper(context, stationItem, controlSource, shouldStartPlayback, shouldStartFullscreen, playbackPageType,
                    additionalMediaCollectionId, startTime, refMarker, associateTag);
        }
    }

    /**
     * Helper method to start station playback with a station sequencer.
     */
    private static void startStationSequencerHelper(final Context context,
                                                    final StationItem stationItem,
                                                    final ControlSource controlSource,
                                                    final boolean shouldStartPlayback,
                                                    final boolean shouldStartFullscreen,
                                                    final PlaybackPageType playbackPageType,
                                                    final MediaCollectionId additionalMediaCollectionId,
                                                    final long startTime,
                                                    final String refMarker,
                                                    final String associateTag) {
        // play() is issued through the APP_UI controller, whatever control source made the
        // request. The control source still drives the isCurrentlyPlaying check below.
        final PlaybackController playbackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);

        boolean isStartedFromSequence = false;
        // If the requested station and instance are already loaded, they are resumed instead of
        // rebuilt, and isStartedFromSequence stays false. Note that isCurrentlyPlaying can itself
        // stop playback when the loaded instance differs from the item's queue id.
        if (isCurrentlyPlaying(controlSource, stationItem)) {
            if (shouldStartPlayback) {
                playbackController.play(startTime);
            }
        } else {
            final StationSequencer sequencer
                    = StationUtils.createStationSequencer(context, controlSource, stationItem, playbackPageType, additionalMediaCollectionId);
            // createStationSequencer repeats the isCurrentlyPlaying check before building a new
            // sequencer.
            isStartedFromSequence = startStationFromSequence(controlSource, sequencer, shouldStartPlayback, startTime);
        }

        // The screen opens on both the resume and the new-sequencer branch. Only the loading extra
        // differs between them.
        if (shouldStartFullscreen) {
            stationInFullScreen(context, isStartedFromSequence, refMarker, associateTag);
        }
    }


    private static void stationInFullScreen(Context context, boolean isStartedFromSequence) {
        // Used by the SFA path, which has no ref marker or associate tag.
        stationInFullScreen(context, isStartedFromSequence, null, null);
    }

    private static void stationInFullScreen(Context context, boolean isStartedFromSequence, String refMarker, String associateTag) {
        final Intent intent = LibraryActivityFactory.getIntentForContentUri(context, MediaProvider.NowPlaying.CONTENT_URI);
        // Tells the now playing screen whether a station sequencer was just started. It is false
        // after a resume or when the sequencer was only loaded.
        intent.putExtra("com.amazon.music.station.EXTRA_SHOW_STATION_LOADING", isStartedFromSequence);
        if (!(context instanceof Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context. setFlags replaces any flags already on the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }
        // Both extras are put even when null, so the screen receives null values rather than
        // missing keys.
        intent.putExtra(DeeplinkIntentKey.KEY_REF_MARKER.toString(), refMarker);
        intent.putExtra(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString(), associateTag);
        context.startActivity(intent);
        // Only an Activity can override its pending transition, so other contexts keep the default
        // animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_in_up, R.anim.fade_out);
        }
    }

    /**
     * Returns whether the sequencer was actually started, as opposed to only set. While casting,
     * the result is true even when shouldStartPlayback was false.
     */
    private static boolean startStationFromSequence(final ControlSource controlSource,
            StationSequencer stationSequencer, boolean shouldStartPlayback, long startTime) {
        final Playback playback = Playback.getInstance();
        final PlaybackController playbackController = PlaybackControllerProvider.getController(controlSource);
        final PlaybackProvider playbackProvider = playback.getPlaybackProvider();

        // While casting, the casting provider always starts the sequencer
        if (playbackProvider instanceof CastingPlaybackProvider) {
            final CastingPlaybackProvider castPlaybackProvider = (CastingPlaybackProvider)playbackProvider;
            castPlaybackProvider.startSequencer(stationSequencer, controlSource, startTime);
            // The parameter is overwritten so that the return value reports the start done by the
            // casting provider.
            shouldStartPlayback = true;
        } else {
            final SequencerPlaybackProvider sequencerPlaybackProvider;
            if (playbackProvider instanceof SequencerPlaybackProvider) {
                sequencerPlaybackProvider = (SequencerPlaybackProvider) playbackProvider;
            } else {
                // A provider that is neither casting nor sequencer-based is replaced by the
                // default provider for the current identity token. Current playback is stopped
                // with NEW_SOURCE before the swap. The cast assumes that the default provider is a
                // SequencerPlaybackProvider.
                sequencerPlaybackProvider = (SequencerPlaybackProvider)
                    playback.getPlaybackConfig().getDefaultPlaybackProvider(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(AmazonApplication.getApplication().getApplicationContext()));
                playbackController.stop(ChangeReason.NEW_SOURCE);

                Log.info(TAG, "playStation switching to local playback, calling setPlaybackProvider() -> shutdown(false)");
                playback.setPlaybackProvider(sequencerPlaybackProvider);
            }

            // With playback requested, the sequencer is started at startTime. Otherwise it is only
            // installed through setSequencer, and the method returns false. Both calls use the
            // controller's own control source.
            if (shouldStartPlayback) {
                sequencerPlaybackProvider.startSequencer(stationSequencer, playbackController.getControlSource(), startTime);
            } else {
                sequencerPlaybackProvider.setSequencer(stationSequencer, playbackController.getControlSource());
            }
        }

        return shouldStartPlayback;
    }


    /**
     * Queries the database for at most 100 track Asins of a followed shared playlist, to be seeds for SFA.
     * It should be executed in a background thread.
     *
     * @param context         context
     * @param sharedPlaylistId playlistId
     * @return the list of Asins
     */
    @WorkerThread
    public static List<String> getAsinListSeedFromFollowedPlaylistId(final Context context, final String sharedPlaylistId) {
        // A null id gives an empty, mutable list rather than null.
        List<String> trackAsins = new ArrayList<>();
        if (sharedPlaylistId == null) {
            Log.error(TAG, "sharedPlaylistId is null when getting the seed for SFA");
            return trackAsins;
        }
        SQLiteDatabase database = CirrusDatabase.getReadOnlyDatabase(context);
        String selection = "playlist_id = ?";
        // try-with-resources closes the cursor even if reading throws. No ORDER BY is given, so
        // the rows come back in database order.
        try (Cursor cursor = database.query(
                "PrimePlaylistToTrack",
                new String[]{"track_asin"},
                selection,
                new String[]{sharedPlaylistId},
                null,
                null,
                null)) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        int idx = cursor.getColumnIndex("track_asin");
                        String s = cursor.getString(idx);
                        trackAsins.add(s);
                        // The cap is checked after each add, so at most 100 ASINs are returned; a
                        // playlist with 250 rows yields 100. Unlike queryAsinListFromLuidList,
                        // null or empty values are not filtered out.
                        if (trackAsins.size() >= 100) {
                            break;
                        }
                    } while (cursor.moveToNext());
                }
            }
        }
        return trackAsins;
    }

    /**
     * Extracts at most 100 Asins from a user playlist of the cirrus source to be seeds for SFA.
     * It should be executed in a background thread.
     *
     * @param context         context
     * @param playListLuid    user playlist luid
     * @return the list of Asins
     */
    @WorkerThread
    public static List<String> getAsinListSeedFromUserPlaylistLuid(final Context context, final String playListLuid) {
        // The fixed "cirrus" source is used. A null luid gives an empty list without building a
        // Uri.
        List<String> trackAsins = new ArrayList<>();
        if (playListLuid == null) {
            Log.error(TAG, "playListLuid is null when getting the seed for SFA");
            return trackAsins;
        }
        Uri udoPlaylistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(context, "cirrus", playListLuid);
        return getAsinListSeedFromUserPlaylistUri(context, udoPlaylistUri);
    }

    /**
     * Extracts at most 100 Asins from a user playlist to be seeds for SFA.
     * It should be executed in a background thread.
     *
     * @param context         context
     * @param playListLuid    user playlist luid
     * @param sourceId        source of the playlist, if null the cirrus source is used
     * @return the list of Asins
     */
    @WorkerThread
    public static List<String> getAsinListSeedFromUserPlaylistLuid(final Context context, final String playListLuid, final String sourceId) {
        // A non-null source is used for the Uri. A null source falls back to the cirrus overload,
        // which repeats the null-luid check.
        if (sourceId != null) {
            List<String> trackAsins = new ArrayList<>();
            if (playListLuid == null) {
                Log.error(TAG, "playListLuid is null when getting the seed for SFA");
                return trackAsins;
            }
            Uri udoPlaylistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(context, sourceId, playListLuid);
            return getAsinListSeedFromUserPlaylistUri(context, udoPlaylistUri);
        } else {
            return getAsinListSeedFromUserPlaylistLuid(context, playListLuid);
        }
    }

    /**
     * Returns seed Asins of a playlist, read as a followed catalog playlist if there is one, else as a user playlist.
     *
     * @param context context
     * @param playListid playlist id
     * @param sourceId source of the user playlist
     * @return the list of Asins
     */
    @WorkerThread
    public static List<String> getAsinListSeedFromPlaylistId(final Context context, final String playListid, final String sourceId) {
        // The id is first looked up as a followed catalog playlist under the cirrus source. If one
        // is found, its database id, as a string, keys the PrimePlaylistToTrack query. Otherwise
        // the id is read as a user playlist luid with the given source.
        Uri mediaUri = MediaProvider.PrimePlaylists.Tracks.getContentUri("cirrus", playListid);
        CatalogPlaylist catalogPlaylist = AmazonApplication.getLibraryItemFactory().getCatalogPlaylist(mediaUri);
        if (catalogPlaylist != null) {
            return getAsinListSeedFromFollowedPlaylistId(context, String.valueOf(catalogPlaylist.getDatabaseId()));
        }
        return getAsinListSeedFromUserPlaylistLuid(context, playListid, sourceId);
    }

    /**
     * check if a given user playlist contains valid Asins
     * @param context Context
     * @param playListLuid user playlist luid
     * @param sourceId source of the playlist, if null, we consider that it is Cirrus
     * @return return true if the user playlist has Asins
     */
    @WorkerThread
    public static boolean containsValidAsinsInUserPlaylist(final Context context, final String playListLuid, String sourceId) {
        // A null luid counts as having no ASINs. A null source means "cirrus".
        if (playListLuid == null) {
            return false;
        }
        Uri udoPlaylistUri = MediaProvider.UdoPlaylists.getContentUriFromLuid(context, sourceId ==  null ? "cirrus" : sourceId, playListLuid);
        return PlaylistUtil.hasAsinsInUdoPlaylist(context, udoPlaylistUri);
    }

    /**
     * Returns the Asins of at most 100 tracks of a given user playlist
     *
     * @param context Context
     * @param udoPlaylistUri uri of the user playlist
     * @return the list of Asins
     */
    @WorkerThread
    public static List<String> getAsinListSeedFromUserPlaylistUri(final Context context, final Uri udoPlaylistUri) {
        // Track luids are collected from the playlist Uri first. They are then mapped to ASINs,
        // capped at 100 luids.
        List<String> asinList = new ArrayList<>();
        if (udoPlaylistUri == null) {
            Log.error(TAG, "udoPlaylistUri is null when getting the seed for SFA");
            return asinList;
        }
        Set<String> trackLuids = PlaylistUtil.getUdoPlaylistTracksLuids(context, udoPlaylistUri);
        return getAsinListFromTrackLuidSet(context, trackLuids);
    }

    @WorkerThread
    public static List<String> getAsinListFromTrackLuidSet(final Context context, final Set<String> trackLuids) {
        // The Set is copied into a list. Which 100 luids are kept therefore depends on the Set's
        // iteration order.
        return getAsinListFromTrackLuidList(context, new ArrayList<>(trackLuids));
    }

    @WorkerThread
    public static List<String> getAsinListFromTrackLuidList(final Context context, final List<String> trackLuids) {
        // Null or empty input gives an empty, mutable list.
        List<String> asinList = new ArrayList<>();
        if (trackLuids == null || trackLuids.size() == 0) {
            return asinList;
        }
        List<String> luids = new ArrayList<>();
        // at most 100 song luids are used for seeds
        Iterator<String> luidIterator = trackLuids.iterator();
        // Takes the first min(size, 100) luids in iteration order; 150 luids give 100. The result
        // can hold fewer than that, because luids with no Track row or with an empty ASIN add
        // nothing.
        for (int i = 0; i < Math.min(trackLuids.size(), 100); i++) {
            luids.add(luidIterator.next());
        }
        return queryAsinListFromLuidList(context, luids);
    }

    @WorkerThread
    private static List<String> queryAsinListFromLuidList(final Context context, final List<String> luids) {
        List<String> asinList = new ArrayList<>();
        if (luids == null || luids.size() == 0) {
            return asinList;
        }
        SQLiteDatabase database = CirrusDatabase.getReadOnlyDatabase(context);
        // One bound placeholder per luid; 3 luids give "luid in (?,?,?)". The only caller in this
        // document passes at most 100 luids.
        String selection = "luid in (" + TextUtils.join(",", Collections.nCopies(luids.size(), "?")) + ")";
        String[] selectionArgs = new String[luids.size()];
        for (int i = 0; i < luids.size(); i++) {
            selectionArgs[i] = String.valueOf(luids.get(i));
        }
        // Rows come back in database order, not in the order of the luids, and one ASIN is taken
        // per matching Track row.
        try (Cursor trackCursor = database.query(
                "Track",
                new String[]{"asin"},
                selection,
                selectionArgs,
                null,
                null,
                null)) {
            if (trackCursor != null) {
                if (trackCursor.moveToFirst()) {
                    do {
                        int idx = trackCursor.getColumnIndex("asin");
                        String s = trackCursor.getString(idx);
                        // Null or empty ASINs are skipped, so every returned entry is non-empty.
                        if (!TextUtils.isEmpty(s)) {
                            asinList.add(s);
                        }
                    } while (trackCursor.moveToNext());
                }
            }
        }
        return asinList;
    }

    public static List<Track> getTrackListSeedFromQueue() {
        // The same capability that routes non-name-based stations in playStation decides here
        // whether the cloud or the local queue supplies the seeds. Neither branch caps the count.
        if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled()) {
            return getTrackListSeedFromCloudQueue();
        } else {
            return getTrackListSeedFromLocalQueue();
        }
    }

    private static List<Track> getTrackListSeedFromCloudQueue() {
        final List<Track> identifiers = new ArrayList<>();
        // Only the slice of the local queue that is currently playing is read. A null slice gives
        // an empty list.
        final QueueSequenceSlice glassSlice = CloudQueueSequencer.Companion.getCurrentPlayingLocalQueueSequenceSlice();
        if (glassSlice == null) {
            return identifiers;
        }

        for (final EntityReference entityRef : glassSlice.getEntityReferences()) {
            // Each entity reference's identifier is wrapped as an ASIN-typed Track, in slice
            // order.
            StationUtils.addTrack(identifiers, entityRef.getIdentifier());
        }
        return identifiers;
    }

    private static List<Track> getTrackListSeedFromLocalQueue() {
        final List<Track> identifiers = new ArrayList<>();
        // A null sequencer instance gives an empty list.
        PlayQueueSequencer playlistSequencer = PlayQueueSequencer.getInstance();
        if (playlistSequencer == null) {
            return identifiers;
        } else {
            // The sequencer supplies the SFA seed ASINs from its queue, and they are kept in its
            // order.
            List<String> listSeed = playlistSequencer.getSfaTracksFromQueue();
            for (final String asin : listSeed) {
                StationUtils.addTrack(identifiers, asin);
            }
        }
        return identifiers;
    }

    private static void addTrack(List<Track> identifiers, String asin) {
        final Track track = new Track();
        track.setIdentifier(asin);
        // Always typed "ASIN", whatever the identifier is.
        track.setIdentifierType("ASIN");
        identifiers.add(track);
    }

    /**
     * True only when the controller's primary collection id equals this item's STATION_KEY id and
     * the instance also matches; the instance check is skipped when the token has no queue id. A
     * null key or null next token returns false without touching playback. This method also stops
     * playback when another instance of a station is loaded.
     */
    public static boolean isCurrentlyPlaying(final ControlSource controlSource, final StationItem stationItem) {
        final PlaybackController playbackController = PlaybackControllerProvider.getController(controlSource);
        final String stationKey = stationItem.getKey();
        if (stationKey == null) {
            return false;
        }
        final MediaCollectionId stationCollectionId = new MediaCollectionId(MediaCollectionId.Type.STATION_KEY, stationItem.getKey());

        final String nextToken = stationItem.getNextToken();
        if (nextToken == null) {
            return false;
        } else {
            String queueId = "";
            // A token that is not JSON, or has no "queueId", is logged, and queueId stays "". In
            // that case only the station key is compared.
            try {
                final JSONObject jsonTokenMessage = new JSONObject(nextToken);
                queueId = jsonTokenMessage.getString("queueId");
            } catch (final JSONException exception) {
                Log.error(TAG, exception.getMessage());
            }

            final MediaCollectionId stationInstanceIdCollectionId = new MediaCollectionId(MediaCollectionId.Type.STATION_INSTANCE_ID, queueId);
            final MediaCollectionInfo mediaItemCollectionInfo = playbackController.getMediaCollectionInfo();
            // Stops playback only when all three hold: the token has a queue id, something is
            // loaded, and it has an instance id that differs. For example, token queue "q1"
            // against loaded instance "q2" stops with NEW_SOURCE, and the method then returns
            // false.
            if (!queueId.isEmpty() && mediaItemCollectionInfo != null && mediaItemCollectionInfo.getId(MediaCollectionId.Type.STATION_INSTANCE_ID) != null) {
                if (!mediaItemCollectionInfo.getId(MediaCollectionId.Type.STATION_INSTANCE_ID).equals(stationInstanceIdCollectionId)) {
                    playbackController.stop(ChangeReason.NEW_SOURCE);
                }
            }
            // Traced: key matches, token queue "q1", loaded instance "q1" gives true. Key matches
            // with an empty queueId gives true. A key mismatch always gives false.
            return mediaItemCollectionInfo != null && mediaItemCollectionInfo.getId() != null && mediaItemCollectionInfo.getId().equals(stationCollectionId) && (queueId.isEmpty() || mediaItemCollectionInfo.getId(MediaCollectionId.Type.STATION_INSTANCE_ID) != null && mediaItemCollectionInfo.getId(MediaCollectionId.Type.STATION_INSTANCE_ID).equals(stationInstanceIdCollectionId));
        }
    }

    public static StationSequencer createStationSequencer(final Context context,
                                                           final ControlSource controlSource,
                                                           final StationItem stationItem,
                                                           final PlaybackPageType playbackPageType,
                                                           @Nullable final MediaCollectionId additionalMediaCollectionId) {
        // Reuse needs three things: the same station is currently playing, the provider is
        // sequencer-based, and it holds a StationSequencer. In every other case a new sequencer is
        // built below.
        final Playback playback = Playback.getInstance();
        StationSequencer sequencer = null;
        if (isCurrentlyPlaying(controlSource, stationItem)) {
            final PlaybackProvider playbackProvider = playback.getPlaybackProvider();
            if (playbackProvider instanceof SequencerPlaybackProvider) {
                final Sequencer playbackSequencer = ((SequencerPlaybackProvider) playbackProvider).getSequencer();
                if (playbackSequencer instanceof StationSequencer) {
                    sequencer = (StationSequencer) playbackSequencer;
                }
            }
        }
        if (sequencer == null) {
            final boolean isExplicitLanguageFilterEnabled = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
            final Marketplace marketplace = AccountDetailUtil.get(context).getHomeMarketPlace();
            final StationsFactory stationsFactory = StationsFactory.getInstance(context);
            new LikesServiceProxy(context);
            // Stays null unless the casting check passes. The same value is later set as the
            // sequencer's remote target.
            String castingDeviceId = null;
            if (CastingUtil.isCastingToAlexa()) {
                castingDeviceId = CastingSessionManager.getInstance().getCastingDevice().getTargetId();
            }
            // The station model takes the home marketplace, the station service, the
            // explicit-language filter setting and the casting target, if any.
            final com.amazon.music.station.Station station = com.amazon.music.station.Station.create(marketplace, stationItem, stationsFactory.getStationService(), isExplicitLanguageFilterEnabled, castingDeviceId);

            StationStorageUtil.insertStationWithDataChecks(context, stationItem);

            MediaCollectionType mediaType;
            Uri mediaUri = null;
            // Any non-empty identifier type, PREFER_KEY_OVER_NEXT_TOKEN included, takes this seed
            // branch. Only "STATION_SEED_ID" gets a seeds Uri; other types leave mediaUri null, so
            // no STATION_URI id is added below.
            if (!TextUtils.isEmpty(stationItem.getIdentifierType())) {
                if (stationItem.getIdentifierType().equals("STATION_SEED_ID")) {
                    mediaUri = MediaProvider.Station.getContentUriWithSeeds(stationItem.getIdentifier());
                    Log.info(TAG, "start Station From Anything from Seed ID: " + stationItem.getIdentifier());
                } else {
                    // Log the seed type.
                    Log.info(TAG, "start Station From Anything from: " + stationItem.getIdentifierType());
                }

                // Map the browse mode to the station seed SelectionSourceType
                SelectionSourceType selectionSourceType = new BrowseMode(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider()).getBrowseMode().equals(BrowseMode.Mode.PRIME)
                        ? SelectionSourceType.PRIME_STATION_SEED : SelectionSourceType.UNLIMITED_STATION_SEED;
                // The media type follows the browse mode. PRIME maps to the prime seed selection
                // source, and any other mode maps to the unlimited one.
                mediaType = SequencerHelper.getMediaCollectionType(selectionSourceType);
            } else {
                // Use the station key
                mediaUri = MediaProvider.Station.getContentUri(stationItem.getKey());
                // With no identifier type, the station key builds the Uri, and the selection
                // source is derived from that Uri.
                mediaType = SequencerHelper.getMediaCollectionType(SelectionSourceHelper.getSelectionSourceType(mediaUri));
            }
            boolean isVoiceControlSource = VoiceUtil.INSTANCE.isControlSourceVoice(controlSource);
            sequencer = new StationSequencer(stationItem, station, stationsFactory.getStationService(), playback.getPlaybackConfig().getMediaLinkProvider(), playback.getPlaybackConfig().getMediaItemImageUriProvider(), mediaType, playbackPageType, isVoiceControlSource);

            // The ids are attached only when the sequencer exposes collection info. The
            // STATION_KEY id is the kind that isCurrentlyPlaying compares against.
            if (sequencer.getMediaCollectionInfo() != null) {
                if (!TextUtils.isEmpty(stationItem.getKey())) {
                    final MediaCollectionId stationCollectionId = new MediaCollectionId(MediaCollectionId.Type.STATION_KEY, stationItem.getKey());
                    sequencer.getMediaCollectionInfo().addId(stationCollectionId);
                }

                if (mediaUri != null) {
                    final MediaCollectionId uriCollectionId = new MediaCollectionId(MediaCollectionId.Type.STATION_URI, mediaUri.toString());
                    sequencer.getMediaCollectionInfo().addId(uriCollectionId);
                }

                // The caller's extra id, such as one passed to playStation, is added after the key
                // and Uri ids.
                if (additionalMediaCollectionId != null) {
                    sequencer.getMediaCollectionInfo().addId(additionalMediaCollectionId);
                }
            }
            // null when not casting.
            sequencer.setRemoteTargetId(castingDeviceId);
        }
        return sequencer;
    }

    public static List<Track> convertAsinsToTracks(final List<String> asins) {
        // Each ASIN becomes a Track typed "ASIN", in input order, with no cap.
        final List<Track> tracks = new ArrayList<>();
        for (String asin : asins) {
            Track track = new Track();
            track.setIdentifier(asin);
            track.setIdentifierType("ASIN");
            tracks.add(track);
        }
        return tracks;
    }

    public static List<String> convertTracksToAsins(final List<Track> tracks) {
        List<String> asins = new ArrayList<>();
        // A null list gives an empty list. The identifiers are copied in order, whatever their
        // types.
        if (tracks != null) {
            for (Track track : tracks) {
                asins.add(track.getIdentifier());
            }
        }
        return asins;
    }

    public static List<Track> convertPlayableEntityIdentifierToTracks(final List<PlayableEntityIdentifier> playableEntityIdentifiers) {
        final List<Track> tracks = new ArrayList<>();
        // Unlike convertAsinsToTracks, each Track keeps its source identifier's own type string.
        for (PlayableEntityIdentifier playableEntityIdentifier : playableEntityIdentifiers) {
            Track track = new Track();
            track.setIdentifier(playableEntityIdentifier.getIdentifier());
            track.setIdentifierType(playableEntityIdentifier.getPlayableEntityIdentifierType().toString());
            tracks.add(track);
        }
        return tracks;
    }

    public static List<Track> getTrackListFromSharedPlaylistWithLimitation(@NonNull final CatalogPlaylist catalogPlaylist){
        List<String> trackAsins = new ArrayList<>();
        // ASINs are taken in the playlist's track order, before the cap is applied.
        for (CatalogPlaylistTrack  track: catalogPlaylist.getTracks()) {
            trackAsins.add(track.getAsin());
        }
        return getTrackListFromSharedPlaylistWithLimitation(trackAsins);
    }

    public static List<Track> getTrackListFromSharedPlaylistWithLimitation(@NonNull final List<String> trackAsins){
        List<Track> tracks = new ArrayList<Track>();
        for (String asin : trackAsins) {
            Track track = new Track();
            track.setIdentifier(asin);
            track.setIdentifierType("ASIN");
            tracks.add(track);
            // The size is checked after each add, so at most 100 Tracks are returned; 101 ASINs
            // give 100. An empty list gives an empty result.
            if (tracks.size() == 100) {
                break;
            }
        }
        return tracks;
    }

    private static Uri getStationUri(StationItem stationItem) {
        // A seed station, one with any non-empty type except PREFER_KEY_OVER_NEXT_TOKEN, gets a
        // seeds Uri built from its identifier. All other stations get a Uri built from the station
        // key. For example, a "TRACK_SEED" item uses its identifier, and a
        // PREFER_KEY_OVER_NEXT_TOKEN item uses its key.
        return (!TextUtils.isEmpty(stationItem.getIdentifierType()) && !"PREFER_KEY_OVER_NEXT_TOKEN".equals(stationItem.getIdentifierType())) ?
                MediaProvider.Station.getContentUriWithSeeds(stationItem.getIdentifier()) :
                MediaProvider.Station.getContentUri(stationItem.getKey());
    }

    private static StationItem buildDummySFAStationItem(@NonNull final List<Track> identifiers, @NonNull final String identifierType) {
        // Same tiers and explicit map as startAutoPlaySFA, but with every text field empty, so the
        // station has no title. The identifier type and the seed tracks come from the caller.
        return new StationItem(new CatalogStatusTiers(true, true, false, false).toSet(),
                StationItem.buildExplicitMap(false), "", "", "", "", "", "", identifierType, identifiers);
    }

    private static StationItem buildDummySFAStationItem(@NonNull final String identifier, @NonNull final String identifierType) {
        // Single-seed form of the builder above, carrying one identifier instead of a list.
        return new StationItem(new CatalogStatusTiers(true, true, false, false).toSet(),
                StationItem.buildExplicitMap(false), "", "", "", "", "", "", identifierType, identifier);
    }

    /*
     * Send MTS metrics for the start SFA UI click event
     */
    public static void sendStartSFAUiClickMetrics(final String entityId,  @NonNull final EntityIdType type) {
        // Sends the event without a page type.
        sendStartSFAUiClickMetrics(entityId, type, null);
    }

    public static void sendStartSFAUiClickMetrics(final String entityId,  @NonNull final EntityIdType type, final PageType pageType) {
        // Only null is rejected, so an empty string is still reported.
        if (entityId == null) {
            Log.error(TAG, "Empty identifier passed to start SFA UI click metrics, ignoring");
            return;
        }
        // The event time is wall-clock milliseconds, taken when the event is built.
        UiClickEvent.Builder builder = UiClickEvent.builder(ActionType.START_STATION_FROM_ANYTHING)
                       .withInteractionType(InteractionType.TAP)
                       .withEventTime(System.currentTimeMillis())
                       .withEntityId(entityId)
                       .withEntityIdType(type);
        // The page type is set only when given, so the one-argument form leaves it out.
        if (pageType != null) {
            builder.withPageType(pageType);
        }
        MetricsHolder.getManager().handleEvent(builder.build());
    }

    /**
     * Album, artist and prime playlist items start a single-identifier SFA at once on the calling
     * thread, with isUserInitiated false. Shared and user playlists first read their ASINs on a
     * background thread. Any other item type is only logged.
     */
    public static void startStationFromAnythingForRecentlyPlayedItem(final Context context, final RecentlyPlayedItem item, final ControlSource controlSource) {
        String sfaStationSeedType = getSFAIdentifierTypeFromRecentlyPlayedItem(item);
        UpsellUtil.getUpsellSourceEntityFromRecentlyPlayedItem(item);
        EntityIdType entityIdType = getSFAEntityIdTypeFromRecentlyPlayedItem(item);

        if (item.getItemType() == RecentlyPlayedItem.Type.ALBUM
                || item.getItemType() == RecentlyPlayedItem.Type.ARTIST
                || item.getItemType() == RecentlyPlayedItem.Type.PRIME_ARTIST
                || MediaProvider.PrimePlaylists.isPrimePlaylist(item.getContentUri())) {
            // This is for ALBUM_SEED // ARTIST_SEED or PLAYLIST_SEED
            StationUtils.startSFA(context, item.getCollectionAsin(), sfaStationSeedType, PlaybackPageType.RECENTLY_PLAYED, controlSource, false /*isUserInitiated*/);
            // The metric reports the collection ASIN with the entity type from the mapping below.
            StationUtils.sendStartSFAUiClickMetrics(item.getCollectionAsin(), entityIdType);
        } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(item.getContentUri())
                || MediaProvider.UdoPlaylists.isUdoPlaylist(item.getContentUri())) {
            // The playlist seed lookups query the database and are marked as worker-thread
            // methods, so they run off the calling thread here.
            ThreadUtils.postInBackground(() -> {
                // Udo playlists resolve their row id to a luid and read from their own source.
                // Shared playlists read PrimePlaylistToTrack by the collection id.
                List<String> asinListSeed = MediaProvider.UdoPlaylists.isUdoPlaylist(item.getContentUri()) ?
                        StationUtils.getAsinListSeedFromUserPlaylistId(context, item.getCollectionAsin(), item.getSource()) :
                        StationUtils.getAsinListSeedFromFollowedPlaylistId(context, item.getCollectionAsin());
                // This overload uses APP_UI rather than the given controlSource, and it marks the
                // request as user initiated.
                StationUtils.startSFA(context, StationUtils.convertAsinsToTracks(asinListSeed),
                                        sfaStationSeedType, PlaybackPageType.RECENTLY_PLAYED);
                // The metric's entity id is the seed ASINs joined with commas, for example
                // "A1,A2".
                StationUtils.sendStartSFAUiClickMetrics(StringUtil.join(",", asinListSeed), entityIdType);
            });
        } else {
            Log.error(TAG, "unexpected type of recentlyPlayedItem for starting StationFromAnything");
        }
    }
    @WorkerThread
    private static List<String> getAsinListSeedFromUserPlaylistId(final Context context, final String playListId, final String source) {
        // Maps a Playlist row id to its luid, then reads seeds through the luid and source
        // overload. A null id, a missing row or any exception gives an empty list.
        List<String> trackAsins = new ArrayList<>();
        if (playListId == null) {
            Log.error(TAG, "userPlaylistId is null when getting the seed for SFA");
            return trackAsins;
        }
        SQLiteDatabase database = CirrusDatabase.getReadOnlyDatabase(context);
        String selection = "_id = ?";
        String[] columns = new String[] { "luid" };
        try {
            try (Cursor cursor = database.query(
                    "Playlist",
                    columns,
                    selection,
                    new String[] { playListId },
                    null,
                    null,
                    null)) {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Only the first matching row is used. Its luid's seeds are returned from
                        // inside the try, so the cursor is still closed.
                        String luid = cursor.getString(cursor.getColumnIndex("luid"));
                        return getAsinListSeedFromUserPlaylistLuid(context, luid, source);
                    }
                }
            }
        } catch (Exception e) {
            Log.error(TAG, "IO error happens when getting Asin List seed from User Playlist Id: " + playListId);
        }
        return trackAsins;
    }

    private static EntityIdType getSFAEntityIdTypeFromRecentlyPlayedItem(final RecentlyPlayedItem item) {
        // Checks run in the same order as startStationFromAnythingForRecentlyPlayedItem, so an
        // album is never read as a playlist. Unmatched items are logged and keep the track-seed
        // type.
        EntityIdType entityIdType = EntityIdType.SFA_TRACK_SEED;
        if (item.getItemType() == RecentlyPlayedItem.Type.ALBUM) {
            entityIdType = EntityIdType.SFA_ALBUM_SEED;
        }  else if (item.getItemType() == RecentlyPlayedItem.Type.ARTIST
                || item.getItemType() == RecentlyPlayedItem.Type.PRIME_ARTIST) {
            entityIdType = EntityIdType.SFA_ARTIST_SEED;
        } else if (MediaProvider.PrimePlaylists.isPrimePlaylist(item.getContentUri())) {
            entityIdType = EntityIdType.SFA_PLAYLIST_SEED;
        } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(item.getContentUri())
                || MediaProvider.UdoPlaylists.isUdoPlaylist(item.getContentUri())) {
            entityIdType = EntityIdType.SFA_TRACK_LIST_SEED;
        } else {
            Log.error(TAG, "unexpected type of recentlyPlayedItem for starting SFA");
        }
        return entityIdType;
    }

    private static String getSFAIdentifierTypeFromRecentlyPlayedItem(final RecentlyPlayedItem item) {
        // Mirrors the entity-type mapping: a udo playlist item yields "TRACK_LIST_SEED" here and
        // SFA_TRACK_LIST_SEED there. Unmatched items are logged and keep "ASIN".
        String identifierType = "ASIN";
        if (item.getItemType() == RecentlyPlayedItem.Type.ALBUM) {
            identifierType = "ALBUM_SEED";
        }  else if (item.getItemType() == RecentlyPlayedItem.Type.ARTIST
                || item.getItemType() == RecentlyPlayedItem.Type.PRIME_ARTIST) {
            identifierType = "ARTIST_SEED";
        } else if (MediaProvider.PrimePlaylists.isPrimePlaylist(item.getContentUri())) {
            identifierType = "PLAYLIST_SEED";
        } else if (MediaProvider.SharedUserPlaylists.isSharedUserPlaylist(item.getContentUri())
                || MediaProvider.UdoPlaylists.isUdoPlaylist(item.getContentUri())) {
            identifierType = "TRACK_LIST_SEED";
        } else {
            Log.error(TAG, "unexpected type of recentlyPlayedItem for starting SFA");
        }

        return identifierType;
    }

    /**
     * Check if a customer is able to play an SFA station via feature gating.
     *
     * @return {@code true} if feature is available
     */
    public static boolean isCustomerAllowedToPlaySFAStation() {
        // The feature gate provider is looked up through the Providers locator on every call.
        return Providers.INSTANCE.get(FeatureGateProvider.class).isFeatureAvailable(Feature.sfa_station);
    }
}
