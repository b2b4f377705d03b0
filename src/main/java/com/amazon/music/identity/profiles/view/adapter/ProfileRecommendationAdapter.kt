/*
 * Presents unenrolled profiles through the shared ProfileAdapter base, using the same constructor
 * pass-through as the picker adapter. It appends an add button with a title but no sub-text. It
 * supplies click listeners for the button and for each profile, and neither listener body performs
 * any action.
 */
package com.amazon.music.identity.profiles.view.adapter

import android.content.Context
import android.view.View

import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileBaseModel
import com.amazon.music.identity.profiles.datasource.model.ListUnenrolledProfilesDataModel
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.views.library.styles.StyleSheet

class ProfileRecommendationAdapter(
        private val listProfilesDataModel: ListUnenrolledProfilesDataModel?,
        context: Context,
        styleSheet: StyleSheet?,
        profilePictureSizeID: Int
) : ProfileAdapter(
        if (listProfilesDataModel != null) (listProfilesDataModel.profiles as ArrayList<ProfileBaseModel>) else null,
        context,
        styleSheet,
        profilePictureSizeID) {


    init {
        // mList belongs to the base class, and the button is added only when the base holds a
        // list.
        if (mList != null) {
            createAddButton(mContext.resources.getString(R.string.add_profile_button_text))
        }
    }

    override fun getButtonOnClickListener(): View.OnClickListener? {
        return View.OnClickListener {
        }
    }

    override fun getProfileOnClickListener(profileDataModel: ProfileDataModel): View.OnClickListener? {

        return View.OnClickListener {
        }
    }

}
