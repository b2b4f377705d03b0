/*
 * Extends a text row with an enable flag and a refresh trigger, each reporting its own change code
 * to listeners.
 */
package com.amazon.music.views.library.models

import com.amazon.music.views.library.views.TextRowItemView

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/* Model holds information for the Enhance button text row */

class EnhanceButtonTextRowItemModel(
    viewId: String? = null,
    text: String? = null,
    textStyle: TextRowItemView.TextStyle = TextRowItemView.TextStyle.HEADER,
    hidden: Boolean = false
) :
    TextRowItemModel(viewId, text, false, false, textStyle, hidden) {

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(EnhanceButtonTextRowItemModel::class.java)
    }

    /**
     * Unlike commentaryVisible in DescriptiveRowItemModel, every assignment notifies with code 22,
     * even when the value is unchanged.
     */
    var isButtonEnabled: Boolean = true
        set(value) {
            field = value
            notifyChanged(22)
        }

    /**
     * Sends change code 21 without altering any field of this class.
     */
    fun updateModel() {
        notifyChanged(21)
    }
}
