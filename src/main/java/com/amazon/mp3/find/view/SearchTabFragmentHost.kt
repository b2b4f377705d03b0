/*
 * Decides which screen the search tab of the home activity shows, switching between a Find landing
 * page and a Search page. Capability flags and feature gates choose the concrete screen. For Find,
 * that is a React Native route, a Skyfire landing page or a brush page; for Search, it is a
 * car-mode, Skyfire host or brush fragment. Each navigation records the shown tab in
 * lastActiveTab, which selectTab reads when intent extras and the bottom bar's selected tab give
 * no clearer choice. The intent builders add the fragment name and page URI extras that selectTab
 * reads back.
 */
package com.amazon.mp3.find.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.navigation.FragmentController
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.bottomnavbar.BottomBarTab
import com.amazon.mp3.bottomnavbar.BottomNavigationBarContainer
import com.amazon.mp3.catalog.fragment.FindBrushFragment
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.find.skyfire.FindSkyfireFactory
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.performance.TraceWrapper
import com.amazon.mp3.reactnative.ReactExperienceNavigationRouteHelper
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.fragment.FindSkyfireFragment
import com.amazon.music.find.utils.PageUriUtils
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.InterfaceProvider

import org.slf4j.LoggerFactory

object SearchTabFragmentHost {
    private val logger = LoggerFactory.getLogger(SearchTabFragmentHost::class.java.name)
    /**
     * Process-wide memory of the last tab shown through this object; it is null until the first
     * navigation, and goToLastActiveTab treats null the same as Find.
     */
    private var lastActiveTab: SearchTab? = null

    private fun showSkyfireLandingPage(): Boolean =
        AmazonApplication.getCapabilities().isSkyfireFindLandingPageGroupingsAndCategoriesEnabled()

    /**
     * True only when the device is not Fire OS or the dragonfly flag is on, and the React Native
     * landing gate is enabled for the feature gate provider found in the provider registry.
     */
    val useFindReactNativeFragment: Boolean
        get() {
            if (!PlatformUtil.isFireOS() || Feature.dragonfly_fireos_enabled.isEnabled) {
                val gating = FindFeatureGating.FIND_LANDING_REACT_NATIVE
                // Look up the registered feature gate provider by its original class name
                val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
                // The !! throws a NullPointerException if no original class name is returned; the
                // as? cast leaves the provider null when the entry is missing or of another type.
                val originalClassName = getOriginalClassName(FeatureGateProvider::class)!!
                val featureGateProvider = providerInstances.get(originalClassName) as? FeatureGateProvider
                if (gating.isEnabled(featureGateProvider)) {
                    return true
                }
            }
            return false
        }

    private fun isSkyfireSearchEnabled(): Boolean =
        AmazonApplication.getCapabilities().isSkyfireSearchFragmentEnabled()

    val useFindSkyfireFragment: Boolean
        get() = AmazonApplication.getCapabilities().isSkyfireFindLandingFragmentEnabled()

