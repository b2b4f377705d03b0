/*
 * Shows an artist detail page whose model is built from the base page model plus content from
 * live-stream, spotlight, roots-and-branches and featured-container sources. After `onCreate`, two
 * one-shot user subscriptions create these managers: the featured container or the spotlight
 * manager (chosen by the live-event capability), the roots-and-branches manager, and the
 * live-stream manager. Their LiveData observers merge models into the current page model and
 * re-run a readiness gate. The gate hands the page to the parent only once spotlight models are
 * ready or the featured container reports complete. Page-view metrics split upsell artists by
 * whether they have Unlimited content, and the dynamic background is paused while the page is
 * visible.
 */
package com.amazon.mp3.catalog.fragment

import android.content.Context
import android.os.Bundle

import androidx.lifecycle.Observer

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.BootstrapSingletonTask
import com.amazon.mp3.dynamicbackground.DynamicBackgroundImagePublisher
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.voice.hints.guicontext.GUIMetadataNotReadyException
import com.amazon.music.events.NavigationAppEvent
import com.amazon.music.explore.containers.FeaturedContainer
import com.amazon.music.explore.managers.ExploreLiveStreamManager
import com.amazon.music.explore.managers.ExploreManagerFactory
import com.amazon.music.explore.managers.ExploreRootsAndBranchesManager
import com.amazon.music.explore.managers.ExploreSpotlightManager
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.AtomicMap
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.platform.providers.InterfaceProvider
import com.amazon.music.skyfire.ui.container.TemplateContainer
import com.amazon.music.views.library.models.ArtistDetailHeaderModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.models.base.BaseViewModel

import dagger.android.support.AndroidSupportInjection

import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

class ArtistDetailBrushFragment : DetailBrushFragment() {

    /**
     * These stay null until the user subscriptions create them, so every merge call uses a safe
     * call and is skipped until then.
     */
    private var liveStreamManager: ExploreLiveStreamManager? = null
    private var spotlightManager: ExploreSpotlightManager? = null
    private var rootsBranchesManager: ExploreRootsAndBranchesManager? = null
    /**
     * These hold the two one-shot user subscriptions; `onDestroy` disposes them so that a late
     * emission cannot create managers for a destroyed fragment.
     */
    private var userObserver: Disposable? = null
    private var featureFlagObserver: Disposable? = null

    @Inject
    lateinit var exploreManagerFactory: ExploreManagerFactory

    @Inject
    lateinit var featuredContainer: FeaturedContainer

    /**
     * Looks the feature gate provider up in the global provider map by its original class name.
     * The result is false if no provider is found or it is of another type. It is also false if
     * any exception is thrown, including from the `!!` on a null class name, and that exception is
     * logged as a warning.
     */
    private val isEligibleForArtistUpsell: Boolean
        get() {
            try {
                val providerInstances: AtomicMap<String, InterfaceProvider> = Providers.providerInstances
                val provider = providerInstances.get(getOriginalClassName(FeatureGateProvider::class)!!) as? FeatureGateProvider
                return provider != null && provider.isFeatureAvailable(Feature.artist_upsell)
            } catch (e: Exception) {
                Log.warning(TAG, "Failed to get account information with error: ", e)
                return false
            }

        }


    override fun onAttach(context: Context) {
        // Injection runs before `super.onAttach`, so both injected fields are set before
        // `onCreate` uses `featuredContainer`.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The upsell flag is set before `super.onCreate`, so the parent already sees it during its
        // own creation.
        if (isEligibleForArtistUpsell) {
            setIsArtistUpsell(true)
        }
        super.onCreate(savedInstanceState)
        // This runs after the parent has been created, so the managers are bound to a fully
        // created fragment.
        postUserInitialization()
    }

    override fun onDestroy() {
        userObserver?.dispose()
        featureFlagObserver?.dispose()

        super.onDestroy()
    }

