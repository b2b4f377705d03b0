/*
 * Shows one list from a customer profile (following, followers or playlists) as a paged base-views
 * screen. onCreate copies the profile id, list type and self-view flag from the fragment arguments
 * into fields before calling the superclass. getPageDataRepository passes those fields to a
 * CustomerProfileListsDataProvider, and initPageModelProvider wraps the resulting repository in a
 * view model stored in pageModelProvider. The list type also picks the header title, the page-type
 * metric and the empty-state message.
 */
package com.amazon.mp3.customerprofile.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.catalog.fragment.AbstractBaseViewsFragment
import com.amazon.mp3.catalog.fragment.provider.LibraryContentEnabilityProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider.BinderListBuilder
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtil
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelProvider
import com.amazon.mp3.customerprofile.CustomerProfileListsViewModel
import com.amazon.mp3.customerprofile.CustomerProfileListsViewModelFactory
import com.amazon.mp3.customerprofile.CustomerProfileNavigation
import com.amazon.mp3.customerprofile.CustomerProfileNavigation.Companion.LIST_TYPE.FOLLOWERS
import com.amazon.mp3.customerprofile.CustomerProfileNavigation.Companion.LIST_TYPE.FOLLOWING
import com.amazon.mp3.customerprofile.CustomerProfileNavigation.Companion.LIST_TYPE.PLAYLISTS
import com.amazon.mp3.customerprofile.fragment.datasource.dao.CustomerProfileListsDataProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.providers.MissingSDCardHandler
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.uicontentview.ContentViewManager
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.music.views.library.models.base.BaseViewModel

class CustomerProfileListsFragment : AbstractBaseViewsFragment() {
    private var emptyStateText: TextView? = null
    /**
     * Stays null when the arguments carry no list type; then no repository or view model is built,
     * the header title is empty and the page type falls back to CUSTOMER_PROFILE.
     */
    private var listType: CustomerProfileNavigation.Companion.LIST_TYPE? = null
    /**
     * Keeps the empty default when the argument is missing or empty.
     */
    private var profileId: String = ""
    private var isSelfView: Boolean = false

    /**
     * Set only when the created provider is a CustomerProfileListsViewModel; otherwise it stays
     * null.
     */
    private var customerProfileListsViewModel: CustomerProfileListsViewModel? = null

    private var pageModelProvider: PageViewModelProvider? = null

    private val TAG = CustomerProfileListsFragment::class.java.simpleName

