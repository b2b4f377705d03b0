package com.valvovik.sye.syeClient.generated.enums.cEA608

import org.json.JSONArray

/** A CEA-608 caption channel (CC1 to CC4); NONE for no channel or an unknown value. */
enum class ChannelIndex(val value: Int) {
    NONE(0),
    CC1(1),
    CC2(2),
    CC3(3),
    CC4(4);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ChannelIndex = values().firstOrNull { it.value == value } ?: NONE

        /** Adds the channels of a JSON array of channel values to [into] and returns it. */
        @JvmStatic
        fun fromJson(json: String, into: ArrayList<ChannelIndex>): List<ChannelIndex> {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                into.add(fromValue(array.getInt(i)))
            }
            return into
        }

        @JvmStatic
        fun a(json: String, into: ArrayList<ChannelIndex>): List<ChannelIndex> = fromJson(json, into)
    }
}
