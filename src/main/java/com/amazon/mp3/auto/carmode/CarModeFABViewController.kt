/*
 * Controls the car mode floating action button. The constructor wires the button's click handler
 * and sets the container's first visibility, and setCarModeFabButtonVisibility can recompute it
 * later. Both visibility paths ask CarModeUtility.shouldShowCarModeFAB. A click sends a UI click
 * event for the browse home page, then navigates through CarModeUtility.navigateToBrushFragment. A
 * null container or context turns each step into a logged no-op or a hide rather than a crash.
 */
package com.amazon.mp3.auto.carmode

import android.content.Context
import android.view.View

import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class CarModeFABViewController(
    private var carModeFabButtonContainer: View?,
    private val context: Context?
) {
    private val TAG: String = CarModeFABViewController::class.java.simpleName

    /**
     * Looked up once at construction; it stays null when the container is null or lacks this view.
     */
    private val carModeFabButton: View? =
        this.carModeFabButtonContainer?.findViewById(R.id.home_ic_car_mode_fab)

    init {
        if (carModeFabButton != null) {
            carModeFabButton.setOnClickListener {
                onCarModeFabClicked()
            }
        } else {
            Log.debug(TAG, "CarModeFabButton is null")
        }

        // A null constructor context always hides the container here. The click listener sits on
        // the inner button, but visibility is set on the whole container.
        if (context != null &&
            CarModeUtility.shouldShowCarModeFAB(context)
        ) {
            carModeFabButtonContainer?.visibility = View.VISIBLE
        } else {
            carModeFabButtonContainer?.visibility = View.GONE
        }
    }

    fun hideCarModeFab() {
        if (carModeFabButtonContainer == null) {
            Log.debug(TAG, "CarModeFabButton is null")
            return
        }
        carModeFabButtonContainer?.visibility = View.GONE
    }

    private fun showCarModeFab() {
        carModeFabButtonContainer?.let { it.visibility = View.VISIBLE } ?: kotlin.run {
            Log.debug(TAG, "CarModeFabButton is null")
        }
    }

    fun setCarModeFabButtonVisibility() {
        carModeFabButtonContainer?.let {
            // Uses the container view's own context, not the constructor one, so a null
            // constructor context alone does not force a hide here.
            val context = it.context
            if (context != null &&
                CarModeUtility.shouldShowCarModeFAB(context)
            ) {
                showCarModeFab()
                Log.debug(TAG, "Car Mode Floating action button shown")
            } else {
                hideCarModeFab()
                Log.debug(TAG, "Car Mode Floating action button hidden")
            }
        } ?: kotlin.run {
            Log.debug(TAG, "CarModeFabButton is null")
        }
    }

    private fun onCarModeFabClicked() {
        AutoUiEventUtil.sendUiClickEvent(
            ActionType.SELECT_CAR_MODE_FAB_OPEN,
            PageType.BROWSE_HOME
        )
        context?.let { CarModeUtility.navigateToBrushFragment(it, true, false) }
    }
}
