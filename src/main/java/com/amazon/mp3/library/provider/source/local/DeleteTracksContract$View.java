package com.amazon.mp3.library.provider.source.local;

public interface DeleteTracksContract$View {
    /**
     * Receives the outcome of one deletion request.
     */
    void showTracksDeletionResult(DeleteListener.DeletionResult deletionResult);
}
