/*
 * Binds a MessageViewModel to a MessageView by setting the message text, then applying text
 * styling from the optional style sheet, which may be null.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.models.MessageViewModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.MessageView

class MessageViewBinder(private val styleSheet: StyleSheet? = null) :
        UniversalBinder<MessageView, MessageViewModel> {
    override fun getModelClass() = MessageViewModel::class

    override fun createView(context: Context) = MessageView(context)

    override fun bind(view: MessageView, model: MessageViewModel) {
        view.setMessageText(model.message)
        view.setTextStyle(styleSheet)
    }
}
