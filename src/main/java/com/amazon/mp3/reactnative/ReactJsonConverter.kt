/*
 * Copies org.json objects and arrays into React Native writable maps and arrays, recursing through
 * nested objects and arrays so the whole tree is converted. Both methods sort each value by type
 * in the same way. JSON null becomes a null entry, and Boolean, Int, Double and String keep their
 * types. Any other value is stored as its string form.
 */
package com.amazon.mp3.reactnative

import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ReactJsonConverter {

    @Throws(JSONException::class)
    fun convertJsonToMap(jsonObject: JSONObject): WritableMap {
        val map: WritableMap = WritableNativeMap()

        val iterator = jsonObject.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // The key comes from keys(), so it is present, and get will not fail for a missing
            // name.
            val value = jsonObject[key]

            // JSON null is read as the JSONObject.NULL sentinel, so it is compared by identity,
            // not by a null check alone.
            if (value == null || value === JSONObject.NULL) {
                map.putNull(key)
            } else if (value is JSONObject) {
                map.putMap(key, convertJsonToMap(value))
            } else if (value is JSONArray) {
                map.putArray(key, convertJsonToArray(value))
            } else if (value is Boolean) {
                map.putBoolean(key, value)
            } else if (value is Int) {
                map.putInt(key, value)
            } else if (value is Double) {
                map.putDouble(key, value)
            } else if (value is String) {
                map.putString(key, value)
            } else {
                // Long, and any other type not matched above, is kept as text, not dropped.
                map.putString(key, value.toString())
            }
        }

        return map
    }

    @Throws(JSONException::class)
    fun convertJsonToArray(jsonArray: JSONArray): WritableArray {
        val array: WritableArray = WritableNativeArray()

        // Elements are pushed in index order, so the output array keeps the input order and
        // length.
        for (i in 0 until jsonArray.length()) {
            val value = jsonArray[i]

            if (value == null || value === JSONObject.NULL) {
                array.pushNull()
            } else if (value is JSONObject) {
                array.pushMap(convertJsonToMap(value))
            } else if (value is JSONArray) {
                array.pushArray(convertJsonToArray(value))
            } else if (value is Boolean) {
                array.pushBoolean(value)
            } else if (value is Int) {
                array.pushInt(value)
            } else if (value is Double) {
                array.pushDouble(value)
            } else if (value is String) {
                array.pushString(value)
            } else {
                // Same string fallback as in convertJsonToMap, so maps and arrays treat values
                // alike.
                array.pushString(value.toString())
            }
        }

        return array
    }
}
