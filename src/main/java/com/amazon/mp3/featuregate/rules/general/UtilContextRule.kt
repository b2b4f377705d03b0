package com.amazon.mp3.featuregate.rules.general

import com.amazon.mp3.AmazonApplication
import com.amazon.music.platform.featuregate.Rule

/**
 * Rule for checks that read the app's utilities (settings, capabilities) through the application
 * context: it is satisfied when that context is there and the check returns true; before the
 * application has started it is not satisfied.
 */
class UtilContextRule(private val methodRule: () -> Boolean) : Rule {
    override fun isSatisfied(): Boolean = AmazonApplication.getContext() != null && methodRule()
}
