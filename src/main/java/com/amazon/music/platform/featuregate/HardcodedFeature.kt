package com.amazon.music.platform.featuregate

import com.amazon.music.platform.featuregate.rules.HardcodedRule

/**
 * 'HardCodedFeature' is added to HardCodedRule to be able to hardcode the value
 * Please _DO NOT_ publicly route this
 *
 * Your code shouldn't look like
 *
 * ```
 * if (
 *  rule ||
 *  featureCreatedInRuntime
 * ) { ... }
 * ```
 * All flows will be affected
 *
 * @param value Expected by Harcoded Rule
 * @see Rule
 * @see HardcodedRule
 */
class HardcodedFeature(private val value: Boolean) : Feature {

    /**
     * A new [HardcodedRule] holding [value].
     *
     * @see HardcodedRule
     */
    override fun getRule(): Rule =
         HardcodedRule(value)
}
