/*
 * Maps each profile event to its event name string, and shares one version id and two attribute
 * key names across all events.
 */
package com.amazon.music.platform.profile

/**
 * Different kind of Profile events and their event names
 */
public enum class ProfileEvent(public val eventName: String) {
    SWITCHED("musicProfileSwitched"),
    CREATED("musicProfileCreated"),
    ENROLLED("musicProfileEnrolled"),
    UNENROLLED("musicProfileUnenrolled");

    public companion object {
        public const val PROFILE_EVENT_VERSION_ID: Long = 1
        public const val AUTHENTICATION_MODE_ATTR_KEY: String = "authenticationMode"
        public const val DEFAULT_PROFILE_ATTR_KEY: String = "defaultProfile"
    }

    /**
     * Every constant returns the same value, 1, because it reads the shared companion constant.
     */
    public fun versionId(): Long = PROFILE_EVENT_VERSION_ID
}
