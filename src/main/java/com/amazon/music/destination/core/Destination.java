package com.amazon.music.destination.core;

/**
 * Destination Objects represent the state at the end of a deep link flow
 * Therefore, they should be used for where to navigate to, not how (no presentational concerns)
 */
public class Destination {

    private final String ref;
    private final String tag;
    private final boolean isChildInappropriate;

    // Navigation is assumed to be successful unless marked otherwise
    private boolean success = true;

    /**
     * This form leaves isChildInappropriate false; use the three-argument constructor to flag a
     * destination.
     */
    public Destination(final String ref, final String tag) {
        this.ref = ref;
        this.tag = tag;
        this.isChildInappropriate = false;
    }

    public Destination(final String ref, final String tag, final boolean isChildInappropriate) {
        this.ref = ref;
        this.tag = tag;
        this.isChildInappropriate = isChildInappropriate;
    }

    public String getRef() {
        return ref;
    }

    public String getTag() {
        return tag;
    }

    /**
     * success is the only mutable field. It starts true and changes only through this setter.
     */
    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public boolean isChildInappropriate() {
        return isChildInappropriate;
    }
}
