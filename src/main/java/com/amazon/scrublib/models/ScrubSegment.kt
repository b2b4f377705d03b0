/*
 * Holds one content segment. Its caption, signature list and other descriptive data are fixed,
 * while start time, end time, processed flag and content type can change after construction. Those
 * four are kept in AtomicBool and AtomicInt holders behind plain properties, and clone builds a
 * new segment that can override any of them.
 */
package com.amazon.scrublib.models

import com.amazon.scrublib.utils.AtomicBool
import com.amazon.scrublib.utils.AtomicInt

/**
 * Refers to a segment of content within the scrub library.
 */
class ScrubSegment(
        startTime: Int = 0,
        endTime: Int = 0,
        val audioSignature: MutableList<Signature>? = null,
        private val audioType: String? = null,
        val caption: String? = null,
        private val speaker: String? = null,
        isProcessed: Boolean = false,
        contentType: ContentType = ContentType.TRANSCRIBED_CONTENT
) {
    private val _isProcessed = AtomicBool(isProcessed)
    private val _startTime = AtomicInt(startTime)
    private val _endTime = AtomicInt(endTime)
    /**
     * Content type is stored as its numeric id, so the getter converts back with
     * ContentType.fromInt, which throws if no entry matches.
     */
    private val _contentType = AtomicInt(contentType.id)

    var isProcessed: Boolean
        get() = _isProcessed.get()
        set(value) = _isProcessed.set(value)

    var startTime: Int
        get() = _startTime.get()
        set(value) = _startTime.set(value)

    var endTime: Int
        get() = _endTime.get()
        set(value) = _endTime.set(value)

    var contentType: ContentType
        get() = ContentType.fromInt(_contentType.get())
        set(value) = _contentType.set(value.id)

    /**
     * Null arguments keep the current values; the new segment shares this segment's audioSignature
     * list reference rather than copying it.
     */
    fun clone(
            startTime: Int? = null,
            endTime: Int? = null,
            isProcessed: Boolean? = null,
            contentType: ContentType? = null
    ): ScrubSegment =
            ScrubSegment(
                    startTime ?: this.startTime,
                    endTime ?: this.endTime,
                    audioSignature,
                    audioType,
                    caption,
                    speaker,
                    isProcessed ?: this.isProcessed,
                    contentType ?: this.contentType
            )
}
