/*
 * Shows a full-screen dialog that asks the user to confirm a profile status change, then sends
 * that change and reports the result. Confirming hides the button, shows a spinner and starts an
 * UpdateProfileAsyncTask that carries the stored status, plus the current profile name and
 * listening-history setting from CustomerProfileDetailManager. The task calls back through a
 * CustomerProfileService.Callback. Success records the status locally and dismisses the dialog,
 * and error hides the spinner and shows a toast. Both results reach the main thread through
 * runOnUIThread and a main-looper Handler. Message, button text and target status come from
 * createDialog's arguments, and onSaveInstanceState writes them back so onCreate can restore them.
 */
package com.amazon.mp3.customerprofile

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.BauhausToastUtils

import org.slf4j.LoggerFactory

class CustomerProfileDialogFragment : DialogFragment() {
    private val LOG = LoggerFactory.getLogger(CustomerProfileDialogFragment::class.java)

    /**
     * Default target status, used when neither the arguments nor the saved state supply one.
     */
    private val PRIVATE_STATUS: String = "PRIVATE"
    private var closeButtonView: ImageView? = null
    private var confirmationButtonView: Button? = null
    private var spinnerView: ProgressBar? = null
    private var dialogFragmentMessageView: TextView? = null
    /**
     * A value of 0 means no resource, and onCreateView then keeps the text from the layout. The
     * same holds for the button text id below.
     */
    private var mMessageResourceId: Int = 0
    private var mButtonTextResourceId: Int = 0
    /**
     * Status sent on confirm. It is replaced only by a non-null string read in onCreate.
     */
    private var mProfileStatusOnConfirm: String? = PRIVATE_STATUS
    /**
     * Kept in a field so onDestroyView can cancel a request that is still running.
     */
    private var updateProfileAsyncTask: UpdateProfileAsyncTask? = null

    /**
     * Leaves the dialog open and only swaps the spinner for a failure toast.
     */
    private var onErrorCallback: Runnable? =
            Runnable {
                hideSpinner()
                BauhausToastUtils.showTextToast(getActivity(),
                        context?.getString(com.amazon.music.find.R.string.dmusic_edit_profile_update_fail_text),
                        Toast.LENGTH_SHORT)
            }