    override fun getPageModelProvider(): PageViewModelProvider? {
       return pageModelProvider
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            // TextUtils.isEmpty is true for both null and "", so in either case profileId keeps
            // its default.
            if (!TextUtils.isEmpty(it.getString("brush_profileid_extra"))) {
                this.profileId = it.getString("brush_profileid_extra").toString()
            }
            // A missing key makes get return null, whose toString is the text "null", so this
            // check still passes and the nullable cast assigns null; a value of another type would
            // make the cast throw ClassCastException.
            if (!TextUtils.isEmpty(it["CustomerProfileListsType"].toString())) {
                this.listType = it["CustomerProfileListsType"] as CustomerProfileNavigation.Companion.LIST_TYPE?
            }
            // getBoolean returns false for a missing key, and its toString is never empty, so this
            // assignment always runs.
            if (!TextUtils.isEmpty(it.getBoolean("CustomerProfileSelfView").toString())) {
                this.isSelfView = it.getBoolean("CustomerProfileSelfView")
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun setupViews() {
        super.setupViews()
        // The header, back button and empty-state text are set only when the host is a
        // NavigationActivity; any other host skips all three.
        val activity = activity as? NavigationActivity
        if (activity != null) {
            // headerTitle is nullable because context may be null while the fragment is detached,
            // which makes getString unreachable.
            val headerTitle = when (listType) {
                CustomerProfileNavigation.Companion.LIST_TYPE.FOLLOWING -> {
                    context?.getString(com.amazon.music.find.R.string.dmusic_profile_following)
                }
                CustomerProfileNavigation.Companion.LIST_TYPE.FOLLOWERS -> {
                    context?.getString(com.amazon.music.find.R.string.dmusic_profile_followers)
                }
                CustomerProfileNavigation.Companion.LIST_TYPE.PLAYLISTS -> {
                    context?.getString(com.amazon.music.find.R.string.dmusic_profile_playlists)
                }
                else -> {
                    ""
                }
            }
            activity.setHeaderView(BauhausActionBarView(activity, headerTitle))
            activity.requestHomeButtonAsBack()
            setEmptyStateText()
        }
    }

    /**
     * Passes false for attachToRoot, so the caller attaches the view; the cast requires the
     * layout's root to be a ViewGroup.
     */
    override fun getInflatedRootView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewGroup {
        return inflater.inflate(
            com.amazon.mp3.automotiveOS.R.layout.customer_profile_lists_base_views_layout,
            container,
            false
        ) as ViewGroup
    }

    /**
     * Returns null for both handlers, so this page registers no context-menu handler and no
     * missing-SD-card handler.
     */
    override fun getContextMenuProvider(): MetadataContextMenuHandler? = null
    override fun getMissingSDCardProvider(): MissingSDCardHandler? = null
    override fun getContentEnabilityProvider(): ContentEnabilityProvider =
        LibraryContentEnabilityProvider(requireContext().applicationContext, activity)
    /**
     * Requests 20 items per page.
     */
    override fun getPageSize(): Int = 20

    override fun getLoadingViewId(): Int = com.amazon.music.find.R.id.loading_spinner

    override fun requireNetworkConnection(): Boolean = true

    /**
     * If no repository can be built (listType is null), pageModelProvider and
     * customerProfileListsViewModel both stay null.
     */
    override fun initPageModelProvider(activity: FragmentActivity) {
        val pageDataRepository = getPageDataRepository()
        if (pageDataRepository != null) {
            val application = activity.application
            setPageModelProvider(PageViewModelFactoryProvider.getViewModel(
                this,
                CustomerProfileListsViewModelFactory(application, pageDataRepository, true),
            ))
            // Reads the provider back through the getter, so customerProfileListsViewModel refers
            // to the same instance that setPageModelProvider just stored.
            customerProfileListsViewModel = getPageModelProvider() as? CustomerProfileListsViewModel
        }
    }

    override fun getPageDataRepository(): PageDataRepository? {
        // Worked example: with listType FOLLOWERS, profileId "p1" and isSelfView false, the data
        // source gets those values plus latency code CUSTOMER_PROFILE; with a null listType the
        // method returns null and builds no data source.
        val currentListType = listType ?: return null
        val dataSource = CustomerProfileListsDataProvider(
            context,
            profileId,
            getPageLoadLatencyCode(),
            currentListType,
            isSelfView,
        )
        return PageDataRepository(dataSource)
    }

    fun setPageModelProvider(pageModelProvider: PageViewModelProvider?) {
       this.pageModelProvider = pageModelProvider
    }

    override fun getBinderList(): List<UniversalBinder<*, *>> {
        // Returns an empty binder list until viewsConfiguration is available.
        val config = viewsConfiguration ?: return emptyList()
        return BinderListBuilder(config)
            .withShovelers(
                shovelerBuilder = BinderListBuilder.ShovelerBuilder(
                    ContentViewManager()
                )
            )
            .withVisualRowItems()
            .withDefaultHeader(pageHeaderOnClickListenerMap = LinkedHashMap(), pageType = getPageType())
            .build()
    }

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory {
        // Each call builds a new factory that diffs old and new lists with the plain
        // BaseViewsDiffUtil.
        return object : BaseViewsDiffUtilFactory {
            override fun getBaseViewsDiffUtil(
                oldList: List<BaseViewModel>,
                newList: List<BaseViewModel>
            ): BaseViewsDiffUtil {
                return BaseViewsDiffUtil(oldList, newList)
            }
        }
    }

    override fun getPageType(): PageType {
        // Maps each list type to its own page type; a null listType becomes the generic
        // CUSTOMER_PROFILE.
        return when (listType) {
            FOLLOWING -> {
                PageType.CUSTOMER_PROFILE_FOLLOWING
            }
            FOLLOWERS -> {
                PageType.CUSTOMER_PROFILE_FOLLOWERS
            }
            PLAYLISTS -> {
                PageType.CUSTOMER_PROFILE_PLAYLISTS
            }
            else -> {
                PageType.CUSTOMER_PROFILE
            }
        }
    }

    override fun emitUiPageViewMetric() {
        sendUiPageViewMetric(getPageType())
    }

    override fun getPageLoadLatencyCode(): PageLoadLatencyCode {
        // Uses the same latency code for all three list types, and it is also the code passed to
        // the data provider.
        return PageLoadLatencyCode.CUSTOMER_PROFILE
    }

    // Styles the empty-state label and picks its text by list type and whose profile is shown
    private fun setEmptyStateText() {
        // The view is looked up again from root on each call; if root is null or the id is
        // missing, the field becomes null and the assignments below do nothing.
        emptyStateText = root?.findViewById(com.amazon.mp3.automotiveOS.R.id.empty_state_text)
        val sheet: StyleSheet? = styleSheet
        val fontStyle: FontStyle? = sheet?.getFontStyle(FontStyleKey.TERTIARY)

        val textView = emptyStateText
        // The TERTIARY font is applied only when both the view and the style sheet's font style
        // exist.
        if (textView != null && fontStyle != null) {
            FontUtil.applyFontStyle(textView, fontStyle)
        }

        // Only FOLLOWERS and FOLLOWING set a message, with different wording for your own profile
        // and someone else's; PLAYLISTS or a null type leave whatever text the layout provides.
        if (listType == FOLLOWERS) {
            if (isSelfView) {
                emptyStateText?.text = context?.getString(com.amazon.mp3.automotiveOS.R.string.dmusic_profile_no_followers_self)
            } else {
                emptyStateText?.text = context?.getString(com.amazon.mp3.automotiveOS.R.string.dmusic_profile_no_followers_peer)
            }
        } else if (listType == FOLLOWING) {
            if (isSelfView) {
                emptyStateText?.text = context?.getString(com.amazon.mp3.automotiveOS.R.string.dmusic_profile_no_following_self)
            } else {
                emptyStateText?.text = context?.getString(com.amazon.mp3.automotiveOS.R.string.dmusic_profile_no_following_peer)
            }
        }
    }
}
