package com.amazon.music.views.library.providers

import android.view.View
import com.amazon.music.views.library.models.RefinementPillModel

/**
 * Handles a click on a refinement (filter) pill.
 */
interface RefinementClickListenerProvider {
    fun onClick(model: RefinementPillModel, view: View?)
}
