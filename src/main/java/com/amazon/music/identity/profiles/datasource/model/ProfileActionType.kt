/*
 * Names the reasons a profile action is blocked, each with a mutable description, and maps a name
 * string back to its constant.
 */
package com.amazon.music.identity.profiles.datasource.model

enum class ProfileActionType(var description: String) {
    REMOVE_BLOCKED_PRIMARY_PROFILE("Primary profile, remove is blocked"),
    SWITCH_BLOCKED_PROFILE_REQUESTER_NOT_ALLOWED("Requester not allowed to switch to this profile"),
    EDIT_BLOCKED_PROFILE_REQUESTER_NOT_OWNED("Requester does not own profile, edit is blocked"),
    SWITCH_BLOCKED_CHILD_PROFILE("Child profile, switch is blocked"),
    EDIT_BLOCKED_CHILD_PROFILE("Child profile, edit is blocked");

    override fun toString(): String {
        return "ProfileActionType{" +
                "name: " + name +
                ", description: " + description
    }

    companion object {
        @JvmStatic
        public fun parse(action: String?): ProfileActionType? {
            return action?.let {
                // Matching is by exact, case-sensitive name; a null input gives null, but a
                // non-null name with no match makes first throw NoSuchElementException.
                values().first { profileAction -> profileAction.name == action }
            }
        }
    }
}
