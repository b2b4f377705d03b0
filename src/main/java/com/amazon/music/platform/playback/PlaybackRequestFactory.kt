/*
 * Turns loosely typed parameter maps into a PlaybackRequest. from reads an MRN or MRN list plus
 * session and start fields from the request map, and loop, shuffle and now-playing settings from
 * the options map. From the metrics map it keeps only entries with non-blank keys and String
 * values. It then calls queueSeeds, which hands the MRN to MediaResourceNameFactory. Missing or
 * mistyped optional values fall back to the DEFAULT_ constants; only a missing or unusable MRN
 * throws here.
 */
package com.amazon.music.platform.playback

import com.amazon.mrn.exceptions.InvalidMediaResourceName
import com.amazon.mrn.exceptions.UnsupportedMrnVersion
import com.amazon.music.platform.playback.data.PlaybackOptions
import com.amazon.music.platform.playback.data.PlaybackRequest
import com.amazon.music.platform.playback.queueseeds.MediaResourceNameFactory
import com.amazon.music.platform.playback.queueseeds.PlayMode
import com.amazon.music.platform.playback.queueseeds.QueueSeed
import com.amazon.music.platform.playback.state.LoopMode
import com.amazon.music.platform.playback.state.ShuffleMode

/**
 * Converts maps of parameters into a PlaybackRequest, whose queue seeds are built from
 * a single mediaResourceName or a list of them
 */

class PlaybackRequestFactory {
    companion object {
        val MRN_KEY = "mrn"
        val MRN_LIST_KEY = "mrnList"
        val SESSION_ID_KEY = "sessionId"
        val INITIATED_FROM_KEY = "initiatedFrom"
        val START_TIME_IN_MS_KEY = "startTimeInMs"
        val IS_USER_INITIATED_KEY = "isUserInitiated"
        val SELECTED_MRN = "selectedMrn"
        val LOOP_MODE_KEY = "loopMode"
        val SHUFFLE_MODE_KEY = "shuffleMode"
        val SHOW_NOW_PLAYING_KEY = "showNowPlaying"
        val PLAY_MODE_KEY = "playMode"
        val DEFAULT_LOOP_SETTING = "LOOP_OFF"
        val DEFAULT_SHUFFLE_SETTING = "SHUFFLE_OFF"
        val DEFAULT_SHOW_NOW_PLAYING = true
        val DEFAULT_INITIATED_FROM = "RN"
        val DEFAULT_IS_USER_INITIATED = false
        val DEFAULT_START_TIME_IN_MS = 0.0


        /**
         * Throws a plain Exception when no usable MRN is present; MRN exceptions from queueSeeds
         * pass through unchanged.
         */
        @Throws(Exception::class)
        fun from(playbackRequest: Map<String, Any>?, playbackOptions: Map<String, Any>?, metricsContext: Map<String, Any>?) : PlaybackRequest {

            // mrn wins over mrnList, which is read only when mrn is absent or null; an mrn of
            // another type, such as an Int, still blocks mrnList and throws below.
            val mrn = playbackRequest?.get(MRN_KEY) ?: playbackRequest?.get(MRN_LIST_KEY)
            // Either a single MRN string or a non-empty list of MRN strings
            val mrnParam : Any = when (mrn) {
                is String -> mrn
                is List<*> -> mrn.mapNotNull { it as? String }.takeIf { it.isNotEmpty() }
                    ?: throw Exception("Missing MRN, could not generate the PlaybackRequest")
                else -> throw Exception("Missing MRN, could not generate the PlaybackRequest")
            }

            // A missing or non-String session id defaults to an empty string rather than failing.
            val sessionId = playbackRequest?.get(SESSION_ID_KEY) as? String ?: ""
            val initiatedFrom = playbackRequest?.get(INITIATED_FROM_KEY) as? String ?: DEFAULT_INITIATED_FROM
            val isUserInitiated = playbackRequest?.get(IS_USER_INITIATED_KEY) as? Boolean ?: DEFAULT_IS_USER_INITIATED
            // Only a Double is accepted, so an Int such as 5000 fails the cast and the start time
            // falls back to 0.0.
            val startTimeInMs = playbackRequest?.get(START_TIME_IN_MS_KEY) as? Double ?: DEFAULT_START_TIME_IN_MS
            val selectedMrn = playbackRequest?.get(SELECTED_MRN) as? String
            val playModeQueueSeeds = playbackRequest?.get(PLAY_MODE_KEY)
            // An unknown or missing play mode name becomes null, which makes queueSeeds return an
            // empty list instead of throwing.
            val playMode = (playModeQueueSeeds as? String)?.let { playModeStr ->
                PlayMode.values().find { it.name == playModeStr }
            }

            // Names match exactly and case-sensitively, so "loop_off" or any unknown name falls
            // back to LOOP_OFF.
            val loopMode = (playbackOptions?.get(LOOP_MODE_KEY) as? String)?.let { loopModeStr ->
                LoopMode.values().find { it.name == loopModeStr }
            } ?: LoopMode.valueOf(DEFAULT_LOOP_SETTING)

            // The name is resolved first, so valueOf only ever receives a known name or
            // SHUFFLE_OFF.
            val shuffleMode = ShuffleMode.valueOf((playbackOptions?.get(SHUFFLE_MODE_KEY) as? String)?.let { shuffleStr ->
                ShuffleMode.values().find { it.name == shuffleStr }?.name
            } ?: DEFAULT_SHUFFLE_SETTING)

            val showNowPlaying = playbackOptions?.get(SHOW_NOW_PLAYING_KEY) as? Boolean ?: DEFAULT_SHOW_NOW_PLAYING

            // Shadows the playbackOptions parameter; from here on the name refers to the built
            // options object.
            val playbackOptions = PlaybackOptions(loopMode, shuffleMode, showNowPlaying)
            // For example, the entries "page" to "home", "" to "x" and "count" to 3 leave only
            // page to home.
            val metricsData = metricsContext?.mapNotNull { (key, value) -> key?.takeIf { it.isNotBlank() }?.let { nonNullKey -> if (value !is String) {null} else {nonNullKey to value} } }?.toMap() ?: mapOf()

            return PlaybackRequest(queueSeeds(mrnParam, selectedMrn, playMode), playbackOptions, sessionId, initiatedFrom, isUserInitiated, startTimeInMs, metricsData)
        }

        /**
         * Returns an empty list when playMode is null; otherwise it seeds from one MRN or from the
         * String entries of a list, passing selectedMrn through.
         */
        @Throws(InvalidMediaResourceName::class, UnsupportedMrnVersion::class)
        private fun queueSeeds(mrn: Any, selectedMrn: String?, playMode: PlayMode?) : List<QueueSeed> {
            return if (playMode == null) {
                listOf()
            } else when (mrn) {
                is String -> MediaResourceNameFactory.from(mrn, selectedMrn,playMode)
                is List<*> -> MediaResourceNameFactory.from(mrn.filterIsInstance<String>(), selectedMrn, playMode)
                else -> listOf()
            }
        }
    }
}
