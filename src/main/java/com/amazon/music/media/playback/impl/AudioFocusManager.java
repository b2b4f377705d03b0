/*
 * Keeps this player's Android audio focus state and turns system focus changes into Listener
 * callbacks. requestAudioFocus and abandonAudioFocus talk to AudioManager through the overridable
 * doRequestAudioFocus and doAbandonAudioFocus. Every status change, whether it comes from a
 * request result or from the system focus callback, goes through setAudioFocusStatus, which fires
 * onAudioFocusChanged only when the held or not-held state flips. Separately, setAudioWillPlay and
 * setLocalPlayback decide whether the becoming-noisy receiver is registered, and that broadcast is
 * reported as onSystemStop.
 */
package com.amazon.music.media.playback.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.util.ListenerSet;
import com.amazon.music.media.playback.util.StrictMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * AudioFocusManager is responsible for managing the audio focus setting.
 */
public class AudioFocusManager {
    protected final Logger logger = LoggerFactory.getLogger(AudioFocusManager.class.getSimpleName());

    private final ListenerSet<Listener> listeners =
            new ListenerSet<>(Listener.class, ListenerSet.DispatchStrategy.SYNCHRONOUS, ListenerSet.DuplicateStrategy.ALLOW_DUPLICATES);
    private final Context context;
    /**
     * Matches only ACTION_AUDIO_BECOMING_NOISY, the broadcast sent when audio output is about to
     * move to the device speaker.
     */
    private final IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

    /**
     * AUDIOFOCUS_LOSS means no focus. Only AUDIOFOCUS_GAIN and AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
     * count as held.
     */
    private int audioFocusStatus = AudioManager.AUDIOFOCUS_LOSS;
    /**
     * The noisy receiver is registered only while both audioWillPlay and localPlayback are true.
     */
    private boolean audioWillPlay;
    private boolean localPlayback;
    /**
     * Mirrors whether audioBecomingNoisyReceiver is registered, so register and unregister are
     * each called only once per transition.
     */
    private boolean receiverRegistered;
    private AudioManager audioManager;
    /**
     * Set by doRequestAudioFocus on API 26 and above, so doAbandonAudioFocus can release that same
     * request object, and cleared once it is released.
     */
    private AudioFocusRequest request;

