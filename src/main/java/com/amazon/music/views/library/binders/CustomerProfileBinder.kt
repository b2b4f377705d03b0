/*
 * Binds a CustomerProfileModel to a CustomerProfileView and later patches that view when the model
 * changes. createView keeps the Context in mContext, and the drawables and strings for the follow
 * and share icons are read through it. bind fills in the avatar, name, handle, counts and overflow
 * menu, then wires every click listener and icon state. handleStateChange refreshes only part of
 * the view for payloads 2 and 3, and reuses setProfileIconStates so both paths give the same icon
 * rules. If createView has not run on this instance, mContext is null and icon image updates are
 * skipped.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.CustomerProfileModel
import com.amazon.music.views.library.providers.CustomerProfileClickListener
import com.amazon.music.views.library.providers.ShareProfileProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.CustomerProfileView
import kotlin.reflect.KClass

/**
 * Binds a [CustomerProfileModel] to a [CustomerProfileView]
 *
 * @param styleSheet Style sheet for view
 * @param imageBinder Binder used to render images
 * @param shareProfileProvider Provider to share CP view.
 * @param profileClickListener interface to handle click of [CustomerProfileView]
 * @param showOverflowMenu True if the overflow (vertical dots) menu may be displayed when viewing
 * someone else's profile.
 * @param showHandle True if handle is displayed, false otherwise
 */
