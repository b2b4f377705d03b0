/*
 * Names the four corners a badge can take: upper or lower, each paired with left or right.
 */
package com.amazon.ui.foundations.styles

enum class BadgeQuadrant {
    UPPER_LEFT,
    UPPER_RIGHT,
    LOWER_LEFT,
    LOWER_RIGHT
}
