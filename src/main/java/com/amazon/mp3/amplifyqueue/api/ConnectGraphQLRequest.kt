/*
 * Builds the Amplify GraphQL request for the Connect query, which takes no variables and asks only
 * for connect.status; document supplies the text and the reply is read into ConnectResponseData.
 */
package com.amazon.mp3.amplifyqueue.api

import android.content.Context
import androidx.annotation.WorkerThread
import com.amazon.mp3.amplifyqueue.model.ConnectResponseData
import com.amplifyframework.api.aws.GsonVariablesSerializer
import com.amplifyframework.api.graphql.GraphQLRequest
import com.amplifyframework.api.graphql.SimpleGraphQLRequest

object ConnectGraphQLRequest {
    /**
     * The variable map is empty because the query declares no variables.
     */
    fun initInput(any: Any, context: Context): GraphQLRequest<Any> {
        return SimpleGraphQLRequest(
                document(context), emptyMap(),
                ConnectResponseData::class.java,
                GsonVariablesSerializer()
        )
    }

    @WorkerThread
    fun document(context: Context): String {
        //language=GraphQL
        return """
query Connect {
  connect {
    status
  }
}
            """.trimIndent()
    }
}
