/*
 * Holds a page type and a metadata map as one value: equality, hashing and text form all depend on
 * both fields.
 */
package com.amazon.music.platform.aom.hints.guiContext

/**
 * Simple container class containing the information necessary to describe the UI on customer devices
 */
class GUIContext public constructor(val pageType: GUIContextPageType, val metadata: Map<GUIContextMetadataKey, String>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GUIContext) return false

        if (pageType != other.pageType) return false
        // Map equality compares entries only, so the map's class or insertion order never affects
        // the result.
        if (metadata != other.metadata) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pageType.hashCode()
        result = 31 * result + metadata.hashCode()
        return result
    }

    override fun toString(): String {
        return "GUIContext(pageType=$pageType, metadata=$metadata)"
    }
}
