/*
 * Holds one parsed highlight config entry; highlightMapping is rebuilt from metadata after
 * parsing.
 */
package com.amazon.mp3.capability

data class AllAccessTitleHighlightMetadata(
    var tagIdentifier: String? = null,
    var metadata: Map<String, Map<String, String>>? = null,
    var highlightMapping: MutableMap<String, List<String>>? = null,
)
