/*
 * Holds the data for one featured toggle: label and primary text, optional primary and secondary
 * images, extra string info, and an active flag that callers set and read through the StateModel
 * methods.
 */
package com.amazon.music.views.library.models

import androidx.annotation.DrawableRes
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.StateModel

class FeaturedToggleViewModel(
        viewId: String? = null,
        val labelText: String,
        val primaryText: String,
        val toggleType: ToggleType,
        val primaryImage: ImageModel? = null,
        val secondaryImage: ImageModel? = null,
        val supplementaryContentInfo: HashMap<String, String> = hashMapOf(),
        private var isActive: Boolean = false
) : BaseViewModel(viewId), StateModel {

    /**
     * Only stores the flag; unlike visibility in ExposedRefinementListModel, no notifyChanged call
     * follows.
     */
    override fun setActive(active: Boolean) {
        isActive = active
    }

    override fun isActive(): Boolean = isActive

    class ImageModel(
            val url: String,
            val contentType: Int,
    ) {

        // 0 is album content, 4 is artist content
        @DrawableRes
        fun getPlaceholderResId(): Int {
            // Any other content type, for example 2, falls back to the generic placeholder.
            return when (contentType) {
                0 -> R.drawable.album_placeholder
                4 -> R.drawable.artist_placeholder
                else -> R.drawable.placeholder
            }
        }
    }

    /**
     * Each toggle kind carries a fixed string identifier.
     */
    enum class ToggleType(val identifier: String) {
        ARTIST_COMMENTARY("commentaryToggle"),
        AAUP_SELECTION("aaupSelectionToggle")
    }

}
