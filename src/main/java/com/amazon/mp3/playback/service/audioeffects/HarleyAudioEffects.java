/*
 * Serves the equalizer, bass and treble of the local player by looking up its audio effects
 * control anew on every call. Until the player has such a control, nothing is applied and the
 * getters return neutral values. EqualizerEffects keeps only the chosen preset number and reads
 * and writes band gains straight through. GainEffects serves bass or treble, chosen by a flag set
 * at construction. Curves leave and enter as AppEqualizerSettings, and levels as AppBassSettings
 * or AppTrebleSettings, all built from the live gains.
 */
package com.amazon.mp3.playback.service.audioeffects;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.audioeffects.AudioEffectsControl;
import com.amazon.music.media.playback.audioeffects.EqualizerBandControl;
import com.amazon.music.media.playback.audioeffects.GainControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The audio effects of the local (Harley) player, read through its AudioEffectsControl each time,
 * since the player fills in its controls once its engine has started. Two presets: a flat curve
 * and the user's own curve.
 */
public class HarleyAudioEffects implements AudioEffectsInterface {

    /**
     * Preset indices are positions in this array, so the two constants below must stay in step
     * with its order.
     */
    private static final String[] PRESETS = {"Flat", "Custom"};
    private static final int FLAT_PRESET_INDEX = 0;
    private static final int USER_PRESET_INDEX = 1;

    private final EqualizerEffects mEqualizerEffects = new EqualizerEffects();
    private final GainEffects mBassEffects = new GainEffects(true);
    private final GainEffects mTrebleEffects = new GainEffects(false);

    @Override
    public EqualizerEffectsInterface getEqualizerEffects() {
        return mEqualizerEffects;
    }

    @Override
    public BassEffectsInterface getBassEffects() {
        return mBassEffects;
    }

    @Override
    public TrebleEffectsInterface getTrebleEffects() {
        return mTrebleEffects;
    }

    /**
     * A runtime failure anywhere in the lookup chain, such as a null link in it, becomes null.
     * Both callers, getBands and getGain, treat null as no effects being present.
     */
    private static AudioEffectsControl getControl() {
        try {
            return Playback.getInstance().getPlaybackConfig()
                    .getLocalPlayer(ChildUserUtil.INSTANCE
                            .getMusicRequestIdentityContextToken(AmazonApplication.getContext()))
                    .getAudioEffectsController();
        } catch (final RuntimeException e) {
            return null;
        }
    }

    /**
     * Gives an empty list when there is no control, so the band methods can check an index against
     * the list size instead of testing for null.
     */
    private static List<EqualizerBandControl> getBands() {
        final AudioEffectsControl control = getControl();
        return control == null ? Collections.<EqualizerBandControl>emptyList()
                : control.getEqualizerBandControllerList();
    }

    private static class EqualizerEffects implements EqualizerEffectsInterface {

        /**
         * This is the only state the equalizer keeps. It starts at the flat preset and is not
         * checked against the band gains, which setBandLevel changes without touching it.
         */
        private int mCurrPreset = FLAT_PRESET_INDEX;

        @Override
        public boolean isEqualizerInitialized() {
            return !getBands().isEmpty();
        }

        @Override
        public void setEqualizerEnabled(final boolean enabled) {
            // Disabling flattens every band and selects the flat preset. Enabling changes nothing,
            // so a curve flattened this way comes back only if the caller applies it again.
            if (!enabled) {
                useDefaultPreset();
            }
        }

        @Override
        public short getBandCount() {
            return (short) getBands().size();
        }

        @Override
        public int getCenterFreq(final short band) {
            final List<EqualizerBandControl> bands = getBands();
            // The Hz value from the control is multiplied by 1000 to give milliHertz, so 60 Hz
            // becomes 60000. A band index at or past the band count gives 0.
            return band < bands.size() ? bands.get(band).getFrequencyHz() * 1000 : 0;
        }

        @Override
        public short getBandLevel(final short band) {
            final List<EqualizerBandControl> bands = getBands();
            return band < bands.size() ? (short) bands.get(band).getGainMillibels() : 0;
        }

        @Override
        public void setBandLevel(final short band, final short level) {
            final List<EqualizerBandControl> bands = getBands();
            // An index past the band count is ignored instead of throwing. This lets a stored
            // curve with more bands than the player be applied in part through
            // setEqualizerSettings.
            if (band < bands.size()) {
                bands.get(band).setGainMillibels(level);
            }
        }

        @Override
        public int[] getBandLevelRange() {
            final List<EqualizerBandControl> bands = getBands();
            if (bands.isEmpty()) {
                return new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE};
            }
            // The range of band 0 stands for all bands, so this assumes every band shares it.
            return new int[] {bands.get(0).getMinGainMillibels(), bands.get(0).getMaxGainMillibels()};
        }

        @Override
        public String[] getPresets() {
            return PRESETS.clone();
        }

        /** The user preset has no curve of its own here; its caller applies the stored one. */
        @Override
        public void usePreset(final int preset) {
            mCurrPreset = preset;
            if (preset == FLAT_PRESET_INDEX) {
                // Flat means every band at gain 0. With no bands, only the preset number changes.
                for (final EqualizerBandControl band : getBands()) {
                    band.setGainMillibels(0);
                }
            }
        }

