/*
 * Shows a live event's detail or lineup page: the companion functions fill an Intent with extras
 * naming this fragment, the event id and the page type, which onCreate and fetchData later read
 * back. onCreate builds the data sources, repositories and use case by hand, gets the view model
 * and starts the first fetch. onViewCreated looks up the views, then subscribes to the injected
 * style sheet stream and observes the view model's LiveData. Nothing is bound until both a style
 * sheet and data exist, and whichever arrives second triggers the binding. Wrapped one-shot events
 * from the view model drive deep links, external URLs, calendar entries and sharing.
 */
package com.amazon.music.alps.liveevent

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.amazon.music.alps.BaseFragment
import com.amazon.music.alps.R
import com.amazon.music.alps.liveevent.binder.EventHeaderBinder
import com.amazon.music.alps.liveevent.binder.IconLinkItemBinder
import com.amazon.music.alps.liveevent.binder.NewEventHeaderBinder
import com.amazon.music.alps.liveevent.binder.VerticalIconLinkItemBinder
import com.amazon.music.alps.liveevent.converters.LiveEventConverterFactory
import com.amazon.music.alps.liveevent.data.ArtistMerchRepository
import com.amazon.music.alps.liveevent.data.FireFlyArtistMerchDataSource
import com.amazon.music.alps.liveevent.data.FireFlyLiveEventDataSource
import com.amazon.music.alps.liveevent.data.LiveEventRepository
import com.amazon.music.alps.liveevent.ktx.createCalendarEvent
import com.amazon.music.alps.liveevent.view.EventHeaderView
import com.amazon.music.alps.liveevent.view.NewEventHeaderView
import com.amazon.music.alps.liveevent.viewmodel.LiveEventDetailViewModel
import com.amazon.music.alps.liveevent.viewmodel.LiveEventDetailViewModelFactory
import com.amazon.music.alps.providers.ChromeProvider
import com.amazon.music.alps.providers.SharingProvider
import com.amazon.music.alps.util.FadingBackdropHelper
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.destination.LiveEventDetailDestination
import com.amazon.music.destination.LiveEventLineupsDestination
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.metrics.event.UIContentViewWrapper
import com.amazon.music.platform.providers.MetricsProvider
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator
import com.amazon.ui.foundations.ktx.collapseIf
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * LiveEventDetailFragment
 * handles user interaction and wires up view model and repository.
 */
class LiveEventDetailFragment : BaseFragment() {
    companion object {
        /**
         * The Bundle keys EVENT_ID and PAGE_TYPE must match what onCreate and fetchData read; for
         * eventId "abc" the tag becomes "liveEventDetail?eventId=abc".
         */
        fun initLiveEventDetailIntent(
                intent: Intent,
                destination: LiveEventDetailDestination
        ) {
            val tag = "liveEventDetail?eventId=${destination.eventId}"
            val extras = Bundle()
            extras.putString("EVENT_ID", destination.eventId)
            extras.putString("PAGE_TYPE", PageType.LIVE_EVENT_DETAIL.name)
            intent.putExtra("com.amazon.music.alps.ui.Extras", extras)
            intent.putExtra("com.amazon.music.alps.ui.Fragment", LiveEventDetailFragment::class.java.name)
            intent.putExtra("com.amazon.music.alps.ui.Tag", tag)
        }

        /**
         * Same extras as the detail intent, but with the LIVE_EVENT_LINEUP page type and "/lineup"
         * appended to the tag, so the detail and lineup pages of one event get distinct tags.
         */
        fun initLineupsIntent(
                intent: Intent,
                destination: LiveEventLineupsDestination
        ) {
            val tag = "liveEventDetail?eventId=${destination.eventId}/lineup"
            val extras = Bundle()
            extras.putString("EVENT_ID", destination.eventId)
            extras.putString("PAGE_TYPE", PageType.LIVE_EVENT_LINEUP.name)
            intent.putExtra("com.amazon.music.alps.ui.Extras", extras)
            intent.putExtra("com.amazon.music.alps.ui.Fragment", LiveEventDetailFragment::class.java.name)
            intent.putExtra("com.amazon.music.alps.ui.Tag", tag)
        }
    }

    /**
     * Assigned in onCreate and scoped to this fragment through ViewModelProviders, so it must not
     * be read before onCreate runs.
     */
    private lateinit var viewModel: LiveEventDetailViewModel

