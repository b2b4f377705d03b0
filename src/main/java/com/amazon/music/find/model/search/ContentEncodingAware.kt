package com.amazon.music.find.model.search

import com.amazon.music.contentEncoding.ContentEncoding

/**
 * An item that knows the audio encodings it is available in; null when they aren't known.
 */
interface ContentEncodingAware {
    val contentEncoding: List<ContentEncoding>?
}
