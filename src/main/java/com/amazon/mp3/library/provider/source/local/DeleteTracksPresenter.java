/*
 * Runs one track deletion off the main thread and hands the result to whatever view is attached.
 * The constructor stores the view, executeDeletionOnCurrentThread checks SD card permission and
 * calls DeleteUtil with the parsed URI, and the result is routed to showDeletionResult. detachView
 * clears the shared view field, so a result that arrives afterwards is dropped rather than shown.
 * Errors are only logged and never reach the view.
 */
package com.amazon.mp3.library.provider.source.local;

import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteTracksPresenter implements DeleteTracksContract.Presenter {
    private static final String TAG = "DeleteTracksPresenter";
    private DeleteTracksContract.View view;

    public DeleteTracksPresenter(DeleteTracksContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void executeDeletionOnCurrentThread(final String uri) {
        // Deletion runs on the io scheduler, the result is delivered on the main thread
        Observable.<DeleteListener.DeletionResult>create(subscriber -> emitDeletionResult(uri, subscriber))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::showDeletionResult, DeleteTracksPresenter::logDeletionError);
    }

    /**
     * Emits exactly one result and then completes; an exception thrown by the deletion call goes
     * to logDeletionError instead of onNext.
     */
    private static void emitDeletionResult(String uri, Subscriber<? super DeleteListener.DeletionResult> subscriber) {
        DeleteListener.DeletionResult result = DeleteUtil.executeDeletionOnCurrentThread(AmazonApplication.getContext(), Uri.parse(uri), SDCardUtil.hasSDCardPermission(AmazonApplication.getContext()));
        subscriber.onNext(result);
        subscriber.onCompleted();
    }

    private void showDeletionResult(DeleteListener.DeletionResult res) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if detachView clears the field in between.
        DeleteTracksContract.View deleteTracksContract$View = this.view;
        if (deleteTracksContract$View != null) {
            deleteTracksContract$View.showTracksDeletionResult(res);
        }
    }

    private static void logDeletionError(Throwable err) {
        err.printStackTrace();
        Log.error(TAG, err.getMessage());
    }
}
