/*
 * Shows a customer profile page, either the signed-in customer's own or a peer's chosen by an id
 * in the fragment arguments, by supplying profile-specific pieces to the base views fragment.
 * onCreate stores that id before the base class runs, and the id then feeds the data repository,
 * the view model factory and the navigation and metrics calls. getBinderList puts a profile header
 * binder ahead of the shoveler binders. isSelfView decides self versus peer, which selects the
 * resolved profile id, the metric sub type and the playlists navigation. The action bar is
 * installed once the activity exists, and its overlay mode is switched on in onResume and off in
 * onStop.
 */
package com.amazon.mp3.customerprofile.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.catalog.fragment.AbstractBaseViewsFragment
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsBinderProvider
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtil
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelFactoryProvider
import com.amazon.mp3.catalog.fragment.viewmodel.PageViewModelProvider
import com.amazon.mp3.customerprofile.CustomerProfileClickHandler
import com.amazon.mp3.customerprofile.CustomerProfileDataProvider
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager
import com.amazon.mp3.customerprofile.CustomerProfileNavigation
import com.amazon.mp3.customerprofile.ShareProfileProviderImpl
import com.amazon.mp3.customerprofile.viewModels.CustomerProfileViewModel
import com.amazon.mp3.customerprofile.viewModels.CustomerProfileViewModelFactory
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.mp3.providers.CatalogEnabilityProvider
import com.amazon.mp3.providers.DefaultContextMenuProvider
import com.amazon.mp3.providers.MetadataContextMenuHandler
import com.amazon.mp3.providers.MissingSDCardHandler
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageSubType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.uicontentview.ContentViewManager
import com.amazon.music.views.library.binders.CustomerProfileBinder
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.binders.UniversalBinder
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable

class CustomerProfileFragment : AbstractBaseViewsFragment() {

    private val TAG = CustomerProfileFragment::class.java.simpleName

    private var mActionBarOnScrollListener: RecyclerView.OnScrollListener? = null

    private var customerProfileViewModel: CustomerProfileViewModel? = null
    /**
     * Holds the signed-in customer's profile id, which isSelfView and profileId compare against or
     * fall back to.
     */
    private val customerProfileDetailManager: CustomerProfileDetailManager = CustomerProfileDetailManager.getInstance()

    // Profile id passed in the fragment arguments; empty means the signed-in customer's own profile.
    private var profileIdExtra: String? = ""

    /**
     * For a self view this returns the manager's id even when the argument was empty, so an empty
     * extra still resolves to a real id; for a peer it returns the argument unchanged.
     */
    val profileId: String?
        get() {
            return if (isSelfView()) {
                customerProfileDetailManager.getProfileId()
            } else {
                profileIdExtra
            }
        }

