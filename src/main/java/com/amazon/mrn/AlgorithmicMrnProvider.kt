package com.amazon.mrn

import com.amazon.mrn.v1.MediaResourceNameProvider
import com.amazon.mrn.v1.MrnAuthority.ALGORITHMIC
import com.amazon.mrn.v1.MrnIdentifierType.PLAYLIST_ID
import com.amazon.mrn.v1.MrnIdentifierType.STATION_SEED_ID
import com.amazon.mrn.v1.MrnMediaType.PLAYLIST
import com.amazon.mrn.v1.MrnMediaType.STATION

/**
 * A convenience provider for constructing algorithmically-generated MRNs.
 */
object AlgorithmicMrnProvider {

    /**
     * Creates a station MRN.
     *
     * Example: `mrn:v1:algorithmic:station:seed:station-A3E4R67`
     *
     * @param [stationId] the station identifier
     */
    fun station(stationId: String) =
        MediaResourceNameProvider.fromComponents(
            authority = ALGORITHMIC,
            mediaType = STATION,
            identifierType = STATION_SEED_ID,
            primaryIdentifier = stationId.trim()
        )

    /**
     * Creates a playlist MRN.
     *
     * Example: `mrn:v1:algorithmic:playlist:playlist_id:playlist-A3E4R67`
     *
     * @param [identifier] the playlist identifier
     */
    fun playlist(identifier: String) =
        MediaResourceNameProvider.fromComponents(
            authority = ALGORITHMIC,
            mediaType = PLAYLIST,
            identifierType = PLAYLIST_ID,
            primaryIdentifier = identifier.trim()
        )
}
