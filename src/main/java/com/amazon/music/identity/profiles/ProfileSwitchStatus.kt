package com.amazon.music.identity.profiles

/**
 * An enumeration of the status for performing different
 * profile operations
 */
enum class ProfileSwitchStatus(
    val status: Int,
    val description: String
) {
    COMPLETED(100, "Switch profile post processing was completed");

    /**
     * Checks if the [statusCode] corresponds to this enum status
     *
     * @param statusCode the statusCode that needs to be matched
     * @return boolean representing if the status matching was successful
     */
    fun matches(statusCode: Int): Boolean {
        // Compares the numeric code only. For example, COMPLETED.matches(100) is true and
        // description is ignored.
        return status == statusCode
    }
}
