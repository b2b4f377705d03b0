/*
 * Holds the views of an audio stats screen, looked up by id from a root view in setView. The
 * recycler view is not stored here but is passed to the setView of the nested
 * KatanaRecyclerviewBinding. Each lateinit field stays unset until setView runs, so reading one
 * earlier throws UninitializedPropertyAccessException.
 */
package com.amazon.mp3.fragment.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.automotiveOS.R

class AudioStatsBinding {
    val mKatanaRecyclerViewBinding = KatanaRecyclerviewBinding()
    lateinit var mPageTitleView: TextView
    lateinit var mMessageView: TextView
    lateinit var mImmersiveNerdStatDescription: TextView
    lateinit var mUpdateAudioSettingsButton: Button

    lateinit var mImmersiveContent: LinearLayout

    lateinit var mSeparatorMiddle : View

    lateinit var mGotItButton: TextView

    fun setView(rootView: View) {
        mKatanaRecyclerViewBinding.setView(rootView.findViewById<RecyclerView>(R.id.preferences_container))
        mPageTitleView = rootView.findViewById(R.id.tv_title)
        // The message id comes from the com.amazon.music.find R class, not the automotiveOS R
        // imported above.
        mMessageView = rootView.findViewById(com.amazon.music.find.R.id.tv_message)
        mImmersiveNerdStatDescription = rootView.findViewById(R.id.immersive_badge_nerd_stat_description)
        mUpdateAudioSettingsButton = rootView.findViewById(R.id.update_streaming_quality_button)
        mImmersiveContent = rootView.findViewById(R.id.immersiveContent)
        mSeparatorMiddle = rootView.findViewById(R.id.separatorMiddle)
        mGotItButton = rootView.findViewById(R.id.got_it_button)
    }
}
