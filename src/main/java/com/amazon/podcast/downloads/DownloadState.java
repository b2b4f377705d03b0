/*
 * Lists the four states a download operation can take, each paired with the string held in value.
 * lookup maps a string back to its constant by exact, case-sensitive match.
 */
package com.amazon.podcast.downloads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Download operation's state
 */
public enum DownloadState {
    QUEUED("QUEUED"),
    IN_PROGRESS("IN_PROGRESS"),
    DOWNLOADED("DOWNLOADED"),
    ERROR("ERROR");

    private String value;

    DownloadState(@NonNull String value) {
        this.value = value;
    }

    @Nullable
    public static DownloadState lookup(String value) {
        for (DownloadState item : values()) {
            // item.value is never null here, so a null argument simply fails every comparison, and
            // lookup returns null for it as it does for an unknown string.
            if (item.value.equals(value)) {
                return item;
            }
        }

        return null;
    }

    public String getValue() {
        return this.value;
    }
}
