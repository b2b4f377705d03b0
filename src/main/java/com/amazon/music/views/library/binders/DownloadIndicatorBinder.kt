/*
 * Creates a DownloadIndicatorView with the shared style sheet and copies a DownloadStateModel's
 * download state and progress onto it on each bind.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.DownloadIndicatorView

import kotlin.reflect.KClass

class DownloadIndicatorBinder(private val styleSheet: StyleSheet) : UniversalBinder<DownloadIndicatorView, DownloadStateModel> {

    override fun getModelClass(): KClass<DownloadStateModel> =
            DownloadStateModel::class

    override fun createView(context: Context): DownloadIndicatorView {
        return DownloadIndicatorView(context, styleSheet)
    }

    override fun bind(view: DownloadIndicatorView, model: DownloadStateModel) {
        view.downloadState = model.downloadState
        // Unlike the header action binder, this binder passes progress through without converting
        // it.
        view.progress = model.downloadProgress
    }
}
