/*
 * Album deeplink target that passes a collection ASIN, a track ASIN, an action, a referrer and a
 * tag to its parent, and may also carry a view type.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.parser.Action;

public class AlbumDestination extends AsinActionDestination {

    /**
     * Null unless the six-argument constructor supplied it.
     */
    private String mViewType;

    public AlbumDestination(String collectionAsin, String trackAsin, Action action, String ref, String tag) {
        super(collectionAsin, trackAsin, action, ref, tag);
    }

    public AlbumDestination(String collectionAsin, String trackAsin, Action action, String ref, String tag, String viewType) {
        super(collectionAsin, trackAsin, action, ref, tag);
        mViewType = viewType;
    }

    public String getViewType() {
        return mViewType;
    }
}
