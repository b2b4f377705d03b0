/*
 * Creates a DownloadHeaderActionView with the shared style sheet and copies a DownloadStateModel's
 * download state and progress onto it on each bind.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.DownloadHeaderActionView

import kotlin.reflect.KClass

class DownloadHeaderActionBinder(private val styleSheet: StyleSheet) : UniversalBinder<DownloadHeaderActionView, DownloadStateModel> {

    override fun getModelClass(): KClass<DownloadStateModel> =
            DownloadStateModel::class

    override fun createView(context: Context): DownloadHeaderActionView {
        return DownloadHeaderActionView(context, styleSheet)
    }

    override fun bind(view: DownloadHeaderActionView, model: DownloadStateModel) {
        view.downloadState = model.downloadState
        // The view takes progress as a Float, so the model's value is converted here.
        view.progress = model.downloadProgress.toFloat()
    }
}
