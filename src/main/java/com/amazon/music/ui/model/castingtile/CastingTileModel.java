/*
 * Immutable tile model for one casting target, created in two steps. The builder takes the uuid,
 * target id and title up front, its optional with-methods fill in device type, category, image URL
 * and playing state, and build passes every value to the private constructor. The constructor
 * wraps each value in an Optional, so code that reads the public final fields checks for presence
 * instead of null.
 */
package com.amazon.music.ui.model.castingtile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.model.Block;
import com.amazon.music.optional.Optional;

public class CastingTileModel extends Block {

    public final Optional<String> targetId;
    public final Optional<String> deviceTypeId;
    public final Optional<String> title;
    public final Optional<Boolean> isPlaying;
    public final Optional<String> category;
    public final Optional<String> imageUrl;

    /**
     * Private, so instances come only from the builder. Target id and title, which the builder
     * requires, go through Optional.of, while the four optional values go through ofNullable.
     */
    private CastingTileModel(String uuid, String targetId,
                             String deviceTypeId, String title, String category, String imageUrl, Boolean isPlaying) {
        super(uuid);
        this.targetId = Optional.of(targetId);
        this.deviceTypeId = Optional.ofNullable(deviceTypeId);
        this.title = Optional.of(title);
        this.isPlaying = Optional.ofNullable(isPlaying);
        this.category = Optional.ofNullable(category);
        this.imageUrl = Optional.ofNullable(imageUrl);
    }

    @NonNull
    public static final CastingTileBuilder builder(@NonNull final String uuid,
                                                   @NonNull final String targetId,
                                                   @NonNull final String title) {
        return new CastingTileBuilder(uuid, targetId, title);
    }

    /**
     * A mutable builder with no synchronization. Each with-method overwrites its field and returns
     * the same builder, so calls chain and the last call for a field wins. Calling build more than
     * once gives separate models, each holding the values set so far.
     */
    public static final class CastingTileBuilder {
        private final String uuid;
        private final String targetId;
        private final String title;
        private String deviceTypeId;
        private String category;
        private String imageUrl;
        private Boolean isPlaying;

        private CastingTileBuilder(@NonNull final String uuid, @NonNull final String targetId,
                                   @NonNull final String title) {
            this.uuid = uuid;
            this.targetId = targetId;
            this.title = title;
        }

        @NonNull
        public CastingTileBuilder withDeviceTypeId(@Nullable final String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
            return this;
        }

        @NonNull
        public CastingTileBuilder withIsPlaying(boolean isPlaying) {
            this.isPlaying = isPlaying;
            return this;
        }

        @NonNull
        public CastingTileBuilder withCategory(@Nullable final String category) {
            this.category = category;
            return this;
        }

        @NonNull
        public CastingTileBuilder withImageUrl(@Nullable final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        @NonNull
        public CastingTileModel build() {
            return new CastingTileModel(uuid, targetId, deviceTypeId, title, category, imageUrl, isPlaying);
        }
    }
}
