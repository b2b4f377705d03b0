package com.amazon.music.featuregating.rules

import com.amazon.music.platform.featuregate.Rule

/**
 * Argument order matters: swapping them would let the A/A rule decide the outcome.
 */
class ExperimentalWeblabRule(
    private val aaWeblabRule: WeblabRule,
    private val abWeblabRule: WeblabRule,
) : Rule {

    override fun isSatisfied(): Boolean {
        // The A/A rule is evaluated only for its side effects; the result comes from the A/B rule.
        aaWeblabRule.isSatisfied()
        return abWeblabRule.isSatisfied()
    }
}
