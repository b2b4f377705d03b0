/*
 * Keeps a process-wide record of the main fragment manager and container id, plus a child manager
 * and id, for code that places fragments through the provider interface. The host must call the
 * setters first, because the main getters assert non-null and throw if read before
 * setFragmentManager and setFragmentId. Each listener set is told about the new manager when its
 * setter runs.
 */
package com.amazon.podcast

import androidx.fragment.app.FragmentManager
import com.amazon.podcast.bootstrap.FragmentInfoProvider
import com.amazon.podcast.bootstrap.FragmentManagerListener
import java.lang.ref.SoftReference

object FragmentInfo: FragmentInfoProvider() {
    private val listeners = hashSetOf<FragmentManagerListener>()
    private var fragmentId: Int? = null
    private var fragmentManager: FragmentManager? = null

    private val childFragmentListeners = hashSetOf<FragmentManagerListener>()
    private var childFragmentId: Int? = null
    /**
     * Held softly, so the child manager can be reclaimed under memory pressure, and
     * childFragmentManager then returns null.
     */
    private var childFragmentManagerReference: SoftReference<FragmentManager?>? = null

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
        listeners.forEach { it.onFragmentManagerUpdated(fragmentManager) }
    }

    fun setFragmentId(id: Int) {
        this.fragmentId = id
    }

    fun setChildFragmentManager(fragmentManager: FragmentManager?) {
        childFragmentManagerReference = SoftReference(fragmentManager)
        childFragmentListeners.forEach { it.onFragmentManagerUpdated(fragmentManager) }
    }

    fun setChildFragmentId(id: Int?) {
        this.childFragmentId = id
    }

    /**
     * Throws if setFragmentId has not run yet, and the same holds for fragmentManager below.
     */
    override fun fragmentContainerId() = fragmentId!!

    override fun fragmentManager() = fragmentManager!!

    override fun addFragmentManagerListener(fragmentManagerListener: FragmentManagerListener?) {
        if (fragmentManagerListener == null) {
            return
        }
        listeners.add(fragmentManagerListener)
    }

    override fun removeFragmentListener(fragmentManagerListener: FragmentManagerListener?) {
        listeners.remove(fragmentManagerListener)
    }

    /**
     * Unlike the main getters, the child getters return null rather than throw when nothing is
     * set.
     */
    override fun childFragmentContainerId() = childFragmentId

    override fun childFragmentManager() = childFragmentManagerReference?.get()
}
