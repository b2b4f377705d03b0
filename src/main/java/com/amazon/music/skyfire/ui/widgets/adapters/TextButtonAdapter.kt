package com.amazon.music.skyfire.ui.widgets.adapters

import Touch.WidgetsInterface.v1_0.TextButtonElement
import com.amazon.music.skyfire.ui.providers.ElementBindingProvider

/**
 * Shows the text buttons of a selectable listing.
 */
class TextButtonAdapter(bindingProvider: ElementBindingProvider) :
    ElementListAdapter<TextButtonElement>(bindingProvider)
