/*
 * Decides whether to show a one-time tooltip that points at the now-playing overflow menu, then
 * shows it either as a styled ToolTipDialog or through a TooltipDisplayer taken from the root
 * view. The builder supplies the displayer and the view limit, and the constructor copies both.
 * showPlaylistTooltip first counts the page view and checks eligibility off the main thread, then
 * shows the tooltip on the main thread. When the user dismisses it, a click metric is sent and the
 * experience is disabled. The view count lives in the experience's shared preferences, and
 * dismissPlaylistTooltip and onConfigurationChanged act on whichever tooltip was shown.
 */
package com.amazon.mp3.playback

import android.content.Context
import android.view.View
import android.view.WindowManager
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.OneTimeExperience
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.mp3.view.TooltipDisplayer
import com.amazon.mp3.view.TooltipView
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ToolTipDialog
import com.amazon.ui.foundations.utils.ScreenUtil
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

open class PlaylistTooltipExperience(context: Context, builder: PlaylistTooltipExperienceBuilder) :
  OneTimeExperience(PLAYLIST_TOOLTIP_EXPERIENCE_NAME, context) {
  /**
   * Largest stored page-view count at which the tooltip is still eligible; it has no initializer
   * and is assigned in init from the builder.
   */
  private var maxNumNowPlayingPageViews: Int
  /**
   * Non-null only when the builder's setRootView was called; when null and a style sheet is given,
   * the dialog path is used instead.
   */
  private var playlistTooltip: TooltipDisplayer? = null
  private var tooltipSubscription: Subscription? = null
  /**
   * Dialog currently or most recently shown; kept so it can be dismissed silently or rebuilt on a
   * configuration change.
   */
  private var bauhausTooltip: ToolTipDialog? = null
  /**
   * Saved by showPlaylistTooltip so onConfigurationChanged can rebuild the dialog with the same
   * styling.
   */
  private var styleSheet: StyleSheet? = null

  /**
   * If setRootView is never called, the experience gets no TooltipDisplayer and can only show the
   * dialog.
   */
  class PlaylistTooltipExperienceBuilder {
    var mplaylistTooltip: TooltipDisplayer? = null
      private set
    private var mRootView: View? = null
    var mNumViews: Int

    fun setRootView(rootView: View): PlaylistTooltipExperienceBuilder {
      mRootView = rootView

      // The root view must contain a TooltipDisplayerContainer view, from which the displayer is
      // built.
      mplaylistTooltip = TooltipDisplayer(
        rootView.findViewById(R.id.TooltipDisplayerContainer)
      )

      return this
    }

    fun setNumViews(numViews: Int): PlaylistTooltipExperienceBuilder {
      mNumViews = numViews

      return this
    }

    fun createPlaylistTooltipExperience(context: Context): PlaylistTooltipExperience {
      return PlaylistTooltipExperience(context, this)
    }

    companion object {
      /**
       * With the default of 3, the tooltip stays eligible for the first three counted page views;
       * see incrementNumTooltipViews.
       */
      val MAX_NUM_NOW_PLAYING_PAGE_VIEWS = 3
    }

    init {
      this.mNumViews = MAX_NUM_NOW_PLAYING_PAGE_VIEWS
    }
  }

  /*
     * Determines if the playlist tooltip can be displayed based on the user's
     * number of playlists and their music subscription level. If the user does
     * not have any playlists and is a subscriber, then the tooltip will be
     * displayed.
     * If the tooltip can be displayed, then it will attempt to display the tooltip
     * anchored to the provided toolbar.
     */
  fun showPlaylistTooltip(
    toolbar: View,
    hasRotatedOrientation: Boolean,
    fragmentIsInitializing: Boolean,
    styleSheet: StyleSheet?,
    inImmersiveMode: Boolean
  ) {
    this.styleSheet = styleSheet
    // The preference read and write and the eligibility checks run on the computation scheduler;
    // only the Boolean result is delivered on the main thread, where views are touched.
    tooltipSubscription = Observable.create<Boolean> {
      incrementNumTooltipViews(
        hasRotatedOrientation,
        fragmentIsInitializing
      )
      it.onNext(canPresentTooltip())
      it.onCompleted()
    }
      .subscribeOn(Schedulers.computation())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ isEligible ->
        if (isEligible != null) {
          if (isEligible) {
            showTooltip(toolbar, styleSheet, inImmersiveMode)
          } else if (!isNightwingCustomer()) {
            disableExperiencePresentation()
          }
        }
      }) { error ->
        Log.error(
          TAG,
          error.toString()
        )
      }
  }

  /**
   * Also drops the pending eligibility subscription, so a late result cannot show the tooltip
   * after this call; dismissPermanently additionally disables the experience. Nothing happens when
   * no tooltip exists.
   */
  fun dismissPlaylistTooltip(dismissPermanently: Boolean) {
    // Only clean up when a tooltip was actually dismissed.
    if (dismissPlaylistTooltip()) {
      if (tooltipSubscription != null) {
        tooltipSubscription?.unsubscribe()
      }
      tooltipSubscription = null

      if (dismissPermanently) {
        disableExperiencePresentation()
      }
    }
  }

  /**
   * Returns true when a tooltip was told to dismiss, with the TooltipDisplayer taking priority.
   * The dialog's listener is cleared first, so this programmatic dismissal runs no
   * onTooltipDismissed: no click metric and no disabling.
   */
  private fun dismissPlaylistTooltip(): Boolean {
    if (playlistTooltip == null) {
      bauhausTooltip?.let {
        it.setOnDismissListener(null)
        it.dismiss()
        return true
      }
      return false
    }

    playlistTooltip?.dismiss()
    return true
  }

  /**
   * All four checks must pass: the base experience is still presentable, the user has a
   * subscription, the stored view count is not above the limit, and the user has no playlists.
   * Called from showPlaylistTooltip, it reads the count after it has been incremented.
   */
  fun canPresentTooltip(): Boolean {
    val numNowPageViews: Int = getNumTooltipViews()
    return canPresentExperience() &&
           isEligibleBySubscription() &&
           isEligibleByTooltipViews(numNowPageViews) &&
           isEligibleByNumPlaylists()
  }

  /**
   * Shared by both tooltip kinds on a user dismissal: it records the click, then disables the
   * experience so it is not offered again.
   */
  private fun onTooltipDismissed() {
    trackTooltipUIClickEvent()
    disableExperiencePresentation()
  }

  /**
   * Distance from the right screen edge to the centre of the overflow icon: half the clickable
   * size, minus the spacing, plus the view's right padding. For example, a size of 48, spacing of
   * 8 and padding of 4 give 24 - 8 + 4 = 20 px. Without a context the result is 0.
   */
  private fun getOverflowIconOffset(playlistOverflowView: View): Int {
    val context = context
    if (context == null) {
      return 0
    }

    val toolbarPadding = playlistOverflowView.paddingRight
    val overflowActionItemSize: Int =
      context.resources.getDimensionPixelOffset(R.dimen.overflow_button_clickable_size)
    val iconSpacing: Int =
      context.resources.getDimensionPixelOffset(com.amazon.music.find.R.dimen.overflow_spacing)

    return (overflowActionItemSize / 2) - iconSpacing + toolbarPadding
  }

  /**
   * The count is raised only while it is at most the limit, so it stops at limit + 1. With a limit
   * of 3, the stored value goes 1, 2, 3, 4, and the fourth counted view makes the tooltip
   * ineligible. Rotations and calls after initialization are not counted.
   */
  private fun incrementNumTooltipViews(hasRotatedOrientation: Boolean, fragmentIsInitializing: Boolean) {
    var numNowPageViews: Int = getNumTooltipViews()

    // Only increment the number of now playing page views when the orientation is
    // the same as when the page was first created.
    if (!hasRotatedOrientation && fragmentIsInitializing && numNowPageViews <= maxNumNowPlayingPageViews) {
      numNowPageViews++

      val editor = this.prefs.edit()
      editor.putInt(NUM_NOW_PLAYING_PAGE_VIEWS, numNowPageViews)
      // apply writes to disk asynchronously but updates the in-memory preferences at once, so the
      // read in canPresentTooltip already sees the new value.
      editor.apply()
    }
  }


  private fun getNumTooltipViews() : Int {
    // A missing key reads as 0, so counting starts from zero.
    return this.prefs.getInt(NUM_NOW_PLAYING_PAGE_VIEWS, 0)
  }

  private fun isEligibleByTooltipViews(numPageViews: Int): Boolean {
    return numPageViews <= this.maxNumNowPlayingPageViews
  }

  // Checks if user is a Nightwing Customer
  private fun isNightwingCustomer(): Boolean {
    return UserSubscriptionUtil.getUserSubscription().isNightwingOnly
  }

  // Checks if the user has a subscription
  private fun isEligibleBySubscription(): Boolean {
    return UserSubscriptionUtil.getUserSubscription().hasSubscription()
  }

  private fun isEligibleByNumPlaylists(): Boolean {
    return !PlaylistUtil.hasUserPlaylist(context)
  }

  /**
   * The dialog is used only when there is no TooltipDisplayer and a style sheet is given.
   * Otherwise the displayer path runs, and it does nothing if the displayer is null too.
   */
  private fun showTooltip(playlistOverflowView: View, styleSheet: StyleSheet?, inImmersiveMode: Boolean) {
    if (playlistTooltip == null && styleSheet != null) {
      showBauhausTooltip(playlistOverflowView, styleSheet, inImmersiveMode)
    } else {
      showTooltip(playlistOverflowView)
    }
  }

  /**
   * Only one dialog is kept: an existing one is dismissed before the replacement is built. Its
   * dismiss listener is cleared first, so that dismissal is not treated as a user dismissal.
   */
  private fun showBauhausTooltip(playlistOverflowView: View, styleSheet: StyleSheet, inImmersiveMode: Boolean) {
    val context: Context? = context
    // Without a context or window manager, no tooltip is shown and no metric is sent.
    val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager ?: return

    val screenWidth = ScreenUtil.getScreenWidthPixels(windowManager)
    // Measuring with 0 specs (unspecified) sets measuredHeight before getToolbarHeightOffset reads
    // it.
    playlistOverflowView.measure(0, 0)


    val existingToolTip = bauhausTooltip
    if (existingToolTip != null) {
      existingToolTip.setOnDismissListener(null)
      existingToolTip.dismiss()
    }

    // The anchor x is counted back from the right edge, for example a screen width of 1080 minus
    // an offset of 20 gives 1060 px.
    bauhausTooltip = ToolTipDialog(playlistOverflowView.context, styleSheet)
      .setPosition(ToolTipDialog.Position.BOTTOM)
      .setAnchorPoint(
        x = screenWidth - getOverflowIconOffset(playlistOverflowView),
        y = getToolbarHeightOffset(playlistOverflowView))
      .setText(R.string.dmusic_now_playing_playlist_tooltip)

    bauhausTooltip?.setOnDismissListener {
      onTooltipDismissed()
    }

    // FLAG_LAYOUT_IN_SCREEN lets the dialog window lay out against the whole screen in immersive
    // mode; otherwise the flag is cleared explicitly.
    if (inImmersiveMode) {
      bauhausTooltip?.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
    } else {
      bauhausTooltip?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
    }

    bauhausTooltip?.show()

    // A content-view event is sent each time the dialog is built, including rebuilds from
    // onConfigurationChanged.
    trackTooltipContentView(ContainerType.NOW_PLAYING)
  }

  /**
   * The vertical anchor is half the view's measured height plus half the clickable size, for
   * example 56 and 48 give 28 + 24 = 52 px. Without a context, the full measured height is used.
   */
  private fun getToolbarHeightOffset(playlistOverflowView: View) : Int {
    val context = context
    if (context == null) {
      return playlistOverflowView.measuredHeight
    }

    val overflowActionItemSize = context.resources.getDimensionPixelOffset(R.dimen.overflow_button_clickable_size)

    return playlistOverflowView.measuredHeight / 2 + overflowActionItemSize / 2
  }

  /**
   * Places a top-right arrow at the same right-edge offset that the dialog uses. Tapping the
   * tooltip dismisses it and then runs onTooltipDismissed.
   */
  private fun showTooltip(playlistOverflowView: View) {
    val splayistTooltip = playlistTooltip
    splayistTooltip?.let {
      it.setupPositioning(TooltipView.ArrowPosition.TOP_RIGHT, getOverflowIconOffset(playlistOverflowView))
      trackTooltipContentView(ContainerType.NOW_PLAYING)

      it.setClickListener {
        splayistTooltip.dismiss()
        onTooltipDismissed()
      }

      it.show()
    }
  }

  /**
   * Records an impression of the tooltip as the single accessible item, at index 0 of the given
   * container.
   */
  fun trackTooltipContentView(containerType: ContainerType) {
    Log.info(TAG, "Sending Content View Event for Tooltip")

    MetricsLogger.sendEvent(
      UiContentViewEvent.clientEventBuilder()
        .withContainerType(containerType)
        .withContentName(ContentName.PLAYLIST_TOOLTIP)
        .withContainerIndex(0L)
        .withNumItemsAccessible(1L)
        .withImpressionTimestamp(System.currentTimeMillis())
        .build()
    )
  }

  /**
   * Within this class it is called only from onTooltipDismissed, so programmatic dismissals send
   * no click event.
   */
  fun trackTooltipUIClickEvent() {
    Log.info(TAG, "Sending UI Click Event for Tooltip Clicked by User")
    val contentInfo = MetricsLogger.getContentInfo("tooltip")
    MetricsLogger.sendEvent(
      UiClickEvent.builder(ActionType.DISMISS)
        .withInteractionType(InteractionType.TAP)
        .withContentInfo(contentInfo)
        .withEventTime(System.currentTimeMillis())
        .build()
    )
  }

  /**
   * Only a dialog that is still showing is handled. It is rebuilt for the new screen width with
   * the saved style sheet, or, if none was saved, dismissed without its listener. The
   * TooltipDisplayer is not touched here.
   */
  fun onConfigurationChanged(toolbar: View?, inImmersiveMode: Boolean) {
    if (toolbar == null) {
      return
    }

    bauhausTooltip?.let {
      if (!it.isShowing) {
        return
      }

      if (styleSheet != null) {
        showBauhausTooltip(toolbar, styleSheet!!, inImmersiveMode)
      } else {
        it.setOnDismissListener(null)
        it.dismiss()
      }
    }
  }

  companion object {
    private val TAG = PlaylistTooltipExperience::class.java.simpleName

    private val PLAYLIST_TOOLTIP_EXPERIENCE_NAME = "playlist_tooltip_experience_now_playing"

    /**
     * Preference key for the counted page views, kept in this experience's preferences.
     */
    private val NUM_NOW_PLAYING_PAGE_VIEWS = "num_now_playing_page_views"
  }

  /**
   * Builder values are copied once, so changing the builder afterwards has no effect on this
   * instance.
   */
  init {
    this.playlistTooltip = builder.mplaylistTooltip
    this.maxNumNowPlayingPageViews = builder.mNumViews
  }
}
