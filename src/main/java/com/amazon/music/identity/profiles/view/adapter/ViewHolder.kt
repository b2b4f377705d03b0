package com.amazon.music.identity.profiles.view.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.identity.profiles.R
import com.amazon.music.views.library.styles.StyleSheet

/**
 * Looks up the profile row's child views once at construction so binding reuses them; each cast
 * throws if the inflated layout lacks an id or it holds another view type.
 */
class ViewHolder(val actionableView: View, private var mStyleSheet: StyleSheet?) : RecyclerView.ViewHolder(actionableView){
    /** the main layout */
    val mainLayout: LinearLayout = actionableView.findViewById(R.id.main_container) as LinearLayout
    /** the layout container of the profile image */
    val imageContentLayout: FrameLayout = actionableView.findViewById(R.id.profile_image_relative_view) as FrameLayout
    /** the image view of the profile image */
    val imageView: ImageView = actionableView.findViewById(R.id.profile_avatar) as ImageView
    /** the highlight of the profile image */
    val imageViewHighlight: ImageView = actionableView.findViewById(R.id.profile_avatar_highlight) as ImageView
    /** the full name of the profile */
    val header: TextView = actionableView.findViewById(R.id.profile_full_name) as TextView
    /** the handle of the profile */
    val subheader: TextView = actionableView.findViewById(R.id.profile_handle) as TextView
}
