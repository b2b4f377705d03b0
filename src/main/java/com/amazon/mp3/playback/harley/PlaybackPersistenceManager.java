package com.amazon.mp3.playback.harley;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.amazon.digitalmusicxp.callbacks.Outcome;
import com.amazon.digitalmusicxp.clients.CloudQueueClient;
import com.amazon.digitalmusicxp.models.DevicePlaybackState;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.basequeue.NoOpCloudQueueClient;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.cloudqueue.CloudQueueClientSingleton;
import com.amazon.mp3.cloudqueue.CloudQueuePlaybackUtil;
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.nowplaying.AlexaSequencer;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.MediaItemId.Type;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.PlaybackController;
import com.amazon.music.media.playback.PlaybackProvider;
import com.amazon.music.media.playback.RepeatMode;
import com.amazon.music.media.playback.SequencerPlaybackProvider;
import com.amazon.music.media.playback.config.SequencerPersistenceProvider;
import com.amazon.music.media.playback.sequencer.Sequencer;
import com.amazon.music.media.playback.sequencer.impl.PlaceholderSequencer;
import com.amazon.music.media.playback.sequencer.impl.StationSequencer;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.station.StationItem;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaybackPersistenceManager extends SequencerPersistenceProvider {
    private static PlaybackPersistenceManager sPlaybackPersistenceManager;
    private static final String TAG = PlaybackPersistenceManager.class.getSimpleName();
    /**
     * Held statically, so the last saved cloud sequencer is shared by every caller.
     */
    private static CloudQueueSequencer previousCloudSequencer = null;
    private static final long SAVE_POSITION_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(1);
    private static final long MAX_RETAIN_POSITION_MILLIS = TimeUnit.MINUTES.toMillis(30);
    /**
     * Id types a track can be found by after restore, in order of preference for "track_uri".
     */
    private static final List<Type> RECOVERABLE_ID_TYPES =
            Arrays.asList(Type.ASIN, Type.OWNED, Type.LIVE, Type.ONDEMAND, Type.LUID, Type.LOCAL_URI);

    private static final String DEFAULT_TRACK_SELECTION = DeluxeContentUtil.getNonDeluxeSelection();
    private static final String[] DEFAULT_TRACK_SELECTION_ARGS = DeluxeContentUtil.getNonDeluxeSelectionArgs();
    /**
     * The token is read once when the singleton is created and reused for every later default
     * provider.
     */
    private String mricToken = ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(AmazonApplication.getApplication().getApplicationContext());

    private boolean mHarleyReady;

    public void onSavePreviousCloudSequencer(final CloudQueueSequencer sequencer) {
        previousCloudSequencer = sequencer;
    }

    public void restoreFromPreviousCloudSequence(final ControlSource controlSource, CloudQueueClient cloudQueueClient){
        final long requestTime = Clock.now();
        final Playback playback = getPlaybackController().getPlayback();
        final PlaybackProvider playbackProvider = playback.getPlaybackProvider();
        final SequencerPlaybackProvider sequencerPlaybackProvider;

        if (playbackProvider instanceof SequencerPlaybackProvider) {
            sequencerPlaybackProvider = (SequencerPlaybackProvider) playbackProvider;

        } else {
            // The current provider cannot take a sequencer, so playback is stopped and the default
            // sequencer provider is installed first.
            sequencerPlaybackProvider = (SequencerPlaybackProvider) playback.getPlaybackConfig().getDefaultPlaybackProvider(mricToken);
            getPlaybackController().stop(ChangeReason.NEW_SOURCE);
            Log.info(TAG, "restoreFromRecents, calling on setPlaybackProvider -> shutdown(false)");
            playback.setPlaybackProvider(sequencerPlaybackProvider);
        }

        // Nothing is restored unless a previous cloud sequencer exists and its queue is non-empty.
        if (previousCloudSequencer != null && previousCloudSequencer.getQueue().size() != 0) {
            Outcome<DevicePlaybackState> outcome = cloudQueueClient.getDevicePlaybackState(previousCloudSequencer.getQueueId());
            if (outcome instanceof Outcome.Success) {
                DevicePlaybackState devicePlaybackState = ((Outcome.Success<DevicePlaybackState>) outcome).getValue();
                // A missing current state gives 0 ms. The float progress is truncated to whole
                // milliseconds.
                long progressInMs = (long) (devicePlaybackState.getDeviceCurrentPlaybackState() != null ? devicePlaybackState.getDeviceCurrentPlaybackState().getProgressInMs() : 0.0F);
                sequencerPlaybackProvider.setSequencerAndPosition(previousCloudSequencer, progressInMs, null, controlSource);
                Playback.getInstance().getPlaybackController(controlSource).play();
            } else {
                sequencerPlaybackProvider.startSequencer(previousCloudSequencer, controlSource, requestTime);
            }
        }
    }

    private PlaybackPersistenceManager() {
        // Passes a 1,000 ms save interval to the base class.
        super(SAVE_POSITION_INTERVAL_MILLIS);
    }

    /**
     * Get singleton instance
     */
    public static synchronized PlaybackPersistenceManager getInstance() {
        // Lazy creation is guarded by the synchronized method, so only one instance is ever built.
        if (sPlaybackPersistenceManager == null) {
            sPlaybackPersistenceManager = new PlaybackPersistenceManager();
        }
        return sPlaybackPersistenceManager;
    }

    /**
     * Marks Harley as ready and restores the saved playback state
     */
    public void onHarleyReady() {
        // The flag must be set before restore(), because onRestore does nothing until it is true.
        mHarleyReady = true;
        restore();
    }

    /**
     * Save the station sequencer's StationItem
     * @param sequencer The station sequencer
     * @param collectionData A JSONObject to save the data to
     * @return True if the data was correctly saved, false otherwise.
     * @throws JSONException Potential JSONException
     */
    private boolean saveStationData(final StationSequencer sequencer, final JSONObject collectionData)
            throws JSONException {
        // Stations with a null item or an empty key are not saved. The caller then returns false
        // and the stored state is deleted.
        if (sequencer.getStationItem() != null && !StringUtils.isEmpty(sequencer.getStationItem().getKey())) {
            StationStorageUtil.toJson(sequencer.getStationItem(), collectionData);
            return true;
        } else {
            Log.debug(TAG, "Preventing an empty station key station from being added to the recents table");
            return false;
        }
    }

    /**
     * Save the library queue sequencer data
     * @param sequencer The library sequencer
     * @param collectionData A JSONObject to save the data to
     * @return True if the data was correctly saved, false otherwise.
     * @throws JSONException Potential JSONException
     */
    private boolean saveQueueData(final PlayQueueSequencer sequencer, final JSONObject collectionData)
            throws JSONException {
        collectionData.put("uri", sequencer.getUri());
        collectionData.put("order", sequencer.getSortOrder());
        // only save off custom selection queries
        if (!TextUtils.equals(sequencer.getSelection(), DEFAULT_TRACK_SELECTION)) {
            collectionData.put("selection", sequencer.getSelection());
        }
        // only save off custom args that differ from the default values
        if (sequencer.getSelectionArgs() != null && sequencer.getSelectionArgs() !=
                DEFAULT_TRACK_SELECTION_ARGS) {
            final JSONArray selectionArgs = new JSONArray();
            for (final String arg : sequencer.getSelectionArgs()) {
                selectionArgs.put(arg);
            }
            collectionData.put("selection_args", selectionArgs);
        }
        return true;
    }

    /**
     * Save the alexa queue sequencer data
     * @param sequencer The alexa sequencer
     * @param collectionData A JSONObject to save the data to
     * @return True if the data was correctly saved, false otherwise.
     * @throws JSONException Potential JSONException
     */
    private boolean saveAlexaTrackData(final AlexaSequencer sequencer, final JSONObject collectionData)
            throws JSONException {
        if (sequencer == null) {
            return false;
        }
        MediaItem item = sequencer.getMediaItem(sequencer.getCurrentIndex());
        if (item == null) {
            return false;
        }
        MediaItemId contentUri = item.getMediaItemId(Type.CONTENT_URI);
        if (contentUri == null) {
            return false;
        }

        // The parsed Uri is stored as an object; its string form is what ends up in the serialized
        // JSON and is parsed back in restoreQueue.
        collectionData.put("uri", Uri.parse(contentUri.getId()));
        return true;
    }

    /**
     * Restore a station sequencer
     * @param collectionData A JSONObject containing the recovered data
     * @param metrics Needed to create the sequencer
     * @return A station sequencer
     * @throws JSONException Potential JSONException
     */
    private Sequencer restoreStation(final JSONObject collectionData, final PlaybackMetricInformation metrics)
            throws JSONException {
        // do not restore if cloud queue playback has started
        if (CloudQueueSequencer.Companion.isCloudQueuePlaying()) {
            return null;
        }

        StationItem item = StationStorageUtil.fromJson(collectionData);
        return StationUtils.createStationSequencer(getPlaybackController().getPlayback().getPlaybackConfig().getContext(), ControlSource.APP_UI,
                item, metrics.getPageType(), null);
    }

    /**
     * Restore a library queue sequencer
     * @param collectionData A JSONObject containing the recovered data
     * @param metrics Needed for the created sequencer
     * @param position The index defining where in the queue to restore
     * @param repeatMode The user-set repeat state to apply to the sequencer
     * @param shuffle The user-set shuffle state to apply to the sequencer
     * @param currentPlaceholder The currently set placeholder sequencer, if applicable
     * @return A library sequencer
     * @throws JSONException Potential JSONException
     */
    private Sequencer restoreQueue(final JSONObject collectionData,
            final PlaybackMetricInformation metrics,
            final int position,
            final RepeatMode repeatMode,
            final boolean shuffle,
            @Nullable final PlaceholderSequencer currentPlaceholder,
            boolean resetIndex) throws JSONException {
        // do not restore if cloud queue playback has started
        if (CloudQueueSequencer.Companion.isCloudQueuePlaying()) {
            return null;
        }

        // Restoring is refused unless the caller's placeholder is still current or persisted
        // restores are allowed.
        if (!canRestore(currentPlaceholder)) {
            return null;
        } else {
            final Uri uri = Uri.parse(collectionData.getString("uri"));
            // fall back to the default selection values when none were saved
            final String sortOrder = collectionData.optString("order", null);
            // optString returns "" for a missing key, which the empty check below maps to the
            // default selection.
            final String selection = collectionData.optString("selection");
            final String querySelection;
            if (TextUtils.isEmpty(selection)) {
                querySelection = DEFAULT_TRACK_SELECTION;
            } else {
                querySelection = selection;
            }
            final JSONArray selectionArgsData = collectionData.optJSONArray("selection_args");

            final String[] selectionArgs;
            if (selectionArgsData == null) {
                selectionArgs = DEFAULT_TRACK_SELECTION_ARGS;
            } else {
                selectionArgs = new String[selectionArgsData.length()];

                for (int i = 0; i < selectionArgsData.length(); ++i) {
                    selectionArgs[i] = selectionArgsData.getString(i);
                }
            }

            final PlayQueueSequencer sequencer = PlayQueueSequencer.getInstance();
            sequencer.setup(uri, querySelection, selectionArgs, sortOrder,
                    position, shuffle, metrics, null, resetIndex);
            sequencer.setRepeatMode(repeatMode);
            return sequencer;
        }
    }

    /**
     * Check if we can restore the given placeholder sequencer
     * @param currentPlaceholder The placeholder sequencer
     * @return True if we can restore the sequence, false otherwise
     */
    private boolean canRestore(@Nullable final PlaceholderSequencer currentPlaceholder) {
        // Restore if the given placeholder is still the current sequencer.
        if (currentPlaceholder != null && isCurrentSequencer(currentPlaceholder)) {
            // The placeholder still being current means no other source was chosen since the
            // restore began.
            return true;
        }

        // Otherwise, restore only if restoring persisted data is allowed.
        if (shouldRestore()) {
            return true;
        }

        return false;
    }

    /**
     * Check if the input sequencer is the current one
     * @param sequencer The input sequencer
     * @return True if the placeholder is the current sequencer, false otherwise
     */
    private boolean isCurrentSequencer(final PlaceholderSequencer sequencer) {
        final PlaybackProvider playbackProvider = getPlaybackController().getPlayback().getPlaybackProvider();
        return playbackProvider instanceof SequencerPlaybackProvider
                && sequencer.equals(((SequencerPlaybackProvider) playbackProvider).getSequencer());
    }

    /**
     * Restore playback from a content uri
     * @param contentUri The content uri to restore
     * @param controlSource The ControlSource to indicate how playback
     *        was started (i.e. user interaction, alexa, etc.)
     */
    public void restoreAlexaRecents(final Uri contentUri, final ControlSource controlSource) {
        final long requestTime = Clock.now();
        // The placeholder is installed right away so the provider has a sequencer while the real
        // one is built. Its identity is checked later in onRestoreFromRecents.
        final PlaceholderSequencer placeholderSequencer = new PlaceholderSequencer();

        final Playback playback = getPlaybackController().getPlayback();
        final PlaybackProvider playbackProvider = playback.getPlaybackProvider();
        final SequencerPlaybackProvider sequencerPlaybackProvider;

        if (playbackProvider instanceof SequencerPlaybackProvider) {
            sequencerPlaybackProvider = (SequencerPlaybackProvider) playbackProvider;
        } else {
            // The current provider cannot take a sequencer, so playback is stopped and the default
            // sequencer provider is installed first.
            sequencerPlaybackProvider = (SequencerPlaybackProvider) playback.getPlaybackConfig().getDefaultPlaybackProvider(mricToken);
            getPlaybackController().stop(ChangeReason.NEW_SOURCE);
            Log.info(TAG, "restoreAlexaRecents, calling playback.setPlaybackProvider -> shutdown(false)");
            playback.setPlaybackProvider(sequencerPlaybackProvider);
        }

        sequencerPlaybackProvider.startSequencer(placeholderSequencer, controlSource, requestTime);

        // The sequencer is built off the main thread. The result is handed back to the main thread
        // before it is applied.
        ThreadUtils.runInBackground(() -> {
            final Sequencer sequencer = restoreFromUri(contentUri, true);

            ThreadUtils.runOnMainThread(() -> {
                onRestoreFromRecents(placeholderSequencer, sequencer, controlSource, requestTime);
            });
        });
    }

    /**
     * Restore from an arbitrary save state
     * @param jsonObject The input JSON object
     * @param controlSource The ControlSource to indicate how playback
     *        was started (i.e. user interaction, alexa, etc.)
     */
    public void restoreFromRecents(final JSONObject jsonObject, final ControlSource controlSource) {
        final long requestTime = Clock.now();
        // The placeholder is installed right away so the provider has a sequencer while the real
        // one is built. Its identity is checked later in onRestoreFromRecents.
        final PlaceholderSequencer placeholderSequencer = new PlaceholderSequencer();

        final Playback playback = getPlaybackController().getPlayback();
        final PlaybackProvider playbackProvider = playback.getPlaybackProvider();
        final SequencerPlaybackProvider sequencerPlaybackProvider;
        if (playbackProvider instanceof SequencerPlaybackProvider) {
            sequencerPlaybackProvider = (SequencerPlaybackProvider) playbackProvider;

        } else {
            // The current provider cannot take a sequencer, so playback is stopped and the default
            // sequencer provider is installed first.
            sequencerPlaybackProvider = (SequencerPlaybackProvider) playback
                    .getPlaybackConfig().getDefaultPlaybackProvider(mricToken);
            getPlaybackController().stop(ChangeReason.NEW_SOURCE);
            Log.info(TAG, "restoreFromRecents, calling on setPlaybackProvider -> shutdown(false)");
            playback.setPlaybackProvider(sequencerPlaybackProvider);
        }

        sequencerPlaybackProvider.startSequencer(placeholderSequencer, controlSource, requestTime);

        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // Build the sequencer in the background, then hand it
                // back to the main thread.
                final Sequencer sequencer = restoreFromJson(jsonObject, true, placeholderSequencer);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onRestoreFromRecents(placeholderSequencer, sequencer, controlSource,
                                requestTime);
                    }
                });
            }
        });
    }

    /**
     * Callback for restoreFromRecents that the restore has completed
     * @param placeholder A previously registered PlaceholderSequencer
     * @param sequencer A sequencer to replace the placeholder with
     * @param controlSource The ControlSource to indicate how playback
     *        was started (i.e. user interaction, alexa, etc.)
     * @param requestTime The time of the restore request
     */
    private void onRestoreFromRecents(final PlaceholderSequencer placeholder,
                                      final Sequencer sequencer, final ControlSource controlSource,
                                      final long requestTime) {
        final PlaybackProvider playbackProvider = getPlaybackController().getPlayback().getPlaybackProvider();
        // Apply the rebuilt sequencer only if the placeholder installed for this request is still
        // the current one. Any source chosen while the background work ran is left untouched.
        if (playbackProvider instanceof SequencerPlaybackProvider
                && ((SequencerPlaybackProvider) playbackProvider).getSequencer() == placeholder) {
            if (sequencer == null) {
                Log.info(TAG, "Failed to restore sequencer from recents");
            } else {
                // If playback is expected to continue, start the new sequencer. Otherwise install
                // it without starting playback.
                if (getPlaybackController().getPlayStatus().willPlay()) {
                    ((SequencerPlaybackProvider) playbackProvider)
                            .startSequencer(sequencer, controlSource, requestTime);
                } else {
                    ((SequencerPlaybackProvider) playbackProvider)
                            .setSequencer(sequencer, controlSource);
                }
            }
        }
    }

    /**
     * Restore a PlayQueueSequencer from an input Uri
     * @param contentUri The source URI to restore
     * @param fromRecents True if we're trying to populate recents
     */
    private Sequencer restoreFromUri(final Uri contentUri, final boolean fromRecents) {
        final PlayQueueSequencer sequencer = PlayQueueSequencer.getInstance();
        PlaybackMetricInformation metricInformation = null;
        try {
            // If this throws, the metrics stay null and setup receives null.
            metricInformation = PlaybackMetricInformation.createFromJSONObject(new JSONObject());
            if (fromRecents) {
                metricInformation.setPageType(PlaybackPageType.RECENTLY_PLAYED);
            }
        } catch (JSONException e) {
            Log.info(TAG, "Unable to restore Now Playing as the format changed", e);
        }

        // A uri restore always starts at index 0, unshuffled, with the default selection and no
        // sort order.
        sequencer.setup(contentUri, DEFAULT_TRACK_SELECTION, DEFAULT_TRACK_SELECTION_ARGS,
                null, 0, false, metricInformation, null, true);
        return sequencer;
    }

    /**
     * Restore from a JSONObject
     * @param jsonObject The input JSON object
     * @param fromRecents True if we're restoring to populate the recents table
     * @param currentPlaceholder The currently set PlaceholderSequencer, if applicable
     */
    private Sequencer restoreFromJson(final JSONObject jsonObject, final boolean fromRecents,
            @Nullable final PlaceholderSequencer currentPlaceholder) {
        Sequencer sequencer = null;

        try {
            final RepeatMode repeatMode;
            // A missing "repeat" key throws, so the whole restore returns null. Stored 1 maps to
            // REPEAT_ONE and 2 to REPEAT_ALL. Any other number is treated as REPEAT_NONE, matching
            // the encoding in saveCollectionState.
            switch (jsonObject.getInt("repeat")) {
                case 1:
                    repeatMode = RepeatMode.REPEAT_ONE;
                    break;
                case 2:
                    repeatMode = RepeatMode.REPEAT_ALL;
                    break;
                default:
                    repeatMode = RepeatMode.REPEAT_NONE;
                    break;
            }
            final boolean shuffle = jsonObject.getBoolean("shuffle");
            final String collectionType = jsonObject.getString("provider_class");

            final JSONObject collectionData = jsonObject.getJSONObject("provider");

            final PlaybackMetricInformation metricInformation = PlaybackMetricInformation
                    .createFromJSONObject(jsonObject);

            if (fromRecents) {
                // Report restores from recents as recently played
                metricInformation.setPageType(PlaybackPageType.RECENTLY_PLAYED);
            }

            // These class-name strings are the stored keys written by saveCollectionState. They
            // must match the save side exactly, or saved state stops restoring.
            if ("com.amazon.mp3.library.provider.source.nowplaying.StationTrackProvider".equals(collectionType)) {
                sequencer = restoreStation(collectionData, metricInformation);
            } else if ("com.amazon.mp3.library.provider.source.nowplaying.LibraryTrackProvider".equals(collectionType)) {
                // The position is read only for library queues. Stations ignore it.
                int position = jsonObject.getInt("position");
                sequencer = restoreQueue(collectionData, metricInformation, position, repeatMode,
                        shuffle, currentPlaceholder, fromRecents);
            } else {
                Log.info(TAG, "Unexpected collectionType while restoring: "
                        + collectionType);
            }
        } catch (JSONException e) {
            Log.info(TAG, "Unable to restore Now Playing as the format changed", e);
        }
        return sequencer;
    }

    /**
     * Get the local context
     */
    public Context getContext() {
        return getPlaybackController().getPlayback().getPlaybackConfig().getContext();
    }

    @SuppressLint("CheckResult")
    @WorkerThread
    @Override
    protected void onRestore() {
        // We need both Harley ready and to know whether we are in the foreground to know
        // if we can continue.
        if (mHarleyReady && (AndroidUtils.isApplicationInForeground() || getPlaybackController()
                .getPlayStatus().userExpectsPlayback())) {
            final SharedPreferences prefs = SettingsUtil.getPrefs(getContext());

            final String stateString = prefs.getString(
                    getContext().getString(R.string.setting_key_now_playing_state), null);
            if (stateString == null) {
                Log.info(TAG, "No Now Playing State to restore");
            } else {
                try {
                    // Each branch that handles the saved state returns, so this line runs only
                    // when nothing was saved, the JSON failed to parse, or no sequencer could be
                    // rebuilt from it.
                    final JSONObject stateJson = new JSONObject(stateString);

                    FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);

                    if (featureGateProvider != null && featureGateProvider.isFeatureAvailable(Feature.cq_non_station_playback_restoration)) {
                        // getString throws if "cloud_queue_id" is absent. The catch below then
                        // logs the error and falls through to restore(null, null, 0).
                        String cloudQueueId = stateJson.getString("cloud_queue_id");
                        if (!StringUtil.isNullOrWhiteSpaces(cloudQueueId)) {
                            CloudQueueClientSingleton.Companion.getCloudQueueClientObservable()
                                    .subscribe(
                                            cloudQueueClient -> {
                                                    // Checked per emission, so a cloud queue that starts
                                                    // after subscribing still blocks this restore.
                                                    if (cloudQueueClient instanceof NoOpCloudQueueClient || CloudQueueSequencer.Companion.isCloudQueuePlaying()) {
                                                        // do not restore playback if we are not signed-in
                                                        // or a cloud queue is already playing
                                                        return;
                                                    }

                                                    CloudQueuePlaybackUtil.Companion
                                                            .restoreLocalInteractionPlayback(
                                                                    cloudQueueClient,
                                                                    cloudQueueId,
                                                                    getContext(),
                                                                    this);
                                            },
                                            error -> android.util.Log.e(TAG,
                                                    "Failed to restore cloud queue with id: " + cloudQueueId,
                                                    error)
                                    );
                        }
                        // When the feature gate is on, this returns without calling restore(),
                        // even when the saved state has no usable cloud queue id. The local queue
                        // path below is then never taken.
                        return;
                    } else {
                        final Sequencer sequencer = restoreFromJson(stateJson, false, null);
                        if (sequencer != null) {
                            MediaItemId trackId = null;
                            // Defaults used when the saved position is stale or has no track: no
                            // track id and 0 ms.
                            long progress_ms = 0l;

                            final long now = System.currentTimeMillis();
                            long last_progress_ms =
                                    prefs.getLong(getContext().getString(R.string.setting_key_last_playback_progress_time), 0l);
                            // The saved position is used only if it was written in the last 30
                            // minutes (1,800,000 ms) and its timestamp is not in the future. For
                            // example, a stamp 1,740,000 ms old keeps the track and offset, and
                            // one 1,860,000 ms old drops them. A missing stamp reads as 0, so the
                            // age is huge and the position is dropped.
                            if (last_progress_ms <= now
                                    && now - last_progress_ms <= MAX_RETAIN_POSITION_MILLIS) {
                                final String trackUri = stateJson.optString("track_uri", null);
                                if (!StringUtil.isNullOrWhiteSpaces(trackUri)) {
                                    trackId = new MediaItemId(Uri.parse(trackUri));

                                    progress_ms = prefs.getLong(getContext().
                                            getString(R.string.setting_key_last_playback_progress), 0L);
                                }
                            }

                            restore(sequencer, trackId, progress_ms);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    Log.warning(TAG, "Unable to restore Now Playing State",
                            e);
                }
            }

            restore(null, null, 0L);
        }
    }

    /**
     * Save the collection state
     * @param outSaveState A JSON object to write the information to
     * @return True if the state was saved successfully, false otherwise
     * @throws JSONException Potential JSONException
     */
    public boolean saveCollectionState(final JSONObject outSaveState) throws JSONException {
        PlaybackController playbackController = getPlaybackController();
        final PlaybackProvider playbackProvider = playbackController.getPlayback().getPlaybackProvider();
        if (playbackProvider instanceof SequencerPlaybackProvider) {
            Sequencer sequencer = ((SequencerPlaybackProvider) playbackProvider).getSequencer();
            if (sequencer != null) {
                return saveCollectionState(sequencer, outSaveState);
            }
        }
        return false;
    }

    /**
     * Save the collection state
     * @param sequencer The sequencer to save
     * @param outSaveState A JSON object to write the information to
     * @return True if the state was saved successfully, false otherwise
     * @throws JSONException Potential JSONException
     */
    private boolean saveCollectionState(final Sequencer sequencer, final JSONObject outSaveState) throws JSONException {
        PlaybackController playbackController = getPlaybackController();
        final String collectionType;
        final JSONObject collectionData = new JSONObject();

        if (sequencer instanceof StationSequencer) {
            if (!saveStationData((StationSequencer) sequencer, collectionData)) {
                // Nothing to save
                return false;
            }

            // Stations always restore from the start, so the position is fixed at 0.
            outSaveState.put("position", 0);
            collectionType = "com.amazon.mp3.library.provider.source.nowplaying.StationTrackProvider";
        } else if (sequencer instanceof PlayQueueSequencer) {
            PlayQueueSequencer playQueueSequencer = (PlayQueueSequencer) sequencer;
            if (!saveQueueData(playQueueSequencer, collectionData)) {
                return false;
            }

            collectionType = "com.amazon.mp3.library.provider.source.nowplaying.LibraryTrackProvider";

            final Uri uri = playQueueSequencer.getUri();

            // Restore to 0 if we're playing a single track, because
            // there is no queue to restore to.
            int position = 0;
            // A single-track uri always saves position 0, because it has no queue to index into.
            if (uri == null || !MediaProvider.Tracks.isTrack(uri)) {
                // When shuffled, store the current track's index in unshuffled order. Restoring
                // with the shuffle flag then lands on the same track.
                if (playbackController.isShuffled()) {
                    position = playbackController.getUnshuffledIndex(playbackController.getCurrentIndex());
                } else {
                    position = playQueueSequencer.getActualIndex();
                }
            }
            outSaveState.put("position", position);
        } else if (sequencer instanceof AlexaSequencer) {
            if (!saveAlexaTrackData((AlexaSequencer) sequencer, collectionData)) {
                // Nothing to save
                return false;
            }

            outSaveState.put("position", 0);
            // Alexa state is stored as a library queue. On restore it goes through restoreQueue
            // with only "uri", so the default sort, selection and args apply.
            collectionType = "com.amazon.mp3.library.provider.source.nowplaying.LibraryTrackProvider";
        } else if(sequencer instanceof CloudQueueSequencer)  {
            CloudQueueSequencer cloudQueueSequencer = (CloudQueueSequencer) sequencer;
            outSaveState.put("cloud_queue_id", cloudQueueSequencer.getQueueId());
            // Only the queue id is written here. "provider" stays empty, so a restore through
            // restoreQueue finds no "uri" and yields null.
            collectionType = "com.amazon.mp3.library.provider.source.nowplaying.LibraryTrackProvider";
        } else {
            return false;
        }

        outSaveState.put("provider_class", collectionType);
        outSaveState.put("provider", collectionData);
        int repeat = 0;
        // Encoded as 0 for none, 1 for one, 2 for all, matching the decoding in restoreFromJson.
        switch (playbackController.getRepeatMode()) {
            case REPEAT_ALL:
                repeat = 2;
                break;
            case REPEAT_ONE:
                repeat = 1;
                break;
            default:
                break;
        }
        outSaveState.put("repeat", repeat);
        outSaveState.put("shuffle", playbackController.isShuffled());

        final MediaItem metaData = playbackController.getCurrentMediaItem();
        // A null id here drops the "track_luid" key instead of storing a value.
        outSaveState.put("track_luid", MediaItem.getMediaItemIdString(metaData, Type.LUID, null));

        String trackUri = null;
        if (metaData != null) {
            MediaItemId trackId;
            // The list order sets the preference: the first id type present on the item wins. For
            // example, ASIN is chosen over LUID when both exist.
            for (final Type type : RECOVERABLE_ID_TYPES) {
                if ((trackId = metaData.getMediaItemId(type)) != null) {
                    trackUri = trackId.toString();
                    break;
                }
            }
        }
        // When no recoverable id is found, the key is left out. onRestore then reads null through
        // optString and skips the position.
        outSaveState.put("track_uri", trackUri);

        return true;
    }

    @WorkerThread
    @Override
    protected void onSaveSequencerState(@NonNull final Sequencer sequencer) {
        JSONObject jsonObject = new JSONObject();
        try {
            boolean saved = saveCollectionState(sequencer, jsonObject);
            if (!saved) {
                Log.warning(TAG, "Unable to save Now Playing State");
                // When nothing can be saved, the earlier state is cleared so a later restore
                // cannot bring back an outdated queue.
                onDeleteSequencerState();
                return;
            }
        } catch (JSONException e) {
            Log.warning(TAG, "Unable to save Now Playing State", e);
        }

        final SharedPreferences.Editor editor = SettingsUtil.getPrefs(getContext()).edit();
        editor.putString(getContext().getString(R.string.setting_key_now_playing_state),
                jsonObject.toString());
        // apply() writes asynchronously, so a read right after may still see the old value.
        editor.apply();
    }


    @Override
    @WorkerThread
    protected void onSavePosition(final long progressMillis) {
        final SharedPreferences.Editor editor = SettingsUtil.getPrefs(getContext()).edit();
        editor.putLong(getContext().getString(R.string.setting_key_last_playback_progress),
                progressMillis);
        // The timestamp is paired with the progress so onRestore can judge how old the position
        // is.
        editor.putLong(getContext().getString(R.string.setting_key_last_playback_progress_time),
                System.currentTimeMillis());
        editor.apply();
    }

    @WorkerThread
    @Override
    protected void onDeleteSequencerState() {
        final SharedPreferences.Editor editor = SettingsUtil.getPrefs(getContext()).edit();
        // Shuffle and repeat keys are cleared together with the state, so none of them outlives
        // the saved queue.
        editor.remove(getContext().getString(R.string.setting_key_playback_service_shuffle));
        editor.remove(getContext().getString(R.string.setting_key_playback_service_repeat_mode));
        editor.remove(getContext().getString(R.string.setting_key_now_playing_state));
        editor.remove(getContext().getString(R.string.setting_key_last_playback_progress));
        editor.remove(getContext().getString(R.string.setting_key_last_playback_progress_time));
        editor.apply();
    }
}
