/*
 * Fragment base that fills refMarker and associateTag from its arguments in onCreate, using empty
 * strings when absent, so subclasses may read them only after onCreate.
 */
package com.amazon.music.alps

import android.os.Bundle

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    protected lateinit var refMarker: String
    protected lateinit var associateTag: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        refMarker = arguments?.getString("refMarker") ?: ""
        associateTag = arguments?.getString("associateTag") ?: ""
    }
}
