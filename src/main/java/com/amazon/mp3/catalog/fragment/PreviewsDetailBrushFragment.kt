/*
 * Shows preview cards in a vertical list where one card at a time is active and plays its preview.
 * A vertical swipe moves cardPosition by one and smooth-scrolls to it. The scroll listener
 * re-syncs cards on every scroll step, and once scrolling settles executePlayback picks the most
 * visible card as activeCardPosition and starts its preview. A subscription to
 * PreviewPlaybackManager registers or releases the active card as preview playback loads or
 * unloads. Lifecycle hooks pause and resume card playback, lock the screen to portrait and restore
 * the saved queue when the fragment is destroyed.
 */
package com.amazon.mp3.catalog.fragment

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Bundle
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener

import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.previews.PreviewCardView
import com.amazon.mp3.previews.PreviewPlaybackManager
import com.amazon.mp3.previews.PreviewVolumeControl
import com.amazon.mp3.providers.DefaultContextMenuProvider
import com.amazon.mp3.providers.UIEventHandler
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.PlayStatus
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.EndlessScrollDataProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.abs

class PreviewsDetailBrushFragment : BrushFragment() {

    /**
     * Kept as a field so onDestroyView can remove the same listener instance it added.
     */
    private var scrollListener: OnScrollListener? = null
    private var touchListener: View.OnTouchListener? = null
    /**
     * Adapter position of the card executePlayback last chose as most visible; getCardInView
     * resolves this position, and updateCards releases every other laid-out card.
     */
    var activeCardPosition: Int = 0
    /**
     * Swipe target position, moved by one per swipe and kept within 0 to itemCount - 1;
     * updateCards copies activeCardPosition into it so the next swipe starts from the card
     * actually reached.
     */
    private var cardPosition: Int = 0
    /**
     * Built in onCreateView and reused for every swipe by resetting its targetPosition.
     */
    var smoothScroller: LinearSmoothScroller? = null
        private set
    /**
     * Set by handleSwipeRefresh and consumed by the next initial-page update in updatePageModel.
     */
    private var wasRefreshed: Boolean = false

    // compositeDisposable will hold all subscriptions related to Preview page.
    private val compositeDisposable = CompositeDisposable()

    /**
     * Shared APP_UI controller, read for pause status and for the position reported in streamed
     * metrics.
     */
    private val playbackController =
        PlaybackControllerProvider.getController(ControlSource.APP_UI)

    var previewVolumeControl: PreviewVolumeControl? = null
    /**
     * Records mRecyclerView.height at the time setupBrushViews runs, which is 0 if the list has
     * not been laid out yet.
     */
    var recyclerViewHeight = 0

    companion object {
        private val TAG: String = PreviewsDetailBrushFragment::class.java.simpleName
    }

    /**
     * Resets the scroll helper and disposes subscriptions before super, then hands playback back
     * to the saved queue if a preview was loaded.
     */
    override fun onDestroy() {
        brushPageScrollHelper.reset()
        mContextMenuProvider = null
        compositeDisposable.clear()
        super.onDestroy()
        activity?.applicationContext?.let {
            // If preview playback is loaded, mark it as unloaded and restore the saved queue.
            if (PreviewPlaybackManager.isPreviewPlaybackLoaded(it)) {
                PreviewPlaybackManager.setPreviewPlaybackLoaded(it, false)
                PreviewPlaybackManager.loadSavedQueue(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super must run first because it builds root, mRecyclerView, mLoadingView and
        // mReturnButton, which every later line uses.
        super.onCreateView(inflater, container, savedInstanceState)
        mLoadingView.visibility = View.GONE
        // Locked to portrait here and in onStart, and released to unspecified in onDestroyView.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        var loadingView = root.findViewById<View>(R.id.loading_screen_previews_page)
        root.findViewById<TextView>(R.id.previews_page_chevron).visibility = View.GONE
        // The content view metric is emitted only when the button changes from hidden to visible,
        // so it is not sent again while the button is already showing.
        if (mReturnButton.visibility == View.GONE) {
            mReturnButton.visibility = View.VISIBLE
            UIEventHandler.emitContentViewMetric(
                null,
                ContentName.PREVIEWS_PAGE_RETURN_BUTTON,
                pageType
            )
        }
        // A null activity means the fragment is detached, so the click does nothing and sends no
        // metrics.
        root.findViewById<ImageButton>(R.id.return_button).setOnClickListener {
            val activity = activity as MusicHomeActivity?
            if (activity == null) {
                return@setOnClickListener
            }
            UIEventHandler.emitUiClickMetric(
                ActionType.GO_BACK,
                ContentName.PREVIEWS_PAGE_RETURN_BUTTON,
                "client",
                null,
                InteractionType.TAP,
                pageType
            )
            // Runs before popBackStack so the active card can still be found and report how long
            // its preview streamed.
            emitStreamedMetrics(getCardInView())
            val fragmentController = activity.fragmentController
            if (fragmentController != null) {
                fragmentController.popBackStack()
            }
        }
        activity?.applicationContext?.let {
            previewVolumeControl = PreviewVolumeControl.getInstance(it)
        }
        smoothScroller = PreviewsDetailSmoothScroller(mRecyclerView.context)
        scrollListener = object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Each scroll step re-applies volume state and releases non-active cards, but does
                // not start playback.
                updateCards()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Playback is chosen only after scrolling settles, so cards passed during a fling
                // never start playing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    executePlayback()
                }
            }
        }
        mRecyclerView.addOnScrollListener(scrollListener as OnScrollListener)
        setTouchListener()
        // Subscribes on the io scheduler and delivers on the main thread, because the handler
        // touches views.
        compositeDisposable.add(PreviewPlaybackManager.previewPlaybackSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { statusPair ->
                val isPreviewLoaded: Boolean = statusPair.first
                val loadSource: PreviewPlaybackManager.LoadSource =
                    statusPair.second
                // On unload the active card is released at once, and a one-shot layout listener
                // re-syncs all cards after the next layout; on load the active card is registered
                // again.
                if (!isPreviewLoaded) {
                    mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(
                        ActiveCardLayoutListener(this)
                    )
                    deactivateActiveCard(loadSource)
                } else {
                    activateActiveCard()
                }
            }
        )
        // Arms the first-layout playback check; the loading view shown next is hidden again by
        // setupBrushViews.
        setVisibleCard()
        loadingView.visibility = View.VISIBLE
        return root
    }

