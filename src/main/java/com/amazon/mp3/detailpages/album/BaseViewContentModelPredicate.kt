/*
 * Tests whether any value, null included, is a BaseViewContentModel; null yields false.
 */
package com.amazon.mp3.detailpages.album

import com.amazon.music.views.library.models.base.BaseViewContentModel

object BaseViewContentModelPredicate : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is BaseViewContentModel
    }
}
