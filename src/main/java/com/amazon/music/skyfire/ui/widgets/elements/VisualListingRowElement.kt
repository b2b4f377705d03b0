package com.amazon.music.skyfire.ui.widgets.elements

import CoreInterface.v1_0.Element
import Touch.WidgetsInterface.v1_0.VerticalItemElement

/**
 * One row of a visual listing: as many of its items as the grid has columns.
 */
class VisualListingRowElement(val items: List<VerticalItemElement>) : Element()
