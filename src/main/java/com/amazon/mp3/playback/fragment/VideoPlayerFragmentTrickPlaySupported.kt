/*
 * Trick play support, taken from the app capabilities each time it is invoked.
 */
package com.amazon.mp3.playback.fragment

import com.amazon.mp3.AmazonApplication

internal object VideoPlayerFragmentTrickPlaySupported : () -> Boolean {
    override fun invoke() = AmazonApplication.getCapabilities().isTrickPlaySupprted
}