    /**
     * A "see_more" page or a null model goes straight to the parent. Otherwise the live-stream,
     * featured, spotlight and roots-and-branches models are merged into the same model in that
     * order, and then the readiness gate decides whether the parent sees it yet.
     */
    override fun updatePageModel(pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean) {
        // For see more, use superclass as normal
        if (arguments?.getBoolean("see_more") == true || pageGridViewModel == null) {
            super.updatePageModel(pageGridViewModel, isInitialPage)
        } else {
            // Add Live card if Artist has Live data
            mergeLiveStream(pageGridViewModel)

            // For Live Events, merge FeaturedContainer models
            featuredContainer.merge(pageGridViewModel)

            spotlightManager?.mergeModels(pageGridViewModel)

            rootsBranchesManager?.mergeModels(pageGridViewModel)

            // The lambda runs only while the gate is closed. It stores the model so that later
            // manager callbacks, which merge into `mPageModel`, have a target to merge into and
            // can reopen the gate.
            onBlockingExploreModelsReady(pageGridViewModel, isInitialPage) {
                // Set pageModel because parent not called so it is not set
                mPageModel = pageGridViewModel
            }
        }
    }

    override fun setupBrushViews() {
        super.setupBrushViews()

        // Subtracting the two positions sorts views by their position in the page model. For
        // example, indices 2 and 5 give -3, so the first view comes first. A model missing from
        // the list has index -1 and sorts ahead of all present ones. This needs `mPageModel` and
        // its list to be non-null whenever sorting happens.
        brushViews.setComparator(Comparator<BaseViewModel> { o, o1 ->
            // Order views by their position in the page model
            mPageModel!!.models!!.indexOf(o) - mPageModel!!.models!!.indexOf(o1)
        })
    }

    /**
     * Checks if artist has unlimited content based on model title
     *
     * @return True if artist has unlimited content
     */
    protected val isArtistWithUnlimitedContent: Boolean
        get() {
            // Only section grids and shovelers supply a title, and other models are skipped. The
            // match is a case-sensitive substring check on "Unlimited" and stops at the first hit.
            // A null page model or model list throws.
            for (model in mPageModel!!.models!!) {
                var title: String? = null
                if (model is SectionGridViewModel) {
                    title = model.title
                } else if (model is ShovelerModel) {
                    title = model.title
                }
                if (title != null && title.contains("Unlimited")) {
                    return true
                }
            }
            return false
        }

    /**
     * Building the brush root view is a side effect of this call. The URL returned is the hero
     * image of the first artist header model, or null if there is none.
     */
    override fun getBackgroundImageUrl(): String? {
        val models = mPageModel!!.models
        val userSubscription = UserSubscriptionUtil.getUserSubscription()
        val tileType = mPageModel!!.tileType
        brushViews.createRootView(userSubscription, models, tileType, mRecyclerView)

        return models!!.filterIsInstance<ArtistDetailHeaderModel>().firstOrNull()?.heroImageUrl
    }

    override fun getPageType(): PageType {
        return PageType.BROWSE_ARTIST_DETAIL;
    }

    override fun sendUiPageViewMetric(identifier: String) {
        // The identifier type is "ASIN" only when the argument is present; otherwise both the item
        // identifier and its type are null.
        val asin = arguments?.getString("brush_asin_extra")
        val itemIdentifierType = if (asin != null) "ASIN" else null
        // With upsell on, the caller's identifier is replaced by one of two fixed identifiers
        // chosen by the Unlimited scan. Every other field of the event is the same in both
        // branches.
        if (isArtistUpsell) {
            val newIdentifier: String
            if (isArtistWithUnlimitedContent) {
                newIdentifier = "detail-browseArtistWithUnlimitedContent"
            } else {
                newIdentifier = "detail-browseArtistWithNoUnlimitedContent"
            }

            NavigationAppEvent
                    .builder(newIdentifier)
                    .useIdentifierAsPageType()
                    .withItemIdentifier(asin)
                    .withItemIdentifierType(itemIdentifierType)
                    .withRefMarker(refMarker)
                    .withAssociateTag(associateTag)
                    .withOrientation(ScreenUtil.getScreenOrientation(context))
                    .publish()
        } else {
            NavigationAppEvent
                    .builder(identifier)
                    .useIdentifierAsPageType()
                    .withItemIdentifier(asin)
                    .withItemIdentifierType(itemIdentifierType)
                    .withRefMarker(refMarker)
                    .withAssociateTag(associateTag)
                    .withOrientation(ScreenUtil.getScreenOrientation(context))
                    .publish()
        }
    }

