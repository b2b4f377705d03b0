/*
 * Describes a text row with style, centering and margin options that can also be inset and hidden.
 * Visibility changes go through updateVisibility, which notifies with id 5 only on a real change.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.Hideable
import com.amazon.music.views.library.models.base.Insettable
import com.amazon.music.views.library.views.TextRowItemView

open class TextRowItemModel(
        private val viewId: String? = null,
        val text: String? = null,
        val shouldCenter: Boolean? = false,
        val applyLeftMargin: Boolean? = null,
        val textStyle: TextRowItemView.TextStyle = TextRowItemView.TextStyle.HEADER,
        hidden: Boolean = false
): BaseViewModel(viewId), Insettable, Hideable {

    /**
     * Always starts false, because no constructor parameter sets it.
     */
    override var insetHorizontally: Boolean = false

    override var hidden: Boolean = hidden

    override fun updateVisibility(hidden: Boolean) {
        if (this.hidden == hidden) {
            return
        }
        this.hidden = hidden
        notifyChanged(5)
    }

    /**
     * Beyond the base comparison, only hidden is checked. Text, style, centering and margin do not
     * affect equality.
     */
    override fun equals(other: Any?): Boolean {

        if (!super.equals(other)) {
            return false
        }

        other as TextRowItemModel

        if (hidden != other.hidden) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (hidden.hashCode())
        return result
    }
}
