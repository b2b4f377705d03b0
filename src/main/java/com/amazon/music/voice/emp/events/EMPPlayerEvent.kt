/*
 * Builds the ExternalMediaPlayer PlayerEvent event, which carries the event name, the playback
 * session id, a fixed player id and the skill token when one is set. The plugin builds one for
 * each queued playback or session event.
 */
package com.amazon.music.voice.emp.events

import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent

import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Represents a playback event in ExternalMediaPlayer namespace for reporting to Superbowl
 */

class EMPPlayerEvent(private val builder: Builder) : SuperbowlEvent(builder) {

    /**
     * Captures the event's eventName at construction and gives the superclass builder the
     * namespace "ExternalMediaPlayer" and the name "PlayerEvent".
     */
    class Builder(event: EMPEvent, sessionId: String) : SuperbowlEvent.Builder<EMPPlayerEvent>(
        "ExternalMediaPlayer", "PlayerEvent"
    ) {
        var skillToken: String? = null
            private set
        val eventName: String = event.eventName
        val sessionId: String = sessionId
        val playerID = "AmazonMusic"


        /**
         * Fluent set for skillToken
         * @param skillToken skill token
         */
        fun withSkillToken(skillToken: String?): Builder {
            this.skillToken = skillToken
            return this
        }

        override fun build(): EMPPlayerEvent {
            return EMPPlayerEvent(this)
        }
    }

    /**
     * Produces eventName, playbackSessionId and playerId "AmazonMusic". The skillToken key is
     * added only when the token is non-null.
     */
    override fun getPayload(): JSONObject {
            val payload = JSONObject()
            payload.put("eventName", builder.eventName)
            payload.put("playbackSessionId", builder.sessionId)
            payload.put("playerId", builder.playerID)
            builder.skillToken?.let {
                payload.put("skillToken", it)
            }
            return payload
        }

    /**
     * Like the error event, this shows only metadata and omits the payload fields.
     */
    override fun toString(): String {
        return "$TAG{namespace='$namespace', name='$name', " +
                "messageId='$messageId', dialogRequestId='$dialogRequestId'}"
    }

    companion object {
        private val TAG = EMPPlayerEvent::class.java.simpleName
        private val Log: Logger = LoggerFactory.getLogger(TAG)
    }

}
