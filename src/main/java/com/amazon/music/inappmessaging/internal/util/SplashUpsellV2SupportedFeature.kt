package com.amazon.music.inappmessaging.internal.util

import com.amazon.music.featuregating.rules.BooleanConfigurationRule
import com.amazon.music.platform.featuregate.Feature
import com.amazon.music.platform.featuregate.Rule

/**
 * Gates for the second version of the splash upsell, each read from its boolean configuration key.
 */
enum class SplashUpsellV2SupportedFeature : Feature {
    // Splash messages are served by the dynamic messaging service.
    splash_support_on_dynamic_messaging_v2 {
        override fun getRule(): Rule =
             BooleanConfigurationRule("is_splash_supported_on_dynamic_messaging_v2")
    },
    // The splash screen's call to action is a swipe button.
    swipe_cta_on_splash_screen_support {
        override fun getRule(): Rule =
             BooleanConfigurationRule("is_swipe_cta_on_splash_screen_supported")
    }
}
