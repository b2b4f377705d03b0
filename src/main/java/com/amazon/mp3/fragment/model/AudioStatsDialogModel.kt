/*
 * Immutable text and rows for the audio stats dialog: a title, messages, button labels and a list
 * of property rows.
 */
package com.amazon.mp3.fragment.model

data class AudioStatsDialogModel(val pageTitle: String,
                                 val message: CharSequence,
                                 val immersiveDescription: String,
                                 val updateAudioSettingsText: String,
                                 val audioStatsList: List<AudioStatsRowModel>,
                                 val gotItButtonText: String) {
}
