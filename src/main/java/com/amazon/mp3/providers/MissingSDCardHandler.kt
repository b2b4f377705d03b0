package com.amazon.mp3.providers

import android.content.Context
import com.amazon.mp3.library.dialog.DownloadedFileNotFoundActivityDialog
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.EligibilityMetadata
import com.amazon.music.views.library.providers.SDCardMissingProvider

/**
 * Opens the file-not-found dialog when a row's missing SD card icon is clicked. No file path is
 * passed, which gives the dialog's SD card version; owned content is offered for download again.
 */
class MissingSDCardHandler(private val context: Context) : SDCardMissingProvider {
    override fun onSDCardMissingIconClicked(metadata: ContentMetadata?) {
        val isOwned = (metadata as? EligibilityMetadata)?.isOwned == true
        context.startActivity(DownloadedFileNotFoundActivityDialog.getStartIntent(context, isOwned, null))
    }
}
