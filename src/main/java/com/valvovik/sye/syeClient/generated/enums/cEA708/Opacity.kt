package com.valvovik.sye.syeClient.generated.enums.cEA708

/** The CEA-708 opacity of text, background or window fill. Values as the standard codes them; an unknown value reads as SOLID. */
enum class Opacity(val value: Int) {
    SOLID(0),
    FLASH(1),
    TRANSLUCENT(2),
    TRANSPARENT(3);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): Opacity = values().firstOrNull { it.value == value } ?: SOLID

        @JvmStatic
        fun a(value: Int): Opacity = fromValue(value)
    }
}