    /**
     * The JvmName annotations rename the property accessors so they do not clash with the JVM
     * signature of the getPageModelProvider override below.
     */
    @get:JvmName("pageModelProviderField")
    @set:JvmName("pageModelProviderField")
    private var pageModelProvider: PageViewModelProvider? = null
        get() = field
        set(value) {
            field = value
        }
    override fun getPageModelProvider(): PageViewModelProvider? = pageModelProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // Only a non-empty argument replaces the empty default, so a missing key or an empty
        // string both leave a self view; it runs before super.onCreate so the id is already set
        // when the base class starts.
        if (!TextUtils.isEmpty(arguments?.getString("brush_profileid_extra"))) {
            profileIdExtra = arguments?.getString("brush_profileid_extra")
        }
        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? NavigationActivity)?.let { activity ->
            val actionBar = BauhausActionBarView(activity)
            activity.setHeaderView(actionBar)
            activity.requestHomeButtonAsBack()
            setActionBarOnScrollListener(actionBar.onScrollListener)
            updateActionBarOverlayState(true)
        }
    }

    override fun initPageModelProvider(activity: FragmentActivity) {
        // With no attached activity the repository is null and pageModelProvider stays null;
        // customerProfileViewModel is also null when the factory's result is not a
        // CustomerProfileViewModel.
        getPageDataRepository()?.let {
            pageModelProvider = PageViewModelFactoryProvider.getViewModel(
                this,
                CustomerProfileViewModelFactory(
                    activity.application,
                    it
                )
            )
            customerProfileViewModel = pageModelProvider as? CustomerProfileViewModel
        }
    }

    override fun getPageDataRepository(): PageDataRepository? {
        return this@CustomerProfileFragment.activity?.let {
            // The raw argument is passed, so a self view hands the provider either an empty string
            // or the customer's own id.
            PageDataRepository(CustomerProfileDataProvider(it, profileIdExtra, getPageLoadLatencyCode()))
        }
    }

    override fun getBinderList(): List<UniversalBinder<*, *>> {
        // Without a views configuration no binders are returned at all.
        val fetchBinderConfig = viewsConfiguration ?: return emptyList()
        val imageBinder = ImageBinder(
            fetchBinderConfig.context,
            styleSheet,
            fetchBinderConfig.imageLoader
        )
        val customerProfileClickHandler = CustomerProfileClickHandler(requireActivity())
        // Moderation is only on when both features are on; for example, phase 3 off with
        // moderation on gives false for moderation and false for phase 3.
        val isSocialProfilesPhase3Enabled = Feature.social_profiles_phase3_enabled.isEnabled()

        val customerProfileBinder = CustomerProfileBinder(
            styleSheet,
            imageBinder,
            ShareProfileProviderImpl(fetchBinderConfig.context),
            customerProfileClickHandler,
            isSocialProfilesPhase3Enabled && Feature.social_profiles_moderation_enabled.isEnabled(),
            isSocialProfilesPhase3Enabled
        )

        // The profile binder is added first, ahead of the shoveler binders built from the same
        // configuration.
        return buildList {
            add(customerProfileBinder)
            addAll(
                BaseViewsBinderProvider.BinderListBuilder(fetchBinderConfig)
                    .withShovelers(
                        shovelerBuilder = BaseViewsBinderProvider.BinderListBuilder.ShovelerBuilder(
                            contentViewedListener = ContentViewManager(),
                            seeMoreProvider = playlistsSeeMoreProvider
                        )
                    )
                    .build()
            )
        }
    }

    private val playlistsSeeMoreProvider = object : SeeMoreProvider {
        // The uri, view id and page token are ignored; navigation only happens when the host is a
        // MusicHomeActivity, and a null profile id is sent as an empty string.
        override fun onSeeMoreClick(uri: String?, viewId: String?, nextPageToken: String?) {
            (activity as? MusicHomeActivity)?.let { CustomerProfileNavigation(it) }?.loadPlaylists(
                profileId ?: "",
                isSelfView()
            )
        }
    }

    override fun getContextMenuProvider(): MetadataContextMenuHandler? {
        return activity?.let {
            // The handler is built on the first call with an attached activity and reused
            // afterwards; with no activity the method returns null.
            if (contextMenuHandler == null) {
                contextMenuHandler = DefaultContextMenuProvider(
                    it,
                    this,
                    LibraryStateProvider(requireContext()), getPageType(), PageStateManager(), featureGateProvider
                )
            }
            contextMenuHandler
        }
    }

    override fun getMissingSDCardProvider(): MissingSDCardHandler? = null

    override fun requireNetworkConnection(): Boolean {
        return true
    }

    override fun getPageType(): PageType {
        return PageType.CUSTOMER_PROFILE
    }

    fun getPageSubType(): String {
        return if (isSelfView()) PageSubType.SELF_PROFILE.metricValue else PageSubType.PEER_PROFILE.metricValue
    }

    fun isSelfView(): Boolean {
        // True when no id was passed or the passed id equals the signed-in id; for example, an
        // argument "abc" with a manager id "abc" is a self view, while "xyz" is a peer view.
        return profileIdExtra.isNullOrEmpty() || profileIdExtra == customerProfileDetailManager.getProfileId()
    }

    override fun getDiffUtilFactory(): BaseViewsDiffUtilFactory = object : BaseViewsDiffUtilFactory {
        override fun getBaseViewsDiffUtil(
            oldList: List<BaseViewModel>,
            newList: List<BaseViewModel>
        ): BaseViewsDiffUtil = BaseViewsDiffUtil(oldList, newList)
    }

    override fun emitUiPageViewMetric() {
        // Sends the resolved profile id, so a self view reports the customer's own id rather than
        // the empty argument.
        sendUiPageViewMetric(getPageType(), getPageSubType(), profileId, EntityIdType.PROFILE_ID.toString())
    }

    override fun getContentEnabilityProvider(): ContentEnabilityProvider =
        CatalogEnabilityProvider()
    override fun getPageLoadLatencyCode(): PageLoadLatencyCode =
        PageLoadLatencyCode.CUSTOMER_PROFILE

    override fun onStop() {
        super.onStop()
        // Turning the overlay off on stop and back on in onResume keeps it applied only while this
        // page is showing.
        updateActionBarOverlayState(false)
    }

    override fun onResume() {
        super.onResume()
        updateActionBarOverlayState(true)
    }

    private fun setActionBarOnScrollListener(actionBarOnScrollListener: RecyclerView.OnScrollListener?) {
        // The previous listener is removed first so repeated calls never leave two listeners
        // attached; when recyclerView is null the new listener is stored but not attached.
        mActionBarOnScrollListener?.let { recyclerView?.removeOnScrollListener(it) }
        actionBarOnScrollListener?.let { recyclerView?.addOnScrollListener(it) }
        mActionBarOnScrollListener = actionBarOnScrollListener
    }

    private val isBauhausTopAppBarEnabled: Boolean
        get() = AmazonApplication.getCapabilities().isBauhausTopAppBarEnabled

    private fun updateActionBarOverlayState(isOverlay: Boolean) {
        (activity as? ActionBarOverlayable)?.let {
            // The overlay is set only when it is requested and the top app bar capability is on;
            // `and` does not short-circuit, so the capability is read on every call.
            it.setActionBarOverlay(isOverlay and isBauhausTopAppBarEnabled)
        }
    }
}
