package com.amazon.music.alps.liveevent

/**
 * Represents the type of a lineup group names.
 */
enum class LineupGroupNameType {
    MONTH_DAY,      // Event Day group name ("August 3")
    DAY_NUMBER,     // Date of the month group name ("06", for June 6)
    UNKNOWN;        // Unknown group name type

    companion object {
        /**
         * Names must match exactly, case included. Null or any other string returns UNKNOWN.
         */
        fun from(type: String?): LineupGroupNameType {
            values().forEach { groupName ->
                if (groupName.name == type) {
                    return groupName
                }
            }
            return UNKNOWN
        }
    }
}
