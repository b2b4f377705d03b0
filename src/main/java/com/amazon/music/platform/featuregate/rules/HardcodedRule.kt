package com.amazon.music.platform.featuregate.rules

import com.amazon.music.platform.featuregate.Rule

/**
 * A rule which returns a constant value when testing whether it is satisfied.
 *
 * @param value The constant Boolean returned by [isSatisfied].
 *
 *   Please Do Not,  use it publicly, you will get affected the
 *   flows which use this rule
 *
 *   Your code shouldn't look like this
 *   ```
 *   if (
 *      LET ME TEST THIS NEW FEATURE ||
 *      featureCreatedInRuntime
 *   ) { ... }
 *   ```
 * @see FalseRule
 * @see OrRule
 */
class HardcodedRule(private val value: Boolean) : Rule {
    /**
     * Fixed at construction, so every flow gated by this rule sees this value whatever the
     * configuration says.
     */
    override fun isSatisfied(): Boolean = value
}
