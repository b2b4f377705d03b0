/*
 * Caches the child views of one profile tile, looked up once when the holder is created so binding
 * code can reach them directly.
 */
package com.amazon.music.identity.profiles.view.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.identity.profiles.R
import com.amazon.music.views.library.styles.StyleSheet

class ProfileViewHolder (
        val view: View,
        private val mStyleSheet: StyleSheet?
) : RecyclerView.ViewHolder(view) {
    /**
     * Each id must exist in the inflated layout. A missing view makes findViewById return null,
     * and assigning that to these non-null properties throws during construction.
     */
    val profileAvatarHolder: FrameLayout = view.findViewById(R.id.profile_image_relative_view)
    val profileAvatarHighlight: ImageView = view.findViewById(R.id.profile_avatar_highlight)
    val profileEditIcon: ImageView = view.findViewById(R.id.edit_icon)
    val profileAvatar: ImageView = view.findViewById(R.id.profile_avatar)
    val profileFullName: TextView = view.findViewById(R.id.profile_full_name)
    val profileHandle: TextView = view.findViewById(R.id.profile_handle)
    val mainContainer: LinearLayout = view.findViewById(R.id.main_container)

}
