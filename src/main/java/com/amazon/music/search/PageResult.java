package com.amazon.music.search;

import java.util.List;

/**
 * One page of result items, with the total hit count of the search and the token of the next page
 * (null when there is none).
 */
public final class PageResult<TResultItem extends ResultItem> {
    private final List<TResultItem> mPage;
    private final long mTotalResultCount;
    private final String mPageToken;

    PageResult(final List<TResultItem> page, final long totalResultCount) {
        this(page, totalResultCount, null);
    }

    PageResult(final List<TResultItem> page, final long totalResultCount, final String pageToken) {
        mPage = page;
        mTotalResultCount = totalResultCount;
        mPageToken = pageToken;
    }

    public List<TResultItem> getPage() {
        return mPage;
    }

    public long getTotalResultCount() {
        return mTotalResultCount;
    }

    public String getPageToken() {
        return mPageToken;
    }
}
