package com.amazon.music.platform.playback.data

import com.amazon.music.platform.playback.queueseeds.QueueSeed

/**
 *
 * Playback model to hold transaction specific data
 * @property playbackSeed seed to fill the queue/tracks (Which can be used to form playback roles)
 * @property playbackOptions playback options to be used for this request
 * @property sessionId id to identify Music session
 * @property initiatedFrom source from which playback was initiated
 * @property isUserInitiated [true] If playback was started by user request, [false] If playback was started by system request
 * @property dedupeWithActive [true] If playback requests need to be deduped with active session,[false] No deduping required
 * @property startTimeInMS start time in milliseconds
 * @property metricsContext additional metrics context for tracking
 *
 * @constructor Constructor for PlaybackRequest
 */
class PlaybackRequest(
    val playbackSeed: List<QueueSeed>,
    val playbackOptions: PlaybackOptions,
    private val sessionId: String,
    val initiatedFrom: String,
    val isUserInitiated: Boolean,
    val dedupeWithActive: Boolean?,
    val startTimeInMS: Double,
    private val metricsContext: Map<String, String>?) {

    /**
     * dedupeWithActive is left null, not false. equals and hashCode keep null and false apart, so
     * a request from this constructor never equals one built with false.
     */
    constructor(
        playbackSeed: List<QueueSeed>,
        playbackOptions: PlaybackOptions,
        sessionId: String,
        initiatedFrom: String,
        isUserInitiated: Boolean,
        startTimeInMS: Double,
        metricsContext: Map<String, String>?) : this(playbackSeed, playbackOptions, sessionId, initiatedFrom, isUserInitiated, null, startTimeInMS, metricsContext)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackRequest) return false

        // Seed lists are compared element by element in order, so the same seeds in another order
        // make the requests unequal.
        if (playbackSeed != other.playbackSeed) return false
        if (playbackOptions != other.playbackOptions) return false
        if (sessionId != other.sessionId) return false
        if (initiatedFrom != other.initiatedFrom) return false
        if (isUserInitiated != other.isUserInitiated) return false
        if (dedupeWithActive != other.dedupeWithActive) return false
        // compareTo treats NaN as equal to itself and 0.0 as different from -0.0. This matches
        // Double.hashCode, where plain == would break the equals/hashCode contract.
        if (startTimeInMS.compareTo(other.startTimeInMS) != 0) return false
        // A null context and an empty map are unequal. Maps with the same entries are equal
        // whatever their insertion order.
        if (metricsContext != other.metricsContext) return false

        return true
    }

    override fun hashCode(): Int {
        var result = playbackSeed.hashCode()
        result = 31 * result + playbackOptions.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + initiatedFrom.hashCode()
        result = 31 * result + (if (isUserInitiated) 1 else 0)
        // A null flag hashes as 0, while false and true use Boolean's own hash values, so the
        // three states usually hash apart.
        result = 31 * result + (dedupeWithActive?.hashCode() ?: 0)
        result = 31 * result + startTimeInMS.hashCode()
        result = 31 * result + (metricsContext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlaybackRequest(playbackSeed=$playbackSeed, playbackOptions=$playbackOptions, sessionId=$sessionId, initiatedFrom=$initiatedFrom, isUserInitiated=$isUserInitiated, dedupeWithActive=$dedupeWithActive, startTimeInMS=$startTimeInMS, metricsContext=$metricsContext)"
    }
}