    /**
     * Picks the screen in priority order. A search page URI extra opens Search in the mode derived
     * from it, and a find page URI extra opens Find. A Find fragment name in the fragment extra
     * opens Find when React Native Find is on. If the bottom bar's SEARCH tab is already selected,
     * the current screen toggles between Find and Search; otherwise the last active tab is
     * reopened. Every branch replaces the screen without adding to the back stack.
     */
    @JvmStatic
    fun selectTab(fragmentController: FragmentController, currentFragment: Fragment?, extras: Bundle?) {
        val isInCarMode = CarModeUtility.isInCarMode()
        val pageUri = if (isInCarMode) extras?.getString("SEARCH_PAGE_URI_EXTRA") else extras?.getString("SEARCH_PAGE_URI_EXTRA")
        // Check for SearchFragment
        if (pageUri != null) {
            val searchExperienceMode = PageUriUtils.getExperienceMode(pageUri)
            goToSearch(fragmentController, searchExperienceMode, isInCarMode, extras, false, true)
        } else {
            // Read with get rather than getString, so any non-null value under this key counts.
            val findPageUri = extras?.get("FIND_PAGE_URI_EXTRA")
            // Check for a Find page uri
            if (findPageUri != null) {
                goToFind(fragmentController, extras, false, true)
            } else {
                // Check for FindBrush
                val useReactNative = useFindReactNativeFragment
                // Null extras yield a null class name, which never matches, so this branch is
                // skipped.
                if (useReactNative && isFindFragmentClassName(extras?.getString("com.amazon.mp3.fragment.extra"))) {
                    goToFind(fragmentController, extras, false, true)
                } else if (getPreviouslySelectedTab() == BottomBarTab.SEARCH) {
                    // Check for SearchTab Selection
                    if (isFindFragment(currentFragment)) {
                        // Selecting the tab while Find is showing moves to Search in
                        // search-history mode, and the next branch does the reverse, e.g. Search
                        // showing leads to Find.
                        goToSearch(fragmentController, SearchExperienceMode.SEARCH_HISTORY, isInCarMode, extras, false, true)
                    } else if (isSearchFragment(currentFragment)) {
                        goToFind(fragmentController, extras, false, true)
                    } else {
                        // Any other current screen, including null, reopens whichever tab was last
                        // shown.
                        goToLastActiveTab(fragmentController, isInCarMode, extras, false, true)
                    }
                } else {
                    // Check for lastActiveTab
                    goToLastActiveTab(fragmentController, isInCarMode, extras, false, true)
                }
            }
        }
    }

    /**
     * Shows Find on the given activity; the React Native route is taken only when the activity is
     * non-null, otherwise the fragment path runs.
     */
    @JvmStatic
    fun selectFindTab(musicHomeActivity: MusicHomeActivity?, extras: Bundle?, addToBackStack: Boolean, forceReplace: Boolean) {
        TraceWrapper.beginSection("SPL", "selectFindTab")
        if (useFindReactNativeFragment) {
            val activity = if (musicHomeActivity is FragmentActivity) musicHomeActivity else null
            if (activity != null) {
                goToReactNativeFind(activity)
                TraceWrapper.endSection("SPL", "selectFindTab")
                return
            }
        }
        // Uses the Skyfire landing page when that capability is on, else a brush page built for
        // the "find" key with the extras attached.
        val fragment = if (showSkyfireLandingPage()) {
            FindSkyfireFactory.createFindLandingPage(extras)
        } else {
            BrushFragmentNavigation.Builder("find")
                .withBundle(extras)
                .createFragment()
        }
        // With a null activity no screen changes, but lastActiveTab is still set to Find.
        musicHomeActivity?.changeScreenFragment(fragment, addToBackStack, forceReplace, false)
        lastActiveTab = SearchTab.Find
        TraceWrapper.endSection("SPL", "selectFindTab")
    }

    /**
     * Car mode takes precedence over the Skyfire flag, and the car-mode fragment ignores mode.
     */
    @JvmStatic
    fun selectSearchTab(musicHomeActivity: MusicHomeActivity?, mode: SearchExperienceMode?, extras: Bundle?, addToBackStack: Boolean, forceReplace: Boolean) {
        val fragment = when {
            CarModeUtility.isInCarMode() -> CarModeSearchBrushFragment.newInstance(extras)
            isSkyfireSearchEnabled() -> SearchHostFragment.newInstance(mode, extras)
            else -> SearchBrushFragment.newInstance(mode, extras)
        }
        musicHomeActivity?.changeScreenFragment(fragment, addToBackStack, forceReplace, false)
        lastActiveTab = SearchTab.Search
    }

    @JvmStatic
    fun isNativeFindOrSearchFragment(className: String?): Boolean {
        // Matches by simple class name, as stored in the fragment extra of start intents.
        return isSearchFragmentClassName(className) || isFindFragmentClassName(className)
    }

