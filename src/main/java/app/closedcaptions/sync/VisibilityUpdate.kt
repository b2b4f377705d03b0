package app.closedcaptions.sync

import android.view.View

/** Shows or hides a caption view (posted to its thread). */
class VisibilityUpdate(private val view: View, private val visible: Boolean) : Runnable {
    override fun run() {
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
}
