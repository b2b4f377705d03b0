/*
 * Wraps a given type string as a HapticsType and returns it unchanged from getType.
 */
package com.amazon.podcast.haptics;

import androidx.annotation.NonNull;

import com.amazon.music.platform.providers.HapticsType;

public class PodcastHapticsTypeImpl implements HapticsType {
    private final String type;

    public PodcastHapticsTypeImpl(String type) {
        this.type = type;
    }

    @NonNull
    public String getType() {
        return type;
    }
}
