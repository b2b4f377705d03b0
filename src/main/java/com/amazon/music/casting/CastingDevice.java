/*
 * Describes one cast target as an immutable value: category, target id, device type, name, playing
 * state, playback override and image URL. The constructor is private, so devices come from
 * Builder, which takes category and targetId up front, lets the rest be set by chained
 * with-methods, and copies its current values into a new device on build.
 */
package com.amazon.music.casting;

/**
 * Casting Device
 */
public class CastingDevice {

    private final CastingCategory category;
    private final String targetId;
    private final String deviceTypeId;
    private final String name;
    private final boolean isPlaying;
    private final boolean overridePlayback;
    private final String imageUrl;

    /** Device category. */
    public CastingCategory getCategory() {
        return category;
    }

    /** Device targetId. */
    public String getTargetId() {
        return targetId;
    }

    /** Device deviceTypeId. */
    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    /** Device name. */
    public String getName() {
        return name;
    }

    /** Flag that this device is playing. */
    public boolean isPlaying() {
        return isPlaying;
    }

    /** Device image url. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** Flag that playback should be overridden. */
    public boolean shouldOverridePlayback() {
        return overridePlayback;
    }

    /**
     * No argument is checked; nulls are stored as given.
     */
    private CastingDevice(
            CastingCategory category,
            String targetId,
            String deviceTypeId,
            String name,
            boolean isPlaying,
            boolean overridePlayback,
            String imageUrl) {

        this.category = category;
        this.targetId = targetId;
        this.deviceTypeId = deviceTypeId;
        this.name = name;
        this.isPlaying = isPlaying;
        this.overridePlayback = overridePlayback;
        this.imageUrl = imageUrl;
    }

    /**
     * The name field is left out of the text; a null category throws NullPointerException here
     * because getName is called on it.
     */
    @Override
    public String toString() {
        return "CastingDevice{"
                + "category=" + category.getName()
                + ", targetId=" + targetId
                + ", deviceTypeId=" + deviceTypeId
                + ", isPlaying=" + isPlaying
                + ", overridePlayback=" + overridePlayback
                + ", imageUrl=" + imageUrl
                + '}';
    }

    /** Builder */
    public static class Builder {

        private final CastingCategory category;
        private final String targetId;
        private String deviceTypeId;
        private String name;
        private boolean isPlaying;
        private boolean overridePlayback;
        private String imageUrl;

        /** Constructor. */
        public Builder(CastingCategory category, String targetId) {
            // Playback override defaults to true, so a device built without
            // withOverridePlayback(false) reports shouldOverridePlayback() as true; isPlaying, by
            // contrast, defaults to false.
            overridePlayback = true;
            this.category = category;
            this.targetId = targetId;
        }

        /**
         * Each with-method overwrites its field and returns the same builder, so a later call for
         * the same field wins.
         */
        public Builder withDeviceTypeId(String deviceTypeId) {
            this.deviceTypeId = deviceTypeId;
            return this;
        }

        public Builder withName(String name) {
            this.name = name;
            return this;
        }

        public Builder withIsPlaying(boolean isPlaying) {
            this.isPlaying = isPlaying;
            return this;
        }

        public Builder withOverridePlayback(boolean overridePlayback) {
            this.overridePlayback = overridePlayback;
            return this;
        }

        public Builder withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /** Build. */
        public CastingDevice build() {
            // Build does no validation and leaves the builder usable, so calling it twice gives
            // two separate devices with equal values.
            return new CastingDevice(
                    category,
                    targetId,
                    deviceTypeId,
                    name,
                    isPlaying,
                    overridePlayback,
                    imageUrl);
        }
    }
}
