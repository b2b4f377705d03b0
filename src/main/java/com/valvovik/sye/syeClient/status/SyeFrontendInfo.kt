package com.valvovik.sye.syeClient.status

import org.json.JSONException
import org.json.JSONObject

/** What the player's frontend reported, as the JSON object it sent. */
class SyeFrontendInfo(val json: JSONObject) {

    override fun toString(): String = json.toString()

    companion object {
        /** Null for null or malformed JSON. */
        @JvmStatic
        fun a(json: String?): SyeFrontendInfo? {
            if (json == null) {
                return null
            }
            return try {
                SyeFrontendInfo(JSONObject(json))
            } catch (e: JSONException) {
                null
            }
        }
    }
}