    /**
     * Executes operations related to User once the user observer emits.
     */
    private fun postUserInitialization() {
        // The container is attached to this fragment before subscribing, so it is bound before any
        // template request is made.
        if (AmazonApplication.getCapabilities().isLiveEventEnabled) {
            featuredContainer.attach(this)
        }
        // `take(1)` reacts only to the first user emission. With live events enabled the featured
        // container is used; otherwise the spotlight manager is. The roots-and-branches manager is
        // created in both cases.
        userObserver = BootstrapSingletonTask.get().registerUserObserver().take(1)
                .subscribe {
                    if (AmazonApplication.getCapabilities().isLiveEventEnabled) {
                        initializeFeaturedContainer()
                    } else {
                        createSpotlightManager()
                    }
                    createRootsAndBranchesManager()
                }

        // This is a separate one-shot subscription on the same user observer, used only to create
        // the live-stream manager.
        featureFlagObserver = BootstrapSingletonTask.get().registerUserObserver().take(1)
                .subscribe{ createLiveStreamManager() }
    }

    private fun createRootsAndBranchesManager() {
        rootsBranchesManager = exploreManagerFactory.requestRootsAndBranches(this, this, arguments?.getString("brush_asin_extra"))
        // On each emission the models are merged into whatever `mPageModel` holds at that moment,
        // and the gate is re-run as a non-initial page. A null model is passed through, and the
        // gate skips it.
        rootsBranchesManager?.models?.observe(this, Observer{
            rootsBranchesManager?.mergeModels(mPageModel)
            onBlockingExploreModelsReady(mPageModel, false)
        })
    }

    /**
     * Creates and requests model for spotlight widgets
     */
    private fun createSpotlightManager() {
        // The manager is requested with the artist ASIN, which may be null.
        spotlightManager = exploreManagerFactory.createSpotlightManager(this)
        spotlightManager?.requestSpotlight(arguments?.getString("brush_asin_extra"))

        // This only merges into the current page model; it does not notify the parent.
        spotlightManager?.models?.observe(this, Observer{
            spotlightManager?.mergeModels(mPageModel)
        })

        // When spotlight reports ready, the page is pushed to the parent as an initial page,
        // bypassing the gate.
        spotlightManager?.onModelsReady()?.observe(this, Observer<Boolean>{
            mPageModel?.let { super.updatePageModel(it, true) }
        })
    }

    /**
     * Create the Featured Models
     */
    private fun initializeFeaturedContainer() {
        // Without an ASIN, no status observer is registered and no template is requested.
        if (arguments == null || arguments!!.getString("brush_asin_extra") == null) {
            return
        }

        // Each status change merges featured models into the current page model, but this observer
        // does not call the gate itself.
        featuredContainer.status.observe(this, Observer{
            mPageModel?.let {
                featuredContainer.merge(it)
            }
        })
        val artistId = arguments!!.getString("brush_asin_extra")
        // For an ASIN of "XYZ", the request path is "/showArtistFeaturedWidget/XYZ".
        featuredContainer.requestTemplate("/showArtistFeaturedWidget/$artistId")
    }

