package com.amazon.mp3.playback.service.audioeffects;

/**
 * The app's bass setting: one level, stored as its decimal string.
 */
public class AppBassSettings implements AudioEffectsInterface.FrequencySettings {

    private final int mLevel;

    public AppBassSettings(final int level) {
        mLevel = level;
    }

    /** Reads a string of {@link #getStorageString()}; an unreadable string gives level 0. */
    public AppBassSettings(final String storageString) {
        int level = 0;
        try {
            level = Integer.parseInt(storageString);
        } catch (final NumberFormatException e) {
            // level stays 0
        }
        mLevel = level;
    }

    @Override
    public int getLevel() {
        return mLevel;
    }

    @Override
    public String getStorageString() {
        return String.valueOf(mLevel);
    }
}
