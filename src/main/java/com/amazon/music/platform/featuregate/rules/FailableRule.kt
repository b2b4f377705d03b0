package com.amazon.music.platform.featuregate.rules

import com.amazon.music.platform.featuregate.Rule

/**
 * A decorator for [Rule] which returns [defaultValue] when failing.
 *
 * @param rule A rule to evaluate.
 * @param condition The Boolean value expected from the [rule].
 * @param defaultValue The default value for rule to return in case of failing.
 */
class FailableRule(
    private val rule: Rule,
    private val condition: Boolean = true,
    private val defaultValue: Boolean = false,
) : Rule {

    /**
     * Only Exception is caught, so Errors still propagate; on failure condition is ignored and
     * defaultValue is returned unchanged.
     */
    override fun isSatisfied() = try {
        rule.isSatisfied() == condition
    } catch (exception: Exception) {
        defaultValue
    }
}
