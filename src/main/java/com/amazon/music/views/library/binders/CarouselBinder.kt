/*
 * Creates Carousel views and fills them with feature barker items taken from a CarouselModel. The
 * weak map of carousels remembers the last model bound to each view, so an equal model is skipped.
 * A non-empty list either refills the view's existing adapter or builds a new adapter, then the
 * carousel is restarted. Every item in every adapter is bound through the one shared
 * featureBarkerBinder, so position and item count are set on it just before each item bind. When
 * the model has a viewId, a content-viewed event goes to the listener on each bind that gets past
 * the equality check.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.ViewGroup
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.CarouselModel
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.FeatureBarkerView
import com.amazon.music.views.library.views.carousel.Carousel
import com.amazon.music.views.library.views.carousel.CarouselAdapter
import java.util.HashMap
import java.util.WeakHashMap
import kotlin.reflect.KClass

/**
 * This binder handles layout and bind of Carousel
 */
internal class CarouselBinder(
    private val styleSheet: StyleSheet,
    internal val featureBarkerBinder: FeatureBarkerBinder,
    private val contentViewedListener: ContentViewedListener
) : UniversalBinder<Carousel, CarouselModel> {
    /**
     * Weak keys let carousels be collected once the view is dropped. createView stores null, and a
     * model passed to bind is never null, so the first bind of a view always goes ahead.
     */
    private var carousels = WeakHashMap<Carousel, CarouselModel?>()

    /**
     * Keyed weakly by adapter. The value is the size of the list last added to a reused adapter.
     */
    private val adapterItemCounts = WeakHashMap<CarouselAdapter, Int>()

    companion object {}

    override fun createView(context: Context): Carousel {
        val carousel = Carousel(context)
        // Each item is padded by the gutter dimension resource, in pixels.
        carousel.setItemPadding(context.resources.getDimensionPixelSize(R.dimen.gutter))
        carousels[carousel] = null
        return carousel
    }

    override fun bind(view: Carousel, carouselModel: CarouselModel) {
        // A convenience check to avoid rebinding if no change in model
        if (carouselModel == carousels[view]) {
            return
        }
        val context = view.context
        // Prefetching is turned off on every real bind, before the model is checked.
        view.setNumPrefetchViews(0)
        // The model is recorded before the null and empty checks, so binding an equal model again
        // returns at once even when its list was null or empty.
        carousels[view] = carouselModel

        // With no LARGE spacer in the style sheet, the top and bottom margins fall back to 0.
        val marginInDp = styleSheet.getSpacerInDp(SpacerKey.LARGE) ?: 0
        val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, marginInDp, 0, marginInDp)
        view.layoutParams = layoutParams

        val models = carouselModel.models
        // Null models stop the carousel. Empty models stop it and clear the adapter.
        if (models == null) {
            view.stop()
            return
        }

        if (models.isEmpty()) {
            view.stop()
            view.getAdapter()?.let {
                it.clear()
                it.notifyDataSetChanged()
            }
            return
        }

        val targetBlockRef = carouselModel.viewId
        // The viewId is also written into the shared featureBarkerBinder as containerBlockRef, so
        // items bound after this point read it.
        targetBlockRef?.let {
            featureBarkerBinder.containerBlockRef = targetBlockRef
            reportContentView(it, models.size)
        }
        val adapter = view.getAdapter()
        if (adapter != null) {
            adapter.clear()
            // The new size is stored before the items are added, so the item binds that follow see
            // it. For example, an adapter created with 5 models and later refilled with 3 reports
            // 3.
            adapterItemCounts[adapter] = models.size
            adapter.addItems(models)
            adapter.notifyDataSetChanged()
        } else {
            // A new adapter has no entry in adapterItemCounts, so its items fall back to the size
            // of the list captured here.
            val carouselAdapter = createAdapter(context, models)
            carouselAdapter.addItems(models)
            view.setAdapter(carouselAdapter)
        }
        // Stopping before starting restarts a carousel that was already running.
        view.stop()
        view.start()
    }

    fun createAdapter(context: Context, models: List<*>): CarouselAdapter {
        return object : CarouselAdapter(context) {
            public override fun createView(): FeatureBarkerView {
                return featureBarkerBinder.createView(context)
            }
            public override fun bindView(
                view: FeatureBarkerView?,
                model: FeatureBarkerModel?,
                position: Int
            ) {
                // One featureBarkerBinder serves every item, so position and count must be set
                // immediately before each bind. The count is the size of the list last added to
                // the adapter.
                featureBarkerBinder.position = position
                featureBarkerBinder.numItemsAccessible = adapterItemCounts[this] ?: models.size
                // Both view and model are asserted non-null, so a null from the adapter throws
                // here.
                featureBarkerBinder.bind(view!!, model!!)
                // A missing altDescription clears the description to an empty string rather than
                // keeping the old one.
                view.contentDescription = model.altDescription ?: ""
            }
        }
    }

    override fun getModelClass(): KClass<CarouselModel> = CarouselModel::class

    private fun reportContentView(identifier: String, numItemsAccessible: Int) {
        val contentMap: MutableMap<String, String> = HashMap()
        contentMap["blockRef"] = identifier
        // Both viewable indexes are always reported as 0, whatever the list size.
        contentMap["firstViewableIndex"] = 0.toString()
        contentMap["numItemsAccessible"] = numItemsAccessible.toString()
        contentMap["lastViewableIndex"] = 0.toString()

        contentViewedListener.onItemRendered(identifier, contentMap)
    }
}
