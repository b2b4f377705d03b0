package com.amazon.music.views.library.views

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * Shows a spinner over the screen while an operation runs; the caller dismisses the returned
 * dialog when the operation ends.
 */
object ProgressDialogFactory {

    @JvmStatic
    fun createProgressDialog(context: Context): Dialog {
        val dialog = Dialog(context)
        dialog.setContentView(ProgressBar(context))
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        return dialog
    }
}
