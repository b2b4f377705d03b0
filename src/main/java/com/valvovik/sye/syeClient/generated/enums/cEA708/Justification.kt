package com.valvovik.sye.syeClient.generated.enums.cEA708

/** The CEA-708 justification of a window's text. Values as the standard codes them; an unknown value reads as LEFT. */
enum class Justification(val value: Int) {
    LEFT(0),
    RIGHT(1),
    CENTER(2),
    FULL(3);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): Justification = values().firstOrNull { it.value == value } ?: LEFT

        @JvmStatic
        fun a(value: Int): Justification = fromValue(value)
    }
}
