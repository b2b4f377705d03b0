/*
 * Shares a playlist by unwrapping the request built by its own builder, sending it through
 * LibraryService, and converting the service response into the library's response type. A URL
 * parse failure propagates as the declared Exception.
 */
package com.amazon.music.library;

final class ThinPlaylistLibrary implements PlaylistLibrary<Object, ThinSociallySharePlaylistRequest> {

    private final LibraryService mService;

    public ThinPlaylistLibrary(LibraryService service) {
        mService = service;
    }

    @Override
    public SociallySharePlaylistResponse sociallySharePlaylist(ThinSociallySharePlaylistRequest request) throws Exception {
        final com.amazon.musicplaylist.model.SociallySharePlaylistResponse response = mService.sociallySharePlaylist(request.get());
        return new ThinSociallySharePlaylistResponse.Builder().withMetadata(response).build();
    }

    @Override
    public SociallySharePlaylistRequest.Builder getSociallyShareRequestBuilder() {
        return new ThinSociallySharePlaylistRequest.Builder();
    }
}
