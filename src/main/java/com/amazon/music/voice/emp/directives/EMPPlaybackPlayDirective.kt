/*
 * Builds the ExternalMediaPlayer Play directive from a directive's JSON. The Factory reads each
 * field from the "payload" object and passes it to the Builder. The Builder's playbackContextToken
 * method folds index and offset into a query string on an "alexa:/" URI, so both must be set
 * before it is called. The Factory calls them in that order. A null JSON object makes each getter
 * throw its own Exception, and a missing key fails inside org.json.
 */
package com.amazon.music.voice.emp.directives

import com.amazon.alexa.voice.core.processor.superbowl.ContentProvider
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective
import com.amazon.alexa.voice.core.processor.superbowl.directives.DirectiveBaseFactory
import org.json.JSONObject

/**
 * The builder is kept public so that responders can read the token, session id and skill token
 * straight from it.
 */
class EMPPlaybackPlayDirective (val builder: Builder) : SuperbowlDirective(builder) {

    companion object

    class Builder : SuperbowlDirective.Builder<EMPPlaybackPlayDirective>("ExternalMediaPlayer", "Play") {
        /**
         * Reading either lateinit field before its setter has run throws
         * UninitializedPropertyAccessException.
         */
        lateinit var playbackContextToken: String
        lateinit var playerId: String
        /**
         * Index and offset are only read while the token is composed, and setting them afterwards
         * leaves the token unchanged.
         */
        private var index: Long? = null
        private var offsetInMilliseconds: Long? = null
        /**
         * Session id and skill token stay null unless their builder methods are called, and the
         * plugin checks both for null.
         */
        var playbackSessionId: String? = null
            private set
        var skillToken: String? = null
            private set

        override fun build(): EMPPlaybackPlayDirective {
            return EMPPlaybackPlayDirective(this)
        }

        fun playbackContextToken(token: String): Builder {
            // For example, token "abc" with index 3 and offset 1500 gives
            // "alexa:/abc?index=3&offsetInMilliseconds=1500". The token text is not URL-encoded.
            var intermediateToken = "alexa:/$token"

            this.index?.let {
                intermediateToken+="?index=$it"
            }
            this.offsetInMilliseconds?.let {
                // The separator is "&" only when an index was already appended, so an offset alone
                // gives "alexa:/abc?offsetInMilliseconds=1500".
                intermediateToken+="${if (this.index != null) "&" else "?"}offsetInMilliseconds=$it"
            }

            this.playbackContextToken = intermediateToken
            return this
        }

        fun playerId(id: String): Builder {
            this.playerId = id
            return this
        }

        fun index(index: Long): Builder {
            this.index = index
            return this
        }

        fun offsetInMilliseconds(offset: Long): Builder {
            this.offsetInMilliseconds = offset
            return this
        }

        fun playbackSessionId(sessionId: String): Builder {
            this.playbackSessionId = sessionId
            return this
        }

        fun skillToken(token: String): Builder {
            this.skillToken = token
            return this
        }
    }

    class Factory : DirectiveBaseFactory<EMPPlaybackPlayDirective>() {
        override fun create(json: JSONObject?, contentProvider: ContentProvider?): EMPPlaybackPlayDirective {
            // Index and offset are set before playbackContextToken, because that method reads both
            // while building the token string.
            val builder = EMPPlaybackPlayDirective.Builder()
                    .playerId(getPlayerId(json))
                    .index(getIndex(json))
                    .playbackSessionId(getPlaybackSessionId(json))
                    .offsetInMilliseconds(getOffsetInMilliseconds(json))
                    .playbackContextToken(getPlaybackContextToken(json))
                    .skillToken(getSkillToken(json))
                    .dialogRequestId(getDialogRequestId(json))
                    .messageId(getMessageId(json))
            return builder.build()
        }

        private fun getPlaybackContextToken(json: JSONObject?): String =
                json
                    ?.getJSONObject("payload")
                    ?.getString("playbackContextToken")
                    ?: throw Exception("Unable to parse PlaybackContextToken")

        private fun getPlayerId(json: JSONObject?): String =
                json
                    ?.getJSONObject("payload")
                    ?.getString("playerId")
                    ?: throw Exception("Unable to parse PlayerID")

        /**
         * Index, offset and skill token are all required here, so a payload missing any of them
         * fails creation even though the Builder treats them as optional.
         */
        private fun getIndex(json: JSONObject?): Long =
                json
                    ?.getJSONObject("payload")
                    ?.getLong("index")
                    ?: throw Exception("Unable to parse Index")

        private fun getOffsetInMilliseconds(json: JSONObject?): Long =
                json
                    ?.getJSONObject("payload")
                    ?.getLong("offsetInMilliseconds")
                    ?: throw Exception("Unable to parse OffsetInMilliseconds")

        private fun getPlaybackSessionId(json: JSONObject?): String =
                json
                    ?.getJSONObject("payload")
                    ?.getString("playbackSessionId")
                    ?: throw Exception("Unable to parse PlaybackSessionId")

        private fun getSkillToken(json: JSONObject?): String =
                json
                    ?.getJSONObject("payload")
                    ?.getString("skillToken")
                    ?: throw Exception("Unable to parse skillToken")
    }
}
