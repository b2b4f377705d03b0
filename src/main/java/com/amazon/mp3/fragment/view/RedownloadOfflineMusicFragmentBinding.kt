/*
 * Holds the title, message, checkbox, two buttons and dismiss icon of a redownload dialog. setView
 * finds each view by id under the given root, so no field can be read before that call.
 */
package com.amazon.mp3.fragment.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.amazon.mp3.automotiveOS.R

class RedownloadOfflineMusicFragmentBinding {
    
    lateinit var mTitleView: TextView
    
    lateinit var mCheckbox: CheckBox
    
    lateinit var mSecondaryButton: Button
    
    lateinit var mPrimaryButton: Button
    
    lateinit var mMessageView: TextView
    
    lateinit var mCloseDialogIcon: ImageView
    /**
     * Each call rebinds all six fields from the new root, so any references held from an earlier
     * layout are replaced.
     */
    fun setView(rootView: View) {
        mCheckbox = rootView.findViewById(R.id.cb_redownload)
        mPrimaryButton = rootView.findViewById(R.id.primary_button)
        mSecondaryButton = rootView.findViewById(R.id.secondary_button)
        mCloseDialogIcon = rootView.findViewById(R.id.icon_dismiss)
        mTitleView = rootView.findViewById(R.id.tv_title)
        mMessageView = rootView.findViewById(R.id.tv_message)
    }
}
