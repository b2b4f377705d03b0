/*
 * A dialog congratulates the user on a successful upgrade. Both its button and any dismissal lead
 * to the same one-time exit: go home if the hosting activity is its task's root, open the Prime
 * section with a refresh, then finish that activity.
 */
package com.amazon.mp3.billing

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.util.BauhausDialogBuilder

class WelcomeToUnlimitedDialogFragment(private val displayedActivity: Activity)
    : DialogFragment(), DialogInterface.OnClickListener {

    /**
     * The button calls onDismiss directly, and the dialog's own dismissal calls it again. This
     * flag lets only the first call navigate and finish.
     */
    private var dismissHandled = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BauhausDialogBuilder(requireContext())
            .setTitle(R.string.dmusic_hawkfire_google_in_app_billing_success_general_header)
            .setMessage(R.string.dmusic_hawkfire_google_in_app_billing_success_upgrade_success)
            .setPositiveButton(
                R.string.dmusic_hawkfire_google_in_app_billing_success_upgrade_success_primary_button_message, this)
            .setOnDismissListener(this)
            .create()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The positive button goes through the same path as a dismissal.
        dialog?.let {
            onDismiss(it)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissHandled) {
            return
        }
        dismissHandled = true

        // Return to home when the displayed activity is the task root, then open the Prime section
        if (displayedActivity.isTaskRoot) {
            BrushFragmentNavigation.navigateToHome(displayedActivity.applicationContext)
        }
        MusicHomeActivity.startPrimeSectionWithRefresh(displayedActivity)
        displayedActivity.finish()
    }
}
