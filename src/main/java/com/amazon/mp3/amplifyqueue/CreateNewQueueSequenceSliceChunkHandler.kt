/*
 * Writes one chunk of entities per call as a numbered slice of a queue sequence. Shared refs carry
 * the next ordinal and the first error across calls, so once one write fails, the later chunks are
 * skipped.
 */
package com.amazon.mp3.amplifyqueue

import android.util.Log
import com.amazon.digitalmusicxp.callbacks.Outcome
import com.amazon.digitalmusicxp.models.QueueSequenceSlice
import com.amazon.digitalmusicxp.types.EntityReference
import kotlin.jvm.internal.Ref

internal class CreateNewQueueSequenceSliceChunkHandler(
    private val firstEncounteredError: Ref.ObjectRef<Throwable?>,
    private val currentSliceOrdinal: Ref.IntRef,
    private val queueSequenceSlice: QueueSequenceSlice,
    private val client: AmplifyClient,
    private val numChunks: Int
) : (List<EntityReference>) -> Unit{
    override fun invoke(entities: List<EntityReference>) {
        val err = firstEncounteredError.element
        if (err != null) return

        // The post-increment takes the current ordinal and advances the shared counter. If the
        // counter starts at 0 and numChunks is 3, the calls get 0, 1 and 2, and only ordinal 2 is
        // marked as the last slice.
        val sliceOrdinal = currentSliceOrdinal.element++

        Log.d(AmplifyClient.TAG,
            "createNewQueueSequenceSlice" +
                " name=${queueSequenceSlice.sequenceName}" +
                " sliceOrdinal=$sliceOrdinal" +
                " size=${entities.size}");

        val result = client.createNewQueueSequenceSliceHelper(
            queueSequenceSlice.copy(
                sliceOrdinal = sliceOrdinal,
                entityReferences=entities,
                isLastSlice=(sliceOrdinal == numChunks-1)))

        if (result is Outcome.Failure) {
            firstEncounteredError.element = result.cause
        }
    }

}
