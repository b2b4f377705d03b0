package com.amazon.music.library;

/**
 * The calls the library makes to the playlist service.
 */
public interface LibraryService {
    com.amazon.musicplaylist.model.SociallySharePlaylistResponse sociallySharePlaylist(
            com.amazon.musicplaylist.model.SociallySharePlaylistRequest request) throws Exception;
}
