package com.amazon.mp3.download

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.BauhausDialogBuilder
import java.io.Serializable

/** Shows a dialog to inform the user of tracks that needs to be redownloaded.
 *
 * It is up to the caller to determine if the redownload actually occurred.
 * The dialog callback is called once the redownload positive button is pressed.
 * */
class RedownloadCorruptTracksDialog : DialogFragment() {

    private var onDismiss: (() -> Unit)? = null

    companion object {
        private val TAG = RedownloadCorruptTracksDialog::class.java.simpleName

        fun newInstance(
            onQueueDownload: () -> Unit,
            onDismiss: () -> Unit
        ) = RedownloadCorruptTracksDialog().apply {
            this.arguments = Bundle().apply {
                // A callback that is not Serializable is stored as null and is then never invoked.
                putSerializable("onQueuedDownload", onQueueDownload as? Serializable)
                putSerializable("onDismissDialog", onDismiss as? Serializable)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read from the arguments rather than kept in fields, so a fragment recreated from its
        // saved state still finds its callbacks.
        val onQueuedDownload: (() -> Unit)? = arguments?.get("onQueuedDownload") as? () -> Unit
        // Kept in a field because the dismiss override runs outside onCreateDialog.
        onDismiss = arguments?.get("onDismissDialog") as? () -> Unit

        return BauhausDialogBuilder(requireContext())
            .setMessage(R.string.corrupted_download_dialog_message)
            .setTitle(R.string.corrupted_download_dialog_title)
            .setNegativeButton(R.string.corrupted_download_dialog_ignore) { _, _ ->
                dismiss()
            }
            .setPositiveButton(R.string.corrupted_download_dialog_queue) { _, _ ->
                onQueuedDownload?.invoke()
            }
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one triggered by the ignore button's dismiss().
        onDismiss?.invoke()
    }
}
