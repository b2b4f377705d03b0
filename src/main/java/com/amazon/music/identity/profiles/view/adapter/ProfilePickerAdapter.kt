/*
 * Presents enrolled profiles through the shared ProfileAdapter base and sometimes appends an add
 * button. Taps on that button open the recommendation fragment, and taps on a profile ask the
 * hosting activity to switch to that profile. The constructor hands the profiles list, cast to
 * ArrayList, to the base before init runs, so mContext and the list are already set when
 * createAddButton is called.
 */
package com.amazon.music.identity.profiles.view.adapter

import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.amazon.music.identity.profiles.ProfileIdentityMainActivity
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileBaseModel
import com.amazon.music.identity.profiles.datasource.model.ListEnrolledProfilesDataModel
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.view.fragment.ProfileRecommendationFragment
import com.amazon.music.identity.profiles.view.util.NavigationHelper
import com.amazon.music.views.library.styles.StyleSheet

class ProfilePickerAdapter(
        private val listProfilesDataModel: ListEnrolledProfilesDataModel?,
        context: Context,
        styleSheet: StyleSheet?,
        profilePictureSizeID: Int
        ) : ProfileAdapter(
        if (listProfilesDataModel != null) (listProfilesDataModel.profiles as ArrayList<ProfileBaseModel>) else null,
        context,
        styleSheet,
        profilePictureSizeID) {

    init {
        // The add button appears only for a positive remainingInviteCount, and a null or zero
        // count leaves the list without it.
        if (listProfilesDataModel?.remainingInviteCount != null && listProfilesDataModel.remainingInviteCount!! > 0) {
            // A missing invitable count is treated as 0 and takes the shorter sub-text branch.
            val invitableProfileCount = listProfilesDataModel.invitableProfileCount?.toInt() ?: 0
            // With no invitable profiles the text is prefix, one space, suffix. With 3 it becomes
            // prefix + "  3  " + suffix, with two spaces on each side of the number.
            val buttonSubText = if (invitableProfileCount <= 0)
                mContext.resources.getString(R.string.profile_picker_button_sub_text_prefix) + " " + mContext.resources.getString(R.string.profile_picker_button_sub_text_suffix)
            else mContext.resources.getString(R.string.profile_picker_button_sub_text_prefix) + "  " + invitableProfileCount + "  " + mContext.resources.getString(R.string.profile_picker_button_sub_text_suffix)
            createAddButton(
                    mContext.resources.getString(R.string.add_profile_button_text),
                    buttonSubText
            )
        }
    }

    override fun getButtonOnClickListener(): View.OnClickListener? {
        return View.OnClickListener {
            // The hard cast throws if the adapter was built with a context that is not a
            // FragmentActivity.
            val navHelper = NavigationHelper(mContext as FragmentActivity)
            navHelper.navigateToByTag(R.id.profile_fragment_container, ProfileRecommendationFragment.TAG)
        }
    }

    override fun getProfileOnClickListener(profileDataModel: ProfileDataModel): View.OnClickListener? {

        return View.OnClickListener {
            // A profile missing either directed id ignores the tap, which lets the !! below hold.
            if (profileDataModel.musicDirectedId == null || profileDataModel.identityDirectedId == null) return@OnClickListener
            // The safe cast means taps do nothing when the context is not that activity.
            val identityMainActivity = mContext as? ProfileIdentityMainActivity
            identityMainActivity?.switchProfileActivate(profileDataModel.musicDirectedId!!, profileDataModel.identityDirectedId!!, profileDataModel.isDefault)
        }

    }

}
