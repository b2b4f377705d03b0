/*
 * Pairs a playback state with the identifier of the playing item and, optionally, its parent
 * container, and turns them into a small JSON payload. getJson first converts both identifiers
 * into media resource names through MediaResourceNameFactory and then builds the object. equals,
 * hashCode and toString are written by hand over the same three fields, so events with equal
 * fields compare equal. name returns the fixed event name held in the companion object.
 */
package com.amazon.music.platform.events

import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.playback.queueseeds.MediaResourceNameFactory
import com.amazon.music.platform.playback.state.PlaybackState
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Serializable
class PlaybackStateEvent(
    private val playbackState: PlaybackState,
    private val entityItemIdentifier: EntityItemIdentifier,
    private val parentEntityItemId: EntityItemIdentifier?
) {

    val name: String
        get() = eventName

    /**
     * Return JSON representation of this [PlaybackStateEvent]
     */
    fun getJson(): String {
        // If the factory returns null for the item, "mrn" is still written as an empty string, so
        // that key is always present.
        val mrn = MediaResourceNameFactory.from(entityItemIdentifier, null) ?: ""
        val containerMrn = parentEntityItemId?.let { MediaResourceNameFactory.from(it, null) }

        return buildJsonObject {
            put("playbackState", playbackState.name)
            put("mrn", mrn)
            // The "containerMRN" key is left out when there is no parent, or when the factory
            // returns null for the parent.
            if (containerMrn != null) {
                put("containerMRN", containerMrn)
            }
        }.toString()
    }

    override fun toString(): String {
        return "PlaybackStateEvent(playbackState='$playbackState', entityItemIdentifier='$entityItemIdentifier', parentCollectionId='$parentEntityItemId')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaybackStateEvent) return false

        if (playbackState != other.playbackState) return false
        if (entityItemIdentifier != other.entityItemIdentifier) return false
        if (parentEntityItemId != other.parentEntityItemId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = playbackState.hashCode()
        result = 31 * result + entityItemIdentifier.hashCode()
        // A null parent hashes to 0, which fits equals treating two null parents as equal.
        result = 31 * result + (parentEntityItemId?.hashCode() ?: 0)
        return result
    }

    companion object {
        private val eventName: String = "PlaybackStateEvent"
    }
}
