package com.amazon.music.freetier.featuregating.rules

import com.amazon.music.featuregating.rules.WeblabRule
import com.amazon.music.platform.featuregate.Rule
import org.slf4j.LoggerFactory

/**
 * Like the experimental weblab rule: the A/A weblab is evaluated only so the customer is
 * triggered into it, and the A/B weblab decides. Both outcomes are logged.
 */
class ExperimentalWeblabWithLoggingRule(
    private val aaWeblabRule: WeblabRule,
    private val abWeblabRule: WeblabRule,
) : Rule {

    override fun isSatisfied(): Boolean {
        val aaSatisfied = aaWeblabRule.isSatisfied()
        val abSatisfied = abWeblabRule.isSatisfied()
        LOG.debug(
            "A/A weblab {} satisfied={}, A/B weblab {} satisfied={}",
            aaWeblabRule.weblabName, aaSatisfied, abWeblabRule.weblabName, abSatisfied
        )
        return abSatisfied
    }

    private companion object {
        private val LOG = LoggerFactory.getLogger(ExperimentalWeblabWithLoggingRule::class.java.simpleName)
    }
}