    private fun isSearchFragmentClassName(className: String?): Boolean {
        return className != null && (
            SearchBrushFragment::class.java.simpleName == className ||
                SearchHostFragment::class.java.simpleName == className ||
                CarModeSearchBrushFragment::class.java.simpleName == className
            )
    }

    /**
     * Which Find name matches depends on the current capability flags, mirroring
     * getFindFragmentName. For example, with the landing page on and the Skyfire fragment off,
     * only FindLandingFragment matches, while with the landing page off only FindBrushFragment
     * does.
     */
    private fun isFindFragmentClassName(className: String?): Boolean {
        val showSkyfireLandingPage = showSkyfireLandingPage()
        val useSkyfire = useFindSkyfireFragment

        return className != null && (
            (showSkyfireLandingPage && useSkyfire && FindSkyfireFragment::class.java.simpleName == className) ||
                (showSkyfireLandingPage && FindLandingFragment::class.java.simpleName == className) ||
                (!showSkyfireLandingPage && FindBrushFragment::class.java.simpleName == className)
            )
    }

    private fun isSearchFragment(fragment: Fragment?): Boolean {
        return fragment != null && (
            fragment is SearchBrushFragment ||
                fragment is SearchHostFragment ||
                fragment is CarModeSearchBrushFragment
            )
    }

    /**
     * Instance counterpart of isFindFragmentClassName, with the same flag-dependent rules.
     */
    private fun isFindFragment(fragment: Fragment?): Boolean {
        val showSkyfireLandingPage = showSkyfireLandingPage()
        val useSkyfire = useFindSkyfireFragment
        return fragment != null && (
            (showSkyfireLandingPage && useSkyfire && fragment is FindSkyfireFragment) ||
                (showSkyfireLandingPage && fragment is FindLandingFragment) ||
                (!showSkyfireLandingPage && fragment is FindBrushFragment)
            )
    }

    @JvmStatic
    fun isNativeFindOrSearchFragment(fragment: Fragment?): Boolean {
        return isSearchFragment(fragment) || isFindFragment(fragment)
    }

    /**
     * Makes the same fragment choice as selectSearchTab, but the car-mode decision is supplied by
     * the caller and the change goes through the FragmentController.
     */
    @JvmStatic
    private fun goToSearch(fragmentController: FragmentController, searchExperienceMode: SearchExperienceMode?, isInCarMode: Boolean, extras: Bundle?, addToBackStack: Boolean, forceReplace: Boolean) {
        val fragment = when {
            isInCarMode -> CarModeSearchBrushFragment.newInstance(extras)
            isSkyfireSearchEnabled() -> SearchHostFragment.newInstance(searchExperienceMode, extras)
            else -> SearchBrushFragment.newInstance(searchExperienceMode, extras)
        }
        fragmentController.changeScreenFragment(fragment, addToBackStack, forceReplace)
        lastActiveTab = SearchTab.Search
    }

    @JvmStatic
    private fun goToFind(fragmentController: FragmentController, extras: Bundle?, addToBackStack: Boolean, forceReplace: Boolean) {
        TraceWrapper.beginSection("SPL", "goToFind")
        // The React Native route skips the fragment change; lastActiveTab is updated inside
        // goToReactNativeFind.
        if (useFindReactNativeFragment) {
            val fragmentActivity = fragmentController.getFragmentActivity()
            goToReactNativeFind(fragmentActivity)
            // The trace section is closed before the early return so each begin has a matching
            // end.
            TraceWrapper.endSection("SPL", "goToFind")
            return
        }
        val fragment = if (showSkyfireLandingPage()) {
            FindSkyfireFactory.createFindLandingPage(extras)
        } else {
            BrushFragmentNavigation.Builder("find")
                .withBundle(extras)
                .createFragment()
        }
        fragmentController.changeScreenFragment(fragment, addToBackStack, forceReplace)
        lastActiveTab = SearchTab.Find
        TraceWrapper.endSection("SPL", "goToFind")
    }

