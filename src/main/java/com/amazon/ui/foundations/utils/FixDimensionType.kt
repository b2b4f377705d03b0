package com.amazon.ui.foundations.utils

/**
 * Which side of a fixed-aspect view keeps its measured size; the other is derived from it with the
 * scaling factor (height = width x factor). [value] is the resource integer that selects it.
 */
enum class FixDimensionType(val value: Int) {
    FixedWidth(0) {
        override fun getWidth(scalingFactor: Float, measuredWidth: Int, measuredHeight: Int) = measuredWidth
        override fun getHeight(scalingFactor: Float, measuredWidth: Int, measuredHeight: Int) =
            (measuredWidth * scalingFactor).toInt()
    },
    FixedHeight(1) {
        override fun getWidth(scalingFactor: Float, measuredWidth: Int, measuredHeight: Int) =
            if (scalingFactor == 0f) measuredWidth else (measuredHeight / scalingFactor).toInt()
        override fun getHeight(scalingFactor: Float, measuredWidth: Int, measuredHeight: Int) = measuredHeight
    };

    abstract fun getWidth(scalingFactor: Float, measuredWidth: Int, measuredHeight: Int): Int

    abstract fun getHeight(scalingFactor: Float, measuredWidth: Int, measuredHeight: Int): Int

    companion object {
        /** The type for [value]; an unknown value gives [FixedWidth]. */
        @JvmStatic
        fun getByValue(value: Int): FixDimensionType = values().firstOrNull { it.value == value } ?: FixedWidth
    }
}
