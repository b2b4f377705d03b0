/*
 * Wraps an activity's support FragmentManager to swap fragments by tag and to pop the back stack.
 * One FragmentTransaction is begun when the helper is built, and navigateToByTag adds a replace to
 * it and commits it. A transaction can be committed only once, so use a new helper for each
 * forward navigation. navigateBackTo works on the manager directly and never touches that
 * transaction.
 */
package com.amazon.music.identity.profiles.view.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.amazon.music.identity.profiles.ProfileIdentityMainActivity
import com.amazon.music.identity.profiles.activity.delegate.IdentityProfileAware
import com.amazon.music.identity.profiles.view.fragment.EditProfileFragment
import com.amazon.music.identity.profiles.view.fragment.ProfileManagerFragment
import com.amazon.music.identity.profiles.view.fragment.ProfilePickerFragment
import com.amazon.music.identity.profiles.view.fragment.ProfilePickerOverflowFragment
import com.amazon.music.identity.profiles.view.fragment.ProfileRecommendationFragment

class NavigationHelper(private val activity: FragmentActivity) {
    private val fragmentManager: FragmentManager = activity.supportFragmentManager
    /**
     * The transaction is begun even for helpers used only to go back, and in that case it is never
     * committed.
     */
    private val ft: FragmentTransaction = fragmentManager.beginTransaction();

    init {
        ft.setReorderingAllowed(true)
    }

    /**
     * The tag picks the fragment and also names the back-stack entry, so navigateBackTo(tag) can
     * return here later; commit runs the change later, not at once.
     */
    fun navigateToByTag(viewId: Int, tag: String, addToBackStack: Boolean = true) {
        val frag = getFragmentBy(tag)
        ft.replace(viewId, frag, tag);
        if (addToBackStack)
            ft.addToBackStack(tag);
        ft.commit()
    }

    fun navigateBackTo(tag: String? = null) {
        if (tag == null) {
            fragmentManager.popBackStack()
        } else {
            // Flag 0 pops the entries above the one named tag and keeps that entry on screen; an
            // unknown tag pops nothing.
            fragmentManager.popBackStack(tag, 0);
        }
    }

    /**
     * Each call makes a new instance. Any tag not matched, null included, falls back to a new
     * ProfilePickerFragment.
     */
    private fun getFragmentBy(tag: String?) : Fragment {
        if (tag == ProfilePickerFragment.TAG) {
            return ProfilePickerFragment()
        } else if (tag == ProfileRecommendationFragment.TAG) {
            return ProfileRecommendationFragment()
        } else if (tag == ProfileManagerFragment.TAG) {
            return ProfileManagerFragment()
        } else if (tag == ProfilePickerOverflowFragment.TAG) {
            return ProfilePickerOverflowFragment()
        } else if (tag == EditProfileFragment.TAG) {
            return EditProfileFragment()
        } else if(tag == IdentityProfileAware.TAG) {
            // This fragment comes from the host's profileAware. A host of another type or a null
            // result leads to the exception below.
            var profileFragment : Fragment? = null
            val act = activity as? ProfileIdentityMainActivity

            if(act != null) {
                profileFragment = act.profileAware?.createSettingsEmbeddedProfilePickerFragment()
            }

            if(profileFragment != null) {
                return profileFragment
            } else {
                throw IllegalStateException("Resolved tag but cannot understand navigation");
            }
        }
        return ProfilePickerFragment()
    }

    companion object {
    }
}
