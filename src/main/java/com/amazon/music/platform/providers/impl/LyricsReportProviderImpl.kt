/*
 * Sends a lyrics report for a track to the backend as a GraphQL mutation and turns the result into
 * a LyricsReportResponse. The arguments are packed into a ReportEntityMutation with origin
 * "LYRICS" and passed to whatever FireFlyServiceProvider the Providers registry holds. A success
 * is unpacked from its ApolloResponse. A failure outcome, a missing provider and a null mutation
 * result all produce the same response: reportStatus false with details "FAILURE".
 */
package com.amazon.music.platform.providers.impl

import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.ReportEntityMutation
import com.amazon.music.platform.graphql.generated.type.ReportedAssetArg
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.lyricReport.data.LyricsReportResponse
import com.amazon.music.platform.providers.FireFlyServiceProvider
import com.amazon.music.platform.providers.LyricsReportProvider
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional

internal class LyricsReportProviderImpl: LyricsReportProvider {

    override suspend fun submitCustomerReport(
        id: String?,
        title: String?,
        durationInAsset: Double,
        reportedType: String,
        addedDetails: String?,
        creatorId: String?
    ): LyricsReportResponse {

        // Null arguments become absent fields rather than explicit nulls. type is always
        // "TRACK".
        val reportedAssetArg = ReportedAssetArg(
            id = Optional.presentIfNotNull(id),
            type = Optional.presentIfNotNull("TRACK"),
            title = Optional.presentIfNotNull(title),
            creatorId = Optional.presentIfNotNull(creatorId),
            durationInAsset = Optional.presentIfNotNull(durationInAsset),
        )
        val mutation = ReportEntityMutation(
            reportedAsset = reportedAssetArg,
            reportedOrigin = "LYRICS",
            reportedType = reportedType,
            addedDetails = Optional.presentIfNotNull(addedDetails))
        // The provider is looked up on every call rather than cached, so one registered after this
        // object was built is still found. A missing entry or one of another type yields null here
        // and leads to the trailing fallback.
        val fireflyServiceProvider = Providers.providerInstances
            .get(FireFlyServiceProvider::class.getOriginalClassName()!!) as? FireFlyServiceProvider
        return fireflyServiceProvider?.mutation(mutation)?.let { lyricReportOutcome ->
            when (lyricReportOutcome) {
                is Outcome.Success<*> -> {
                    val apolloResponse = (lyricReportOutcome.value as ApolloResponse<ReportEntityMutation.Data>)
                    // A success whose data or reportEntity is null still returns a response, with
                    // both fields null, which callers can tell apart from the false/"FAILURE"
                    // fallback.
                    val data = apolloResponse.data?.reportEntity
                    LyricsReportResponse(
                        reportStatus = data?.reportStatus,
                        details = data?.details
                    )
                }

                is Outcome.Failure -> {
                    LyricsReportResponse(
                        reportStatus = false,
                        details = "FAILURE"
                    )
                }
            }
        } ?: LyricsReportResponse(
            reportStatus = false,
            details = "FAILURE"
        )
    }

}