    /**
     * Besides navigating to the React Native landing route, it marks the SEARCH bottom-bar entry
     * (only when the bar is enabled) and records Find as the last active tab.
     */
    private fun goToReactNativeFind(activity: FragmentActivity) {
        TraceWrapper.beginSection("SPL", "goToReactNativeFind")
        ReactExperienceNavigationRouteHelper.navigateToFindLandingPageRoute(activity)
        setBottomBarTab()
        lastActiveTab = SearchTab.Find
        TraceWrapper.endSection("SPL", "goToReactNativeFind")
    }

    @JvmStatic
    private fun goToLastActiveTab(fragmentController: FragmentController, isInCarMode: Boolean, extras: Bundle?, addToBackStack: Boolean, forceReplace: Boolean) {
        // Search is reopened with a null experience mode; any other value, including null, leads
        // to Find.
        if (lastActiveTab == SearchTab.Search) {
            // Go to Search if previous tab
            goToSearch(fragmentController, null, isInCarMode, extras, addToBackStack, forceReplace)
        } else {
            // else go to Find
            goToFind(fragmentController, extras, addToBackStack, forceReplace)
        }
    }

    /**
     * Uses the same precedence as isFindFragmentClassName, so names placed by getFindIntent match
     * it while the flags stay unchanged.
     */
    @JvmStatic
    fun getFindFragmentName(): String {
        val showSkyfireLandingPage = showSkyfireLandingPage()
        val useSkyfire = useFindSkyfireFragment
        return when {
            showSkyfireLandingPage && useSkyfire -> FindSkyfireFragment::class.java.simpleName
            showSkyfireLandingPage -> FindLandingFragment::class.java.simpleName
            else -> FindBrushFragment::class.java.simpleName
        }
    }

    @JvmStatic
    fun setBottomBarTab() {
        // Does nothing when the bottom navigation bar is disabled.
        if (BottomNavigationBarContainer.getInstance().isEnabled) {
            BottomNavigationBarContainer.getInstance().setBottomBarTab(LastViewedScreenUtil.LastViewedScreen.SEARCH)
        }
    }

    @JvmStatic
    private fun getPreviouslySelectedTab(): BottomBarTab? {
        // A disabled bar yields null, so selectTab's SEARCH-tab check fails and falls back to the
        // last active tab.
        val currentlySelectedBottomBarTab: BottomBarTab? = if (BottomNavigationBarContainer.getInstance().isEnabled) {
            BottomNavigationBarContainer.getInstance().currentlySelectedBottomBarTab
        } else {
            null
        }
        return currentlySelectedBottomBarTab
    }

    /**
     * With a URI, selectTab sees the find page URI extra and opens Find; without one, only the
     * fragment name is set.
     */
    @JvmStatic
    fun getFindIntent(context: Context, uri: String?): Intent {
        val findFragment = getFindFragmentName()
        val intent = getStartIntent(context, findFragment)
        if (uri != null) {
            intent.putExtra("FIND_PAGE_URI_EXTRA", uri)
        }
        return intent
    }

    @JvmStatic
    fun getSearchIntent(context: Context, uri: String?): Intent {
        // Always names SearchBrushFragment, regardless of car mode or the Skyfire search flag.
        val searchFragment = SearchBrushFragment::class.java.simpleName
        val intent = getStartIntent(context, searchFragment)
        if (uri != null) {
            intent.putExtra("SEARCH_PAGE_URI_EXTRA", uri)
            // The experience mode is derived from the same URI that selectTab later parses again.
            intent.putExtra("SEARCH_EXPERIENCE_MODE_EXTRA", PageUriUtils.getExperienceMode(uri))
        }
        return intent
    }

    @JvmStatic
    private fun getStartIntent(context: Context, fragment: String): Intent {
        // Adds the fragment name and a standalone flag set to true to the home activity's start
        // intent.
        val intent = MusicHomeActivity.getStartIntent(context)
        intent.putExtra("com.amazon.mp3.fragment.extra", fragment)
        intent.putExtra("com.amazon.mp3.STANDALONE_FRAGMENT_KEY", true)
        return intent
    }
}
