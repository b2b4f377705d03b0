/*
 * Keeps the host activity's action bar in step with the fragment in the music screen container
 * each time any fragment resumes or pauses. Both callbacks look up the fragment in that container,
 * not the one passed in. The bar is hidden for the preview brush fragment or for any type in the
 * hide list, and shown otherwise. On pause the hide-list case leaves the bar untouched. The bar is
 * only changed when the activity is a MusicHomeActivity.
 */
package com.amazon.mp3.reactnative

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.PreviewsDetailBrushFragment
import com.amazon.podcast.views.TemplateFragment

class ActionBarFragmentLifeCycleCallbacks(
    private val activity: FragmentActivity
) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Matched with isInstance, so subclasses of these types also hide the bar.
     */
    private val fragmentsToHideActionBar = listOf(
        GenericReactFragment::class,
        TemplateFragment::class
    )

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentResumed(fragmentManager, fragment)
        // The container's current fragment decides, since the resumed fragment may be a nested
        // child or another fragment.
        val topFragment = activity.supportFragmentManager.findFragmentById(R.id.music_screen_container)
        if (topFragment is PreviewsDetailBrushFragment) {
            (activity as? MusicHomeActivity)?.supportActionBar?.hide()
        } else {
            val shouldHideActionBar = fragmentsToHideActionBar.any {
                it.isInstance(topFragment)
            }
            val actionBar = (activity as? MusicHomeActivity)?.supportActionBar
            if (shouldHideActionBar) {
                // The isShowing check skips redundant hide and show calls, and a null bar leaves
                // both branches idle.
                if (actionBar?.isShowing == true) {
                    actionBar.hide()
                }
            } else {
                if (actionBar?.isShowing == false) {
                    actionBar.show()
                }
            }
        }
    }

    override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
        super.onFragmentPaused(fragmentManager, fragment)
        val topFragment = activity.supportFragmentManager.findFragmentById(R.id.music_screen_container)
        if (topFragment is PreviewsDetailBrushFragment) {
            (activity as? MusicHomeActivity)?.supportActionBar?.hide()
        } else {
            val shouldHideActionBar = fragmentsToHideActionBar.any {
                it.isInstance(topFragment)
            }
            // On pause only showing is done, so a hidden bar stays hidden until the next resume.
            if (!shouldHideActionBar) {
                val actionBar = (activity as? MusicHomeActivity)?.supportActionBar
                if (actionBar?.isShowing == false) {
                    actionBar.show()
                }
            }
        }
    }
}
