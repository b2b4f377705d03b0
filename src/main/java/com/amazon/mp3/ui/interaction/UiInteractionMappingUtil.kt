/*
 * Reads an interaction mapping JSON, adds one generated entry per click action type and per page
 * view type, and returns the merged result as a fresh UTF-8 JSON input stream. Each generated
 * entry maps a constant's key to a one-field map holding its name, under the uiClick or uiPageView
 * section.
 */
package com.amazon.mp3.ui.interaction

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.Log
import java.io.InputStream
import org.json.JSONObject

object UiInteractionMappingUtil {
    private val TAG = UiInteractionMappingUtil::class.java.simpleName

    /**
     * A constant with key x named FOO yields x -> {actionType: FOO}; two constants sharing a key
     * leave only the later one's metadata.
     */
    fun UiClickMap(): HashMap<String, Map<String, String>> {
        val values = UiClickActionType.values()
        val map = HashMap<String, Map<String, String>>()
        for (action in values) {
            val metaData = HashMap<String, String>()
            metaData["actionType"] = action.name
            map[action.key] = metaData
        }
        return map
    }

    fun UiPageViewMap(): HashMap<String, Map<String, String>> {
        val values = UiPageViewPageType.values()
        val map = HashMap<String, Map<String, String>>()
        for (action in values) {
            val metaData = HashMap<String, String>()
            metaData["pageType"] = action.name
            map[action.key] = metaData
        }
        return map
    }

    @Suppress("UNCHECKED_CAST")
    fun mappingsAsInputStream(jsonInputStream: InputStream): InputStream {
        val mapper = AmazonApplication.getObjectMapper()
        var map = HashMap<String, HashMap<String, Map<String, String>>>()

        // If parsing fails the map stays empty, so neither section exists, nothing is merged and
        // the output is {}.
        try {
            map = mapper.readValue(
                jsonInputStream, Map::class.java
            ) as HashMap<String, HashMap<String, Map<String, String>>>
        } catch (e: Exception) {
            Log.error(TAG, "Could not convert ui interaction mapping json file to a HashMap", e.message)
        } finally {
            // The given stream is closed here in every case, so callers must not read it
            // afterwards.
            jsonInputStream.close()
        }

        UiClickMap().forEach {
            if (it.value == null) return@forEach
            // A section absent from the JSON is not created; generated entries replace JSON
            // entries with the same key.
            val uiClickMap = map["uiClick"] ?: return@forEach
            uiClickMap[it.key] = it.value!!
        }

        UiPageViewMap().forEach {
            if (it.value == null) return@forEach
            val uiPageViewMap = map["uiPageView"] ?: return@forEach
            uiPageViewMap[it.key] = it.value!!
        }

        return JSONObject(map).toString().toByteArray().inputStream()
    }
}
