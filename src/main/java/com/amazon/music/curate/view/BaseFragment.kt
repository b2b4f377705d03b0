/*
 * Base fragment that passes its lifecycle events on to a set of FragmentCallbacks. On the way up
 * (create, create view, resume) it calls super first and then each callback in array order. On the
 * way down (pause, destroy view, destroy) it calls each callback first and then super, so
 * callbacks still see a live fragment.
 */
package com.amazon.music.curate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Null until addFragmentCallbacks is called; when null, every lifecycle hook below just calls
     * super.
     */
    var callbacks: Array<out FragmentCallbacks>? = null

    /**
     * adds fragment callbacks
     * to be called in fragment onCreate() before super
     * @param callbacks
     */
    protected fun addFragmentCallbacks(vararg callbacks: FragmentCallbacks) {
        // Replaces any earlier array instead of appending to it, so only the callbacks from the
        // latest call are notified.
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (callbacks != null) {
            for (callback in callbacks!!) {
                callback.onCreate(savedInstanceState)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The callbacks cannot alter the result: their return values are discarded and the view
        // from super is returned, which for a plain Fragment is null unless a layout id was given.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (callbacks != null) {
            for (callback in callbacks!!) {
                callback.onCreateView(inflater, container, savedInstanceState)
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        if (callbacks != null) {
            for (callback in callbacks!!) {
                callback.onResume()
            }
        }
    }

    override fun onPause() {
        if (callbacks != null) {
            for (callback in callbacks!!) {
                callback.onPause()
            }
        }
        super.onPause()
    }

    override fun onDestroyView() {
        if (callbacks != null) {
            for (callback in callbacks!!) {
                callback.onDestroyView()
            }
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (callbacks != null) {
            for (callback in callbacks!!) {
                callback.onDestroy()
            }
        }
        super.onDestroy()
    }
}
