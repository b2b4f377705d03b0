/*
 * Generic library contract for socially sharing a playlist and for obtaining a builder for that
 * request.
 */
package com.amazon.music.library;

public interface PlaylistLibrary<TPlaylistsRequest, TSociallySharePlaylistRequest extends SociallySharePlaylistRequest> {
    SociallySharePlaylistResponse sociallySharePlaylist(TSociallySharePlaylistRequest request) throws Exception;

    SociallySharePlaylistRequest.Builder getSociallyShareRequestBuilder();
}
