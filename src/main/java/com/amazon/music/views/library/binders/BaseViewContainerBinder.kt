package com.amazon.music.views.library.binders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.StyleSheet

import kotlin.reflect.KClass

/**
 * Base container binder used to facilitate nesting of binders and views within a single binder.
 */
abstract class BaseViewContainerBinder<Model : BaseViewContainerModel<BaseViewModel>, ViewContainer : ViewGroup>(protected val styleSheet: StyleSheet,
                                                                                                                 private val contentViewedListener: ContentViewedListener) : UniversalBinder<ViewContainer, Model>, BaseStateChangeBinder<ViewContainer, Model> {
    protected var binders: List<UniversalBinder<out View, out BaseViewModel>>? = null

    /**
     * Keyed by model class, so a later binder for the same model class replaces the earlier one
     * here while both stay in binders.
     */
    private val binderMap = java.util.HashMap<KClass<BaseViewModel>, UniversalBinder<out View, out BaseViewModel>>()

    /**
     * Feed the binders which this container will get a hold of
     */
    protected fun buildBinders(vararg binders: UniversalBinder<out View, out BaseViewModel>) {
        this.buildBinders(binders.toList())
    }

    /**
     * Feed the binders which this container will get a hold of
     */
    protected fun buildBinders(binders: List<UniversalBinder<out View, out BaseViewModel>>?) {
        // A null list keeps the binders and map from any earlier call. A non-null list replaces
        // binders but adds to the map without clearing it.
        if (binders != null) {
            this.binders = binders
            binders.forEach {
                @Suppress("UNCHECKED_CAST")
                binderMap[it.getModelClass() as KClass<BaseViewModel>] = it
            }
        }

    }

    override fun handleStateChange(view: ViewContainer, model: Model, payload: Any) {
        // Only payload 5 triggers a full rebind. Any other payload is ignored.
        if (payload == 5) {
            this.bind(view, model)
        }
    }

    /**
     * Given a view we can hide it
     */
    protected fun hideView(view: ViewContainer) {
        // Zero size, zero margins and GONE together keep the view from taking any space. The
        // view's previous layout params are replaced.
        val params = LinearLayout.LayoutParams(0, 0)
        params.setMargins(0, 0, 0, 0)

        view.layoutParams = params
        view.visibility = View.GONE
    }
}
