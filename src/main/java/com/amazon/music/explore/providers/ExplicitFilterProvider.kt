package com.amazon.music.explore.providers

import android.content.Context

/**
 * The explicit content filter, and the dialog that blocks explicit content while it is on.
 */
interface ExplicitFilterProvider {
    val isExplicitContentFiltered: Boolean

    fun openBlockingExplicitFilterDialog(context: Context, callback: ExplicitFilterDialogCallback)

    fun openBlockingExplicitFilterDialog(
        context: Context,
        callback: ExplicitFilterDialogCallback,
        title: String?,
        message: String?
    )

    /**
     * Told whether the filter stayed on (the content stays blocked) or was turned off.
     */
    interface ExplicitFilterDialogCallback {
        fun onEnabled()

        fun onDisabled()
    }
}
