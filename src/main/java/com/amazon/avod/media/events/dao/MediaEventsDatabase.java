package com.amazon.avod.media.events.dao;

import android.os.Environment;

/**
 * The media events store's database: tells whether the disk holding it has room for more events.
 */
public class MediaEventsDatabase {
    /** Space the data partition must keep free for events to be stored. */
    private static final long MIN_FREE_BYTES = 50L * 1024 * 1024;

    private static final MediaEventsDatabase INSTANCE = new MediaEventsDatabase();

    public static MediaEventsDatabase getInstance() {
        return INSTANCE;
    }

    public boolean hasSufficientDiskSpace() {
        return Environment.getDataDirectory().getUsableSpace() >= MIN_FREE_BYTES;
    }
}
