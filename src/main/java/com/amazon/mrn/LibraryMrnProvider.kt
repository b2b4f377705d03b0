package com.amazon.mrn

import com.amazon.mrn.v1.MediaResourceNameProvider
import com.amazon.mrn.v1.MrnAuthority.LIBRARY
import com.amazon.mrn.v1.MrnIdentifierType.OBJECT_ID
import com.amazon.mrn.v1.MrnIdentifierType.UUID
import com.amazon.mrn.v1.MrnMediaType.MUSIC_TRACK
import com.amazon.mrn.v1.MrnMediaType.PLAYLIST

/**
 * A convenience provider for constructing track and playlist MRNs from the authority `library`.
 */
object LibraryMrnProvider {

    /**
     * Returns a song MRN.
     *
     * Example: `mrn:v1:library:music_track:object-id:J2b55b9b0-ad70-3934-9e81-9be9852012c7`
     *
     * @param [objectId] an object-id identifying a track. Ex: J2b55b9b0-ad70-3934-9e81-9be9852012c7
     */
    fun track(objectId: String) =
        MediaResourceNameProvider.fromComponents(
            authority = LIBRARY,
            mediaType = MUSIC_TRACK,
            identifierType = OBJECT_ID,
            primaryIdentifier = objectId.trim()
        )

    /**
     * Returns a playlist MRN.
     *
     * Example: `mrn:v1:library:playlist:uuid:d84b0fab-5819-48f7-b277-c9bc891a0e97`
     *
     * @param [uuid] a UUID identifying a playlist. Ex: d84b0fab-5819-48f7-b277-c9bc891a0e97
     */
    fun playlist(uuid: String) =
        MediaResourceNameProvider.fromComponents(
            authority = LIBRARY,
            mediaType = PLAYLIST,
            identifierType = UUID,
            primaryIdentifier = uuid.trim()
        )
}
