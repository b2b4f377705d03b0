/*
 * Builds play-queue requests for a casting device and submits them through the casting session
 * manager. startPlayQueue turns the local queue into a track list with per-track metrics contexts
 * and a start index, while transferQueue hands an existing remote queue over with a start item and
 * position. Both build and send their request on the supplied executor. The shared fields
 * mTrackList, mMetricsContext, mTrackPosition, mStartPositionMillis and mShuffled are rewritten on
 * each create-queue build, so the offset and shuffle flag must be stored before the track list is
 * built. Results come back through QueueCallback, which shows alerts and disconnects on failure,
 * saves the queue id on success, and then forwards the result to the caller's callback.
 */
package com.amazon.mp3.playback.casting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingAlertDialogActivity;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueLibraryTrackMediaItem;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.cloudqueue.sequencer.InterludeMediaItem;
import com.amazon.mp3.cloudqueue.sequencer.StormTrackMediaItem;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.library.provider.source.nowplaying.PlayQueue;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider;
import com.amazon.mp3.playback.service.metrics.PlaybackEventManager;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.service.metrics.mts.SelectionSourceHelper;
import com.amazon.mp3.util.Log;
import com.amazon.music.casting.CastingDevice;
import com.amazon.music.casting.session.CastingQueueCallback;
import com.amazon.music.casting.session.CastingQueueResult;
import com.amazon.music.casting.session.CastingSessionManager;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaCollectionId;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.impl.StationMediaItem;
import com.amazon.music.metrics.mts.event.definition.playback.TrackPlaybackInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceInfo;
import com.amazon.music.metrics.mts.event.types.SelectionSourceType;
import com.amazon.music.metrics.mts.event.types.TerminationReason;
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg;
import com.amazon.musicplayqueueservice.client.common.AllowedParentalControls;
import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;
import com.amazon.musicplayqueueservice.client.common.casting.StartAt;
import com.amazon.musicplayqueueservice.client.common.casting.Track;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Manages creating queues and transferring queues
 */
public class CastingQueueHandler {
    private static final String TAG = CastingQueueHandler.class.getSimpleName();

    /**
     * Both are fixed at construction: the controller for the APP_UI control source, and the
     * context taken from that controller's playback config, which is used for settings, databases
     * and alert activities.
     */
    private final Context mContext;
    private final PlaybackController mPlaybackController;
    /**
     * Track identifiers for the next create-queue request, sent as its identifiers; the list is
     * cleared and refilled on each build rather than replaced.
     */
    private List<Track> mTrackList = new ArrayList<Track>();
    /**
     * Per-track metrics contexts keyed by a string index; each Track carries the same key as its
     * metrics context identifier so the two can be joined. A new map replaces this one on every
     * build.
     */
    private Map<String, Map<String, String>> mMetricsContext = new HashMap<>();
    /**
     * Set true when a request is submitted, and set false when QueueCallback receives any result
     * or handleUnsupportedContent runs.
     */
    private boolean mWaitingForResult;
    /**
     * Start index sent in StartAt with type INDEX; after a build it is a position in mTrackList, a
     * shuffled index, or 0 when the current item could not be placed.
     */
    private int mTrackPosition;
    /**
     * Start offset of the current track, reset to 0 when the start track could not be located or
     * is unavailable.
     */
    private long mStartPositionMillis;
    private boolean mShuffled;
    private ExecutorService mExecutorService;

    /**
     * The constant names, not ordinals, are sent as the playback preference string of both request
     * types.
     */
    private enum PlaybackPreference {
        STEREO,
        IMMERSIVE;
    }

    /**
     * Package-private; the executor is where every request is built and sent, so the public
     * methods return before the request exists.
     */
    CastingQueueHandler (ExecutorService executorService) {
        mPlaybackController = PlaybackControllerProvider.getController(ControlSource.APP_UI);
        mContext = mPlaybackController.getPlayback().getPlaybackConfig().getContext();
        mExecutorService = executorService;
    }

