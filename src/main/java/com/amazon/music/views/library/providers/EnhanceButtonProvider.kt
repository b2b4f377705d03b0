/*
 * Contract for an enhance button on a text row: whether it is shown, whether it is active, and
 * what a click does with the row's view and model.
 */
package com.amazon.music.views.library.providers

import android.content.Context
import com.amazon.music.views.library.models.EnhanceButtonTextRowItemModel
import com.amazon.music.views.library.views.EnhanceButtonTextRowItemView

interface EnhanceButtonProvider {
    fun shouldDisplayEnhanceButton(): Boolean
    fun isEnhanceButtonActive(): Boolean
    fun onClick(context: Context, view: EnhanceButtonTextRowItemView, model: EnhanceButtonTextRowItemModel)
}
