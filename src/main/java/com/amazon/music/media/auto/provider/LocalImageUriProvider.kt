package com.amazon.music.media.auto.provider

import android.content.ContentResolver
import android.net.Uri

import java.io.File

/**
 * This extension returns the corresponding content URI (served by [MediaItemImageContentProvider])
 * for this file's path.
 */
fun File.getContentProviderUri(): Uri =
    Uri.Builder()
        .scheme(ContentResolver.SCHEME_CONTENT)
        .authority("com.amazon.mp3.media.automotive.provider")
        .appendPath(path)
        .build()
