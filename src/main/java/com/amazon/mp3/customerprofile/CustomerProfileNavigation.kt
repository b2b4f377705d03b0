/*
 * Moves MusicHomeActivity between profile screens. Each public method builds a fragment and its
 * argument Bundle, then calls changeScreenFragment with three true flags. The follower, following
 * and playlist screens check social_profiles_phase3_enabled. When it is on they open
 * CustomerProfileListsFragment with a LIST_TYPE, and when it is off they open a BrushFragment
 * built from an endpoint path ending in the profile id. Argument keys are string literals, so the
 * receiving fragments must read them with exactly the same spelling.
 */
package com.amazon.mp3.customerprofile

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.catalog.fragment.BrushFragment
import com.amazon.mp3.customerprofile.fragment.CustomerProfileEditHandleFragment
import com.amazon.mp3.customerprofile.fragment.CustomerProfileEditNameFragment
import com.amazon.mp3.customerprofile.fragment.CustomerProfileEditPrivacyFragment
import com.amazon.mp3.customerprofile.fragment.CustomerProfileFragment
import com.amazon.mp3.customerprofile.fragment.CustomerProfileListsFragment
import com.amazon.mp3.customerprofile.viewModels.EditProfileViewModel
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.music.views.library.models.CustomerProfileModel

class CustomerProfileNavigation(
        private val mMusicHomeActivity: MusicHomeActivity
) {
    companion object {
        /**
         * Stored under "CustomerProfileListsType" to tell CustomerProfileListsFragment which of
         * the three lists to show.
         */
        enum class LIST_TYPE { PLAYLISTS, FOLLOWERS, FOLLOWING }
    }

    /**
     * Example: loadFollowers("abc") with the flag off passes endpoint "profile/follower/abc" and
     * puts "abc" under "brush_profileid_extra". Only this path calls requestHomeButtonAsBack
     * before swapping screens.
     */
    private fun loadBrushFragment(endpoint: String, profileId: String) {
        mMusicHomeActivity.requestHomeButtonAsBack()
        val args: Bundle? = Bundle()
        args?.putString("brush_profileid_extra", profileId)
        val fragment: BrushFragment = BrushFragmentNavigation.Builder(endpoint)
                .withBundle(args)
                .createFragment()
        mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
    }

    private fun loadProfileFragment(profileId: String?) {
        val args: Bundle? = Bundle()
        val fragment: Fragment = CustomerProfileFragment()
        args?.putString("brush_profileid_extra", profileId)
        fragment.setArguments(args)
        mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
    }

    fun loadProfile() {
        loadProfile("")
    }

    fun loadProfile(profileId: String) {
        loadProfileFragment(profileId)
    }

    /**
     * The view model reaches the fragment through its constructor, not the Bundle, so the Bundle
     * stays empty.
     */
    fun loadEditProfile(model: EditProfileViewModel) {
        val fragment: Fragment = EditCustomerProfileFragment(model)
        val args: Bundle? = Bundle()
        fragment.setArguments(args)
        mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
    }

    /**
     * The three edit screens all receive the model serialized under the key
     * "CustomerProfileModel".
     */
    fun loadEditProfileName(model: CustomerProfileModel) {
        val args: Bundle? = Bundle()
        args?.putSerializable("CustomerProfileModel", model)
        val fragment: Fragment = CustomerProfileEditNameFragment()
        fragment.setArguments(args)
        mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
    }

    fun loadEditProfileHandle(model: CustomerProfileModel) {
        val args: Bundle? = Bundle()
        args?.putSerializable("CustomerProfileModel", model)
        val fragment: Fragment = CustomerProfileEditHandleFragment()
        fragment.setArguments(args)
        mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
    }

    fun loadEditProfilePrivacy(model: CustomerProfileModel) {
        val args: Bundle? = Bundle()
        args?.putSerializable("CustomerProfileModel", model)
        val fragment: Fragment = CustomerProfileEditPrivacyFragment()
        fragment.setArguments(args)
        mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
    }

    /**
     * With the flag on, the id is stored with putSerializable under the same key that the other
     * paths fill with putString.
     */
    fun loadFollowers(profileId: String) {
        if (Feature.social_profiles_phase3_enabled.isEnabled()) {
            val fragment: Fragment = CustomerProfileListsFragment()
            val args: Bundle? = Bundle()
            args?.putSerializable("brush_profileid_extra", profileId)
            args?.putSerializable("CustomerProfileListsType", Companion.LIST_TYPE.FOLLOWERS)
            fragment.setArguments(args)
            mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
        } else {
            loadBrushFragment("profile/follower/" + profileId, profileId)
        }
    }

    fun loadFollowing(profileId: String) {
        if (Feature.social_profiles_phase3_enabled.isEnabled()) {
            val fragment: Fragment = CustomerProfileListsFragment()
            val args: Bundle? = Bundle()
            args?.putSerializable("brush_profileid_extra", profileId)
            args?.putSerializable("CustomerProfileListsType", Companion.LIST_TYPE.FOLLOWING)
            fragment.setArguments(args)
            mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
        } else {
            loadBrushFragment("profile/following/" + profileId, profileId)
        }
    }

    /**
     * isSelfView is passed only on the flagged path, and the BrushFragment path drops it.
     */
    fun loadPlaylists(profileId: String, isSelfView: Boolean) {
        if (Feature.social_profiles_phase3_enabled.isEnabled()) {
            val fragment: Fragment = CustomerProfileListsFragment()
            val args: Bundle? = Bundle()
            args?.putSerializable("brush_profileid_extra", profileId)
            args?.putSerializable("CustomerProfileListsType", Companion.LIST_TYPE.PLAYLISTS)
            args?.putSerializable("CustomerProfileSelfView", isSelfView)
            fragment.setArguments(args)
            mMusicHomeActivity.changeScreenFragment(fragment, true, true, true)
        } else {
            loadBrushFragment("profile/public-playlists/" + profileId, profileId)
        }
    }
}
