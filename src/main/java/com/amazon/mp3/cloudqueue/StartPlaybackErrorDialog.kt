/*
 * Displays a playback error dialog whose OK button has no click listener.
 */
package com.amazon.mp3.cloudqueue

import android.content.Context

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.BauhausDialogBuilder

import kotlin.Unit
import kotlin.jvm.functions.Function1

internal class StartPlaybackErrorDialog(
    private val context: Context,
) : Function1<Context, Unit> {
    /**
     * The Context argument is ignored; the constructor's context builds the dialog.
     */
    override fun invoke(value: Context) {
        with(BauhausDialogBuilder(context)) {
            setTitle(R.string.dmusic_playback_error_media_player_notification_header)
            setMessage(R.string.dmusic_playback_cq_interaction_pattern_error_buydrm_player_dialog_detail)
            setPositiveButton(R.string.dmusic_button_ok, null)
            // with returns this dialog, which show then displays.
            create()
        }.show()
    }
}
