package com.amazon.mp3.playback.view.multiminiplayer;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicxp.types.ActiveDevicePlayback;
import com.amazon.music.ui.model.castingtile.CastingTileModel;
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

    private final CastingTileModel castingTileModel;
    private final boolean isCastable;
    private final boolean isActive;
    private final boolean isPlaying;

    public ActiveDeviceMetadata(@Nullable final String viewId, @NonNull final ActiveDevicePlayback activeDevicePlayback) {
        this(viewId, activeDevicePlayback, null, false, false, false);
    }

    /**
     * @param castingTileModel the casting tile of the device, when it can be cast to
     * @param isCastable whether the app can cast to the device
     * @param isActive whether the device is the one the customer's queue plays on
     * @param isPlaying whether the device is playing
     */
    public ActiveDeviceMetadata(@Nullable final String viewId, @NonNull final ActiveDevicePlayback activeDevicePlayback,
                                @Nullable final CastingTileModel castingTileModel, final boolean isCastable,
                                final boolean isActive, final boolean isPlaying) {
        this.viewId = viewId;
        this.activeDevicePlayback = activeDevicePlayback;
        this.uri = new Uri.Builder().scheme("device").authority(activeDevicePlayback.getDeviceId()).build();
        this.castingTileModel = castingTileModel;
        this.isCastable = isCastable;
        this.isActive = isActive;
        this.isPlaying = isPlaying;
    }

    @Nullable
    public CastingTileModel getCastingTileModel() {
        return castingTileModel;
    }

    public boolean isCastable() {
        return isCastable;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isPlaying() {
        return isPlaying;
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
