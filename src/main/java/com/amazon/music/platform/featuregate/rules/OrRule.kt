package com.amazon.music.platform.featuregate.rules

import com.amazon.music.platform.featuregate.Rule

/**
 * A compound rule ensures at least one internal rule meets a specific condition.
 *
 * @param rules A list of sub-rules to evaluate.
 * @param condition The Boolean value expected from the sub-rules.
 */
class OrRule(
    private val rules: List<Rule>,
    private val condition: Boolean = true,
) : Rule {

    override fun isSatisfied(): Boolean {
        // any stops at the first satisfied rule; an empty list gives false, so it is satisfied
        // only when condition is false.
        return rules.any { it.isSatisfied() } == condition
    }
}
