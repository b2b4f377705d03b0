/*
 * Builds the ExternalMediaPlayer PlayerError event. The nested Builder captures the error's name,
 * code, description and fatality along with a session id and an optional skill token. getPayload
 * turns these into JSON. The plugin fills the builder, adds context from both resolvers, builds
 * the event and posts it.
 */
package com.amazon.music.voice.emp.events

import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent

import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Represents the playback errors in ExternalMediaPlayer namespace for reporting to Superbowl
 */
class EMPPlayerError(builder: EMPPlayerError.Builder) : SuperbowlEvent(builder) {

    /**
     * Gives the superclass builder the namespace "ExternalMediaPlayer" and the name "PlayerError".
     * The error's fields are captured once, at construction.
     */
    class Builder(error: EMPError, sessionId: String) : SuperbowlEvent.Builder<EMPPlayerError>(
        "ExternalMediaPlayer", "PlayerError"
    ) {
        var skillToken: String? = null
            private set
        val errorName: String = error.name
        val description: String = error.description
        val code: Long = error.errorCode
        val isFatal: Boolean = error.isFatal
        val playerId =
            "AmazonMusic"
        val sessionId: String = sessionId

        /**
         * Fluent set for skillToken
         * @param skillToken skill token
         */
        fun withSkillToken(skillToken: String?): Builder {
            this.skillToken = skillToken
            return this
        }

        override fun build(): EMPPlayerError {
            return EMPPlayerError(this)
        }
    }

    /**
     * Worked example: UNKNOWN_ERROR becomes errorName "UNKNOWN_ERROR", code 3100, fatal true and
     * playerId "AmazonMusic". The skillToken key is left out entirely when the token is null,
     * rather than written as JSON null.
     */
    override fun getPayload(): JSONObject {
            val payload = JSONObject()
            payload.put("errorName", builder.errorName)
            payload.put("code", builder.code)
            payload.put("description", builder.description)
            payload.put("fatal", builder.isFatal)
            payload.put("playerId", builder.playerId)
            val skillToken = builder.skillToken
            if (skillToken != null) {
                payload.put("skillToken", skillToken)

            }
            payload.put("playbackSessionId", builder.sessionId)
            return payload
        }

    /**
     * Prints only the event's metadata, never the payload, so the skill token and session id do
     * not show up in this string.
     */
    override fun toString(): String {
        return "$TAG{namespace='$namespace', name='$name', messageId='$messageId', dialogRequestId='$dialogRequestId'}"
    }

    private val builder: Builder

    /**
     * Constructs a PlayerError instance with given Builder
     * @param builder the PlayerError builder
     */
    init {
        this.builder = builder
    }

    companion object {
        private val TAG = EMPPlayerError::class.java.simpleName
        private val Log: Logger = LoggerFactory.getLogger(TAG)
    }
}
