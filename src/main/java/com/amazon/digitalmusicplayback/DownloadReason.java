package com.amazon.digitalmusicplayback;

/**
 * Why a download was queued.
 */
public enum DownloadReason {
    USERINITIATED,
    AUTOMATICDOWNLOAD,
    NEWDRMDOWNLOAD,
}
