/*
 * Tracks the audio output the player is routed to and builds the list of engine formats that
 * output can take. The list is filtered by the hi-res setting, TV status and ignored sample
 * formats, and on FireTV also by an Atmos flag read from a global setting. checkAudioTrack is the
 * refresh point: it rereads that flag, picks the device, recomputes the list and clears any
 * pending change. Device callbacks and the settings observer only mark a change with a timestamp,
 * and hasOutputDeviceChanged turns true once that mark is older than the cooldown, so a polling
 * caller can refresh. toAndroidFormat turns an engine format into an AudioTrack format, using the
 * device's IEC61937 support. All public methods synchronize on the instance.
 */
package com.amazon.digitalmusicplayback.internal;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.digitalmusicplayback.AudioFormat;
import com.amazon.digitalmusicplayback.AudioSampleFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;

import org.json.JSONObject;

class OutputDeviceWatcher {

    /**
     * Global setting read as JSON; its audiocaps.atmos.enabled value decides whether Basic DDP is
     * offered.
     */
    private static final String FIREOS_CAPABILITIES_SETTING = "audio_platform_capabilities";

    /**
     * A change counts only once this many milliseconds have passed since it was recorded. Further
     * events inside that window do not move the recorded time while a change is still pending.
     */
    private static final long CHANGE_DETECTION_COOLDOWN_MS = 500; // 1/2 second

    private final LoggingFacade.Logger mLogger;
    private final Context mApplicationContext;
    private final DriverEventReporter mDriverEventReporter;
    private final PlatformSystemInformation mPlatformSystemInformation;
    /**
     * Fixed at construction from the system feature check; it gates the capability observer, Basic
     * DDP and the float fallback.
     */
    private final boolean mRunningOnFireTV;

    /**
     * Device whose capabilities filter the formats; null when none was found, which forces the
     * native-format fallback.
     */
    private AudioDeviceInfo mWatchedAudioDevice;
    /**
     * Whether the watched device lists ENCODING_IEC61937; recomputed on every format update and
     * read by toAndroidFormat.
     */
    private boolean mWatchedDeviceSupportsIEC;
    /**
     * Last value read from the capability setting; false when the setting is absent or cannot be
     * parsed.
     */
    private boolean mBasicDDPSupportsAtmos = false;
    /**
     * Sample formats the caller asked to skip; cleared whenever the watched device id changes.
     */
    private EnumSet<AudioSampleFormat> mIgnoredSampleFormats = EnumSet.noneOf(AudioSampleFormat.class);
    private boolean mIsHiResOutputEnabled;
    private boolean mOutputDeviceChanged = false;
    /**
     * Time of the pending change, or equal to mLastUsedCooldown when nothing is pending.
     */
    private long mLastChangeDetectionTime;
    /**
     * Detection time last consumed by checkAudioTrack; a change is pending exactly while this
     * differs from mLastChangeDetectionTime.
     */
    private long mLastUsedCooldown;
    /**
     * Replaced on each update rather than edited, so a list already returned by
     * getSupportedFormats is not changed by this class; it starts empty so the first fill is not
     * reported.
     */
    private ArrayList<AudioFormat> mSupportedFormats = new ArrayList<>();

    public OutputDeviceWatcher(@NonNull LoggingFacade loggingFacade,
                               @NonNull Context applicationContext,
                               @NonNull DriverEventReporter driverEventReporter,
                               @NonNull PlatformSystemInformation platformSystemInformation) {
        mLogger = loggingFacade.currentSourceFileLog();
        mApplicationContext = applicationContext;
        mDriverEventReporter = driverEventReporter;
        mPlatformSystemInformation = platformSystemInformation;

        PackageManager packageManager = mApplicationContext.getPackageManager();
        mRunningOnFireTV = packageManager.hasSystemFeature("amazon.hardware.fire_tv");

        // Hi-Res output is enabled by default unless running on a TV
        mIsHiResOutputEnabled = !mPlatformSystemInformation.isRunningOnTV();

        registerForDeviceChanges();
        registerForFireOSCapabilityChanges();

        // We aren't able to access the track yet but initialize the supported formats.
        checkAudioTrack(null);

        // Starts both clocks at the current time with nothing pending; checkAudioTrack above has
        // already consumed any change it found.
        mLastUsedCooldown = mLastChangeDetectionTime = System.currentTimeMillis();
    }

