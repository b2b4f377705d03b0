/*
 * A singleton that mutes and unmutes the music stream and tells registered VolumeToggleListener
 * instances about each toggle. getInstance must be called first with a Context: it creates the
 * instance, the listener list and the AudioManager, and registers a receiver for volume-change
 * broadcasts. When a broadcast reports a higher stream volume than before, the receiver calls
 * toggleVolumeOn, so raising the volume unmutes previews and notifies listeners. The audio manager
 * and listener list live in the companion object and are shared by every caller.
 */
package com.amazon.mp3.previews

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.amazon.mp3.util.Log

/**
 * Helper for preview volume control: 
 *   - listens the system volume changes
 *   - turn on the preview if user turn up the volume
 *   - provide api to turn on/off the preview volume.
 */
class PreviewVolumeControl {

    /**
     * whether the preview volume is on
     */
    fun isVolumeOn(): Boolean {
        // Defaults to true, so the result reads as on when no audio manager is set or the query
        // throws.
        var isVolumeOn = true
        try {
            mAudioManager?.let {
                isVolumeOn = it.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
            }
        } catch (e: Exception) {
            Log.error(TAG, "Unable to validate preview volume: %s", e.printStackTrace())
        }
        return isVolumeOn
    }

    /**
     * listen the preview volume status changed
     */
    fun addVolumeToggleLister(volumeToggleListener: VolumeToggleListener) {
        // Listeners are held in the shared list. If getInstance has not run, the list is null and
        // the add is dropped. Adding the same listener twice makes it notified twice.
        mVolumeToggleListener?.let {
            it.add(volumeToggleListener)
        }
    }

    fun removeVolumeToggleListener(volumeToggleListener: VolumeToggleListener) {
        mVolumeToggleListener?.let {
            it.remove(volumeToggleListener)
        }
    }

    /**
     * Turn on/off preview volume
     */
    fun toggleVolumeOn() {
        try {
            mAudioManager?.let {
                // The last argument passes no flags, so no system volume UI is requested.
                it.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_UNMUTE, 0)
            }

            // Listeners are told true even when no audio manager is set. An exception from the
            // adjust call skips them.
            mVolumeToggleListener?.let {
                for (listener in it) {
                    listener.onVolumeToggle(true)
                }
            }
        } catch (e: Exception) {
            Log.error(TAG, "Unable to toggle preview volume on: %s", e.printStackTrace())
        }
    }

    /**
     * Mirrors toggleVolumeOn: mutes the stream and tells each listener false.
     */
    fun toggleVolumeOff() {
        try {
            mAudioManager?.let {
                it.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_MUTE, 0)
            }

            mVolumeToggleListener?.let {
                for (listener in it) {
                    listener.onVolumeToggle(false)
                }
            }
        } catch (e: Exception) {
            Log.error(TAG, "Unable to toggle preview volume off: %s", e.printStackTrace())
        }
    }

    /**
     * initial the volume change receiver
     * when user tries to increase current volume, it will turn on the preview volumne
     */
    private fun initVolumeChangeReceiver(context: Context) {
        val filter = IntentFilter(VOLUME_CHANGED_ACTION)
        // This runs once, from getInstance, with the context passed on the first call.
        context.registerReceiver(volumeChangeReceiver, filter)
    }

    private val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"
    private val EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE"
    private val EXTRA_PREV_VOLUME_STREAM_VALUE = "android.media.EXTRA_PREV_VOLUME_STREAM_VALUE"

    private val volumeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only an increase triggers an unmute, so moving from 3 to 5 unmutes. Lower or
            // unchanged volumes are ignored. Missing extras default to 0, so a broadcast that
            // lacks both extras does nothing.
            if (intent != null && intent.action == VOLUME_CHANGED_ACTION
                    && intent.getIntExtra(EXTRA_VOLUME_STREAM_VALUE, 0) > intent.getIntExtra(EXTRA_PREV_VOLUME_STREAM_VALUE, 0)) {
                toggleVolumeOn()
            } 
        }
    }

    companion object {
        private val TAG = PreviewVolumeControl::class.java.simpleName
        @Volatile
        private var mInstance: PreviewVolumeControl? = null
        private var mAudioManager: AudioManager? = null
        private var mVolumeToggleListener: MutableList<VolumeToggleListener>? = null

        @Synchronized
        fun getInstance(context: Context): PreviewVolumeControl? {
            // The check-then-create runs under @Synchronized, so concurrent first calls build one
            // instance. Later calls ignore their context.
            if (mInstance == null) {
                mInstance = PreviewVolumeControl()
                mVolumeToggleListener = mutableListOf()
                mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                mInstance?.initVolumeChangeReceiver(context)
            }
            return mInstance
        }
    }
}
