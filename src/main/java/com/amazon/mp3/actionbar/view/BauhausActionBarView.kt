/*
 * Builds a custom action bar as a vertical LinearLayout. The inflated bar layout comes first, then
 * an optional search bar, then an upsell button row; subclasses can add further rows below. The
 * init block runs after the listener properties declared above it. It looks up every child view,
 * sets the titles and the profile and overflow buttons, and, when an activity is given, subscribes
 * to the style sheet stream. Each emitted StyleSheet restyles fonts, icons and spacing and
 * rebuilds the cached artwork provider. Scroll events feed updateBackgroundOpacity, which fades
 * the activity's toolbar background in while fading the back and action button shadows out. Attach
 * and detach save, zero and restore that opacity.
 */
package com.amazon.mp3.actionbar.view

import android.animation.LayoutTransition
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.casting.CastingBaseButton
import com.amazon.mp3.casting.CastingButtonHelper
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.featuregate.PCAEvaluator
import com.amazon.mp3.fragment.navigation.BrushFragmentNavigation
import com.amazon.mp3.identityprofiles.IdentityProfileViewModelProvider
import com.amazon.mp3.providers.DefaultCachedArtworkProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.AccessibilityUtil
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.deeplink.DeeplinksManager
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.identity.profiles.view.util.ViewUtil
import com.amazon.music.identity.profiles.viewmodel.CurrentProfileViewModel
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.providers.CachedArtworkProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator
import com.amazon.podcast.deeplinks.Deeplinks
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseImage
import com.squareup.picasso.Picasso

import kotlin.jvm.JvmStatic
import kotlin.math.min

import org.slf4j.LoggerFactory

import rx.Subscription

/**
 * Every argument is optional. showProfileButton and showOverflowButton are nullable flags that are
 * null-checked or compared with == true, so null mostly acts like false. A null activity skips the
 * toolbar lookup, the profile view model and the style subscription, so the bar is never restyled
 * and the opacity methods have no toolbar to change.
 */