    public synchronized void checkAudioTrack(@Nullable AudioTrack audioTrack) {
        // Runs first so the Atmos flag is current before the format list is rebuilt below.
        readFireOSCapability();

        AudioDeviceInfo newDevice = null;

        if (audioTrack != null) {
            newDevice = audioTrack.getRoutedDevice();

            // The null routed device is only reported while playing; in every case newDevice stays
            // null and the list falls back to the native format.
            if (newDevice == null &&
                    audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
                mLogger.warning("AudioTrack is playing but has no output device?" +
                        " Will use native format only");
                mDriverEventReporter.asyncMetricNoRoutedDevice();
            }
        } else {
            AudioManager audioManager = (AudioManager) mApplicationContext
                    .getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                AudioDeviceInfo[] devices = audioManager.getDevices(
                        AudioManager.GET_DEVICES_OUTPUTS);
                // Only sinks count, and the one with the most encodings wins, with ties keeping
                // the earlier device. Example: sinks with 3, 5 and 5 encodings pick the first one
                // with 5.
                for (AudioDeviceInfo device : devices) {
                    if (!device.isSink()) {
                        continue;
                    }
                    // Pick the one that seems to have the most available formats
                    if (newDevice == null || newDevice.getEncodings().length < device.getEncodings().length) {
                        newDevice = device;
                    }
                }
            }
            if (newDevice == null) {
                mLogger.warning("No audio output devices? Assuming native format only");
                mDriverEventReporter.asyncMetricNoOutputDevices();
            }
        }

        // Ignored formats reset only when the device id differs, so repeated checks on the same
        // device keep them, and losing the device (null) keeps them too.
        if (newDevice != null &&
                (mWatchedAudioDevice == null || mWatchedAudioDevice.getId() != newDevice.getId())) {
            mLogger.debug("Current device id=%s name='%s'",
                    newDevice.getId(), newDevice.getProductName());
            mLogger.info("Current device id=%s sampleRates=%s " +
                            "channelCounts=%s masks=%s encodings=%s",
                    newDevice.getId(), Arrays.toString(newDevice.getSampleRates()),
                    Arrays.toString(newDevice.getChannelCounts()),
                    Arrays.toString(newDevice.getChannelIndexMasks()),
                    Arrays.toString(newDevice.getEncodings()));
            resetIgnoredFormats();
        }

