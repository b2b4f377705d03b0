/*
 * Holds one process-wide action bar and tells registered listeners when a new one is set, so code
 * that only sees the provider type can read it or follow its changes.
 */
package com.amazon.podcast

import androidx.appcompat.app.ActionBar
import com.amazon.podcast.bootstrap.ActionBarListener
import com.amazon.podcast.bootstrap.ActionBarProvider

object ActionBarInfo: ActionBarProvider() {
    /**
     * A hash set, so adding the same listener twice registers it only once.
     */
    private val listeners = hashSetOf<ActionBarListener>()
    private var actionBar: ActionBar? = null

    fun setActionBar(value: ActionBar?) {
        actionBar = value
        // Setting null clears the stored bar but notifies no one, so listeners only ever receive a
        // usable action bar.
        value?.let {
            listeners.forEach { listener -> listener.onActionBarUpdated(it) }
        }
    }

    override fun actionBar() = actionBar

    override fun addActionBarListener(actionBarListener: ActionBarListener?) {
        if (actionBarListener == null) {
            return
        }
        listeners.add(actionBarListener)
    }

    override fun removeActionBarListener(actionBarListener: ActionBarListener?) {
        listeners.remove(actionBarListener)
    }
}