    /**
     * Uses dismissAllowingStateLoss because the result can arrive after the fragment's state has
     * been saved, when a plain dismiss would throw.
     */
    private var onSuccessCallback: Runnable? =
            Runnable {
                dismissAllowingStateLoss()
                hideSpinner()
            }

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whatever thread the
     * service answers on.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    companion object {
        val BUNDLE_MESSAGE_RESOURCE_KEY: String = "bundleMessageResourceID"
        val BUNDLE_BUTTON_TEXT_RESOURCE_KEY: String = "bundleButtonTextResourceID"
        val BUNDLE_DIALOG_ACTION_RESOURCE_KEY: String = "bundleDialogAction"

        // Example: createDialog(msgId, btnId, "PRIVATE") stores the two ints and the string under
        // the three companion keys that onCreate reads back.
        fun createDialog(
            messageResourceId: Int,
            buttonTextResourceId: Int,
            makeProfileStatus: String
        ): CustomerProfileDialogFragment {
            val customerProfileDialogFragment = CustomerProfileDialogFragment()
            val args: Bundle? = Bundle()
            args?.putInt(BUNDLE_MESSAGE_RESOURCE_KEY, messageResourceId)
            args?.putInt(BUNDLE_BUTTON_TEXT_RESOURCE_KEY, buttonTextResourceId)
            args?.putString(BUNDLE_DIALOG_ACTION_RESOURCE_KEY, makeProfileStatus)
            customerProfileDialogFragment.setArguments(args)
            return customerProfileDialogFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ProfileDialogFragment)
        // Saved state comes first because onSaveInstanceState writes the same three keys. A
        // missing int key reads as 0.
        var args: Bundle? = null
        if (savedInstanceState != null) {
            args = savedInstanceState
        } else {
            args = getArguments()
        }

        if (args != null) {
            mMessageResourceId = args.getInt(BUNDLE_MESSAGE_RESOURCE_KEY)
            mButtonTextResourceId = args.getInt(BUNDLE_BUTTON_TEXT_RESOURCE_KEY)
            // The null check keeps the PRIVATE default when no action string was passed.
            if (args.getString(BUNDLE_DIALOG_ACTION_RESOURCE_KEY) != null) {
                mProfileStatusOnConfirm = args.getString(BUNDLE_DIALOG_ACTION_RESOURCE_KEY)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(BUNDLE_MESSAGE_RESOURCE_KEY, mMessageResourceId)
        outState.putInt(BUNDLE_BUTTON_TEXT_RESOURCE_KEY, mButtonTextResourceId)
        outState.putString(BUNDLE_DIALOG_ACTION_RESOURCE_KEY, mProfileStatusOnConfirm)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val root: View = inflater.inflate(R.layout.customer_profile_dialog_layout, container, false)
        closeButtonView = root.findViewById(com.amazon.music.find.R.id.edit_profile_close_button) as ImageView
        confirmationButtonView = root.findViewById(R.id.edit_profile_confirmation_button) as Button
        spinnerView = root.findViewById(R.id.edit_profile_progress_bar) as ProgressBar
        dialogFragmentMessageView = root.findViewById(R.id.customer_profile_dialog_fragment_message) as TextView
        if (mMessageResourceId != 0) {
            dialogFragmentMessageView?.setText(resources.getString(mMessageResourceId))
        }
        if (mButtonTextResourceId != 0) {
            confirmationButtonView?.setText(resources.getString(mButtonTextResourceId))
        }
        // Closing dismisses without sending anything.
        closeButtonView?.setOnClickListener { dismiss() }
        confirmationButtonView?.setOnClickListener { confirmationAction() }
        return root
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen once it exists. This can only run from
        // onStart onward, after the dialog has been created.
        if (getDialog() != null) {
            getDialog()?.getWindow()?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        hideSpinner()
    }

    /**
     * Drops results that were posted but have not run yet, so no toast or dismiss happens after
     * the fragment stops. Callbacks that runOnUIThread ran directly are not affected.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(onErrorCallback!!)
        handler.removeCallbacks(onSuccessCallback!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Asks the running request to cancel, then clears the view references. After this, the
        // spinner and button calls become no-ops.
        if (updateProfileAsyncTask != null) {
            updateProfileAsyncTask?.cancel(true)
        }
        this.closeButtonView = null
        this.confirmationButtonView = null
        this.spinnerView = null
        this.dialogFragmentMessageView = null
    }

    /**
     * The button is hidden before the request starts, so a second tap cannot start a second task.
     */
    private fun confirmationAction() {
        hideConfirmationButton()
        showSpinner()
        setProfileStatus(mProfileStatusOnConfirm!!)
    }

    private fun showSpinner() {
        spinnerView?.setVisibility(View.VISIBLE)
    }

    private fun hideSpinner() {
        spinnerView?.setVisibility(View.GONE)
    }

    private fun hideConfirmationButton() {
        confirmationButtonView?.setVisibility(View.GONE)
    }

    private fun setProfileStatus(profileStatus: String) {
        // The task may call this off the main thread, which is why both branches go through
        // runOnUIThread.
        val changeProfileStatusCallback =
                object : CustomerProfileService.Callback {
                    override fun onError(exception: CustomerProfileService.UpdateException) {
                        LOG.debug("Error changing profile status, exception code:" + exception + ".code")
                        runOnUIThread(onErrorCallback!!)
                    }

                    override fun onSuccess() {
                        // The local status is updated only on success, and before the UI callback
                        // dismisses the dialog.
                        updateLocalCustomerStatus(profileStatus)
                        runOnUIThread(onSuccessCallback!!)
                    }
                }
        // The profile name and listening-history flag are read from CustomerProfileDetailManager
        // at confirm time and sent with the new status.
        updateProfileAsyncTask = UpdateProfileAsyncTask(
                context,
                null,
                CustomerProfileDetailManager.getInstance().profileName,
                null,
                profileStatus,
                CustomerProfileDetailManager.getInstance().profileModel.shareListeningHistory,
                changeProfileStatusCallback,
                0
        )
        updateProfileAsyncTask?.execute()
    }

    private fun updateLocalCustomerStatus(status: String?) {
        CustomerProfileDetailManager.getInstance().setProfileStatus(status)
    }

    /**
     * On the main thread the runnable runs at once. Otherwise it is posted to handler, where
     * onStop can still remove it.
     */
    private fun runOnUIThread(r: Runnable?) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            r?.run()
        } else {
            handler.post(r!!)
        }
    }
}
