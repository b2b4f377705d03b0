/*
 * Gathers the app's entry points into the identity profiles feature: reading the current profile,
 * checking whether the feature is enabled, and building intents for the profile picker or profile
 * settings screens. Before either intent is built, the code fills the shared DataProvider slots
 * that the profile screens call back into: the style sheet stream, the work run before a profile
 * switch, the relaunch of the launcher, and the profile update. A slot is only set while it is
 * still null. The lambdas therefore keep the context from the first intent that was built, and
 * later calls reuse them.
 */
package com.amazon.mp3.identityprofiles

import android.content.Context
import android.content.Intent
import com.amazon.mp3.client.activity.LauncherActivity
import com.amazon.mp3.customerprofile.CustomerProfileService
import com.amazon.mp3.featuregate.PCAEvaluator
import com.amazon.mp3.library.service.sync.SyncService
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.UniqueCodeUtil
import com.amazon.music.identity.profiles.DataProvider
import com.amazon.music.identity.profiles.ProfileIdentityMainActivity
import com.amazon.music.identity.profiles.activity.delegate.IdentityProfileAware
import com.amazon.music.identity.profiles.exception.ProfileChangeError
import com.amazon.music.identity.profiles.exception.ProfileStateChangeException
import com.amazon.music.identity.profiles.view.fragment.ProfilePickerFragment
import com.amazon.music.platform.data.PCAProfile
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.ProfileProvider
import rx.schedulers.Schedulers

class IdentityActivityHelper {

    companion object {

        /**
         * Taken once from UniqueCodeUtil when the companion object is initialised, then fixed for
         * the life of the process.
         */
        @JvmField
        val REQUEST_CODE = UniqueCodeUtil.nextUniqueCode()

        @JvmStatic
        fun getCurrentProfile(): PCAProfile? {
            // Returns null when no ProfileProvider is registered with Providers.
            return Providers.get(ProfileProvider::class)?.currentProfile()
        }

        @JvmStatic
        fun isPCAFeatureEnabled(context: Context): Boolean {
            return PCAEvaluator(context).isEnabled()
        }

        @JvmStatic
        fun getIntentToProfilePicker(context: Context): Intent {
            return getIntentWithTag(context, ProfilePickerFragment.TAG)
        }

        @JvmStatic
        fun getIntentToSettings(context: Context): Intent {
            return getIntentWithTag(context, IdentityProfileAware.TAG)
        }

        private fun getIntentWithTag(context: Context, tag: String): Intent {
            // The profile screens can open before the home screen (the launcher's profile
            // selection), which is where the style sheet is otherwise made.
            StyleSheetProvider.initializeStyleSheet(context.applicationContext)
            // Keeps any observable that is already set; a new one delivers style sheet emissions
            // on the RxJava io scheduler.
            DataProvider.styleSheetObservable = DataProvider.styleSheetObservable
                ?: StyleSheetProvider.getStyleSheetObservable().observeOn(Schedulers.io())

            // The profile screens invoke this handler before a profile switch, so the sync and the
            // metrics upload in preProfileSwitchTasks run first.
            DataProvider.beforeProfileSwitchCallBackHandler = DataProvider.beforeProfileSwitchCallBackHandler
                ?: { preProfileSwitchTasks(context) }

            DataProvider.startLauncherActivityAndClose = DataProvider.startLauncherActivityAndClose ?: {
                Intent(Intent.ACTION_VIEW).apply {
                    setClass(context, LauncherActivity::class.java)
                    // NEW_TASK allows the start from a context that is not an activity. CLEAR_TASK
                    // drops the current task, so the profile screens close and the launcher starts
                    // fresh.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    context.startActivity(this)
                }
                Unit
            }

            // Only avatarUri, name, handle, status and timeout reach the service. The callback is
            // nullable, so with no callback the outcome is dropped.
            DataProvider.updateProfileWithCallback = DataProvider.updateProfileWithCallback ?: { musicDirectedId, avatarUri, name, handle, status, callback, timeout ->

                CustomerProfileService(context).update(
                    avatarUri, name, handle, status, object : CustomerProfileService.Callback {
                        override fun onSuccess() {
                            callback?.onSuccess()
                        }

                        override fun onError(exception: CustomerProfileService.UpdateException) {
                            // Image upload server errors become AVATAR_UPLOAD_FAILED, and every
                            // other update failure becomes PROFILE_UPDATE_FAILED.
                            if (exception is CustomerProfileService.UpdateException.ImageUploadServerError) {
                                callback?.onError(ProfileStateChangeException(ProfileChangeError.AVATAR_UPLOAD_FAILED))
                            } else {
                                callback?.onError(ProfileStateChangeException(ProfileChangeError.PROFILE_UPDATE_FAILED))
                            }
                        }
                    }, timeout, null
                )
            }

            return ProfileIdentityMainActivity.getStartIntent(context, tag)
        }

        /**
         * Starts a sync with a fixed request value and then forces an upload of the collected
         * metrics. Both calls are made in that order.
         */
        internal fun preProfileSwitchTasks(context: Context) {
            SyncService.startSync(
                context,
                9347
            )

            MetricsLogger.forceUploadMetrics()
        }
    }
}
