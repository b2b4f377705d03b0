/*
 * Holds, for the whole process, the fragment manager and container id that curate screens use for
 * fragment transactions. It also keeps listeners that are told whenever a new manager is set. The
 * manager is kept through a SoftReference, so fragmentManager() can return null after
 * clearFragmentManager or once the reference is cleared. The container id reads as 0 until
 * setFragmentId is called.
 */
package com.amazon.mp3.curate.provider

import androidx.fragment.app.FragmentManager
import com.amazon.music.curate.provider.FragmentsStackProvider
import java.lang.ref.SoftReference

object CurateFragmentsStackProvider: FragmentsStackProvider() {

    /**
     * A soft reference lets the manager be garbage-collected even while this singleton holds it.
     */
    private var fragmentManagerReference: SoftReference<FragmentManager>? = null

    /**
     * A HashSet ignores duplicate registrations, so each listener is notified once per update
     * however often it was added.
     */
    private val listeners = HashSet<FragmentsStackProvider.FragmentManagerListener>()

    fun setFragmentManager(fragmentManager: FragmentManager) {
        fragmentManagerReference = SoftReference(fragmentManager)
        // Listeners are told only about newly set managers; clearFragmentManager notifies no one.
        listeners.forEach { listener: FragmentsStackProvider.FragmentManagerListener ->
            listener.onFragmentManagerUpdated(
                fragmentManager
            )
        }
    }

    /**
     * Drops the manager, so fragmentManager() returns null until one is set again.
     */
    fun clearFragmentManager() {
        fragmentManagerReference = null
    }

    private var fragmentId: Int? = null

    fun setFragmentId(fragmentId: Int) {
        this.fragmentId = fragmentId
    }

    var fragmentHashCode: Int? = null

    override fun fragmentContainerId(): Int {
        return fragmentId ?: 0
    }

    override fun fragmentManager(): FragmentManager? {
        return fragmentManagerReference?.get()
    }

    override fun addFragmentManagerListener(fragmentManagerListener: FragmentsStackProvider.FragmentManagerListener?) {
        // Null listeners are ignored rather than stored.
        fragmentManagerListener ?: return
        listeners.add(fragmentManagerListener)
    }

    override fun removeFragmentListener(fragmentManagerListener: FragmentsStackProvider.FragmentManagerListener?) {
        listeners.remove(fragmentManagerListener)
    }
}
