/*
 * Maps a SearchResponseMessageBrushV2 onto a SearchResponseMessage view model by reading each
 * field and passing it to the constructor. fromClass reports which source type the converter
 * accepts.
 */
package com.amazon.music.find.converter

import com.amazon.music.find.converter.model.SearchResponseMessageBrushV2
import com.amazon.music.find.model.SearchResponseMessage
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.base.BaseViewModel
import kotlin.reflect.KClass

class BrushSearchResponseMessageConverter : SingleBaseModelConverter<com.amazon.music.find.converter.model.SearchResponseMessageBrushV2> {
    override fun convert(`data`: com.amazon.music.find.converter.model.SearchResponseMessageBrushV2): BaseViewModel {
        val viewId = data.viewId
        val spellCorrections = data.spellCorrections
        val secondaryLinkText = data.secondaryLinkText
        val primaryMessage = data.primaryMessage
        val secondaryMessage = data.secondaryMessage
        val primaryMessageFontStyle = data.primaryMessageFontStyle
        val secondaryMessageFontStyle = data.secondaryMessageFontStyle
        val spacerBetweenMessages = data.spacerBetweenMessages
        val noResultFound = data.noResultFound
        val shouldCenterMessage = data.shouldCenterMessage

        // Arguments are positional and their order differs from the reads above: secondaryLinkText
        // and noResultFound come before spellCorrections. Any change here must follow the
        // SearchResponseMessage constructor order, not the order of the reads.
        return SearchResponseMessage(viewId, secondaryLinkText,
            noResultFound, spellCorrections, primaryMessage, secondaryMessage, primaryMessageFontStyle, secondaryMessageFontStyle, spacerBetweenMessages, shouldCenterMessage)
    }

    /**
     * Always returns the SearchResponseMessageBrushV2 class, the same type convert takes.
     */
    val fromClass: KClass<out Any>
        get() = SearchResponseMessageBrushV2::class
}
