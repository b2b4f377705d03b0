/*
 * Rule function whose invoke always returns false, whatever the platform.
 */
package com.amazon.mp3.featuregate

internal object VisualRefreshGetRule : () -> Boolean {
    override fun invoke(): Boolean = false
}
