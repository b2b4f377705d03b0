/*
 * Holds a badge's text, a private content description, a View visibility value and an optional
 * icon.
 */
package com.amazon.mp3.view.model

import android.view.View

data class BadgeModel @JvmOverloads constructor(
    val badgeText: String = "",
    private val contentDescription: String = "",
    val badgeVisibility: Int = View.GONE,
    val badgeIcon: Int? = null
)
