package com.valvovik.sye.syeClient.closedCaptions

/** Kind of closed captions: none, CEA-608 or CEA-708 (DTVCC); an unknown value reads as NONE. */
enum class CCType(val value: Int) {
    NONE(0),
    CEA608(1),
    DTVCC(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): CCType = values().firstOrNull { it.value == value } ?: NONE
    }
}
