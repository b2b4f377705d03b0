/*
 * Turns idle-time measurements into the JSON payload of an AudioActivityTracker/ActivityState
 * context. Callers fill a Builder and build() wraps it. getPayload() then reads the builder's
 * fields back through two helpers, and each helper yields a channel object only when its idle time
 * is set.
 */
package com.amazon.music.voice.audioactivitytracker

import com.amazon.alexa.voice.core.processor.superbowl.Context
import org.json.JSONObject

class AudioActivityTrackerContext(private val builder: Builder) :
    Context(builder) {
    enum class ContentChannel {
        ExternalMediaPlayer, AudioPlayer
    }

    /**
     * The built context keeps a reference to this builder instead of its own fields, so any change
     * made to the builder after build() still shows up in getPayload().
     */
    class Builder :  Context.Builder<AudioActivityTrackerContext>("AudioActivityTracker", "ActivityState") {
        // AudioPlay activity
        var contentChannel: ContentChannel? = null
        var contentChannelIdleTime: Long? = null

        // SynthesizeSpeech activity
        var dialogChannelIdleTime: Long? = null
            private set

        override fun build(): AudioActivityTrackerContext {
            return AudioActivityTrackerContext(this)
        }

        /**
         * The channel is stored only together with a non-null idle time, so
         * withContentChannel(AudioPlayer, null) leaves both fields unchanged.
         */
        fun withContentChannel(contentChannel: ContentChannel?, idleTime: Long?): Builder {
            if (idleTime != null) {
                this.contentChannel = contentChannel
                this.contentChannelIdleTime = idleTime
            }
            return this
        }

        fun withDialogChannelIdleTime(idleTime: Long?): Builder {
            dialogChannelIdleTime = idleTime
            return this
        }
    }

    // expected payload
    //    "payload": {
    //        "content": {
    //              "interface": "AudioPlayer, ExternalMediaPlayer",
    //              "idleTimeInMilliseconds": 120000
    //        },
    //        "dialog": {
    //              "interface": "SpeechSynthesizer",
    //              "idleTimeInMilliseconds": 120000
    //        }
    //    }
    override fun getPayload(): JSONObject {
        // A key is added only for a channel that produced an object, so with no idle times set the
        // result is an empty JSON object.
        val root = JSONObject()

        val contentChannelObject = getContentChannelObject()
        if (contentChannelObject != null) {
            root.put("content", contentChannelObject)
        }

        val dialogChannelObject = getDialogChannelObject()
        if (dialogChannelObject != null) {
            root.put("dialog", dialogChannelObject)
        }

        return root
    }

    private fun getDialogChannelObject(): JSONObject? {
        val dialogChannel = JSONObject()

        // Returns null before the interface is set when no dialog idle time exists. For 120000 the
        // object becomes {"idleTimeInMilliseconds":120000,"interface":"SpeechSynthesizer"}.
        val idleTime = builder.dialogChannelIdleTime?.let { dialogChannel.put("idleTimeInMilliseconds", it) } ?: return null
        dialogChannel.put("interface", "SpeechSynthesizer")
        return dialogChannel
    }

    private fun getContentChannelObject(): JSONObject? {
        val contentChannel = JSONObject()
        // The interface is the enum constant's name, such as "AudioPlayer". When the channel is
        // null the key is left out, but the object is still returned if an idle time exists.
        if (builder.contentChannel != null) {
            contentChannel.put("interface", builder.contentChannel?.name)
        }

        val idleTime = builder.contentChannelIdleTime?.let { contentChannel.put("idleTimeInMilliseconds", it) } ?: return null
        return contentChannel
    }

    companion object
}
