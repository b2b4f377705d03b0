/*
 * Reports whether explicit content is filtered, taken from the app's capabilities, and shows a
 * dialog that lets the user turn that filter off. The two-argument dialog overload delegates to
 * the four-argument one with no title or message. The dialog's positive button disables the filter
 * only when the connectivity check passes, then reports onDisabled. With no connection, or on the
 * negative button, the callback gets onEnabled. The companion refreshes a TemplateFragment when it
 * is the first fragment of an activity.
 */
package com.amazon.mp3.explore.providers

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.dialog.ExplicitFilterDialogBuilder
import com.amazon.mp3.elf.ExplicitLanguageManager
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.music.explore.providers.ExplicitFilterProvider
import com.amazon.music.skyfire.ui.fragment.TemplateFragment

class ExploreExplicitFilterProvider : ExplicitFilterProvider {
    override val isExplicitContentFiltered: Boolean
        get() {
            return AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled
        }

    override fun openBlockingExplicitFilterDialog(
        context: Context,
        callback: ExplicitFilterProvider.ExplicitFilterDialogCallback
    ) {
        // Null title and message are passed through to the builder unchanged.
        openBlockingExplicitFilterDialog(context, callback, null, null)
    }

    override fun openBlockingExplicitFilterDialog(
        context: Context,
        callback: ExplicitFilterProvider.ExplicitFilterDialogCallback,
        title: String?,
        message: String?
    ) {
        ExplicitFilterDialogBuilder
            .builder(context)
            .withContentUnavailable()
            .withExplicitFilterEnabled(true)
            .withTitle(title)
            .withMessage(message)
            .withPositiveButtonOnClickListener { _, _ ->
                if (ConnectivityUtil.checkConnectivityAndShowDialog(context)) {
                    // The filter is only switched off after the connectivity check returns true,
                    // so an offline user keeps the filter and is told it is still enabled.
                    ExplicitLanguageManager(context).setExplicitFilterSetting(
                        false,
                        null
                    )
                    callback.onDisabled()
                } else {
                    callback.onEnabled()
                }
            }
            .withNegativeButtonOnClickListener { _, _ ->
                callback.onEnabled()
            }
            .build()
            .show()

    }

    companion object {
        /**
         * Refreshes the TemplateFragment if it is the first fragment of the given activity.
         */
        @JvmStatic
        fun refreshTemplateFragmentIfPresent(context: Context?) {
            // Nothing to refresh unless the context is a FragmentActivity
            val activity = context as? FragmentActivity ?: return
            val fragments = activity.supportFragmentManager.fragments
            // Only the first fragment is checked, so a TemplateFragment later in the list is not
            // refreshed.
            val templateFragment = fragments.firstOrNull() as? TemplateFragment<*> ?: return
            templateFragment.refresh()
        }
    }
}