class CustomerProfileBinder(
    private val styleSheet: StyleSheet?,
    private val imageBinder: ImageBinder,
    private val shareProfileProvider: ShareProfileProvider,
    private val profileClickListener: CustomerProfileClickListener,
    private val showOverflowMenu: Boolean,
    private val showHandle: Boolean,
) : BaseStateChangeBinder<CustomerProfileView, CustomerProfileModel> {

    /**
     * Set only in createView; every later mContext?.let step does nothing while it is null.
     */
    private var mContext : Context? = null
    override fun getModelClass(): KClass<CustomerProfileModel> = CustomerProfileModel::class

    override fun createView(context: Context): CustomerProfileView {
        mContext = context
        return CustomerProfileView(context, styleSheet)
    }

    override fun bind(view: CustomerProfileView, model: CustomerProfileModel) {
        // Avatar, name and stats are drawn first; the listeners and icon states after them depend
        // only on the view and model.
        setCustomerProfileImage(view, model.profileAvatarUrl, model.profileAvatarRotation)
        view.setProfileName(model.profileName)

        if (showHandle) {
            view.setProfileHandle(model.profileHandle)
        } else {
            view.hideProfileHandle()
        }

        if (model.hideProfileStats) {
            view.hideProfileStatsLayout()
        } else {
            view.setFollowingCount(model.followingCount)
            view.setFollowerCount(model.followerCount)
        }

        // The overflow menu is shown only when the binder allows it and the profile is someone
        // else's, so the user's own profile never gets it.
        if(showOverflowMenu && !model.isSelfView) {
            view.showOverflowMenu(View.VISIBLE)
            setOverflowClickListener(view,model)
        } else {
            view.showOverflowMenu(View.GONE)
        }
        // Each listener captures the model passed to this bind call, so a click reports that model
        // to the listener or provider.
        setEditIconClickListener(view, model)
        setShareIconClickListener(view, model)
        setProfileIconStates(view, model)
        setFollowingClickListener(view, model)
        setFollowersClickListener(view, model)
        setSetupIconClickListener(view, model)
    }

    /**
     * Payloads other than 2 and 3 are ignored, so the view stays as the last bind or update left
     * it.
     */
    override fun handleStateChange(view: CustomerProfileView, model: CustomerProfileModel, payload: Any) {
        when (payload) {
            // followers count changed
            2 -> {
                // A followState other than 0 or 1 changes nothing, not even the follower count.
                if(model.followState == 1) {
                    mContext?.let {
                        val contentDescription = it.getString(R.string.dmusic_profile_following)
                        val iconDrawable = it.getDrawable(R.drawable.ic_action_favoriteon_svg)
                        view.setFollowImage(iconDrawable, contentDescription)
                    }
                    view.setFollowerCount(model.followerCount)
                }
                else if(model.followState == 0) {
                    // This matches setProfileIconStates: after unfollowing a PRIVATE profile, the
                    // follow icon is hidden because that profile cannot be followed back from
                    // here.
                    if(model.profileStatus == "PRIVATE")
                        view.showFollowIcon(false)
                    mContext?.let {
                        val contentDescription = it.getString(R.string.content_description_profile_follow_button)
                        val iconDrawable = it.getDrawable(R.drawable.ic_action_favorite_svg)
                        view.setFollowImage(iconDrawable, contentDescription)
                    }
                    view.setFollowerCount(model.followerCount)
                }
            }
            // profile state changed
            3 -> {
                view.setProfileName(model.profileName)
                // A profile that is no longer HIDDEN no longer needs the setup button, and its
                // avatar is loaded again.
                if(model.profileStatus != "HIDDEN") {
                    view.showSetUpButton(false)
                    setCustomerProfileImage(view, model.profileAvatarUrl, model.profileAvatarRotation)
                }
                // Recomputes the edit, follow and share icons from the new status.
                setProfileIconStates(view, model)
            }
        }
    }

    private fun setCustomerProfileImage(
        view: CustomerProfileView,
        profileAvatarUrl: String,
        imageRotation: Int
    ) {
        val backgroundImageContainer = view.getBackgroundImageContainer()

        // Loads the avatar into the background container with the given rotation, using the artist
        // placeholder image.
        imageBinder.bind(
            profileAvatarUrl,
            backgroundImageContainer,
            R.drawable.artist_placeholder,
            ImageLoader.TransformationType.Custom,
            imageRotation,
            false
        )
    }

    private fun setSetupIconClickListener(
        view: CustomerProfileView,
        model: CustomerProfileModel
    ) {
        view.setSetUpProfileClickListener {
            profileClickListener.onSetupClick(model, imageBinder)
        }
    }

    private fun setEditIconClickListener(
        view: CustomerProfileView,
        model: CustomerProfileModel
    ) {
        view.setEditIconClickListener {
            profileClickListener.onEditClick(model, imageBinder)
        }
    }

    private fun setShareIconClickListener(
        view: CustomerProfileView,
        model: CustomerProfileModel
    ) {
        view.setShareIconClickListener {
            shareProfileProvider.onShare(model.profileId,
                model.profileName, model.profileAvatarUrl, model.profileUrl)
        }
    }

    /**
     * Chooses the action icons from isSelfView, profileStatus and followState. On your own
     * profile, HIDDEN shows the setup button and otherwise the edit icon. On another user's
     * profile, PUBLIC always shows the follow icon, filled when following. PRIVATE with
     * followState 1 shows a filled icon with the unfollow description. Any other case, such as
     * PRIVATE with followState 0, hides the icon.
     */
    private fun setProfileIconStates(
        view: CustomerProfileView,
        model: CustomerProfileModel
    ) {
        val isFollowing = model.followState == 1
        if(model.isSelfView) {
            view.showFollowIcon(false)
            if(model.profileStatus == "HIDDEN") {
                view.showSetUpButton(true)
                view.showEditIcon(false)
            } else {
                view.showSetUpButton(false)
                view.showEditIcon(true)
            }
        } else {
            view.showSetUpButton(false)
            view.showEditIcon(false)
            if(model.profileStatus == "PUBLIC") {
                view.showFollowIcon(true)
                if (isFollowing) {
                    mContext?.let {
                        val contentDescription = it.getString(R.string.dmusic_profile_following)
                        val iconDrawable = it.getDrawable(R.drawable.ic_action_favoriteon_svg)
                        view.setFollowImage(iconDrawable, contentDescription)
                    }
                } else {
                    mContext?.let {
                        val contentDescription = it.getString(R.string.content_description_profile_follow_button)
                        val iconDrawable = it.getDrawable(R.drawable.ic_action_favorite_svg)
                        view.setFollowImage(iconDrawable, contentDescription)
                    }
                }
                // The follow listener is set only in the branches that show the icon.
                view.setFollowIconClickListener {
                    profileClickListener.onFollowClick(it, model)
                }
            }
            else if(model.profileStatus == "PRIVATE" && isFollowing) {
                view.showFollowIcon(true)
                mContext?.let {
                    val contentDescription = it.getString(R.string.content_description_profile_unfollow_button)
                    val iconDrawable = it.getDrawable(R.drawable.ic_action_favoriteon_svg)
                    view.setFollowImage(iconDrawable, contentDescription)
                }
                view.setFollowIconClickListener {
                    profileClickListener.onFollowClick(it, model)
                }
            } else {
                view.showFollowIcon(false)
            }
        }
        // The share drawable is null when mContext is null and is passed through unchanged.
        view.setShareAttributes(mContext?.getDrawable(R.drawable.ic_action_shareandroid), model.isSelfView)
        // Share is available for every status except HIDDEN, on your own profile or anyone else's.
        view.showShareIcon(model.profileStatus != "HIDDEN")
    }

    private fun setFollowingClickListener(
        view: CustomerProfileView,
        model: CustomerProfileModel
    ) {
        view.setFollowingLayoutClickListener {
            profileClickListener.onFollowingClick(model)
        }
    }

    private fun setFollowersClickListener(
        view: CustomerProfileView,
        model: CustomerProfileModel
    ) {
        view.setFollowersLayoutClickListener {
            profileClickListener.onFollowersClick(model)
        }
    }

    private fun setOverflowClickListener(
        view: CustomerProfileView,
        model: CustomerProfileModel
    ) {
        view.setSetUpOverflowClickListener {
            profileClickListener.onOverflowClick(model)
        }
    }
}
