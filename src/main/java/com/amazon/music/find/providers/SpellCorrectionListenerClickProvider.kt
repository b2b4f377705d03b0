package com.amazon.music.find.providers

import com.amazon.music.search.SpellCorrections

/**
 * Told when the customer taps a spelling suggestion of a search (the "did you mean" link).
 */
interface SpellCorrectionListenerClickProvider {
    /**
     * @param linkText the suggested query the customer tapped
     * @param spellCorrections the spelling corrections of the search
     */
    fun onClick(linkText: String, spellCorrections: SpellCorrections)

    companion object {
        /** The provider of a page that shows no spelling suggestions. */
        operator fun invoke(): SpellCorrectionListenerClickProvider = object : SpellCorrectionListenerClickProvider {
            override fun onClick(linkText: String, spellCorrections: SpellCorrections) {
                // Such a page offers no suggestion to tap.
            }
        }
    }
}
