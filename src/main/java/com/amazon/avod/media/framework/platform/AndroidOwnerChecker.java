package com.amazon.avod.media.framework.platform;

import android.os.Process;

/**
 * Tells whether the app runs for the device's owner (the first user) rather than another user.
 */
public class AndroidOwnerChecker {
    /** Android gives each user its own range of uids of this size. */
    private static final int PER_USER_RANGE = 100000;

    public boolean isOwner() {
        return Process.myUid() / PER_USER_RANGE == 0;
    }
}
