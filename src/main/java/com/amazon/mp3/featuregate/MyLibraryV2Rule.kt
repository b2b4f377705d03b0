/*
 * Rule class that returns isMyLibraryV2Enabled() from the injected Capabilities each time it is
 * called.
 */
package com.amazon.mp3.featuregate

import com.amazon.mp3.capability.Capabilities

/**
 * [MyLibraryV2] configuration
 */
internal class MyLibraryV2Rule(private val capabilities: Capabilities) : () -> Boolean {
    override fun invoke(): Boolean = capabilities.isMyLibraryV2Enabled()
}
