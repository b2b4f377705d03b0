package com.amazon.digitalmusicplayback;

/**
 * Queue priority of a download: what the user asked for first, then backfill.
 */
public enum DownloadPriority {
    USERINITIATED,
    BACKFILL,
}
