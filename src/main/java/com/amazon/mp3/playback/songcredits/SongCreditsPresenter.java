/*
 * Loads songwriter credits for a track off the main thread and hands them to the view as one
 * string. presentSongWriterData builds an Observable that runs on an IO thread, asks the view for
 * a lookup request, runs the lookup and emits at most one string, delivered on the main thread.
 * onDestroy unsubscribes and clears the view, and each stage rechecks the view so late results are
 * dropped.
 */
package com.amazon.mp3.playback.songcredits;

import com.amazon.mp3.util.Log;
import com.amazon.music.browse.BrowseException;
import com.amazon.music.browse.BrowseService;
import com.amazon.music.browse.TrackLookup;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SongCreditsPresenter implements SongCreditsContract.Presenter {

    private static final String TAG = "SongCreditsPresenter";
    private volatile SongCreditsContract.View view;
    private BrowseService browseService;
    private Subscription subscription;

    SongCreditsPresenter(SongCreditsContract.View view, BrowseService browseService) {
        this.view = view;
        this.browseService = browseService;
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public void presentSongWriterData(String asin) {
        subscription = Observable.create((Observable.OnSubscribe<String>) subscriber -> {
            if (view != null && !subscriber.isUnsubscribed()) {
                getSongWriterData(asin, subscriber);
            } else {
                Log.debug(TAG, "view detached");
            }
            // Completion is signalled even when nothing was emitted, so a failed or empty lookup
            // leaves the view's text unchanged.
            subscriber.onCompleted();
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(songWriters -> {
                    if (view != null && !subscription.isUnsubscribed()) {
                        view.setSongWriterText(songWriters);
                    }
                }, e -> {
                    e.printStackTrace();
                    Log.error(TAG, e.getMessage());
                });
    }

    private void getSongWriterData(String asin, Subscriber<? super String> subscriber) {
        try {
            // Copies the volatile field once so it cannot turn null between the check and the
            // call.
            final SongCreditsContract.View currentView = view;
            if (currentView == null) {
                Log.debug(TAG, "view detached");
                return;
            }
            TrackLookup.Request trackLookupRequest = currentView.getTrackLookupRequest(asin);

            TrackLookup trackLookup = new TrackLookup(this.browseService);
            final TrackLookup.Response response = trackLookup.get(trackLookupRequest, false);

            // Only the first returned track is used.
            if (response != null && !response.tracks.isEmpty() && response.tracks.get(0) != null
                    && response.tracks.get(0).getSongWriters() != null) {
                StringBuilder builder = new StringBuilder();
                for (String songWriter : response.tracks.get(0).getSongWriters()) {
                    builder.append(songWriter);
                    builder.append("\n");
                }
                // Drops the trailing newline: writers A and B build "A\nB\n", which becomes
                // "A\nB"; an empty list emits "".
                if (builder.length() > 0) {
                    builder.setLength(builder.length() - 1);
                }
                subscriber.onNext(builder.toString());
            }
        } catch (BrowseException e) {
            // A browse failure is only logged; nothing is emitted and the stream still completes.
            e.printStackTrace();
            Log.error(TAG, e.getMessage());
        }
    }

}
