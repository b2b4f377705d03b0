package com.amazon.music.connect.feed;

/**
 * Something that happened on the activity feed, posted through the FeedViewModel for the host
 * activity to act on. An event is acted on once; the observer marks it processed.
 */
public class FeedEvent {

    public enum Type {
        FRAGMENT_RESUMED,
        FRAGMENT_DESTROYED,
        FOLLOW_ITEM_CLICKED,
        RELEASE_ITEM_CLICKED,
        GENERIC_URL_ITEM_CLICKED
    }

    private final Type type;
    private final String canonicalId;
    private final String secondaryId;
    private boolean processed;

    /**
     * @param canonicalId the followed profile, the released album, or the link's URL
     * @param secondaryId the released track, when there is one
     */
    public FeedEvent(final Type type, final String canonicalId, final String secondaryId) {
        this.type = type;
        this.canonicalId = canonicalId;
        this.secondaryId = secondaryId;
    }

    public Type getType() {
        return type;
    }

    public String getCanonicalId() {
        return canonicalId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public boolean getProcessed() {
        return processed;
    }

    public void setProcessed(final boolean processed) {
        this.processed = processed;
    }
}
