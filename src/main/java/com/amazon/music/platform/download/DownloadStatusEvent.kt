/*
 * Carries one download status change for an entity, optionally within a container, and renders it
 * as JSON using media resource names built from the identifiers. Equality, hashing and toString
 * cover all five constructor values, so separate instances with matching fields compare equal.
 */
package com.amazon.music.platform.download

import com.amazon.music.platform.data.entity.EntityItemIdentifier
import com.amazon.music.platform.playback.queueseeds.MediaResourceNameFactory
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Serializable
class DownloadStatusEvent(
    val state: DownloadState,
    val progress: Float? = null,
    private val statusType: StatusType,
    private val entityItemIdentifier: EntityItemIdentifier,
    private val containerEntityItemId: EntityItemIdentifier?
) {
    /**
     * This returns the object's state, as a string, in json format.
     * @return a string of json in the format
     * ```
     * {
     * "state" : "DOWNLOADING",
     * "mrn" : "mediaResourceName",
     * "progress" : 0.67
     * }
     * ```
     * Will include a parentMRN if a container item is set.
     */
    val json: String
        get() = buildJsonObject {
            // When the factory yields null, the mrn key is still written, with an empty string.
            val mrn = MediaResourceNameFactory.from(entityItemIdentifier, null) ?: ""
            val parentMrn = containerEntityItemId?.let { MediaResourceNameFactory.from(it, null) }
            put("state", state.name)
            put("mrn", mrn)
            // Null progress is written as 0.0, so JSON readers cannot tell it apart from zero
            // progress.
            put("progress", progress ?: 0.0)
            // The parentMRN key is left out entirely when no container is set or its name cannot
            // be built.
            parentMrn?.let { put("parentMRN", it) }
        }.toString()

    val name: String
        get() = "DownloadStatusEvent"

    override fun toString() = "DownloadStatusEvent(downloadState='$state', " +
            "progress='$progress', " +
            "statusType='$statusType', " +
            "entityItemIdentifier='$entityItemIdentifier', " +
            "containerEntityItemId='$containerEntityItemId')"

    override fun equals(other: Any?) =
        this === other || (other is DownloadStatusEvent && state == other.state &&
                progress == other.progress &&
                statusType == other.statusType &&
                entityItemIdentifier == other.entityItemIdentifier &&
                containerEntityItemId == other.containerEntityItemId)

    /**
     * Inside with, this is 31, so each field folds in as result * 31 + hash; null fields add 0.
     */
    override fun hashCode() = with(31) {
        var result = state.hashCode()
        result = result * this + (progress?.hashCode() ?: 0)
        result = result * this + statusType.hashCode()
        result = result * this + entityItemIdentifier.hashCode()
        result = result * this + (containerEntityItemId?.hashCode() ?: 0)
        result
    }
}
