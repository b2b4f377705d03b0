/*
 * Hosts the library landing screen. A view flipper holds a music container and, when the podcast
 * toggle is supported, a podcast container; each container is filled by a child fragment, and an
 * optional profile header sits above them. onCreateView inflates the containers, and onViewCreated
 * attaches them to the flipper, commits the child fragments, wires the profile header and fires a
 * library-tab-open dynamic message. Profile data comes from an activity-scoped view model and is
 * cached in LibraryPreferences, so the header can still be bound from the cache after a failed or
 * repeated response. The action bar and its music/podcast toggle are rebuilt on resume and on
 * return via back; the persisted toggle choice picks the shown flipper child.
 */
package com.amazon.mp3.library.mylibrary

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ViewFlipper

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.actionbar.view.BauhausActionBarView
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.activity.NavigationActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.customerprofile.CustomerProfileMetrics
import com.amazon.mp3.customerprofile.CustomerProfileNavigation
import com.amazon.mp3.feed.FeedButton
import com.amazon.mp3.inappmessaging.DynamicMessagingManager
import com.amazon.mp3.library.mylibrary.profileheader.ProfileHeaderViewModel
import com.amazon.mp3.library.util.MyLibraryPodcastsToggleHelper
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.store.dialog.NoConnectionDialog
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.curate.featuregating.CurateFeatureGating
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes
import com.amazon.music.inappmessaging.external.model.Trigger
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.graphql.generated.UserProfileQuery
import com.amazon.music.views.library.binders.CompactHeaderBinder
import com.amazon.music.views.library.models.CompactHeaderModel
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.CompactHeaderView
import com.amazon.music.views.library.views.MultiToggleView
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.apollographql.apollo3.api.ApolloResponse
import com.squareup.picasso.Picasso

import rx.subscriptions.CompositeSubscription

/**
 * Owns views only between onCreateView and onDestroyView; onDestroyView nulls every view field so
 * the next view lifetime rebuilds them, while subscriptions and the activity-scoped view model
 * span the whole fragment instance.
 */
class LibraryFragment : Fragment() {

    /**
     * Created together with actionBarView in initActionBarView; its observers are removed against
     * the activity in onDestroyView.
     */
    private var feedButton: FeedButton? = null

    /**
     * Null means no action bar has been built for the current view; initActionBarView builds it at
     * most once until onDestroyView resets it.
     */
    private var actionBarView: BauhausActionBarView? = null

    /**
     * Root view returned from onCreateView; setLibraryBackground gives it the gradient drawable.
     */
    private var libraryFragmentView: View? = null

    /**
     * Inflated separately and added to the flipper as child 0; its id is the container that the
     * inner home fragment replaces.
     */
    private var musicFragmentView: View? = null

    /**
     * Stays null unless the podcast toggle is supported, which makes initPodcastFragmentView skip
     * the podcast branch.
     */
    private var podcastFragmentView: View? = null

    /**
     * Replaced with a new instance on every initMusicFragmentView call and removed from the child
     * manager in onDestroyView.
     */
    private var innerFragment: Fragment? = null

    /**
     * Tracked so an older instance can be removed before a new one is committed, and so the toggle
     * can call setPodcastChildFragmentManager on it.
     */
    private var libraryPodcastFragment: LibraryPodcastFragment? = null

    /**
     * Collects every style-sheet subscription; onDestroyView calls clear(), which unsubscribes
     * them but leaves this single composite usable for the next view.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * Built lazily once the toggle container has a measured width; the null check in
     * initPodcastToggleView keeps a second toggle from being created.
     */
    private var toggleView: MultiToggleView? = null

    /**
     * Child order matters: music is child 0 and podcast child 1, because the toggle position is
     * used directly as displayedChild.
     */
    private var viewFlipper: ViewFlipper? = null

    /**
     * Fetched from the activity's ViewModelProvider, so the same instance and its LiveData survive
     * this fragment's view being destroyed.
     */
    private var profileViewModel: ProfileHeaderViewModel? = null

    /**
     * One header per view lifetime, inserted at index 0 of profileContainerLayout and kept GONE
     * until a model is bound.
     */
    private var compactHeaderView: CompactHeaderView? = null

    private var profileContainerLayout: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with attachToRoot false; the framework attaches the returned root, and
        // onViewCreated attaches the two containers to the flipper.
        libraryFragmentView = inflater.inflate(R.layout.fragment_library, container, false)
        viewFlipper = libraryFragmentView?.findViewById(R.id.library_fragment_view_flipper)
        profileContainerLayout = libraryFragmentView?.findViewById(R.id.library_fragment_container)

