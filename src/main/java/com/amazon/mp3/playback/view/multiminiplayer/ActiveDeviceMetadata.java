package com.amazon.mp3.playback.view.multiminiplayer;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicxp.types.ActiveDevicePlayback;
import com.amazon.music.views.library.metadata.ContentMetadata;

import java.util.List;
import java.util.Objects;

/**
 * Metadata of a tile that stands for another device playing the customer's queue; its URI names
 * the device.
 */
public class ActiveDeviceMetadata implements ContentMetadata {

    private final ActiveDevicePlayback activeDevicePlayback;
    private final String viewId;
    private final Uri uri;

    public ActiveDeviceMetadata(@Nullable final String viewId, @NonNull final ActiveDevicePlayback activeDevicePlayback) {
        this.viewId = viewId;
        this.activeDevicePlayback = activeDevicePlayback;
        this.uri = new Uri.Builder().scheme("device").authority(activeDevicePlayback.getDeviceId()).build();
    }

    @NonNull
    public ActiveDevicePlayback getActiveDevicePlayback() {
        return activeDevicePlayback;
    }

    @Nullable
    @Override
    public String getViewId() {
        return viewId;
    }

    @NonNull
    @Override
    public Uri getUri() {
        return uri;
    }

    @Nullable
    @Override
    public List<String> getTags() {
        return null;
    }

    @Override
    public boolean areEqual(@Nullable final Object o) {
        return o instanceof ActiveDeviceMetadata
                && uri.equals(((ActiveDeviceMetadata) o).uri)
                && Objects.equals(viewId, ((ActiveDeviceMetadata) o).viewId);
    }
}
