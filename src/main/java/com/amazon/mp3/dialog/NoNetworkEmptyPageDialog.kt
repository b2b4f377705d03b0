/*
 * Shows a no-connection dialog with one button that runs the listener's go-offline action. Without
 * a listener, the button instead starts the home activity on the library fragment with a local
 * source extra. A click flag makes the dismissal after the button only hide the dialog, while any
 * other dismissal removes the fragment and reports the cancel to the listener. show resets that
 * flag and re-shows the dialog of a fragment that is already added.
 */
package com.amazon.mp3.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.BauhausDialogBuilder

class NoNetworkEmptyPageDialog(
        private val listener: Listener? = null
) : DialogFragment() {

    /**
     * Set by the button handler, read in onDismiss and cleared in show.
     */
    private var clickOccurred = false;

    fun isShowing(): Boolean {
        return dialog != null && dialog!!.isShowing
    }

    override fun show(manager: FragmentManager, tag: String?) {
        clickOccurred = false

        // An added fragment is re-shown through its existing dialog rather than added a second
        // time.
        if (!this.isAdded) {
            super.show(manager, tag)
        } else {
            dialog?.show()
        }
    }

    /**
     * After a button click the dialog is only hidden; otherwise it is dismissed
     * and the listener is told that it was canceled.
     * */
    override fun onDismiss(dialogInterface: DialogInterface) {
        if(clickOccurred) {
            dialog?.hide()
        } else {
            super.onDismiss(dialogInterface)
            listener?.onNoNetworkDialogCanceled()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Falls back to the application context when the fragment is not attached.
        val dialogContext = context ?: AmazonApplication.getApplication().applicationContext
        return BauhausDialogBuilder(dialogContext)
                .setTitle(R.string.dmusic_no_connection_title)
                .setMessage(R.string.dmusic_no_connection_desc_generic)
                .setPositiveButton(R.string.dmusic_no_network_go_to_downloads) { _, _ ->
                    clickOccurred = true
                    // The default runs only when there is no listener, because the listener call
                    // returns non-null Unit.
                    listener?.goOfflineClickAction() ?: defaultGoOfflineAction(dialogContext)
                }
                .create()
    }

    interface Listener {
        fun onNoNetworkDialogCanceled()

        fun goOfflineClickAction()
    }

    companion object {

        fun defaultGoOfflineAction(context: Context) {
            val myLibraryFragmentName = MusicHomeActivity.getMyLibraryHomeFragmentName();

            val homeIntent = MusicHomeActivity.getStartIntent(context)
                    .putExtra("com.amazon.mp3.fragment.extra", myLibraryFragmentName)
                    .putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", "cirrus-local")

            context.startActivity(homeIntent)
        }
    }
}
