/*
 * Supplies playlist pages from the store browse service, fixing the data type to PLAYLIST and
 * keeping the caller's rank and refinement id.
 */
package com.amazon.mp3.prime.browse.pager;

import android.content.Context;

import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.music.pager.Pager;
import com.amazon.music.storeservice.model.PlaylistItem;

import java.util.List;

/**
 * Creates paging for browse playlist requests from store service
 */
public class BrowsePlaylistPagerProvider extends AbstractPagerProvider<PlaylistItem> {
    public BrowsePlaylistPagerProvider(PaginatedRankType rankType, String refinementID) {
        super(rankType, PaginatedDataType.PLAYLIST, refinementID);
    }

    @Override
    public Pager<List<PlaylistItem>> createPager(Context context) {
        // Throws from convertToRankType unless the rank is one of the four it maps.
        return BrowseFactory.createRxBrowse(context).getPlaylists(createRequest(context));
    }
}
