package com.amazon.music.library;

/**
 * Makes the library clients that work over a {@link LibraryService}.
 */
public class LibraryFactory {
    private final LibraryService mService;

    public LibraryFactory(LibraryService service) {
        mService = service;
    }

    public PlaylistLibrary getPlaylistLibrary() {
        return new ThinPlaylistLibrary(mService);
    }
}
