package com.amazon.music.destination;

/**
 * The content a link points at: its kind and id.
 */
public class Target {
    private final TargetType type;
    private final String id;

    public Target(final TargetType type, final String id) {
        this.type = type;
        this.id = id;
    }

    public TargetType getType() {
        return type;
    }

    public String getId() {
        return id;
    }
}
