package com.amazon.mp3.library.provider.source.local;

public interface DeleteTracksContract$Presenter {
    /**
     * Clears the view so a result that arrives later is dropped.
     */
    void detachView();

    void executeDeletionOnCurrentThread(String tracksUri);
}
