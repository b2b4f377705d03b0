/*
 * Passes one click to every non-null listener in list order, and does nothing when the list is
 * null.
 */
package com.amazon.music.views.library.recyclerview

import android.view.View

class CompositeClickListener(private val listOfClickListeners: List<View.OnClickListener?>?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        listOfClickListeners?.forEach { listener ->
            listener?.onClick(view)
        }
    }
}