    /**
     * transfers playback to remotely running queue
     *
     * @param luid identifier of remote queue
     * @param nextMediaItem item to start playback on
     * @param positionMillis progress of nextMediaItem
     * @param callback callback to return if successful / unsuccessful transfer
     * @param castingLatencyCallback optional callback for latency tracking
     */
    public void transferQueue(final String luid,
                              final MediaItem nextMediaItem,
                              final long positionMillis,
                              final CastingQueueCallback callback,
                              @Nullable final CastingLatencyCallback castingLatencyCallback) {
        // Set on the calling thread before the work is queued, so the flag is already true while
        // the request is still being built on the executor.
        mWaitingForResult = true;

        mExecutorService.submit(() -> {
            // The latency callback is optional; when given it is told the transfer is in the
            // rendering leg before the request is built.
            if (castingLatencyCallback != null) {
                castingLatencyCallback.trackCastingTransferQueue(LatencyTrackingLeg.RENDERING);
            }

            TransferQueueRequest transferQueueRequest = getTransferQueueRequest(luid,
                    nextMediaItem,
                    positionMillis);

            // Logged before the null check on purpose: dumpRequest swallows the
            // NullPointerException that a null request or a null StartAt causes.
            dumpRequest(transferQueueRequest);

            // A null request here means the device target id or the remote queue id was empty.
            if (transferQueueRequest != null) {
                CastingSessionManager.getInstance().updateQueue(transferQueueRequest, new QueueCallback(callback));
            } else {
                // This can happen if we did not successfully create the request
                handleUnsupportedContent(true);
            }
        });
    }

