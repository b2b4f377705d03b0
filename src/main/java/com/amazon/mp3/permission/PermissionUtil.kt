/*
 * Decides how to ask for runtime permissions from three inputs: whether they are already granted,
 * whether the system would show a rationale, and a flag in private shared preferences recording
 * that they were requested before. From these it reports success, shows an explanation coach mark
 * (for retrying or for going to settings), or launches the system request. The activity-based path
 * needs the launcher that PermissionLifecycleObserver put into PermissionViewModel, so that
 * observer must have handled onCreate first. The result then reaches the caller through the view
 * model's stored callback. The Context-based path instead starts PermissionActivity with a result
 * receiver. Only the first permission of an array is consulted for rationale and first-request
 * state.
 */
package com.amazon.mp3.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import com.amazon.mp3.activity.GrantPermissionActivity
import com.amazon.mp3.util.extensions.isPermissionGranted
import com.amazon.mp3.util.extensions.showDialogFragmentAllowingStateLoss
import com.amazon.music.skyfire.platform.Log
import kotlin.jvm.JvmStatic

object PermissionUtil {
    val TAG = PermissionUtil::class.java.simpleName
    /**
     * Names the preference file that holds one boolean per permission, keyed
     * "<permission>_permission_requested".
     */
    private val SHARED_PREF_NAME = "com.amazon.mp3_${PermissionUtil::class.java.simpleName}"

    /**
     * Stores the callback in the view model, replacing any earlier one, so that a later launcher
     * result reaches it. It then delegates to the core overload, using PermissionDialogFragment as
     * the coach mark.
     */
    @JvmStatic
    fun checkPermission(
        activity: ComponentActivity,
        permissions: Array<String>,
        @StringRes explanationStringId: Int,
        @StringRes settingsExplanationStringId: Int,
        @StringRes positiveButtonStringId: Int?,
        @DrawableRes contentDrawableId: Int?,
        alwaysShowCoachMark: Boolean,
        markAsShown: MarkAsShown,
        onPermissionRequestCompleted: (Boolean) -> Unit,
    ) {
        // viewModels is scoped to the activity, so this is the same instance the lifecycle
        // observer filled in.
        val permissionViewModel = activity.viewModels<PermissionViewModel>()
        permissionViewModel.value.updateCallback(onPermissionRequestCompleted)
        // Throws IllegalStateException when no launcher was stored, that is, when the observer's
        // onCreate has not run for this activity.
        checkPermission(
            activity,
            permissions,
            onPermissionRequestCompleted,
            requestPermissionLauncher = permissionViewModel.value.requestPermissionLauncher
                ?: throw IllegalStateException(
                    "ActivityResultLauncher is null, " +
                            "did you setup PermissionLifeCycleObserver in your Activity?"
                ),
            alwaysShowCoachMark,
            markAsShown
        ) { _permissions, isDeniedForever ->
            val dialogFragment =
                PermissionDialogFragment.newInstance(
                    _permissions,
                    isDeniedForever,
                    markAsShown,
                    explanationStringId,
                    settingsExplanationStringId,
                    positiveButtonStringId,
                    contentDrawableId,
                )
            activity.showDialogFragmentAllowingStateLoss(dialogFragment)
        }
    }

