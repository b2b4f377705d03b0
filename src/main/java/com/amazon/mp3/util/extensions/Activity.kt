/*
 * Extensions on a nullable Activity that guard UI work against a null, finishing or destroyed
 * activity, show dialog fragments, and read or toggle the immersive system UI flags. Both dialog
 * helpers return true only when the dialog was handed to the fragment manager. They also need a
 * FragmentActivity and return false for any other activity.
 */
package com.amazon.mp3.util.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

fun Activity?.isAvailable() =
    this != null &&
            !isFinishing &&
            !isDestroyed

fun Activity?.showDialogFragment(dialogFragment: DialogFragment?): Boolean =
    if (dialogFragment == null) {
        // no-op
        false
    } else {
        (this as? FragmentActivity)?.let { activity ->
            if (activity.isAvailable()) {
                // The tag is the dialog's class simple name, so two dialogs of the same class
                // share one tag.
                dialogFragment.show(activity.supportFragmentManager, dialogFragment::class.java.simpleName)
                true
            } else {
                false
            }
        } ?: false
    }

@Suppress("ReturnCount")
@SuppressLint("CommitTransaction")
fun Activity?.showDialogFragmentAllowingStateLoss(dialogFragment: DialogFragment?): Boolean {
    if (dialogFragment == null) {
        // no-op
        return false
    }

    val activity = this as? FragmentActivity ?: return false

    return if (activity.isAvailable()) {
        // A raw transaction committed with state loss allowed lets the dialog be added after the
        // activity saved its state, where show() would refuse.
        val ft = activity.supportFragmentManager.beginTransaction()
        ft.setReorderingAllowed(true)
        ft.add(dialogFragment, dialogFragment::class.java.simpleName)
        ft.commitAllowingStateLoss()
        true
    } else {
        false
    }
}

fun Activity?.inImmersiveMode(): Boolean {
    // Immersive mode means all of these system UI flags are set
    val immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    // A null activity, window or decor view gives null, which never equals the flags, so the
    // result is false. Any single missing flag also gives false.
    return (this?.window?.decorView?.systemUiVisibility
        ?.and(immersiveFlags) == immersiveFlags)
}

fun Activity?.setImmersiveMode(immersive: Boolean) {
    val immersiveFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    this?.window?.decorView?.let {
        it.systemUiVisibility = if (immersive) {
            it.systemUiVisibility or immersiveFlags
        } else {
            // Clears only the immersive bits and keeps every other flag the view already had.
            it.systemUiVisibility and immersiveFlags.inv()
        }
    }
}
