package com.amazon.music.curate.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * Lifecycle hooks that a [BaseFragment] forwards to; a subclass overrides the events it cares
 * about, the rest do nothing.
 */
abstract class FragmentCallbacks(protected val fragment: Fragment) {

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onDestroyView() {}

    open fun onDestroy() {}
}
