/*
 * Shows the enrolled profiles for management, with an add button appended when invites remain. The
 * init block builds the button's sub text from string resources and the invitable count, then
 * appends the button through createAddButton. Binding replaces the base path: editable profiles
 * show an edit icon, are drawn at 0.6 alpha and send clicks to the onEditProfile callback, while
 * the others are drawn at 0.9 alpha with no click listener. The button opens the recommendation
 * screen.
 */
package com.amazon.music.identity.profiles.view.adapter

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileBaseModel
import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileButton
import com.amazon.music.identity.profiles.datasource.model.ListEnrolledProfilesDataModel
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.view.fragment.EditProfileFragment
import com.amazon.music.identity.profiles.view.fragment.ProfileRecommendationFragment
import com.amazon.music.identity.profiles.view.util.NavigationHelper
import com.amazon.music.identity.profiles.view.util.ViewUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

/**
 * The profiles list is cloned here and again by the base class, so the caller's list is never
 * extended by the add button.
 */
class ProfileManagerAdapter(private val enrolledProfiles: ListEnrolledProfilesDataModel?, context: Context, styleSheet: StyleSheet?, profilePictureSizeID: Int,
                            private val onEditProfile:OnClickListener):
    ProfileAdapter(enrolledProfiles?.profiles?.clone() as ArrayList<ProfileBaseModel>?, context, styleSheet, profilePictureSizeID) {

    init {
        // A null invite count becomes 0.0 and adds no button. The button is appended only when the
        // count is strictly above zero.
        if (enrolledProfiles?.remainingInviteCount?.toDouble() ?: 0.0 > 0) {
            val prefix = mContext.resources.getString(R.string.profile_picker_button_sub_text_prefix)
            val suffix = mContext.resources.getString(R.string.profile_picker_button_sub_text_suffix)
            val count = enrolledProfiles?.invitableProfileCount?.toInt() ?: 0

            // With an invitable count of 2 the text becomes prefix, two spaces, "2", two spaces,
            // suffix. With a count of 0 or null it becomes prefix, a space, suffix.
            val finalString = if (count > 0) {
                "${prefix}  ${count}  ${suffix}"
            } else {
                "${prefix} $suffix"
            }

            createAddButton(mContext.resources.getString(R.string.add_profile_button_text), finalString)
        }
    }
    /**
     * Callback that receives the tapped editable profile.
     */
    interface OnClickListener{
        fun onClick(profile: ProfileDataModel)
    }

    /**
     * Replaces the base binding and keeps no grey-out or selection colouring. The only per-profile
     * state set here is font, image, alpha, highlight and edit icon.
     */
    override fun setProfileData(
        profileViewHolder: ProfileViewHolder,
        profileBaseModel: ProfileBaseModel,
        index: Int
    ) {
        val firstName = profileBaseModel.fullName?.split("\\s+".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.firstOrNull()
        profileViewHolder.profileFullName.text = firstName

        mStyleSheet?.let {
            //Set profile FullName style
            val fontNameStyle = it.getFontStyle(FontStyleKey.PRIMARY_T1_BIG_EMBER_RG)
            if (fontNameStyle != null) {
                FontUtil.applyFontStyle(profileViewHolder.profileFullName, fontNameStyle)
            }
        }
        //set profile image
        ViewUtil.setImageViewRound(
            profileViewHolder.view.context, profileViewHolder.profileAvatar, profileBaseModel.avatarUrl, profileBaseModel.bitmap, mStyleSheet
        )
        val profileDataModel = profileBaseModel as ProfileDataModel
        // Alpha is set on every bind, so a recycled holder never keeps the value from its previous
        // profile.
        profileViewHolder.profileAvatar.alpha = 0.6f



        if(profileDataModel.isEditable) {
            profileViewHolder.profileAvatarHighlight.visibility = View.GONE
            profileViewHolder.profileEditIcon.visibility = View.VISIBLE
            // selectedIndex follows the last bound editable profile here, not a selected one.
            selectedIndex = index
        } else {
            profileViewHolder.profileAvatarHighlight.visibility = View.GONE
            profileViewHolder.profileEditIcon.visibility = View.GONE
            profileViewHolder.profileAvatar.alpha = 0.9f
        }

    }

    /**
     * Casting mContext throws unless the adapter was built with a FragmentActivity. The navigation
     * targets the recommendation fragment by its tag.
     */
    override fun getButtonOnClickListener(): View.OnClickListener? {
        return View.OnClickListener {
            NavigationHelper(mContext as FragmentActivity).navigateToByTag(
                R.id.profile_fragment_container,
                ProfileRecommendationFragment.TAG)

        }
    }

    /**
     * Opens the edit screen by tag, without handing over the given profile.
     */
    override fun getProfileOnClickListener(profileDataModel: ProfileDataModel): View.OnClickListener? {
        return View.OnClickListener {
            NavigationHelper(mContext as FragmentActivity).navigateToByTag(R.id.profile_fragment_container,
                EditProfileFragment.TAG)
        }
    }

    /**
     * Same item lookup as the base class, but profile clicks go to onEditProfile rather than to
     * getProfileOnClickListener.
     */
    override fun onBindViewHolder(profileViewHolder: ProfileViewHolder, position: Int) {
        val mLength = mList?.size ?: 1

        val profileBaseModel = mList?.get(position % mLength)

        profileBaseModel?.let {
            if (it is ProfileButton) {
                setButtonData(profileViewHolder, profileBaseModel)

                profileViewHolder.mainContainer.setOnClickListener(getButtonOnClickListener())
            } else {
                setProfileData(profileViewHolder, profileBaseModel, position % mLength)

                if ((profileBaseModel as ProfileDataModel).isEditable) {
                    profileViewHolder.mainContainer.setOnClickListener {
                        onEditProfile.onClick(profileBaseModel)
                    }
                } else {
                    // Clears a listener a recycled holder may still carry from an editable
                    // profile.
                    profileViewHolder.mainContainer.setOnClickListener(null)
                }
            }
            profileViewHolder.profileHandle.text = profileBaseModel.handle
            // setStyle runs after setProfileData. When the style sheet defines HEADLINE_4, that
            // font replaces the name font set above.
            setStyle(profileViewHolder)
        }

    }
}
