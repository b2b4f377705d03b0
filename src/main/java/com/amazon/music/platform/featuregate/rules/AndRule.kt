package com.amazon.music.platform.featuregate.rules

import com.amazon.music.platform.featuregate.Rule

/**
 * A compound rule ensures all internal rules meet a specific condition.
 *
 * @param rules A list of sub-rules to evaluate.
 * @param condition The Boolean value expected from the sub-rules.
 */
class AndRule(
    private val rules: List<Rule>,
    private val condition: Boolean = true,
) : Rule {

    override fun isSatisfied(): Boolean {
        // all stops at the first unsatisfied rule; an empty list gives true, so it is satisfied
        // only when condition is true.
        return rules.all { it.isSatisfied() } == condition
    }
}
