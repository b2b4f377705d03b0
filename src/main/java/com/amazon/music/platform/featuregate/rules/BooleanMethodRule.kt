package com.amazon.music.platform.featuregate.rules

import com.amazon.music.platform.featuregate.Rule

/**
 * A rule which uses a lambda returning a Boolean to determine if the rule has been satisfied.
 *
 * @param methodRule A lambda returning a Boolean value to use as the rule condition.
 * @param condition The Boolean value that the [methodRule] must evaluate to for the rule to be satisfied.
 *
 * Please _*DO NOT*_ create a "lambda rule"
 * class for testing features created in runtime.
 *  Your code will look like
 * ```
 * if (
 *  rule ||
 *  featureCreatedInRuntime
 * ) { ... }
 * ```
 * All flows will be affected
 */
class BooleanMethodRule(
    private val methodRule: () -> Boolean,
    private val condition: Boolean = true,
) : Rule {

    /**
     * The lambda runs on every call with no caching, so the result can change between checks; an
     * exception from it propagates unless wrapped in FailableRule.
     */
    override fun isSatisfied() = methodRule() == condition
}
