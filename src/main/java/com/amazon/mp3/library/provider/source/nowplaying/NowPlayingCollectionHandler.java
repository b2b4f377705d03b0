/*
 * Holds the now-playing state: the TrackProvider that supplies the tracks, the current collection
 * position and MusicTrack, shuffle and repeat settings, and a SequentialTrackOrder that maps
 * playback order onto collection positions. loadCollection tears down the previous provider and
 * installs the new one. It then either asks the provider to load at once, or first rebuilds the
 * play queue from a cursor on an rx io thread and then loads. The provider reports back through
 * the TrackProviderListener callbacks; onCollectionLoaded runs on the main looper, picks the start
 * position and builds the track order. Registered NowPlayingListeners, PlaybackService intents and
 * ordered broadcasts carry changes outward. State is saved as JSON in shared preferences, and
 * restore rebuilds the provider from its stored class name.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.casting.CastingTrack;
import com.amazon.mp3.casting.CastingUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.DefaultUriMatcher;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playback.PlayStateMutationReason;
import com.amazon.music.media.playback.impl.PlaybackService;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.service.ServiceUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.widget.PlayerWidgetController;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.ResourceType;
import com.amazon.music.playback.event.CollectionLoadEndEvent;
import com.amazon.music.playback.event.CollectionLoadStartEvent;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NowPlayingCollectionHandler implements TrackProviderListener {
    private static final String TAG = NowPlayingCollectionHandler.class.getSimpleName();

    /**
     * loadCollection sets this back to LIBRARY on every load, so a STORE value lasts only until
     * the next collection is loaded.
     */
    private CollectionSource mCollectionSource = CollectionSource.LIBRARY;
    private boolean mLoading;
    /**
     * DEFAULT_REPEAT_MODES is static, so it is initialized at class load, before any instance
     * field; this reference sees the filled array even though the array is declared further down.
     */
    private int[] mAvailableRepeatModes = DEFAULT_REPEAT_MODES;
    private Uri mUri;
    private String mCollectionName;
    private TrackOrder mTrackOrder;
    private boolean mShuffle;
    private int mRepeatMode;
    /**
     * Raw collection position. loadCollection sets it to -2 before a load, and updateTrack treats
     * both -2 and -1 as having no current track.
     */
    private int mCurrentPosition;
    private MusicTrack mTrack;
    private TrackProvider mProvider;
    /**
     * Incremented for every LoadCookie, from both loadCollection and refreshCollection, so each
     * provider request carries a new id; being atomic, it is also safe to bump from the io thread.
     */
    private AtomicInteger mRequestId = new AtomicInteger();
    /**
     * True only when loadCollection got a negative track with shuffle on; onCollectionLoaded then
     * lets the new track order choose the first position.
     */
    private boolean mSelectInitialTrackRandomly;
    private PlaybackMetricInformation mMetricInformation;
    private MusicTrack lastTrackCheckedForAvailability;

    private final Context mApplicationContext;
    /**
     * Bound to the main looper, so load completion, the delayed refresh and restore work all run
     * on the main thread, whatever thread the provider calls back on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Iteration works on a snapshot, so a listener can register while another thread is notifying
     * without a ConcurrentModificationException. Adding the same listener twice has no effect.
     */
    private final CopyOnWriteArraySet<NowPlayingListener> mNowPlayingListeners =
            new CopyOnWriteArraySet<NowPlayingListener>();
    /**
     * getRepeatMode returns 0 when the provider cannot repeat, and isRepeatMode treats any nonzero
     * mode as repeat on.
     */
    private final static int[] DEFAULT_REPEAT_MODES = new int[] {
            0,
            2,
            1
    };

    /**
     * Used only by getPositionForCollection, to skip the availability scan for unlimited
     * collections.
     */
    private NowPlayingQueueHelper mNowPlayingQueueHelper;

    public enum CollectionSource {
        STORE, LIBRARY;

        /**
         * The default branch is grouped with LIBRARY, so any value other than STORE maps to
         * CLOUD_PLAYER.
         */
        public ResourceType toResourceType() {
            switch (this) {
                case STORE:
                    return ResourceType.STORE;
                case LIBRARY:
                default:
                    return ResourceType.CLOUD_PLAYER;
            }
        }
    }

    public NowPlayingCollectionHandler(Context ctx) {
        // Only the application context is kept, and it lives as long as the process, so the
        // handler and its helpers never hold a shorter-lived context.
        mApplicationContext = ctx.getApplicationContext();
        mNowPlayingQueueHelper = new NowPlayingQueueHelper(mApplicationContext);
    }

    public void registerListener(NowPlayingListener l) {
        mNowPlayingListeners.add(l);
    }

    /**
     * Entry point for playing a new collection. track is a collection position and may be negative
     * only when shuffling, which means a random start. checkPlayQueue true loads the provider
     * directly; false lets supported URIs go through the play queue first. metrics must not be
     * null, because its page type is read unconditionally below.
     */
    public void loadCollection(final TrackProvider provider, final int track, final boolean shouldStartPlayback, final boolean shuffle,
            final PlaybackMetricInformation metrics, final boolean checkPlayQueue, final boolean resumeLastCastedTrack,
            final boolean refreshOnLoad) {

        // For example, track -1 with shuffle false returns here, before any event is posted or any
        // state is touched.
        if ((track < 0 && !shuffle ) || provider == null || provider.getUri() == null) {
            Log.warning(TAG, "Quick Exit: Position required if not shuffling, or provider is null, or collection Uri is not available");
            return;
        }

        final long start = System.currentTimeMillis();
        final Uri uri = provider.getUri();

        Log.verbose(TAG, "PlaybackMetricsEventBus: Collection started loading and Posting start = %d, mUri = %s",
                    start, uri != null ? uri.toString() : uri);
        // Posted before any state changes. The matching end event is posted from
        // onCollectionLoaded with its own timestamp.
        EventBus.getDefault().post(new CollectionLoadStartEvent(start, uri));

        // If the new metrics have no page type, carry over the previous one (or UNKNOWN).
        final PlaybackMetricInformation oldMetrics = mMetricInformation;
        // If the caller supplied no page type, the previous collection's page type is kept so
        // metrics stay tied to the screen that started playback.
        if (metrics.getPageType() == null) {
            if (oldMetrics != null) {
                metrics.setPageType(oldMetrics.getPageType());
            } else {
                metrics.setPageType(PlaybackPageType.UNKNOWN);
            }
        }

        // Inverse of checkPlayQueue; broadcastMutation sends it as the show-notification extra.
        final boolean playQueue = !checkPlayQueue;

        // Same URI as the last completed load, same position and, for non-station providers, the
        // same track hash: nothing is reloaded. The service is only sent flag 16 when playback
        // should start.
        if (uri != null && !hasContentChanged(provider, track)) {
            if (shouldStartPlayback) {
                broadcastMutation(16, track, metrics, playQueue);
            }
            return;
        }

        // For example, track -1 with shuffle true gives true; track 3 with shuffle true gives
        // false.
        mSelectInitialTrackRandomly = (track < 0 && shuffle);
        // Read before clear(), which nulls the current track.
        final MusicTrack currentTrack = getTrack();

        // For a casting collection, clear(false, false) always sends mutation 64 and keeps the
        // saved shuffle, repeat and state prefs. Otherwise clear sends 64 only when playback is
        // not about to start, and always removes those prefs.
        if (MediaProvider.Casting.isCastingCollection(provider.getUri())) {
            clear(false, false);
        } else {
            clear(shouldStartPlayback, true);
        }

        // Assigned after clear, because clear nulls mMetricInformation.
        mMetricInformation = metrics;
        // -2 keeps updateTrack from resolving a track until onCollectionLoaded moves to a real
        // position.
        mCurrentPosition = -2;
        mProvider = provider;

        // Loading is set before setShuffle, so initTrackOrder inside setShuffle is skipped and no
        // order is built against the provider before it has loaded. setShuffle now sees the new
        // provider's shuffle support.
        setLoading(true);
        setShuffle(shuffle);
        // Registering before the load starts ensures the provider's load callbacks reach this
        // instance.
        mProvider.registerListener(this);
        setCollectionName(mProvider.getCollectionName());
        setCollectionSource(CollectionSource.LIBRARY);

        // Go through the play queue only for supported URIs when not restoring from it
        if (checkPlayQueue || !NowPlayingQueueUtil.getInstance().isUriSupported(uri)) {
            loadCollectionProvider(provider, track, shuffle, resumeLastCastedTrack, refreshOnLoad);
        } else {
            final Uri tracksUri;
            // The local mTrack shadows the field, which clear has already nulled; it holds the
            // track read before clear. With no such track, the collection URI is queried instead.
            if (MediaProvider.PrimeBrowseTracksCollection.isCollection(uri)) {
                final MusicTrack mTrack = currentTrack;
                tracksUri = mTrack != null ? mTrack.getContentUri() : uri;
            } else {
                tracksUri = uri;
            }
            final String selection;
            final String[] selectionArgs;
            final String sortOrder;
            // Only LibraryTrackProvider exposes its query, so other providers' URIs are queried
            // with no selection and no sort order.
            if (provider instanceof LibraryTrackProvider) {
                final LibraryTrackProvider libraryTrackProvider = (LibraryTrackProvider) provider;
                selection = libraryTrackProvider.getSelection();
                selectionArgs = libraryTrackProvider.getSelectionArgs();
                sortOrder = libraryTrackProvider.getSortOrder();
            } else {
                selection = null;
                selectionArgs = null;
                sortOrder = null;
            }

            // The outer observable only moves cursor creation onto an io thread. Errors thrown
            // while building the chain reach the error action below, while errors from the replace
            // chain go to NowPlayingQueueObserver.
            Observable.create(new Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            final Cursor cursor = NowPlayingQueueUtil.getInstance()
                                                                     .getCursorFromUri(tracksUri,
                                                                                       selection,
                                                                                       selectionArgs,
                                                                                       sortOrder);
                            // getShuffle() is read when this runs on the io thread, which follows
                            // the setShuffle call made above.
                            NowPlayingQueueUtil.getInstance()
                                               .getRxPlayQueue()
                                               .replace(cursor,
                                                        tracksUri,
                                                        track,
                                                        getShuffle())
                                               .subscribeOn(Schedulers.io())
                                               .observeOn(Schedulers.io())
                                               .doOnNext(new Action1<Void>() {
                                                   @Override
                                                   public void call(Void aVoid) {
                                                       final int trackPosition;

                                                       // A fresh cursor is queried after the replace
                                                       // because the first one was handed to replace;
                                                       // getPositionForCollection closes this one.
                                                       trackPosition = getPositionForCollection(NowPlayingQueueUtil.getInstance()
                                                                                                                   .getCursorFromUri(tracksUri,
                                                                                                                                     selection,
                                                                                                                                     selectionArgs,
                                                                                                                                     sortOrder),
                                                                                                tracksUri,
                                                                                                track);
                                                       // Runs on an io thread, so the provider's load
                                                       // starts off the main thread; its completion still
                                                       // reaches the main thread through
                                                       // onCollectionLoaded.
                                                       loadCollectionProvider(provider,
                                                                              trackPosition,
                                                                              shuffle,
                                                                              resumeLastCastedTrack,
                                                                              refreshOnLoad);

                                                   }
                                               })
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribe(new NowPlayingQueueObserver());
                        }
                    }).subscribeOn(Schedulers.io()).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            /* Default do nothing. */
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.error(TAG, "Received error while loading collection", throwable);
                        }
                    });
        }
    }

    private void loadCollectionProvider(final TrackProvider provider, final int track, final boolean shuffle,
            final boolean resumeLastCastedTrack, final boolean refreshOnLoad) {
        // The same value is passed as both the playback and the collection position.
        // mMetricInformation is read when this call runs, not when loadCollection started.
        provider.loadCollection(new LoadCookie(mRequestId.incrementAndGet(), track, track, mMetricInformation,
                shuffle, resumeLastCastedTrack, refreshOnLoad));
        // The name comes back separately through onCollectionNameLoaded.
        provider.loadCollectionName();

    }

    /**
     * Returns 0 when shuffling or when the helper reports an unlimited collection. Otherwise it
     * returns the first playable position at or after track. Any exception from the scan is logged
     * and also gives 0. The cursor is closed after the catch, so it is closed on every path.
     */
    private int getPositionForCollection(final Cursor cursor, final Uri uri,
            final int track) {
        int nextTrack = 0;
        try {
            if (!getShuffle() &&
                    !mNowPlayingQueueHelper.isUnlimitedCollection(uri)) {
                nextTrack = getNextAvailablePosition(cursor, track);
            }
        } catch (Exception ex) {
            Log.error(TAG, "Unable to getNextAvailablePosition ", ex);
        }
        if (cursor != null) {
            cursor.close();
        }
        return nextTrack;
    }

    /**
     * While casting, track is returned unchanged and the cursor is not read. Otherwise the scan
     * walks forward until a track has no unavailability reason. For example, with track 3,
     * positions 3 and 4 unavailable and 5 playable, it returns 5. If nothing from 3 on is
     * playable, or track is past the end so the loop never runs, it returns 0.
     */
    private int getNextAvailablePosition(final Cursor cursor, final int track) {
        int nextTrack = 0;
        if (CastingUtil.isCasting()) {
            return track;
        }
        final int origCursorPosition = cursor.getPosition();
        cursor.moveToPosition(track);
        while (!cursor.isAfterLast()) {
            final MusicTrack nextTrackObject = AmazonApplication.getLibraryItemFactory().getTrack(cursor);
            final ContentUnavailableReason reason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(nextTrackObject);
            lastTrackCheckedForAvailability = nextTrackObject;
            if (reason == null) {
                nextTrack = cursor.getPosition();
                break;
            }
            cursor.moveToNext();
        }
        //move the cursor back
        cursor.moveToPosition(origCursorPosition);
        return nextTrack;
    }

    public void setCollectionSource(CollectionSource source) {
        mCollectionSource = source;
    }

    /**
     * No-op without a provider. The cookie carries the current playback and collection positions
     * with refresh set. Loading stays true until onCollectionRefreshed clears it.
     */
    public void refreshCollection() {
        if (mProvider != null) {
            setLoading(true);
            final LoadCookie cookie = new LoadCookie(mRequestId.incrementAndGet(), getPlaybackPosition(),
                    getCollectionTrackPosition(), mMetricInformation, getShuffle(),  false, true);
            mProvider.refresh(cookie);
        }
    }

    public synchronized Uri getUri() {
        if (mProvider != null) {
            return mProvider.getUri();
        }
        return null;
    }

    public synchronized String getCollectionName() {
        return mCollectionName;
    }

    /**
     * Acts only when the provider supports shuffle (or no provider is set) and the value actually
     * changes. The setting is persisted even with no provider, but the track order is left alone
     * then. Listeners are told right after the async shuffle or the delayed refresh is started,
     * not after it finishes.
     */
    public synchronized void setShuffle(boolean shuffle) {
        final boolean supports = mProvider == null || mProvider.supportsShuffle();
        if (supports && mShuffle != shuffle) {
            mShuffle = shuffle;

            boolean shuffleSetting = shuffle;
            SettingsUtil.setBooleanPref(R.string.setting_key_playback_service_shuffle, shuffleSetting);
            if (mProvider == null) {
                return;
            }
            initTrackOrder();

            //check if we need reload collection
            if (getShuffle()) {
                // Turning shuffle on reorders the play queue around the current collection
                // position on an io thread, then refreshes the collection on the main thread.
                NowPlayingQueueUtil.getInstance()
                                   .getRxPlayQueue()
                                   .shuffle(getCollectionTrackPosition())
                                   .subscribeOn(Schedulers.io())
                                   .observeOn(AndroidSchedulers.mainThread())
                                   .subscribe(new NowPlayingQueueObserver<Void>() {
                                       @Override
                                       public void onNext(Void aVoid) {
                                           refreshCollection();
                                       }
                                   });
            } else {
                // Turning shuffle off refreshes the collection after onCollectionChanged's 5000 ms
                // delay.
                onCollectionChanged();
            }
            for (NowPlayingListener listener : mNowPlayingListeners) {
                listener.onShuffleSet(mShuffle, mTrack);
            }
        }
    }

    /**
     * Returns false when the provider cannot shuffle, even if mShuffle is true.
     */
    public synchronized boolean getShuffle() {
        boolean supports = mProvider == null || mProvider.supportsShuffle();
        return supports && mShuffle;
    }

    /**
     * Ignored entirely when the provider lacks repeat support. Otherwise listeners are notified on
     * every call, even when the mode is unchanged, and then the mode is persisted.
     */
    public synchronized void setRepeatMode(int repeatMode) {
        boolean supports = mProvider == null || mProvider.supportsRepeatMode();
        if (!supports) {
            return;
        }
        mRepeatMode = repeatMode;
        for (NowPlayingListener listener : mNowPlayingListeners) {
            listener.onRepeatModeChanged(mRepeatMode, getTrack());
        }
        persistRepeatMode();
    }

    /**
     * A mode of 1 is not written, so the stored preference keeps whatever value it had before. The
     * track order's repeat flag is updated for every mode, with any nonzero mode counting as
     * repeat.
     */
    private void persistRepeatMode() {
        final int repeatMode = getRepeatMode();
        if (repeatMode != 1) {
            SharedPreferences.Editor editor = SettingsUtil.getPrefs(mApplicationContext).edit();
            editor.putInt(mApplicationContext.getString(R.string.setting_key_playback_service_repeat_mode), repeatMode);
            editor.apply();
        }
        if (mTrackOrder != null) {
            boolean useRepeatMode = isRepeatMode();
            mTrackOrder.setRepeat(useRepeatMode);
        }

    }

    /**
     * Reports 0 when the provider cannot repeat, whatever mRepeatMode holds.
     */
    public synchronized int getRepeatMode() {
        boolean supports = mProvider == null || mProvider.supportsRepeatMode();
        return supports ? mRepeatMode : 0;
    }

    public synchronized MusicTrack getTrack() {
        return mTrack;
    }

    /**
     * Returns 0 while the provider itself reports loading, as well as when there is no provider.
     */
    public synchronized int getTrackCount() {
        if (mProvider == null || mProvider.isLoading()) {
            return 0;
        }
        return mProvider.getCount();
    }

    /**
     * -1 means no track order has been built yet.
     */
    public synchronized int getPlaybackPosition() {
        if (mTrackOrder == null) {
            return -1;
        }
        return mTrackOrder.getCurrentPlaybackPosition();
    }

    /**
     * Without a track order, this falls back to the raw mCurrentPosition, which is -2 during a
     * load.
     */
    public synchronized int getCollectionTrackPosition() {
        if (mTrackOrder == null) {
            return mCurrentPosition;
        }
        return mTrackOrder.getCurrentCollectionPosition();
    }

    /**
     * Called from updateTrack while holding this object's lock, so listeners and the widget update
     * run synchronously under it.
     */
    private void broadcastTrackChanged(int position) {
        for (NowPlayingListener listener : mNowPlayingListeners) {
            listener.onTrackChanged(position, mTrack);
        }

        // Update any app widgets as well
        PlayerWidgetController.getInstance().updateWidget();
    }

    /**
     * With a track order, any position at or past its max wraps to 0. For example, with max 10,
     * position 10 becomes 0 and position 9 stays 9. Without an order, the position is stored as
     * given; -1 then makes updateTrack clear the track.
     */
    public synchronized void moveToTrackNumber(int position) {
        // we're going to save the raw sequential overall position here.
        mCurrentPosition = position;

        if (mTrackOrder != null) {
            if (mTrackOrder.getMax() <= position) {
                mCurrentPosition = 0;
            }
            mTrackOrder.setCurrentPosition(mCurrentPosition);
        }

        updateTrack();
    }

    public synchronized boolean isLoading() {
        return mLoading;
    }

    /**
     * The old provider is cancelled, deregistered and closed in that order before being dropped.
     * mUri is not reset here; hasContentChanged still reports a change because mTrack becomes
     * null.
     */
    private synchronized void clear(final boolean clearTrackState, final boolean clearPlayState) {
        mMetricInformation = null;
        if (mProvider != null) {
            mProvider.cancel();
            mProvider.deregisterListener(this);
            mProvider.close();
            mProvider = null;
        }

        mTrack = null;
        if (mTrackOrder != null) {
            mTrackOrder.reset();
            mTrackOrder = null;
        }
        mCollectionName = null;
        // Mutation flag 64 goes to PlaybackService only when clearTrackState is false.
        if (!clearTrackState) {
            broadcastMutation(64, -1, null, false);
        }
        if (clearPlayState) {
            clearPlaybackState();
        }
    }

    /**
     * Always sends mutation 64, since it passes false for clearTrackState.
     */
    public synchronized void clear(boolean clearState) {
        clear(false, clearState);
    }

    /**
     * apply() writes asynchronously, so a read right after this may still see the old values.
     */
    private synchronized void clearPlaybackState() {
        SharedPreferences.Editor editor = SettingsUtil.getPrefs(mApplicationContext).edit();
        editor.remove(mApplicationContext.getString(R.string.setting_key_playback_service_shuffle));
        editor.remove(mApplicationContext.getString(R.string.setting_key_playback_service_repeat_mode));
        editor.remove(mApplicationContext.getString(R.string.setting_key_now_playing_state));
        editor.apply();
    }

    //region - Collection loading
    private synchronized void setLoading(boolean value) {
        mLoading = value;
    }
    //endregion

    //region - Track loading and changing
    private synchronized void updateTrack() {
        if (mProvider == null || mProvider.isLoading() 
                || mCurrentPosition == -2 || mCurrentPosition == -1) {
            mTrack = null;
            return;
        }
        MusicTrack newTrack = mProvider.getTrack(mCurrentPosition);
        if (newTrack == null) {
            return;
        }
        mTrack = newTrack;
        lastTrackCheckedForAvailability = newTrack;
        // A casting track's ASIN or LUID is stored so a later load can resume at it through
        // getPositionFromCastingTrackInfo.
        if (mTrack instanceof CastingTrack){
            saveCastingTrackInfo((CastingTrack) mTrack);
        }

        Log.info(TAG, "updateTrack: Track LUID = %s", mTrack.getLuid());

        broadcastTrackChanged(mCurrentPosition);

        // save() runs on a background thread and takes this lock only inside save(JSONObject,
        // ...), so the provider it checks may change before that point.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                save();
            }
        });
    }
    //endregion

    //region - State loading and saving
    private synchronized void initTrackOrder() {
        if (!isLoading()) {
            final TrackOrder newOrder = createTrackOrder(isRepeatMode());
            if (mTrackOrder != null) {
                mTrackOrder.reset();
            }
            mTrackOrder = newOrder;
        }
    }

    /**
     * Any nonzero mode counts as repeat, but only when the provider supports repeat or no provider
     * is set.
     */
    private boolean isRepeatMode() {
        return (mProvider == null || mProvider.supportsRepeatMode()) &&
               (mRepeatMode != 0);
    }

    private TrackOrder createTrackOrder(boolean repeat) {
        return new SequentialTrackOrder(getCollectionTrackPosition(), getTrackCount(), repeat);
    }

    private synchronized void setCollectionName(String name) {
        mCollectionName = name;
    }

    /**
     * Compares against mUri, which only onCollectionLoaded sets, so a load still in progress
     * counts as different content. Station providers skip the per-track hash check, so only their
     * URI and position are compared.
     */
    private boolean hasContentChanged(TrackProvider provider, int trackNumber) {
        MusicTrack currentTrack = getTrack();
        if (currentTrack == null) {
            Log.debug(TAG, "NO CURRENT TRACK");
            return true;
        }

        boolean contentChanged = mUri == null ||
                !mUri.equals(provider.getUri()) ||
                trackNumber != getCollectionTrackPosition();

        if (! (provider instanceof StationTrackProvider)) {
            contentChanged = contentChanged ||
                    (provider.getTrack(trackNumber) == null ||
                            provider.getTrack(trackNumber).getMatchHash() != getTrack().getMatchHash());
        }

        return contentChanged;
    }
    //endregion

    //region - Broadcasting
    private void broadcastMutation(final int flags, final int initialTrackID,
            final PlaybackMetricInformation metrics, final boolean playQueue) {
        final Intent intent = new Intent(mApplicationContext, PlaybackService.class);
        intent.setAction("com.amazon.mp3.library.provider.NowPlaying.ACTION_NOW_PLAYING_MUTATED");
        intent.putExtra("com.amazon.mp3.library.provider.NowPlaying.EXTRA_MUTATION_FLAGS", flags);
        intent.putExtra("com.amazon.mp3.library.provider.NowPlaying.EXTRA_SHOW_NOTIFICATION", playQueue);
        if (initialTrackID != -1) {
            intent.putExtra("com.amazon.mp3.library.provider.NowPlaying.EXTRA_CURRENT_TRACK_ID", initialTrackID);
        }
        if (metrics != null) {
            intent.putExtra("com.amazon.mp3.library.provider.NowPlaying.EXTRA_PLAYBACK_METRIC_BUNDLE",
                    metrics.writeToBundle());
        }
        ServiceUtil.startService(mApplicationContext, intent);
    }

    /**
     * Sent as an ordered broadcast with no required permission. A position of -1 omits the track
     * extra; the metadata-refresh extra is added only while casting to Alexa.
     */
    private void broadcastRefresh(int flags, int currentNumber) {
        final Intent intent = new Intent("com.amazon.mp3.library.provider.NowPlaying.ACTION_NOW_PLAYING_REFRESH");
        intent.putExtra("com.amazon.mp3.library.provider.NowPlaying.EXTRA_MUTATION_FLAGS", flags);
        if (currentNumber != -1) {
            intent.putExtra("com.amazon.mp3.library.provider.NowPlaying.EXTRA_CURRENT_TRACK_ID", currentNumber);
        }
        if (CastingUtil.isCastingToAlexa()) {
            intent.putExtra("com.amazon.mp3.library.provider.NowPlaying.EXTRA_REFRESH_METADATA", true);
        }
        mApplicationContext.sendOrderedBroadcast(intent, null);
    }
    //endregion

    //region - Position tracking
    private synchronized boolean hasTrackOrder() {
        return mTrackOrder != null;
    }

    /**
     * -1 when there is no track order.
     */
    private synchronized int getTrackOrderCurrentCursorPosition() {
        if (hasTrackOrder()) {
            return mTrackOrder.getCurrentCollectionPosition();
        }
        return -1;
    }
    //endregion

    //region -- TrackProviderListener listeners

    //region - Collection Loading Listener
    @Override
    public void onCollectionLoaded(final LoadCookie cookie) {
        final long end = System.currentTimeMillis();
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                // This is the only place mUri is set; hasContentChanged and saveCollectionState
                // compare against it.
                mUri = getUri();

                // The provider may have been cleared before this runs.
                if (mUri == null) {
                    Log.error(TAG, "Collection Loaded but uri is null");
                    return;
                }

                Log.verbose(TAG, "PlaybackMetricsEventBus: Collection Loaded and Posting end = %d, mUri = %s",
                            end, mUri.toString());
                EventBus.getDefault().post(new CollectionLoadEndEvent(end, mUri));
                setLoading(false);
                // The casting and explicit-position branches move first and then build the order,
                // so the order starts at that position. The random branch builds the order from
                // mCurrentPosition, which loadCollection left at -2, and then moves to whatever
                // collection position the order reports.
                if (cookie.shouldRestoreFromCasting()) {
                    moveToTrackNumber(getPositionFromCastingTrackInfo());
                    initTrackOrder();
                    clearCastingTrackInfo();
                } else if (mSelectInitialTrackRandomly) {
                    initTrackOrder();
                    moveToTrackNumber(getTrackOrderCurrentCursorPosition());
                } else {
                    // For example, a cookie position of 4 stores 4, resolves track 4 from the
                    // provider, and then creates a SequentialTrackOrder starting at 4.
                    int trackAtPosition = cookie.getCollectionPosition();
                    moveToTrackNumber(trackAtPosition);
                    initTrackOrder();
                }

                // Only loads requested with refresh send flag 16 and the playback position to
                // receivers.
                if (cookie.shouldRefreshCollection()) {
                    broadcastRefresh(16, getPlaybackPosition());
                }

                for (NowPlayingListener listener : mNowPlayingListeners) {
                    listener.onCollectionLoaded(mTrack);
                }
            }
        });
    }

    @Override
    public void onCollectionNameLoaded(String collectionName) {
        setCollectionName(collectionName);
        for (NowPlayingListener listener : mNowPlayingListeners) {
            listener.onCollectionNameLoaded(mCollectionName);
        }
    }
    //endregion

    //region - Collection Changed and Refreshed Listeners
    @Override
    public void onCollectionChanged() {
        // Each call posts its own runnable, so several changes within 5000 ms lead to several
        // refreshes.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshCollection();
            }
        }, 5000);
    }

    @Override
    public void onCollectionRefreshed(boolean changed) {
        // if the content hasn't changed, no need to do anything
        if (!changed) {
            setLoading(false);
            return;
        }

        if (mTrackOrder != null) {
            mTrackOrder.setMax(mProvider.getCount());
        } else {
            Log.error(TAG, "mTrackOrder is null in onCollectionRefreshed(), not able to set max()");
        }

        moveToTrackNumber(getTrackOrderCurrentCursorPosition());

        setLoading(false);

        // Holds the same lock the synchronized methods use while the position is read and the
        // refresh is sent.
        synchronized(this) {
            broadcastRefresh(16, getTrackOrderCurrentCursorPosition());
        }

        for (NowPlayingListener onNowPlayingListener : mNowPlayingListeners) {
            onNowPlayingListener.onMetaDataChanged(getTrack());
        }
    }

    @Override
    public void onCountChanged(int count) {
        if (mTrackOrder != null) {
            mTrackOrder.setMax(count);
        }

        for (NowPlayingListener listener : mNowPlayingListeners) {
            listener.onCollectionCountChanged(count);
        }
    }
    //endregion

    @Override
    public void onPositionChanged(int position) {
        if (mTrackOrder == null) {
            return;
        }
        mTrackOrder.onPositionChanged(position);
    }
    //endregion

    public void save() {
        final SharedPreferences.Editor edit = SettingsUtil.getPrefs(mApplicationContext).edit();
        if (mProvider != null) {
            if (!MediaProvider.Casting.isCastingCollection(mProvider.getUri())) {
                final JSONObject state = new JSONObject();
                save(state);
                final String jsonState = state.toString();
                edit.putString(mApplicationContext.getString(R.string.setting_key_now_playing_state), jsonState);
            }
        } else {
            Log.debug(TAG, "Save called when provider is null, removing now playing state");
            edit.remove(mApplicationContext.getString(R.string.setting_key_now_playing_state));
        }
        edit.apply();
    }

    /**
     * An ASIN match is tried first; LUID is used only if no ASIN is stored. For example, a stored
     * ASIN found at index 7 returns 7. No stored id, or no match, returns 0.
     */
    private synchronized int getPositionFromCastingTrackInfo() {
        if (mProvider == null) {
            Log.error(TAG, "Cannot get saved casting track position since provider is null");
            return 0;
        }

        SharedPreferences prefs = SettingsUtil.getPrefs(mApplicationContext);
        String mLastAsin = prefs.getString (mApplicationContext.getString(R.string.setting_key_last_casting_track_asin), null);
        String mLastLuid = prefs.getString (mApplicationContext.getString(R.string.setting_key_last_casting_track_luid), null);

        if (!TextUtils.isEmpty(mLastAsin)) {
            for (int i = 0; i < mProvider.getCount(); i++) {
                if (mLastAsin.equals(mProvider.getTrack(i).getAsin())){
                    return i;
                }
            }
        } else if (!TextUtils.isEmpty(mLastLuid)){
            for (int i = 0; i < mProvider.getCount(); i++) {
                if (mLastLuid.equals(mProvider.getTrack(i).getLuid())){
                    return i;
                }
            }
        }

        // If no last casted track, start from beginning.
        return 0;
    }

    /**
     * Stores the ASIN when present, otherwise the LUID. The other key is left as it was, which is
     * harmless for ASIN because the lookup prefers it.
     */
    private synchronized void saveCastingTrackInfo(final CastingTrack track) {
        if (track == null) {
            Log.error(TAG, "Cannot save casting track since it's null");
            return;
        }
        final SharedPreferences.Editor edit = SettingsUtil.getPrefs(mApplicationContext).edit();
        String asin = track.getAsin();
        String luid = track.getLuid();

        if (!TextUtils.isEmpty(asin)) {
            edit.putString(mApplicationContext.getString(R.string.setting_key_last_casting_track_asin), track.getAsin());
        } else if (!TextUtils.isEmpty(luid)) {
            edit.putString(mApplicationContext.getString(R.string.setting_key_last_casting_track_luid), track.getLuid());
        }
        edit.apply();
    }

    /**
     * Called after a casting restore so the next load does not jump back to the same track.
     */
    private synchronized void clearCastingTrackInfo() {
        final SharedPreferences.Editor edit = SettingsUtil.getPrefs(mApplicationContext).edit();
        edit.remove(mApplicationContext.getString(R.string.setting_key_last_casting_track_asin));
        edit.remove(mApplicationContext.getString(R.string.setting_key_last_casting_track_luid));
        edit.apply();
    }

    /**
     * A single-track URI always stores position 0. JSONObject.put with a null value removes the
     * key, so track_luid is absent when there is no track. An Alexa provider is stored under
     * LibraryTrackProvider's class name, so restore instantiates a LibraryTrackProvider. The
     * caller must ensure mProvider is not null.
     */
    private JSONObject saveCollectionState(JSONObject outData) throws JSONException {
        if (mUri != null && MediaProvider.Tracks.isTrack(mUri)) {
            // If it's a track, then force the position to zero
            outData.put("position", 0);
        } else {
            outData.put("position", getCollectionTrackPosition());
        }
        outData.put("repeat", getRepeatMode());
        outData.put("shuffle", getShuffle());
        outData.put("track_luid", mTrack == null ? null : mTrack.getLuid());
        final String className = mProvider.getClass().getName();
        final String trackProviderClassName = mProvider instanceof AlexaTrackProvider ? LibraryTrackProvider.class.getName() : className;
        outData.put("provider_class", trackProviderClassName);
        return outData;
    }

    /**
     * Uses the metrics of the current load.
     */
    public void save(JSONObject data){
        save(data, mMetricInformation);
    }

    /**
     * Null metrics are replaced by UNKNOWN status and page type so the saved JSON always has
     * metric fields. A JSONException is logged and can leave data partly filled.
     */
    private synchronized void save(JSONObject data, PlaybackMetricInformation metricInformation) {
        if (mProvider != null) {
            try {
                saveCollectionState(data);
                JSONObject provider = new JSONObject();
                mProvider.populateState(provider);
                data.put("provider", provider);
                if (metricInformation == null) {
                    Log.error(TAG, "Attempted to save playing state with null metric information.  Proceeding with unknown data.");
                    metricInformation = new PlaybackMetricInformation(DirectedPlayStatus.UNKNOWN, PlaybackPageType.UNKNOWN);
                }
                metricInformation.writeToJSONObject(data);
            } catch (JSONException ex) {
                Log.warning(TAG, "Unable to save Now Playing State", ex);
            }
        } else {
            String metricsStatusString = "null";
            if (metricInformation != null) {
                metricsStatusString = "not null";
            }
            Log.error(TAG, "Attempted to save playing state with a null provider, while metric information was: " + metricsStatusString);
        }
    }

    /**
     * Repeat and shuffle are applied before the stored provider exists, so support checks use
     * whichever provider is installed now. Returns true once the provider work is posted; failures
     * inside the posted runnable are only logged. A missing key or an unknown class name returns
     * false.
     */
    public boolean restore(final JSONObject restoreData, final boolean startPlayback, final boolean checkPlayQueue, final boolean resumeLastCastedTrack) {
        try {
            int repeatMode = restoreData.getInt("repeat");
            setRepeatMode(repeatMode);

            final boolean shuffle = restoreData.getBoolean("shuffle");
            setShuffle(shuffle);

            // Resolved by name, so the class must still exist; otherwise a ClassNotFoundException
            // is caught below and restore returns false.
            final Class providerClass = Class.forName(restoreData.getString("provider_class"));
            final JSONObject providerJsonData = restoreData.getJSONObject("provider");

            // Station providers always start from the top.
            final int position = StationTrackProvider.class.isAssignableFrom(providerClass) ? 0 : restoreData.getInt("position");
            final PlaybackMetricInformation metricsInfo = PlaybackMetricInformation.createFromJSONObject(restoreData);

            // Current playback is stopped with the NEW_COLLECTION reason before the new collection
            // is posted for loading.
            if (startPlayback) {
                final Intent stopIntent = new Intent("com.amazon.mp3.playerservicecommand.stop");
                stopIntent.putExtra("com.amazon.mp3.playstate_mutation_reason", PlayStateMutationReason.NEW_COLLECTION);
                mApplicationContext.sendBroadcast(stopIntent);
            }

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // newInstance needs an accessible no-argument constructor; otherwise an
                        // IllegalAccessException or InstantiationException is logged.
                        final TrackProvider provider = (TrackProvider) providerClass.newInstance();
                        provider.restore(mApplicationContext, providerJsonData);
                        final Uri uri = provider.getUri();
                        // These collections never restore from the play queue.
                        if (DefaultUriMatcher.match(uri) == 36
                            || DefaultUriMatcher.match(uri) == 38
                            || DefaultUriMatcher.match(uri) == 2) {
                            loadCollection(provider, position, startPlayback, shuffle, metricsInfo, false, resumeLastCastedTrack, true);
                        } else {
                            loadCollection(provider, position, startPlayback, shuffle, metricsInfo, checkPlayQueue, resumeLastCastedTrack, true);
                        }
                    } catch (JSONException ex) {
                        Log.warning(TAG, "Unable to restore Now Playing as the provider format changed", ex);
                    } catch (IllegalAccessException ex) {
                        Log.error(TAG, "Provider cannot instantiate", ex);
                    } catch (InstantiationException ex) {
                        Log.error(TAG, "Provider cannot instantiate", ex);
                    } catch (SQLiteException ex) {
                        Log.error(TAG, "SQL query failed when attempting to restore state with msg: ", ex);
                    }
                }
            });

            return true;
        } catch (JSONException ex) {
            Log.info(TAG, "Unable to restore Now Playing as the format changed", ex);
            return false;
        } catch (ClassNotFoundException e) {
            Log.info(TAG, "Unable to restore Now Playing as the provider no longer exists", e);
            return false;
        }
    }
}
