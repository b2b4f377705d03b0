package com.amazon.music.share.menu

import android.net.Uri

/**
 *  @param stickerUri URI of the story sticker asset.
 *  @param backgroundUri URI of the story background asset.
 *  @param mimeType Mime type of the story background asset.
 */
class StoryAssets(
    val stickerUri: Uri,
    val backgroundUri: Uri,
    val mimeType: String
)
