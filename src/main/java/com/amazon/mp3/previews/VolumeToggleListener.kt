/*
 * Callback that is told whether preview volume was switched on or off.
 */
package com.amazon.mp3.previews

interface VolumeToggleListener {
    fun onVolumeToggle(on: Boolean?)
}
