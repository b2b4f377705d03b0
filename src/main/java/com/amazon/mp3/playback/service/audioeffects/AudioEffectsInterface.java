package com.amazon.mp3.playback.service.audioeffects;

/**
 * The audio effects of a player: an equalizer and bass and treble controls, each of which may be
 * missing (null) or not yet initialized. Levels are in millibels.
 */
public interface AudioEffectsInterface {

    EqualizerEffectsInterface getEqualizerEffects();

    BassEffectsInterface getBassEffects();

    TrebleEffectsInterface getTrebleEffects();

    /** Band levels of the equalizer and the preset they belong to, storable as a string. */
    interface EqualizerSettings {
        int getCurrPreset();

        void setCurrPreset(int preset);

        /** The preset and every band, as read back by AppEqualizerSettings(String). */
        String getStorageString();

        /** The band levels only, so two settings with the same curve compare equal. */
        String getBandValueString();
    }

    /** A single gain setting (bass or treble), storable as a string. */
    interface FrequencySettings {
        int getLevel();

        String getStorageString();
    }

    interface EqualizerEffectsInterface {
        boolean isEqualizerInitialized();

        void setEqualizerEnabled(boolean enabled);

        short getBandCount();

        /** Center frequency of a band in milliHertz. */
        int getCenterFreq(short band);

        short getBandLevel(short band);

        void setBandLevel(short band, short level);

        /** Lowest and highest band level. */
        int[] getBandLevelRange();

        String[] getPresets();

        void usePreset(int preset);

        void useDefaultPreset();

        int getDefaultFlatPresetIndex();

        /** Index of the user's own curve among the presets. */
        int getUserPresetIndex();

        EqualizerSettings getEqualizerProperties();

        void setEqualizerSettings(EqualizerSettings settings);

        /** The current settings once a band has been set to a level. */
        EqualizerSettings getUpdateEqualizerProperties(int band, int level);
    }

    interface BassEffectsInterface {
        boolean isBassInitialized();

        void setBassEnabled(boolean enabled);

        int getBassLevel();

        void setBassLevel(int level);

        int getBassMaxLevel();

        FrequencySettings getBassProperties();

        void setBassSettings(FrequencySettings settings);
    }

    interface TrebleEffectsInterface {
        boolean isTrebleInitialized();

        void setTrebleEnabled(boolean enabled);

        int getTrebleLevel();

        void setTrebleLevel(int level);

        int getTrebleMaxLevel();

        FrequencySettings getTrebleProperties();

        void setTrebleSettings(FrequencySettings settings);
    }
}
