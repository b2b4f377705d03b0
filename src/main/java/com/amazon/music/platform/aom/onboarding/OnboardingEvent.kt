package com.amazon.music.platform.aom.onboarding

/**
 * What the customer did in the Alexa onboarding UI.
 */
enum class OnboardingEvent {
    ONBOARDING_COMPLETION_ACKNOWLEDGED,
    PERMISSION_NEED_EXPLAINED,
    PERMISSION_NEED_REJECTED,
    TOU_ACCEPTED,
    TOU_REJECTED
}
