/*
 * Builds the ExternalMediaPlayerState context payload that reports the state of one player.
 * Callers fill a Builder through its chained setters, and build() checks that the player version
 * and cookie were set. The built context keeps that Builder and reads its fields each time
 * getPayload() is called. Each call produces a JSON object whose players array holds a single
 * entry.
 */
package com.amazon.music.voice.emp.playbackstatecontext

import com.amazon.alexa.voice.core.processor.superbowl.Context
import org.json.JSONArray
import org.json.JSONObject
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class EMPPlaybackStateContext(private val builder: Builder) :
    Context(builder) {

    /**
     * The top-level agent, spiVersion and playerInFocus values come from the Builder's fixed
     * fields, and playerInFocus matches the playerId written inside the players entry.
     */
    override fun getPayload(): JSONObject {
            val result = JSONObject()

            result.put("agent", builder.agentId)
            result.put("spiVersion", builder.spiVersion)
            result.put("playerInFocus", builder.playerId)
            result.put("players", players)

            Log.debug("getPayload: $result")

            return result
        }

    /**
     * Rebuilt on every read, and always holds exactly one player object. launched is hardcoded
     * true, and playerCookie is non-null here because build() rejects a null cookie.
     */
    private val players: JSONArray
        get() {
            val result = JSONArray()
            val playerObject = JSONObject()
            playerObject.put("playerId", builder.playerId)
            playerObject.put("loggedIn", builder.isLoggedIn)
            playerObject.put("spiVersion", builder.spiVersion)
            playerObject.put("launched", true)
            playerObject.put("playerCookie", builder.playerCookie)

            // Optional fields are left out of the object entirely when null, rather than written
            // as JSON null.
            builder.skillToken?.let { playerObject.put("skillToken", it) }
            builder.playerVersion?.let { playerObject.put("playerVersion", it) }
            builder.playbackSessionId?.let { playerObject.put("playbackSessionId", it) }

            result.put(playerObject)
            return result
        }

    class Builder : Context.Builder<EMPPlaybackStateContext>("ExternalMediaPlayer", "ExternalMediaPlayerState") {
        val agentId: String = "AMUANDOP09"
        val playerId: String = "AmazonMusic"
        /**
         * Stays false unless setLoggedInState is called before build().
         */
        var isLoggedIn: Boolean = false
            private set
        val spiVersion: String = "2.0"
        var skillToken: String? = null
            private set
        var playerCookie: String? = null
            private set
        var playerVersion: String? = null
            private set
        var playbackSessionId: String? = null
            private set

        /**
         * Checks only playerVersion and playerCookie, so skillToken and playbackSessionId may stay
         * null. A missing value is logged and then thrown as a plain Exception. A Builder that
         * never received withPlayerVersion and withPlayerCookie therefore always fails here, with
         * the version checked first.
         */
        @Throws(Exception::class)
        override fun build(): EMPPlaybackStateContext {
            if (playerVersion == null) {
                Log.info("Player Version is a required parameter to build EMPPlaybackStateContext")
                throw Exception("Player Version is a required parameter to build EMPPlaybackStateContext")
            }
            if (playerCookie == null) {
                Log.info("Player Cookie is a required parameter to build EMPPlaybackStateContext")
                throw Exception("Player Cookie is a required parameter to build EMPPlaybackStateContext")
            }
            return EMPPlaybackStateContext(this)
        }

        fun setLoggedInState(loggedIn: Boolean): Builder {
            isLoggedIn = loggedIn
            return this
        }

        fun withPlayerVersion(playerVersion: String?): Builder {
            this.playerVersion = playerVersion
            return this
        }

        fun withSessionId(sessionId: String?): Builder {
            playbackSessionId = sessionId
            return this
        }

        fun withSkillToken(skillToken: String?): Builder {
            this.skillToken = skillToken
            return this
        }

        fun withPlayerCookie(cookie: String): Builder {
            this.playerCookie = cookie
            return this
        }

        companion object {
            private val TAG = Builder::class.java.simpleName
            private val Log: Logger = LoggerFactory.getLogger(TAG)
        }
    }

    companion object {
        private val TAG = EMPPlaybackStateContext::class.java.simpleName
        private val Log: Logger = LoggerFactory.getLogger(TAG)
    }
}