    /**
     * The listener stays attached through layouts until findFirstVisibleCard returns a value, then
     * removes itself; because NO_POSITION (-1) is also a value, an empty list removes it too.
     */
    private fun setVisibleCard() {
        mRecyclerView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (setFirstVisibleCardAndScroll(true)) {
                    mRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * Returns true whenever a first visible position exists, since let yields Unit; cardPosition
     * is replaced only when it is already non-zero, and executePlayback runs in both branches.
     */
    private fun setFirstVisibleCardAndScroll(resumeCard: Boolean): Boolean {
        return findFirstVisibleCard()?.let {
            if (cardPosition == 0) {
                executePlayback(resumeCard)
            } else {
                cardPosition = it
                executePlayback(resumeCard)
            }
        } != null
    }

    /**
     * Returns null when the layout manager is not a LinearLayoutManager, which keeps
     * setVisibleCard's listener attached.
     */
    private fun findFirstVisibleCard(): Int? {
        if (mRecyclerView != null &&
            mRecyclerView.layoutManager is LinearLayoutManager
        ) {
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager?
            return layoutManager?.findFirstVisibleItemPosition()
        }
        return null
    }

    /**
     * Walks every model index but acts only on positions that are currently laid out as
     * PreviewCardView; false pauses each one, and true calls play only while the shared controller
     * is paused.
     */
    private fun updatePreviewPlaybackControllerState(shouldPlay: Boolean) {
        var childCount = 0
        if (mRecyclerView != null &&
            mRecyclerView.layoutManager is LinearLayoutManager
        ) {
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager?
            childCount = mPageModel.models!!.size
            for (i in 0 until childCount) {
                val view = layoutManager?.findViewByPosition(i)
                if (view is PreviewCardView) {
                    if (!shouldPlay) {
                        view.mPreviewPlayController?.playbackController?.pause()
                    } else if (shouldPlay && isPlaybackPaused) {
                        view.mPreviewPlayController?.playbackController?.play()
                    }
                }
            }
        }
    }

    /**
     * Counts both system and user pauses as paused.
     */
    private val isPlaybackPaused: Boolean
        get() = playbackController.getController().playStatus == PlayStatus.SYSTEM_PAUSED ||
                playbackController.getController().playStatus == PlayStatus.USER_PAUSED

    /**
     * The first MOVE event records the start Y and the card in view, and UP compares against it. A
     * move larger than 5% of the list height (100px on a 2000px list) counts as a swipe: a
     * positive delta (finger moved down) goes to the previous card, a negative one to the next. A
     * shorter move smooth-scrolls back to the current cardPosition. The method returns false for
     * every event except UP, so the RecyclerView still scrolls with the finger.
     */
    private fun setTouchListener() {
        touchListener = object : View.OnTouchListener {
            private var initialTouchY = 0f
            // Reset on every UP so the next gesture records a fresh start point.
            private var captureInitialTouch = false
            // Taken when the gesture starts, so the streamed metric refers to the card being left
            // and not the one being reached.
            var cardInView: View? = null
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_UP -> {
                        val touchDelta = event.y - initialTouchY
                        if (abs(touchDelta) > mRecyclerView.height * .05f) {
                            if (touchDelta > 0) {
                                // With cardPosition 0 the gesture ends at the top edge without
                                // scrolling.
                                if (cardPosition - 1 == RecyclerView.NO_POSITION ||
                                    cardPosition - 1 < 0
                                ) {
                                    captureInitialTouch = false
                                    return true
                                }
                                --cardPosition
                                emitStreamedMetrics(cardInView)
                            } else {
                                // If the layout manager is not linear, cardPosition stays the same
                                // and the list just scrolls back to the current card.
                                val layoutManager: LinearLayoutManager? =
                                    (mRecyclerView.layoutManager as? LinearLayoutManager)
                                if (layoutManager != null) {
                                    // At the last item the gesture ends without scrolling;
                                    // itemCount covers every adapter item, not only laid-out ones.
                                    if (cardPosition + 1 == RecyclerView.NO_POSITION ||
                                        cardPosition + 1 >= layoutManager.itemCount
                                    ) {
                                        captureInitialTouch = false
                                        return true
                                    }
                                    ++cardPosition
                                    emitStreamedMetrics(cardInView)
                                }
                            }

                            smoothScroller?.targetPosition = cardPosition
                            mRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                            captureInitialTouch = false
                            return true
                        } else {
                            smoothScroller?.targetPosition = cardPosition
                            mRecyclerView.layoutManager?.startSmoothScroll(smoothScroller)
                            captureInitialTouch = false
                            return true
                        }
                    }
                    // ACTION_DOWN is not used, so the start point is the first MOVE position.
                    MotionEvent.ACTION_MOVE -> {
                        if (!captureInitialTouch) {
                            initialTouchY = event.y
                            captureInitialTouch = true
                            cardInView = getCardInView()
                        }
                    }
                    else -> {}
                }
                return false
            }
        }
        mRecyclerView.setOnTouchListener(touchListener)
    }

