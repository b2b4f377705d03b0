/*
 * Caches an artist's tracks in the local database on a background thread, then starts playback of
 * them from the artist's content URI on the UI thread. doInBackground first clears the artist's
 * old PrimeArtistTracks rows. It then writes each track to CTAPrimeCache and inserts a row linking
 * it to the artist. onPostExecute either hands the track list to the cloud-queue start or goes
 * straight to startPlaybackHelper, which picks a playback call from the Task value. The row's
 * prime_artist_id and the content URI both come from IdGenerator.generateArtistId on the artist
 * title, so they refer to the same artist.
 */
package com.amazon.mp3.prime;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.cloudqueue.NoOpCloudQueueClientHandler;
import com.amazon.mp3.fragment.contextmenu.ContextMenuPlaybackComponent;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.playback.start.StartPlaybackUtil;
import com.amazon.mp3.prime.browse.metadata.PrimeArtist;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrimeArtistPlaybackTask extends AsyncTask<Void, Void, Integer> {

    private final static String TAG = PrimeArtistPlaybackTask.class.getSimpleName();

    /**
     * Chooses which playback call startPlaybackHelper makes; NONE still caches the tracks but
     * starts nothing.
     */
    public enum Task {
        NONE,
        PLAYBACK,
        PLAYBACK_SHUFFLE,
        PLAYBACK_FULLSCREEN
    }
    private PrimeArtist mPrimeArtist;
    /**
     * Package-private, and iterated on the background thread before the same list is passed to the
     * cloud-queue start.
     */
    List<PrimeTrack> mPrimeTracks;
    private Context mContext;
    private Task mTask;
    private int mStartingTrackPosition;
    /**
     * Obtained in the constructor on the calling thread and then written from doInBackground.
     */
    private final SQLiteDatabase mWritableDb;
    /**
     * Taken at construction, so the start time given to playback includes the time spent caching
     * tracks.
     */
    private final long mStartTime;

    /**
     * Stays APP_UI unless setControlSource replaces it, as createPlaybackTask does.
     */
    private ControlSource mControlSource = ControlSource.APP_UI;

    public PrimeArtistPlaybackTask(final Context context, final PrimeArtist primeArtist, final List<PrimeTrack> primeTracks,
            final int trackPosition, final Task task) {
        mContext = context;
        mPrimeArtist = primeArtist;
        mPrimeTracks = primeTracks;
        mStartingTrackPosition = trackPosition;
        mTask = task;
        mWritableDb = CirrusDatabase.getWritableDatabase(context);
        mStartTime = Clock.now();
    }

    /**
     * Always starts from track position 0 and sets the control source before the caller executes
     * the task.
     */
    public static PrimeArtistPlaybackTask createPlaybackTask(final Context context, final PrimeArtist primeArtist, final List<PrimeTrack> primeTracks, final Task task, final ControlSource controlSource) {
        PrimeArtistPlaybackTask primeTask = new PrimeArtistPlaybackTask(context, primeArtist, primeTracks, 0, task);
        primeTask.setControlSource(controlSource);
        return primeTask;
    }

    @Override
    public Integer doInBackground(Void... params) {
        deleteTracks();
        for (PrimeTrack primeTrack : mPrimeTracks) {
            insertTrackIntoCTAPrimeCache(primeTrack);
            insertTrackIntoPrimeArtist(primeTrack);
        }
        return Integer.valueOf(1);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onPostExecute(final Integer result) {
        // doInBackground only ever returns 1, so this check passes whenever the background work
        // finished.
        if (result.intValue() == 1) {
            if (AmazonApplication.getCapabilities().isCloudQueuePlaybackEnabled()) {
                // Shuffle counts as full screen too, and shuffle is also passed as the shuffle
                // flag. The start index passed here is 0, not mStartingTrackPosition.
                boolean isFullScreen = mTask == Task.PLAYBACK_SHUFFLE || mTask == Task.PLAYBACK_FULLSCREEN;
                List<String> asins = new ArrayList<String>();
                // The artist asin is added only when present, so the list can be empty.
                if(mPrimeArtist.getAsin() != null) {
                    asins.add(mPrimeArtist.getAsin());
                }

                StartPlaybackUtil.startCollectionPlayback(mContext, mPrimeArtist.getTitle(), getContentUri(),
                        mPrimeTracks, 0, mTask == Task.PLAYBACK_SHUFFLE, isFullScreen, null, PlaybackPageType.ARTIST_DETAIL, false,
                        mControlSource, null, false, null, null, false, true, new NoOpCloudQueueClientHandler() {
                            @Override
                            public void handlePlayback() {
                                startPlaybackHelper();
                            }
                        });
            } else {
                startPlaybackHelper();
            }
        }
    }

    private void startPlaybackHelper() {
        // The three cases differ only in the boolean arguments passed; PLAYBACK_SHUFFLE uses an
        // overload that takes one more boolean. NONE falls to default and starts nothing.
        switch (mTask) {
            case PLAYBACK:
                ContextMenuPlaybackComponent.startPlayback(mContext, getContentUri(), mStartingTrackPosition, null, null,
                        PlaybackPageType.ARTIST_DETAIL, mStartTime, false, false, getContentUri());
                break;
            case PLAYBACK_FULLSCREEN:
                ContextMenuPlaybackComponent.startPlayback(mContext, getContentUri(), mStartingTrackPosition, null, null,
                        PlaybackPageType.ARTIST_DETAIL, mStartTime, true, false, getContentUri());
                break;
            case PLAYBACK_SHUFFLE:
                ContextMenuPlaybackComponent.startPlayback(mContext, getContentUri(), mStartingTrackPosition, null, null,
                        PlaybackPageType.ARTIST_DETAIL, mStartTime, true, true, false, getContentUri());
                break;
            default:
                break;
        }
    }

    /**
     * Removes every row keyed by this artist's asin, whichever tracks it held.
     */
    private void deleteTracks() {
        String[] args = new String[] {
                mPrimeArtist.getAsin()
        };
        mWritableDb.delete("PrimeArtistTracks", "prime_artist_asin=?", args);
    }

    /**
     * Returns the count reported by the cache, or 0 when SQLiteDatabaseLockedException is caught;
     * the loop then carries on with the next track. A new CTAPrimeCache is built for each call.
     */
    private int insertTrackIntoCTAPrimeCache(final PrimeTrack track) {
        int result = 0;
        try {
            CTAPrimeCache cache = new CTAPrimeCache(mContext);
            result += cache.insertPrimeTracks(track.getAlbumAsin(), track.getAlbum(), track.getAlbumArtist(), Collections.singletonList(track));
        } catch(SQLiteDatabaseLockedException e) {
            Log.error(TAG, "Failed to insert track to Db due to SQLiteDatabaseLockedException with message: " + e.getMessage());
        }
        return result;
    }

    /**
     * Each row is inserted in its own transaction. The result is the new row id, or -1 when
     * SQLiteDatabase.insert fails.
     */
    private long insertTrackIntoPrimeArtist(final PrimeTrack track) {
        ContentValues values = toPrimeArtistContentValues(track);
        long id = 0;
        mWritableDb.beginTransaction();
        try {
            id = mWritableDb.insert("PrimeArtistTracks", null, values);
            mWritableDb.setTransactionSuccessful();
        } finally {
            mWritableDb.endTransaction();
        }
        return id;
    }

    private ContentValues toPrimeArtistContentValues(final PrimeTrack track) {
        ContentValues values = new ContentValues();
        // Empty asin or luid strings are stored as NULL rather than "".
        values.put("track_asin", TextUtils.isEmpty(track.getAsin()) ? null : track.getAsin());
        values.put("track_luid", TextUtils.isEmpty(track.getLuid()) ? null : track.getLuid());
        values.put("prime_artist_id", getArtistId());
        values.put("prime_artist_asin", mPrimeArtist.getAsin());
        return values;
    }

    /**
     * Uses the same generated id as getArtistId, so the URI matches prime_artist_id in the
     * inserted rows.
     */
    private Uri getContentUri() {
        return MediaProvider.PrimeArtists.getContentUri("cirrus", IdGenerator.generateArtistId(mPrimeArtist.getTitle()));
    }

    private long getArtistId() {
       return IdGenerator.generateArtistId(mPrimeArtist.getTitle());

    }

    void setControlSource(ControlSource controlSource) {
        mControlSource = controlSource;
    }
}
