package com.amazon.music.platform.featuregate.rules

import com.amazon.music.platform.featuregate.Rule

/**
 * Always not satisfied
 *
 * Use together with `NOT` statement
 *
 * Please Do Not publicly route this
 * Your code shouldn't look like
 *
 * ```
 * if (
 *  rule ||
 *  featureCreatedInRuntime
 * ) { ... }
 * ```
 */
class FalseRule : Rule {
    /**
     * Same result as HardcodedRule(false); it never reads configuration.
     */
    override fun isSatisfied(): Boolean = false
}
