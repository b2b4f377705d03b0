package com.amazon.music.browse;

import com.amazon.music.pager.Pager;
import com.amazon.music.storeservice.model.AlbumItem;
import com.amazon.music.storeservice.model.PlaylistItem;
import com.amazon.music.storeservice.model.TrackItem;

import java.util.List;

/**
 * Thin wrapper that delegates to {@link Browse}.
 */
public final class RxBrowse {

    /**
     * Holds no state of its own. Each method returns the pager from Browse unchanged. A null
     * Browse fails only when the first method is called.
     */
    private final Browse browse;

    public RxBrowse (Browse browse) {
        this.browse = browse;
    }

    /**
     * Browse tracks
     *
     * @param request Request
     *
     * @return Pager of TrackItem lists
     */
    public Pager<List<TrackItem>> getTracks(final BrowseItemRequest request) {
        return browse.getTracks(request);
    }

    /**
     * Browse albums
     *
     * @param request Request
     *
     * @return Pager of AlbumItem lists
     */
    public Pager<List<AlbumItem>> getAlbums(final BrowseItemRequest request) {
        return browse.getAlbums(request);
    }

    /**
     * Browse playlists
     *
     * @param request Request
     *
     * @return Pager of PlaylistItem lists
     */
    public Pager<List<PlaylistItem>> getPlaylists(final BrowseItemRequest request) {
        return browse.getPlaylists(request);
    }
}
