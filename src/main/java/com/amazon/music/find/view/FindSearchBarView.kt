/*
 * Builds a search header that switches between a title and a platform SearchView, with a back
 * button, a filter button and one more icon button around it. The init block inflates the layout,
 * after which child views are found lazily on first use; the SearchView's inner close button, text
 * field and search icon are found by framework id names. Callers style it once through
 * styleFindSearchBarView, then toggle visibility, focus and listeners. Query text leaves either
 * through a listener set directly or through an Observable wrapping its own listener.
 * setSearchQuery and that listener share shouldTriggerTextChangeListener so that a query set in
 * code can skip one change event.
 */
package com.amazon.music.find.view

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity

import com.amazon.music.find.R
import com.amazon.music.find.model.event.SearchViewQueryTextEvent
import com.amazon.music.find.utils.KeyboardUtils
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

import io.reactivex.rxjava3.core.Observable

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * FindSearchBarView is a ConstraintLayout that inflates the layout find_search_bar_view into itself.
 */
class FindSearchBarView(val fragmentActivity: FragmentActivity) : ConstraintLayout(fragmentActivity) {

    /**
     * Each lazy lookup runs on first access, which can only happen after init has inflated the
     * layout into this view.
     */
    private val titleView by lazy {
        findViewById<TextView>(R.id.title_view)
    }

    private val searchView by lazy {
        findViewById<SearchView>(R.id.search_view)
    }

    private val backButton by lazy {
        findViewById<BaseButton>(R.id.back_button)
    }

    private val filterButton by lazy {
        findViewById<BaseButton>(R.id.filter_button)
    }

    private val filterActiveCircleIcon by lazy {
        findViewById<ImageView>(R.id.filter_active_circle_icon)
    }

    /**
     * Despite its name this is a BaseButton: styleButtons gives it the same back icon as
     * backButton, and showTitle hides it while keeping its space.
     */
    private val titleViewRightConstraint by lazy {
        findViewById<BaseButton>(R.id.title_view_right_constraint)
    }

    private val alexaButton by lazy {
        findViewById<BaseButton>(R.id.search_alexa_button)
    }

    private val clearImageView by lazy {
        // The inner views of the platform SearchView have no R constants here, so their ids are
        // resolved at runtime from fully qualified "android:id/..." names, with null type and
        // package.
        searchView.findViewById<ImageView>(searchView.context.resources.getIdentifier("android:id/search_close_btn", null, null))
    }

    private val searchEditView by lazy {
        searchView.findViewById<AutoCompleteTextView>(searchView.context.resources.getIdentifier("android:id/search_src_text", null, null))
    }

    private val searchButton by lazy {
        searchView.findViewById<View>(searchView.context.resources.getIdentifier("android:id/search_button", null, null))
    }

    /**
     * Taking focus onto this element is how clearSearchViewFocus moves focus off the search view,
     * so it only works if the layout makes it focusable.
     */
    private val emptyElement by lazy {
        findViewById<LinearLayout>(R.id.empty_element)
    }

    /**
     * Pixel size of the small spacer; it stays null until styleFindSearchBarView runs.
     */
    private var smallSpacer: Int? = null

    /**
     * When false, the next onQueryTextChange in the Observable's listener emits nothing and then
     * sets this back to true, so one change is skipped at most.
     */
    internal var shouldTriggerTextChangeListener = true

    /**
     * Tracks whichever query listener was installed last, so a disposed Observable detaches the
     * SearchView listener only if it still owns it.
     */
    private var activeQueryTextListener: SearchView.OnQueryTextListener? = null

    init {
        // Inflate the layout through an inflater themed with the HeaderSearch style.
        val themedContext = ContextThemeWrapper(context, R.style.HeaderSearch)
        // cloneInContext keeps the original inflater's setup while views resolve theme attributes
        // from HeaderSearch; inflate attaches the result directly to this layout.
        val themedInflater = LayoutInflater.from(context).cloneInContext(themedContext)
        themedInflater.inflate(R.layout.find_search_bar_view, this, true)

        // Clear the automatic layout transitions from this parent view.
        layoutTransition = null
    }

