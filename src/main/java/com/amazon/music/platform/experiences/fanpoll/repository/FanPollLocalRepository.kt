/*
 * Lists, adds and removes fan-poll votes through an optional VotingPersistenceContainer; when no
 * container is given, every call does nothing and returns null instead of failing.
 */
package com.amazon.music.platform.experiences.fanpoll.repository

import com.amazon.music.platform.experiences.fanpoll.Vote
import com.amazon.music.platform.experiences.fanpoll.VotingPersistenceContainer
import com.amazon.music.platform.mvi.base.BaseLocalRepository

class FanPollLocalRepository(private val votingPersistenceContainer: VotingPersistenceContainer? = null) :
    BaseLocalRepository() {

    fun getAllVotes(): List<Vote>? {
        return votingPersistenceContainer?.getAllVotes()
    }

    fun addVote(vote: Vote): Unit? {
        return votingPersistenceContainer?.addVote(vote)
    }

    fun removeVote(pollId: String): Unit? {
        return votingPersistenceContainer?.removeVoteForId(pollId)
    }
}
