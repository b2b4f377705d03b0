/*
 * Video destination built on the ASIN-plus-action base; it never sets a collection ASIN and always
 * passes true for the parent's encrypted flag. An optional group-view ASIN fills the track ASIN
 * slot.
 */
package com.amazon.music.destination;

import com.amazon.music.destination.parser.Action;

public class VideoDestination extends AsinActionDestination {

    /**
     * Boxed: the first two constructors set false, but the third stores its argument, which may be
     * null.
     */
    private Boolean isVideoStoryDeeplink;

    public VideoDestination(Action action, final String referrer, final String tag) {
        super(null, null, action, referrer, tag, true);
        this.isVideoStoryDeeplink = false;
    }

    public VideoDestination(String deepLinkGroupViewAsin, Action action, final String referrer, final String tag) {
        super(null, deepLinkGroupViewAsin, action, referrer, tag, true);
        this.isVideoStoryDeeplink = false;
    }

    public VideoDestination(Boolean isVideoStoryDeeplink, String deepLinkGroupViewAsin, Action action, final String referrer, final String tag) {
        super(null, deepLinkGroupViewAsin, action, referrer, tag, true);
        this.isVideoStoryDeeplink = isVideoStoryDeeplink;
    }

    public Boolean isVideoStoryDeeplink() {
        return isVideoStoryDeeplink;
    }
}
