package com.amazon.mp3.featuregate.rules.general

import com.amazon.music.platform.featuregate.Rule

/**
 * Rule that is never satisfied.
 */
class DebugRule : Rule {
    /**
     * Any feature gated by this rule stays off no matter what the configuration says.
     */
    override fun isSatisfied(): Boolean {
        return false
    }
}
