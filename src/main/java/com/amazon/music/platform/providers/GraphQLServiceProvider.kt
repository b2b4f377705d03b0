package com.amazon.music.platform.providers

import com.amazon.music.platform.Outcome
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Query

/**
 * A GraphQL service: runs queries and mutations and hands back the response, or the failure, as an Outcome.
 */
public interface GraphQLServiceProvider : InterfaceProvider {
    public suspend fun <D : Query.Data> query(queryData: Query<D>): Outcome<ApolloResponse<D>>

    public suspend fun <D : Query.Data> query(queryData: Query<D>, httpHeaders: Map<String, String>?): Outcome<ApolloResponse<D>>

    public suspend fun <D : Mutation.Data> mutation(mutationData: Mutation<D>): Outcome<ApolloResponse<D>>
}
