/*
 * Holds the state of a screen that adds recently played tracks to a playlist. getSuggestedTracks
 * starts one background query of played tracks on its first call and posts the result into the
 * suggested list. addTrack moves an entry, chosen by position, from that suggested list to the
 * pending list that getAddedTracks exposes. The pending tracks are sent to the playlist stored by
 * setPlaylistId when saveAndClear runs or when the model is cleared, so setPlaylistId has to be
 * called before either of those.
 */
package com.amazon.mp3.library.util;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.playlist.CuratePlaylistSaver;
import com.amazon.mp3.recentlyplayed.RecentTrack;
import com.amazon.mp3.recentlyplayed.Recents;
import com.amazon.mp3.util.Log;
import com.amazon.music.recents.RecentsException;
import com.amazon.music.recents.model.ActivityType;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class SuggestedSongsViewModel extends AndroidViewModel {
    private static final String TAG = SuggestedSongsViewModel.class.getSimpleName();
    /**
     * Seeded with an empty list in the constructor, so addTrack and saveAddedTracks can call
     * getValue without a null check.
     */
    private MutableLiveData<List<RecentTrack>> mToAddTracks = new MutableLiveData<>();
    /**
     * Created only by getSuggestedTracks. addTrack dereferences it, so getSuggestedTracks must run
     * before any addTrack call.
     */
    private MutableLiveData<List<RecentTrack>> mSuggestedTrackList;
    /**
     * Identifiers already handed to the saver. saveAddedTracks skips pending tracks whose asin is
     * in this list, and saveAndClear empties it.
     */
    private List<String> mAddedTracks = new ArrayList<>();
    private String mPlaylistId;
    private Subscription mRecentActivitySubscription;

    public SuggestedSongsViewModel(Application application) {
        super(application);
        // setValue is used because the constructor runs on the main thread. An empty list is a
        // valid starting state.
        mToAddTracks.setValue(new ArrayList<>());
    }

    public MutableLiveData<List<RecentTrack>> getSuggestedTracks() {
        // Only the first call builds the LiveData and starts loading. Later calls return the same
        // instance without querying again.
        if (mSuggestedTrackList == null) {
            mSuggestedTrackList = new MutableLiveData<>();
            // Observers see an empty list until the background response arrives.
            mSuggestedTrackList.setValue(new ArrayList<>());
            unsubscribeRecentActivity();
            // postValue is needed because load emits on an io thread. On failure the error is only
            // logged and the list stays empty. A null page token requests the first page.
            mRecentActivitySubscription = load(null).subscribe(response -> mSuggestedTrackList.postValue(response.getTracks()),
                    throwable -> Log.error(TAG, "Recents subscription failed", throwable));
        }
        return mSuggestedTrackList;
    }

    public MutableLiveData<List<RecentTrack>> getAddedTracks() {
        return mToAddTracks;
    }

    /**
     * Wraps the blocking recents query in an Observable that emits one response and then
     * completes, or signals the RecentsException as an error. cache() replays that single result
     * to later subscribers instead of running the query again.
     */
    private Observable<Recents.RecentsResponse> load(final String pageToken) {
        return Observable.create((Subscriber<? super Recents.RecentsResponse> subscriber) -> {
            try {
                subscriber.onNext(Recents.get(getApplication())
                        .withActivityTypes(ActivityType.PLAYED)
                        .withRemoveDuplicateTracks(true)
                        .withFilterSubscription(true)
                        .withPageToken(pageToken)
                        .getRecents());
                subscriber.onCompleted();
            }
            catch (RecentsException e) {
                Log.error(TAG, "Failed to load recents", e);
                subscriber.onError(e);
            }
        }).cache().subscribeOn(Schedulers.io());
    }

    /**
     * Add track to the playlist. This is done in memory
     * @param position track to add
     */
    public RecentTrack addTrack (int position) {
        // remove shifts the later entries down. For example, with suggested [A, B, C], addTrack(1)
        // leaves [A, C] and appends B to the pending list. An out-of-range position throws
        // IndexOutOfBoundsException before either list changes.
        List<RecentTrack> suggested = mSuggestedTrackList.getValue();
        RecentTrack track = suggested.remove(position);
        // Setting the same list instance again is what notifies observers of the change. setValue
        // must be called on the main thread.
        mSuggestedTrackList.setValue(suggested);

        List<RecentTrack> toAdd = mToAddTracks.getValue();
        toAdd.add(track);
        mToAddTracks.setValue(toAdd);
        return track;
    }


    public void setPlaylistId (final String playlistId) {
        mPlaylistId = playlistId;
    }

    @Override
    protected void onCleared() {
        // The pending tracks are saved before the recents subscription is dropped.
        saveAddedTracks();
        unsubscribeRecentActivity();
    }


    private void saveAddedTracks() {
        List<RecentTrack> value = mToAddTracks.getValue();

        // With nothing pending, no library lookup or saver call happens.
        if (value.isEmpty()) {
            return;
        }

        List<String> asins = new ArrayList<>(value.size());

        for (RecentTrack track : value) {
            if (mAddedTracks.contains(track.getAsin())) {
                continue;
            }
            //Have to lookup the luid from cirrus
            CirrusSourceLibraryItemFactory libFactory = new CirrusSourceLibraryItemFactory(getApplication());
            MusicTrack item = libFactory.getTrackForAsin(track.getAsin());
            String asin = track.getAsin();
            if (item != null) {
               asin = item.getLuid();
            }
            asins.add(asin);
        }

        // The saver is called only when at least one identifier was not skipped.
        if (!asins.isEmpty()) {
            CuratePlaylistSaver saver = new CuratePlaylistSaver();
            saver.saveTracksToPlaylist(getApplication(), mPlaylistId, asins);
        }
        // Records the identifiers just sent, so a later save ignores those tracks.
        mAddedTracks.addAll(asins);
        unsubscribeRecentActivity();
    }

    /*
    Saves the pending tracks, then resets the pending and saved track lists.
     */
    public void saveAndClear() {
        saveAddedTracks();
        // Empties the pending list in place. No new value is set on the LiveData.
        mToAddTracks.getValue().clear();
        mAddedTracks.clear();
    }

    private void unsubscribeRecentActivity() {
        // The subscription exists only after getSuggestedTracks has run, hence the null check.
        if (mRecentActivitySubscription != null && !mRecentActivitySubscription.isUnsubscribed()) {
            mRecentActivitySubscription.unsubscribe();
        }
    }
}