    /**
     * Core decision. For example, on a fresh install nothing is granted, there is no rationale and
     * the preference is absent, so this counts as a first request. With alwaysShowCoachMark false,
     * the else branch launches the system dialog. If the user then denies permanently, the next
     * call finds the flag false and no rationale, and shows the settings coach mark.
     */
    @JvmStatic
    fun checkPermission(
        activity: ComponentActivity,
        permissions: Array<String>,
        onPermissionRequestCompleted: (Boolean) -> Unit,
        requestPermissionLauncher: ActivityResultLauncher<Array<String>>,
        alwaysShowCoachMark: Boolean,
        markAsShown: MarkAsShown,
        displayCoachMark: (permissions: Array<String>, forSettings: Boolean) -> Unit
    ) {
        // This is false for an empty array; otherwise it reflects permissions[0] only.
        val shouldShowRequestPermissionRationaleForAny =
            shouldShowRequestPermissionRationaleForAny(activity, permissions)
        val isFirstTimeRequestingPermissionForAny =
            isFirstTimeRequestingPermissionForAny(activity, permissions)

        Log.debug(
            TAG,
            "shouldShowRequestPermissionRationaleForAny of ${permissions.joinToString()} = $shouldShowRequestPermissionRationaleForAny"
        )
        Log.debug(
            TAG,
            "isFirstTimeRequestForAny of ${permissions.joinToString()} = $isFirstTimeRequestingPermissionForAny"
        )

        // The branches are tested top to bottom, so a granted permission never shows any dialog,
        // and a rationale case wins over the settings case.
        when {
            // Permission is already granted
            activity.isPermissionGranted(*permissions) -> {
                onPermissionRequestCompleted.invoke(true)
            }

            // User has previously denied the permission request
            shouldShowRequestPermissionRationaleForAny -> {
                displayCoachMark(permissions, false)
                // Clearing the first-time flag here lets a later call tell "never asked" apart
                // from "denied with no rationale". Without that flag, both look the same to
                // shouldShowRequestPermissionRationale.
                if (markAsShown == MarkAsShown.ON_COACHMARK_DISPLAYED) {
                    setPermissionFirstTimeRequested(activity, permissions, false)
                }
            }

            // Requested before and no rationale to show anymore
            !isFirstTimeRequestingPermissionForAny && !shouldShowRequestPermissionRationaleForAny -> {
                // If the user denies the permission an android system marks the permission
                // request as already asked but with rational set to false, because
                // we want to send the user to settings for the update, we want to show a dialog
                // for settings.
                displayCoachMark(permissions, true)
                if (markAsShown == MarkAsShown.ON_COACHMARK_DISPLAYED) {
                    setPermissionFirstTimeRequested(activity, permissions, false)
                }
            }

            // First time requesting permission
            alwaysShowCoachMark -> {
                // This is reached only on a first request, so the coach mark appears before any
                // system dialog.
                displayCoachMark(permissions, false)
                if (markAsShown == MarkAsShown.ON_COACHMARK_DISPLAYED) {
                    setPermissionFirstTimeRequested(activity, permissions, false)
                }
            }

            else -> {
                // Permission never requested, launch the Android standard permission dialog
                if (markAsShown == MarkAsShown.ON_SYSTEM_DIALOG_DISPLAYED) {
                    // With ON_SYSTEM_DIALOG_DISPLAYED, the flag is cleared only here, so the
                    // coach-mark branches above leave the first-request state untouched.
                    setPermissionFirstTimeRequested(activity, permissions, false)
                }
                requestPermissionLauncher.launch(permissions)
            }
        }
    }

    /**
     * This overload works from any Context and needs no launcher. It starts PermissionActivity and
     * maps the receiver's outcome to true or false.
     */
    @JvmStatic
    fun checkPermission(
        context: Context,
        permissions: Array<String>,
        @StringRes explanationStringId: Int,
        @StringRes settingsExplanationStringId: Int,
        @StringRes positiveButtonStringId: Int?,
        @DrawableRes contentDrawableId: Int?,
        alwaysShowCoachMark: Boolean = false,
        markAsShown: MarkAsShown = MarkAsShown.ON_COACHMARK_DISPLAYED,
        onPermissionRequestCompleted: (Boolean) -> Unit,
    ) {
        when {
            // Permission is already granted
            context.isPermissionGranted(*permissions) -> {
                onPermissionRequestCompleted.invoke(true)
            }

            else -> {
                // Request the permission through the permissions activity
                startPermissionsActivity(context, permissions,
                    object : GrantPermissionActivity.PermissionResultReceiver() {
                        override fun onGranted() {
                            onPermissionRequestCompleted.invoke(true)
                        }

                        // The list of denied permissions is ignored; any denial reports false.
                        override fun onDenied(deniedPermissions: Array<out String>?) {
                            onPermissionRequestCompleted.invoke(false)
                        }
                    },
                    explanationStringId,
                    settingsExplanationStringId,
                    positiveButtonStringId,
                    contentDrawableId,
                    alwaysShowCoachMark,
                    markAsShown)
            }
        }
    }

