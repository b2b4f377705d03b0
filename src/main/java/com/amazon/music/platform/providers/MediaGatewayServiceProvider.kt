package com.amazon.music.platform.providers

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.data.mediagateway.RecommendForAssistant
import com.amazon.music.platform.graphql.mediagateway.generated.RecommendForGoogleAssistantQuery

/**
 * The media gateway service: asks it what to play for a voice assistant request.
 */
public interface MediaGatewayServiceProvider : GraphQLServiceProvider {
    public suspend fun recommend(queryData: RecommendForGoogleAssistantQuery): Outcome<List<RecommendForAssistant.MediaContent>>
}
