package com.amazon.music.inappmessaging.internal.util

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule

/**
 * System support for
 * ClientCapabilities feature
 */
enum class ClientCapabilitiesSupportFeature : Feature {
    //System support check for Empty ClientCapabilities
    empty_control_support {
        // The flag's value is read from the boolean configuration key
        // "is_empty_control_supported", and a new rule object is built on each access.
        override fun getRule(): Rule =
             BooleanConfigurationRule("is_empty_control_supported")
    }
}
