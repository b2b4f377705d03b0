package com.amazon.music.platform.aom.onboarding

/**
 * What the Alexa onboarding UI must do next, as the workflow manager decides.
 */
enum class OnboardingAction {
    NONE,
    SHOW_TOU_PAGE,
    SHOW_EXPLAIN_PERMISSION_PAGE,
    REQUEST_MIC_PERMISSION,
    ENABLE_WAKE_WORD,
    SHOW_SUCCESS_PAGE,
    CLOSE_UI
}
