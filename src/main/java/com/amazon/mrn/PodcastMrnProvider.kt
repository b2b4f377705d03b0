package com.amazon.mrn

import com.amazon.mrn.v1.MediaResourceNameProvider
import com.amazon.mrn.v1.MrnAuthority.PODCAST
import com.amazon.mrn.v1.MrnIdentifierType.UUID
import com.amazon.mrn.v1.MrnMediaType.EPISODE

/**
 * A convenience provider for constructing podcast MRNs.
 */
object PodcastMrnProvider {

    /**
     * Creates an episode MRN.
     *
     * Example: `mrn:v1:podcast:episode:uuid:10666acb-e4de-4336-bdf2-f596b095cd7f`
     *
     * @param [episodeId] uuid identifying an episode. Ex: 10666acb-e4de-4336-bdf2-f596b095cd7f
     */
    fun episode(episodeId: String) =
        MediaResourceNameProvider.fromComponents(
            authority = PODCAST,
            mediaType = EPISODE,
            identifierType = UUID,
            primaryIdentifier = episodeId.trim()
        )
}
