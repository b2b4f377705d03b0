package com.valvovik.sye.syeClient.generated.enums.cEA708

/** The CEA-708 pen font style. Values as the standard codes them; an unknown value reads as DEFAULT. */
enum class FontStyle(val value: Int) {
    DEFAULT(0),
    MONOSPACED_SERIF(1),
    PROPORTIONAL_SERIF(2),
    MONOSPACED_SANS_SERIF(3),
    PROPORTIONAL_SANS_SERIF(4),
    CASUAL(5),
    CURSIVE(6),
    SMALL_CAPITALS(7);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): FontStyle = values().firstOrNull { it.value == value } ?: DEFAULT

        @JvmStatic
        fun a(value: Int): FontStyle = fromValue(value)
    }
}
