package com.amazon.music.search;

import androidx.annotation.Nullable;

import com.amazon.music.platform.model.Art;
import com.amazon.music.platform.model.ArtURL;
import com.amazon.tenzing.textsearch.v1_1.Hit;

import java.util.Date;
import java.util.Map;

/** Live Event for a search result. */
public final class LiveEvent implements ResultItem {

    /** Default fields to be fetched using the search API. */
    public static final String[] DEFAULT_FIELDS = {
        "id",
        "startDate",
        "title",
    };

    private final com.amazon.music.platform.model.LiveEvent mLiveEvent;
    private final Map<String, String> mContentInfo;
    private final String mBlockRef;

    /** Construct LiveEvent from hit and content info. */
    LiveEvent(Hit hit, Map<String, String> contentInfo) {
        // The hit document must be a platform LiveEvent; any other document type throws
        // ClassCastException here.
        mLiveEvent = (com.amazon.music.platform.model.LiveEvent) hit.getDocument();
        // Stored and returned as given; no copy is made.
        mContentInfo = contentInfo;
        mBlockRef = hit.getBlockRef();
    }

    /** Returns the identifier of the live event. */
    public String getId() {
        return mLiveEvent.getId();
    }

    /** Returns the start date of the live event. */
    public Date getStartDate() {
        return mLiveEvent.getStartDate();
    }

    /** Returns the title of the live event. */
    public String getTitle() {
        return mLiveEvent.getTitle();
    }

    /** Returns the image URL of the live event, or null if it has none. */
    @Nullable
    public String getImage() {
        // Only ArtURL art yields a URL. Any other Art subtype, or no art at all, returns null.
        Art art = mLiveEvent.getArtOriginal();
        if (art instanceof ArtURL) {
            return ((ArtURL) art).getArtUrl();
        }

        return null;
    }

    @Override
    public Map<String, String> getContentInfo() {
        return mContentInfo;
    }

    @Override
    public String getBlockRef() {
        return mBlockRef;
    }
}
