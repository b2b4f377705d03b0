/*
 * Opens screens named in an intent: it reads a fragment class name, an optional tag and an
 * optional argument bundle, then asks shouldNavigate whether the screen is already showing. If it
 * is, nothing happens and navigateFromIntent returns false. Otherwise the class, which must be a
 * TemplateFragment, is built by reflection and swapped into the music screen container. Menu
 * navigation is never handled here.
 */
package com.amazon.mp3.activity.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.skyfire.ui.fragment.TemplateFragment

class ExploreFragmentLoader(
    fragmentActivity: FragmentActivity,
    fragmentController: FragmentController
) : FragmentLoader(fragmentActivity, fragmentController) {

    companion object {
        private const val KEY_EXTRA_FRAGMENT = "com.amazon.music.skyfire.ui.Fragment"
        private const val KEY_EXTRA_TAG = "com.amazon.music.skyfire.ui.Tag"
        private const val KEY_EXTRA_EXTRAS = "com.amazon.music.skyfire.ui.Extras"
    }

    override fun navigateFromIntent(intent: Intent): Boolean {
        val fragmentClass = intent.getStringExtra(KEY_EXTRA_FRAGMENT)
        return if (fragmentClass != null) {
            // With no tag extra, the class name becomes the tag, which is also what shouldNavigate
            // compares with the displayed screen id.
            val tag = intent.getStringExtra(KEY_EXTRA_TAG) ?: fragmentClass
            val extras = intent.getBundleExtra(KEY_EXTRA_EXTRAS)
            if (shouldNavigate(tag, extras)) {
                startExploreFragment(fragmentClass, tag, extras)
                true
            } else {
                false
            }
        } else {
            false
        }
    }

    override fun navigateFromMenu(menuId: Int): Boolean = false

    private fun startExploreFragment(fragmentClass: String, tag: String, extras: Bundle?) {
        // Throws ClassCastException unless the class is a TemplateFragment; it needs a public
        // no-argument constructor.
        val fragment: Fragment = Class.forName(fragmentClass).newInstance() as TemplateFragment<*>
        fragment.arguments = extras
        val fm = mFragmentActivity.supportFragmentManager

        val current = fm.findFragmentById(R.id.music_screen_container)
        val transaction = fm.beginTransaction().apply {
            replace(R.id.music_screen_container, fragment, tag)
            if (current != null) {
                addToBackStack(tag)
            }
        }
        // Unlike a plain commit, this does not throw after state is saved, but the change may be
        // lost if the activity is restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * The duplicate check runs only when the NavigationBehavior extra is 1; null extras or a
     * missing key (getInt gives 0) always navigate. Example: tag "A" with the first fragment's
     * ScreenId "A" returns false; with no fragments bottomScreen is null and the result is true.
     */
    private fun shouldNavigate(tag: String, extras: Bundle?): Boolean {
        // Check to see if the same Screen is already displayed or not
        if (extras?.getInt(
                "com.amazon.music.skyfire.ui.NavigationBehavior"
            ) == 1) {
            val fragmentManager = mFragmentActivity.supportFragmentManager
            val bottomFragment = fragmentManager.fragments.firstOrNull()
            val bottomScreen =
                bottomFragment?.arguments
                    ?.getString("com.amazon.music.skyfire.ui.ScreenId")
            return tag != bottomScreen
        }
        return true
    }
}
