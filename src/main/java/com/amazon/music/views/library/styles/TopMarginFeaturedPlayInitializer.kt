package com.amazon.music.views.library.styles

import java.util.HashMap

/**
 * Internal map which defines top margins for featured play.
 */
internal object TopMarginFeaturedPlayInitializer : () -> HashMap<String, Int> {
    /**
     * A new empty map per call; unboxing a missing margin key would throw.
     */
    override fun invoke(): HashMap<String, Int> = hashMapOf()
}
