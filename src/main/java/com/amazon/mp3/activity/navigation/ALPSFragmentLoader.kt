/*
 * Reads a fragment class name, an optional tag and an optional argument bundle from intent extras,
 * builds that fragment by reflection and shows it in the music screen container only if it is one
 * of two accepted types. navigateFromIntent returns true whenever the class-name extra is present
 * and startALPSFragment returns, whether or not the fragment was actually shown. Menu navigation
 * is never handled here.
 */
package com.amazon.mp3.activity.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.alps.liveevent.LiveEventDetailFragment
import com.amazon.music.connect.contacts.ContactImportWebViewFragment

/**
 * Loads ALPS fragments requested through an intent.
 */
class ALPSFragmentLoader(
    fragmentActivity: FragmentActivity,
    fragmentController: FragmentController
) : FragmentLoader(fragmentActivity, fragmentController) {

    companion object {
        private const val KEY_EXTRA_FRAGMENT = "com.amazon.music.alps.ui.Fragment"
        private const val KEY_EXTRA_TAG = "com.amazon.music.alps.ui.Tag"
        private const val KEY_EXTRA_EXTRAS = "com.amazon.music.alps.ui.Extras"
    }

    override fun navigateFromIntent(intent: Intent): Boolean {
        val fragmentClass = intent.getStringExtra(KEY_EXTRA_FRAGMENT)
        return if (fragmentClass != null) {
            // When no tag extra is sent, the class name doubles as the fragment tag and back stack
            // name.
            val tag = intent.getStringExtra(KEY_EXTRA_TAG) ?: fragmentClass
            val extras = intent.getBundleExtra(KEY_EXTRA_EXTRAS)
            startALPSFragment(fragmentClass, tag, extras)
            true
        } else {
            false
        }
    }

    override fun navigateFromMenu(menuId: Int): Boolean = false

    private fun startALPSFragment(fragmentClass: String, tag: String, extras: Bundle?) {
        // Reflection needs a public no-argument constructor, and the cast throws
        // ClassCastException if the class is not a Fragment; arguments are attached before any
        // transaction so the fragment sees them on creation.
        val fragment = Class.forName(fragmentClass).newInstance() as Fragment
        fragment.arguments = extras

        when (fragment) {
            is LiveEventDetailFragment -> handleLiveEventDetailFragment(fragment, tag)
            is ContactImportWebViewFragment -> handleLiveEventDetailFragment(fragment, tag)
            else -> {
                // Other ALPS fragments are not shown
            }
        }
    }

    /**
     * Replaces whatever occupies the container and adds a back stack entry only if something was
     * there, so back never returns to an empty container.
     */
    private fun handleLiveEventDetailFragment(fragment: Fragment, tag: String) {
        val fm = mFragmentActivity.supportFragmentManager
        val current = fm.findFragmentById(R.id.music_screen_container)
        val transaction = fm.beginTransaction().apply {
            replace(R.id.music_screen_container, fragment, tag)
            if (current != null) {
                addToBackStack(tag)
            }
        }
        // Plain commit throws IllegalStateException if it runs after the activity has saved its
        // state.
        transaction.commit()
    }
}
