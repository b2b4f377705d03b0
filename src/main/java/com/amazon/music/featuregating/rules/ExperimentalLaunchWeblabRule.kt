package com.amazon.music.featuregating.rules

import com.amazon.music.platform.featuregate.Rule

/**
 * A feature being launched after an experiment: on for everyone in the launch weblab's treatment;
 * for the rest the experiment decides, as in [ExperimentalWeblabRule].
 */
class ExperimentalLaunchWeblabRule(
    private val launchWeblabRule: WeblabRule,
    private val aaWeblabRule: WeblabRule,
    private val abWeblabRule: WeblabRule,
) : Rule {

    override fun isSatisfied(): Boolean {
        if (launchWeblabRule.isSatisfied()) {
            return true
        }
        return ExperimentalWeblabRule(aaWeblabRule, abWeblabRule).isSatisfied()
    }
}
