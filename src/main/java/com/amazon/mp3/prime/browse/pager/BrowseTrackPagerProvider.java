/*
 * Supplies track pages from the store browse service, fixing the data type to TRACK and keeping
 * the caller's rank and refinement id.
 */
package com.amazon.mp3.prime.browse.pager;

import android.content.Context;

import com.amazon.mp3.prime.browse.BrowseFactory;
import com.amazon.music.pager.Pager;
import com.amazon.music.storeservice.model.TrackItem;

import java.util.List;

/**
 * Creates paging for browse tracks requests from store service
 */
public class BrowseTrackPagerProvider extends AbstractPagerProvider<TrackItem> {
    public BrowseTrackPagerProvider(PaginatedRankType rankType, String refinementID) {
        super(rankType, PaginatedDataType.TRACK, refinementID);
    }

    @Override
    public Pager<List<TrackItem>> createPager(Context context) {
        // Throws from convertToRankType unless the rank is one of the four it maps.
        return BrowseFactory.createRxBrowse(context).getTracks(createRequest(context));
    }
}
