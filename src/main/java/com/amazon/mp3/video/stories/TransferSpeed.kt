/*
 * Value holding a speed and its start time, compared and hashed by both fields like a data class;
 * TransferSpeedManager reads a startTime of -1 as having no time of its own.
 */
package com.amazon.mp3.video.stories

class TransferSpeed(
    val speed: Long,
    val startTime: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is TransferSpeed && speed == other.speed && startTime == other.startTime
    }

    override fun hashCode(): Int {
        var result = speed.hashCode()
        result = 31 * result + startTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransferSpeed(speed=$speed, startTime=$startTime)"
    }
}
