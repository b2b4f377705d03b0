package com.valvovik.sye.syeClient.generated.enums.cEA708

import org.json.JSONArray

/** A CEA-708 caption service (1 to 6, the standard services); NONE for none or an unknown value. */
enum class ServiceIndex(val value: Int) {
    NONE(0),
    SERVICE1(1),
    SERVICE2(2),
    SERVICE3(3),
    SERVICE4(4),
    SERVICE5(5),
    SERVICE6(6);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): ServiceIndex = values().firstOrNull { it.value == value } ?: NONE

        /** Adds the services of a JSON array of service values to [into] and returns it. */
        @JvmStatic
        fun fromJson(json: String, into: ArrayList<ServiceIndex>): List<ServiceIndex> {
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                into.add(fromValue(array.getInt(i)))
            }
            return into
        }

        @JvmStatic
        fun a(json: String, into: ArrayList<ServiceIndex>): List<ServiceIndex> = fromJson(json, into)
    }
}
