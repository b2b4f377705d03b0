/*
 * Contract for handling a click on a multi-state button, given its model and the view that was
 * clicked.
 */
package com.amazon.music.views.library.providers

import android.view.View
import com.amazon.music.views.library.models.MultiStateButtonModel

interface MultiStateButtonClickListenerProvider {
    fun onClick(model: MultiStateButtonModel, view: View)
}
