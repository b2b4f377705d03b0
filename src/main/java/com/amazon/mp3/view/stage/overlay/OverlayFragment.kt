package com.amazon.mp3.view.stage.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.removeFromParent
import java.lang.ref.WeakReference

/**
 * The fragment used to display either the provided view or fragment in the stage overlay
 */
class OverlayFragment : Fragment() {

    companion object {
        private val TAG = OverlayFragment::class.java.simpleName
    }

    /**
     * This is weak, so if the view is collected before onCreateView, the fragment shows the empty
     * overlay layout.
     */
    private var overlayViewRef: WeakReference<View>? = null
    /**
     * This is read only when a provided view exists. initWith always sets it together with the
     * view.
     */
    private lateinit var overlayPosition: OverlayPosition


    /**
     * sets the view and the position associated to the view
     *
     * @param view the view that should be rendered as it is by the fragment.
     * @param overlayPosition the position used to display the view.
     */
    fun initWith(view: View, overlayPosition: OverlayPosition) {
        this.overlayViewRef = WeakReference(view)
        this.overlayPosition = overlayPosition
    }

    /**
     * Overriding onCreateView so the view initialized can be set to the fragment view at creation
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.debug(TAG, "onCreateView")
        val view = inflater.inflate(R.layout.stage_overlay_layout, container, false)
        // With no provided view, the plain inflated layout is returned and no constraints are
        // applied.
        val providedView = overlayViewRef?.get() ?: return view

        // Keeps the provided view's width and height, falling back to MATCH_PARENT when it has no
        // params yet.
        val oldLayoutParams = providedView.layoutParams
        val overlayParams: ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(
            oldLayoutParams?.width ?: ConstraintLayout.LayoutParams.MATCH_PARENT,
            oldLayoutParams?.height ?: ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        view.layoutParams = overlayParams

        val overlaySetterView = view.findViewById<ConstraintLayout>(R.id.OverlayRoot)
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the view is detached first.
        providedView.removeFromParent()

        // A ConstraintSet only reaches children that are already added and have an id, so the
        // view is added, and given an id if it has none, before the constraints are applied.
        if (providedView.id == View.NO_ID) providedView.id = View.generateViewId()
        overlaySetterView?.addView(providedView)

        val constraintSet = ConstraintSet()
        // Cloning keeps the root's existing constraints, so only the connection added below
        // changes.
        constraintSet.clone(overlaySetterView)

        when (overlayPosition) {
            is OverlayPosition.Top -> {
                // The view's top goes to the root's top, offset by spacer_96, or by 0 when the
                // fragment has no context.
                constraintSet.connect(providedView.id,
                    ConstraintSet.TOP,
                    overlaySetterView.id,
                    ConstraintSet.TOP,
                    this.context?.resources?.getDimensionPixelSize(com.amazon.music.find.R.dimen.spacer_96) ?: 0)
                constraintSet.applyTo(overlaySetterView)
            }
            is OverlayPosition.Custom -> {
                (overlayPosition as? OverlayPosition.Custom)?.constraintSet?.applyTo(overlaySetterView)
            }
        }

        return view
    }
}