    /**
     * Reports only while preview playback is loaded and the view is a PreviewCardView, passing the
     * shared controller's current position.
     */
    private fun emitStreamedMetrics(cardInView: View?) {
        val isPreviewLoaded = activity?.applicationContext?.let {
            PreviewPlaybackManager.isPreviewPlaybackLoaded(it)
        }
        if (isPreviewLoaded == true) {
            if (cardInView is PreviewCardView) {
                cardInView.sampleTrackStreamedMetrics(
                    false,
                    playbackController.getController().positionMillis
                )
            }
        }
    }

    /**
     * When playback is paused, re-runs the first-visible check with resume set, refreshes the
     * active card's height, and restores the helper's last scroll position if it is non-negative.
     */
    override fun onStart() {
        if (activity?.applicationContext != null && isPlaybackPaused) {
            setFirstVisibleCardAndScroll(true)
        }
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        val currentCard = getCardInView()
        if (currentCard is PreviewCardView) {
            currentCard.validateAndUpdateRecycleViewHeight(true)
        }

        mRecyclerView?.let { recyclerView ->
            brushPageScrollHelper.lastScrollPosition?.let {
                val position = it.first
                if (position != null && position >= 0) {
                    recyclerView.layoutManager?.scrollToPosition(position)
                }
            }
        }
        super.onStart()
    }

    /**
     * Card controllers are resumed only while preview playback is loaded; otherwise another queue
     * owns the player.
     */
    override fun onResume() {
        activity?.applicationContext?.let {
            if (PreviewPlaybackManager.isPreviewPlaybackLoaded(it)) {
                updatePreviewPlaybackControllerState(true)
            }
        }
        super.onResume()
    }

    /**
     * Pauses the laid-out cards' controllers, but only while preview playback is loaded.
     */
    override fun onPause() {
        activity?.applicationContext?.let {
            if (PreviewPlaybackManager.isPreviewPlaybackLoaded(it)) {
                updatePreviewPlaybackControllerState(false)
            }
        }
        super.onPause()
    }

    /**
     * No-op; this page emits its page view metrics per chosen card in executePlayback.
     */
    override fun sendUiPageViewMetric(identifier: String) {}

    override fun handleSwipeRefresh() {
        super.handleSwipeRefresh()
        wasRefreshed = true
    }

