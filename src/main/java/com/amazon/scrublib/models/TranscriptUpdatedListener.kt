package com.amazon.scrublib.models

/**
 * Receives the reconciled transcript and its loading state from the scrub reconciler.
 */
interface TranscriptUpdatedListener {
    fun onTranscriptUpdated(scrubSegments: List<ScrubSegment>)

    fun onTranscriptLoading(transcriptLoadingType: TranscriptLoadingType)

    fun onTranscriptLoaded()
}
