/*
 * Single entry point for switching car mode pages; the bundle defaults to null.
 */
package com.amazon.mp3.auto.carmode

import android.os.Bundle

interface CarModeNavigation {
    fun navigateTo(
        action: CarModeAction?,
        bundle: Bundle? = null
    )
}
