package com.amazon.mp3.util

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Shows a plain toast with one of the app's strings.
 */
object ToastUtil {

    @JvmStatic
    fun showToast(context: Context, @StringRes messageId: Int, duration: Int) {
        Toast.makeText(context, messageId, duration).show()
    }
}
