package com.amazon.avod.userdownload;

import com.google.common.collect.ImmutableSet;

/**
 * Where a user's download of a title stands.
 */
public enum UserDownloadState {
    QUEUEING,
    QUEUED,
    PAUSED,
    WAITING,
    DOWNLOADING,
    DOWNLOADED,
    ERROR,
    DELETE_REQUESTED,
    DELETING,
    DELETED;

    /** The download still has work to do before it can be played in full. */
    public static final ImmutableSet<UserDownloadState> WORK_NEEDED_STATES =
            ImmutableSet.of(QUEUEING, QUEUED, PAUSED, WAITING, DOWNLOADING);

    /** The download's files are all on the device. */
    public static final ImmutableSet<UserDownloadState> COMPLETE_STATES = ImmutableSet.of(DOWNLOADED);
}
