/*
 * Sends a fan-poll vote as an UpdatePollMutation through fireflyProvider, wrapped in the base
 * class's executeWithRetry so that failed or null results are retried under the given
 * RetryStrategy. Each call to vote ends in a single Outcome: Success(Empty) once an attempt
 * succeeds, or Failure holding the exception caught after retrying stops. Separately, whenever a
 * network event reports a connection, it asks the upload retrier to resend stored votes.
 */
package com.amazon.music.platform.experiences.fanpoll.repository

import com.amazon.music.platform.Empty
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.NetworkInfo
import com.amazon.music.platform.experiences.fanpoll.Vote
import com.amazon.music.platform.experiences.fanpoll.defaultExponentialBackoffRetryStrategy
import com.amazon.music.platform.graphql.generated.UpdatePollMutation
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.mvi.base.BaseRemoteRepository
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.RetryStrategy
import com.amazon.music.platform.providers.impl.mediagatewayservice.AuthTokenFetchingException
import com.amazon.music.platform.providers.logError
import com.amazon.music.platform.providers.logInfo
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional

class FanPollRemoteRepository(
    private val fireflyProvider: FireFlyServiceProvider? =
        Providers.get(FireFlyServiceProvider::class),
    retryStrategy: RetryStrategy = defaultExponentialBackoffRetryStrategy(),
    private val fanPollVotesUploadRetrier: FanPollVotesUploadRetrier? = null,
    listenForNetworkChange: Boolean = true
) : BaseRemoteRepository(listenForNetworkChange, retryStrategy) {

    private val tag = FanPollRemoteRepository::class.simpleName ?: "FanPollRemoteRepository"

    suspend fun vote(vote: Vote): Outcome<Empty> {
        return try {
            executeWithRetry(
                action = {
                    val outcome = sendVote(vote)
                    // A missing response counts as a failure so that it gets retried
                    if (outcome == null || outcome is Outcome.Failure) {
                        // The failure's cause is wrapped when there is one; a null outcome,
                        // including the case where fireflyProvider is absent, gets a placeholder
                        // Throwable instead.
                        val cause = (outcome as? Outcome.Failure)?.cause
                            ?: Throwable("Null response")
                        throw Exception(cause)
                    }
                    outcome
                },
                onRetry = { retryAttempt ->
                    logInfo(
                        tag,
                        "Retrying vote submission. Retry attempt $retryAttempt for $vote)"
                    )
                }
            )
            // The mutation response itself is discarded, so callers only learn that the vote went
            // through.
            Outcome.Success(Empty)
        } catch (e: Exception) {
            logError(
                tag,
                "Error during vote: ${e.message} for $vote"
            )
            Outcome.Failure(e)
        }
    }

    @Throws(AuthTokenFetchingException::class)
    private suspend fun sendVote(vote: Vote): Outcome<ApolloResponse<UpdatePollMutation.Data>>? {
        // Null ids become absent Optionals rather than explicit nulls, so the mutation leaves
        // those fields out.
        val optionalPollAndChoiceIds = with(vote) {
            Optional.presentIfNotNull(pollId) to Optional.presentIfNotNull(choiceId)
        }

        // Yields null when no provider is available, which vote then treats as a failure to retry.
        return fireflyProvider?.mutation(
            UpdatePollMutation(
                pollid = optionalPollAndChoiceIds.first,
                userOption = optionalPollAndChoiceIds.second
            )
        )
    }

    override fun onEvent(value: NetworkInfo) {
        // Base handling runs first; then every connected event triggers a resend of stored votes,
        // so reconnecting needs no action from callers.
        super.onEvent(value)
        if (value.isConnected) {
            fanPollVotesUploadRetrier?.retryVotesUpload()
        }
    }

    fun retryUploadingStaleVotes() {
        fanPollVotesUploadRetrier?.retryVotesUpload()
    }
}
