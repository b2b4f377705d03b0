package com.amazon.mp3.library.dialog

import android.app.Dialog
import com.amazon.mp3.activity.DialogActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.BauhausDialogBuilder

/**
 * This class is the BlockChildUserFlowDialog for Family Plan specific error handling,
 * there are two forms of errors: "error" and "account full".
 */
class BlockChildUserFlowDialog : DialogActivity() {

    companion object {}

    override fun createDialog(): Dialog {
        val bundle = intent.extras
        // The title shows the family-plan-full text only when the "accountFull" extra is true; a
        // missing bundle or extra falls back to the generic error text.
        return BauhausDialogBuilder(this)
            .setTitle(
                if (bundle != null && bundle.getBoolean("accountFull"))
                    R.string.dmusic_family_plan_full_error_dialog_text
                else R.string.dmusic_error_dialog_text
            )
            .setPositiveButton(R.string.dmusic_family_plan_full_error_dialog_button) { _, _ -> finish() }
            .create()
    }
}
