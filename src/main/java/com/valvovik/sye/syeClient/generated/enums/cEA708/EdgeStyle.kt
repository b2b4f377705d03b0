package com.valvovik.sye.syeClient.generated.enums.cEA708

/** The CEA-708 edge type of text, or border type of a window. Values as the standard codes them; an unknown value reads as NONE. */
enum class EdgeStyle(val value: Int) {
    NONE(0),
    RAISED(1),
    DEPRESSED(2),
    UNIFORM(3),
    LEFT_DROP_SHADOW(4),
    RIGHT_DROP_SHADOW(5);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): EdgeStyle = values().firstOrNull { it.value == value } ?: NONE

        @JvmStatic
        fun a(value: Int): EdgeStyle = fromValue(value)
    }
}
