/*
 * Pairs a tab's widget list with a WidgetsExpandType value.
 */
package com.amazon.music.media.auto.provider.data

import com.amazon.music.media.auto.ui.WidgetsExpandType

data class AutoTabItem(val widgetsExpandType: WidgetsExpandType, val widgets: List<AutoWidgetItem>)
