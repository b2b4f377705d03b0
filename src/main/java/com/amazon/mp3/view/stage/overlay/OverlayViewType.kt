package com.amazon.mp3.view.stage.overlay

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Contains the view associated with the overlay
 *
 * @property overlayType the type of the overlay
 */
sealed class OverlayViewType(val overlayType: OverlayType) {

    /**
     * an overlay type which is associated with a view
     *
     * @property view the view that will be the overlay view
     * @property overlayPosition the position of the view in the overlay
     * @param overlayType the view type of the overlay
     */
    class ViewOverlay(
        val view: View,
        val overlayPosition: OverlayPosition,
        overlayType: OverlayType
    ): OverlayViewType(overlayType)

    /**
     * an overlay type which is associated with a fragment
     *
     * @property fragment the fragment that will be displayed as an overlay
     * @param overlayType the view type of the overlay
     */
    class FragmentOverlay(val fragment: Fragment, overlayType: OverlayType) : OverlayViewType(overlayType) {

    }


}
