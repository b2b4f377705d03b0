/*
 * Enumerates the profile pages reported to metrics, each with the string sent for it.
 */
package com.amazon.music.identity.profiles.metrics

enum class PageType(val typeValue: String) {
    INTRO_PROFILES_ONBOARDING("canaryOnboarding"),
    WHO_IS_LISTENING("canaryWhoIsListening"),
    PROFILE_PICKER("canaryProfilePicker"),
    IMPORT_PROFILE_COMPLETE("canaryImportProfileComplete"),
    CREATE_PROFILE_COMPLETE("canaryCreateProfileComplete")
}
