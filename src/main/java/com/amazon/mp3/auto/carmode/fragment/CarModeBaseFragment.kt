/*
 * Provides the shared plumbing for car mode screens. When attached, it keeps the host as the
 * navigation target if the host implements CarModeNavigation, and it drops that target on destroy.
 * It owns a subscription bag that subclasses fill and that is unsubscribed on destroy. It also
 * turns a bitmap into a blurred background drawable, taking the radius from the style sheet when
 * one is set and from a dimension resource otherwise.
 */
package com.amazon.mp3.auto.carmode.fragment

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.Fragment

import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.CarModeNavigation
import com.amazon.mp3.auto.carmode.OnBitmapChangeListener
import com.amazon.music.find.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.BlurStyleKey
import com.amazon.ui.foundations.utils.BitmapEffectUtils

import rx.subscriptions.CompositeSubscription

/**
 * Common base class for all car mode fragments.
 */
open class CarModeBaseFragment : Fragment() {
    /**
     * Set only when the host context implements CarModeNavigation. Otherwise it stays null, and
     * every navigation call made through a safe call does nothing.
     */
    private var navigationListener: CarModeNavigation? = null
    protected lateinit var root: View
    protected var styleSheet: StyleSheet? = null
    /**
     * In RxJava 1, once a CompositeSubscription is unsubscribed, any subscription added to it
     * later is unsubscribed right away.
     */
    protected val subscriptions: CompositeSubscription = CompositeSubscription()

    fun getNavigationListener(): CarModeNavigation? {
        return navigationListener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is CarModeNavigation) {
            navigationListener = context
        }
    }

    override fun onDestroy() {
        subscriptions.unsubscribe()
        super.onDestroy()
        navigationListener = null
    }

    protected fun createBackgroundBlur(bitmap: Bitmap): Drawable {
        // The blur works on a mutable ARGB_8888 copy, so the caller's bitmap is left untouched.
        val blurBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        return BitmapEffectUtils.getBlurBitmapDrawable(requireContext(), blurBitmap, getBlurRadius())
    }

    fun getBlurRadius(): Float {
        // If styleSheet is null or has no BLUR_2 value, the radius is read from the blur_2
        // dimension with references resolved.
        return styleSheet?.getBlurStyle(BlurStyleKey.BLUR_2) ?:
            run {
                val outValue = TypedValue()
                resources.getValue(R.dimen.blur_2, outValue, true)
                outValue.float
            }
    }

    protected fun getBitmapChangeListener(targetView: View): OnBitmapChangeListener {
        // Each onChange call builds a fresh blurred drawable and replaces the target view's
        // background with it.
        return object : OnBitmapChangeListener {
            override fun onChange(bitmap: Bitmap) {
                val drawable = createBackgroundBlur(bitmap)
                targetView.background = drawable
            }
        }
    }

    protected fun handleExitClick() {
        val data = Bundle()
        // The bundle flags the exit as started by the user; with no navigation listener the exit
        // request is dropped.
        data.putBoolean("carModeUserExit", true)
        navigationListener?.navigateTo(CarModeAction.EXIT_CAR_MODE, data)
    }
}
