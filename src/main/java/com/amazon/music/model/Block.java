package com.amazon.music.model;

/**
 * One item of a list shown by the app, identified by a uuid that stays the same while the item is
 * updated.
 */
public class Block {

    public final String uuid;

    public Block(final String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
