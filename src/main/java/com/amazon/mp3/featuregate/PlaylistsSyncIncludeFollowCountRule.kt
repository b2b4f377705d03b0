/*
 * Stateless singleton rule, and invoking it always returns false.
 */
package com.amazon.mp3.featuregate

/**
 * [PlaylistsSyncIncludeFollowCount] configuration
 */
internal object PlaylistsSyncIncludeFollowCountRule: () -> Boolean {
    override fun invoke(): Boolean = false
}
