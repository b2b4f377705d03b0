package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.CastingListItemHorizontalTileModel
import com.amazon.music.views.library.views.CastingListItemHorizontalTileView

/**
 * Handles the taps on a casting device tile, and tells whether the app is casting to its device.
 */
interface CastingTileListenerProvider {
    fun isCasting(model: CastingListItemHorizontalTileModel): Boolean

    /** The tile was tapped: start casting to its device. */
    fun clickListener(view: CastingListItemHorizontalTileView, model: CastingListItemHorizontalTileModel)

    /** The tile's disconnect button was tapped: stop casting to its device. */
    fun disconnectListener(view: CastingListItemHorizontalTileView, model: CastingListItemHorizontalTileModel)
}
