package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.DownloadStateModel

/**
 * A download icon listener given the content's download state at the time of the click.
 */
interface DownloadIconOnClickListener : ActionIconOnClickListener {
    fun onClick(context: Context, contentMetadata: ContentMetadata?, downloadState: DownloadStateModel.DownloadState)

    override fun onClick(context: Context, contentMetadata: ContentMetadata?) = Unit
}
