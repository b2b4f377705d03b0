/*
 * Read-only display fields shared by profile entries, unselected and with no bitmap by default.
 */
package com.amazon.music.identity.profiles.datasource.mockprofile

import android.graphics.Bitmap

open class ProfileBaseModel(
    val fullName: String?,
    val handle: String?,
    val avatarUrl: String?,
    val isSelected: Boolean = false,
    val bitmap: Bitmap? = null
) {
}
