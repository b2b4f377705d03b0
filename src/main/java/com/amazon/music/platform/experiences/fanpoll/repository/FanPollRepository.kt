/*
 * Coordinates a local vote store and a remote uploader so that a vote is written locally before
 * any upload and removed only after the remote side reports success. Votes that stay stored are
 * left to the remote repository's upload retrier, which is triggered at construction when the
 * network is up and again on each reconnect. The create function builds the whole object graph
 * from one persistence container.
 */
package com.amazon.music.platform.experiences.fanpoll.repository

import com.amazon.music.platform.Empty
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.experiences.fanpoll.Vote
import com.amazon.music.platform.experiences.fanpoll.VotingPersistenceContainer
import com.amazon.music.platform.mvi.base.BaseRemoteRepository
import com.amazon.music.platform.mvi.base.BaseRepository
import com.amazon.music.platform.providers.logError

class FanPollRepository(
    private val localRepository: FanPollLocalRepository,
    private val remoteRepository: FanPollRemoteRepository
) : BaseRepository(localRepository, remoteRepository) {

    /**
     * Runs during construction, so building the repository can immediately start uploading
     * leftover votes.
     */
    init {
        retryUploadingStaleVotes()
    }

    override fun getLocalRepository(): FanPollLocalRepository {
        return localRepository
    }

    override fun getRemoteRepository(): FanPollRemoteRepository {
        return remoteRepository
    }

    private fun retryUploadingStaleVotes() {
        if (remoteRepository.isNetworkAvailable) {
            remoteRepository.retryUploadingStaleVotes()
        }
    }

    /**
     * Processes a user's vote in the application.
     * Initially stores the vote locally and removes it upon successful upload.
     * If the initial upload fails, the vote retains its local status and is
     * systematically uploaded through a retry mechanism when the device
     * network becomes operational.
     */
    suspend fun vote(vote: Vote): Outcome<Empty> {
        // Saving first means a failed or skipped upload still leaves the vote in the store for the
        // retrier.
        localRepository.addVote(vote)

        if (!remoteRepository.isNetworkAvailable) {
            logError(tag, "No internet connection. Will save the vote and not upload for $vote")
            return Outcome.Failure(BaseRemoteRepository.NoNetworkException())
        }

        // On failure the vote stays stored; only a success removes it, keyed by its pollId.
        return remoteRepository.vote(vote).also { outcome ->
            if (outcome is Outcome.Success) {
                localRepository.removeVote(vote.pollId)
            }
        }
    }

    companion object {
        private val tag = FanPollRepository::class.simpleName ?: "FanPollRepository"

        /**
         * The retrier is built over the same local repository that vote writes to, so both work on
         * one store.
         */
        fun create(votingPersistenceContainer: VotingPersistenceContainer?) =
            FanPollLocalRepository(votingPersistenceContainer).let { localRepository ->
                FanPollVotesUploadRetrier.singleInstance(localRepository)
                    .let { fanPollVotesUploadRetrier ->
                        FanPollRemoteRepository(
                            fanPollVotesUploadRetrier = fanPollVotesUploadRetrier
                        )
                    }.let { remoteRepository ->
                        FanPollRepository(
                            localRepository = localRepository,
                            remoteRepository = remoteRepository
                        )
                    }
            }
    }
}
