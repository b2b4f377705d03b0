/*
 * A vote for one choice in one poll, compared by value.
 */
package com.amazon.music.platform.experiences.fanpoll

class Vote(
    val pollId: String,
    val choiceId: String,
) {
    override fun toString(): String = "Vote for pollId: $pollId, choiceId: $choiceId"

    /**
     * Two votes for the same choice of the same poll are equal and hash alike, so duplicates can
     * be detected by value.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Vote) return false

        if (pollId != other.pollId) return false
        if (choiceId != other.choiceId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pollId.hashCode()
        result = 31 * result + choiceId.hashCode()
        return result
    }
}
