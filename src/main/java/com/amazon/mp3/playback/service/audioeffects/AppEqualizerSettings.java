/*
 * Holds one equalizer curve as a list of band index/level pairs plus a preset number, and converts
 * it to and from a single text form. The string constructor reverses getStorageString, so a value
 * written and read back keeps its preset and bands. For example, preset 1 with band 0 at -300 and
 * band 1 at 150 becomes "1;0:-300,1:150". getBandValueString leaves out both the preset and the
 * indices.
 */
package com.amazon.mp3.playback.service.audioeffects;

import java.util.ArrayList;
import java.util.List;

/**
 * Equalizer settings kept by the app. Stored as "preset;band:level,band:level,...".
 */
public class AppEqualizerSettings implements AudioEffectsInterface.EqualizerSettings {

    private static final String PRESET_SEPARATOR = ";";
    private static final String BAND_SEPARATOR = ",";
    private static final String LEVEL_SEPARATOR = ":";

    /** One band of the equalizer and its level. */
    public static class Band {
        private final short mIndex;
        private final short mLevel;

        Band(final short index, final short level) {
            mIndex = index;
            mLevel = level;
        }

        public short getIndex() {
            return mIndex;
        }

        public short getLevel() {
            return mLevel;
        }
    }

    private final List<Band> mBands;
    private int mCurrPreset;

    public static Band createBand(final short index, final short level) {
        return new Band(index, level);
    }

    public AppEqualizerSettings(final List<Band> bands, final int currPreset) {
        // The list is copied, so later changes to the caller's list don't reach these settings.
        mBands = new ArrayList<>(bands);
        mCurrPreset = currPreset;
    }

    /**
     * Reads a string of {@link #getStorageString()}; an empty or unreadable string gives preset 0
     * and no bands.
     */
    public AppEqualizerSettings(final String storageString) {
        mBands = new ArrayList<>();
        if (storageString == null || storageString.isEmpty()) {
            return;
        }
        try {
            // The limit -1 keeps a trailing empty part. So "2;" splits into "2" and "", which is
            // read as preset 2 with no bands.
            final String[] parts = storageString.split(PRESET_SEPARATOR, -1);
            mCurrPreset = Integer.parseInt(parts[0]);
            if (parts.length > 1 && !parts[1].isEmpty()) {
                for (final String band : parts[1].split(BAND_SEPARATOR)) {
                    final String[] values = band.split(LEVEL_SEPARATOR);
                    mBands.add(new Band(Short.parseShort(values[0]), Short.parseShort(values[1])));
                }
            }
        } catch (final RuntimeException e) {
            // Any bad part throws and resets the whole value, so a half-read curve is never kept.
            // Examples are a missing level, as in "0;1", or a number outside the short range.
            mBands.clear();
            mCurrPreset = 0;
        }
    }

    public List<Band> getBands() {
        return mBands;
    }

    @Override
    public int getCurrPreset() {
        return mCurrPreset;
    }

    @Override
    public void setCurrPreset(final int preset) {
        mCurrPreset = preset;
    }

    @Override
    public String getStorageString() {
        final StringBuilder builder = new StringBuilder().append(mCurrPreset).append(PRESET_SEPARATOR);
        for (int i = 0; i < mBands.size(); i++) {
            if (i > 0) {
                builder.append(BAND_SEPARATOR);
            }
            builder.append(mBands.get(i).getIndex()).append(LEVEL_SEPARATOR).append(mBands.get(i).getLevel());
        }
        return builder.toString();
    }

    @Override
    public String getBandValueString() {
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mBands.size(); i++) {
            if (i > 0) {
                builder.append(BAND_SEPARATOR);
            }
            // Indices are left out, so two curves with equal levels in the same band order give
            // the same string even when their presets differ.
            builder.append(mBands.get(i).getLevel());
        }
        return builder.toString();
    }
}
