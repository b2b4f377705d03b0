package com.amazon.mp3.library.provider.source.local;

/**
 * The view and presenter of this screen.
 */
public interface DeleteTracksContract {

    public interface View {
        /**
         * Receives the outcome of one deletion request.
         */
        void showTracksDeletionResult(DeleteListener.DeletionResult deletionResult);
    }

    public interface Presenter {
        /**
         * Clears the view so a result that arrives later is dropped.
         */
        void detachView();

        void executeDeletionOnCurrentThread(String tracksUri);
    }
}
