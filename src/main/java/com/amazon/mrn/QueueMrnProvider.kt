package com.amazon.mrn

import com.amazon.mrn.v1.MediaResourceNameProvider
import com.amazon.mrn.v1.MrnAuthority
import com.amazon.mrn.v1.MrnIdentifierType.UUID
import com.amazon.mrn.v1.MrnMediaType.QUEUE_ID

/**
 * A convenience provider for constructing MRNs for queues.
 */
object QueueMrnProvider {

    /**
     * Returns a queue MRN.
     *
     * Example: `mrn:v1:queue:queue_id:uuid:a6a821fc-65d7-4ecb-abdc-95deb97e50fd`
     *
     * @param [queueId] a UUID identifying a queue. Ex: a6a821fc-65d7-4ecb-abdc-95deb97e50fd
     */
    fun queue(queueId: String) =
        MediaResourceNameProvider.fromComponents(
            authority = MrnAuthority.QUEUE,
            mediaType = QUEUE_ID,
            identifierType = UUID,
            primaryIdentifier = queueId.trim()
        )
}
