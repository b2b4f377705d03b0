/*
 * Supplies a default dialog that warns about creating a public playlist; implementers provide only
 * the three callbacks. getDialog builds the styled warning view from the current style sheet. It
 * wires the two buttons to onPositiveButtonClicked and onNegativeButtonClicked and the dialog's
 * dismissal to onDismissed, then wraps the view in a dialog builder.
 */
package com.amazon.mp3.playlist

import android.app.Dialog
import android.content.Context
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.music.views.library.styles.StyleSheet

interface CreatePublicPlaylistWarningDialog {

    fun onPositiveButtonClicked()
    fun onNegativeButtonClicked()
    fun onDismissed()

    fun getDialog(context: Context): Dialog {
        // If the style sheet has no value yet, no view is built and null reaches setView.
        val createPublicPlaylistWarningView =
            StyleSheetProvider.getStyleSheet().value?.let { styleSheet ->
                getNewCreatePublicPlaylistWarningView(context, styleSheet)
            }

        createPublicPlaylistWarningView?.setPositiveButtonEnabled(true)
        createPublicPlaylistWarningView?.setNegativeButtonEnabled(true)

        return BauhausDialogBuilder(context)
            .setOnDismissListener { onDismissed() }
            .setView(createPublicPlaylistWarningView)
            .create()
    }

    /**
     * Texts come from fixed string resources. The button lambdas call back into the implementer at
     * click time, not at build time.
     */
    private fun getNewCreatePublicPlaylistWarningView(context: Context, styleSheet: StyleSheet) =
        CreatePublicPlaylistWarningView(context, styleSheet).apply {
            setTitle(getTitleResId())
            setSubtitle(getSubtitleResId())
            setPositiveButton(getPositiveButtonTextResId()) { onPositiveButtonClicked() }
            setNegativeButton(getNegativeButtonTextResId()) { onNegativeButtonClicked() }
        }

    private fun getTitleResId() = R.string.dmusic_playlist_create_public_toggle_warning_title

    private fun getSubtitleResId() = R.string.dmusic_playlist_create_public_toggle_warning_description

    private fun getPositiveButtonTextResId() = R.string.dmusic_playlist_create_public_toggle_warning_positive_button

    private fun getNegativeButtonTextResId() =  R.string.dmusic_playlist_create_public_toggle_warning_negative_button

}
