/*
 * A station search result adds an optional key, seed and explicit flags.
 */
package com.amazon.music.find.model.search

import com.amazon.music.ContentAccessType

interface SearchStation : SearchItem {
    val key: String?
    val SFASeed: String?
    val explicitMap: Map<ContentAccessType, Boolean>?
}
