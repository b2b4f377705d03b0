/*
 * Re-sends votes kept in the local fan poll repository to the remote repository in the background.
 * retryVotesUpload sets isUploading under a lock so that each instance runs at most one pass at a
 * time. It then launches a coroutine that loads every stored vote and hands each in turn to
 * tryUpload. tryUpload deletes a vote locally only when the remote call returns Outcome.Success.
 * One instance is shared through the companion's singleInstance.
 */
package com.amazon.music.platform.experiences.fanpoll.repository

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.experiences.fanpoll.Vote
import com.amazon.music.platform.experiences.fanpoll.noRetryStrategy
import com.amazon.music.platform.providers.getTag
import com.amazon.music.platform.providers.logDebug
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Class is a singleton
class FanPollVotesUploadRetrier private constructor(private val localRepository: FanPollLocalRepository) {
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later
     * retryVotesUpload calls can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * The remote repository is built with noRetryStrategy(); a vote whose upload fails stays
     * stored and is tried again on the next retryVotesUpload pass.
     */
    private val remoteRepository = FanPollRemoteRepository(
        retryStrategy = noRetryStrategy(),
    )
    private val tag = getTag()

    @Volatile
    private var isUploading = false

    fun retryVotesUpload() {
        // Checking and setting the flag under one lock stops two concurrent callers from both
        // starting a pass; the second returns early.
        synchronized(this) {
            if (isUploading) {
                logDebug(tag, "Not retrying upload since upload already in progress")
                return
            }
            logDebug(tag, "Checking for uploading stale votes")
            isUploading = true
        }
        scope.launch {
            // With no votes to read, the flag must be cleared here, or every later call would see
            // an upload in progress and return.
            val votes = localRepository.getAllVotes() ?: run {
                isUploading = false
                return@launch
            }

            // Votes are uploaded one after another, because each suspending tryUpload finishes
            // before the next starts.
            votes.forEach {
                tryUpload(it)
            }

            isUploading = false
        }
    }

    /**
     * Only a pollId and choiceId copy is sent, and removal is keyed by pollId alone.
     */
    private suspend fun tryUpload(vote: Vote) {
        logDebug(tag, "Retrying upload for vote: $vote")

        val outcome = remoteRepository.vote(Vote(vote.pollId, vote.choiceId))

        val voteSubmissionIsSuccess = outcome is Outcome.Success

        logDebug(tag, "Removing vote submission as the submission is $voteSubmissionIsSuccess for $vote)")
        if (voteSubmissionIsSuccess) {
            localRepository.removeVote(vote.pollId)
        }
    }

    companion object {
        private var instance: FanPollVotesUploadRetrier? = null

        /**
         * The first created instance is returned from then on, and the localRepository passed to
         * later calls is ignored.
         */
        fun singleInstance(localRepository: FanPollLocalRepository) = instance ?: FanPollVotesUploadRetrier(localRepository).also {
            instance = it
        }
    }
}
