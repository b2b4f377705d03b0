package com.amazon.mp3.web;

/**
 * A basic WebEvent implementation.
 */
public class BasicWebEvent implements WebEvent {
    private String mId;

    /**
     * Stores the ID as given; null is not rejected.
     */
    public BasicWebEvent(final String id) {
        mId = id;
    }

    /**
     * @return The ID of this event.
     */
    @Override
    public String id() {
        return mId;
    }
}
