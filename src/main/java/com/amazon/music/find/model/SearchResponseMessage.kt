/*
 * Carries what a search result message view needs: two optional message texts with their font
 * styles, the spacer between them, centering, a no-result flag and any spell corrections.
 */
package com.amazon.music.find.model

import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey

/**
 * viewId is passed to BaseViewModel as well as kept here, and either message may be null.
 */
data class SearchResponseMessage(
    val viewId: String,
    val secondaryLinkText: String?,

    val noResultFound: Boolean,
    val spellCorrections: SpellCorrections?,

    val primaryMessage: String?,
    val secondaryMessage: String?,

    val primaryMessageFontStyle: FontStyleKey,
    val secondaryMessageFontStyle: FontStyleKey,
    
    val spacerBetweenMessages: SpacerKey,

    val shouldCenterMessage: Boolean,
) : BaseViewModel(viewId)
