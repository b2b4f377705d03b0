/*
 * Keeps references to the views of a network-preferences dialog so other code can reach them
 * without repeated lookups. setView fills every field from one inflated root view and hands two
 * RecyclerViews to their own KatanaRecyclerviewBinding instances. Every lateinit field throws
 * UninitializedPropertyAccessException if it is read before setView has run.
 */
package com.amazon.mp3.fragment.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.view.SpannableTextView

class KatanaPreferencesBinding {
    
    /**
     * Created with this object, unlike the lateinit fields, so it exists before setView; setView
     * gives it the RecyclerView with id preferences_container.
     */
    val mKatanaRecyclerViewBinding = KatanaRecyclerviewBinding()
    
    /**
     * A second, separate binding that setView gives the RecyclerView with id
     * preferences_container_wifi.
     */
    val mKatanaRecyclerViewBindingForWifi = KatanaRecyclerviewBinding()
    
    lateinit var mTitleView: TextView
    
    lateinit var mDownloadOnWifiCheckbox: CheckBox
    
    lateinit var mMessageView: SpannableTextView
    lateinit var mSaveButton: Button
    
    lateinit var mCancelButton: Button

    lateinit var mNetworkPreferenceContainer: LinearLayout

    lateinit var mSummaryHeader: LinearLayout

    lateinit var mMobileDataTitle: TextView

    lateinit var mWifiSummary: TextView
    /**
     * Looks up each view by id under rootView. Calling it again with another root replaces every
     * reference.
     */
    fun setView(rootView: View) {
        mKatanaRecyclerViewBinding.setView(rootView.findViewById<RecyclerView>(R.id.preferences_container))
        mKatanaRecyclerViewBindingForWifi.setView(rootView.findViewById<RecyclerView>(R.id.preferences_container_wifi))
        mTitleView = rootView.findViewById(R.id.alertTitle)
        mDownloadOnWifiCheckbox = rootView.findViewById(R.id.cb_download_on_wifi)
        mMessageView = rootView.findViewById(R.id.tv_message)
        mSaveButton = rootView.findViewById(R.id.save)
        mCancelButton = rootView.findViewById(R.id.cancel)
        mNetworkPreferenceContainer = rootView.findViewById(R.id.networkPreferenceContainer)
        mSummaryHeader = rootView.findViewById(R.id.summary_header)
        mMobileDataTitle = rootView.findViewById(R.id.mobileDataTitle)
        mWifiSummary = rootView.findViewById(R.id.wifiSummary)
    }
}
