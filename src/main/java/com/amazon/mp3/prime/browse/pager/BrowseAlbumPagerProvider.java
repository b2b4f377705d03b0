/*
 * Supplies album pages from the store browse service, fixing the data type to ALBUM and keeping
 * the caller's rank and refinement id.
 */
package com.amazon.mp3.prime.browse.pager;

import android.content.Context;

import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.music.pager.Pager;
import com.amazon.music.storeservice.model.AlbumItem;

import java.util.List;

/**
 * Creates paging for browse albums requests from store service
 */
public class BrowseAlbumPagerProvider extends AbstractPagerProvider<AlbumItem> {

    public BrowseAlbumPagerProvider(PaginatedRankType rankType, String refinementID) {
        super(rankType, PaginatedDataType.ALBUM, refinementID);
    }

    @Override
    public Pager<List<AlbumItem>> createPager(Context context) {
        // Throws from convertToRankType unless the rank is one of the four it maps.
        return BrowseFactory.createRxBrowse(context).getAlbums(createRequest(context));
    }
}
