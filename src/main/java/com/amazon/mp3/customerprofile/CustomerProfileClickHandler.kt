/*
 * Handles taps on a customer-profile view: follow and unfollow, the following and followers lists,
 * setup and edit, and the overflow report menu. Navigation goes through CustomerProfileNavigation
 * and needs a MusicHomeActivity. The list and profile clicks check for this, while showEditDialog
 * casts. Follow and unfollow change the model and the button's accessibility label at once, then
 * call SocialProfileService in an IO coroutine. On any non-Success outcome they restore both on
 * the main thread, send a flex metric and show a toast. The CustomerProfileDetailManager instance
 * supplies the signed-in user's profile status and receives the model after an edit.
 */
package com.amazon.mp3.customerprofile

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.customerprofile.viewModels.EditProfileViewModel
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.fragment.contextmenu.BottomSheetDialogFragmentContextMenu
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.find.R
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.experiences.socialprofile.SocialProfileService
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.models.CustomerProfileModel
import com.amazon.music.views.library.providers.CustomerProfileClickListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

import rx.functions.Action1

class CustomerProfileClickHandler(private val activity: FragmentActivity) : CustomerProfileClickListener {

    /**
     * Replaced on every overflow click, so it only ever holds the most recent menu.
     */
    private var menu: Menu? = null
    private val socialProfileService = SocialProfileService()
    /**
     * The same getInstance result is read for profileStatus here and written by the edit dialog's
     * dismiss callback.
     */
    private val detailManager = CustomerProfileDetailManager.getInstance()
    private val PROFILE_FLEX_NAME = "customerProfile"

    override fun onFollowClick(view: View, model: CustomerProfileModel) {
        // A user whose own profile status is HIDDEN cannot follow anyone. They get the
        // make-private dialog instead, and no service call or metric is sent.
        if ("HIDDEN" == detailManager.profileStatus) {
            LOG.debug("Current logged in user profile status is Hidden, Showing dialog when trying to follow another profile")
            showChangeToPrivateProfileDialog()
            return
        }

        // followState 1 means the profile is already followed, so the tap toggles it. A value of 1
        // unfollows, and any other value follows.
        if (model.followState == 1) {
            unFollowProfile(view, model)
        } else {
            followProfile(view, model)
        }
    }

    override fun onFollowingClick(model: CustomerProfileModel) {
        // In any other host activity the click is ignored and no metric is emitted. The same
        // applies to onFollowersClick and onProfileClick.
        if (activity is MusicHomeActivity) {
            CustomerProfileMetrics.emitUiClickMetric(ActionType.SELECT_PROFILE_FOLLOWING)
            CustomerProfileNavigation(activity).loadFollowing(model.profileId)
        }
    }

    override fun onFollowersClick(model: CustomerProfileModel) {
        if (activity is MusicHomeActivity) {
            CustomerProfileMetrics.emitUiClickMetric(ActionType.SELECT_PROFILE_FOLLOWERS)
            CustomerProfileNavigation(activity).loadFollowers(model.profileId)
        }
    }

    fun onProfileClick(profileId: String) {
        if (activity is MusicHomeActivity) {
            CustomerProfileNavigation(activity)
                    .loadProfile(profileId)
        }
    }

    override fun onSetupClick(model: CustomerProfileModel, imageBinder: ImageBinder) {
        CustomerProfileMetrics.emitUiClickMetric(ActionType.SETUP_PROFILE)
        showEditDialog(model, imageBinder)
    }

    override fun onEditClick(model: CustomerProfileModel, imageBinder: ImageBinder) {
        CustomerProfileMetrics.emitUiClickMetric(ActionType.EDIT_PROFILE)
        showEditDialog(model, imageBinder)
    }

    /**
     * Captures the profile id, because the bottom sheet only hands back the MenuItem and
     * onOptionsItemSelected needs both.
     */
    private fun getClickAction(
        profileId: String
    ): Action1<MenuItem> = Action1 { menuItem -> onOptionsItemSelected(menuItem, profileId) }

