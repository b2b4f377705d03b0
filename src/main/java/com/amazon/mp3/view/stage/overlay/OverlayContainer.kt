package com.amazon.mp3.view.stage.overlay

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Used to store locally the overlay type and the fragment associated to the overlay
 *
 * @property overlayViewType type of the overlay that is stored locally
 * @property overlayFragmentRef the fragment associated with the view. If the view overlay is provided it will be wrapped into an OverlayFragment
 */
class OverlayContainer(overlayViewType: OverlayViewType) {

    val overlayViewType: OverlayViewType
    /**
     * Only a weak reference is held for a provided fragment, so overlayFragment returns null once
     * nothing else holds that fragment. A fragment created here for a view overlay is also held strongly.
     */
    private var overlayFragmentRef: WeakReference<Fragment>

    private var createdOverlayFragment: Fragment? = null

    val overlayFragment: Fragment?
        get() = overlayFragmentRef?.get()

    init {
        this.overlayViewType = overlayViewType
        overlayFragmentRef = when (this.overlayViewType) {
            is OverlayViewType.ViewOverlay -> {
                // A ViewOverlay is wrapped in a new OverlayFragment that carries the view and its
                // position.
                OverlayFragment().apply {
                    initWith(this@OverlayContainer.overlayViewType.view, this@OverlayContainer.overlayViewType.overlayPosition)
                    this@OverlayContainer.createdOverlayFragment = this
                }.let {
                    WeakReference(it)
                }
            }
            is OverlayViewType.FragmentOverlay -> {
                WeakReference(this@OverlayContainer.overlayViewType.fragment)
            }
        }
    }


}
