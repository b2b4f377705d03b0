package com.amazon.music.browse;

import com.amazon.music.browse.artist.ArtistBrowse;
import com.amazon.music.browse.artist.ArtistBrowseRequest;
import com.amazon.musicensembleservice.ArtistDetailsMetadataResponse;

import rx.Observable;

/**
 * Artist browse calls as observables. Each subscription makes its own call on the subscribing
 * thread.
 */
public final class RxArtistBrowse {

    private final ArtistBrowse artistBrowse;

    public RxArtistBrowse(final ArtistBrowse artistBrowse) {
        this.artistBrowse = artistBrowse;
    }

    public Observable<ArtistDetailsMetadataResponse> getArtistDetails(final ArtistBrowseRequest request) {
        return Observable.fromCallable(() -> artistBrowse.getArtistDetails(request));
    }
}
