/*
 * Shows the Find page as a Skyfire gallery template: a RecyclerView lists the template's widget
 * elements, or a single message element takes the list's place. The backdrop, spinner, error view
 * and swipe-to-refresh are switched by rebind from the current template plus two error flags. New
 * templates, error methods and error actions update those flags and call rebind. External actions
 * either open a URI or deep link, or replace the fragment's arguments with the see-more skill and
 * fetch again in place. On each resume the action bar and search bar are built once, wired to
 * search-tab navigation, and styled for landing or see-more mode based on the skill path, while
 * account changes seen between onStart and onStop reload the landing page.
 */
package com.amazon.mp3.find.view

import CoreInterface.v1_0.Element
import CoreInterface.v1_0.Method

import Touch.GalleryTemplateInterface.v1_0.GalleryTemplate
import Touch.LiveStreamPlayerTemplateInterface.v1_0.DisplayGenericErrorMethod

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.catalog.fragment.BrushFragment
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.feed.FeedButton
import com.amazon.mp3.find.skyfire.FindSkyfireFactory
import com.amazon.mp3.find.util.AlexaUtil
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.ftu.FTUSettingsUtil
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateChangeListener
import com.amazon.music.account.AccountStateField
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.find.R
import com.amazon.music.find.featuregating.FindFeatureGating
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.providers.FeatureGateProvider
import com.amazon.music.skyfire.ui.fragment.TemplateFragment
import com.amazon.music.skyfire.ui.ktx.collapseIf
import com.amazon.music.skyfire.ui.ktx.hideIf
import com.amazon.music.skyfire.ui.ktx.inflate
import com.amazon.music.skyfire.ui.utils.FadingBackdropHelper
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.podcast.featuregating.PodcastFeatureGating

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Renders the GalleryTemplate held by TemplateFragment, whose template.value is null until the
 * first template arrives. The lateinit views marked ViewFinder.AView are looked up by the
 * findViews(this) call in onCreateView, so rebind and the other view code rely on that call having
 * run first.
 */
class FindLandingFragment : TemplateFragment<GalleryTemplate>() {

    @ViewFinder.AView
    private lateinit var backdrop: ImageView

    @ViewFinder.AView
    private lateinit var mainContent: RecyclerView

    @ViewFinder.AView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @ViewFinder.AView
    private lateinit var spinner: ProgressBar

    @ViewFinder.AView
    private lateinit var errorView: View

    @ViewFinder.AView
    private lateinit var messageContainer: FrameLayout

    /**
     * Keeps no copy of the data: every adapter call reads template.value again, and rebind's
     * notifyDataSetChanged is what makes it reread.
     */
    private val contentAdapter = ContentAdapter()

    /**
     * Set by a DisplayGenericErrorMethod or by HANDLE_ERROR while a connection exists, and cleared
     * when a new template arrives. While true, rebind hides the backdrop and the list and shows
     * errorView.
     */
    private var inErrorState = false

    /**
     * Set by HANDLE_ERROR when there is no connection; in rebind its only effect is to collapse
     * the spinner.
     */
    private var inOfflineState = false

    /**
     * Created in connectActionBarView, or on demand by isCustomerEligibleForFindUpsell, and told
     * to clean up in onDestroyView.
     */
    private var mAlexaTooltipExperience: AlexaTooltipExperience? = null

    private var mFindLandingATCSkipTooltipExperience: FindLandingATCSkipTooltipExperience? = null

    /**
     * Built together with actionBarView in initActionBarView and kept after onDestroyView, which
     * only clears its focus and listeners, so the same bar is reused on the next resume.
     */
    private var findSearchBarView: FindSearchBarView? = null

    private var actionBarView: BauhausActionBarView? = null

