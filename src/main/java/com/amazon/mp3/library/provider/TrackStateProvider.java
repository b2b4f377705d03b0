package com.amazon.mp3.library.provider;

import com.amazon.mp3.prime.browse.metadata.PrimeTrack;

/**
 * Library and download state of catalogue tracks, plus the tracks being added to the library right
 * now and the downloads being watched for progress.
 */
public interface TrackStateProvider extends StateProvider<PrimeTrack> {

    /** Watches the track's download so its progress reaches the listeners. */
    void monitorDownloadProgress(PrimeTrack primeTrack);

    void setAddingToLibrary(PrimeTrack primeTrack, boolean isAddingToLibrary);

    boolean isAddingToLibrary(PrimeTrack primeTrack);
}
