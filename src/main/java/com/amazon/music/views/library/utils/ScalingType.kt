package com.amazon.music.views.library.utils

/**
 * Define how the image loading will scale an image
 */
sealed class ScalingType(val value: Int) {
    /**
     * Use this scaling type if the target image is to retain aspect ratio scaling based on its width
     */
    object FixedWidth : ScalingType(0) {
        /**
         * Width is kept and height becomes factor × width, truncated. Example: factor 1.5 and
         * width 200 give height 300.
         */
        override fun getHeight(factor: Float, width: Int, height: Int) = (factor * width).toInt()
    }

    /**
     * Use this scaling type if the target image is to retain aspect ratio scaling based on its height
     */
    object FixedHeight : ScalingType(1) {
        /**
         * Height is kept and width becomes factor × height, truncated. Example: factor 0.5 and
         * height 300 give width 150.
         */
        override fun getWidth(factor: Float, width: Int, height: Int) = (factor * height).toInt()
    }

    /**
     * Returns the width parameter using the scale factor and the provided height and width values. By default, this
     * will not do any scaling on the width value. Override this in subclasses to have different scaling.
     */
    open fun getWidth(factor: Float, width: Int, height: Int) = width

    /**
     * Returns the height parameter using the scale factor and the provided height and width values. By default, this
     * will not do any scaling on the height value. Override this in subclasses to have different scaling.
     */
    open fun getHeight(factor: Float, width: Int, height: Int) = height

    companion object {
        /**
         * Returns the ScalingType that maps to the value provided
         */
        fun getByValue(value: Int): ScalingType = when (value) {
            0 -> FixedWidth
            1 -> FixedHeight
            else -> throw IllegalArgumentException("The value provided ($value) doesn't map to a scaling type")
        }
    }
}