    /**
     * apply returns its receiver, so this always reports the item as handled, even when no route
     * opens. Reporting runs only for MenuReport, and on Fire OS only while
     * dragonfly_fireos_enabled is on.
     */
    fun onOptionsItemSelected(item: MenuItem, profileId: String) = true.apply {
        if (item.itemId == com.amazon.mp3.automotiveOS.R.id.MenuReport && (!PlatformUtil.isFireOS() || Feature.dragonfly_fireos_enabled.isEnabled())) {
            ReactExperienceNavigationRouteHelper.navigateToReportingModalRoute("SOCIAL_PROFILE", profileId, "PROFILE_DETAIL", activity)
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onOverflowClick(model: CustomerProfileModel) {
        // MenuBuilder is a restricted AppCompat class, which is why the lint suppression is
        // needed. The menu holds a single Report item.
        menu = MenuBuilder(activity.applicationContext).apply {
            add(0, com.amazon.mp3.automotiveOS.R.id.MenuReport, 0, com.amazon.mp3.automotiveOS.R.string.dmusic_context_report)
        }
        menu?.let {
            // Shown under the CustomerProfileDialogFragment class name as its tag, the same tag
            // the make-private dialog uses.
            BottomSheetDialogFragmentContextMenu.newInstance(it, getClickAction(model.profileId), true)
        }?.show(activity.supportFragmentManager, CustomerProfileDialogFragment::class.java.simpleName)
    }

    private fun showEditDialog(model: CustomerProfileModel, imageBinder: ImageBinder) {
        val customerProfileEditModel = EditProfileViewModel().apply {
            this.imageBinder = imageBinder
            customerProfileModel = model
            callbackHandler = object : EditProfileViewModel.EditProfileCallback {
                override fun onDismiss(currentViewModel: EditProfileViewModel) {
                    with(currentViewModel.customerProfileModel) {
                        // Runs only if the edit produced at least one of avatar, name or status.
                        // Each missing field falls back to the original model. For example, a new
                        // name with a null avatar keeps the old avatar URL. The merged model then
                        // replaces the one held by the detail manager.
                        if (this?.profileAvatarUrl != null || this?.profileName != null || this?.profileStatus != null) {
                            val avatarUrl = this?.profileAvatarUrl ?: model.profileAvatarUrl
                            val name = this?.profileName ?: model.profileName
                            val status = this?.profileStatus ?: model.profileStatus
                            model.updateProfileState(name, status, avatarUrl, this!!.profileAvatarRotation)
                            CustomerProfileDetailManager.getInstance().setCustomerProfileModel(model)
                        }
                    }
                }
            }
        }
        // Casts without checking, unlike the list click handlers, so a host that is not a
        // MusicHomeActivity throws here.
        CustomerProfileNavigation(activity as MusicHomeActivity)
                .loadEditProfile(customerProfileEditModel)
    }

    private fun followProfile(view: View, model: CustomerProfileModel) {
        CustomerProfileMetrics.emitUiClickMetric(ActionType.FOLLOW_PROFILE)
        // The model and the accessibility label flip before the network call. The failure branch
        // shows a toast, sends a metric and restores followState and the label.
        model.updateFollowState(1)
        view.contentDescription = activity.getString(R.string.content_description_profile_unfollow_button)
        // A new scope is created per click on the IO dispatcher, keeping the network call off the
        // main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val followResponse = socialProfileService.followUser(model.profileId)
            // Any outcome other than Outcome.Success, whatever its type, takes the rollback
            // branch.
            if (followResponse is Outcome.Success) {
                LOG.info("Successfully followed the Profile " + model.profileId)
                val toastMessage = activity.getString(R.string.dmusic_profile_following_toast)
                // Only follow confirms success with a toast. Unfollow success just logs.
                BauhausToastUtils.showTextToast(activity, toastMessage, Toast.LENGTH_SHORT)
            } else {
                LOG.error("Failed to follow profile " + model.profileName)
                val toastMessage = activity.getString(R.string.dmusic_profile_failed_follow_toast)
                MetricsLogger.sendEvent(
                    FlexEvent.builder(PROFILE_FLEX_NAME)
                        .withFlexStr1("profile.follow.error")
                        .withFlexStr2(toastMessage)
                        .build()
                )
                // The model and view are touched only on Main, because view properties must change
                // on the UI thread.
                withContext(Dispatchers.Main) {
                    model.updateFollowState(0)
                    view.contentDescription = activity.getString(R.string.content_description_profile_follow_button)
                }
                handleError(toastMessage)
            }
        }
    }


    private fun unFollowProfile(view: View, model: CustomerProfileModel) {
        CustomerProfileMetrics.emitUiClickMetric(ActionType.UNFOLLOW_PROFILE)
        // Mirrors followProfile: the state goes to 0 and the label to "follow" first, and both
        // return to 1 and "unfollow" if the service call fails.
        model.updateFollowState(0)
        view.contentDescription = activity.getString(R.string.content_description_profile_follow_button)
        CoroutineScope(Dispatchers.IO).launch {
            val unfollowedResponse = socialProfileService.unfollowUser(model.profileId)
            if (unfollowedResponse is Outcome.Success) {
                LOG.info("Successfully stopped following profile " + model.profileName)
            } else {
                LOG.error("Failed to stop following profile " + model.profileName)
                val toastMessage = activity.getString(R.string.dmusic_profile_failed_unfollow_toast)
                MetricsLogger.sendEvent(
                    FlexEvent.builder(PROFILE_FLEX_NAME)
                        .withFlexStr1("profile.unfollow.error")
                        .withFlexStr2(toastMessage)
                        .build()
                )
                withContext(Dispatchers.Main) {
                    model.updateFollowState(1)
                    view.contentDescription = activity.getString(R.string.content_description_profile_unfollow_button)
                }
                handleError(toastMessage)
            }
        }
    }

    private fun showChangeToPrivateProfileDialog() {
        val mSupportFragmentManager = activity.supportFragmentManager
        // Uses the same class-name tag as the overflow menu when shown. The "PRIVATE" argument is
        // passed through to the dialog as given.
        CustomerProfileDialogFragment.createDialog(
            R.string.dmusic_profile_dialog_message,
            R.string.dmusic_profile_dialog_make_private_button_text, "PRIVATE"
        )
                .show(mSupportFragmentManager, CustomerProfileDialogFragment::class.java.simpleName)
    }


    private fun handleError(toastMessage: String) {
        // Shared by both failure paths, so the follow and unfollow errors look the same to the
        // user.
        BauhausToastUtils.showTextToast(activity, toastMessage, Toast.LENGTH_SHORT)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(CustomerProfileClickHandler::class.java)
    }

}
