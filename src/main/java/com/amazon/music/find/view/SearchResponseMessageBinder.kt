package com.amazon.music.find.view

import android.content.Context
import com.amazon.music.find.model.SearchResponseMessage
import com.amazon.music.find.providers.SpellCorrectionListenerClickProvider
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.MessageView

/**
 * Binds a search's response message (nothing found, or its spelling correction) to a message view:
 * its messages one under the other; a correction with link text searches for it when tapped.
 */
class SearchResponseMessageBinder(
    private val styleSheet: StyleSheet?,
    private val spellCorrectionListenerClickProvider: SpellCorrectionListenerClickProvider?
) : UniversalBinder<MessageView, SearchResponseMessage> {
    override fun getModelClass() = SearchResponseMessage::class

    override fun createView(context: Context) = MessageView(context)

    override fun bind(view: MessageView, model: SearchResponseMessage) {
        view.setMessageText(listOfNotNull(model.primaryMessage, model.secondaryMessage).joinToString("\n"))
        view.setTextStyle(styleSheet)
        val linkText = model.secondaryLinkText
        val spellCorrections = model.spellCorrections
        view.setOnClickListener(if (linkText == null || spellCorrections == null) null else {
            { spellCorrectionListenerClickProvider?.onClick(linkText, spellCorrections) }
        })
    }
}