        musicFragmentView =
            inflater.inflate(R.layout.fragment_library_music_container, container, false)

        // Without toggle support no podcast container exists, so the flipper ends up with only the
        // music child.
        if (MyLibraryPodcastsToggleHelper.isPodcastsToggleSupported()) {
            podcastFragmentView =
                inflater.inflate(R.layout.fragment_library_podcast_container, container, false)
        }
        return libraryFragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These two functions set the content inside the viewflipper
        initMusicFragmentView()
        // Must follow initMusicFragmentView so the music container is child 0 and the podcast
        // container child 1, the indexes the toggle listener relies on.
        initPodcastFragmentView()

        setupProfileHeaderViewIfEnabled()

        // Runs after initMusicFragmentView because it passes innerFragment's activity, which is
        // null until the inner fragment has been committed.
        displayLibraryTabOpenDynamicMessage(view)
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            // An empty cache means no profile has been saved yet, so the header is hidden and a
            // fresh fetch is started; its result reaches the observer and is saved with
            // updateFromRemote true.
            if (LibraryPreferences.readProfileModel(it) == null) {
                compactHeaderView?.visibility = View.GONE
                profileViewModel?.clearData()
                profileViewModel?.fetchProfile()
            }
        }
        // The action bar is built only once per view, but it is set as the header again on every
        // resume.
        initActionBarView()
        initPodcastToggleActionBarView()
    }

    private fun setupProfileHeaderViewIfEnabled() {
        // Both the V2 library flag and the profile-page feature gate must be on; otherwise no
        // header, view model or observer is set up.
        if (!isProfileHeaderSupported()) return
        initProfileHeaderView()
        // The view model is scoped to the activity, so it outlives this fragment's view. The
        // observer is registered against the current view lifecycle on every setup.
        if (profileViewModel == null) {
            profileViewModel = ViewModelProvider(requireActivity())[ProfileHeaderViewModel::class.java]
        }
        // The observer is registered before the current value is read, so a fetch started below
        // reports back through it.
        observeProfileData()
        profileViewModel?.let { viewModel ->
            val data = viewModel.profileResponseLiveData.value
            if (data == null) {
                viewModel.fetchProfile()
            } else {
                processProfileResponse(data, false)
            }
        }
    }

    // Sets up the CompactHeaderView for the profile header
    private fun initProfileHeaderView() {
        // The style sheet can emit more than once; the null check and the indexOfChild guard keep
        // exactly one header view in the container.
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable().subscribe { styleSheet ->
                if (compactHeaderView == null) {
                    compactHeaderView = CompactHeaderView(requireContext(), styleSheet)
                }

                compactHeaderView?.let { headerView ->
                    profileContainerLayout?.apply {
                        if (indexOfChild(headerView) == -1) {
                            // Index 0 places the header above the container's other children; it
                            // stays hidden until bindProfileHeaderView makes it visible.
                            addView(headerView, 0)
                            headerView.visibility = View.GONE
                        }
                    }
                }

                // Binds any cached profile straight away, so the header can appear before a remote
                // response arrives.
                getProfileFromLocal()
            },
        )
    }

    private fun observeProfileData() {
        // Removing earlier observers for this owner keeps repeated setup calls, such as the
        // back-press path, from stacking duplicate observers.
        profileViewModel?.profileResponseLiveData?.removeObservers(viewLifecycleOwner)
        profileViewModel?.profileResponseLiveData?.observe(viewLifecycleOwner) { outcome ->
            if (outcome == null) {
                compactHeaderView?.visibility = View.GONE
            }

            outcome?.let {
                // LiveData updates are treated as remote results, so a successful one is saved to
                // the cache before binding.
                processProfileResponse(it, true)
            }
        }
    }

    /**
     * Processes the profile response and updates the UI accordingly.
     *
     * @param response The profile response
     * @param updateFromRemote True if the profile model should be saved locally before binding
     */
    private fun processProfileResponse(
        response: Outcome<ApolloResponse<UserProfileQuery.Data>>,
        updateFromRemote: Boolean,
    ) {
        // Works on the view model's profileModel rather than on the response body; that field is
        // filled elsewhere or by getProfileFromLocal.
        profileViewModel?.run {
            when (response) {
                is Outcome.Success -> {
                    // A success with no profileModel returns early and leaves the header as it is.
                    val profileModel = profileModel ?: return
                    if (updateFromRemote) {
                        saveProfileToLocal(profileModel)
                        bindProfileHeaderView(profileModel)
                    } else {
                        // For a replayed success the cache is the source, so nothing is written
                        // back.
                        getProfileFromLocal()
                    }
                }

                is Outcome.Failure -> {
                    // On failure the cached model is shown; with an empty cache the header stays
                    // hidden.
                    getProfileFromLocal()
                }
            }
        }
    }

    /**
     * Skipped when the fragment is detached and has no context.
     */
    private fun saveProfileToLocal(model: CompactHeaderModel) {
        context?.let { LibraryPreferences.writeProfileModel(it, model) }
    }

    /**
     * Reading the cache also writes the model back into the view model, so a later replayed
     * success finds a profileModel to work with.
     */
    private fun getProfileFromLocal() {
        context?.let {
            val cachedProfileModel =
                LibraryPreferences.readProfileModel(it)
            if (cachedProfileModel != null) {
                bindProfileHeaderView(cachedProfileModel)
                profileViewModel?.profileModel = cachedProfileModel
            }
        }
    }

    override fun onDestroyView() {
        // The header is removed and nulled so the next view lifetime creates a fresh one inside
        // its new container.
        profileContainerLayout?.removeView(compactHeaderView)
        compactHeaderView = null
        profileContainerLayout = null
        podcastFragmentView = null
        feedButton?.removeObservers(requireActivity())
        feedButton = null
        toggleView?.clearReference()
        // Empties the toggle container so the next initPodcastToggleView adds a fresh toggle
        // instead of finding a stale one.
        actionBarView?.findViewById<ConstraintLayout>(R.id.toggle_view_container)
            ?.removeAllViews()
        toggleView = null
        // Child fragments are removed synchronously, allowing state loss because this can run
        // after state has been saved, so the next view starts with empty containers.
        childFragmentManager.beginTransaction().apply {
            innerFragment?.let { remove(it) }
            libraryPodcastFragment?.let { remove(it) }
            commitNowAllowingStateLoss()
        }
        libraryPodcastFragment = null
        // clear() rather than unsubscribe(), because this same composite is reused after the view
        // is recreated.
        subscriptions.clear()
        actionBarView?.clearSubscriptions()
        actionBarView = null
        // Detaches the containers from the flipper; the container fields are nulled below and
        // inflated again in onCreateView.
        viewFlipper?.removeAllViews()
        viewFlipper = null
        libraryFragmentView = null
        musicFragmentView = null
        super.onDestroyView()
    }

    private fun initMusicFragmentView() {
        // The guard matters because this also runs from onLibraryFragmentShownOnBackPressed while
        // the music container is already in the flipper.
        musicFragmentView?.let { musicView ->
            viewFlipper?.let { flipper ->
                if (flipper.indexOfChild(musicView) == -1) {
                    flipper.addView(musicView)
                }
            }
        }
        // A new inner fragment is created on each call, and replace swaps out whatever fragment
        // currently fills the music container.
        val transaction = childFragmentManager.beginTransaction()
        val tag: String
        // The V2 home and the legacy home use different tags, so each can be found by its own tag
        // in the child fragment manager.
        if (MyLibraryPodcastsToggleHelper.isMyLibraryV2Supported()) {
            innerFragment = MyLibraryV2HomeFragment.newInstance(arguments)
            tag = MyLibraryV2HomeFragment.TAG
        } else {
            innerFragment = MyLibraryHomeFragment.newInstance(arguments)
            tag = MyLibraryHomeFragment::class.java.simpleName
        }

        innerFragment?.let { inner ->
            musicFragmentView?.let { musicView ->
                transaction.replace(musicView.id, inner, tag)
                // commitNow attaches the inner fragment synchronously, before the dynamic message
                // code reads its activity.
                transaction.commitNow()
            }
        }
    }

    private fun initPodcastFragmentView() {
        // When the toggle is unsupported, any podcast container still in the flipper is taken out
        // before the flipper child is chosen.
        if (!MyLibraryPodcastsToggleHelper.isPodcastsToggleSupported()) {
            podcastFragmentView?.let { viewFlipper?.removeView(it) }
        }
        podcastFragmentView?.let { podcastView ->
            viewFlipper?.let { flipper ->
                if (flipper.indexOfChild(podcastView) == -1) {
                    flipper.addView(podcastView)
                }
            }

            // A new podcast fragment is committed only when no view with this id exists under the
            // container; otherwise the existing fragment is kept.
            if (podcastView.findViewById<View>(R.id.library_podcast_fragment) == null) {
                val transaction = childFragmentManager.beginTransaction()
                libraryPodcastFragment?.let {
                    transaction.remove(it)
                }
                val fragment = LibraryPodcastFragment.newInstance(arguments)
                transaction.replace(
                    podcastView.id,
                    fragment,
                    LibraryPodcastFragment.TAG,
                )
                libraryPodcastFragment = fragment
                transaction.commitNow()
            }
        }

        // 0 means music and anything else means podcast; see getDefaultActiveButton.
        val activeButton = getDefaultActiveButton()

        viewFlipper?.let { flipper ->
            if (activeButton == 0) {
                // Uses indexOfChild instead of the raw button value. If the podcast container is
                // null, indexOfChild returns -1 and ViewAnimator wraps that to the last child;
                // with only music present, that is music.
                flipper.displayedChild = flipper.indexOfChild(musicFragmentView)
            } else {
                // set up the podcast child fragment manager in podcast fragment
                libraryPodcastFragment?.setPodcastChildFragmentManager()
                flipper.displayedChild = flipper.indexOfChild(podcastFragmentView)
            }
        }
    }

    /**
     * Reruns the whole setup when the fragment is shown again via back; each step guards against
     * duplicate views, and the action bar comes first because the toggle setup looks up
     * actionBarView.
     */
    fun onLibraryFragmentShownOnBackPressed() {
        initActionBarView()
        initMusicFragmentView()
        initPodcastFragmentView()
        initPodcastToggleActionBarView()
        setupProfileHeaderViewIfEnabled()
    }

    private fun initPodcastToggleActionBarView() {
        // if podcast toggle is supported, then set the default active toggle based on saved state
        if (!MyLibraryPodcastsToggleHelper.isPodcastsToggleSupported()) {
            return
        }
        // The starting position of the toggle comes from the persisted preference, so it matches
        // the flipper child that initPodcastFragmentView chose.
        initPodcastToggleView(getDefaultActiveButton())
    }

    // 0 selects the music toggle, 1 the podcast toggle
    private fun getDefaultActiveButton(): Int {
        // Without a context the podcast side (1) is reported.
        context ?: return 1

        return if (LibraryPreferences.readIsLibraryMusicToggleSelected(requireContext())) {
            0
        } else {
            1
        }
    }

    private fun bindProfileHeaderView(compactHeaderModel: CompactHeaderModel) {
        // Each call adds another subscription, and these are released only in onDestroyView.
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable().subscribe { styleSheet ->
                val compactHeaderBinder =
                    CompactHeaderBinder(
                        styleSheet,
                        PicassoImageLoader.builder(context, Picasso.get()).withTag(context).build(),
                    )
                compactHeaderBinder.createView(requireContext())

                compactHeaderView?.run {
                    setLibraryBackground()

                    // With the username gate off, the first model field is dropped and a fixed
                    // title string is used, while the label and imageUrl are kept.
                    val model =
                        if (CurateFeatureGating.NATIVE_PROFILE_USERNAME_ANDROID.isEnabled) {
                            compactHeaderModel
                        } else {
                            CompactHeaderModel(
                                null,
                                context.getString(R.string.dmusic_profile_header_title),
                                compactHeaderModel.label,
                                compactHeaderModel.imageUrl,
                            )
                        }
                    compactHeaderBinder.bind(this, model)
                    // The impression metric fires only on a change to visible, so rebinding an
                    // already shown header does not send it again.
                    if (visibility != View.VISIBLE) {
                        visibility = View.VISIBLE
                        sendProfileHeaderUiContentViewEvent()
                    }
                    // Tapping the image opens the profile only with some internet connection;
                    // otherwise a NoConnectionDialog is shown under this class's TAG.
                    image?.setOnClickListener {
                        activity?.let { activity ->
                            if (ConnectivityUtil.hasAnyInternetConnection(activity)) {
                                navigateToProfilePage()
                            } else {
                                NoConnectionDialog.newInstance(false)
                                    .show(activity.supportFragmentManager, TAG)
                            }
                        }
                    }

                    // Set the image margins manually after binding
                    image?.apply {
                        // Twice the margin dimension is used, for example 8px becomes 16px; if
                        // context or resources are missing, the style sheet's MEDIUM spacer is
                        // used instead.
                        val margin = context?.resources?.getDimension(com.amazon.music.find.R.dimen.margin)?.toInt()?.times(2)
                            ?: styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
                        LayoutParamUtils.setLayoutMargins(
                            this,
                            -2,
                            -2,
                            false,
                            margin,
                            null,
                            null,
                            null,
                        )
                    }
                }
            },
        )
    }

    /**
     * Sets the toolbar color and the gradient background of the library view.
     */
    private fun setLibraryBackground() {
        // Styling applies only when the action bar is hosted in a Toolbar; the Toolbar colour and
        // the root gradient are set together.
        actionBarView?.let { actionBar ->
            var parent = actionBar.parent
            if (parent is Toolbar) {
                parent.setBackgroundColor(
                    ContextCompat.getColor(
                        parent.context,
                        com.amazon.music.find.R.color.secondary_glass_3,
                    ),
                )

                libraryFragmentView?.background = ContextCompat.getDrawable(
                    parent.context,
                    R.drawable.gradient_1,
                )
            }
        }
    }

    private fun navigateToProfilePage() {
        // The fragment's context is its host activity; only a MusicHomeActivity host navigates,
        // and the click metric is emitted just before loading the profile.
        val activity = context
        if (activity is MusicHomeActivity) {
            // Emit UI Metric for Go my Profile
            CustomerProfileMetrics.emitUiClickMetric(ActionType.GO_MY_PROFILE)
            (context as MusicHomeActivity).apply {
                CustomerProfileNavigation(this)
                    .loadProfile()
            }
        }
    }

    private fun initPodcastToggleView(defaultActiveButton: Int) {
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable().subscribe { styleSheet ->
                val toggleContext = context ?: return@subscribe
                // Posting defers the lookup until the action bar has been attached and laid out.
                actionBarView?.post {
                    val toggleListener = createOnToggleValueChangedListener()
                    val toggleContainer = actionBarView?.findViewById<ConstraintLayout>(R.id.toggle_view_container)

                    toggleContainer?.let { container ->
                        container.viewTreeObserver?.addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                    // The measured container width is passed to the helper to size
                                    // the toggle.
                                    val containerWidth = container.width

                                    // An existing toggle is left untouched; only onDestroyView
                                    // nulls it so that a new one can be built.
                                    if (toggleView == null) {
                                        toggleView =
                                            MyLibraryPodcastsToggleHelper.createToggleWidget(
                                                toggleContext,
                                                styleSheet,
                                                toggleListener,
                                                defaultActiveButton,
                                                containerWidth,
                                            )

                                        // set up the toggle layout params
                                        // this aligns the toggle at the center of the action bar
                                        val params =
                                            ConstraintLayout.LayoutParams(
                                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                            )
                                        params.apply {
                                            bottomToBottom =
                                                ConstraintLayout.LayoutParams.PARENT_ID
                                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                            startToStart =
                                                ConstraintLayout.LayoutParams.PARENT_ID
                                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                        }
                                        toggleView?.layoutParams = params

                                        // Without a profile header the toggle copies the Toolbar's
                                        // background colour; with a header it is transparent, so
                                        // the gradient set by setLibraryBackground shows through.
                                        actionBarView?.parent?.also {
                                            if (!isProfileHeaderSupported()) {
                                                if (it is Toolbar) {
                                                    toggleView?.setBackgroundColor(
                                                        (it.background as ColorDrawable).color,
                                                    )
                                                }
                                            } else {
                                                toggleView?.setBackgroundColor(
                                                    ContextCompat.getColor(
                                                        toggleView!!.context,
                                                        android.R.color.transparent,
                                                    ),
                                                )
                                            }
                                        }

                                        // add the toggle view only if it isn't currently a child of the action bar
                                        if (toggleView != null) {
                                            actionBarView?.apply {
                                                if (indexOfChild(toggleView) == -1) {
                                                    container.addView(toggleView)
                                                }
                                            }
                                        }
                                    }
                                }
                            },
                        )
                    }
                }
            },
        )
    }

    private fun createOnToggleValueChangedListener(): MultiToggleView.OnValueChangedListener {
        return object : MultiToggleView.OnValueChangedListener {
            override fun onValueChanged(position: Int) {
                // Post event to the message queue
                // We need this for this method to execute on the UI thread
                toggleView?.post {
                    // The position doubles as the flipper index and as the stored choice: 0 shows
                    // music and stores true, while any other value shows podcast and stores false.
                    if (position == 0) {
                        flipViewAndWriteTogglePreference(position, true)
                        sendUiClickMetrics(ActionType.GO_MY_MUSIC)
                    } else {
                        // setup podcast child fragment manager in podcast fragment
                        libraryPodcastFragment?.setPodcastChildFragmentManager()
                        flipViewAndWriteTogglePreference(position, false)
                        sendUiClickMetrics(ActionType.GO_PODCASTS_LIBRARY)
                    }
                }
            }
        }
    }

    /**
     * @param view
     * The fragment view that we get after inflating the main xml that contains viewflipper, music and podcast container layouts
     */
    private fun displayLibraryTabOpenDynamicMessage(view: View) {
        // The display call is subscribed directly and is not added to subscriptions.
        val dynamicMessagingManager = DynamicMessagingManager(view.context)
        dynamicMessagingManager.displayDynamicMessage(
            innerFragment?.activity,
            DynamicMessageEvent(Trigger.LIBRARY_TAB_OPEN),
            DynamicMessageMetricsAttributes(),
        ).subscribe()
    }

    private fun flipViewAndWriteTogglePreference(
        position: Int,
        isLibraryMusicToggleSelected: Boolean,
    ) {
        // Relies on the child order set in onViewCreated: music at 0 and podcast at 1.
        viewFlipper?.displayedChild = position
        // Persisting the choice lets getDefaultActiveButton restore the same side on the next
        // setup.
        context?.let {
            LibraryPreferences.writeIsLibraryMusicToggleSelected(
                it,
                isLibraryMusicToggleSelected,
            )
        }
    }

    /**
     * Sends UiClickMetrics for My Music Toggle and My Podcast Toggle
     */
    private fun sendUiClickMetrics(actionType: ActionType?) {
        // A null action sends nothing.
        if (actionType != null) {
            val eventBuilder = UiClickEvent.builder(actionType)
                .withPageType(PageType.LIBRARY_LANDING_PAGE)
                .withInteractionType(InteractionType.TOGGLE)
                .withEventTime(System.currentTimeMillis())
            MetricsHolder.getManager().handleEvent(eventBuilder.build())
        }
    }

    /**
     * Emit metrics for showing Profile Header to Users.
     */
    private fun sendProfileHeaderUiContentViewEvent() {
        // Called only from bindProfileHeaderView, when the header changes to visible.
        MetricsLogger.sendEvent(
            UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.SECTION)
                .withContentName(ContentName.LIBRARY_LANDING_PROFILE_WIDGET)
                .withImpressionTimestamp(System.currentTimeMillis())
                .build(),
        )
    }

    protected fun initActionBarView() {
        // Built at most once per view lifetime; a later call reuses the existing action bar.
        if (actionBarView == null) {
            activity?.let {
                actionBarView = BauhausActionBarView(
                    it,
                    null,
                    AmazonApplication.getCapabilities().isCustomerProfileSupported,
                    true,
                )
                if (it is MusicHomeActivity) {
                    it.setHeaderView(actionBarView)
                }
                actionBarView?.showToggleView()
                // The feed button is tied to this action bar instance, and its observers are
                // removed in onDestroyView.
                feedButton = FeedButton(actionBarView as View, it)
            }
        }

        // Runs on every call so that an action bar being reused is set as the header again, with
        // the home button restored.
        val navigationActivity: NavigationActivity? = (activity as? MusicHomeActivity)
        if (navigationActivity != null) {
            navigationActivity.setHeaderView(actionBarView)
            navigationActivity.restoreHomeButton()
        }
        actionBarView?.let {
            it.setBackButtonVisible(false)
            it.addTopMargin()
            // The feed button is shown only outside FireOS; on FireOS its visibility is left as it
            // is.
            if (!PlatformUtil.isFireOS()) {
                it.setFeedButtonVisible(true)
            }
        }
    }

    /**
     * Used both to decide whether a header is built and to pick the toggle's background.
     */
    internal fun isProfileHeaderSupported(): Boolean {
        return MyLibraryPodcastsToggleHelper.isMyLibraryV2Supported() &&
            CurateFeatureGating.NATIVE_PROFILE_MY_LIBRARY_PAGE_ANDROID.isEnabled
    }

    companion object {
        private val TAG: String = LibraryFragment::class.java.simpleName

        /**
         * The intent extras, which may be null, become the arguments that the music and podcast
         * child fragments receive.
         */
        fun newInstance(intent: Intent): LibraryFragment {
            val libraryFragment = LibraryFragment()
            val bundle = intent.extras
            libraryFragment.arguments = bundle
            return libraryFragment
        }
    }
}