    @Inject lateinit var chromeProvider: ChromeProvider
    @Inject lateinit var sharingProvider: SharingProvider
    /**
     * Subscribed in observeViewModel and unsubscribed in onDestroyView.
     */
    @Inject lateinit var styleSheetObservable: Observable<StyleSheet>
    @Inject lateinit var userSubscription: UserSubscription

    // error view
    private lateinit var errorView: View

    // loading view
    private lateinit var loadingView: View

    // backdrop view
    private lateinit var backdropView: ImageView

    // for refreshing the view
    private lateinit var swipeRefreshView: SwipeRefreshLayout

    // once data is loaded, populate this
    private lateinit var mainContentView: RecyclerView

    private lateinit var rootView: View

    // translucent action bar drawn over the header
    private lateinit var actionBarView: TranslucentActionBarDecorator

    /**
     * Latest emitted style sheet; while it is null, showBackdrop and setupViews return without
     * doing anything.
     */
    private var styleSheet: StyleSheet? = null
    /**
     * Kept so onDestroyView can unsubscribe; otherwise later emissions would still call
     * showBackdrop and setupViews on views that are already gone.
     */
    private var styleSheetSubscription: Subscription? = null
    /**
     * Read from the arguments in onCreate and passed both to the view model factory and to the
     * view factory in setupViews.
     */
    private lateinit var pageType: PageType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The injected fields are only usable after this call, and createActionBar and
        // observeViewModel depend on them.
        AndroidSupportInjection.inject(this)

        val context = requireContext()
        val converterFactory = LiveEventConverterFactory(context)
        val eventDataSource = FireFlyLiveEventDataSource()
        val eventRepository = LiveEventRepository(eventDataSource)
        val artistMerchDataSource = FireFlyArtistMerchDataSource()
        val artistMerchRepository = ArtistMerchRepository(artistMerchDataSource)
        val liveEventModelUseCase = LiveEventModelUseCase(eventRepository, artistMerchRepository, converterFactory)
        // valueOf accepts only an exact constant name, so when PAGE_TYPE is absent the empty
        // fallback matches no constant and valueOf throws; the fragment expects to be started
        // through one of the companion functions.
        val pageTypeStr = arguments?.getString("PAGE_TYPE") ?: ""
        pageType = PageType.valueOf(pageTypeStr)
        val refMarker = refMarker
        val associateTag = associateTag

        // ViewModelProviders returns the instance already held for this fragment when there is
        // one, so the factory and the use case built above only matter on first creation.
        viewModel = ViewModelProviders.of(
                this,
                LiveEventDetailViewModelFactory(liveEventModelUseCase, pageType, refMarker, associateTag)
        ).get(LiveEventDetailViewModel::class.java)
        // The fetch starts before any view exists; its results wait in the view model's LiveData
        // and reach the observers registered later in onViewCreated.
        fetchData()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Kept because onViewCreated looks up every child view from this root.
        rootView = inflater.inflate(R.layout.live_event_detail_fragment, container, false)
        return rootView
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // request that any overlapping content is under our background scrim
        (activity as? ActionBarOverlayable)?.setActionBarOverlay(true)
        actionBarView = createActionBar()

        loadingView = rootView.findViewById(R.id.loading_view)
        errorView = rootView.findViewById(R.id.error_view)
        backdropView = rootView.findViewById(R.id.backdrop_view)

        // set up swipe to refresh
        swipeRefreshView = rootView.findViewById(R.id.swipe_refresh_layout)
        // Pull-to-refresh reruns the same fetch; the dataLoading observer clears the refresh
        // spinner when loading ends.
        swipeRefreshView.setOnRefreshListener { fetchData() }

