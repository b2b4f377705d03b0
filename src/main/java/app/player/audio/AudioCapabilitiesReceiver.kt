/*
 * Turns HDMI audio plug broadcasts into AudioCapabilities and reports only real changes. register
 * registers the receiver, answers with what the sticky broadcast gives and seeds current with it.
 * Later broadcasts pass through fromIntent and are compared with current, so the listener fires
 * only on a difference.
 */
package app.player.audio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager

/**
 * Follows the HDMI audio plug: each change of the output's encodings is handed to the listener.
 */
class AudioCapabilitiesReceiver(val context: Context, private val listener: Listener) {

    interface Listener {
        fun onAudioCapabilitiesChanged(audioCapabilities: AudioCapabilities)
    }

    var receiver: BroadcastReceiver? = null
        private set

    private var current: AudioCapabilities? = null

    /** Starts listening and returns the current capabilities (from the sticky plug broadcast). */
    fun register(): AudioCapabilities {
        val newReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The sticky broadcast replayed at registration is already answered by register's
                // return value, so it is not passed on.
                if (isInitialStickyBroadcast) return
                val capabilities = fromIntent(intent)
                // Data class equality compares the encoding list and passthrough, so a repeat of
                // the same encodings is ignored.
                if (capabilities != current) {
                    current = capabilities
                    listener.onAudioCapabilitiesChanged(capabilities)
                }
            }
        }
        receiver = newReceiver
        val sticky = context.registerReceiver(newReceiver, IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG))
        return fromIntent(sticky).also { current = it }
    }

    private fun fromIntent(intent: Intent?): AudioCapabilities {
        // An unplugged state (0) or no intent falls back to PCM-only DEFAULT.
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0) {
            return AudioCapabilities.DEFAULT
        }
        val encodings = intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS)?.toList()
            ?: return AudioCapabilities.DEFAULT
        return AudioCapabilities(encodings, true)
    }
}
