package com.amazon.mp3.capability

import com.amazon.mp3.util.Log
import com.amazon.music.featuregating.configuration.Configuration
import com.google.gson.Gson
import kotlinx.serialization.json.JsonArray

class AllAccessTitleHighlight (private val appConfig: Configuration) {
    val TAG = AllAccessTitleHighlight::class.java.simpleName

    /**
     * Get the Highlight data to be shown.
     *
     * @param title title to look up in the highlight data mapping
     *
     * @return Highlight data
     */
    fun getHighlightMap(title: String): List<String> {
        // This method never throws. A missing config key or a failed read returns an empty list.
        var highlightMetadataList: MutableList<String> = mutableListOf()
        try {
            val highlightKeys: JsonArray? = appConfig.value("all_access_playlists_highlight", JsonArray::class)
            highlightKeys?.let {
                populateHighlightMetadataList(highlightKeys, title, highlightMetadataList)
            }
        } catch (e: Exception) {
            Log.error(TAG, "Error mapping highlight metadata: " + e.stackTraceToString())
        }
        return highlightMetadataList
    }

    /**
     * Method to populate a list of concatenated highlight data received from arcus config which must be shown on highlights
     *
     * @param highlightKeys Json array containing mapping for the featured arcus config
     * @param watermarkTag String value to retrieve mapping corresponding to this tag
     * @param allAccessTitleHighlightMetadataList highlight items are stored in this mutable list
     */
    private fun populateHighlightMetadataList(
        highlightKeys: JsonArray, watermarkTag: String,
        allAccessTitleHighlightMetadataList: MutableList<String>
    ) {
        // Each entry is parsed separately, so a malformed entry is logged and skipped without
        // losing the others.
        for (highlight in highlightKeys) {
            try {
                val allAccessTitleHighlightMetadata: AllAccessTitleHighlightMetadata = Gson().fromJson(
                    highlight.toString(),
                    AllAccessTitleHighlightMetadata::class.java
                )
                // populateHighlightInfo always returns true. Its `!!` on metadata relies on the
                // null check that runs first here.
                if (!isAnyFieldNull(allAccessTitleHighlightMetadata) &&
                    populateHighlightInfo(allAccessTitleHighlightMetadata)
                ) {
                    // Highlights from every entry that matches the title are appended in config
                    // order.
                    allAccessTitleHighlightMetadata.highlightMapping?.get(watermarkTag)
                        ?.let { allAccessTitleHighlightMetadataList.addAll(it) }
                } else {
                    Log.error(TAG, "One or more fields in highlight metadata arcus config is null")
                }
            } catch (e: Exception) {
                Log.error(
                    TAG,
                    "Unable to map highlight metadata for highlight: $highlight, exception: " + e.stackTraceToString()
                )
            }
        }
    }

    /**
     * Method to check if the tag identifier or the metadata of the highlight metadata is null
     *
     * @param allAccessTitleHighlightMetadata object
     * @return boolean if any of these fields are null
     */
    private fun isAnyFieldNull(allAccessTitleHighlightMetadata: AllAccessTitleHighlightMetadata): Boolean =
        allAccessTitleHighlightMetadata.tagIdentifier == null || allAccessTitleHighlightMetadata.metadata == null


    /**
     * Method to populate AllAccessTitleHighlightMetadata from the received highlight JSON object
     *
     * @param allAccessTitleHighlightMetadata object
     * @return true for successfully populating the class fields for allAccessTitleHighlightMetadata
     */
    private fun populateHighlightInfo(allAccessTitleHighlightMetadata: AllAccessTitleHighlightMetadata): Boolean {
        val highlightMap: Map<String, Map<String, String>> = allAccessTitleHighlightMetadata.metadata!!
        // Rebuilds the mapping and discards any highlightMapping that came from the JSON.
        allAccessTitleHighlightMetadata.highlightMapping = LinkedHashMap<String, List<String>>()
        for (entry in highlightMap) {
            // Entries without a "highlight" value are skipped. A missing "title" becomes the key
            // "null". For example, "a_b" under title "X" maps "X" to ["a", "b"], and a later entry
            // with the same title replaces it.
            val highlightTag = entry.value["highlight"]
            highlightTag?.let {
                allAccessTitleHighlightMetadata.highlightMapping!![entry.value["title"].toString()] =
                    highlightTag.split("_")
            }
        }
        return true
    }

    companion object
}
