package com.amazon.mp3.prime.browse.pager;

import android.content.Context;

import com.amazon.music.pager.Pager;

import java.util.List;

/**
 * Creates the pager that loads a paginated prime list page by page, and names what it lists and
 * how it is ranked.
 *
 * @param <T> the type of one listed item
 */
public interface PagerProvider<T> {
    Pager<List<T>> createPager(Context context);

    PaginatedRankType getRankType();

    PaginatedDataType getDataType();
}