open class BauhausActionBarView(
    val activity: FragmentActivity? = null,
    title: String? = null,
    subTitle: String? = null,
    val showProfileButton: Boolean? = false,
    val showOverflowButton: Boolean? = false,
    val findSearchBarView: FindSearchBarView? = null,
) : LinearLayout(activity), TranslucentActionBarDecorator {

    /**
     * Inflated without a parent in init and added as the row after the search bar;
     * setFindUpsellButton makes it visible.
     */
    private val findUpsellButtonLayout: View
    private val findUpsellButton: BaseButton

    private val titleView: TextView
    private val subTitleView: TextView
    private val backButtonView: BaseButton
    private val feedButton: BaseButton
    private val actionButtonOverflow: ActionBarRightButton
    private val logoView: ImageView
    private val actionButtonView: BaseButton
    private val constraintLayout: ConstraintLayout
    private val leftButtonContainer: FrameLayout
    /**
     * Shares the center slot with centerTextContainer; most methods below set one of the two
     * VISIBLE and the other GONE.
     */
    private val albumImageView: BaseImage
    private val musicIngressButton: TextView
    private val podcastIngressButton: TextView
    val headerNavigationView: RecyclerView
    private val centerTextContainer: RelativeLayout
    private val rightButtonContainer: FrameLayout
    private val contextMenuOverflowButton: BaseButton
    private val castingButton: CastingBaseButton
    private val actionButtonProfile: ActionBarRightButton
    private val identityProfileActionButton: ActionBarRightButton
    private val imageLoader: ImageLoader
    /**
     * Null until the first style sheet emission and replaced on each later one; showCachedImage
     * falls back to the title text while it is null.
     */
    private var cacheArtworkProvider: CachedArtworkProvider? = null

    /**
     * Backs isButtonBackgroundEnabled; setButtonBackgroundEnabled changes it only when the value
     * really differs, then swaps the button shadow drawables.
     */
    private var enableButtonBackgrounds = false
    /**
     * Last URI loaded by showAlbumImage, so passing the same URI again skips the reload.
     */
    private var artworkUri: String? = null
    private val displayMetrics: DisplayMetrics
    private var castingButtonHelper: CastingButtonHelper? = null
    /**
     * Found in the activity's view tree, not inside this view; its background alpha carries the
     * scroll opacity.
     */
    private var toolbar: Toolbar? = null
    /**
     * Pixel height used as the full fade distance in updateBackgroundOpacity; re-read on
     * configuration changes.
     */
    private var actionBarHeight: Int
    /**
     * Scroll distance in pixels that must pass before the toolbar starts to fade in.
     */
    private var actionBarFadeOffset: Int
    /**
     * Opacity saved on detach and restored, then cleared, on the next attach; null means there is
     * nothing to restore.
     */
    private var lastOpacity: Float? = null

    private var currentProfileViewModel: CurrentProfileViewModel? = null
    /**
     * Style sheet subscription created in init when an activity exists; released on detach or by
     * clearSubscriptions.
     */
    private var subscription: Subscription? = null

    /**
     * Both center views get the same listener, so taps work whichever one is shown. The initial
     * null goes straight into the field, so the setter first runs on an outside assignment.
     */
    var onCenterClickListener: OnClickListener? = null
        set(listener) {
            field = listener

            centerTextContainer.setOnClickListener(listener)
            albumImageView.setOnClickListener(listener)
        }

    val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Hidden lists are skipped so a list that is not on screen cannot change the toolbar's
            // opacity.
            if (recyclerView.visibility != View.VISIBLE) return
            updateBackgroundOpacity(recyclerView)
        }
    }

    /**
     * All four secondary constructors delegate to the primary one. The unnamed trailing arguments
     * fill the remaining parameters in order, so omitted flags become false and the search bar
     * null.
     */
    constructor(fragmentActivity: FragmentActivity?, title: String?) : this(
        activity = fragmentActivity,
        title = title,
        null,
        false,
        false,
        null
    )

    constructor(fragmentActivity: FragmentActivity?, title: String?, subTitle: String?) : this(
        activity = fragmentActivity,
        title = title,
        subTitle = subTitle,
        false,
        false,
        null
    )

    constructor(
        fragmentActivity: FragmentActivity?,
        title: String?,
        showProfileButton: Boolean?,
        showOverflowButton: Boolean?
    ) : this(
        activity = fragmentActivity,
        title = title,
        subTitle = null,
        showProfileButton = showProfileButton,
        showOverflowButton = showOverflowButton,
        null
    )


    constructor(
        fragmentActivity: FragmentActivity?,
        title: String?,
        showProfileButton: Boolean?,
        showOverflowButton: Boolean?,
        findSearchBarView: FindSearchBarView?
    ) : this(
        activity = fragmentActivity,
        title = title,
        subTitle = null,
        showProfileButton = showProfileButton,
        showOverflowButton = showOverflowButton,
        findSearchBarView = findSearchBarView
    )

    fun setContextMenuOverflowOnClickListener(contextMenuOverflowButtonClickListener: OnClickListener) {
        contextMenuOverflowButton.setOnClickListener(contextMenuOverflowButtonClickListener)
    }

    /**
     * Updates the album image every time new URI is passed
     * @param uri - Updated URI
     */
    fun showAlbumImage(uri: String) {
        // Only a new URI starts a load, with the small placeholder shown meanwhile; a repeated URI
        // still makes the image visible and hides the text.
        if (uri != artworkUri) {
            imageLoader.loadImage(uri, albumImageView.getImage(), R.drawable.placeholder_sm)
            artworkUri = uri
        }
        albumImageView.visibility = View.VISIBLE
        centerTextContainer.visibility = View.GONE
    }

    /**
     * Hides album image and shows album title and sub-title
     */
    fun hideAlbumImage() {
        albumImageView.visibility = View.GONE
        centerTextContainer.visibility = View.VISIBLE
    }

    /**
     * Updates the music media image from cache
     * @param shouldShow - indicates whether the music media image should be shown
     * @param contentMetadata - metadata of the content whose image is to be loaded
     */
    fun showCachedImage(shouldShow: Boolean, contentMetadata: ContentMetadata?) {
        // All three conditions are needed to show the image. If any fails, including a provider
        // that is still null before the first style sheet, the title text is shown instead.
        if (shouldShow && contentMetadata != null && cacheArtworkProvider != null) {
            cacheArtworkProvider?.loadCachedArtwork(albumImageView.getImage(), contentMetadata)
            albumImageView.visibility = VISIBLE
            centerTextContainer.visibility = GONE
        } else {
            albumImageView.visibility = GONE
            centerTextContainer.visibility = VISIBLE
        }
    }

    /**
     * Shows or hides the context menu overflow button in place of the original overflow button.
     * Nothing changes when the original overflow button is enabled.
     * @param isShown should the button be shown
     */
    fun showContextMenuOverflowButton(isShown: Boolean) {
        // When the regular overflow button was requested at construction, both buttons are left
        // exactly as they are.
        if (showOverflowButton == true) {
            return
        }

        // The regular overflow button is hidden even when isShown is false, so a false call hides
        // both buttons.
        actionButtonOverflow.visibility = View.GONE
        contextMenuOverflowButton.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    /**
     * Changes the view to the music and podcast ingress button UI
     */
    fun showIngressButtons() {
        // Pill texts are reset from string resources on every call; the toggle view container is
        // not touched here.
        centerTextContainer.visibility = GONE
        musicIngressButton.text = resources.getString(R.string.dmusic_music_ingress_pill_text)
        podcastIngressButton.text = resources.getString(R.string.dmusic_podcast_ingress_pill_text)
        musicIngressButton.visibility = VISIBLE
        podcastIngressButton.visibility = VISIBLE
    }

    /**
     * Looks the two containers up by id on each call, hides the ingress button container and shows
     * the toggle container.
     */
    fun showToggleView() {
        centerTextContainer.visibility = GONE
        val ingressButtonContainer =
            findViewById<LinearLayout>(R.id.ingress_button_container)
        ingressButtonContainer.visibility = GONE
        val toggleViewContainer =
            findViewById<ConstraintLayout>(R.id.toggle_view_container)
        toggleViewContainer.visibility = VISIBLE
    }

    // Redirect to podcasts home
    private val podcastIngressOnClickListener = OnClickListener {
        // Deep link to podcast home
        val podcastHomeDeepLink = Deeplinks.podcastHomeForBrowseHome()
        // The same deep link string is both handled here and reported as the metric's URL.
        handleDeepLink(podcastHomeDeepLink)

        // Send metric
        MetricsHolder.getManager().handleEvent(
            UiClickEvent.builder(ActionType.GO_PODCASTS_HOME)
                .withInteractionType(InteractionType.TAP)
                .withPageType(PageType.BROWSE_HOME)
                .withUrl(podcastHomeDeepLink)
                .withEventTime(System.currentTimeMillis())
                .build()
        )
    }

    fun handleDeepLink(deepLink: String?) {
        // Uses the application context rather than the activity and routes the parsed URI through
        // the manager's internal handling.
        val deeplinkManager = DeeplinksManager.get(
            AmazonApplication.getContext()
        )
        deeplinkManager.handleInternal(Uri.parse(deepLink))
    }

    // Redirect to music home
    private val musicIngressOnClickListener = OnClickListener {
        // go music home
        val musicHomeFragment = BrushFragmentNavigation.Builder(
            "home-music"
        ).createFragment()
        (activity as MusicHomeActivity).fragmentController.changeScreenFragment(
            musicHomeFragment,
            true, true
        )

        // Send metric
        MetricsHolder.getManager().handleEvent(
            UiClickEvent.builder(ActionType.GO_MUSIC_HOME)
                .withInteractionType(InteractionType.TAP)
                .withPageType(PageType.BROWSE_HOME)
                .withEventTime(System.currentTimeMillis())
                .build()
        )
    }

    /**
     * Hide the entire Action Bar layout
     */
    fun hideActionBar() {
        // Hides only the inner bar layout; the search bar and upsell rows are siblings of it and
        // stay as they are.
        constraintLayout.visibility = GONE
    }

    fun showTitle() {
        albumImageView.visibility = View.GONE
        centerTextContainer.visibility = View.VISIBLE
    }

    fun hideTitle() {
        // Shows the album image view even if no artwork was ever loaded into it.
        albumImageView.visibility = View.VISIBLE
        centerTextContainer.visibility = View.GONE
    }

    /**
     * Show the entire Action Bar layout
     */
    fun showActionBar() {
        constraintLayout.visibility = VISIBLE
    }

    /**
     * When both titles are non-null the comparison ignores case, so "Home" to "HOME" is not a
     * change. Otherwise plain equality applies, so null to "" counts as a change and null to null
     * does not.
     */
    private fun titleChanged(origTitle: String?, newTitle: String?): Boolean {
        return if (origTitle != null && newTitle != null) {
            return !newTitle.equals(origTitle, ignoreCase = true)
        } else {
            origTitle != newTitle
        }
    }

    /**
     * Adds a top margin to the toolbar when a search bar is present
     */
    fun addTopMarginToToolBar() {
        // Replaces the layout params outright with screen width and wrap-content height. A top
        // margin is added only when the theme's actionBarSize resolves and a search bar exists.
        // The margin is half the gap between that size and spacer_48; for example, 112 px against
        // 96 px gives 8 px.
        val params = Toolbar.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        val actionBarHeight = TypedValue()
        var selectColorResolved = activity?.theme?.resolveAttribute(android.R.attr.actionBarSize, actionBarHeight, true)
        if (selectColorResolved == true && findSearchBarView != null) {
            val topMargin: Int = (TypedValue.complexToDimensionPixelSize(
                actionBarHeight.data,
                resources.displayMetrics
            ) - resources.getDimension(R.dimen.spacer_48).toInt()) / 2
            params.setMargins(0,  topMargin, 0, 0)
        }
        layoutParams = params
    }

    private fun setupActionBar(showProfileButton: Boolean?) {
        // This view spans the width from the application's display metrics, and the inner bar
        // fills this view's height.
        layoutParams = Toolbar.LayoutParams(displayMetrics.widthPixels, LayoutParams.WRAP_CONTENT)
        val layoutParams = LinearLayout.LayoutParams(displayMetrics.widthPixels, LayoutParams.MATCH_PARENT)
        constraintLayout.layoutParams = layoutParams

        // Read once here. When the profile feature is on, the overflow button stays hidden, and
        // showIdentityProfileButton shows the identity profile button instead whenever the
        // overflow flag is true.
        val identityProfileFeatureEnabled = PCAEvaluator.getInstance(getContext()).isEnabled()

        if (showProfileButton != null) {
            // With both activity feed and customer profile supported, only the customer
            // information is synced and the profile button is left as is. With just customer
            // profile, the avatar loads into the Profile child and the button is shown. A null
            // flag skips both.
            if (showProfileButton && AmazonApplication.getCapabilities().isActivityFeedSupported() && AmazonApplication.getCapabilities().isCustomerProfileSupported()) {
                CustomerProfileDetailManager.getInstance().syncCustomerInformation(context)
            } else if (showProfileButton && AmazonApplication.getCapabilities().isCustomerProfileSupported()) {
                CustomerProfileDetailManager.getInstance().loadAvatarImage(context, actionButtonProfile.findViewById(R.id.Profile))
                actionButtonProfile.visibility = View.VISIBLE
            }
        }

        actionButtonOverflow.visibility =
            if (showOverflowButton == true && !identityProfileFeatureEnabled) View.VISIBLE else View.GONE

        val vto = viewTreeObserver
        // The listener removes itself on the first global layout, so it runs once. With the
        // overflow button requested, it then moves this view's x to 0 after that first layout
        // pass.
        vto.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val observer = viewTreeObserver
                observer.removeOnGlobalLayoutListener(this)

                // Reset the horizontal position once laid out
                if (showOverflowButton == true) {
                    x = 0f
                }
            }
        })
    }

    private fun showIdentityProfileButton(styleSheet: StyleSheet) {

        // activity!! holds here because this is reached only from the style subscription, which
        // init creates only when activity is non-null.
        if (PCAEvaluator.getInstance(getContext()).isEnabled()) {
            identityProfileActionButton.visibility = if (showOverflowButton == true) View.VISIBLE else View.GONE
            // Old observers are removed first, so each style sheet emission leaves a single avatar
            // observer instead of stacking them. Every new active profile then reloads the avatar
            // with the latest style sheet.
            currentProfileViewModel?.activeProfile?.removeObservers(activity!!)

            currentProfileViewModel?.activeProfile?.observe(activity!!) { profileDataModel ->
                val imageView: ImageView = identityProfileActionButton.findViewById(R.id.Profile)
                ViewUtil.setImageViewByUrl(
                    context,
                    imageView,
                    profileDataModel.avatarUrl,
                    styleSheet
                )
            }
        }
    }

    private fun updateStyle(styleSheet: StyleSheet) {
        // Style the headline text
        val headline = styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)
        // Any style value may be missing; a missing one leaves that view's earlier styling in
        // place.
        if (headline != null) {
            FontUtil.applyFontStyle(titleView, headline)
        }

        // Style the subtitle text
        val caption = styleSheet.getFontStyle(FontStyleKey.TERTIARY)
        if (caption != null) {
            FontUtil.applyFontStyle(subTitleView, caption)
        }

        // Style the right button
        actionButtonOverflow.initButtonStyle(styleSheet)
        castingButton.initStyleSheet(styleSheet)

        // Style the back icon button
        val iconStyle =
            styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
        if (iconStyle != null) {
            // The back and context-menu buttons share one icon style with different drawables;
            // without a MEDIUM PRIMARY icon style, neither gets an icon here.
            iconStyle.withIcon(resources.getDrawable(R.drawable.ic_navigation_goback)).applyStyle(backButtonView)
            iconStyle.withIcon(resources.getDrawable(R.drawable.action_bar_overflow_open)).applyStyle(contextMenuOverflowButton)
        }

        // Style corners radius for the Image
        val radius = styleSheet.getCornerSize(CornerSizeKey.SMALL)
        if (radius != null) {
            // The float corner size is truncated to whole pixels.
            albumImageView.applyCornerRadius(radius.toInt())
        }

        initViewSpacing(styleSheet)
    }

    override fun getActionButton(): BaseButton? {
        return actionButtonView
    }

    override fun getBackButton(): BaseButton? {
        return backButtonView
    }

    override fun setBackButtonVisible(value: Boolean) {
        // Clickable and enabled follow visibility, so a hidden back button also ignores clicks.
        backButtonView.visibility = if (value) VISIBLE else GONE
        backButtonView.isClickable = value
        backButtonView. isEnabled = value
    }

    /**
     * Hide the feed button.
     */
    fun hideFeedButton() {
        feedButton.visibility = GONE
    }

    /**
     * resetButtonShadows reads this open getter, so a subclass override decides which shadow
     * drawables are set.
     */
    open val isButtonBackgroundEnabled: Boolean
        get() = enableButtonBackgrounds

    override fun setButtonBackgroundEnabled(value: Boolean) {
        // Equal values return early, so repeated calls do not replace the shadow drawables.
        if (value != enableButtonBackgrounds) {
            enableButtonBackgrounds = value
            resetButtonShadows()
        }
    }

    override fun setFeedButtonVisible(value: Boolean) {
        // On the platform PlatformUtil.isFireOS reports, with the activity feed flag off, the
        // button stays hidden whatever value is passed.
        if (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_activity_feed_enabled.isEnabled()) {
            feedButton.visibility = GONE
        } else {
            feedButton.visibility = if (value) VISIBLE else GONE
        }
    }

    override fun setLogoVisible(value: Boolean) {
        // True forces the text slot: the album is hidden, the container is shown, and the title
        // and subtitle are hidden behind the logo. False shows the title and subtitle again, even
        // if their text is empty, and leaves the album and container visibility untouched.
        if (value) {
            albumImageView.visibility = View.GONE
            centerTextContainer.visibility = View.VISIBLE
            titleView.visibility = GONE
            subTitleView.visibility = GONE
            logoView.visibility = VISIBLE
        } else {
            titleView.visibility = VISIBLE
            subTitleView.visibility = VISIBLE
            logoView.visibility = GONE
        }
    }

    override fun getSearchBar(): View? {
        return findSearchBarView
    }

    open fun getTitle(): String? {
        return titleView.text?.toString()
    }

    override fun setTitle(value: String?) {
        // The current subtitle is read back from its view, so every title change goes through
        // setTitles and its accessibility check.
        setTitles(value, getSubtitle())
    }

    open fun getSubtitle(): String? {
        return subTitleView.text?.toString()
    }

    open fun setSubtitle(value: String?) {
        // The title is read back from its view, keeping it unchanged while only the subtitle is
        // replaced.
        setTitles(getTitle(), value)
    }

    override fun addTopMargin() {
        // Same computation as addTopMarginToToolBar, reached through the decorator interface.
        val params = Toolbar.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        val actionBarHeight = TypedValue()
        val selectColorResolved = activity?.theme?.resolveAttribute(android.R.attr.actionBarSize, actionBarHeight, true)
        if (selectColorResolved == true && findSearchBarView != null) {
            val topMargin: Int = (TypedValue.complexToDimensionPixelSize(
                actionBarHeight.data,
                resources.displayMetrics
            ) - resources.getDimension(R.dimen.spacer_48).toInt()) / 2
            params.setMargins(0,  topMargin, 0, 0)
        }
        layoutParams = params
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val resources: Resources = context.resources
        // Only the bar height is re-read for the new configuration; it is the fade distance and
        // divisor in updateBackgroundOpacity.
        actionBarHeight = getActionBarHeight(resources)
    }

    private fun resetButtonShadows() {
        // New shadow drawables are not given the current opacity here; the next
        // setBackgroundOpacity call sets their alpha to the inverse of the toolbar alpha.
        if (!isButtonBackgroundEnabled) {
            backButtonView.background = null
            actionButtonView.background = null
        } else if (isButtonBackgroundEnabled) {
            backButtonView.background = ContextCompat.getDrawable(context, R.drawable.action_bar_button_shadow)
            actionButtonView.background = ContextCompat.getDrawable(context, R.drawable.action_bar_button_shadow)
        }
    }

    /* Updates the size and margins of a view; a missing width or height falls back to
     * WRAP_CONTENT and a missing margin to 0 */
    private fun setViewMargins(
        view: View, width: Int? = null, height: Int? = null,
        startParams: Int? = null, topParams: Int? = null,
        endParams: Int? = null, bottomParams: Int? = null
    ) {
        LayoutParamUtils.setLayoutMargins(
            view,
            width ?: LinearLayout.LayoutParams.WRAP_CONTENT,
            height ?: LinearLayout.LayoutParams.WRAP_CONTENT,
            null,
            startParams ?: 0,
            topParams ?: 0,
            endParams ?: 0,
            bottomParams ?: 0
        )
    }

    private fun initViewSpacing(styleSheet: StyleSheet) {
        // Missing spacers fall back to 0, so without them the padding and margins below become
        // zero.
        val initialSpacing = styleSheet.getSpacerInPixels(SpacerKey.MICRO) ?: 0
        val twentySpacing = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        val screenSizes = styleSheet.widthScreenSizeKey

        // Initialize horizontal padding
        val spacing = if (screenSizes == ScreenSizeKey.XSMALL) initialSpacing else twentySpacing
        constraintLayout.setPadding(
            spacing, constraintLayout.paddingTop,
            spacing, constraintLayout.paddingBottom
        )

        // Initialize button container end margins
        setViewMargins(leftButtonContainer, endParams = initialSpacing)
        setViewMargins(castingButton, endParams = initialSpacing)
        setViewMargins(actionButtonProfile, endParams = initialSpacing)

        // Initialize right button container size and start margin
        val size = styleSheet.getIconSize(IconSizeKey.MEDIUM)
        // Without a MEDIUM icon size, the right container keeps its earlier size and margins.
        if (size != null) {
            setViewMargins(
                view = rightButtonContainer,
                width = size.width,
                height = size.height,
                startParams = initialSpacing
            )
        }

        // Only XSMALL screens get the extra top and bottom text margins; on wider screens these
        // calls are skipped.
        if (screenSizes != ScreenSizeKey.XSMALL) return
        // Initialize text margins
        setViewMargins(view = titleView, topParams = initialSpacing)
        setViewMargins(view = subTitleView, bottomParams = initialSpacing)
    }


    override fun setSearchBarMargins(
        marginStart: Int?,
        marginTop: Int?,
        marginEnd: Int?,
        marginBottom: Int?
    ) {
        // Without a search bar this does nothing. Otherwise width is MATCH_PARENT and the nullable
        // margins are handed to LayoutParamUtils as given.
        findSearchBarView?.let {
            LayoutParamUtils.setLayoutMargins(
                it,
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT,
                null,
                marginStart,
                marginTop,
                marginEnd,
                marginBottom
            )
        }

    }

    fun getTitleView(): TextView {
        return titleView
    }

    open fun setTitles(title: String?, subtitle: String?) {
        // Read before the text is updated so titleChanged compares against the title previously
        // shown. A null or empty title also clears the view's text and hides the view.
        val origTitle = titleView.text?.toString()
        if (title == null || title.isEmpty()) {
            titleView.text = title
            titleView.visibility = GONE
        } else {
            titleView.text = title
            titleView.visibility = VISIBLE
        }
        if (subtitle == null || subtitle.isEmpty()) {
            // Without a subtitle the title is centered vertically; with one, the title's gravity
            // is cleared.
            titleView.gravity = Gravity.CENTER_VERTICAL
            subTitleView.text = subtitle
            subTitleView.visibility = GONE
        } else {
            titleView.gravity = Gravity.NO_GRAVITY
            subTitleView.visibility = VISIBLE
            subTitleView.text = subtitle
        }
        // The focus event fires only when accessibility is on and titleChanged reports a change,
        // so setting the same title again, even in different case, is silent.
        if (AccessibilityUtil.isAccessibilityEnabled(
                context
            )
        ) {
            if (titleChanged(origTitle, title)) {
                // If we're in accessibility mode, send focus to this view so the new
                // title gets spoken automatically
                titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            }
        }
    }

    fun showHeaderNavigationView(shouldShow: Boolean) {
        // Showing the header clears the bar's side padding, taking top and bottom from this view's
        // own padding. Hiding only changes visibility; side padding returns on the next
        // initViewSpacing run from a style emission. Visibility here also sets the end opacity in
        // updateBackgroundOpacity.
        headerNavigationView.visibility = if (shouldShow) VISIBLE else GONE
        if (shouldShow) {
            constraintLayout.setPadding(0, paddingTop, 0, paddingBottom)
        }
    }

    fun isHeaderNavigationViewShown(): Boolean {
        return headerNavigationView.visibility == View.VISIBLE
    }

    fun setToolBarBackgroundColor(colorId: Int?) {
        // Colors are tried in order: the given color resource, then the theme's colorPrimaryDark,
        // then background_dark_blue. getColor(0, 0) yields 0 rather than null when the attribute
        // is missing, so the last fallback applies only when the theme is null. With no toolbar,
        // nothing changes.
        val backgroundColor = colorId?.let { resources.getColor(it) }
            ?: this.context.theme?.obtainStyledAttributes(
                intArrayOf(
                    android.R.attr.colorPrimaryDark
                )
            )?.let { typedArray ->
                val color = typedArray.getColor(0, 0)
                typedArray.recycle()
                color
            }
            ?: resources.getColor(R.color.background_dark_blue)
        toolbar?.setBackgroundColor(backgroundColor)
    }

    override fun updateBackgroundOpacity(recyclerView: RecyclerView) {
        // A layout manager other than LinearLayoutManager gives a null position, which is handled
        // like the top of the list. Once the first item has scrolled past, the opacity stays at
        // the full end value.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        val firstVisibleItem = layoutManager?.findFirstVisibleItemPosition()

        // Full opacity when the header navigation view is shown, otherwise 0.85
        var endScrollOpacity = if (isHeaderNavigationViewShown()) 1.0f else 0.85f
        if (firstVisibleItem == null || firstVisibleItem <= 0) {
            val verticalScroll = recyclerView.computeVerticalScrollOffset()
            // At the top the opacity scales with scroll. With a bar height of 100, a fade offset
            // of 20 and a scroll of 70, scrollAmount is min(100, 50) = 50, so 0.85 becomes 0.425.
            // A scroll smaller than the offset gives a negative value, which setBackgroundOpacity
            // clamps to 0.
            val scrollAmount = min(actionBarHeight, verticalScroll - actionBarFadeOffset).toFloat()
            val startScrollOpacity = 0.0f
            // startScrollOpacity is 0, so the subtract and add leave the value unchanged; only the
            // multiply has an effect.
            endScrollOpacity -= startScrollOpacity
            endScrollOpacity *= scrollAmount / actionBarHeight
            endScrollOpacity += startScrollOpacity
        }
        setBackgroundOpacity(endScrollOpacity)
    }

    override fun getBackgroundOpacity(): Float {
        // With no toolbar or background, this reports fully opaque, 1.0.
        val alpha = toolbar?.background?.alpha?.toFloat() ?: 255f
        return alpha / 255f
    }

    override fun setBackgroundOpacity(value: Float) {
        // The value is clamped to 0..1, scaled and truncated: 0.5 gives toolbar alpha 127 and
        // button shadow alpha 128. The shadows thus fade out as the toolbar fades in.
        val alpha = (value.coerceIn(0f, 1f) * 255f).toInt()
        val opposite = 255 - alpha
        toolbar?.background?.alpha = alpha
        backButtonView.background?.alpha = opposite
        actionButtonView.background?.alpha = opposite
    }

    override fun setActionBarVisible(boolean: Boolean) {
        constraintLayout.visibility = if (boolean) View.VISIBLE else View.GONE
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Opacity is saved before being zeroed, and only when a toolbar background exists. Zeroing
        // leaves the toolbar transparent and the button shadows opaque while detached. The style
        // subscription ends here too and is not recreated on attach.
        castingButtonHelper?.unregisterListeners()
        lastOpacity = toolbar?.background?.alpha?.div(255f)
        setBackgroundOpacity(0f)

        subscription?.unsubscribe()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restores the saved opacity once and clears it, so a second attach with no detach in
        // between changes nothing.
        lastOpacity?.let {
            setBackgroundOpacity(it)
            lastOpacity = null
        }
    }

    /**
     * Adds a view below the action bar, wrapped in a LinearLayout without a layout transition.
     * @param view view added below the action bar
     */
    protected fun addViewBelowActionBar(view: View) {
        // One LayoutParams instance is given to both the wrapper and the view. The wrapper has no
        // layout transition, unlike this view's transition set in init, so changes inside the
        // wrapper are not animated.
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        val layout = LinearLayout(context)
        layout.layoutTransition = null
        layout.layoutParams = layoutParams

        // Add the view within a new LinearLayout that contains the layout transition kill switch
        // and the actual view intended to be added.
        view.layoutParams = layoutParams
        layout.addView(view)
        addView(layout)
    }

    val actionOverflowButton: ActionBarRightButton
        get() = actionButtonOverflow

    fun setFindUpsellButton(styleSheet: StyleSheet, onClickListener: OnClickListener) {
        val style = styleSheet.getButtonStyle(ButtonStyleKey.SOLID)
        val size = styleSheet.getButtonSize(ButtonSizeKey.MEDIUM_WITH_ICON)
        val radius = styleSheet.getCornerSize(CornerSizeKey.ROUND)
        // If the solid style, the medium-with-icon size or the round corner is missing, nothing
        // happens: no style, listener, visibility change or metric. Each successful call emits the
        // content-view metric again.
        if (style != null && size != null && radius != null) {
            val buttonStyle = BaseButton.StyleBuilder()
                .withSize(size)
                .withStyle(style)
                .withText(
                    context.getString(R.string.find_upsell_button_text)
                ).withIcon(
                    context.resources.getDrawable(
                        R.drawable.ic_star_cluster
                    )
                ).withCornerRadius(
                    radius
                )
            buttonStyle.applyStyle(findUpsellButton)
            findUpsellButton.setOnClickListener(onClickListener)
            findUpsellButtonLayout.visibility = View.VISIBLE
            MetricsLogger.emitUIContentViewMetric(ContentName.UPSELL_BUTTON, ContainerType.UPSELL_BUTTON)
        }
    }

    fun hideFindUpsellButton() {
        // These toggle the button itself, not its row, so isFindUpsellButtonLayoutVisible can stay
        // true while the button is hidden.
        findUpsellButton.visibility = View.GONE
    }

    fun showFindUpsellButton() {
        findUpsellButton.visibility = View.VISIBLE
    }

    val isFindUpsellButtonLayoutVisible: Boolean
        get() = findUpsellButtonLayout.visibility == View.VISIBLE

    open fun clearSubscriptions() {
        // Same release as on detach, but an already unsubscribed subscription is skipped; the
        // reference is kept, not nulled.
        subscription?.let {
            if(!it.isUnsubscribed) it.unsubscribe()
        }
    }

    /**
     * Whether Bauhaus updates for ActionBars are enabled.
     */
    private val isBauhausTopAppBarEnabled: Boolean
        /**
         * Read from the capabilities on every access. updateActionBarOverlayState combines it with
         * the infix and, which evaluates both sides. It does nothing when the activity is not
         * ActionBarOverlayable.
         */
        private get() = AmazonApplication.getCapabilities().isBauhausTopAppBarEnabled

    /**
     * Base function to tell an ActionBar that it should be rendering as an overlay.  Feature gated.
     * @param isOverlay Whether the ActionBar should render as an overlay.
     */
    fun updateActionBarOverlayState(isOverlay: Boolean) {
        (activity as? ActionBarOverlayable)?.setActionBarOverlay(isOverlay and isBauhausTopAppBarEnabled)
    }

    companion object {
        private val TAG = BauhausActionBarView::class.java.simpleName
        private val logger = LoggerFactory.getLogger(BauhausActionBarView::class.java.name)

        @JvmStatic
        fun getActionBarHeight(res: Resources): Int {
            return res.getDimensionPixelSize(R.dimen.action_bar_height)
        }
    }

    init {
        val applicationContext = context.applicationContext
        // Display metrics come from the application context and are read once; every width set
        // later uses them.
        displayMetrics = applicationContext.resources.displayMetrics
        imageLoader = PicassoImageLoader.builder(context, Picasso.get())
            .build()
        val res = context.resources
        actionBarHeight = getActionBarHeight(res)
        actionBarFadeOffset = context.resources.getDimensionPixelSize(R.dimen.action_bar_fade_offset)
        // The upsell row is inflated with no parent so it can be added as a later child; its
        // button is found before the bar layout is inflated.
        findUpsellButtonLayout =
                View.inflate(context, R.layout.find_upsell_button, null)
        findUpsellButton = findUpsellButtonLayout.findViewById(R.id.upsell_button)
        // The bar layout is inflated straight into this LinearLayout as its first child; the
        // search bar and upsell row are added after it, in that order. The LayoutTransition
        // animates later child changes of this view.
        inflate(context, R.layout.bauhaus_action_bar_view, this)
        orientation = VERTICAL
        layoutTransition = LayoutTransition()

        titleView = findViewById<TextView>(R.id.Title)
        subTitleView = findViewById<TextView>(R.id.Subtitle)
        backButtonView = findViewById<BaseButton>(R.id.Action_Button_Back)
        feedButton = findViewById<BaseButton>(R.id.feed_button)
        actionButtonOverflow = findViewById<ActionBarRightButton>(R.id.Action_Button_Overflow)
        logoView = findViewById<ImageView>(R.id.Logo_Image)
        actionButtonView = findViewById<BaseButton>(R.id.action_button)
        constraintLayout = findViewById<ConstraintLayout>(R.id.action_bar_layout)
        leftButtonContainer = findViewById<FrameLayout>(R.id.left_button_container)
        albumImageView = findViewById<BaseImage>(R.id.album_artwork)
        musicIngressButton = findViewById<TextView>(R.id.music_ingress_button)
        podcastIngressButton = findViewById<TextView>(R.id.podcast_ingress_button)
        headerNavigationView = findViewById<RecyclerView>(R.id.headerNavigationView)
        centerTextContainer = findViewById<RelativeLayout>(R.id.center_text_container)
        rightButtonContainer = findViewById<FrameLayout>(R.id.right_button_container)
        contextMenuOverflowButton = findViewById<BaseButton>(R.id.context_menu_overflow_button)
        castingButton = findViewById<CastingBaseButton>(R.id.casting_button)
        // The helper holds the casting button through a weak reference; its listeners are
        // unregistered on detach.
        castingButtonHelper = CastingButtonHelper(java.lang.ref.WeakReference(castingButton))
        actionButtonProfile = findViewById<ActionBarRightButton>(R.id.Action_Button_Profile)
        identityProfileActionButton =
            findViewById<ActionBarRightButton>(R.id.identity_profile_action_button)
        // Null when there is no activity or it has no toolbar view; every opacity and color method
        // then leaves the toolbar alone.
        toolbar = activity?.findViewById<Toolbar>(R.id.toolbar)

        // Let children draw outside their bounds and the padding
        clipChildren = false
        clipToPadding = false

        // Titles and buttons are set before the style subscription below, so updateStyle applies
        // fonts over text that is already present.
        setTitles(title, subTitle)
        setupActionBar(showProfileButton)

        if (findSearchBarView != null) {
            val searchBarParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            // The search bar gets spacer_20 margins on all four sides and full width.
            val marginTopBottom: Int = getResources().getDimension(R.dimen.spacer_20).toInt()
            searchBarParams.setMargins(marginTopBottom, marginTopBottom, marginTopBottom, marginTopBottom)
            findSearchBarView.layoutParams = searchBarParams
            addView(findSearchBarView)
        }

        addView(findUpsellButtonLayout)

        if(activity != null){
            // The view model is set before subscribing because the subscription's callback reads
            // it through showIdentityProfileButton, which runs as soon as a style sheet is
            // emitted.
            currentProfileViewModel = IdentityProfileViewModelProvider.getCurrentProfileViewModel(activity)

            // Each emission restyles the views, builds a new cached artwork provider for that
            // style sheet, and refreshes the identity profile button.
            subscription = StyleSheetProvider.getStyleSheetObservable().subscribe{ styleSheet ->
                updateStyle(styleSheet)
                cacheArtworkProvider = DefaultCachedArtworkProvider(
                    activity, styleSheet
                )
                showIdentityProfileButton(styleSheet)
            }
        }


        // Both listener properties are declared above this init block, so they are already set
        // here; Kotlin runs property initializers and init blocks in textual order.
        musicIngressButton.setOnClickListener(musicIngressOnClickListener)
        podcastIngressButton.setOnClickListener(podcastIngressOnClickListener)

        // Mutate so alpha changes stay local to this toolbar's background
        toolbar?.background?.mutate()
    }

    /**
     * Gives only the item at adapter position 0 a top offset of topPadding. The super call's
     * result is overwritten by set, and every other item gets zero on all sides.
     */
    class ContentOffsetItemDecoration(private val topPadding: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) topPadding else 0, 0, 0)
        }
    }
}
