/*
 * Binds a persistent banner that starts in its non-resting style and switches to its resting state
 * three seconds after binding. A Handler delays the switch, a flag allows one pending switch per
 * binder, and onDestroy drops pending callbacks.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.os.Handler

import com.amazon.music.views.library.models.PersistentBannerModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.PersistentBannerView

import kotlin.reflect.KClass

class PersistentBannerBinder(
    private val styleSheet: StyleSheet
) : BaseStateChangeBinder<PersistentBannerView, PersistentBannerModel> {

    private val transitionDelay: Long = 3000 // 3 seconds in millis
    private val handler = Handler()
    /**
     * Set from scheduling until the delayed callback runs, and while set, binds schedule nothing.
     */
    private var isTransitioningState: Boolean = false

    override fun createView(context: Context): PersistentBannerView {
        return PersistentBannerView(context).apply { initViewStyling(styleSheet) }
    }

    override fun getModelClass(): KClass<PersistentBannerModel> =
            PersistentBannerModel::class

    override fun handleStateChange(view: PersistentBannerView, model: PersistentBannerModel, payload: Any) {
        when (payload) {
            5 -> {
                view.setPrimaryText(model.text)
            }
        }
    }

    override fun bind(view: PersistentBannerView, model: PersistentBannerModel) {
        view.initViewStyling(styleSheet)
        view.setPrimaryText(model.text)
        // A null isRestingState counts as not resting.
        view.setStyle(model.type, model.isRestingState == true)
        view.setClickable(true)

        view.setOnClickListener { model.onClick(model) }

        if (model.isRestingState != true) {
            setStateTransitionDelay(view, model)
        }
    }

    /**
     * Synchronized so checking and setting the flag is one step; two non-resting binds within
     * three seconds schedule one callback, for the first view only.
     */
    @Synchronized
    private fun setStateTransitionDelay(view: PersistentBannerView, model: PersistentBannerModel) {
        if (isTransitioningState) {
            return
        }

        isTransitioningState = true
        handler.postDelayed({
            isTransitioningState = false
            // Marks the model resting so a later bind uses the resting style without a delay.
            model.isRestingState = true
            view.transitionToRestingState()
        }, transitionDelay)
    }

    fun onDestroy() {
        // Null removes every pending callback, so no transition runs after destroy.
        handler.removeCallbacksAndMessages(null)
    }
}
