package com.amazon.mp3.playback.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.playback.service.audioeffects.AppBassSettings;
import com.amazon.mp3.playback.service.audioeffects.AppEqualizerSettings;
import com.amazon.mp3.playback.service.audioeffects.AppTrebleSettings;
import com.amazon.mp3.playback.service.audioeffects.AudioEffectsInterface;
import com.amazon.mp3.playback.service.audioeffects.HarleyAudioEffects;
import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AudioEffectController {

    /**
     * Interface for listening to state changes when user has modified the
     * EQ.
     */
    public interface StateListener { };

    public static class AudioEffectException extends Exception {
        public AudioEffectException(String message) { super(message); }
        public AudioEffectException(String message, Throwable throwable) { super(message, throwable); }
    }

    private interface IdentifierKeys {
        String EQUALIZER_MODIFIED = "equalizer_modified";
        String EQUALIZER_DEFAULT_SETTINGS = "equalizer_default_settings";
    }

    private interface EqValueKeys {
        String EQUALIZER = "equalizer";
        String EQUALIZER_USER_SETTINGS = "equalizer_user_settings";
    }

    private interface PrefKeys {
        //Keys (used for convenience)
        String KEY_PREF_EQ_ENABLE = "setting_pref_key_equalizer_enable";
    }

    private static final String TAG = AudioEffectController.class.getSimpleName();

    //Name of the preference storage for saving effects settings
    private static final String PREFERENCES_NAME = "com.amazon.mp3.playback.service.AudioEffectController";

    //Index of the currently selected equalizer preset
    private int mPresetNum = -1;

    //Map from UI band index of AudioEffectController to the frequency band
    //indices of AudioEffectsInterface.EqualizerEffectsInterface. Useful when the
    //underlying effect has more bands than the UI.
    private HashMap<Short, Set> mBandMap = new HashMap<Short, Set>();

    // These are the frequencies used in the UI
    // 60Hz,230Hz,910Hz,3.6kHz,14kHz
    private final static int[] EQUALIZER_UI_BAND_FREQS = {
            60*1000,
            230*1000,
            910*1000,
            3600*1000,
            14*1000*1000
    };

    //Preference storage for saving effects settings
    private SharedPreferences mEqualizerSharedPreference;
    private SharedPreferences mDefaultSharedPreference;

    //User equalizer presets and bands
    private AudioEffectsInterface.EqualizerSettings mEqUserSettings;

    //Controlled Audio Effects
    private AudioEffectsInterface.EqualizerEffectsInterface equalizerEffects;
    private AudioEffectsInterface.BassEffectsInterface bassEffects;
    private AudioEffectsInterface.TrebleEffectsInterface trebleEffects;

    //Flag to indicate if error while creating effects
    private AtomicBoolean mIsAudioEffectControllerInErrorState = new AtomicBoolean(false);

    //How many bands will be used in UI
    private static int mEqualizerUINumBands;

    //Listeners for those wishing to want to know when equalizer has been modified
    //by user
    private Map<String, StateListener> mListenerMap;

    //Whether an instance has failed to instantiate previously for this app process
    private static boolean sHasFailedToInstantiate = false;

    //Stores the static shared instance of AudioEffectController
    private static volatile AudioEffectController sInstance = null;

    private AudioEffectController(@NonNull Context context) {
        MediaPlayer player = new MediaPlayer();
        int audiosession = player.getAudioSessionId();
        player.release();
        mListenerMap = new HashMap<String, StateListener>();
        // preference
        mDefaultSharedPreference = PreferenceManager.getDefaultSharedPreferences(context);
        mEqualizerSharedPreference = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Must run before initBandMap, which reads equalizerEffects and leaves mBandMap empty when
        // it is null or not initialized.
        createAudioEffectsComponents(audiosession);

        initBandMap();
    }

    /** Based on user toggle modifies audio effects
     * i.e: restores the stored user settings when the equalizer is enabled and supported,
     * otherwise resets the effects to their defaults.
     * */
    public void updateEqualizerSetting() {
        // A missing enable preference counts as off, so effects start at their defaults until the
        // user turns the equalizer on.
        if (!mDefaultSharedPreference.getBoolean(PrefKeys.KEY_PREF_EQ_ENABLE, false)
                || !isAudioEffectsPageSupported()) {
            initDefaultSetting();
        } else {
            restoreUserSettings();
        }
    }

    public void toggleEqualizerSetting(boolean isOn){
        if (isOn) {
            // Turning on reapplies the last remembered selection, which may be the user preset and
            // therefore the custom curve.
            usePreset(mPresetNum);
        } else {
            // Turning off resets the effects but leaves mPresetNum, so the next toggle on restores
            // the previous choice.
            if (equalizerEffects != null) {
                equalizerEffects.useDefaultPreset();
            }
            if (trebleEffects != null) {
                trebleEffects.setTrebleLevel(0);
            }
            if (bassEffects != null) {
                bassEffects.setBassLevel(0);
            }
        }
    }

    private void initDefaultSetting() {
        if(equalizerEffects != null) {
            equalizerEffects.useDefaultPreset();
        }
        if(trebleEffects != null) {
            trebleEffects.setTrebleLevel(0);
        }
        if(bassEffects != null) {
            bassEffects.setBassLevel(0);
        }

        // The saved custom curve is still loaded while effects are at defaults, so choosing the
        // user preset later brings it back.
        if(mEqualizerSharedPreference.contains(EqValueKeys.EQUALIZER_USER_SETTINGS)){
            mEqUserSettings = loadStoredUserEqualizerSettings(mEqualizerSharedPreference);
        } else {
            mEqUserSettings = getDefaultUserEqualizerSettings();
        }

        // After a reset the flat preset is the current selection.
        mPresetNum = equalizerEffects.getDefaultFlatPresetIndex();
    }

    /**
     * This should be called once createAudioEffectsComponents has been called. It creates a map
     * of the UI equalizer bands to whatever the actual number of supported bands is for a
     * specific device.
     */

    private void initBandMap() {
        if(equalizerEffects != null && equalizerEffects.isEqualizerInitialized()) {
            int actualNumBands = equalizerEffects.getBandCount();
            // The UI shows at most 5 bands

            mEqualizerUINumBands = Math.min(actualNumBands, 5);
            // add bands to mBand
            for(short i = 0; i < mEqualizerUINumBands; ++i) {
                mBandMap.put(i, new HashSet());
            }

            // set bands based on frequency closeness
            if ( actualNumBands > mEqualizerUINumBands) {
                // Every device band is assigned to exactly one UI band, the one whose frequency is
                // nearest its center. For example, with ten device bands, a band centered at 31 Hz
                // lands in UI band 0 (60 Hz).
                for (short i = 0; i < actualNumBands; ++i) {
                    //find closest band
                    double minFreq = Double.POSITIVE_INFINITY;
                    double currDiff;
                    // Ties keep the lower UI band because only a strictly smaller distance
                    // replaces bestBand; a device band equally far from two UI frequencies goes to
                    // the first one.
                    short bestBand = 0;
                    for (short j = 0; j < mEqualizerUINumBands; ++j) {
                        // If tried to access equalizer while it was null or not initialized, bail.
                        if (equalizerEffects == null || !equalizerEffects.isEqualizerInitialized()) {
                            return;
                        }

                        // Device center frequencies are compared directly with
                        // EQUALIZER_UI_BAND_FREQS, so both must be in the same unit. The table
                        // holds milliHertz, so 60*1000 means 60 Hz.
                        currDiff = Math.abs((double) equalizerEffects.getCenterFreq(i)
                                - EQUALIZER_UI_BAND_FREQS[j]);
                        if (currDiff < minFreq) {
                            minFreq = currDiff;
                            bestBand = j;
                        }
                    }
                    Set band = mBandMap.get(bestBand);
                    if (band != null) {
                        band.add(i);
                    }
                }
            } else {
                // map each band to the UI band of the same index
                for (short i = 0; i < actualNumBands; ++i) {
                    Set band = mBandMap.get(i);
                    if (band != null) {
                        band.add(i);
                    }
                }
            }
        }
    }

    private void restoreUserSettings() {

        if(mEqualizerSharedPreference.contains(EqValueKeys.EQUALIZER)) {
            AudioEffectsInterface.EqualizerSettings settings =
                    loadStoredEqualizerSettings(mEqualizerSharedPreference);
            // The stored preset number is only adopted when it could be applied; otherwise
            // mPresetNum keeps its earlier value.
            if(equalizerEffects != null && equalizerEffects.isEqualizerInitialized()) {
                equalizerEffects.setEqualizerSettings(settings);
                mPresetNum = settings.getCurrPreset();
            }
        } else {
            initDefaultSetting();
        }

        if(mEqualizerSharedPreference.contains(EqValueKeys.EQUALIZER_USER_SETTINGS)) {
            mEqUserSettings = loadStoredUserEqualizerSettings(mEqualizerSharedPreference);
        } else {
            mEqUserSettings = getDefaultUserEqualizerSettings();
        }

        // Bass and treble are restored only when previously saved; otherwise the effects keep
        // their current levels.
        if (mEqualizerSharedPreference.contains("bass_boost")) {
            AppBassSettings bassSettings = new AppBassSettings(
                    mEqualizerSharedPreference
                            .getString("bass_boost", ""));
            if (bassEffects != null && bassEffects.isBassInitialized()) {
                bassEffects.setBassSettings(bassSettings);
            }

        }

        if (mEqualizerSharedPreference.contains("treble")) {
            AppTrebleSettings trebleSettings = new AppTrebleSettings(
                    mEqualizerSharedPreference
                            .getString("treble", ""));
            if (trebleEffects != null && trebleEffects.isTrebleInitialized()) {
                trebleEffects.setTrebleSettings(trebleSettings);
            }
        }
    }

    private AudioEffectsInterface.EqualizerSettings loadStoredEqualizerSettings(
            SharedPreferences sharedPreference) {
        String eqSettings = sharedPreference
                .getString(
                        EqValueKeys.EQUALIZER,
                        "");
        AudioEffectsInterface.EqualizerSettings equalizerSettings = new AppEqualizerSettings(
                eqSettings);

        return equalizerSettings;
    }

    private AudioEffectsInterface.EqualizerSettings loadStoredUserEqualizerSettings(
            SharedPreferences sharedPreference) {
        String eqSettings = sharedPreference
                .getString(
                        EqValueKeys.EQUALIZER_USER_SETTINGS,
                        "");
        AudioEffectsInterface.EqualizerSettings equalizerSettings = new AppEqualizerSettings(
                eqSettings);

        return equalizerSettings;
    }

    private AudioEffectsInterface.EqualizerSettings getDefaultUserEqualizerSettings() {
        ArrayList<AppEqualizerSettings.Band> bands = new ArrayList<AppEqualizerSettings.Band>();
        // Uses the device band count, not the UI count, so the snapshot covers every device band
        // at its current level.
        int numberOfBands = equalizerEffects.getBandCount();
        for(short i = 0; i < numberOfBands; ++i) {
            short bandlevel = equalizerEffects.getBandLevel(i);
            AppEqualizerSettings.Band band =
                    AppEqualizerSettings.createBand(i, bandlevel);
            bands.add(band);
        }
        AudioEffectsInterface.EqualizerSettings equalizerSettings = new AppEqualizerSettings(
                bands, equalizerEffects.getUserPresetIndex());

        return equalizerSettings;
    }

    public static void initialize(@NonNull final Context context) {
        getInstance(context)
            .onErrorReturn(new Func1<Throwable, AudioEffectController>() {
                @Override
                public AudioEffectController call(final Throwable throwable) {
                    Log.error(TAG, "Unable to initialize AudioEffectsController", throwable);
                    return null;
                }
            })
            .subscribe();
    }

    public static Observable<AudioEffectController> getInstance(final @Nullable Context context) {

        return Observable.create(new Observable.OnSubscribe<AudioEffectController>() {
            @Override
            public void call(Subscriber<? super AudioEffectController> subscriber) {
                // Class-level lock so that concurrent subscribers on the computation scheduler
                // create at most one instance. Once construction has thrown,
                // sHasFailedToInstantiate is never cleared for the process.
                synchronized(AudioEffectController.class) {
                    if (sHasFailedToInstantiate) {
                        subscriber.onError(new AudioEffectException("AudioEffectController has previously failed to"
                                + " instantiate elsewhere in the app"));
                        return;
                    }

                    // Create a new instance if one does not exist
                    if (sInstance == null) {
                        try {
                            sInstance = new AudioEffectController(context);
                        } catch (RuntimeException e) {
                            Log.error(TAG, "Failed to instantiate audio effect objects in AudioEffectController ", e);
                            sHasFailedToInstantiate = true;
                            subscriber.onError(new AudioEffectException("AudioEffectController has failed to instantiate effects"));
                            return;
                        }
                    }

                    // Set the preference to an initial state based on the EQ enabled setting in shared preferences
                    if (sInstance != null) {
                        // Runs on every subscription, not just the first, so each getInstance()
                        // call re-applies the stored or default effect state according to the
                        // current enable preference.
                        sInstance.updateEqualizerSetting();
                    }

                    subscriber.onNext(sInstance);
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.computation());
    }

    public boolean isAudioEffectControllerInErrorState() {
        return mIsAudioEffectControllerInErrorState.get();
    }

    public static boolean isAudioEffectsPageSupported(){
        return AmazonApplication.getCapabilities().isEqualizerSupported();
    }

    /**
     * Sets each frequency band based on the magnitude of the slider (0-100).
     * The magnitude of each of the hard coded bands is determined based on the center frequency range
     * of that band as:
     * 60Hz,230Hz,910Hz,3.6kHz,14kHz
     * Since this might change based on an update to the service it is flexible and allows the number
     * of bands and frequencies to change.
     * @param band Band to modified based on eq slider on UI.
     * @param magnitude # between 0 and 100 (min - max)
    */

    public void setEqBandLevel(final short band, final short magnitude) {
        // set used preset to "CUSTOM" (i.e. user created)
        mPresetNum = equalizerEffects.getUserPresetIndex();


        if(mIsAudioEffectControllerInErrorState.get()) {
            return;
        }
        // If tried to access equalizer while it was null or not initialized, bail.
        if (equalizerEffects == null || !equalizerEffects.isEqualizerInitialized()) {
            return;
        }

        // set current used profile -- but will be overridden by setBandLevel
        // i.e clear bands must be called BEFORE bands are modified
        AudioEffectsInterface.EqualizerSettings settings =
                equalizerEffects.getEqualizerProperties();
        // The user preset index is set before any band level changes, as the comment above
        // requires.
        settings.setCurrPreset(equalizerEffects.getUserPresetIndex());
        if(equalizerEffects == null) return;
        equalizerEffects.setEqualizerSettings(settings);
        // set the equalizer enabled
        equalizerEffects.setEqualizerEnabled(true);

        int[] magRange = equalizerEffects.getBandLevelRange();

        //range
        int mag = magRange[0] + (magRange[1] - magRange[0]) * magnitude / 100;

        Set bands = mBandMap.get(band);
        if ( bands == null ) return;
        // The Set is raw, so its elements are copied into a Short array before being unboxed to
        // short.
        Short bandIndices[] = new Short[bands.size()];
        bands.toArray(bandIndices);
        // Every device band mapped to this UI band gets the same level, so moving one slider can
        // move several device bands together.
        for(short i: bandIndices) {
            // If tried to access equalizer while it was null or not initialized, skip the band.
            if (equalizerEffects == null || !equalizerEffects.isEqualizerInitialized()) {
                continue;
            }
            equalizerEffects.setBandLevel(i, (short) mag);
        }

        // store value
        updateUserEqSetting(band, mag);
    }

    public void setBassBoostStrength(final int value) {

        if(mIsAudioEffectControllerInErrorState.get()) {
            return;
        }
        // If tried to access bass boost while it was null or not initialized, bail.
        if (bassEffects == null || !bassEffects.isBassInitialized()) {
            return;
        }

        // Enabling comes before setting the level, so a strength change always takes effect even
        // if bass boost was reset or off.
        bassEffects.setBassEnabled(true);
        bassEffects.setBassLevel(value);
    }

    public void setTrebleStrength(final int value) {

        if(mIsAudioEffectControllerInErrorState.get()) {
            return;
        }
        // If tried to access treble while it was null or not initialized, bail.
        if (trebleEffects == null || !trebleEffects.isTrebleInitialized()) {
            return;
        }

        // Enabling comes before setting the level, so a strength change always takes effect even
        // if treble was reset or off.
        trebleEffects.setTrebleEnabled(true);
        trebleEffects.setTrebleLevel(value);
    }

    public int getTrebleMaxStrength() {
        // Falls back to 1 rather than 0 when there is no treble effect, so the reported maximum is
        // never zero.
        return trebleEffects != null ? trebleEffects.getTrebleMaxLevel() : 1;
    }

    public int getBassBoostMaxStrength() {
        // Falls back to 1 rather than 0 when there is no bass effect, so the reported maximum is
        // never zero.
        return bassEffects != null ? bassEffects.getBassMaxLevel() : 1;
    }

    public int getEqualizerMaxLevel() {
        // Fixed slider scale shared by setEqBandLevel and getBandLevel, independent of the device
        // gain range.
        return 100;
    }

    public int getEqualizerNumBands() {
        // Zero until initBandMap has run with an initialized equalizer.
        return mEqualizerUINumBands;
    }

    public void saveSettings() {

        if(mIsAudioEffectControllerInErrorState.get()) {
            Log.error(TAG, "Audio effects in error state, unable to save audio effect settings");
            return;
        }
        final SharedPreferences.Editor editor = AmazonApplication.getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit();

        // If tried to access equalizer while it was null or not initialized, skip it.
        if (equalizerEffects != null && equalizerEffects.isEqualizerInitialized()) {
            AudioEffectsInterface.EqualizerSettings settings =
                    equalizerEffects.getEqualizerProperties();
            settings.setCurrPreset(mPresetNum);

            // Set the current custom eq value to saved
            if(mPresetNum == equalizerEffects.getUserPresetIndex()) {
                editor.putString(EqValueKeys.EQUALIZER, mEqUserSettings.getStorageString());
            } else {
                editor.putString(EqValueKeys.EQUALIZER, settings.getStorageString());
            }

            if (mEqUserSettings != null) {
                editor.putString(EqValueKeys.EQUALIZER_USER_SETTINGS,
                        mEqUserSettings.getStorageString());
            }
            // Compares against the defaults captured when the effects were created, not against
            // the values just written.
            checkIfEqualizerHasBeenModified(settings);
        }

        if (bassEffects != null && bassEffects.isBassInitialized()) {
            AudioEffectsInterface.FrequencySettings bassSettings = bassEffects.getBassProperties();
            editor.putString("bass_boost", bassSettings.getStorageString());
            updateBassBoostModifiedFlag(bassSettings);
        }

        if (trebleEffects != null && trebleEffects.isTrebleInitialized()) {
            AudioEffectsInterface.FrequencySettings trebleSettings = trebleEffects.getTrebleProperties();
            editor.putString("treble", trebleSettings.getStorageString());
            updateTrebleModifiedFlag(trebleSettings);
        }
        // apply() writes asynchronously; the modified flags above are written through their own
        // editors.
        editor.apply();
    }

    public int getBassBoostStrength() {

        if(mIsAudioEffectControllerInErrorState.get()) {
            return 0;
        }
        // If tried to access bass boost while it was null or not initialized, bail.
        if (bassEffects == null || !bassEffects.isBassInitialized()) {
            return 0;
        }

        return bassEffects.getBassLevel();
    }

    public int getTrebleStrength() {

        if(mIsAudioEffectControllerInErrorState.get()) {
            return 0;
        }
        // If tried to access treble while it was null or not initialized, bail.
        if (trebleEffects == null || !trebleEffects.isTrebleInitialized()) {
            return 0;
        }

        return trebleEffects.getTrebleLevel();
    }

    /**
     * Gets the UI slider position (0-100) for the UI's 0 - numBands
     * @param band Index corresponding to the UI band.
     * @return Slider position for a particular UI band index
     */
    public int getBandLevel(final short band) {
        if(mIsAudioEffectControllerInErrorState.get()) {
            return 0;
        }

        // get the first eq band of the UI
        Set bands = mBandMap.get(band);
        if(bands == null) return 0;
        Short eq[] = new Short[bands.size()];
        bands.toArray(eq);
        // The level of the first device band from the set's iteration order stands for the whole
        // UI band. This matches setEqBandLevel, which gives all bands in the set the same level.
        short band0 = eq[0];
        // If tried to access equalizer while it was null or not initialized, bail.
        if (equalizerEffects == null || !equalizerEffects.isEqualizerInitialized()) {
            return 0;
        }

        int[] bandMagnitudeRange = equalizerEffects.getBandLevelRange();
        // Integer.MIN_VALUE in either bound is treated as "range unavailable" and reported as
        // slider position 0.
        if(bandMagnitudeRange[0] == Integer.MIN_VALUE
                || bandMagnitudeRange[1] == Integer.MIN_VALUE) {
            //nothing to calculate so return set
            return 0;
        }

        // A zero-width range would make the division below divide by zero.
        if(bandMagnitudeRange[1]-bandMagnitudeRange[0] == 0) {
            return 0;
        }

        // (mag - min)*100/(max-min)
        return (equalizerEffects.getBandLevel(band0) - bandMagnitudeRange[0])
                *100/(bandMagnitudeRange[1] - bandMagnitudeRange[0]);
    }

    /**
     * Returns the center frequency of a particular UI band.
     * @param band Band index on UI
     * @return Frequency at center of band in mHz.
     */
    public int getBandHz(final short band) {
        if(mIsAudioEffectControllerInErrorState.get()) {
            return 0;
        }
        // get the first eq band of the UI
        Set bands = mBandMap.get(band);
        if(bands == null) return 0;
        Short eq[] = new Short[bands.size()];
        bands.toArray(eq);
        short eqBandIndex = eq[0];
        // If tried to access equalizer while it was null or not initialized, bail.
        if (equalizerEffects == null || !equalizerEffects.isEqualizerInitialized()) {
            return 0;
        }

        return equalizerEffects.getCenterFreq(eqBandIndex);
    }

    /**
     * Returns the int[] of #dB (min, max) supported by equalizer
     * @return Array containing dB range supported by equalizer on current device.
     * @throws AudioEffectException Throws exception if frequency band/gain range invalid
     */
    public int[] getBandDecibelRange() throws AudioEffectException {

        if (equalizerEffects == null) {
            return new int[] { 0, 0 };
        }

        try {
            int [] decibelRange = equalizerEffects.getBandLevelRange();

            // Integer division by 100 truncates toward zero, so -1550 becomes -15 and 1550 becomes
            // 15.
            decibelRange[0] = decibelRange[0] / 100; // Scale in gain range for dB output range
            decibelRange[1] = decibelRange[1] / 100; // Scale in gain range for dB output range

            return decibelRange;

        } catch (Exception e) {
            Log.error(TAG, "Error retrieving dB range for equalizer " + e.getMessage(), e);
            throw new AudioEffectException("Error retrieving dB range for equalizer", e);
        }
    }

    /**
     * Returns list of equalizer profiles supported by the system.
     * @return Array containing names of preset profiles supported by system
     */
    public String[] getPresets() {
        if (equalizerEffects == null) {
            // An empty list when no equalizer was created.
            return new String[0];
        }

        return equalizerEffects.getPresets();
    }

    /**
     * Enables one of the preset equalizer profiles via profile index ranging from 0 - size of return of getPresets()
     * @param presetNum Value between 0 - getPresets().length of equalizer profile to use
     */
    public void usePreset(final int presetNum) {
        // record selection
        mPresetNum = presetNum;

        if(mIsAudioEffectControllerInErrorState.get()) {
            return;
        }
        // If tried to access equalizer while it was null or not initialized, bail.
        if (equalizerEffects == null || !equalizerEffects.isEqualizerInitialized()) {
            return;
        }

        // The user preset index is not a system preset; selecting it applies the stored custom
        // curve instead.
        if(mPresetNum != equalizerEffects.getUserPresetIndex()) {
            // use preset
            if(equalizerEffects != null) {
                equalizerEffects.usePreset(mPresetNum);
            }
        } else {
            // use user settings
            if(equalizerEffects != null) {
                equalizerEffects.setEqualizerSettings(mEqUserSettings);
                Log.debug(TAG, "EQEFFECTS MPPRESET: " + mPresetNum + " STRING:"
                        + equalizerEffects.getEqualizerProperties().getStorageString());
            }
        }
    }

    //Stores a user mod
    private void updateUserEqSetting(int band, int magnitude){
        mEqUserSettings = equalizerEffects.getUpdateEqualizerProperties(band, magnitude);

        mEqUserSettings.setCurrPreset(equalizerEffects.getUserPresetIndex());
    }

    public int getPresetNum() {
        return mPresetNum;
    }

    /**
     * @param identifier String unique identifier for ensuring uniqueness of listener objects
     * @param listener Listener to register
     * @return true if successfully subscribed listener, false otherwise
     */
    public boolean registerListener(final String identifier, final StateListener listener) {
        if (TextUtils.isEmpty(identifier)) {
            Log.error(TAG, "Unable to register listener if identifier is false.");
            return false;
        }

        if (listener == null) {
            Log.error(TAG, "Unable to register a null listener for: " + identifier);
            return false;
        }
        // A second registration under the same identifier replaces the earlier listener.
        mListenerMap.put(identifier, listener);
        return true;
    }

    /**
     * Removes a controller from listening to external changes of the set.
     * @param identifier Key used to reference listener object to be removed.
     */
    public void deregisterListener(final String identifier) {
        // Removing an identifier that was never registered has no effect.
        mListenerMap.remove(identifier);
    }

// Begin audio effect handling

    private void createAudioEffectsComponents(final int sessionId){
        final AudioEffectsInterface audioEffects = new HarleyAudioEffects();

        equalizerEffects = audioEffects.getEqualizerEffects();
        bassEffects = audioEffects.getBassEffects();
        trebleEffects = audioEffects.getTrebleEffects();

        final SharedPreferences.Editor editor = AmazonApplication.getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit();

        // Capture the default eq values and store them in preferences
        if (equalizerEffects != null && equalizerEffects.isEqualizerInitialized()) {
            // Default values are recaptured and overwritten on each construction, from whatever
            // state the effects report at that moment.
            updateDefaultEqualizerValues(equalizerEffects.getEqualizerProperties(), editor);
        }

        if (bassEffects != null && bassEffects.isBassInitialized()) {
            updateDefaultBassBoostValues(bassEffects.getBassProperties(), editor);
        }

        if (trebleEffects != null && trebleEffects.isTrebleInitialized()) {
            updateDefaultTrebleValues(trebleEffects.getTrebleProperties(), editor);
        }
    }

    private void updateDefaultEqualizerValues(final AudioEffectsInterface.EqualizerSettings eqDefaultSettings, final SharedPreferences.Editor editor) {
        editor.putString(IdentifierKeys.EQUALIZER_DEFAULT_SETTINGS, eqDefaultSettings.getBandValueString());
        editor.apply();
    }

    private void updateDefaultBassBoostValues(final AudioEffectsInterface.FrequencySettings defaultSettings, final SharedPreferences.Editor editor) {
        editor.putString("bass_boost_default_settings", defaultSettings.getStorageString());
        editor.apply();
    }

    private void updateDefaultTrebleValues(final AudioEffectsInterface.FrequencySettings trebleDefaultSettings, final SharedPreferences.Editor editor) {
        editor.putString("treble_default_settings", trebleDefaultSettings.getStorageString());
        editor.apply();
    }

    private void checkIfEqualizerHasBeenModified(final AudioEffectsInterface.EqualizerSettings eqSettings) {
        final SharedPreferences preference = AmazonApplication.getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Get default EQ values from shared preference
        String eqDefaultSettings = preference.getString(IdentifierKeys.EQUALIZER_DEFAULT_SETTINGS, null);

        if (eqDefaultSettings != null) {
            final SharedPreferences.Editor editor = preference.edit();
            // Compares only band values, so selecting a different preset whose bands match the
            // defaults still counts as not modified. When no default was captured, the flag is
            // left as it was.
            String currentSettings = eqSettings.getBandValueString();
            // See if current EQ modified
            if(!eqDefaultSettings.equals(currentSettings)) {
                // EQ modified
                editor.putBoolean(IdentifierKeys.EQUALIZER_MODIFIED, true);
                Log.debug(TAG, "user has modified equalizer "
                        + " current:" + eqSettings.getStorageString() +
                        " default:" + eqDefaultSettings);
            } else {
                // EQ NOT modified
                editor.putBoolean(IdentifierKeys.EQUALIZER_MODIFIED, false);
                Log.debug(TAG, "user has not modified equalizer!");
            }

            editor.apply();
        }
    }

    private void updateBassBoostModifiedFlag(final AudioEffectsInterface.FrequencySettings defaultSettings) {
        updateFrequencySettingsModifiedFlag(
            defaultSettings,
            "bass_boost_default_settings",
            "bass_boost_modified",
            "user has modified bass boost",
            "user has NOT modified bass boost!");
    }

    private void updateTrebleModifiedFlag(final AudioEffectsInterface.FrequencySettings defaultSettings) {
        updateFrequencySettingsModifiedFlag(
            defaultSettings,
            "treble_default_settings",
            "treble_modified",
            "user has modified treble",
            "user has NOT modified treble!");
    }

    private void updateFrequencySettingsModifiedFlag(
            final AudioEffectsInterface.FrequencySettings currentSettings,
            final String sharedPrefDefaultSettingsKey,
            final String sharedPrefFlagHasBeenModifiedKey,
            final String hasBeenModifiedLogMessage,
            final String hasNotBeenModifiedLogMessage) {

        SharedPreferences preference = AmazonApplication.getContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // Get default values from shared preference
        String defaultSettings = preference.getString(sharedPrefDefaultSettingsKey, null);

        if (sharedPrefFlagHasBeenModifiedKey != null) {
            SharedPreferences.Editor editor  = preference.edit();
            // See if current settings modified
            if(!defaultSettings.equals(currentSettings.getStorageString())) {
                // modified
                editor.putBoolean(sharedPrefFlagHasBeenModifiedKey, true);
                Log.debug(TAG, hasBeenModifiedLogMessage);
            } else {
                // NOT modified
                editor.putBoolean(sharedPrefFlagHasBeenModifiedKey, false);
                Log.debug(TAG, hasNotBeenModifiedLogMessage);
            }

            editor.apply();
        }
    }
}