    /**
     * Call after construction; it stores the spacer, sets the title font, restyles the search box
     * (which also hides its close button) and styles all four buttons.
     */
    fun styleFindSearchBarView(styleSheet: StyleSheet) {
        smallSpacer = styleSheet.getSpacerInPixels(SpacerKey.SMALL)

        styleTitle(styleSheet, titleView)
        styleSearchBoxView(searchView)
        styleButtons(styleSheet, backButton, filterButton, titleViewRightConstraint, alexaButton)
    }

    fun setShowSoftInputOnFocus(value: Boolean) {
        searchEditView.setShowSoftInputOnFocus(value)
    }

    fun setQueryHint(queryHint: String) = searchView.setQueryHint(queryHint)

    fun showKeyboard(force: Boolean = false) {
        KeyboardUtils.showKeyboard(context, searchView, force)
    }

    fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(context, searchView)
    }

    /**
     * Clicks the SearchView's own search icon, which in the platform widget expands an iconified
     * search view.
     */
    fun performSearchButtonClick() {
        searchButton.performClick()
    }

    fun clearSearchViewFocus() {
        emptyElement.requestFocus()
    }

    fun requestSearchViewFocus() {
        searchView.requestFocus()
    }

    fun disableSearchViewKeyboard() {
        // TYPE_NULL marks the field as taking no typed text, and setting the raw type leaves how
        // existing text is displayed unchanged.
        searchEditView.setRawInputType(android.text.InputType.TYPE_NULL)
    }

    fun clearSearchQuery(shouldTriggerTextChangeListener: Boolean = true) = setSearchQuery("", shouldTriggerTextChangeListener)

    fun setSearchQuery(query: String, shouldTriggerTextChangeListener: Boolean = true) {
        // Example: the query is "rock" and setSearchQuery("jazz", false) runs, so the flag becomes
        // false and the resulting change is not emitted. With "rock" again the flag stays true,
        // because the platform SearchView reports no change for the same text and a false flag
        // would otherwise swallow the next real change. setQuery is called with submit false, so
        // no submit event follows.
        this.shouldTriggerTextChangeListener = shouldTriggerTextChangeListener || searchView.query.toString() == query
        searchView.setQuery(query, false)
    }

    /**
     * Removes every listener the setters below install; activeQueryTextListener is left as it is.
     */
    fun clearAllListeners() {
        backButton.setOnClickListener(null)
        filterButton.setOnClickListener(null)
        searchView.setOnKeyListener(null)
        searchView.setOnQueryTextListener(null)
        searchView.setOnQueryTextFocusChangeListener(null)
        searchView.setOnClickListener(null)
        searchEditView.setOnClickListener(null)
        clearImageView.setOnClickListener(null)
        alexaButton.setOnClickListener(null)
    }

    /**
     * The search view becomes INVISIBLE rather than GONE, so it keeps its place in the constraints
     * while the title is shown.
     */
    fun showTitle(title: String) {
        searchView.visibility = View.INVISIBLE
        titleView.visibility = View.VISIBLE
        titleView.text = title
        titleViewRightConstraint.visibility = View.INVISIBLE
    }

    fun showSearchBox() {
        titleView.visibility = View.GONE
        searchView.visibility = View.VISIBLE
    }

    /**
     * Showing the filter button re-anchors the search view's end to the button's start each time;
     * hiding it leaves that constraint in place.
     */
    fun showFilterButton(shouldDisplay: Boolean, isFilterActive: Boolean = false, areRefinementsExposed: Boolean = false) {
        if (shouldDisplay) {
            setRightButtonConstraintToSearchView(filterButton)
            // isActive follows areRefinementsExposed, while the dot below reflects isFilterActive;
            // the dot is INVISIBLE when shown but inactive, and GONE when the button is hidden.
            filterButton.isActive = areRefinementsExposed
            filterButton.visibility = View.VISIBLE
            filterActiveCircleIcon.visibility = if (isFilterActive) View.VISIBLE else View.INVISIBLE
        } else {
            filterActiveCircleIcon.visibility = View.GONE
            filterButton.visibility = View.GONE
        }
    }

    /**
     * The platform SearchView sets its close button's visibility itself as the query changes, so
     * it is hidden here with zero alpha and disabled, not through visibility.
     */
    fun showClearButton(shouldDisplay: Boolean) {
        if (shouldDisplay) {
            clearImageView.imageAlpha = 255
            clearImageView.isEnabled = true
        } else {
            clearImageView.isEnabled = false
            clearImageView.imageAlpha = 0
        }
    }

    fun showBackButton(shouldDisplay: Boolean) {
        backButton.visibility = if (shouldDisplay) View.VISIBLE else View.GONE
    }

    fun showAlexaButton(shouldDisplay: Boolean) {
        alexaButton.visibility = if (shouldDisplay) View.VISIBLE else View.GONE
    }

    fun setBackButtonListener(onBackClick: OnClickListener?) {
        backButton.setOnClickListener(onBackClick)
    }

    fun setFilterButtonListener(onClickListener: OnClickListener?) {
        filterButton.setOnClickListener(onClickListener)
    }

    fun setClearImageViewListener(onClickListener: OnClickListener?) {
        clearImageView.setOnClickListener(onClickListener)
    }

    fun setAlexaButtonListener(onClickListener: OnClickListener?) {
        alexaButton.setOnClickListener(onClickListener)
    }

    fun setSearchViewFocusChangeListener(onFocusChangeListener: OnFocusChangeListener?) {
        searchView.setOnQueryTextFocusChangeListener(onFocusChangeListener)
    }

    fun setSearchViewOnKeyListener(onKeyListener: OnKeyListener?) {
        searchView.setOnKeyListener(onKeyListener)
    }

    fun setSearchViewOnClickListener(onClickListener: OnClickListener?) {
        searchView.setOnClickListener(onClickListener)
    }

    /**
     * Recorded so that disposing an earlier Observable does not remove this listener.
     */
    fun setSearchViewOnQueryTextListener(onQueryTextListener: SearchView.OnQueryTextListener) {
        activeQueryTextListener = onQueryTextListener
        searchView.setOnQueryTextListener(onQueryTextListener)
    }

    fun getSearchViewQueryTextObservable(): Observable<SearchViewQueryTextEvent> {
        // Each subscription installs a new listener that replaces whatever was set before, so only
        // the latest subscriber or setter receives query events.
        return Observable.create { emitter ->
            val listener = object : SearchView.OnQueryTextListener {
                // Example: after setSearchQuery("a", false) from "", this call sees the flag
                // false, emits nothing and resets it; typing "ab" then emits ("ab", false). Any
                // non-empty query also hides the extra icon button.
                override fun onQueryTextChange(query: String): Boolean {
                    logger.debug("SPL::getSearchViewQueryTextObservable->onQueryTextChange. query: $query, triggerListener: $shouldTriggerTextChangeListener")
                    if (shouldTriggerTextChangeListener) {
                        emitter.onNext(SearchViewQueryTextEvent(query, false))
                    }
                    if (query.isNotEmpty()) {
                        showAlexaButton(false)
                    }
                    shouldTriggerTextChangeListener = true
                    return true
                }

                // A submit always emits with the second argument true, whatever the flag says,
                // after hiding the clear and extra buttons.
                override fun onQueryTextSubmit(query: String): Boolean {
                    showClearButton(false)
                    showAlexaButton(false)
                    emitter.onNext(SearchViewQueryTextEvent(query, true))
                    return true
                }
            }
            activeQueryTextListener = listener
            searchView.setOnQueryTextListener(listener)
            // Runs on dispose; the identity check keeps a later listener, set by another
            // subscription or by setSearchViewOnQueryTextListener, attached.
            emitter.setCancellable {
                if (activeQueryTextListener === listener) {
                    activeQueryTextListener = null
                    searchView.setOnQueryTextListener(null)
                }
            }
        }
    }

    private fun styleTitle(styleSheet: StyleSheet, view: TextView) {
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let { FontUtil.applyFontStyle(view, it) }
    }

    private fun styleSearchBoxView(view: SearchView) {
        // The edit frame gets new match-parent parameters with a zero start margin, replacing the
        // ones it had.
        view.findViewById<View>(view.context.resources.getIdentifier("android:id/search_edit_frame", null, null))?.apply {
            setBackgroundResource(R.drawable.search_bar_view)
            val params: ViewGroup.MarginLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.marginStart = 0
            layoutParams = params
        }
        view.findViewById<View>(view.context.resources.getIdentifier("android:id/search_plate", null, null))?.apply {
            setBackgroundResource(R.drawable.search_bar_view)
        }
        // Starts the close button hidden; showClearButton later controls it through alpha and
        // enabled state.
        view.findViewById<ImageView>(
            resources.getIdentifier("android:id/search_close_btn", null, null)
        ).apply {
            visibility = View.GONE
        }
    }

    /**
     * Copies this layout's current constraints, links the search view's end to the given view's
     * start with no margin, and applies them back; both views need ids.
     */
    private fun setRightButtonConstraintToSearchView(view: View) {
        val set = ConstraintSet()
        set.clone(this)
        set.connect(searchView.id, ConstraintSet.END, view.id, ConstraintSet.START, 0)
        set.applyTo(this)
    }

    private fun styleButtons(styleSheet: StyleSheet, backButton: BaseButton,
                             filterButton: BaseButton, rightConstraint: BaseButton, alexaButton: BaseButton){
        // Each getIconBuilder lookup is nullable, so a style missing from the sheet leaves that
        // button unstyled without error.
        styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)?.withIcon(
            resources.getDrawable(R.drawable.ic_navigation_goback, null))?.applyStyle(backButton)

        // The icon is white normally, blue accent when pressed, faded blue accent when disabled
        // and black when focused.
        styleSheet.getIconBuilder(IconSizeKey.TINY, IconStyleKey.PRIMARY)?.withIcon(
            resources.getDrawable(R.drawable.ic_alexa_bauhaus, null))?.withStyle(
            ButtonStyle(
                StatefulStyle(
                    color = resources.getColor(R.color.white),
                    pressedColor = resources.getColor(R.color.blue_accent),
                    disabledColor = resources.getColor(R.color.blue_accent_30),
                    focusedColor = resources.getColor(R.color.black)
                )))?.
            applyStyle(alexaButton)

        styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)?.withIcon(
            resources.getDrawable(R.drawable.ic_navigation_goback, null))?.applyStyle(rightConstraint)

        // The small icon size is copied with its width from spacer_36 and height from spacer_48,
        // truncated to whole pixels; for example 94.5 px becomes 94.
        val size = styleSheet.getIconSize(IconSizeKey.SMALL)?.copy(
            width = context.resources.getDimension(R.dimen.spacer_36).toInt(),
            height = context.resources.getDimension(R.dimen.spacer_48).toInt())
        val iconStyle = styleSheet.getIconStyle(IconStyleKey.GLASS)

        val cornerRadius = styleSheet.getCornerSize(CornerSizeKey.MEDIUM)
        // The filter button is styled only when size, glass style and corner radius are all
        // present; otherwise it keeps its default look.
        if(size != null && iconStyle != null && cornerRadius != null){
            BaseButton.StyleBuilder()
                .withSize(size)
                .withStyle(iconStyle)
                .withIcon(context.resources.getDrawable(R.drawable.ic_other_filter1))
                .withActiveIcon(context.resources.getDrawable(R.drawable.ic_other_filter1cancel))
                .withCornerRadius(cornerRadius)
                .applyStyle(filterButton)
        }
    }

    companion object {
        /**
         * Internal so the listener inside getSearchViewQueryTextObservable can log each query
         * change together with the flag's value.
         */
        internal val logger: Logger = LoggerFactory.getLogger(FindSearchBarView::class.java.name)

        private const val TAG = "SPL"
        const val INVALIDATE_INTERVAL_MS: Long = 200
        const val URI_PREFIX = "uri://"
    }
}
