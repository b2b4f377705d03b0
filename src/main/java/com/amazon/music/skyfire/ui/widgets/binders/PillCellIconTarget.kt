/*
 * Picasso target that places a loaded bitmap on a pill cell as its icon. It posts the change
 * through the queue of one view and applies it to the other. Failure and prepare callbacks do
 * nothing.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.amazon.music.views.library.views.PillCellView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Target to load an Icon into a PillCellView
 *
 */
class PillCellIconTarget(private val view: PillCellView, private val thisWith: PillCellView) : Target {

    /**
     * Implementation of set icon onto a view
     *
     */
    override fun onBitmapLoaded(bmp: Bitmap?, lf: Picasso.LoadedFrom?) {
        // A null bitmap is ignored, so the cell keeps whatever icon it had.
        bmp?.also { b ->
            this.view.post {
                try {
                    this.thisWith.context?.also {
                        thisWith.setIcon(BitmapDrawable(it.resources, b))
                    }
                } catch (e: Exception) {
                    // Any exception while setting the icon is logged through the item binder's
                    // logger and swallowed, so it does not escape the posted runnable.
                    PillNavigatorItemBinder.logger.error("Unable to set pill cell view icon")
                }
            }
        }
    }

    override fun onBitmapFailed(e: Exception, d: Drawable?) {}

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