    /**
     * After a refresh the first page resets the list to the top, makes position 0 active and
     * re-arms setVisibleCard before super applies the new model.
     */
    override fun updatePageModel(
        pageGridViewModel: PageGridViewModel?,
        isInitialPage: Boolean
    ) {
        if (isInitialPage && wasRefreshed) {
            wasRefreshed = false
            cardPosition = 0
            mRecyclerView.layoutManager?.scrollToPosition(cardPosition)
            activeCardPosition = 0
            activateActiveCard()
            setVisibleCard()
        }
        super.updatePageModel(pageGridViewModel, isInitialPage)
    }

    /**
     * Turns preview volume back on, removes the scroll listener, disposes subscriptions and
     * releases the orientation lock before the view goes away.
     */
    override fun onDestroyView() {
        previewVolumeControl?.toggleVolumeOn()
        if (scrollListener != null) {
            mRecyclerView?.removeOnScrollListener(scrollListener as OnScrollListener)
        }
        compositeDisposable.clear()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroyView()
    }

    /**
     * Left empty; this fragment installs its own scroll and touch listeners in onCreateView.
     */
    override fun setRecyclerViewListeners() {}

    override fun getPageType(): PageType {
        return PageType.BROWSE_PREVIEWS
    }

    /**
     * Builds the context menu provider and the brush views, with an endless-scroll provider that
     * asks the page data model for each further page, then hides both loading views.
     */
    override fun setupBrushViews() {
        mContextMenuProvider = DefaultContextMenuProvider(
            requireActivity(),
            this,
            mLibraryStateProvider,
            pageType,
            mPageDataModel.getPageStateManager(),
            featureGateProvider
        )
        val endlessScrollDataProvider = object : EndlessScrollDataProvider {
            override fun loadMore(page: Int, totalItemsCount: Int) {
                // Only the page index is used; totalItemsCount is ignored.
                mPageDataModel.fetchData(page)
            }
        }
        brushViews = BrowseViewsFactory.createBrowseViewsV2(
            this,
            styleSheet,
            mRecyclerView,
            mContextMenuProvider,
            mSeeMoreProvider,
            mUriClickProvider,
            null,
            null,
            endlessScrollDataProvider,
            mLibraryStateProvider,
            mContentViewManager,
            pageType,
            mPageDataModel.followStateUseCase,
            null
        )
        createBrushRootView()
        mLoadingView.visibility = View.GONE
        root.findViewById<View>(R.id.loading_screen_previews_page).visibility = View.GONE
        recyclerViewHeight = mRecyclerView.height
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // Delegates with a fixed "cirrus" source; nothing happens if the provider was cleared in
        // onDestroy.
        mContextMenuProvider?.onCreateContextMenu(menu, "cirrus")
    }

    /**
     * Returns null when the active position is not laid out or the layout manager is not linear.
     */
    private fun getCardInView(): View? {
        return if (mRecyclerView != null &&
            mRecyclerView.layoutManager is LinearLayoutManager
        ) {
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager?
            layoutManager?.findViewByPosition(activeCardPosition)
        } else {
            null
        }
    }

    /**
     * Streamed metrics are sampled only when the unload came from the cloud queue or the
     * miniplayer; the card is released in every case.
     */
    private fun deactivateActiveCard(loadSource: PreviewPlaybackManager.LoadSource) {
        val cardInView = getCardInView() as? PreviewCardView
        if (cardInView != null) {
            if (loadSource == PreviewPlaybackManager.LoadSource.CLOUDQUEUE ||
                loadSource == PreviewPlaybackManager.LoadSource.MINIPLAYER
            ) {
                cardInView.sampleTrackStreamedMetrics(false)
            }
            cardInView.deregisterCard(false)
        }
    }

    private fun activateActiveCard() {
        val cardInView = getCardInView() as? PreviewCardView
        if (cardInView != null) {
            cardInView.registerCard()
        }
    }

    /**
     * Applies the current volume state to each laid-out card and releases every card except the
     * active one. The last item is also set to full-screen height so it can be scrolled fully into
     * view. When it reaches the active card, it copies that position into cardPosition.
     */
    private fun updateCards() {
        if (mRecyclerView != null &&
            mRecyclerView.layoutManager is LinearLayoutManager
        ) {
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager?
            val listSize = mPageModel.models!!.size
            for (i in 0 until listSize) {
                val view = layoutManager?.findViewByPosition(i)
                if (view is PreviewCardView) {
                    val card = view as PreviewCardView?
                    card!!.onVolumeToggle(previewVolumeControl?.isVolumeOn())
                    if (i != activeCardPosition) {
                        card.deregisterCard()
                        if (i == listSize - 1) {
                            card.setCardToFullScreenHeight(true)
                        }
                    } else {
                        cardPosition = i
                    }
                }
            }
        }
    }

