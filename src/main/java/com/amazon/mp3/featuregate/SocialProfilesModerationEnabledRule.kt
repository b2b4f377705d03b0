/*
 * Stateless singleton rule, and invoking it always returns false.
 */
package com.amazon.mp3.featuregate

/**
 * [SocialProfilesModerationEnabled] configuration
 */
internal object SocialProfilesModerationEnabledRule : () -> Boolean {
    override fun invoke(): Boolean = false
}
