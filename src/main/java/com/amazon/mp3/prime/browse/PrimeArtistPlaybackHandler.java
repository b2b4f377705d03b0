/*
 * Fetches an artist's most popular tracks from the browse service and starts a prime artist
 * playback task with them. startPlayback(PrimeArtist, Task) records the artist and task and drops
 * any running subscription. It then reuses or builds a cached artist-details observable and
 * subscribes to it on an IO thread, with results delivered on the main thread. On a result, the
 * artist title is updated and the private startPlayback(List) plays the tracks; on error, the
 * cached observable is dropped. The public call and these callbacks share mPrimeArtist,
 * mPlaybackTask, mSubscriptions and mArtistDetailsObservable.
 */
package com.amazon.mp3.prime.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.prime.PrimeArtistPlaybackTask;
import com.amazon.mp3.prime.browse.metadata.PrimeArtist;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.cta.PrimeCollectionTask;
import com.amazon.mp3.search.view.PrimeTracksLoadedCallbacks;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.music.browse.BrowseService;
import com.amazon.music.browse.RxArtistBrowse;
import com.amazon.music.browse.artist.ArtistBrowse;
import com.amazon.music.browse.artist.ArtistBrowseRequest;
import com.amazon.music.browse.artist.SortBy;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.storeservice.model.TrackItem;
import com.amazon.musicensembleservice.ArtistDetailsMetadataResponse;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PrimeArtistPlaybackHandler extends CatalogContentPlaybackHandler<PrimeArtist> {

    private static final String TAG = PrimeArtistPlaybackHandler.class.getSimpleName();
    private PrimeArtist mPrimeArtist;
    private PrimeCollectionTask.Task mPlaybackTask;

    private CompositeSubscription mSubscriptions;

    private Observable<ArtistDetailsMetadataResponse> mArtistDetailsObservable;
    /**
     * Passed to every playback task; it is APP_UI unless the two-argument constructor supplies
     * another source.
     */
    private ControlSource mControlSource = ControlSource.APP_UI;

    public PrimeArtistPlaybackHandler(Context context) {
        super(context);
    }

    public PrimeArtistPlaybackHandler(Context context, ControlSource controlSource) {
        super(context);
        mControlSource = controlSource;
    }

    @Override
    public void startPlayback(final PrimeArtist primeArtist, final PrimeCollectionTask.Task playbackTask) {
        if (!isPlaybackTask(playbackTask)) {
            Log.w(TAG, "RECEIVED TASK THAT CANNOT BE PLAYED: " + playbackTask);
            return;
        }

        // This must be computed before mPrimeArtist is overwritten below. ASINs are compared with
        // TextUtils.equals, so two null ASINs also count as the same artist. A null argument, or
        // no earlier artist, gives false.
        final boolean sameArtist = mPrimeArtist != null && primeArtist != null
                && TextUtils.equals(mPrimeArtist.getAsin(), primeArtist.getAsin());
        mPrimeArtist = primeArtist;
        mPlaybackTask = playbackTask;

        // Unsubscribing drops the observer of an earlier call, so only the latest call's callbacks
        // can start playback. mSubscriptions is null after a result has been handled, hence the
        // check.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        // This must exist before subscribe() below, which adds to it.
        mSubscriptions = new CompositeSubscription();
        // An observable that is still set for the same artist is reused instead of building a new
        // request. Because it is built with cache(), a new subscriber gets the stored result.
        if (mArtistDetailsObservable == null || !sameArtist) {
            // Built only after mPrimeArtist is assigned, since the request reads its ASIN.
            mArtistDetailsObservable = createArtistDetailsObservable();
        }

        subscribe(mArtistDetailsObservable, new Observer<ArtistDetailsMetadataResponse>() {

            boolean isError = false;

            public void onCompleted() {
                // no-op, let the subscribe onNext() handle
            }

            public void onError(Throwable e) {
                // The cached observable is cleared on error, so the next startPlayback builds a
                // fresh request instead of replaying this error.
                mArtistDetailsObservable = null;
                ConnectivityUtil.checkConnectivityAndShowDialog(mContext);
                Log.e(TAG, "Unable to load top tracks and albums", e);
                isError = true;
            }

            // Only a non-null response with a non-empty artist name updates the title and starts
            // playback. Either way, the observable and subscriptions are cleared, so the next call
            // issues a fresh request.
            public void onNext(ArtistDetailsMetadataResponse artistDetailsMetadataResponse) {
                if (artistDetailsMetadataResponse != null && !TextUtils.isEmpty(artistDetailsMetadataResponse.getArtistName())) {
                    mPrimeArtist.setTitle(artistDetailsMetadataResponse.getArtistName());
                    startPlayback(artistDetailsMetadataResponse.getTrackList());
                }

                mArtistDetailsObservable = null;
                mSubscriptions.unsubscribe();
                mSubscriptions = null;
            }
        });
    }

    /**
     * Builds a request for mPrimeArtist's ASIN in the account's music territory. It asks for up to
     * PrimeTracksLoadedCallbacks.getMaxQueueSize() tracks sorted by popularity, with the explicit
     * filter taken from the app capabilities. cache() lets later subscribers receive the stored
     * result without another upstream call.
     */
    private Observable<ArtistDetailsMetadataResponse> createArtistDetailsObservable() {
        AccountDetailUtil.get(mContext);
        String marketplace = AccountDetailUtil.getMusicTerritoryOfResidence();
        BrowseService browseService = BrowseFactory.createBrowseService(mContext);
        final ArtistBrowse artistBrowse = new ArtistBrowse(browseService, marketplace);
        final RxArtistBrowse rxArtistBrowse = new RxArtistBrowse(artistBrowse);
        final boolean filterExplicitContent = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();
        ArtistBrowseRequest artistDetailsUpdate =
                ArtistBrowseRequest.createBuilder(
                        new BrowseContentSelectionProvider().getBrowseContentSelection(AmazonApplication.getContext()),
                        AccountCredentialStorage.get().getDeviceId(),
                        AccountCredentialStorage.get().getDeviceType())
                        .withAsin(mPrimeArtist.getAsin())
                        .withTracks(PrimeTracksLoadedCallbacks.getMaxQueueSize(), SortBy.POPULARITY)
                        .withExplicitFilterEnabled(filterExplicitContent)
                        .build();

        return rxArtistBrowse.getArtistDetails(artistDetailsUpdate).cache();
    }

    /**
     * Runs the request on the IO scheduler and delivers callbacks on the Android main thread. The
     * subscription is kept in mSubscriptions so that a later call or a result can cancel it.
     */
    private  <T> void subscribe(Observable<T> request, Observer<T> observer) {
        Subscription subscription = request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        mSubscriptions.add(subscription);
    }

    /**
     * A null or empty track list ends here without playback. Otherwise the items become
     * PrimeTracks, and a PrimeArtistPlaybackTask is executed for mPrimeArtist with the mapped task
     * and mControlSource.
     */
    @SuppressLint("CheckResult")
    private void startPlayback(List<TrackItem> trackItems) {
        if (trackItems == null || trackItems.isEmpty()) {
            return;
        }

        final List<PrimeTrack> primeTracks = PrimeItemsTransformationUtil.toPrimeTrackList(trackItems);

        PrimeArtistPlaybackTask primeArtistPlaybackTask =
                PrimeArtistPlaybackTask.createPlaybackTask(mContext, mPrimeArtist, primeTracks,
                        getPlaybackTask(mPlaybackTask), mControlSource);
        primeArtistPlaybackTask.execute();
    }

    /**
     * Maps PLAYBACK, PLAYBACK_FULLSCREEN and PLAYBACK_SHUFFLE to the artist task of the same name;
     * any other value yields null.
     */
    private PrimeArtistPlaybackTask.Task getPlaybackTask(final PrimeCollectionTask.Task playbackTask) {
        if (playbackTask.equals(PrimeCollectionTask.Task.PLAYBACK)) {
            return PrimeArtistPlaybackTask.Task.PLAYBACK;
        }
        if (playbackTask.equals(PrimeCollectionTask.Task.PLAYBACK_FULLSCREEN)) {
            return PrimeArtistPlaybackTask.Task.PLAYBACK_FULLSCREEN;
        }
        if (playbackTask.equals(PrimeCollectionTask.Task.PLAYBACK_SHUFFLE)) {
            return PrimeArtistPlaybackTask.Task.PLAYBACK_SHUFFLE;
        }
        return null;
    }
}