    /**
     * starts playback on the remotely running queue
     *
     * @param playQueueSequencer sequencer to gather mediaItems to add to the queue
     * @param positionMillis progress of the current item
     * @param shuffled should start up the queue on shuffle mode
     * @param callback callback to return if successful / unsuccessful transfer
     */
    public void startPlayQueue(final Sequencer playQueueSequencer,
                               final long positionMillis,
                               final boolean shuffled,
                               final CastingQueueCallback callback) {
        // Same flag as in transferQueue, set before the build so it covers the whole asynchronous
        // request.
        mWaitingForResult = true;

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Building the request also rewrites the shared track list, metrics map, start
                // index and start offset used later by dumpRequest.
                CreateQueueRequest createQueueRequest = getCreateQueueRequest(playQueueSequencer, positionMillis, shuffled);
                dumpRequest(createQueueRequest);
                if (createQueueRequest != null) {
                    CastingSessionManager.getInstance().updateQueue(createQueueRequest, new QueueCallback(callback));
                } else {
                    // This can happen if we did not successfully create the request
                    handleUnsupportedContent(true);
                }
            }
        });
    }

    /**
     * Stores the queue id under the last-casting-queue setting key; apply updates the in-memory
     * preferences at once and writes to disk asynchronously.
     */
    public static void saveQueueId(Context context, String queueId) {
        SharedPreferences preferences = SettingsUtil.getPrefs(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(context.getString(R.string.setting_key_last_casting_collection_queue_id), queueId);
        editor.apply();
    }

    private CreateQueueRequest getCreateQueueRequest(Sequencer playQueueSequencer,
                                                     long positionMillis,
                                                     boolean shuffled) {
        CreateQueueRequest createQueueRequest = new CreateQueueRequest();

        String targetId = getTargetId();
        // These two must be stored before createTrackListAndMetricsContext runs, because that step
        // reads mShuffled and may reset mStartPositionMillis to 0.
        mStartPositionMillis = positionMillis;
        mShuffled = shuffled;

        createTrackListAndMetricsContext(playQueueSequencer);

        // Returns null when no device target id is available or no track qualified, for example
        // when every queued item was side-loaded or the play queue cursor was null; startPlayQueue
        // then shows the unsupported-content dialog and disconnects.
        if (TextUtils.isEmpty(targetId) || mTrackList == null || mTrackList.isEmpty() || mMetricsContext == null || mMetricsContext.isEmpty()) {
            Log.error(TAG, "Cannot create createQueue request with targetId = "  + targetId + " mTrackList = "+ mTrackList + " mMetricsContext = " + mMetricsContext);
            return null;
        }

        // The start track is named by its index in the identifiers list, or by its shuffled index,
        // together with the offset narrowed to int milliseconds.
        StartAt startAt = new StartAt();
        startAt.setTrackIdentifier(String.valueOf(mTrackPosition));
        startAt.setTrackIdentifierType("INDEX");
        startAt.setPositionInMs((int) mStartPositionMillis);

        createQueueRequest.setPlaybackPreference(getPlaybackPreference());
        createQueueRequest.setIdentifierType("TRACK_LIST");
        createQueueRequest.setMetricsContexts(mMetricsContext);
        createQueueRequest.setIdentifiers(mTrackList);
        createQueueRequest.setStartAt(startAt);
        createQueueRequest.setTargetId(targetId);

        return createQueueRequest;
    }


    /**
     * @return StartAt object for mpqs
     */
    private StartAt createStartAt(MediaItem nextMediaItem, long positionMillis) {
        // A null result is set on the transfer request as is, so the request then carries no
        // StartAt.
        if (nextMediaItem == null) {
            return null;
        }

        StartAt startAt = new StartAt();
        startAt.setPositionInMs((int)positionMillis);

        // Item types are checked in a fixed order, each with its own identifier: storm tracks by
        // LUID, interludes by their CUSTOM collection id, and cloud-queue library tracks by their
        // OWNED id as OBJECT_ID. A type match that lacks its id returns null instead of falling
        // through to the generic checks below.
        if (nextMediaItem instanceof StormTrackMediaItem) {
            String luid = MediaItem.getMediaItemIdString(nextMediaItem, MediaItemId.Type.LUID, null);
            if (luid != null) {
                startAt.setTrackIdentifier(luid);
                startAt.setTrackIdentifierType("ENTITY_REFERENCE_ID");
                return startAt;
            } else {
                Log.error(TAG, "createStartAt: unable to get identifier from storm media item " + nextMediaItem);
                return null;
            }
        }

        if (nextMediaItem instanceof InterludeMediaItem) {
            MediaCollectionInfo collectionInfo = nextMediaItem.getSourceMediaCollectionInfo();
            if (collectionInfo != null && collectionInfo.getId(MediaCollectionId.Type.CUSTOM) != null) {
                startAt.setTrackIdentifier(collectionInfo.getId(MediaCollectionId.Type.CUSTOM).getId());
                startAt.setTrackIdentifierType("ENTITY_REFERENCE_ID");
                Log.debug(TAG, "startAt- id: " + startAt.getTrackIdentifier() + " identifierType: " + startAt.getTrackIdentifierType());
                return startAt;
            } else {
                Log.error(TAG, "createStartAt: unable to get identifier from media interlude media item " + nextMediaItem);
                return null;
            }
        }

        if (nextMediaItem instanceof CloudQueueLibraryTrackMediaItem) {
            String objectId = MediaItem.getMediaItemIdString(nextMediaItem, MediaItemId.Type.OWNED, null);
            if (objectId != null) {
                startAt.setTrackIdentifier(objectId);
                startAt.setTrackIdentifierType("OBJECT_ID");
                return startAt;
            } else {
                Log.error(TAG, "createStartAt: unable to get identifier from CloudQueueLibraryTrack mediaItem item " + nextMediaItem);
                return null;
            }
        }

        // Any other item uses its MPQS id as a TRACK_ID when one is present.
        String trackId = MediaItem.getMediaItemIdString(nextMediaItem, MediaItemId.Type.MPQS, null);
        if (trackId != null) {
            startAt.setTrackIdentifier(trackId);
            startAt.setTrackIdentifierType("TRACK_ID");
            return startAt;
        }

        // For station items the INTERLUDE id only serves as a presence test; the id actually sent
        // is the wrapped track item's track id.
        trackId = MediaItem.getMediaItemIdString(nextMediaItem, MediaItemId.Type.INTERLUDE, null);
        if (trackId != null && nextMediaItem instanceof StationMediaItem) {
            trackId = ((StationMediaItem) nextMediaItem).getTrackItem().getTrackId();
            startAt.setTrackIdentifier(trackId);
            startAt.setTrackIdentifierType("TRACK_ID");
            return startAt;
        }

        return null;
    }

    /**
     * Returns null only when the device target id or the remote queue id is empty; an item with no
     * usable identifier still yields a request, just without a StartAt.
     */
    private TransferQueueRequest getTransferQueueRequest(String mpqsId, MediaItem nextMediaItem, long positionMillis) {
        TransferQueueRequest transferQueueRequest = new TransferQueueRequest();

        String targetId = getTargetId();
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(mpqsId)) {
            Log.error(TAG, "Cannot create transferQueue request with targetId = "  + targetId + " and stationId = " + mpqsId);
            return null;
        }

        transferQueueRequest.setPlaybackPreference(getPlaybackPreference());
        transferQueueRequest.setStartAt(createStartAt(nextMediaItem, positionMillis));
        transferQueueRequest.setQueueId(mpqsId);
        transferQueueRequest.setTargetId(targetId);
        // hasExplicitLanguage is true exactly when the explicit-language filter is off, so
        // explicit content is allowed only when the filter is not enabled.
        transferQueueRequest.setAllowedParentalControls(AllowedParentalControls.builder()
                .withHasExplicitLanguage(!AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled()).build());

        return transferQueueRequest;
    }

    /**
     * Empty string when no casting device is connected, which both request builders treat as a
     * failure.
     */
    private String getTargetId() {
        CastingDevice device = CastingSessionManager.getInstance().getCastingDevice();
        return device != null ? device.getTargetId() : "";
    }

    /**
     * @return whether or not the current mediaItem is the same as the passed in track
     */
    private boolean matches(MediaItem mediaItem, com.amazon.mp3.library.item.MusicTrack musicTrack) {
        // ASIN is compared first, then LUID. Missing ids on the item default to the empty string
        // and empty ids on the track are skipped, so two absent ids never count as a match.
        if (mediaItem == null || musicTrack == null) {
            return false;
        }

        if (!TextUtils.isEmpty(musicTrack.getAsin())) {
            String asin = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, "");
            if (musicTrack.getAsin().equals(asin)) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(musicTrack.getLuid())) {
            String luid = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.LUID, "");
            if (musicTrack.getLuid().equals(luid)) {
                return true;
            }
        }
        return false;
    }

    private void createTrackListAndMetricsContext(Sequencer playQueueSequencer) {
        // The track list and the metrics context are reset here; entries are added to
        // mMetricsContext below under index keys.
        mTrackList.clear();
        mMetricsContext = new HashMap<>();

        // Queues from a CloudQueueSequencer are read from its in-memory MediaItem list and the
        // method returns at the end of this branch; all other sequencers use the play-queue cursor
        // below.
        if (playQueueSequencer instanceof CloudQueueSequencer) {
            CloudQueueSequencer sequencer = (CloudQueueSequencer)playQueueSequencer;
            List<MediaItem> queue = sequencer.getQueue();
            int size = queue.size();

            // Shuffle indices are only sent for queues under 500 tracks
            boolean isPassingShuffleIndex = size < 500;

            // The current item's ASIN and online LUID are computed once and compared with each
            // queued item to find the start track.
            MediaItem currentMediaItem = playQueueSequencer.getCurrentMediaItem();
            String currentAsin = MediaItemHelper.getAsin(currentMediaItem);
            String currentOnlineLuid = getOnlineCirrusLuid(currentMediaItem);
            // -1 means the start track has not been found yet; invalidTracks counts skipped items
            // so that a queue index can be turned into an mTrackList index.
            mTrackPosition = -1;
            int invalidTracks = 0;

            for (int i = 0; i < size; i++) {
                Track cloudQueueTrack = new Track();
                MediaItem mediaItem = queue.get(i);
                String asin;
                String luid;
                boolean currentMatch = false;

                // skip local/previous-cloud songs
                if (MediaItemHelper.isSideLoadedMediaItem(mediaItem)) {
                    Log.debug(TAG, "skip side-loaded track: " + mediaItem.getName());
                    invalidTracks++;
                    continue;
                }

                asin = MediaItemHelper.getAsin(mediaItem);
                luid = getOnlineCirrusLuid(mediaItem);

                // Owned items with a valid LUID are sent as OBJECT_ID, other items with an ASIN
                // are sent as ASIN, and whichever id is sent is also the one compared with the
                // current item.
                if(mediaItem.isOwned() && isValid(luid)) {
                    cloudQueueTrack.setIdentifierType("OBJECT_ID");
                    cloudQueueTrack.setIdentifier(luid);
                    currentMatch = luid.equals(currentOnlineLuid);
                } else if (PrimePlaylistUtil.isAsin(asin)) {
                    cloudQueueTrack.setIdentifierType("ASIN");
                    cloudQueueTrack.setIdentifier(asin);
                    currentMatch = asin.equals(currentAsin);
                } else {
                    Log.debug(TAG, "skip track: " + mediaItem.getName());
                    invalidTracks++;
                    continue; // skip songs with no identifier
                }

                // A negative shuffled index from the sequencer is logged but not set, so the Track
                // then has no shuffled index.
                if (mShuffled && isPassingShuffleIndex) {
                    int shuffledIndex = sequencer.getShuffledIndex(i);
                    if (shuffledIndex >= 0) {
                        cloudQueueTrack.setShuffledIndex(shuffledIndex);
                    }
                    Log.debug(TAG, "addTrack - index:" + i + " shuffledIndex:" + shuffledIndex);
                }

                // record the start index for the first track matching the current item
                if (currentMatch && mTrackPosition == -1) {
                    // With a shuffled index the start is that index; otherwise skipped items are
                    // subtracted. In a 5-item queue where items 0 and 2 were skipped and item 3 is
                    // current, 3 - 2 = 1, its place in the list built from items 1, 3 and 4.
                    if (cloudQueueTrack.getShuffledIndex()!= null && cloudQueueTrack.getShuffledIndex() >= 0) {
                        mTrackPosition = cloudQueueTrack.getShuffledIndex();
                    } else {
                        mTrackPosition = i - invalidTracks;
                    }
                }

                // Cloud-queue tracks get only the shuffle flag as metrics. The key is the original
                // queue index i, so keys have gaps where items were skipped.
                Map<String, String> metricsContext = new HashMap<>();
                metricsContext.put("isShufflePlay", String.valueOf(mShuffled));
                String key = String.valueOf(i);

                mMetricsContext.put(key, metricsContext);
                cloudQueueTrack.setMetricsContextIdentifier(key);
                mTrackList.add(cloudQueueTrack);
            }

            if (mTrackPosition == -1 || mTrackPosition >= mTrackList.size()) {
                // If the current mediaItem was not found to be added to the trackList, set start position to front of track list
                mTrackPosition = 0;
                mStartPositionMillis = 0;
            }

            Log.debug(TAG, "skipped " + invalidTracks + " of " + size + " tracks, leaving " + mTrackList.size());
            return;
        }

        // For other sequencers the rows come from the PlayQueue provider, and the sequencer is
        // only used for its current item.
        MediaItem currentMediaItem = playQueueSequencer.getCurrentMediaItem();
        Cursor cursor = PlayQueue.getInstance().query(null, "udo");

        // A null cursor leaves the track list empty, so getCreateQueueRequest returns null.
        if (cursor == null) {
            Log.error(TAG, "Error, null cursor retrieved from querying play queue");
            return;
        }

        int size = cursor.getCount();
        boolean isPlaybackShuffling = mShuffled;

        // When shuffling a queue of 500 or more rows, the cursor is re-queried with the shuffle
        // argument and no per-track shuffled index is sent. In both shuffled cases the start index
        // comes from the sequencer's actual index, and since it is then not negative the matching
        // below leaves it alone.
        if (isPlaybackShuffling) {
            if (size >= 500) {
                cursor.close();
                cursor = PlayQueue.getInstance().query(null, "shuffle");
            }
            mTrackPosition = PlayQueueSequencer.getInstance().getActualIndex();
        } else {
            mTrackPosition = -1;
        }

        if (cursor == null) {
            Log.error(TAG, "Error, null cursor retrieved from querying play queue");
            return;
        }

        cursor.moveToFirst();
        int invalidTracks = 0;
        int mpqsTrackIndex = 0;
        // At most 500 tracks are added. Rows are walked by explicit position through
        // mpqsTrackIndex, which always equals the row just read, including after skipped rows.
        while (!cursor.isAfterLast() && mTrackList.size() < 500) {
            int itemSource = cursor.getInt(cursor.getColumnIndex("source"));

            com.amazon.mp3.library.item.MusicTrack musicTrack = null;
            // For rows with source 1 the track is looked up by its match hash; if that lookup
            // fails, the track is built from the row as for source 0.
            if (itemSource == 1) { // This track originated from the cirrus source
                long matchHash = cursor.getLong(cursor
                        .getColumnIndex("match_hash"));
                musicTrack = AmazonApplication.getLibraryItemFactory().getTrack("cirrus", matchHash);
            }

            // fall back to building the track from the cursor row
            if (musicTrack == null || itemSource == 0) {
                musicTrack = AmazonApplication.getLibraryItemFactory().getTrack(cursor);
            }

            // The start index is the list size at the first matching row, which is the index this
            // track would get if added. If the track is then skipped as unavailable, that index
            // lands on the next added track and the offset is reset because a different track will
            // start.
            if (matches(currentMediaItem, musicTrack)) {
                if (mTrackPosition < 0) {
                    mTrackPosition = mTrackList.size();
                }
                if (!musicTrack.isAvailable()) {
                    // Current track is unavailable, so start from the beginning.
                    mStartPositionMillis = 0L;
                }
            }

            // skip tracks that aren't available or don't have at least an asin or luid
            if (musicTrack == null || !musicTrack.isAvailable() || (TextUtils.isEmpty(musicTrack.getAsin()) && !isValid(musicTrack.getLuid()))) {
                invalidTracks++;
                cursor.moveToPosition(++mpqsTrackIndex);
                continue;
            }

            Track mpqsTrack = new Track();
            String asin = musicTrack.getAsin();
            String luid = musicTrack.getLuid();

            // A valid LUID is preferred; otherwise the ASIN is sent, which the skip check above
            // guarantees is non-empty.
            if(isValid(luid)){
                mpqsTrack.setIdentifierType("OBJECT_ID");
                mpqsTrack.setIdentifier(luid);
            } else {
                mpqsTrack.setIdentifierType("ASIN");
                mpqsTrack.setIdentifier(asin);
            }

            // Shuffled indices are read from the shuffle column only for queues under 500 rows;
            // Integer.parseInt throws on a missing or non-numeric value there.
            if (isPlaybackShuffling && size < 500) {
                mpqsTrack.setShuffledIndex(Integer.parseInt(cursor.getString(
                        cursor.getColumnIndex("shuffle"))));
            }

            // Keyed by the cursor row rather than the list position, so the keys skip the rows of
            // dropped tracks.
            Map<String, String> metricsContext = createTrackMetricsContext(musicTrack);
            String key = String.valueOf(mpqsTrackIndex);

            mMetricsContext.put(key, metricsContext);
            mpqsTrack.setMetricsContextIdentifier(key);

            mTrackList.add(mpqsTrack);
            Log.debug(TAG, "addTrack - shuffledIndex: " + mpqsTrack.getShuffledIndex());

            cursor.moveToPosition(++mpqsTrackIndex);
        }
        cursor.close();

        if (mTrackPosition < 0 || mTrackPosition >= mTrackList.size()) {
            // If the current mediaItem was not found to be added to the trackList, set start position to front of track list
            mTrackPosition = 0;
            mStartPositionMillis = 0;
        }

        Log.debug(TAG, "skipped " + invalidTracks + " of " + size + " tracks, leaving " + mTrackList.size());
    }

    /**
     * Empty string when the controller has no collection info; the name feeds the selection-source
     * lookup for track metrics.
     */
    private String getCollectionName() {
        MediaCollectionInfo collectionInfo = mPlaybackController.getMediaCollectionInfo();
        if (collectionInfo == null) {
            return "";
        }
        return collectionInfo.getName();
    }

    /**
     * Track MetricsContext is a Map<String, String> with additional mts mandatory fields.
     *
     * @param musicTrack The whole MusicTrack to be played
     * @return trackMetricsContext which is a key value pair Map<String, String> of fields from the trackList
     */
    private Map<String, String> createTrackMetricsContext(com.amazon.mp3.library.item.MusicTrack musicTrack) {
        Map<String, String> trackMetricsContext = new HashMap<>();
        SelectionSourceInfo selectionSourceInfo = SelectionSourceHelper.getSelectionSourceInfo(
                MediaItemHelper.getCurrentUri(), musicTrack, getCollectionName());

        TrackPlaybackInfo trackPlaybackInfo = PlaybackEventManager.createPlaybackInfo(musicTrack);

        String contentSubscriptionMode = trackPlaybackInfo.getContentSubscriptionMode();

        String selectionSourceId = selectionSourceInfo.getSelectionSourceId();
        String selectionSourceSessionId = selectionSourceInfo.getSelectionSourceSessionId();
        SelectionSourceType selectionSourceType = selectionSourceInfo.getSelectionSourceType();

        // The selection-source fields are added only when non-null, while the four fields below
        // are always put, even when their values are null.
        if (selectionSourceId != null) {
            trackMetricsContext.put("selectionSourceId", selectionSourceId);
        }

        if (selectionSourceSessionId != null) {
            trackMetricsContext.put("selectionSourceSessionId", selectionSourceSessionId);
        }

        if (selectionSourceType != null) {
            trackMetricsContext.put("selectionSourceType", selectionSourceType.getMetricValue());
        }

        trackMetricsContext.put("contentSubscriptionMode", contentSubscriptionMode);
        trackMetricsContext.put("isShufflePlay", String.valueOf(mShuffled));
        trackMetricsContext.put("asin", trackPlaybackInfo.getAsin());
        trackMetricsContext.put("cdObjectId", trackPlaybackInfo.getCloudDriveObjectId());

        return trackMetricsContext;
    }

    /**
     * Clears the waiting flag, shows the unsupported-content alert from mContext and, when asked,
     * ends the casting session with UNSUPPORTED_CONTENT. Both request paths call it with true when
     * their request could not be built.
     */
    public void handleUnsupportedContent(boolean shouldDisconnect) {
        mWaitingForResult = false;
        Intent unsupportedContentIntent = CastingAlertDialogActivity.getCastingAlertIntentForUnsupportedContent(mContext);
        mContext.startActivity(unsupportedContentIntent);
        Log.debug(TAG,"Unsupported content, showing dialog");

        if (shouldDisconnect) {
            CastingSessionManager.getInstance().disconnect(TerminationReason.UNSUPPORTED_CONTENT);
        }
    }

    private void dumpRequest(CreateQueueRequest createQueueRequest) {
        // Debug logging of the request; missing fields are ignored
        try {
            Log.debug(TAG, "--- createQueue request ---");
            Log.debug(TAG,"request.getTargetId() = " + createQueueRequest.getTargetId());
            Log.debug(TAG,"request.getIdentifierType() = " + createQueueRequest.getIdentifierType());
            Log.debug(TAG,"request.getIdentifiers().size() = " + createQueueRequest.getIdentifiers().size());
            // The starting track is looked up by mTrackPosition, the same index that was sent in
            // StartAt.
            Log.debug(TAG,"starting track identifierType = " + createQueueRequest.getIdentifiers().get(mTrackPosition).getIdentifierType());
            Log.debug(TAG,"starting track identifier = " + createQueueRequest.getIdentifiers().get(mTrackPosition).getIdentifier());
            Log.debug(TAG,"startAt.getTrackIdentifier() = " + createQueueRequest.getStartAt().getTrackIdentifier());
            Log.debug(TAG,"startAt.getTrackIdentifierType() = " + createQueueRequest.getStartAt().getTrackIdentifierType());
            Log.debug(TAG,"startAt.getPositionInMs() = " + createQueueRequest.getStartAt().getPositionInMs());
            Log.debug(TAG, "---------------------------");
            } catch (NullPointerException e) {}
    }

    private void dumpRequest(TransferQueueRequest transferQueueRequest) {
        // Debug logging of the request; missing fields are ignored
        try {
            Log.debug(TAG, "--- transferQueue request ---");
            Log.debug(TAG,"request.getTargetId() = " + transferQueueRequest.getTargetId());
            Log.debug(TAG,"request.getQueueId() = " + transferQueueRequest.getQueueId());
            Log.debug(TAG,"startAt.getTrackIdentifier() = " + transferQueueRequest.getStartAt().getTrackIdentifier());
            Log.debug(TAG,"startAt.getTrackIdentifierType() = " + transferQueueRequest.getStartAt().getTrackIdentifierType());
            Log.debug(TAG,"startAt.getPositionInMs() = " + transferQueueRequest.getStartAt().getPositionInMs());
            Log.debug(TAG, "-----------------------------");
        } catch (NullPointerException e) {}
    }

    /**
     * Wraps the caller's callback so the handler can react to the result first; the wrapped
     * callback may be null and is then skipped.
     */
    private class QueueCallback implements CastingQueueCallback {
        private final CastingQueueCallback mCallback;

        private QueueCallback (CastingQueueCallback callback) {
            mCallback = callback;
        }

        @Override
        public void onQueueUpdated(CastingQueueResult result) {
            Log.debug(TAG, "onQueueUpdated " + result);
            // Cleared for every result, including a null one, before any handling.
            mWaitingForResult = false;

            if (result == null) {
                Log.error(TAG, "Error onQueueUpdated returned null result, remote playback may not work");

            } else {
                // Results other than the three cases below get no handling here and only reach the
                // wrapped callback.
                switch (result) {
                    case DEVICE_OFFLINE:
                        Intent offlineDeviceIntent = CastingAlertDialogActivity.getCastingAlertIntentForOfflineDevice(mContext);
                        mContext.startActivity(offlineDeviceIntent);

                        CastingSessionManager.getInstance().disconnect(TerminationReason.NETWORK_ERROR);
                        Log.debug(TAG, "Casting queue update failed, disconnecting from session");
                        break;
                    // An unknown failure always shows the alert but disconnects only for a
                    // create-queue result; a failed transfer keeps the session open.
                    case UNKNOWN_FAILURE:
                        Intent unknownFailureIntent = CastingAlertDialogActivity.getCastingAlertIntentForUnknownError(mContext);
                        mContext.startActivity(unknownFailureIntent);
                        if (result.getIsCreateQueueResult()) {
                            CastingSessionManager.getInstance().disconnect(TerminationReason.CREATE_QUEUE_ERROR);
                            Log.debug(TAG, "Casting create queue update failed with unknown failure, disconnecting from session");
                        } else {
                            Log.debug(TAG, "Casting queue update failed with unknown failure");
                        }
                        break;
                    // Only a successful result stores the returned queue id in settings.
                    case SUCCESS:
                        saveQueueId(mContext, result.getQueueId());
                        Log.debug(TAG, "Casting queue updated successfully, playback should now start remotely");
                }
            }

            if (mCallback != null) {
                mCallback.onQueueUpdated(result);
            }
        }
    }

    /**
     * A usable LUID is non-empty, contains a dash and lacks the local- and prime- prefixes:
     * abc-123 passes, while local-5, prime-7 and abc fail.
     */
    private boolean isValid(String luid) {
        if (TextUtils.isEmpty(luid) || luid.startsWith("local-") || luid.startsWith("prime-") || !luid.contains("-")) {
            return false;
        }
        return true;
    }

    private String getPlaybackPreference() {
        // if setting is not enabled, send stereo playback
        String res = PlaybackPreference.STEREO.name();
        if (SettingsUtil.isSpatialModeSettingEnabled(mContext)) {
            // if setting is enabled, send immersive playback
            res = PlaybackPreference.IMMERSIVE.name();
        }
        return res;
    }

    /**
     * Items from the cirrus source return their LUID or owned id directly; for other items the
     * LUID is looked up in the read-only cirrus database, first by local file location and then by
     * ASIN.
     */
    private String getOnlineCirrusLuid(MediaItem mediaItem) {
        String luid = MediaItemHelper.getLuidOrOwnedId(mediaItem);
        if (MediaItemHelper.isFromCirrus(mediaItem)) {
            return luid;
        }

        SQLiteDatabase database = CirrusDatabase.getReadOnlyDatabase(mContext);
        String uri = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.LOCAL_URI, null);
        String fileLocation = null;
        if (uri != null) {
            if (uri.startsWith("file:///")) {
                fileLocation = Uri.parse(uri).getPath();
            } else {
                fileLocation = uri;
            }

            luid = TrackUtil.getTrackLuidByLocalFileLocation(database, fileLocation, 0);
            if (luid != null) {
                return luid;
            }
        }

        // Reached when there is no local URI or the file lookup found nothing; the ASIN passed
        // here may be null.
        String asin = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.ASIN, null);
        return TrackUtil.getTrackLuidByLocalAsin(database, asin, 0);
    }
}
