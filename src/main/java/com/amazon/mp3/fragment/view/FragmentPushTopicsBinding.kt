/*
 * Looks up a title, six push-topic checkboxes and save and cancel buttons from a root view and
 * keeps them as lateinit fields. The checkbox fields are named only by position, so setView alone
 * decides which topic each one stands for. Reading any field before setView throws
 * UninitializedPropertyAccessException.
 */
package com.amazon.mp3.fragment.view

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import com.amazon.mp3.automotiveOS.R

class FragmentPushTopicsBinding {
    lateinit var mTitleView: TextView
    lateinit var mFirstPushTopicCheckbox: CheckBox
    lateinit var mSecondPushTopicCheckbox: CheckBox
    lateinit var mThirdPushTopicCheckbox: CheckBox
    lateinit var mFourthPushTopicCheckbox: CheckBox
    lateinit var mFifthPushTopicCheckbox: CheckBox
    lateinit var mSixthPushTopicCheckbox: CheckBox
    lateinit var mSaveButton: Button
    lateinit var mCancelButton: Button

    fun setView(rootView: View) {
        mTitleView = rootView.findViewById(R.id.pushalertTitle)
        // First to sixth map in order to the promo, social, live stream, merch, podcast and video
        // ids; changing an id here changes which topic that field controls.
        mFirstPushTopicCheckbox = rootView.findViewById(R.id.cb_dmusic_subscription_music_promo)
        mSecondPushTopicCheckbox = rootView.findViewById(R.id.cb_dmusic_subscription_music_social)
        mThirdPushTopicCheckbox = rootView.findViewById(R.id.cb_dmusic_subscription_music_live_stream)
        mFourthPushTopicCheckbox = rootView.findViewById(R.id.cb_dmusic_subscription_music_merch)
        mFifthPushTopicCheckbox = rootView.findViewById(R.id.cb_dmusic_subscription_music_podcast)
        mSixthPushTopicCheckbox = rootView.findViewById(R.id.cb_dmusic_subscription_music_video)
        mSaveButton = rootView.findViewById(R.id.save)
        mCancelButton = rootView.findViewById(R.id.cancel)
    }
}
