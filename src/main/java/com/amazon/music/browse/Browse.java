package com.amazon.music.browse;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.pager.Pager;
import com.amazon.music.storeservice.model.AlbumItem;
import com.amazon.music.storeservice.model.PlaylistItem;
import com.amazon.music.storeservice.model.TrackItem;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

/**
 * A class which handles browsing use cases
 *
 */
public class Browse {

    private final BrowseService browseService;
    private final Marketplace marketplace;
    private final String musicTerritory;

    public Browse(final BrowseService browseService, final String musicTerritory){
        // Marketplace is null here, so musicTerritory must be non-empty.
        this(browseService, null, musicTerritory);
    }

    public Browse(final BrowseService browseService, final Marketplace marketplace, final String musicTerritory) {
        Validate.notNull(browseService, "browseService can't be null");

        // Same rule BrowsePagerIterator enforces, checked here so bad input fails at construction
        // rather than on the first page request.
        if (marketplace == null && StringUtils.isEmpty(musicTerritory)) {
            throw new NullPointerException("Either marketplace or musicTerritory can't be null");
        }

        this.browseService = browseService;
        this.marketplace = marketplace;
        this.musicTerritory = musicTerritory;
    }

    /**
     * Method to fetch tracks.
     * @param request - criteria for fetching tracks
     * @return A Pager for fetching {@link com.amazon.music.storeservice.model.TrackItem} objects
     */
    public Pager<List<TrackItem>> getTracks(final BrowseItemRequest request) {
        Validate.notNull(request, "request can't be null");

        // Each call builds a new iterator, so paging state is never shared between pagers returned
        // by this class.
        return Pager.create(new BrowsePagerIterator<TrackItem>(browseService, marketplace, musicTerritory, request, DataType.TRACK))
                .replay()
                .build();
    }

    /**
     * Method to fetch albums.
     * @param request - criteria for fetching albums
     * @return A Pager for fetching {@link com.amazon.music.storeservice.model.AlbumItem} objects
     */
    public Pager<List<AlbumItem>> getAlbums(final BrowseItemRequest request) {
        Validate.notNull(request, "request can't be null");

        return Pager.create(new BrowsePagerIterator<AlbumItem>(browseService, marketplace, musicTerritory, request, DataType.ALBUM))
                .replay()
                .build();
    }

    /**
     * Method to fetch playlists.
     * @param request - criteria for fetching playlists
     * @return A Pager for fetching {@link com.amazon.music.storeservice.model.PlaylistItem} objects
     */
    public Pager<List<PlaylistItem>> getPlaylists(final BrowseItemRequest request) {
        Validate.notNull(request, "request can't be null");

        return Pager.create(new BrowsePagerIterator<PlaylistItem>(browseService, marketplace, musicTerritory, request, DataType.PLAYLIST))
                .replay()
                .build();
    }
}
