/*
 * Creates podcast tile views and hands all binding to the view's own `bind`, passing the model
 * along with the lifecycle owner and click listener factory held since construction.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.PodcastTileModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.PodcastTileView
import kotlin.reflect.KClass

class PodcastTileBinder(
    private val styleSheet: StyleSheet,
    private val lifecycleOwner: LifecycleOwner,
    private val clickListenerFactory: ClickListenerFactory,
) : UniversalBinder<PodcastTileView, PodcastTileModel> {
    override fun createView(context: Context): PodcastTileView {
        return PodcastTileView(context, styleSheet)
    }

    override fun bind(
        view: PodcastTileView,
        model: PodcastTileModel,
    ) {
        // The binder keeps no per-item state; every call forwards the same lifecycle owner and
        // factory instances.
        view.bind(model, lifecycleOwner, clickListenerFactory)
    }

    override fun getModelClass(): KClass<PodcastTileModel> {
        return PodcastTileModel::class
    }
}
