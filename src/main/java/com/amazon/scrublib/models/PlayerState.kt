/*
 * Player states with numeric ids; fromInt throws for unmatched ids.
 */
package com.amazon.scrublib.models

enum class PlayerState(val id: Int) {
    TRANSITIONAL(0),
    NORMAL(1),
    AD(2);

    companion object {
        fun fromInt(value: Int) = values().first { it.id == value }
    }
}
