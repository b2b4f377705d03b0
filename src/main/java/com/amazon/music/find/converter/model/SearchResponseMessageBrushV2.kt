/*
 * Carries a search response message as an Entity: optional primary and secondary texts with their
 * own font style keys, a spacer key between them, optional spell corrections and link text, a
 * centering flag and a no-result flag.
 */
package com.amazon.music.find.converter.model

import com.amazon.music.search.SpellCorrections
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.musicensembleservice.brush.Entity

data class SearchResponseMessageBrushV2(
    val viewId: String,
    val secondaryLinkText: String?,
    val noResultFound: Boolean,
    val spellCorrections: SpellCorrections?,
    val primaryMessage: String?,
    val secondaryMessage: String?,
    val primaryMessageFontStyle: FontStyleKey,
    val secondaryMessageFontStyle: FontStyleKey,
    val spacerBetweenMessages: SpacerKey,
    val shouldCenterMessage: Boolean
): Entity()
