package com.amazon.music.find.api.util

import com.amazon.music.search.SpellCorrections

class SpellCorrectionsUtil {

    companion object {


        /**
         * Case is ignored, so a correction differing only in case is passed over.
         */
        fun getExecutedTerm(query: String, spellCorrections: SpellCorrections?): String {
            // Returns the first auto-correction that differs from the query, otherwise the query itself.
            return (spellCorrections?.autoCorrectionText?.find { it -> !it.equals(query, ignoreCase = true) } ?: query)
        }

    }
}