    private final AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Each case stores the raw focusChange before notifying, so a held-state
            // onAudioFocusChanged fires ahead of the onSystem callback. The default case sends any
            // unlisted value down the AUDIOFOCUS_LOSS path. Because only GAIN and CAN_DUCK count
            // as held, such a value leaves the manager without focus.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    logger.info("AUDIOFOCUS_GAIN");
                    setAudioFocusStatus(focusChange);
                    listeners.proxy().onSystemNormal();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    logger.info("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                    setAudioFocusStatus(focusChange);
                    listeners.proxy().onSystemDuck();
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    logger.info("AUDIOFOCUS_LOSS_TRANSIENT");
                    setAudioFocusStatus(focusChange);
                    listeners.proxy().onSystemPause();
                    break;

                default: /* fall through */
                case AudioManager.AUDIOFOCUS_LOSS:
                    logger.info("AUDIOFOCUS_LOSS (or equivalent) - " + focusChange);
                    setAudioFocusStatus(focusChange);
                    listeners.proxy().onSystemStop();
                    break;
            }
        }
    };

    private final BroadcastReceiver audioBecomingNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the noisy action, even though the filter should deliver nothing else.
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                logger.info("ACTION_AUDIO_BECOMING_NOISY");
                listeners.proxy().onSystemStop();
            }
        }
    };

    public AudioFocusManager(@NonNull Context context) {
        // Keeps the application context, so receiver registration and the service lookup do not
        // hold a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Looks up AudioManager lazily and caches it. If the lookup throws or returns null, the
     * exception goes to StrictMode.crashIfStrict. If that returns, null is returned and the next
     * call tries again, because the field is still null.
     */
    public AudioManager getAudioManager() {
        if (audioManager == null) {
            try {
                audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager == null) {
                    throw new NullPointerException("Unable to obtain AudioManager!");
                }
            } catch (RuntimeException re) {
                StrictMode.crashIfStrict(re);
            }
        }
        return audioManager;
    }

    protected int doRequestAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = getAudioManager();
        // Without an AudioManager the request is reported as granted, so requestAudioFocus records
        // GAIN and playback is not blocked.
        if (audioManager == null) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        }
        // On API 26 and above a media or music AudioFocusRequest that accepts delayed gain is
        // built, so the result can be AUDIOFOCUS_REQUEST_DELAYED as well as granted or failed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
            request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(builder.build())
                    .setOnAudioFocusChangeListener(listener)
                    .setAcceptsDelayedFocusGain(true)
                    .setWillPauseWhenDucked(false)
                    .build();
            return audioManager.requestAudioFocus(request);
        } else {
            //noinspection deprecation
            return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @SuppressWarnings("deprecation")
    protected void doAbandonAudioFocus(AudioManager.OnAudioFocusChangeListener listener) {
        AudioManager audioManager = getAudioManager();
        if (audioManager != null) {
            // The request-object API is used only when a request was stored. Otherwise the legacy
            // listener-based abandon is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) {
                audioManager.abandonAudioFocusRequest(request);
                request = null;
            } else {
                audioManager.abandonAudioFocus(listener);
            }
        }
    }

    public void setLocalPlayback(boolean localPlayback) {
        if (this.localPlayback != localPlayback) {
            this.localPlayback = localPlayback;
            updateReceiverRegistered();
        }
    }

    /**
     * Returns true at once while focus is already held. A granted result records GAIN and a failed
     * one records LOSS. Any other result, which is a delayed grant, first sends onSystemPause and
     * then records LOSS_TRANSIENT. A later system AUDIOFOCUS_GAIN then arrives through
     * onAudioFocusChange and sends onSystemNormal. Only a failed result returns false.
     */
    public boolean requestAudioFocus() {
        if (hasAudioFocus()) {
            logger.info("requestAudioFocus() called, but already have focus.");
            return true;
        }

        final int result = doRequestAudioFocus(onAudioFocusChangeListener);
        final boolean granted = AudioManager.AUDIOFOCUS_REQUEST_GRANTED == result;
        final boolean failed = AudioManager.AUDIOFOCUS_REQUEST_FAILED == result;
        logger.info("requestAudioFocus() => " + (granted ? "GRANTED" : failed ? "FAILED" : "DELAYED"));
        if (granted) {
            setAudioFocusStatus(AudioManager.AUDIOFOCUS_GAIN);
        } else if (failed) {
            setAudioFocusStatus(AudioManager.AUDIOFOCUS_LOSS);
        } else {
            listeners.proxy().onSystemPause();
            setAudioFocusStatus(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        }

        return !failed;
    }


    /**
     * Always ends in LOSS, so onAudioFocusChanged(false) fires only if focus was held before the
     * call.
     */
    public void abandonAudioFocus() {
        logger.info("abandonAudioFocus()");
        doAbandonAudioFocus(onAudioFocusChangeListener);
        setAudioFocusStatus(AudioManager.AUDIOFOCUS_LOSS);
    }

    /**
     * Returns if have audio focus or not.
     *
     * @return true if this object believes we have current audio focus, false otherwise.
     */
    public boolean hasAudioFocus() {
        return audioFocusStatus == AudioManager.AUDIOFOCUS_GAIN || audioFocusStatus == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
    }

    public int getAudioFocusStatus() {
        return audioFocusStatus;
    }

    /**
     * Notifies only when the held state changes. For example, going from GAIN to CAN_DUCK is
     * silent because both count as held, while going from CAN_DUCK to LOSS_TRANSIENT fires
     * onAudioFocusChanged(false).
     */
    private void setAudioFocusStatus(int newStatus) {
        boolean oldHasAudioFocus = hasAudioFocus();
        audioFocusStatus = newStatus;
        boolean newHasAudioFocus = hasAudioFocus();
        if (newHasAudioFocus != oldHasAudioFocus) {
            logger.info(newHasAudioFocus ? "gained audioFocus" : "lost audioFocus");
            listeners.proxy().onAudioFocusChanged(newHasAudioFocus);
        }
    }

    public void setAudioWillPlay(boolean audioWillPlay) {
        if (this.audioWillPlay != audioWillPlay) {
            this.audioWillPlay = audioWillPlay;
            updateReceiverRegistered();
        }
    }

    /**
     * Brings registration in line with audioWillPlay && localPlayback. For example, with
     * localPlayback already true, setAudioWillPlay(true) registers the receiver, and a later
     * setLocalPlayback(false) unregisters it once.
     */
    private void updateReceiverRegistered() {
        boolean register = audioWillPlay && localPlayback;
        if (register && !receiverRegistered) {
            receiverRegistered = true;
            context.registerReceiver(audioBecomingNoisyReceiver, intentFilter);
        } else if (!register && receiverRegistered) {
            receiverRegistered = false;
            context.unregisterReceiver(audioBecomingNoisyReceiver);
        }
    }

    public interface Listener {
        void onSystemStop();

        void onSystemNormal();

        void onSystemPause();

        void onSystemDuck();

        void onAudioFocusChanged(boolean focus);
    }
}
