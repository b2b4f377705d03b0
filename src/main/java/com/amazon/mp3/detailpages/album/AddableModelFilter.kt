/*
 * Keeps a content model unless it is a LibraryAddableModel with enableAdd false; models of any
 * other type always pass.
 */
package com.amazon.mp3.detailpages.album

import com.amazon.music.views.library.models.base.BaseViewContentModel
import com.amazon.music.views.library.models.base.LibraryAddableModel

internal object AddableModelFilter : (BaseViewContentModel) -> Boolean {
    override fun invoke(it: BaseViewContentModel): Boolean {
        return (it as? LibraryAddableModel)?.enableAdd != false
    }
}
