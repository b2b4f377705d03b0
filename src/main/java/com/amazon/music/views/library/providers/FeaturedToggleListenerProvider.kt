/*
 * Contract for handling a click on a featured toggle, given both its model and its view.
 */
package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.FeaturedToggleViewModel
import com.amazon.music.views.library.views.FeaturedToggleView

interface FeaturedToggleListenerProvider {
    fun onClick(model: FeaturedToggleViewModel, view: FeaturedToggleView)
}
