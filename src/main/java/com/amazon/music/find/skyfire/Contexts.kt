/*
 * Nests one object per operation, and each holds upper-case string keys such as MODE or TARGET as
 * compile-time constants.
 */
package com.amazon.music.find.skyfire

object Contexts {

    object OpenSearch {
        const val mode = "MODE"
    }

    object OpenFindSeeMore {
        const val title = "TITLE"
        const val contentId = "CONTENT_ID"
    }

    object OpenTarget {
        const val target = "TARGET"
    }

    object OpenAlexa {
        const val pageType = "PAGE_TYPE"
    }
}
