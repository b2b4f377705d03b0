package com.amazon.mp3.bottomnavbar.events

import androidx.annotation.Keep

/**
 * This event denotes that the bottom navigation bar should be hidden or shown
 *
 * @property bottomNavBarEventType The state of the bottom navigation bar in AutomotiveOS
 */
@Keep
class BottomNavBarEvent(val bottomNavBarEventType: BottomNavBarEventType) {
    /**
     * The equals method to compare this event with another to assess equality
     *
     * @param other the other object to compare this to
     * @return True if the objects are equivalent, else false
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes means only another BottomNavBarEvent can be equal.
        if (javaClass != other?.javaClass) return false

        other as BottomNavBarEvent

        if (bottomNavBarEventType != other.bottomNavBarEventType) return false

        return true
    }

    /**
     * The hash
     *
     * @return the hash
     */
    override fun hashCode(): Int {
        // Matches equals by using only bottomNavBarEventType, so equal events hash alike.
        return bottomNavBarEventType.hashCode()
    }

    /**
     * The toString method
     *
     * @return this event as a string
     */
    override fun toString(): String {
        return "BottomNavBarEvent(bottomNavBarEventType=$bottomNavBarEventType)"
    }
}
