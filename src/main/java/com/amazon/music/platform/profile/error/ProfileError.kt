package com.amazon.music.platform.profile.error

/**
 * Each constant carries fixed human-readable text; compare errors by constant, not description.
 */
public enum class ProfileError (public val description: String) {
    // should obtain user authentication before attempting operation
    ACCOUNT_NOT_AUTHENTICATED("Account is not authenticated"),

    // the obtained profile is invalid
    INVALID("Profile is invalid"),

    SHOULD_VERIFY_LOGGED_IN("Should verify logged in"),

    PCA_FEATURE_DISABLED("Profiles feature disabled"),

    UNKNOWN("Unknown")
}