        @Override
        public void useDefaultPreset() {
            usePreset(FLAT_PRESET_INDEX);
        }

        @Override
        public int getDefaultFlatPresetIndex() {
            return FLAT_PRESET_INDEX;
        }

        @Override
        public int getUserPresetIndex() {
            return USER_PRESET_INDEX;
        }

        @Override
        public EqualizerSettings getEqualizerProperties() {
            final List<EqualizerBandControl> bands = getBands();
            final List<AppEqualizerSettings.Band> levels = new ArrayList<>();
            // Each band is stored with its position in the list as its index, so settings read
            // back through setEqualizerSettings go to the same positions.
            for (short i = 0; i < bands.size(); i++) {
                levels.add(AppEqualizerSettings.createBand(i, (short) bands.get(i).getGainMillibels()));
            }
            return new AppEqualizerSettings(levels, mCurrPreset);
        }

        @Override
        public void setEqualizerSettings(final EqualizerSettings settings) {
            if (settings == null) {
                return;
            }
            mCurrPreset = settings.getCurrPreset();
            // Any other EqualizerSettings type is read again through its storage string, which
            // carries the preset and the bands. An AppEqualizerSettings is used as it is.
            final AppEqualizerSettings stored = settings instanceof AppEqualizerSettings
                    ? (AppEqualizerSettings) settings
                    : new AppEqualizerSettings(settings.getStorageString());
            for (final AppEqualizerSettings.Band band : stored.getBands()) {
                setBandLevel(band.getIndex(), band.getLevel());
            }
        }

        /** The bands have already been set by the caller; this reads the resulting curve. */
        @Override
        public EqualizerSettings getUpdateEqualizerProperties(final int band, final int level) {
            // band and level are not used. The result is the live curve marked with the user
            // preset, so changing a band moves the equalizer off the flat preset.
            final EqualizerSettings settings = getEqualizerProperties();
            settings.setCurrPreset(USER_PRESET_INDEX);
            return settings;
        }
    }

    /** Bass or treble: one gain, whose level is its gain in millibels. */
    private static class GainEffects implements BassEffectsInterface, TrebleEffectsInterface {

        /**
         * True selects the bass control and false the treble control. The same methods serve both.
         */
        private final boolean mBass;

        GainEffects(final boolean bass) {
            mBass = bass;
        }

        private GainControl getGain() {
            final AudioEffectsControl control = getControl();
            if (control == null) {
                return null;
            }
            return mBass ? control.getBassController() : control.getTrebleController();
        }

        private boolean isInitialized() {
            return getGain() != null;
        }

        private void setEnabled(final boolean enabled) {
            if (!enabled) {
                // Disabling sets the gain to 0 and enabling leaves it alone, so the caller has to
                // restore the level itself.
                setLevel(0);
            }
        }

        private int getLevel() {
            final GainControl gain = getGain();
            return gain == null ? 0 : gain.getGainMillibels();
        }

        private void setLevel(final int level) {
            final GainControl gain = getGain();
            if (gain != null) {
                // The level is clamped into the control's range. With a range of -1500 to 1500,
                // 2000 is set as 1500 and -2000 as -1500.
                gain.setGainMillibels(Math.max(gain.getMinGainMillibels(),
                        Math.min(level, gain.getMaxGainMillibels())));
            }
        }

        private int getMaxLevel() {
            final GainControl gain = getGain();
            return gain == null ? 1 : gain.getMaxGainMillibels();
        }

        @Override
        public boolean isBassInitialized() {
            return isInitialized();
        }

        @Override
        public void setBassEnabled(final boolean enabled) {
            setEnabled(enabled);
        }

        @Override
        public int getBassLevel() {
            return getLevel();
        }

        @Override
        public void setBassLevel(final int level) {
            setLevel(level);
        }

        @Override
        public int getBassMaxLevel() {
            return getMaxLevel();
        }

        @Override
        public FrequencySettings getBassProperties() {
            return new AppBassSettings(getLevel());
        }

        @Override
        public void setBassSettings(final FrequencySettings settings) {
            // The stored level goes through the same clamping as setBassLevel, so a level outside
            // the current range is cut to its nearest end.
            setLevel(settings.getLevel());
        }

        @Override
        public boolean isTrebleInitialized() {
            return isInitialized();
        }

        @Override
        public void setTrebleEnabled(final boolean enabled) {
            setEnabled(enabled);
        }

        @Override
        public int getTrebleLevel() {
            return getLevel();
        }

        @Override
        public void setTrebleLevel(final int level) {
            setLevel(level);
        }

        @Override
        public int getTrebleMaxLevel() {
            return getMaxLevel();
        }

        @Override
        public FrequencySettings getTrebleProperties() {
            return new AppTrebleSettings(getLevel());
        }

        @Override
        public void setTrebleSettings(final FrequencySettings settings) {
            setLevel(settings.getLevel());
        }
    }
}
