/*
 * Keeps the primary button, dismiss icon, title and message views of a beta dialog, assigned by
 * setView from a root view before any use.
 */
package com.amazon.mp3.fragment.view

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.amazon.music.find.R

class FragmentBetaDialogBinding {
    lateinit var mPrimaryButton: Button
    lateinit var mCloseDialogIcon: ImageView
    lateinit var mTitleView: TextView
    lateinit var mMessageView: TextView

    fun setView(rootView: View) {
        mPrimaryButton = rootView.findViewById(R.id.primary_button)
        // Ids come from two R classes: the icon and title from automotiveOS, the button and
        // message from the imported find R.
        mCloseDialogIcon = rootView.findViewById(com.amazon.mp3.automotiveOS.R.id.icon_dismiss)
        mTitleView = rootView.findViewById(com.amazon.mp3.automotiveOS.R.id.tv_title)
        mMessageView = rootView.findViewById(R.id.tv_message)
    }
}