    /**
     * Scans the visible range for the card with the highest visible percentage; on a tie the
     * earlier card wins, because the comparison is strict. If the card leading the scan is already
     * active and resumeCard is false, the method returns at once without changing anything. For
     * example, with active position 4 leading at 30%, the scan stops there and position 5 is never
     * checked. It then emits a page view, starts or releases the chosen card, and resets every
     * other laid-out card.
     */
    private fun executePlayback(resumeCard: Boolean = false) {
        var previewCard: PreviewCardView? = null
        if (mRecyclerView != null &&
            mRecyclerView.layoutManager is LinearLayoutManager
        ) {
            val layoutManager = mRecyclerView.layoutManager as LinearLayoutManager?
            var maxVisibility = 0
            layoutManager?.let { layoutManager ->
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                for (i in firstVisibleItem..lastVisibleItem) {
                    val view = layoutManager.findViewByPosition(i)
                    val visibilityPercent = calculateVisiblePercentage(view)
                    if (view is PreviewCardView) {
                        if (visibilityPercent > maxVisibility) {
                            if (activeCardPosition != i) {
                                // A new leader only updates the position; the early-return branch
                                // applies only to a card that is already active.
                                activeCardPosition = i
                            } else if (!resumeCard) {
                                // Prevent player from initiating if card is already in view and
                                // resume flag isn't being flipped to true
                                return
                            }
                            maxVisibility = visibilityPercent
                            previewCard = view
                        }
                    }
                }
            }
            // Without an application context, nothing is started or released, but the reset loop
            // below still runs.
            activity?.applicationContext?.let { applicationContext ->
                val isPreviewLoaded = PreviewPlaybackManager.isPreviewPlaybackLoaded(applicationContext)
                if (previewCard != null) {
                    UIEventHandler.emitPageViewMetrics(
                        pageType,
                        mPageModel.models!![activeCardPosition].viewReferenceId
                    )
                }
                /* Start streaming the current card's preview or restart streaming when any of the following conditions is true:
                * 1. a card is in view and the playback is paused by the user and previewPlaybackService is not loaded.
                * 2. previewPlaybackService is loaded.
                * 3. there is no current media item.
                */
                if (previewCard != null &&
                    PreviewPlaybackManager.mPlaybackController.playStatus == PlayStatus.USER_PAUSED &&
                    !isPreviewLoaded || isPreviewLoaded || PreviewPlaybackManager.mPlaybackController.currentMediaItem == null
                ) {
                    // Because && binds tighter than ||, the last two conditions apply even without
                    // a card; with no chosen card these null-safe calls do nothing.
                    previewCard?.registerCard()
                    previewCard?.sampleStreamInitiatedMetric(false)
                    previewCard?.initiatePreviewPlayback(resumeCard = resumeCard)
                } else {
                    previewCard?.deregisterCard(false)
                }
            }
            // Every laid-out card other than the chosen one is released and reset; if no card was
            // chosen, all of them are.
            var i = 0
            val listSize = mPageModel!!.models!!.size
            while (i < listSize) {
                val view = layoutManager?.findViewByPosition(i)
                if (view is PreviewCardView) {
                    if (view !== previewCard) {
                        val deregisterCard = view as PreviewCardView?
                        deregisterCard!!.deregisterCard()
                        deregisterCard.resetCardState()
                    }
                }
                i++
            }
        }
    }

    /**
     * Returns the share of the view's area that is on screen, from 0 to 100. A 1080x1920 card
     * whose visible rect is 1080x960 gives 50. A null view, a view with zero height or a view
     * fully off screen gives 0, and a view with zero width yields NaN, which toInt turns into 0.
     */
    fun calculateVisiblePercentage(childView: View?): Int {
        if (childView == null || childView.height <= 0) return 0
        val rect = Rect()
        if (!childView.getLocalVisibleRect(rect)) {
            return 0
        }
        val visibleArea = (rect.width() * rect.height()).toFloat()
        val totalArea = (childView.width * childView.height).toFloat()
        return ((visibleArea / totalArea) * 100).toInt()
    }

    /**
     * Waits for the next layout after the active card was let go, then brings every laid-out card
     * in line with the active position; it runs once and removes itself.
     */
    private class ActiveCardLayoutListener(
        private val fragment: PreviewsDetailBrushFragment
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before updateCards runs, so a layout triggered by updateCards cannot run
            // this listener a second time.
            fragment.mRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            fragment.updateCards()
        }
    }
}
