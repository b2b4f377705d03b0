/*
 * Binds a list of profile entries and action buttons into RecyclerView rows, all inflated from one
 * avatar layout. onBindViewHolder picks each item, sends buttons to setButtonData and profiles to
 * setProfileData, then sets the handle text and applies setStyle on every bind. Because holders
 * are recycled, the profile path resets the highlight, colour filter, text colours and click
 * listener each time, using handle colours captured from the first inflated holder. Subclasses
 * supply the click listeners and may override data, style, selection and availability. Rows live
 * in a private copy of the given list, which createAddButton can extend.
 */
package com.amazon.music.identity.profiles.view.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.identity.profiles.R
import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileBaseModel
import com.amazon.music.identity.profiles.datasource.mockprofile.ProfileButton
import com.amazon.music.identity.profiles.datasource.model.ProfileDataModel
import com.amazon.music.identity.profiles.view.util.ViewUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

abstract class ProfileAdapter(
    listProfiles: ArrayList<ProfileBaseModel>?,
    protected val mContext: Context,
    protected val mStyleSheet: StyleSheet?,
    protected var profilePictureSizeID: Int
) : RecyclerView.Adapter<ProfileViewHolder>() {


    /**
     * ArrayList.clone is a shallow copy, so appending the add button changes only this adapter's
     * list, while the model objects stay shared with the caller. A null input leaves the list null
     * and the adapter empty.
     */
    protected val mList: ArrayList<ProfileBaseModel>? = listProfiles?.clone() as ArrayList<ProfileBaseModel>?

    var selectedIndex: Int = 0

    // Handle text colours as inflated, restored when a holder binds an available profile.
    private var defaultHandleColors: ColorStateList? = null

    /**
     * Uses one layout for every view type. Buttons and profiles differ only in how they are bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val layoutId = R.layout.profile_avatar

        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        val holder = ProfileViewHolder(view, mStyleSheet)
        // Captures the handle colours once, from a freshly inflated holder, before any bind has
        // greyed them, so they can be restored later on recycled holders.
        if (defaultHandleColors == null) {
            defaultHandleColors = holder.profileHandle.textColors
        }
        return holder
    }

    /**
     * All set stuff for a profile.
     *
     * @param profileViewHolder profile view holder.
     * @param profileBaseModel  profile object.
     */
    protected open fun setProfileData(
        profileViewHolder: ProfileViewHolder,
        profileBaseModel: ProfileBaseModel,
        index: Int
    ) {
        // Keeps only the first whitespace-separated word of the name, so "Ada Lovelace" shows as
        // "Ada". A null name leaves the text null. A name that starts with whitespace yields an
        // empty first element and shows an empty text.
        val firstName = profileBaseModel.fullName?.split("\\s+".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.firstOrNull()
        profileViewHolder.profileFullName.text = firstName


        //set profile image
        ViewUtil.setImageViewRound(
            profileViewHolder.view.context,
            profileViewHolder.profileAvatar,
            profileBaseModel.avatarUrl,
            profileBaseModel.bitmap,
            mStyleSheet
        )

        // Hidden on every bind because the holder may be recycled from a selected row. Only the
        // selected, available branch below shows it again.
        profileViewHolder.profileAvatarHighlight.visibility = View.GONE

        // Throws ClassCastException if a non-button item is not a ProfileDataModel.
        // onBindViewHolder sends only non-ProfileButton items here.
        val profileDataModel = profileBaseModel as ProfileDataModel

        //Grey out profiles that can't be switched to, edited or invited
        if (!isAvailable(profileDataModel)) {
            // Clears any listener left from a previous bind, so a greyed profile cannot be tapped.
            profileViewHolder.mainContainer.setOnClickListener(null)
            profileViewHolder.profileAvatar.setColorFilter(
                ContextCompat.getColor(
                    profileViewHolder.view.context,
                    R.color.black_red_40
                )
            )
            //Disable name text color
            profileViewHolder.profileFullName.setTextColor(
                ContextCompat.getColor(
                    profileViewHolder.view.context,
                    R.color.white_red_40
                )
            )
            profileViewHolder.profileHandle.setTextColor(
                ContextCompat.getColor(
                    profileViewHolder.view.context,
                    R.color.grey_yellow_100
                )
            )
        } else {
            profileViewHolder.profileAvatar.clearColorFilter()
            // Undoes the grey handle colour a recycled holder may carry. This relies on
            // defaultHandleColors having been captured in onCreateViewHolder.
            defaultHandleColors?.let { profileViewHolder.profileHandle.setTextColor(it) }
            if (isSelected(profileBaseModel)) {
                profileViewHolder.profileAvatarHighlight.visibility = View.VISIBLE
                profileViewHolder.profileFullName.setTextColor(
                    ContextCompat.getColor(
                        profileViewHolder.view.context,
                        R.color.cyan_accent
                    )
                )
                // Records the index of the most recently bound selected profile. It stays at its
                // initial 0 until one is bound, and it follows bind order rather than list order.
                selectedIndex = index
            } else {
                profileViewHolder.profileFullName.setTextColor(
                    ContextCompat.getColor(
                        profileViewHolder.view.context,
                        R.color.primary_text_color
                    )
                )
            }

            // The listener comes from the subclass, which may return null and leave the row
            // unclickable.
            profileViewHolder.mainContainer.setOnClickListener(getProfileOnClickListener(profileDataModel))
        }
    }

    /**
     * All set stuff for Button in list.
     *
     * @param profileViewHolder   profile view holder.
     * @param profileBaseModel button object.
     */
    protected fun setButtonData(profileViewHolder: ProfileViewHolder, profileBaseModel: ProfileBaseModel) {
        profileViewHolder.profileFullName.text = profileBaseModel.fullName
        val url = profileBaseModel.avatarUrl
        if (url != null) {
            // Buttons load their icon by resource name rather than by URL. A null value keeps
            // whatever image the holder already shows.
            ViewUtil.setImageViewByResId(profileViewHolder.profileAvatar, url)
        }
        profileViewHolder.profileAvatarHighlight.visibility = View.GONE
        profileViewHolder.profileFullName.setTextColor(
            ContextCompat.getColor(
                profileViewHolder.view.context,
                R.color.primary_text_color
            )
        )
    }

    /**
     * Set style each list item
     *
     * @param profileViewHolder profile view holder.
     */
    protected open fun setStyle(profileViewHolder: ProfileViewHolder) {
        // Fonts are applied only when a style sheet exists and it defines the key. Otherwise the
        // holder keeps its current font.
        mStyleSheet?.let {
            //Set profile FullName style
            val fontNameStyle = it.getFontStyle(FontStyleKey.HEADLINE_4)
            if (fontNameStyle != null) {
                FontUtil.applyFontStyle(profileViewHolder.profileFullName, fontNameStyle)
            }
        }

        mStyleSheet?.let {
            //Set profile Handle style
            val fontHandleStyle = it.getFontStyle(FontStyleKey.SECONDARY)
            if (fontHandleStyle != null) {
                FontUtil.applyFontStyle(profileViewHolder.profileHandle, fontHandleStyle)
            }
        }

        // getDimension returns pixels as a float, truncated here. The avatar holder is made square
        // with this value as each side.
        val mPictureSize = mContext.resources.getDimension(profilePictureSizeID).toInt()
        val lp = profileViewHolder.profileAvatarHolder.layoutParams
        lp.height = mPictureSize
        lp.width = mPictureSize

        // Set container width is equal to profile picture size
        profileViewHolder.mainContainer.layoutParams.width = lp.width
        // Reassigning the params makes the view request a new layout. The container, handle and
        // name widths below are changed in place to match the picture size.
        profileViewHolder.profileAvatarHolder.layoutParams = lp
        // Set handle and name width is equal to profile picture size
        profileViewHolder.profileHandle.layoutParams.width = lp.width
        profileViewHolder.profileFullName.layoutParams.width = lp.width
    }

    /**
     * to override.
     */
    protected abstract fun getButtonOnClickListener(): View.OnClickListener?

    /**
     * to override.
     */
    protected abstract fun getProfileOnClickListener(profileDataModel: ProfileDataModel): View.OnClickListener?

    override fun onBindViewHolder(profileViewHolder: ProfileViewHolder, position: Int) {

        // The fallback of 1 only avoids a modulo by zero. getItemCount returns 0 for a null list,
        // so no bind happens then. Since positions stay below the list size, the modulo leaves
        // them unchanged, for example position 2 of 4 stays 2.
        val mLength = mList?.size ?: 1

        val profileBaseModel = mList?.get(position % mLength)

        profileBaseModel?.let {
            // Buttons take their click listener from the subclass here. Profiles set theirs inside
            // setProfileData.
            if (it is ProfileButton) {
                setButtonData(profileViewHolder, profileBaseModel)

                profileViewHolder.mainContainer.setOnClickListener(getButtonOnClickListener())
            } else {
                setProfileData(profileViewHolder, profileBaseModel, position % mLength)
            }
            // Set after either branch, so buttons and profiles both show the model's handle.
            // setStyle then runs last on every bind.
            profileViewHolder.profileHandle.text = profileBaseModel.handle
            setStyle(profileViewHolder)
        }
    }

    override fun getItemCount(): Int {
        // A null list yields no rows.
        return mList?.size ?: 0
    }

    /**
     * Appends to the adapter's own copy, so the button comes after every profile present at that
     * time. A null list silently drops it.
     */
    protected fun createAddButton(buttonText:String = "", buttonSubText: String = "") {
        val addButton = ProfileButton(buttonText, buttonSubText, "drawable.add_button")
        mList?.add(addButton)
    }

    /**
     * Check if the profile is selected.
     */
    protected open fun isSelected(profileBaseModel: ProfileBaseModel): Boolean {
        return profileBaseModel.isSelected
    }

    /**
     * Check if the profile can be switched to, edited or invited.
     */
    protected open fun isAvailable(profileDataModel: ProfileDataModel): Boolean {
        // A profile counts as available if any one of the three flags is set. Only profiles with
        // all three flags false are greyed out.
        return profileDataModel.isAssumable || profileDataModel.isEditable || profileDataModel.isInvitable
    }
}