    /**
     * Initializes ExploreManager to load Woodstock models for the artist
     */
    private fun createLiveStreamManager() {
        // When this capability is off, `liveStreamManager` stays null and `mergeLiveStream` does
        // nothing.
        if (!AmazonApplication.getCapabilities().isWoodstockEnabled) {
            // Check for Woodstock support using the device's feature flags
            return
        }

        liveStreamManager = exploreManagerFactory.createLiveStreamManager(this)
        liveStreamManager?.requestArtistLiveStream(arguments?.getString("brush_asin_extra"))
    }

    /**
     * Merges Woodstock content with the main page model. After the initial request,
     * the live stream is requested again before merging.
     *
     * @param pageGridViewModel the PageGridViewModel to be merged with any Woodstock content
     */
    private fun mergeLiveStream(pageGridViewModel: PageGridViewModel) {
        // A null manager gives null rather than false, so no refresh is made. Only a non-initial
        // request triggers a new live-stream request.
        if (liveStreamManager?.isInitialRequest() == false) {
            // Not the initial request: refresh the live stream request
            liveStreamManager?.requestArtistLiveStream(arguments?.getString("brush_asin_extra"))
        }

        // Only the observer for the most recent model stays registered. SingleLiveEvent wraps each
        // observer, so the earlier one is removed by owner.
        liveStreamManager?.models?.removeObservers(this)
        // The observer captures this call's `pageGridViewModel`, not `mPageModel`. Each emission
        // merges into that model and re-runs the gate as a non-initial page.
        liveStreamManager?.models?.observe(this, Observer{
            liveStreamManager?.mergeModels(pageGridViewModel)
            onBlockingExploreModelsReady(pageGridViewModel, false)
        })
    }

    /**
     * Passes the page models on once the spotlight manager or the featured container is ready.
     *
     * @param pageGridViewModel the PageGridViewModel that needs models required for blocking
     * Explore managers.
     * @param isInitialPage whether this is the first page
     * @param onModelsNotReady   the code to be executed if not yet ready to show and require more
     * time to load. If `null`, then super.updatePageModel is not called.
     */
    private fun onBlockingExploreModelsReady(
            pageGridViewModel: PageGridViewModel?, isInitialPage: Boolean,
            onModelsNotReady: (() -> Unit)? = null) {
        // The gate opens if spotlight models are ready. A null spotlight manager counts as not
        // ready, and in that case the featured status must equal `STATUS_COMPLETE` exactly. While
        // the gate is closed, the callback runs and the parent is not called.
        if (spotlightManager?.areModelsReady() != true) {
            val featuredStatusValue = featuredContainer.status.value
            if (featuredStatusValue == null || featuredStatusValue != TemplateContainer.STATUS_COMPLETE) {
                onModelsNotReady?.let { it() }
                return
            }
        }
        // A null model is never passed to the parent.
        pageGridViewModel?.let { super.updatePageModel(it, isInitialPage) }
    }

    override fun onStart() {
        super.onStart()
        // The publisher is paused while this page is started and resumed in `onStop`, so the two
        // calls always come in pairs.
        DynamicBackgroundImagePublisher.getInstance().pauseDynamicBackgroundImagePublisher()
    }

    override fun onStop() {
        super.onStop()
        DynamicBackgroundImagePublisher.getInstance().resumeDynamicBackgroundImagePublisher()
    }

    @Throws(GUIMetadataNotReadyException::class)
    fun getArtistName(): String {
        // Only the first model is checked. If it is not an artist header, or its name is null, the
        // exception is thrown.
        val model = mPageModel?.models?.getOrNull(0)
        if (model != null && model is ArtistDetailHeaderModel) {
            val artistName = model.name
            if (artistName != null) {
                return artistName
            }
            throw GUIMetadataNotReadyException("Artist name not ready in ArtistDetail brush fragment")
        } else {
            throw GUIMetadataNotReadyException("Artist name not ready in ArtistDetail brush fragment")
        }
    }

    companion object {
        private val TAG = ArtistDetailBrushFragment::class.java.simpleName
    }
}