    /**
     * Set to null in onDestroyView and rebuilt by initActionBarView on the next resume.
     */
    private var mFeedButton: FeedButton? = null

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(FindLandingFragment::class.java.name)
    }

    /**
     * Reacts only to changes in benefits, terms-of-use marketplace, terms acceptance or the device
     * explicit filter, and ignores every other field. It is registered in onStart and removed in
     * onStop, so changes made while the fragment is stopped are not seen.
     */
    private var mAccountStateChangeListener = AccountStateChangeListener { set ->
        logger.debug("SPL::mAccountStateChangeListener. set: $set")
        if (set.contains(AccountStateField.USER_BENEFITS) ||
            set.contains(AccountStateField.USER_TERMS_OF_USE_MARKETPLACE) ||
            set.contains(AccountStateField.USER_HAS_ACCEPTED_TERMS_OF_USE) ||
            set.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)
        ) {
            // The refresh runs on the main dispatcher because refreshFindPage touches views and
            // fragment arguments.
            CoroutineScope(Dispatchers.Main).launch { refreshFindPage() }
        }
    }

    /**
     * A fresh template clears the error flag so that rebind can show content again.
     */
    override fun onTemplateChanged() {
        inErrorState = false
        rebind()
    }

    /**
     * A generic error method switches the page to the error view; every other method falls through
     * to TemplateFragment's own handling.
     */
    override fun onHandleMethod(method: Method) {
        if (method is DisplayGenericErrorMethod) {
            logger.error(method.toString())
            inErrorState = true
            rebind()
        } else {
            super.onHandleMethod(method)
        }
    }

    override fun onTriggerExternalAction(name: String, args: Map<String, String>) {
        when (name) {
            "OPEN_TARGET" -> {
                val target = args["TARGET"]
                if (target != null && target.contains("uri://")) {
                    logger.debug("SPL::openTarget using URI handler.")
                    handleUri(target)
                } else {
                    try {
                        logger.debug("SPL::openTarget using DeepLink handler.")
                        handleDeepLink(target)
                    } catch (e: Exception) {
                        logger.error("SPL::openTarget failed to handle deeplink: $target")
                    }
                }
            }
            "OPEN_FIND_SEE_MORE" -> {
                // Example: TITLE "Top" and CONTENT_ID "42" give params {contentId=42}. A blank or
                // missing CONTENT_ID gives null params, and a missing TITLE gives an empty title.
                val title = args["TITLE"] ?: ""
                val contentId = args["CONTENT_ID"] ?: ""
                val params = if (contentId.isNotBlank()) {
                    mapOf("contentId" to contentId)
                } else null

                // The title is stored under TOOLBAR_TITLE_KEY in the new arguments, which
                // configureFindSeeMoreActionBar reads back a few lines below.
                val bundle = Bundle()
                bundle.putString("TOOLBAR_TITLE_KEY", title)
                // Replaces the fragment's own arguments rather than opening a new fragment, so the
                // see-more page reuses this fragment and its views.
                arguments = FindSkyfireFactory.createSkyfireSkill("/showFindContent", params, bundle)

                // These calls come after arguments is replaced, so the refetch and the action-bar
                // title lookup both see the /showFindContent skill.
                resetTemplate()
                fetchInitialMethods()
                configureFindSeeMoreActionBar()
            }
            "HANDLE_ERROR" -> {
                // With any connection this counts as a generic error and shows the error view.
                // Without one, only the offline flag is set, which stops the spinner but shows no
                // error view.
                if (ConnectivityUtil.hasAnyInternetConnection(context)) {
                    inErrorState = true
                } else {
                    inOfflineState = true
                }
                rebind()
            }
            else -> super.onTriggerExternalAction(name, args)
        }
    }

    /**
     * Worked cases: with no template and no flags, only the spinner is visible and just the swipe
     * listener is set. A template with a message element hides the list and shows that element in
     * messageContainer. A template without one shows the list, updates the backdrop and reloads
     * the adapter. With inErrorState set, the backdrop and list are hidden, the spinner collapses
     * and errorView shows.
     */
    private fun rebind() {
        val template = template.value

        // Stops the refresh indicator on every pass, because a swipe calls fetchInitialMethods and
        // its result comes back here through onTemplateChanged.
        swipeRefreshLayout.isRefreshing = false

        backdrop.hideIf(inErrorState)
        // The spinner shows only while no template has arrived and neither flag is set.
        spinner.collapseIf(template != null || inErrorState || inOfflineState)
        errorView.collapseIf(!inErrorState)
        mainContent.hideIf(
            template?.messageElement() != null ||
                template == null ||
                inErrorState
        )
        // Also collapses when template is null, because the safe call then yields null.
        messageContainer.collapseIf(template?.messageElement() == null)

        // With no template the swipe listener is still installed so the user can retry. Returning
        // early leaves the backdrop and adapter untouched.
        if (template == null) {
            initSwipeToRefresh()
            return
        }

        template.messageElement()?.let {
            // Clears the container first so that repeated rebinds do not stack several message
            // views.
            messageContainer.removeAllViews()
            elementBindingProvider.attachView(it, messageContainer)
        } ?: run {
            template.backgroundImage()?.let {
                fadingBackdropHelper.setBackdropURL(it)
            }
            contentAdapter.notifyDataSetChanged()
            // Swipe-to-refresh is used only when the template allows it; otherwise the layout is
            // disabled.
            if (template.canSwipeToRefresh()) initSwipeToRefresh()
            else swipeRefreshLayout.isEnabled = false
        }
    }

    private fun initSwipeToRefresh() {
        swipeRefreshLayout.setOnRefreshListener { fetchInitialMethods() }
    }

    /**
     * Called by the account listener and by the search bar's back button to return to the landing
     * page. It passes the current arguments as the base bundle for the /showFind skill and
     * restarts the INITIALIZING latency leg, which ContentAdapter closes when position 0 binds.
     */
    internal fun refreshFindPage() {
        LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.INITIALIZING, PageLoadLatencyCode.FIND_V2))

        arguments = FindSkyfireFactory.createSkyfireSkill("/showFind", null, arguments)
        resetTemplate()
        fetchInitialMethods()

        // Margins are restyled here only when the upsell applies; otherwise they stay as last set
        // by styleActionBar.
        if (isCustomerEligibleForFindUpsell()) styleSearchBarViewMargins()
        configureFindLandingActionBar()
    }

    /**
     * Reassigned on every style sheet emission in onCreateView and used by rebind to set the
     * backdrop image.
     */
    private lateinit var fadingBackdropHelper: FadingBackdropHelper

    private val pageType: PageType
        get() = PageType.BROWSE_FIND

    /**
     * Inflates fragment_gallery without attaching it and returns null when there is no container.
     * All further setup waits for the style sheet: each emission rebuilds the backdrop helper,
     * sets the refresh colours, layout manager and adapter, and then rebinds.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.INITIALIZING, PageLoadLatencyCode.FIND_V2))

        val view = container?.inflate(R.layout.fragment_gallery, false)?.findViews(this)
            ?: return null

        styleSheetProvider.styleSheet.observe(viewLifecycleOwner) { styleSheet ->
            fadingBackdropHelper = FadingBackdropHelper(backdrop, mainContent, styleSheet)

            swipeRefreshLayout.setColorSchemeResources(android.R.color.white)
            context?.let {
                swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
                    ContextCompat.getColor(
                        it,
                        R.color.glass_2
                    )
                )
                mainContent.layoutManager = LinearLayoutManager(it, RecyclerView.VERTICAL, false)
            }
            mainContent.adapter = contentAdapter
            rebind()
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // Paired with the deregistration in onStop, so account callbacks arrive only while the
        // fragment is started.
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        logger.debug("SPL::onActivityCreated")
    }

    override fun onStop() {
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener)
        super.onStop()
    }

    /**
     * Order matters here: initActionBarView creates the bars, connectActionBarView attaches
     * listeners and creates the tooltip objects, and styleActionBar then uses those tooltips.
     */
    override fun onResume() {
        super.onResume()
        logger.debug("SPL::onResume")
        initActionBarView()
        connectActionBarView()
        SearchTabFragmentHost.setBottomBarTab()
        styleActionBar()
    }

    /**
     * Detaches the search bar's listeners and drops the feed button after removing its observers
     * from the activity, so initActionBarView builds a new one. The action bar and search bar
     * objects are kept.
     */
    override fun onDestroyView() {
        logger.debug("SPL::onDestroyView")
        disconnectActionBarView()
        if (mFeedButton != null) {
            mFeedButton!!.removeObservers(requireActivity())
            mFeedButton = null
        }
        mAlexaTooltipExperience?.onDestroy()
        mFindLandingATCSkipTooltipExperience?.onDestroy()
        super.onDestroyView()
    }

    private fun initActionBarView() {
        logger.debug("SPL::initActionBarView")
        // On Fire OS the feed button depends on the activity feed feature gate
        val shouldFeedButtonBeEnabled =
            !PlatformUtil.isFireOS() || Feature.dragonfly_fireos_activity_feed_enabled.isEnabled()

        // First-time creation needs an attached activity; without one, nothing is built and the
        // later blocks do nothing. The search bar is created first because createActionBarView
        // embeds it.
        if (actionBarView == null) {
            val activity = activity
            if (activity != null) {
                findSearchBarView = FindSearchBarView(activity)
                findSearchBarView!!.disableSearchViewKeyboard()
                actionBarView = createActionBarView()
                mFeedButton = FeedButton(actionBarView as View, activity)
                updateQueryHint()
                updateFindUpsell()
            }
        }

        // Covers later resumes, where the action bar survived onDestroyView but the feed button
        // was cleared.
        if (actionBarView != null && mFeedButton == null) {
            activity?.let { mFeedButton = FeedButton(actionBarView as View, it) }
        }

        if (actionBarView != null) {
            val activity = activity as MusicHomeActivity?
            if (activity != null) {
                // When the upsell applies, the dynamic message ribbon and the Alexa tooltip are
                // dismissed along with installing the header.
                activity.setHeaderView(actionBarView)
                activity.restoreHomeButton()
                if (isCustomerEligibleForFindUpsell()) {
                    activity.dismissDynMsgRibbon()
                    mAlexaTooltipExperience?.hideToolTip()
                }
            }
            actionBarView!!.setBackButtonVisible(false)
            actionBarView!!.addTopMargin()
            actionBarView!!.setLogoVisible(true)
            actionBarView!!.setFeedButtonVisible(shouldFeedButtonBeEnabled)
        }

        actionBarView?.setBackButtonVisible(false)
        actionBarView?.setFeedButtonVisible(shouldFeedButtonBeEnabled)
        actionBarView?.setLayoutTransition(null)
    }

    /**
     * Embeds findSearchBarView in the action bar; the customer-profile flag comes from the
     * application capabilities.
     */
    private fun createActionBarView(): BauhausActionBarView {
        return BauhausActionBarView(
            activity,
            null,
            AmazonApplication.getCapabilities().isCustomerProfileSupported,
            true,
            findSearchBarView
        )
    }

    /**
     * The offline hint takes precedence, then the music-and-podcasts hint, then the prime hint.
     * Example: an online child user with the podcast gate on gets the prime hint, because podcasts
     * also require a non-child user.
     */
    private fun updateQueryHint() {
        context?.let { context ->
            val isPodcastFeatureEnabledForUser =
                PodcastFeatureGating.PODCAST.isEnabled() && !ChildUserUtil.isChildUser(context)

            val hintId = if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                com.amazon.mp3.automotiveOS.R.string.dmusic_prime_search_library_offline_query_hint
            } else if (isPodcastFeatureEnabledForUser) {
                com.amazon.mp3.automotiveOS.R.string.dmusic_prime_search_music_and_podcasts_query_hint
            } else {
                com.amazon.mp3.automotiveOS.R.string.dmusic_prime_search_prime_query_hint
            }

            findSearchBarView?.setQueryHint(context.getString(hintId))
        }
    }

    /**
     * Does nothing until the action bar exists. The button is configured through the style sheet
     * only while its layout is not yet visible, and a click opens the blocking persistent upsell.
     * The button is then shown or hidden according to the current eligibility.
     */
    private fun updateFindUpsell() {
        actionBarView?.let { actionBarView ->
            if (isCustomerEligibleForFindUpsell()) {
                if (!actionBarView.isFindUpsellButtonLayoutVisible) {
                    styleSheetProvider.styleSheet.observe(viewLifecycleOwner) {
                        actionBarView.setFindUpsellButton(it, View.OnClickListener {
                            UpsellUtil.showBlockingUpsell(
                                activity,
                                null,
                                UpsellReason.PERSISTENT_UPSELL,
                                UpsellSourceEntity.PERSISTENT_UPSELL_INGRESS
                            )
                        })
                    }
                }
                actionBarView.showFindUpsellButton()
            } else {
                actionBarView.hideFindUpsellButton()
            }
        }
    }

    /**
     * Typing, clicking and focusing the search box all open the search tab in SEARCH_HISTORY mode.
     * The key listener returns false, so the key event is not consumed. The back button returns to
     * the landing page, and the tooltip objects are recreated on each resume.
     */
    private fun connectActionBarView() {
        findSearchBarView?.let { findSearchBarView ->
            findSearchBarView.setSearchViewOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                goSearch(SearchExperienceMode.SEARCH_HISTORY)
                false
            })
            findSearchBarView.setSearchViewOnClickListener(View.OnClickListener { v ->
                goSearch(SearchExperienceMode.SEARCH_HISTORY)
            })

            findSearchBarView.setSearchViewFocusChangeListener(object : View.OnFocusChangeListener {
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) goSearch(SearchExperienceMode.SEARCH_HISTORY)
                }
            })

            findSearchBarView.setBackButtonListener(View.OnClickListener {
                refreshFindPage()
            })

            findSearchBarView.setAlexaButtonListener(View.OnClickListener {
                AlexaUtil.triggerAlexa(pageType)
            })

            mAlexaTooltipExperience = AlexaTooltipExperience(requireContext())
            mFindLandingATCSkipTooltipExperience = FindLandingATCSkipTooltipExperience(
                requireContext()
            )
        }
        // Runs even when no search bar exists yet, so the title and mode are still worked out from
        // the template and arguments.
        configureActionBar()
    }

    /**
     * When a template lacks a search bar element, its primary header is copied into the arguments
     * as the toolbar title for configureFindSeeMoreActionBar to read. Skill paths other than the
     * two known ones leave the bar as it is.
     */
    private fun configureActionBar() {
        val template = template.value
        val skillPath = getSkillPath(arguments, template)
        // Check for FIND_SEE_MORE templates.
        if (template != null &&
            (template.navigationBarElement()?.searchBarElement() == null) &&
            arguments != null
        ) {
            arguments
                ?.putString(
                    "TOOLBAR_TITLE_KEY",
                    // We don't have a search bar element so lets grab the primary header for the
                    // proper headline on the channel.
                    template.navigationBarElement()?.primaryHeader()
                )
        }

        when (skillPath) {
            "/showFind" -> configureFindLandingActionBar()
            "/showFindContent" -> configureFindSeeMoreActionBar()
        }
    }

    // Used to find the skill path for the Find skill. This is used to determine what Find page to
    // display.
    private fun getSkillPath(arguments: Bundle?, template: GalleryTemplate?): String {
        // The template wins when present: a search bar element means landing, otherwise see-more.
        // Example: arguments with SKILL_PATH "/showFindContent" and no template give see-more, but
        // once a template with a search bar arrives the result is "/showFind". Without a template
        // or arguments it defaults to "/showFind".
        return if (template != null) {
            val isSearchBar = template.navigationBarElement()?.searchBarElement() != null

            if (isSearchBar) {
                // We have a search bar and can assume Find Landing
                "/showFind"
            } else {
                // We do not have a search bar so lets assume FindSeeMore.
                "/showFindContent"
            }
        } else if (arguments != null) {
            arguments.getString("SKILL_PATH")
                ?: "/showFind"
        } else {
            "/showFind"
        }
    }

    /**
     * Reverses connectActionBarView; called from onDestroyView while the search bar object itself
     * is kept for the next resume.
     */
    private fun disconnectActionBarView() {
        findSearchBarView?.clearFocus()
        findSearchBarView?.clearAllListeners()
    }

    private fun isDynMsgRibbonVisible(): Boolean {
        // Any host other than MusicHomeActivity counts as having no ribbon.
        return if (activity is MusicHomeActivity) {
            (activity as MusicHomeActivity).isDynMsgRibbonVisible()
        } else {
            false
        }
    }

    private fun isUpsellButtonLayoutVisible(): Boolean {
        return actionBarView?.isFindUpsellButtonLayoutVisible ?: false
    }

    /**
     * Each styleActionBar call increases this counter and captures the new value. Observers from
     * earlier calls see a different number and return early, so only the latest call's tooltip
     * logic runs. Example: after two resumes, the observer holding 1 exits and the one holding 2
     * acts.
     */
    private var actionBarStyleGeneration = 0

    private fun styleActionBar() {
        val generation = ++actionBarStyleGeneration
        styleSheetProvider.styleSheet.observe(viewLifecycleOwner) { styleSheet ->
            if (generation != actionBarStyleGeneration) return@observe
            findSearchBarView?.let {
                it.styleFindSearchBarView(styleSheet)
                // The Alexa tooltip shows only when neither the upsell button nor the message
                // ribbon is visible and the Alexa button is allowed. The skipped-ATC tooltip is
                // shown here but never hidden.
                if (!isUpsellButtonLayoutVisible() && !isDynMsgRibbonVisible() && AlexaUtil.shouldShowAlexaButton()) {
                    mAlexaTooltipExperience?.showTooltip(it, styleSheet)
                } else {
                    mAlexaTooltipExperience?.hideToolTip()
                }
                if (FTUSettingsUtil.customerSkippedATC(context)) {
                    mFindLandingATCSkipTooltipExperience?.showTooltip(it, styleSheet)
                }
            }
        }
        // Recomputed on every resume, so the hint reflects connectivity at that moment.
        styleSearchBarViewMargins()
        updateQueryHint()
        updateFindUpsell()
    }

    /**
     * Reads SKILL_PATH straight from the arguments instead of using getSkillPath. Landing gets the
     * MEDIUM spacer on all four sides, see-more gets zero, and any other or missing value leaves
     * the margins as they are. The top margin is added in every case.
     */
    private fun styleSearchBarViewMargins() {
        styleSheetProvider.styleSheet.observe(viewLifecycleOwner) { styleSheet ->
            val spacer = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
            when (arguments?.get("SKILL_PATH")) {
                "/showFind" -> actionBarView?.setSearchBarMargins(
                    spacer,
                    spacer,
                    spacer,
                    spacer
                )
                "/showFindContent" -> actionBarView?.setSearchBarMargins(
                    0,
                    0,
                    0,
                    0
                )
            }
            actionBarView?.addTopMargin()
        }
    }

    /**
     * Landing mode: the action bar and search box are visible, there is no back button, and the
     * Alexa button follows AlexaUtil.
     */
    private fun configureFindLandingActionBar() {
        actionBarView?.setActionBarVisible(true)
        findSearchBarView?.showBackButton(false)
        findSearchBarView?.showSearchBox()
        findSearchBarView?.showAlexaButton(AlexaUtil.shouldShowAlexaButton())
        updateFindUpsell()
    }

    /**
     * See-more mode: the action bar is hidden, the search bar shows the stored title (empty if
     * none) and a back button that calls refreshFindPage, and the Alexa button is hidden.
     */
    private fun configureFindSeeMoreActionBar() {
        val title = arguments?.getString("TOOLBAR_TITLE_KEY") ?: ""
        actionBarView?.setActionBarVisible(false)
        findSearchBarView?.showTitle(title)
        findSearchBarView?.showBackButton(true)
        findSearchBarView?.showAlexaButton(false)
        updateFindUpsell()
    }

    private fun goSearch(mode: SearchExperienceMode) {
        // A host that is not MusicHomeActivity is passed as null by the safe cast.
        SearchTabFragmentHost.selectSearchTab(
            activity as? MusicHomeActivity,
            mode,
            null,
            false,
            true
        )
    }

    private fun handleDeepLink(url: String?) {
        val deeplinksManager: DeeplinksManager = DeeplinksManager.get(
            AmazonApplication.getContext()
        )

        deeplinksManager.handle(Uri.parse(url))
    }

    /**
     * Builds the target fragment with the current arguments and no token, then swaps it in on
     * either supported host activity; any other host only logs an error.
     */
    private fun handleUri(uri: String?) {
        val brushFragment: BrushFragment?
        brushFragment = if (uri != null) {
            BrushFragmentNavigation.Builder(uri)
                .withToken(null)
                .withBundle(arguments)
                .createFragment()
        } else {
            null
        }

        val activity = activity

        if (activity is NowPlayingFragmentActivity) {
            activity.changeScreenFragment(brushFragment, true, true, true)
        } else if (activity is MusicHomeActivity) {
            activity.changeScreenFragment(brushFragment, true, true, true)
        } else {
            logger.error("SPL::handleUri unknown activity")
        }
    }

    /**
     * Returns false when offline or on the see-more path. Otherwise it creates the Alexa tooltip
     * object if needed and reports eligible only when that tooltip cannot be presented and the
     * UPSELL_ON_FIND_PAGE gate is on, so an available Alexa tooltip takes priority over the
     * upsell.
     */
    private fun isCustomerEligibleForFindUpsell(): Boolean {
        if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
            return false
        }
        if (getSkillPath(arguments, template.value) == "/showFindContent") {
            return false
        }
        if (mAlexaTooltipExperience == null) {
            mAlexaTooltipExperience = AlexaTooltipExperience(requireContext())
        }
        return if (mAlexaTooltipExperience != null &&
            !mAlexaTooltipExperience!!.canPresentTooltip()
        ) {
            FindFeatureGating.UPSELL_ON_FIND_PAGE.isEnabled(
                Providers.get(
                    FeatureGateProvider::class.java
                )
            )
        } else {
            false
        }
    }

    private class ContentViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The item count and elements are read live from the template's widget elements, so an empty
     * or missing template gives zero items.
     */
    private inner class ContentAdapter : RecyclerView.Adapter<ContentViewHolder>() {

        private fun getElement(position: Int): Element? =
            template.value?.widgetElements()?.getOrNull(position)

        /**
         * The view type comes from the element's class through the binding provider; a missing
         * element maps to -1.
         */
        override fun getItemViewType(position: Int): Int =
            getElement(position)?.let {
                elementBindingProvider.getViewType(it.javaClass)
            } ?: -1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentViewHolder {
            return elementBindingProvider.createView(viewType, parent).run {
                // Forces full width and content height on each created view so that rows fill the
                // vertical list.
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                ContentViewHolder(this)
            }
        }

        override fun getItemCount(): Int =
            template.value?.widgetElements()?.size ?: 0

        override fun onBindViewHolder(holder: ContentViewHolder, position: Int) {
            getElement(position)?.let { element ->
                elementBindingProvider.bind(element, holder.itemView)
                // The LOAD_COMPLETE leg is recorded each time position 0 is bound, which ends the
                // INITIALIZING leg started in onCreateView or refreshFindPage.
                if (position == 0) LatencyTracker.track(
                    LatencyEventDescriptor(
                        LatencyTrackingLeg.LOAD_COMPLETE,
                        PageLoadLatencyCode.FIND_V2
                    )
                )
            }
        }
    }
}
