/*
 * Storage contract for votes: listing them, adding one, and removing by id.
 */
package com.amazon.music.platform.experiences.fanpoll

interface VotingPersistenceContainer {

    fun getAllVotes(): List<Vote>

    fun addVote(vote: Vote)

    fun removeVoteForId(id: String)
}
