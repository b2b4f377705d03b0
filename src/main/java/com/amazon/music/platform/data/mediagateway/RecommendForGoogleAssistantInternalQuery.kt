/*
 * Turns an Apollo GraphQL response of Google Assistant recommendations into a list of MediaContent
 * values. response() reads the recommendation list from the response data and passes each entry
 * through transformGoogleAssistantContent. Entries that map to null are dropped. An entry becomes
 * a MediaContainer when its content has the container variant, otherwise a MediaItem when it has
 * the item variant, otherwise nothing. Logging is skipped when no provider is given.
 */
package com.amazon.music.platform.data.mediagateway

import com.amazon.music.platform.graphql.mediagateway.generated.RecommendForGoogleAssistantQuery
import com.amazon.music.platform.providers.LoggingProvider
import com.amazon.music.platform.providers.getTag
import com.apollographql.apollo3.api.ApolloResponse

class RecommendForGoogleAssistantInternalQuery {

    companion object {

        /**
         * The container variant is checked first, so it wins when both variants are set. The
         * entry's requestId is copied onto whichever result is built.
         */
        private fun transformGoogleAssistantContent(
            item: RecommendForGoogleAssistantQuery.RecommendForGoogleAssistant,
            loggingProvider: LoggingProvider?,
        ): RecommendForAssistant.MediaContent? {
            loggingProvider?.logInfo(getTag(this), "Google Assistant requestId=${item.requestId}")

            if (item.mediaContent == null) {
                loggingProvider?.logInfo(getTag(this),"empty experience")
                return null
            }

            val mediaContainer = item.mediaContent.onMediaContainer
            val mediaItem = item.mediaContent.onMediaItem

            if (mediaContainer != null) {
                loggingProvider?.logDebug(getTag(this),"container: $mediaContainer")
                // Each child item keeps only its id. A null items list stays null and does not
                // become empty.
                return RecommendForAssistant.MediaContainer(
                    id = mediaContainer.id,
                    identifier = mediaContainer.identifier,
                    mediaIdentifierType = mediaContainer.mediaIdentifierType,
                    mediaType = mediaContainer.mediaType,
                    isOwned = mediaContainer.isOwned,
                    items = mediaContainer.items?.map {
                        RecommendForAssistant.Item(
                            id = it.id
                        )
                    },
                    requestId = item.requestId,
                )
            }

            if (mediaItem != null) {
                loggingProvider?.logDebug(getTag(this),"mediaItem: $mediaItem")
                return RecommendForAssistant.MediaItem(
                    id = mediaItem.id,
                    identifier = mediaItem.identifier,
                    mediaIdentifierType = mediaItem.mediaIdentifierType,
                    mediaType = mediaItem.mediaType,
                    requestId = item.requestId,
                )
            }

            // Reached when mediaContent exists but neither the container nor the item variant is
            // set. Returning null makes response() drop the entry.
            loggingProvider?.logInfo(getTag(this),"empty experience")
            return null
        }

        fun response(
            apolloResponse: ApolloResponse<RecommendForGoogleAssistantQuery.Data>,
            loggingProvider: LoggingProvider?,
        ): List<RecommendForAssistant.MediaContent> {
            val items = apolloResponse.data?.recommendForGoogleAssistant
            loggingProvider?.logInfo(getTag(this),"recommendExperiences: $items")
            // Missing data and a null list both give an empty list, never null. For example, three
            // entries where one has no mediaContent give two results.
            return items?.mapNotNull { item ->
                transformGoogleAssistantContent(item, loggingProvider)
            }?.toList() ?: emptyList()
        }

    }

}