    /**
     * Proceeds only while the first permission's flag still says "never requested". Otherwise it
     * only logs, and onPermissionRequestCompleted is never invoked.
     */
    @JvmStatic
    fun checkPermissionOnce(
        activity: ComponentActivity,
        permissions: Array<String>,
        @StringRes explanationStringId: Int,
        @StringRes settingsExplanationStringId: Int,
        @StringRes positiveButtonStringId: Int?,
        @DrawableRes contentDrawableId: Int?,
        showCoachMark: Boolean,
        markAsShown: MarkAsShown,
        onPermissionRequestCompleted: (Boolean) -> Unit,
    ) {
        if (isFirstTimeRequestingPermissionForAny(activity, permissions)) {
            // This line is reached only for a non-empty array, because the check above is false
            // for an empty one, so permissions[0] exists.
            Log.debug(TAG, "Displaying Android permission dialog for: ${permissions[0]}")
            checkPermission(
                activity,
                permissions,
                explanationStringId,
                settingsExplanationStringId,
                positiveButtonStringId,
                contentDrawableId,
                showCoachMark,
                markAsShown,
                onPermissionRequestCompleted
            )
        } else {
            Log.debug(PermissionUtil::class.java.simpleName, "Didn't display permission dialog. Previously requested")
        }
    }

    private fun startPermissionsActivity(
        context: Context,
        permissions: Array<String>,
        receiver: GrantPermissionActivity.PermissionResultReceiver,
        @StringRes explanationStringId: Int,
        @StringRes settingsExplanationStringId: Int,
        @StringRes positiveButtonStringId: Int?,
        @DrawableRes contentDrawableId: Int?,
        alwaysShowCoachMark: Boolean,
        markAsShown: MarkAsShown
    ) {
        val intent = PermissionActivity.getIntent(
            context,
            permissions,
            receiver,
            markAsShown,
            explanationStringId,
            settingsExplanationStringId,
            positiveButtonStringId,
            contentDrawableId,
            alwaysShowCoachMark
        )
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Whether a permission request's result grants every permission asked for. An empty result
     * (the request was interrupted) grants nothing.
     */
    @JvmName("areAllPermissionsGranted")
    fun areAllGranted(permissions: Map<String, Boolean>): Boolean =
        permissions.isNotEmpty() && permissions.values.all { it }

    /**
     * Writes the same value for every permission in the array. apply() saves asynchronously, but
     * later reads in this process see the new values.
     */
    fun setPermissionFirstTimeRequested(
        context: Context,
        permissions: Array<String>,
        requested: Boolean
    ) {
        val prefs = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        for (permission in permissions) {
            editor.putBoolean("${permission}_permission_requested", requested)
        }
        editor.apply()
    }

    fun isFirstTimeRequestingPermissionForAny(
        context: Context,
        permissions: Array<String>
    ): Boolean {
        // Only permissions[0] is read, so the array is assumed to be requested as a group.
        return permissions.isNotEmpty() &&
                isFirstTimeRequestingPermission(context, permissions[0])
    }

    private fun isFirstTimeRequestingPermission(
        context: Context,
        permission: String,
    ): Boolean {
        val prefs = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
        // A missing key defaults to true, meaning "never requested".
        return prefs.getBoolean("${permission}_permission_requested", true)
    }

    fun shouldShowRequestPermissionRationaleForAny(
        activity: Activity,
        permissions: Array<String>
    ): Boolean {
        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial. That is why the core overload pairs it with the preference flag.
        return permissions.isNotEmpty() &&
                ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permissions[0]
                )
    }

    /**
     * An empty map gives false. For example, {A=true, B=false} gives false, and {A=true}
     * gives true.
     */
    fun Map<String, Boolean>.areAllGranted(): Boolean {
        // reduce throws on an empty collection, so the isNotEmpty check must short-circuit first.
        return isNotEmpty() && entries
            .map { it.value }
            .reduce { all, current -> all && current }
    }
}