        // content container
        mainContentView = rootView.findViewById(R.id.main_content)
        mainContentView.layoutManager = LinearLayoutManager(context)
        mainContentView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                rv: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // Each scroll recomputes the action bar's background opacity from the list's
                // scroll state.
                actionBarView.updateBackgroundOpacity(rv)
            }
        })
        // Observers are registered only after every lateinit view above is assigned, because
        // LiveData hands a current value to a new observer at once and the callbacks touch those
        // views.
        observeViewModel()
    }

    override fun onDestroyView() {
        // clear out our overlay request (we don't want to overlap content above this)
        (activity as? ActionBarOverlayable)?.setActionBarOverlay(false)
        // The subscription is made per view in observeViewModel, so it is released together with
        // the view.
        styleSheetSubscription?.unsubscribe()
        styleSheetSubscription = null
        super.onDestroyView()
    }

    private fun createActionBar(): TranslucentActionBarDecorator {
        return chromeProvider.createTranslucentActionBarDecorator(requireActivity(), false, false)
    }

    private fun observeViewModel() {
        // style sheet
        styleSheetSubscription = styleSheetObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { style ->
                    styleSheet = style
                    // A style sheet arriving after the data replays the current backdrop and grid,
                    // since both were skipped while no style sheet existed.
                    viewModel.backdropImage.value?.let { showBackdrop(it) }
                    viewModel.pageGridModel.value?.let { setupViews(it) }
                }

        // when the data is loading, either
        //  show the loading spinner
        //  or show the populated page
        //  or show nothing, if a refresh
        viewModel.dataLoading.observe(
                viewLifecycleOwner,
                Observer { loading ->
                    loadingView.collapseIf(!loading || swipeRefreshView.isRefreshing)
                    // The loading view shows only while loading and no swipe spinner is active: an
                    // initial load (loading true, not refreshing) shows it, a pull-to-refresh
                    // (loading true, refreshing) keeps it collapsed so only one spinner appears,
                    // and when loading ends the refresh spinner is stopped too.
                    if (!loading) {
                        swipeRefreshView.isRefreshing = false
                    }
                }
        )

        // when there is an error, we show the error page... (and vice versa)
        viewModel.error.observe(
                viewLifecycleOwner,
                Observer { error ->
                    mainContentView.collapseIf(error)
                    // Both views are driven by the same flag, so with error true the content
                    // collapses and the error view shows, and with false the reverse.
                    errorView.collapseIf(!error)
                }
        )

        // show the backdrop image behind the content once the style sheet is available
        viewModel.backdropImage.observe(
                viewLifecycleOwner,
                Observer { url -> showBackdrop(url) }
        )

        // fetch the data and present it. nothing special.
        viewModel.pageGridModel.observe(viewLifecycleOwner,
                Observer { setupViews(it) })

        // Each navigation observer acts only when contentIfNotHandled yields a value; deep-link
        // URIs go to DeeplinksManager inside the app.
        viewModel.openUri.observe(viewLifecycleOwner,
            Observer { event ->
                event.contentIfNotHandled?.let {
                    DeeplinksManager.get(requireContext()).handle(it)
                }
            })
        viewModel.openExternalUri.observe(viewLifecycleOwner,
            Observer { event ->
                event.contentIfNotHandled?.let {
                    val showUrl = Intent(
                        Intent.ACTION_VIEW,
                        it
                    )
                    // NEW_TASK is set on the ACTION_VIEW intent so the external link opens in its
                    // own task.
                    showUrl.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(showUrl)
                }
            })
        viewModel.openCalendar.observe(viewLifecycleOwner,
            Observer { event ->
                event.contentIfNotHandled?.let {
                    // The calendar content builds its own calendar entry through the
                    // createCalendarEvent extension.
                    it.createCalendarEvent(requireContext())
                }
            })
        viewModel.openShare.observe(viewLifecycleOwner,
            Observer { event ->
                event.contentIfNotHandled?.let {
                    sharingProvider.share(requireContext(), it)
                }
            })
        viewModel.openShareExperiment.observe(viewLifecycleOwner,
            Observer { event ->
                event.contentIfNotHandled?.let {
                    // The experiment header's share arrives on its own LiveData but ends in the
                    // same sharingProvider call as the regular share.
                    sharingProvider.share(requireContext(), it)
                }
            })
    }

    private fun showBackdrop(url: String?) {
        // Copied to a local because the property is a mutable var and cannot be smart-cast past
        // the null check.
        val style = styleSheet
        // A backdrop URL that arrives before the style sheet is applied once the style sheet
        // arrives.
        if (style != null) {
            // with a backdrop URL, fade it in behind the content,
            // otherwise hide the backdrop
            if (!url.isNullOrEmpty()) {
                // create the backdrop...
                val backdropHelper = FadingBackdropHelper(
                        backdropView, mainContentView, style
                )
                // A new helper is made on each call; it gets the content list and the style sheet
                // along with the backdrop view, and the URL is handed to it here.
                backdropHelper.setBackdropURL(url)
            } else {
                // INVISIBLE hides the image but keeps its layout space, unlike GONE.
                backdropView.visibility = View.INVISIBLE
            }
        }
    }

    private fun setupViews(pageGridModel: BaseViewContainerModel<out BaseViewModel>) {
        // If the style sheet has not arrived yet, nothing is bound for this emission; the latest
        // model is bound once the style sheet arrives.
        val styleSheet = styleSheet ?: return

        // The regular header's link callbacks pass null as the page-type argument, whereas the
        // experiment header below passes LIVE_EVENT_DETAIL_EXPERIMENT.
        val userEvents = EventHeaderView.UserEvents(
            { link -> viewModel.openPrimeVideoLink(link, null) },
            { link -> viewModel.openTwitchLink(link, null) },
            { viewModel.openCalendar() },
            { viewModel.openShare(requireContext()) }
        )

        // Both UI callbacks simply rerun fetchData.
        val uiEvents = EventHeaderView.UIEvents(
            { fetchData() },
            { fetchData() }
        )

        // The trailing lambda reports a header view metric with one accessible item; it looks up
        // the MetricsProvider instance by its original class name, throws if that name is null,
        // and sends nothing when no instance is registered.
        val eventHeaderBinder = EventHeaderBinder(styleSheet, uiEvents, userEvents) {
            val metricsProviderClass = getOriginalClassName(MetricsProvider::class)!!
            (Providers.getProviderInstances()[metricsProviderClass] as? MetricsProvider)?.let { client ->
                val event = UIContentViewWrapper.Builder()
                        .withContainerType(ContainerType.EVENT_HEADER.name)
                        .withContentName(ContentName.LIVE_EVENT_HEADER.name)
                        .withNumItemsAccessible(1)
                        .withEventTime(System.currentTimeMillis()).build()
                client.sendMetricsEvent(event)
            }
        }

        // The first callback forwards the action type to openExternalUri, while the Twitch
        // callback ignores it.
        val experimentHeaderUserEvents = NewEventHeaderView.UserEvents(
            { link, actionType -> viewModel.openExternalUri(link, actionType, PageType.LIVE_EVENT_DETAIL_EXPERIMENT.name) },
            { link, _ -> viewModel.openTwitchLink(link, PageType.LIVE_EVENT_DETAIL_EXPERIMENT.name) },
            { viewModel.openCalendar() },
            { viewModel.openShareExperiment(requireContext()) }
        )

        val experimentHeaderUIEvents = NewEventHeaderView.UIEvents(
            { fetchData() },
            { fetchData() }
        )

        // Same metric as the regular header, but under the LIVE_EVENT_HEADER_EXPERIMENT content
        // name.
        val experimentEventHeaderBinder = NewEventHeaderBinder(styleSheet, experimentHeaderUIEvents, experimentHeaderUserEvents) {
            val metricsProviderClass = getOriginalClassName(MetricsProvider::class)!!
            (Providers.getProviderInstances()[metricsProviderClass] as? MetricsProvider)?.let { client ->
                val event = UIContentViewWrapper.Builder()
                    .withContainerType(ContainerType.EVENT_HEADER.name)
                    .withContentName(ContentName.LIVE_EVENT_HEADER_EXPERIMENT.name)
                    .withNumItemsAccessible(1)
                    .withEventTime(System.currentTimeMillis()).build()
                client.sendMetricsEvent(event)
            }
        }

        // Regular icon links carry no page type, while vertical icon links are tagged with the
        // experiment page type.
        val iconLinkItemBinder = IconLinkItemBinder(styleSheet, { link, actionType -> viewModel.openExternalUri(link, actionType, null) })
        val verticalIconLinkItemBinder = VerticalIconLinkItemBinder(styleSheet, { link, actionType -> viewModel.openExternalUri(link, actionType, PageType.LIVE_EVENT_DETAIL_EXPERIMENT.name) })

        // A new factory and new binders are created on every call, that is, on each grid emission
        // and each style sheet emission once both exist.
        val viewFactory = LiveEventDetailViewFactory(
                this,
                requireContext(),
                styleSheet,
                userSubscription,
                viewModel,
                iconLinkItemBinder,
                verticalIconLinkItemBinder,
                pageType,
                eventHeaderBinder,
                experimentEventHeaderBinder
        )

        // The factory receives the grid's child models and the list they are placed into.
        viewFactory.createLiveEventDetailViews(pageGridModel.models, mainContentView)
    }

    private fun fetchData() {
        // The event id comes from the fragment arguments and is passed on unchanged, null when the
        // argument is absent.
        val eventId = arguments?.getString("EVENT_ID")
        viewModel.start(eventId)
    }
}
