/*
 * Shows a titled error dialog for in-app billing failures and closes the hosting activity once the
 * dialog is dismissed. Each companion factory resolves a specific message resource through the
 * given activity. It then passes the text and that same activity to the constructor.
 * onCreateDialog builds the dialog from the stored message. Registering the fragment as its own
 * dismiss listener sends dismissal into onDismiss, which calls finish on the stored activity.
 */
package com.amazon.mp3.billing

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.BauhausDialogBuilder

class BillingErrorDialogFragment : DialogFragment {
    companion object {
        /**
         * The territory argument is formatted into the mismatch message.
         */
        fun createTerritoryMismatchDialog(amazonMusicTerritory: String, activity: Activity): BillingErrorDialogFragment {
            return BillingErrorDialogFragment(
                activity.getString(
                    R.string.dmusic_hawkfire_google_in_app_billing_error_territory_mismatch,
                    amazonMusicTerritory
                ),
                activity
            )
        }

        fun createPendingPurchaseDialog(activity: Activity): BillingErrorDialogFragment {
            return BillingErrorDialogFragment(
                activity.getString(R.string.dmusic_hawkfire_google_in_app_billing_error_pending_purchase),
                activity
            )
        }

        fun createAlreadySubscribedDialog(activity: Activity): BillingErrorDialogFragment {
            return BillingErrorDialogFragment(
                activity.getString(R.string.dmusic_hawkfire_google_in_app_billing_error_already_subscribed),
                activity
            )
        }

        fun createSubmissionRetryErrorDialog(activity: Activity): BillingErrorDialogFragment {
            return BillingErrorDialogFragment(
                activity.getString(
                    R.string.dmusic_hawkfire_google_in_app_billing_error_purchase_submission_error_will_retry
                ),
                activity
            )
        }

        fun createGeneralFailureDialog(activity: Activity): BillingErrorDialogFragment {
            return BillingErrorDialogFragment(
                activity.getString(R.string.dmusic_hawkfire_google_in_app_billing_error_general_failure),
                activity
            )
        }
    }

    private val errorMessage: String
    private val displayedActivity: Activity

    /**
     * The message arrives as resolved text. The activity is kept so that dismissal can finish it.
     */
    constructor(errorMessage: String, displayedActivity: Activity) {
        this.errorMessage = errorMessage
        this.displayedActivity = displayedActivity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Every factory shares this title, and only the message differs between them.
        return BauhausDialogBuilder(requireContext())
            .setTitle(R.string.dmusic_hawkfire_google_in_app_billing_error_general_header)
            .setOnDismissListener(this)
            .setMessage(errorMessage)
            .create()
    }

    /**
     * Finishing the activity after the base dismissal means that closing any of these dialogs also
     * leaves the screen that showed it.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        displayedActivity.finish()
    }
}
