package com.amazon.mp3.actionbar.view

import android.animation.LayoutTransition
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.customerprofile.CustomerProfileDetailManager
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.AccessibilityUtil
import com.amazon.mp3.util.PlatformUtil
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.presentation.ActionBarDecorator
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The action bar view for displaying a back button, an overflow button and two lines of text
 * at the top of the screen.
 */
open class ActionBarView(
    val activity: FragmentActivity? = null,
    initialTitle: String? = null,
    initialSubtitle: String? = null,
    val showProfileButton: Boolean = false,
    val showOverflowButton: Boolean = false,
    val findSearchBarView: FindSearchBarView? = null
) : ConstraintLayout(activity!!), ActionBarDecorator {
    /**
     * Declared above the init block because property initializers run in order and setupActionBar
     * reads this during construction.
     */
    private val displayMetrics: DisplayMetrics = context.applicationContext.resources.displayMetrics
    private var titleView: TextView
    private var subTitleView: TextView
    private var backButtonView: BaseButton
    private var feedButton: BaseButton
    private var actionButtonOverflow: ActionBarRightButton
    private var logoView: ImageView
    private var actionButtonView: BaseButton
    private var constraintLayout: ConstraintLayout

    /**
     * Constructor for ActionBarView with a title.
     * @param activity to listen to StyleSheet events
     * @param title Title for the action bar
     */
    constructor(activity: FragmentActivity?, title: String?) : this(activity, title, null, false, false, null)

    /**
     * Constructor for ActionBarView with both a title and subtitle.
     * @param activity to listen to StyleSheet events
     * @param title Title for the action bar
     * @param subTitle Subtitle for the action bar
     */
    constructor(activity: FragmentActivity?, title: String?, subTitle: String?) : this(activity, title, subTitle, false, false, null)

    /**
     * Constructor for ActionBarView with boolean for showing a profile and overflow button.
     * @param activity to listen to StyleSheet events
     * @param title Title for the action bar
     * @param showProfileButton Flag for showing the profile button
     * @param showOverflowButton Flag for showing the overflow button
     */
    constructor(activity: FragmentActivity?, title: String?, showProfileButton: Boolean, showOverflowButton: Boolean) : this(activity, title, null, showProfileButton, showOverflowButton, null)

    init {
        // Inflation must come before the findViewById calls below, or they would find nothing.
        View.inflate(context, R.layout.action_bar_view, this)
        // Animates child changes, such as the subtitle switching between GONE and VISIBLE.
        setLayoutTransition(LayoutTransition())

        titleView = findViewById(R.id.Title)
        subTitleView = findViewById(R.id.Subtitle)
        backButtonView = findViewById(R.id.Action_Button_Back)
        feedButton = findViewById(R.id.feed_button)
        actionButtonOverflow = findViewById(R.id.Action_Button_Overflow)
        logoView = findViewById(R.id.Logo_Image)
        actionButtonView = findViewById(R.id.action_button)
        constraintLayout = findViewById(R.id.action_bar_layout)

        clipChildren = false
        clipToPadding = false
        setTitles(initialTitle, initialSubtitle)
        setupActionBar(showProfileButton)

        findSearchBarView?.let {
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                // The search bar sits below the inner bar layout, with a spacer_20 margin on all
                // four sides.
                topToBottom = constraintLayout.id
                with(resources.getDimension(R.dimen.spacer_20).toInt()) { setMargins(this, this, this, this) }
            }
            it.layoutParams = params
            addView(it)
        }

        // Styles are re-applied on every stylesheet emission for as long as the activity lifecycle
        // allows; without an activity the inflated defaults stay.
        activity?.let {
            StyleSheetProvider.getStyleSheet().observe(it) { stylesheet ->
                updateStyle(stylesheet)
            }
        }

        // Runs after setTitles, so its horizontal gravity replaces the gravity setTitles just set.
        // Later setTitles calls replace it again, while textAlignment stays centred.
        centerTitle(true)
    }

    constructor(activity: FragmentActivity?, title: String?, showProfileButton: Boolean, showOverflowButton: Boolean, findSearchBarView: FindSearchBarView?) : this(activity, title, null, showProfileButton, showOverflowButton, findSearchBarView)

    override fun setSearchBarMargins(start: Int?, top: Int?, end: Int?, bottom: Int?) {
        findSearchBarView?.apply {
            LayoutParamUtils.setLayoutMargins(this, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, left = start, top = top, right = end, bottom = bottom)
            bottom?.let {
                // The bottom margin is also applied as this view's bottom padding; null leaves the
                // padding alone.
                this@ActionBarView.setPadding(0, 0, 0, it)
            }
        }
    }

    open fun refresh() {
        // The profile flag comes from the capability here, not from the constructor's
        // showProfileButton. The overflow flag still comes from the constructor.
        setupActionBar(AmazonApplication.getCapabilities().isCustomerProfileSupported)
    }

    /**
     * Method for setting different combinations of Titles
     * @param title Title for the action bar
     * @param subtitle Subtitle for the action bar
     */
    open fun setTitles(title: String?, subtitle: String?) {
        // Captured before the text is overwritten so the change check compares against the
        // previous title.
        val origTitle = titleView.text?.toString()

        titleView.text = title
        if (subtitle.isNullOrEmpty()) {
            titleView.gravity = Gravity.CENTER_VERTICAL
            subTitleView.visibility = GONE
            subTitleView.text = subtitle
        } else {
            titleView.gravity = Gravity.NO_GRAVITY
            subTitleView.visibility = VISIBLE
            subTitleView.text = subtitle
        }

        // Focus is announced only when the title actually changes, so repeated sets of the same
        // title stay silent.
        if (AccessibilityUtil.isAccessibilityEnabled(context) && titleChanged(origTitle, title)) {
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Case-insensitive when both are non-null, so "Home" to "HOME" is not a change. Null to empty
     * counts as a change; null to null does not.
     */
    private fun titleChanged(origTitle: String?, newTitle: String?): Boolean {
        val changed: Boolean
        if (origTitle != null && newTitle != null) {
            changed = !newTitle.equals(origTitle, ignoreCase = true)
        } else {
            changed = origTitle != newTitle
        }

        return changed
    }

    /**
     * Sets a top margin derived from the theme's action bar size when a search bar is shown.
     */
    override fun addTopMargin() {
        // Replaced even when no margin applies, so any earlier top margin is cleared.
        val params = Toolbar.LayoutParams(displayMetrics.widthPixels, Toolbar.LayoutParams.WRAP_CONTENT)
        val typedValue = TypedValue()
        if (activity?.theme?.resolveAttribute(android.R.attr.actionBarSize, typedValue, true) == true && findSearchBarView != null) {
            val actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data, resources.displayMetrics)

            // Top margin is half the difference between the action bar size and spacer_48
            params.setMargins(0, (actionBarSize - resources.getDimension(R.dimen.spacer_48).toInt()) / 2, 0, 0)
        }
        layoutParams = params
    }

    private fun setupActionBar(showProfileButton: Boolean) {
        // Replaced on every call, including refresh, using the screen width read at that time.
        layoutParams = Toolbar.LayoutParams(displayMetrics.widthPixels, Toolbar.LayoutParams.WRAP_CONTENT)
        constraintLayout.layoutParams = LayoutParams(displayMetrics.widthPixels, LayoutParams.MATCH_PARENT)

        // With the activity feed supported, profile info is only synced and the profile button is
        // not shown here. This method never hides the profile button once shown.
        if (showProfileButton && AmazonApplication.getCapabilities().isActivityFeedSupported) {
            if (AmazonApplication.getCapabilities().isCustomerProfileSupported) {
                CustomerProfileDetailManager.getInstance().syncCustomerInformation(context)
            }
        } else if (showProfileButton && AmazonApplication.getCapabilities().isCustomerProfileSupported) {
            val actionButtonProfile = findViewById<View>(R.id.Action_Button_Profile) as ActionBarRightButton
            val profileImage = actionButtonProfile.findViewById<ImageView>(R.id.Profile)
            CustomerProfileDetailManager.getInstance().loadAvatarImage(context, profileImage)
            updateButtonVisibility(actionButtonProfile, true)
        }
        updateButtonVisibility(actionButtonOverflow, showOverflowButton)

        // Each call registers a new listener. It removes itself on its first layout pass, so it
        // runs once per call.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Runs once, on the first layout pass
                viewTreeObserver.removeOnGlobalLayoutListener(this)

                if (showOverflowButton) {
                    x = 0f
                }
            }
        })
    }

    private fun updateButtonVisibility(button: ActionBarRightButton, shouldShow: Boolean?) {
        // Null is treated as hidden.
        if (shouldShow != null && shouldShow) {
            button.visibility = VISIBLE
        } else {
            button.visibility = GONE
        }
    }

    /**
     * Updates the action bar with style information from the StyleSheet.
     */
    private fun updateStyle(styleSheet: StyleSheet) {
        // The same MICRO spacing is used on both sides of the overflow and feed buttons.
        val feedSpacing = styleSheet.getSpacerInPixels(SpacerKey.MICRO)

        // A missing font style leaves the view's current font unchanged.
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let {
            FontUtil.applyFontStyle(titleView, it)
        }

        styleSheet.getFontStyle(FontStyleKey.TERTIARY)?.let {
            FontUtil.applyFontStyle(subTitleView, it)
        }

        actionButtonOverflow.initButtonStyle(styleSheet)

        styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)?.let { iconBuilder ->
            iconBuilder.withIcon(resources.getDrawable(R.drawable.ic_navigation_goback))?.applyStyle(backButtonView)
        }

        setIconMargins(actionButtonOverflow, feedSpacing, feedSpacing)
        setIconMargins(feedButton, feedSpacing, feedSpacing)
    }

    /**
     * Getter for the title.
     * @return title String
     */
    open fun getTitle(): String? = titleView.text?.toString()

    /**
     * Setter for the title.
     * @param value Title string value
     */
    override fun setTitle(value: String?) {
        // Keeps the current subtitle text, read from the view.
        setTitles(value, getSubtitle())
    }

    /**
     * Getter for the subtitle.
     * @return subtitle String
     */
    open fun getSubtitle(): String? = subTitleView.text?.toString()

    /**
     * Setter for the subtitle.
     * @param value Subtitle string value
     */
    open fun setSubtitle(value: String?) {
        setTitles(getTitle(), value)
    }

    /**
     * Get the view for the SearchBar if in ActionBarView.
     * @return SearchBar View
     */
    override fun getSearchBar(): View? {
        return findSearchBarView
    }

    /**
     * Get the view for the ActionButton.
     * @return ActionButton View
     */
    override fun getActionButton(): BaseButton {
        return actionButtonView
    }

    /**
     * Setter for the visibility of the back button.
     * @param value show or not show flag
     */
    override fun setBackButtonVisible(value: Boolean) {
        backButtonView.visibility = if (value) VISIBLE else GONE
        // Click and enabled state follow visibility so the button is inert whenever it is hidden.
        backButtonView.isClickable = value
        backButtonView.isEnabled = value
    }

    /**
     * Getter for the back button view
     * @return BaseButton back button
     */
    override fun getBackButton(): BaseButton {
        return backButtonView
    }

    /**
     * Center or left align the title
     * @param center True to center; false for left align
     */
    private fun centerTitle(center: Boolean) {
        val spacer48px = resources.getDimension(R.dimen.spacer_48).toInt()

        if (center) {
            LayoutParamUtils.setLayoutMargins(titleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            LayoutParamUtils.setLayoutMargins(subTitleView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // Equal padding on both sides keeps the centred text centred within the bar.
            titleView.setPaddingRelative(spacer48px, 0, spacer48px, 0)
            subTitleView.setPaddingRelative(spacer48px, 0, spacer48px, 0)
            titleView.gravity = Gravity.CENTER_HORIZONTAL
            titleView.textAlignment = TEXT_ALIGNMENT_CENTER
            subTitleView.gravity = Gravity.CENTER_HORIZONTAL
            subTitleView.textAlignment = TEXT_ALIGNMENT_CENTER
        } else {
            LayoutParamUtils.setLayoutMargins(titleView, 0, LayoutParams.WRAP_CONTENT)
            LayoutParamUtils.setLayoutMargins(subTitleView, 0, LayoutParams.WRAP_CONTENT)
            titleView.setPaddingRelative(0, 0, spacer48px, 0)
            subTitleView.setPaddingRelative(0, 0, spacer48px, 0)
            titleView.gravity = Gravity.START
            titleView.textAlignment = TEXT_ALIGNMENT_TEXT_START
            subTitleView.gravity = Gravity.START
            subTitleView.textAlignment = TEXT_ALIGNMENT_TEXT_START
        }
    }

    override fun setActionBarVisible(value: Boolean) {
        constraintLayout.visibility = if (value) VISIBLE else GONE
    }

    override fun setLogoVisible(value: Boolean) {
        titleView.visibility = if (value) GONE else VISIBLE
        subTitleView.visibility = if (value) GONE else VISIBLE
        logoView.visibility = if (value) VISIBLE else GONE
    }

    override fun setFeedButtonVisible(value: Boolean) {
        // On Fire OS with the feature off, the button stays hidden whatever value is passed.
        if (PlatformUtil.isFireOS() && !Feature.dragonfly_fireos_activity_feed_enabled.isEnabled()) {
            feedButton.visibility = GONE
        } else {
            feedButton.visibility = if (value) VISIBLE else GONE
        }
    }

    private fun setIconMargins(baseButton: View, leftMargin: Int?, rightMargin: Int?) {
        LayoutParamUtils.setLayoutMargins(baseButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, left = leftMargin, top = 0, right = rightMargin, bottom = 0)
    }

    open fun resetHeight() {
        // Nothing happens when there are no layout params yet. If the dimension cannot be read,
        // the current height is kept.
        layoutParams = layoutParams?.apply {
            height = context?.resources?.getDimension(R.dimen.action_bar_height)?.toInt() ?: height
        }
    }

    companion object {
        private val TAG = ActionBarView::class.java.simpleName
        private val logger: Logger = LoggerFactory.getLogger(ActionBarView::class.java.name)
    }
}
