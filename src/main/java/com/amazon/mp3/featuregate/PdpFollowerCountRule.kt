/*
 * Stateless singleton rule, and every invocation returns the constant false.
 */
package com.amazon.mp3.featuregate

/**
 * [PdpFollowerCount] configuration
 */
internal object PdpFollowerCountRule : () -> Boolean {
    override fun invoke(): Boolean = false
}
