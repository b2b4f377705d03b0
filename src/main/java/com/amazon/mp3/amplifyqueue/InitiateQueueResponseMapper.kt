/*
 * Maps an initiate-queue GraphQL response inside an Rx chain. If the response has errors, it logs
 * them and returns the first error object. Otherwise it converts the payload and stores its queue
 * id as the client's active queue.
 */
package com.amazon.mp3.amplifyqueue

import com.amazon.mp3.amplifyqueue.converters.toExternal
import com.amazon.mp3.amplifyqueue.model.InitiateQueueResponseData
import com.amplifyframework.api.graphql.GraphQLResponse
import io.reactivex.rxjava3.functions.Function

class InitiateQueueResponseMapper<T, R>(
    private val logClient: AmplifyClient,
    private val eventName: String,
    private val client: AmplifyClient
) : Function<GraphQLResponse<Any>, Any> {
    override fun apply(response: GraphQLResponse<Any>): Any {
        return if (response.errors.isNotEmpty()) {
            logClient.logger?.logError(
                AmplifyClient.TAG,
                "error $eventName ${response.errors}"
            )
            response.errors.first()
        } else {
            // The data must be InitiateQueueResponseData, and any other type throws
            // ClassCastException here.
            val data = (response.data as InitiateQueueResponseData).initiateQueue
            data.toExternal().also {
                client.activeQueueId = it.queueMetadata?.queueId
            }
        }
    }
}
