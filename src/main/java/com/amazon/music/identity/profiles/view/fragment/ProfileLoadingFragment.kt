/*
 * Inflates the given layout in a loading state, with data_dependent_views invisible and
 * loading_widget visible, until hideLoadingView swaps them. The layout must contain both ids.
 * hideLoadingView may only run after onCreateView has set the two lateinit fields.
 */
package com.amazon.music.identity.profiles.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.amazon.music.identity.profiles.R
import com.amazon.music.views.library.views.BauhausLoadingView

abstract class ProfileLoadingFragment(var contentLayoutId: Int) : Fragment(contentLayoutId) {
    protected lateinit var mDataDependentViews: RelativeLayout
    protected lateinit var mLoadingView: BauhausLoadingView
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false, so the fragment framework adds the returned view to the
        // container.
        val view: View = inflater.inflate(contentLayoutId, container, false)
        view.apply {
            //Hide contents and show loading screen
            mDataDependentViews = findViewById(R.id.data_dependent_views)
            mDataDependentViews.visibility = View.INVISIBLE
            mLoadingView = findViewById(R.id.loading_widget)
            mLoadingView.visibility = View.VISIBLE
        }
        return view
    }

    /**
     * Subclasses call this once their data is bound.
     */
    fun hideLoadingView() {
        mDataDependentViews.visibility = View.VISIBLE
        mLoadingView.visibility = View.INVISIBLE
    }

    companion object {
        private val TAG = ProfileLoadingFragment::class.java.simpleName
    }
}
