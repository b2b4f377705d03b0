/*
 * Holds the tracks of one station, restored from JSON with its station item and Uri.
 * loadCollection and refresh each cancel any running task and then call load, which starts the
 * station on a pool thread and wraps each returned track. onPostExecute, on the main thread, swaps
 * in the new list and tells every listener. getCount and getTrack read that list from any thread.
 */
package com.amazon.mp3.library.provider.source.nowplaying;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.prime.station.StationStorageUtil;
import com.amazon.mp3.prime.station.StationTrack;
import com.amazon.mp3.prime.station.StationsFactory;
import com.amazon.mp3.util.Log;
import com.amazon.music.station.Station;
import com.amazon.music.station.StationItem;
import com.amazon.musicplayqueueservice.client.common.TrackMetadata;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tracks of a station. Its state is the station item (as {@link StationStorageUtil} stores it)
 * and the station's Uri; a load starts the station and keeps the tracks its queue hands out.
 */
public class StationTrackProvider extends BaseTrackProvider {
    private static final String TAG = StationTrackProvider.class.getSimpleName();

    private Context mContext;
    private StationItem mStationItem;
    private Uri mUri;
    /**
     * Volatile and only ever replaced whole, so readers on other threads see a complete list; it
     * starts empty so getCount and getTrack work before any load.
     */
    private volatile List<MusicTrack> mTracks = Collections.emptyList();
    /**
     * The load or refresh under way, or null; cancel() stops it and clears it.
     */
    private AsyncTask<Void, Void, List<MusicTrack>> mLoadTask;

    /** Made through restore(). */
    public StationTrackProvider() {
    }

    /** Writes the station's state in the form restore() reads. */
    public static void stationItemToJson(final JSONObject data, final StationItem stationItem, final Uri uri)
            throws JSONException {
        StationStorageUtil.toJson(stationItem, data);
        // restore() reads this key back with getString and Uri.parse.
        data.put("uri", uri);
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    protected void loadCollectionInternal(final LoadCookie cookie) {
        load(cookie, false);
    }

    @Override
    protected void refreshInternal(final LoadCookie cookie) {
        load(cookie, true);
    }

    @Override
    public void loadCollection(final LoadCookie cookie) {
        // Cancelling first keeps an earlier task from finishing later and overwriting this load's
        // tracks, since a cancelled AsyncTask does not run onPostExecute.
        cancel();
        // Cleared again in onPostExecute, or by cancel().
        setLoading(true);
        loadCollectionInternal(cookie);
    }

    @Override
    public void refresh(final LoadCookie cookie) {
        // cancel() clears the loading flag and nothing sets it again here, so isLoading stays
        // false during a refresh.
        cancel();
        refreshInternal(cookie);
    }

    /**
     * refresh picks the listener callback onPostExecute makes: true gives onCollectionRefreshed,
     * false gives onCollectionLoaded with the cookie.
     */
    private void load(final LoadCookie cookie, final boolean refresh) {
        mLoadTask = new AsyncTask<Void, Void, List<MusicTrack>>() {
            @Override
            protected List<MusicTrack> doInBackground(final Void... params) {
                final List<MusicTrack> tracks = new ArrayList<MusicTrack>();
                try {
                    // Runs on a pool thread and needs mContext and mStationItem, which are set by
                    // restore().
                    final Station station = Station.create(
                            AccountDetailUtil.get(mContext).getHomeMarketPlace(), mStationItem,
                            StationsFactory.getInstance(mContext).getStationService(),
                            AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(), null);
                    // start() returns the station's queue of track metadata, and each entry is
                    // wrapped as a StationTrack.
                    for (TrackMetadata trackItem : station.start()) {
                        tracks.add(new StationTrack(trackItem));
                    }
                } catch (Exception e) {
                    // Any failure is logged, and the tracks gathered so far (often none) are still
                    // returned, so listeners are still told.
                    Log.error(TAG, "Unable to load the station's tracks", e);
                }
                return tracks;
            }

            @Override
            protected void onPostExecute(final List<MusicTrack> tracks) {
                // A station hands out a new queue on every start.
                final boolean changed = !tracks.isEmpty();
                // Example: a refresh that returns 20 tracks reports changed=true and count 20,
                // while a failed one reports changed=false and count 0 and empties the list.
                mTracks = tracks;
                setLoading(false);
                // Each listener gets the load or refresh callback first and then the new count.
                for (TrackProviderListener listener : getListeners()) {
                    if (refresh) {
                        listener.onCollectionRefreshed(changed);
                    } else {
                        listener.onCollectionLoaded(cookie);
                    }
                    listener.onCountChanged(tracks.size());
                }
            }
        };
        // The thread pool executor runs this beside other AsyncTasks instead of queueing it on the
        // serial default.
        mLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void loadCollectionName() {
        // Before restore() the item is null and the name stays unset.
        if (mStationItem != null) {
            setCollectionName(mStationItem.getTitle());
        }
    }

    @Override
    public boolean supportsShuffle() {
        return false;
    }

    @Override
    public boolean supportsRepeatMode() {
        return false;
    }

    @Override
    public int getCount() {
        return mTracks.size();
    }

    @Override
    public MusicTrack getTrack(final int position) {
        // The volatile field is read once, so the bounds check and get use the same list even if a
        // load swaps it. Out-of-range positions give null, e.g. position 5 of 5 tracks.
        final List<MusicTrack> tracks = mTracks;
        return position >= 0 && position < tracks.size() ? tracks.get(position) : null;
    }

    @Override
    public void cancel() {
        if (mLoadTask != null) {
            // cancel(true) may interrupt the background thread; the cancelled task skips
            // onPostExecute, so listeners hear nothing from it.
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
        // Runs even when no task exists, so the flag always ends false.
        setLoading(false);
    }

    @Override
    public void close() {
        cancel();
        // After this the provider reports 0 tracks and null for every position.
        mTracks = Collections.emptyList();
    }

    @Override
    public void populateState(final JSONObject data) throws JSONException {
        // Uses the same form as the static helper, so restore() on a new instance gets the station
        // back.
        stationItemToJson(data, mStationItem, mUri);
    }

    @Override
    public void restore(final Context context, final JSONObject state) throws JSONException {
        // Only the application context is kept, so the provider holds no activity.
        mContext = context.getApplicationContext();
        mStationItem = StationStorageUtil.fromJson(state);
        // getString throws JSONException when "uri" is missing.
        mUri = Uri.parse(state.getString("uri"));
    }
}