        // Assigned even when null, so a lost device drops the list to the native fallback.
        mWatchedAudioDevice = newDevice;
        updateSupportedFormats();
        // This fresh check consumes any pending change, including one just marked by
        // readFireOSCapability above.
        setOutputDeviceChanged(false);
    }

    @NonNull
    public synchronized ArrayList<AudioFormat> getSupportedFormats() {
        return mSupportedFormats;
    }

    /**
     * Example: a change recorded at 1000 reads false at 1400, false at 1500 and true at 1501, and
     * stays true until checkAudioTrack consumes it.
     */
    public synchronized boolean hasOutputDeviceChanged() {
        return mLastUsedCooldown != mLastChangeDetectionTime &&
                (System.currentTimeMillis() - mLastChangeDetectionTime > CHANGE_DETECTION_COOLDOWN_MS);
    }

    /**
     * SAMPLEFORMATS16 is exempt from this set in isSupportedFormat, so ignoring it changes
     * nothing.
     */
    public synchronized void ignoreSampleFormat(AudioSampleFormat fmt) {
        mIgnoredSampleFormats.add(fmt);
        updateSupportedFormats();
    }

    public synchronized boolean isHiResOutputEnabled() {
        return mIsHiResOutputEnabled;
    }

    /**
     * Only clears the set; the format list is not rebuilt until the next update.
     */
    public synchronized void resetIgnoredFormats() {
        mIgnoredSampleFormats.clear();
    }

    /**
     * Rebuilds only on an actual change, so repeating the same value neither logs nor reports.
     */
    public synchronized void setHiResOutputEnabled(boolean enabled) {
        if (mIsHiResOutputEnabled != enabled) {
            mIsHiResOutputEnabled = enabled;
            mLogger.info("setHiResOutputEnabled -> %s", enabled);
            updateSupportedFormats();
        }
    }

    public synchronized android.media.AudioFormat toAndroidFormat(
            com.amazon.digitalmusicplayback.AudioFormat format) {
        int samplingRate;
        int encoding;
        int channelMask;

        // MPEG-H goes out as IEC61937 passthrough at a fixed 192000 Hz stereo, whatever the
        // format's own rate and layout; without IEC support it takes the normal mapping below.
        if (mWatchedDeviceSupportsIEC && AudioFormats.isMPEGH(format.getSampleFormat())) {
            encoding = android.media.AudioFormat.ENCODING_IEC61937;
            mLogger.info("Translated %s -> encoding %s", format.getSampleFormat(), encoding);
            samplingRate = 192000;
            channelMask = android.media.AudioFormat.CHANNEL_OUT_STEREO;

        } else {
            samplingRate = format.getSampleRate();
            encoding = AudioFormats.toAndroidEncoding(format.getSampleFormat());
            channelMask = AudioFormats.toAndroidChannelMask(format.getChannelLayout());
        }

        return new android.media.AudioFormat.Builder()
                .setChannelMask(channelMask)
                .setEncoding(encoding)
                .setSampleRate(samplingRate)
                .build();
    }

    /**
     * true records the current time when no change is pending or the cooldown has elapsed since
     * the last recording. Example: pending events at 1000 and 1300 leave 1000. false marks the
     * change as consumed.
     */
    private synchronized void setOutputDeviceChanged(boolean change) {
        long currentTime;
        if (change) {
            currentTime = System.currentTimeMillis();
            // When nothing is pending, the +1 keeps the new time distinct from the consumed one
            // even within the same millisecond. Example: consumed at 2000, an event at 2000
            // records 2001.
            if (mLastUsedCooldown == mLastChangeDetectionTime) {
                mLastChangeDetectionTime = Math.max(currentTime, mLastUsedCooldown + 1);
            } else if (currentTime - mLastChangeDetectionTime > CHANGE_DETECTION_COOLDOWN_MS) {
                mLastChangeDetectionTime = currentTime;
            }
        } else {
            // Consuming copies the detection time, making the two equal again.
            mLastUsedCooldown = mLastChangeDetectionTime;
        }
    }

    /**
     * Not synchronized itself; every caller here already holds the instance lock.
     */
    private void updateSupportedFormats() {
        ArrayList<AudioFormat> formats = new ArrayList<>();
        if (mWatchedAudioDevice != null) {
            // Filter out formats that don't match capabilities of the current audio device
            for (AudioFormat f : AudioFormats.kAllFormats) {
                if (isSupportedFormat(f)) {
                    formats.add(f);
                }
            }

            // Basic DDP is offered only on FireTV when the platform reports Atmos support.
            if (mRunningOnFireTV && mBasicDDPSupportsAtmos) {
                // Basic DDP still has to pass the device's encoding, rate and channel checks.
                if (isSupportedFormat(AudioFormats.kBasicDDP)) {
                    formats.add(AudioFormats.kBasicDDP);
                }
            }

            mWatchedDeviceSupportsIEC = OutputDeviceWatcher.intArrayContains(
                    mWatchedAudioDevice.getEncodings(), android.media.AudioFormat.ENCODING_IEC61937);
        } else {
            mWatchedDeviceSupportsIEC = false;
        }

        // Empty when there is no device or no format passed the filter; the native format is then
        // added, so the published list is never empty.
        if (formats.isEmpty()) {
            formats.add(AudioFormats.kNativeFormat);

            // Also offer the native format as PCM float, except on FireTV.
            if (!mRunningOnFireTV) {
                formats.add(new AudioFormat(
                        AudioFormats.kNativeFormat.getSampleRate(),
                        AudioFormats.kNativeFormat.getChannelLayout(),
                        AudioSampleFormat.SAMPLEFORMATFLOAT,
                        AudioFormats.kNativeFormat.getChannelCount()));
            }
        }

        // Only a real difference replaces the list and logs it; it is reported only if this is not
        // the first fill.
        if (!mSupportedFormats.equals(formats)) {
            // mSupportedFormats is empty only before the first update, because every update leaves
            // at least one format.
            boolean reportChanges = !mSupportedFormats.isEmpty();
            mSupportedFormats = formats;
            if (reportChanges) {
                mDriverEventReporter.asyncReportSupportedFormats(mSupportedFormats);
            }
            for (int i = 0; i < mSupportedFormats.size(); ++i) {
                mLogger.info("Available format %d of %d: %s", i+1, mSupportedFormats.size(), mSupportedFormats.get(i));
            }
        }
    }

    /**
     * Called only while mWatchedAudioDevice is non-null.
     */
    private boolean isSupportedFormat(AudioFormat fmt) {
        if (fmt.getSampleFormat() != AudioSampleFormat.SAMPLEFORMATS16 &&
                mIgnoredSampleFormats.contains(fmt.getSampleFormat())) {
            return false;
        }

        if (AudioFormats.isPCM(fmt.getSampleFormat())) {
            // Without hi-res output only 16-bit samples are allowed
            if (!mIsHiResOutputEnabled && fmt.getSampleFormat() != AudioSampleFormat.SAMPLEFORMATS16) {
                return false;
            }

            // Without hi-res output only sample rates up to 48 KHz are allowed
            if (!mIsHiResOutputEnabled && fmt.getSampleRate() > 48000L) {
                return false;
            }
        } else {
            // Every non-PCM format requires a TV.
            if (!mPlatformSystemInformation.isRunningOnTV()) {
                return false;
            }
        }

        // The device must list both the Android encoding and the exact sample rate; for example a
        // 96000 format fails on a device listing only 44100 and 48000.
        if (!OutputDeviceWatcher.intArrayContains(mWatchedAudioDevice.getEncodings(),
                AudioFormats.toAndroidEncoding(fmt.getSampleFormat()))) {
            return false;
        }
        if (!OutputDeviceWatcher.intArrayContains(
                mWatchedAudioDevice.getSampleRates(), fmt.getSampleRate())) {
            return false;
        }
        // Devices that report no channel masks are matched by channel count instead.
        if (mWatchedAudioDevice.getChannelMasks().length == 0) {
            return OutputDeviceWatcher.intArrayContains(mWatchedAudioDevice.getChannelCounts(),
                    fmt.getChannelCount());
        } else {
            return OutputDeviceWatcher.intArrayContains(
                    mWatchedAudioDevice.getChannelMasks(),
                    AudioFormats.toAndroidChannelMask(fmt.getChannelLayout()));
        }
    }

    /**
     * Linear scan; returns false for an empty array.
     */
    static boolean intArrayContains(int[] arr, int value) {
        for (int v : arr) {
            if (v == value) return true;
        }
        return false;
    }

    /**
     * Synchronized because the settings observer calls it from its Handler thread, as well as
     * checkAudioTrack.
     */
    private synchronized void readFireOSCapability() {
        boolean old = mBasicDDPSupportsAtmos;
        String data = null;
        try {
            ContentResolver contentResolver = mApplicationContext.getContentResolver();
            data = Settings.Global.getString(contentResolver, FIREOS_CAPABILITIES_SETTING);
            if (data == null) {
                // We are not running on FireOS
                mBasicDDPSupportsAtmos = false;
            } else {
                // A missing audiocaps or atmos object, or a missing enabled key, throws
                // JSONException, which the catch below treats as no Atmos.
                JSONObject json = new JSONObject(data);
                JSONObject audiocaps = json.getJSONObject("audiocaps");
                JSONObject atmos = audiocaps.getJSONObject("atmos");
                mBasicDDPSupportsAtmos = atmos.getBoolean("enabled");
            }
        } catch (Exception e) {
            mLogger.warning("readFireOSCapability: %s", e);
            mDriverEventReporter.asyncMetricUnhandledException(e, "readFireOSCapability");

            // Assume no Atmos
            mBasicDDPSupportsAtmos = false;
        }
        // Only a flip in the value marks a change; the format list itself is rebuilt at the next
        // checkAudioTrack.
        if (old != mBasicDDPSupportsAtmos) {
            mLogger.info("FireOS Atmos capability -> %s %s=%s",
                    mBasicDDPSupportsAtmos, FIREOS_CAPABILITIES_SETTING, data);
            setOutputDeviceChanged(true);
        }
    }

    private void registerForFireOSCapabilityChanges() {
        // Only FireTV watches the setting; elsewhere the value is still read at every check.
        if (!mRunningOnFireTV) return;
        try {
            ContentResolver contentResolver = mApplicationContext.getContentResolver();

            Uri uri = Settings.Global.getUriFor(FIREOS_CAPABILITIES_SETTING);
            // new Handler() binds to the calling thread's Looper, so onChange runs on that thread.
            ContentObserver obs = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    readFireOSCapability();
                }
            };

            contentResolver.registerContentObserver(uri, false /* notifyForDescendants */, obs);
        } catch (Exception e) {
            mLogger.warning("registerForFireOSCapabilityChanges: %s", e);
            mDriverEventReporter.asyncMetricUnhandledException(e, "registerForFireOSCapabilityChanges");
        }
    }

    private void registerForDeviceChanges() {
        AudioManager audioManager = (AudioManager) mApplicationContext
                .getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // Callbacks only mark a change; recomputing the formats waits for checkAudioTrack.
        AudioDeviceCallback callback = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                // Events that touch only input devices are ignored.
                if (isAnySink(addedDevices)) {
                    mLogger.info("onAudioDevicesAdded");
                    setOutputDeviceChanged(true);
                }
            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                if (isAnySink(removedDevices)) {
                    mLogger.info("onAudioDevicesRemoved");
                    setOutputDeviceChanged(true);
                }
            }

            private boolean isAnySink(AudioDeviceInfo[] deviceInfos) {
                for (AudioDeviceInfo d : deviceInfos) {
                    if (d.isSink()) return true;
                }
                return false;
            }
        };

        // With a null Handler, callbacks run on the main Looper's thread. Registering also
        // triggers onAudioDevicesAdded with the devices already connected, which marks a change
        // when it is delivered.
        audioManager.registerAudioDeviceCallback(callback, null);
    }
}
