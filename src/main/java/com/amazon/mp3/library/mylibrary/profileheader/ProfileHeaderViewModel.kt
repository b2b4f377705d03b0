/*
 * Fetches a user profile through a GraphQL query on a background coroutine and records metrics
 * around the call. fetchProfile gets the FireFly provider, sends a request event, times the query
 * and sends a latency event. It then sends a success or failure event and, on success, builds
 * profileModel from the response. Finally it posts the raw outcome to the LiveData. clearData
 * resets both the posted outcome and the model.
 */
package com.amazon.mp3.library.mylibrary.profileheader

import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.UserProfileQuery
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.GraphQLServiceProvider
import com.amazon.music.views.library.models.CompactHeaderModel
import com.apollographql.apollo3.api.ApolloResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ProfileHeaderViewModel : ViewModel() {
    companion object {
        /**
         * Event names sent in this order during fetchProfile: request, latency, then either
         * success or failure.
         */
        private const val METRICS_EVENT_PROFILE_QUERY_REQUEST = "profileFireflyRequest"
        private const val METRICS_EVENT_PROFILE_QUERY_TIME = "profileFireflyLatency"
        private const val METRICS_EVENT_PROFILE_QUERY_RESPONSE_SUCCESS = "profileFireflyResponseSuccess"
        private const val METRICS_EVENT_PROFILE_QUERY_RESPONSE_FAILURE = "profileFireflyResponseFailure"
    }

    private val TAG = ProfileHeaderViewModel::class.java.simpleName
    /**
     * This header pair is passed as the query's fetch policy. Under HTTP Cache-Control, no-cache
     * means a stored response must be revalidated and not simply reused.
     */
    private val CACHE_CONTROL_HEADER_KEY = "Cache-Control"
    private val CACHE_CONTROL_HEADER_NO_CACHE_VALUE = "no-cache"

    /**
     * Data structure for storing the raw user profile response for processing
     */
    private val _profileResponseLiveData =
        MutableLiveData<Outcome<ApolloResponse<UserProfileQuery.Data>>?>()
    /**
     * Read-only view for observers. Null means nothing has been fetched yet or clearData was
     * called.
     */
    val profileResponseLiveData: LiveData<Outcome<ApolloResponse<UserProfileQuery.Data>>?> =
        _profileResponseLiveData

    /**
     * Data structure for storing the transformed data ready for view.
     */
    var profileModel: CompactHeaderModel? = null

    /**
     * Query profile data, send Metrics events, store response in [_profileResponseLiveData], then if the
     * response is [Outcome.Success], transform data to [profileModel] for view
     */
    fun fetchProfile(): Job = viewModelScope.launch(Dispatchers.IO) {
        //GraphQL provider
        val userQueryProvider: GraphQLServiceProvider =
            Providers.get(FireFlyServiceProvider::class.java) ?: return@launch
        // This point is reached only when a FireFly provider is registered. Otherwise the
        // coroutine ends with no metrics and no LiveData post.
        val htsQuery = UserProfileQuery()

        val profileRequest = FlexEvent.builder(METRICS_EVENT_PROFILE_QUERY_REQUEST)
        buildAndSendEvent(profileRequest)

        // elapsedRealtime is monotonic, so wall-clock changes do not skew the latency. Readings of
        // 1200 and 1450 around the query give 250.0 ms.
        val startTime = SystemClock.elapsedRealtime()
        val fetchPolicy = mapOf(
            CACHE_CONTROL_HEADER_KEY to CACHE_CONTROL_HEADER_NO_CACHE_VALUE
        )
        val profileQuery = userQueryProvider.query(htsQuery, fetchPolicy)
        val endTime = SystemClock.elapsedRealtime()

        val timeTakenForQuery = FlexEvent.builder(METRICS_EVENT_PROFILE_QUERY_TIME)
            .withFlexNum1(getElapsedTime(startTime, endTime))
        buildAndSendEvent(timeTakenForQuery)

        when(profileQuery) {
            is Outcome.Success -> {
                val responseSuccess = FlexEvent.builder(METRICS_EVENT_PROFILE_QUERY_RESPONSE_SUCCESS)
                buildAndSendEvent(responseSuccess)
                // The model is assigned before the outcome is posted at the end of the coroutine.
                transformOutcomeToModel(profileQuery)
            }
            is Outcome.Failure -> {
                val responseFailure = FlexEvent.builder(METRICS_EVENT_PROFILE_QUERY_RESPONSE_FAILURE)
                    .withFlexStr1(profileQuery.cause.message)
                buildAndSendEvent(responseFailure)
                // The failure is logged and metered but still posted below, so observers see
                // failures too.
                Log.error(TAG, profileQuery.cause.message)
            }
        }

        // postValue is used because this runs on an IO thread, not the main thread.
        _profileResponseLiveData.postValue(profileQuery)
    }

    /**
     * Clears data from [_profileResponseLiveData].value into null, as well as [profileModel]
     */
    fun clearData() {
        // The null reaches observers later on the main thread, but profileModel is cleared at
        // once.
        _profileResponseLiveData.postValue(null)
        profileModel = null
    }

    /**
     * Transforms [Outcome.Success] to data model for view
     */
    private fun transformOutcomeToModel(outcome: Outcome.Success<ApolloResponse<UserProfileQuery.Data>>) {
        profileModel = parseApolloResponse(outcome.value)
    }

    /**
     * Parses [UserProfileQuery] data to [CompactHeaderModel] for view.
     * Returns default model if data from [Outcome.Success] is null
     */
    private fun parseApolloResponse(response: ApolloResponse<UserProfileQuery.Data>): CompactHeaderModel {
        // A null at any step of this chain produces a default CompactHeaderModel.
        val user = response.data?.user?.user

        return user?.let {
            // Only the first image is used. An empty or null list gives a null URL.
            val imageUrl = it.images?.firstOrNull()?.image?.url
            CompactHeaderModel(primaryText = it.name, label = it.tier, imageUrl = imageUrl)
        } ?: CompactHeaderModel()
    }

    private fun buildAndSendEvent(builder: FlexEvent.Builder) {
        MetricsLogger.sendEvent(builder.build())
    }

    /**
     * Millisecond difference as a Float, the type the latency event's flex number takes.
     */
    private fun getElapsedTime(startTime: Long, endTime: Long): Float =
        (endTime - startTime).toFloat()
}
