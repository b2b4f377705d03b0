/*
 * Keeps fan-poll votes in a private SharedPreferences file, keyed by poll id with the chosen
 * option as the value. Each poll therefore holds at most one vote on the device.
 */
package com.amazon.music.explore.repository.valvidex

import android.content.Context
import android.content.SharedPreferences

import com.amazon.music.platform.experiences.fanpoll.Vote
import com.amazon.music.platform.experiences.fanpoll.VotingPersistenceContainer

/**
 * Stores votes locally on the device
 */
class VotingPersistenceContainerImpl(
    val context: Context
) : VotingPersistenceContainer {

    val sharedPreferences: SharedPreferences = context.applicationContext
        .getSharedPreferences(VOTING_PERSISTENCE_CONTAINER_PREFS, Context.MODE_PRIVATE)

    override fun addVote(vote: Vote) {
        // A second vote for the same poll replaces the first. apply updates memory at once and
        // writes to disk in the background.
        sharedPreferences.edit().putString(vote.pollId, vote.choiceId).apply()
    }

    override fun getAllVotes(): List<Vote> {
        val votes = mutableListOf<Vote>()

        // retrieve all the prefs
        val allPrefs = sharedPreferences.all
        for (pref in allPrefs.entries) {
            val pollId = pref.key
            // Values written by addVote are already strings, and toString turns any other stored
            // type into text. Entries come back in no set order, and an empty file gives an empty
            // list.
            val choiceId = pref.value.toString()
            votes.add(Vote(pollId, choiceId))
        }
        return votes
    }

    override fun removeVoteForId(id: String) {
        // Removing an id that was never stored changes nothing.
        sharedPreferences.edit().remove(id).apply()
    }

    companion object {
        private const val VOTING_PERSISTENCE_CONTAINER_PREFS = "votingPersistenceContainer"
    }
}
