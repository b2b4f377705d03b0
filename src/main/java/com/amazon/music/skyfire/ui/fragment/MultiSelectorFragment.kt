/*
 * Shows a multi-selector template with a title, subtitle, backdrop image, optional tab navigator
 * and a list of widget elements, and lets the user toggle elements grouped by selection type.
 * onCreateView looks up and styles the views, and onViewCreated overlays the action bar before the
 * first rebind. After that, template changes and error methods re-run rebind, which switches
 * between the spinner, error and content states. Selection toggles update selectedElements, and
 * that map decides whether the action button is enabled. The mix action serializes that map and
 * hands it to navigation; the map is cleared when the view is destroyed.
 */
package com.amazon.music.skyfire.ui.fragment

import CoreInterface.v1_0.Method
import DrateNo.v1_0.TriggerExternalActionMethod
import Touch.LiveStreamPlayerTemplateInterface.v1_0.DisplayGenericErrorMethod
import Touch.MultiSelectorTemplateInterface.v1_0.ImmutableSelectedElementsClientInformation
import Touch.MultiSelectorTemplateInterface.v1_0.MultiSelectorTemplate
import Touch.MultiSelectorTemplateInterface.v1_0.TriggerExternalSelectElementMethod
import Touch.WidgetsInterface.v1_0.TextButtonElement
import Touch.WidgetsInterface.v1_0.WidgetElement
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.amazon.music.skyfire.ui.ktx.applyFontStyle
import com.amazon.music.skyfire.ui.ktx.inflate
import com.amazon.music.skyfire.ui.ktx.setImageUrl
import com.amazon.music.skyfire.ui.skyfire.Mapper
import com.amazon.music.skyfire.ui.utils.NoOpLongClickListener
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews
import com.amazon.music.skyfire.ui.widgets.adapters.TabNavigatorAdapter
import com.amazon.music.skyfire.ui.widgets.adapters.WidgetElementAdapter
import com.amazon.music.skyfire.ui.widgets.binders.TextButtonBinder
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.ui.foundations.ktx.collapseIf
import com.amazon.ui.foundations.ktx.collapseIfEmpty
import com.amazon.ui.foundations.ktx.hideIf
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.music.skyfire.ui.R
import com.google.android.material.tabs.TabLayout

class MultiSelectorFragment : MusicHomeFragment<MultiSelectorTemplate>() {
    /**
     * Assigned through the findViews(this) call in onCreateView; because it is lateinit, reading
     * it before that call throws.
     */
    @ViewFinder.AView
    private lateinit var backdrop: ImageView
    
    @ViewFinder.AView
    private lateinit var spinner: ProgressBar
    
    @ViewFinder.AView
    private lateinit var errorView: View
    
    @ViewFinder.AView
    private lateinit var primaryText: TextView
    
    @ViewFinder.AView
    private lateinit var secondaryText: TextView
    
    @ViewFinder.AView
    private lateinit var divider: View
    
    @ViewFinder.AView
    private lateinit var mainContent: RecyclerView

    @ViewFinder.AView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    // Widget
    @ViewFinder.AView
    private lateinit var tabLayout: TabLayout

    @ViewFinder.AView
    private lateinit var viewPager: ViewPager

    /**
     * A new adapter is built on each bind, but only when the template carries a tab navigator
     * widget, so it stays unassigned for templates without one.
     */
    private lateinit var tabNavigatorAdapter: TabNavigatorAdapter

    // Widget Element
    private val widgetElementAdapter = WidgetElementAdapter<WidgetElement>()

    // Key is selection type, the enclosed set keeps track of what elements are selected within that type
    private var selectedElements: MutableMap<String, MutableSet<String>> = mutableMapOf()

    /**
     * Set by DisplayGenericErrorMethod and cleared by onTemplateChanged; rebind reads it to choose
     * between the error view and the content.
     */
    private var inErrorState = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no container, nothing is inflated and null is returned before any view field is
        // assigned.
        val view = (container?.inflate(R.layout.fragment_multi_selector, false) ?: return null)
                .findViews(this)
        // Without a style sheet or context no view is returned, so the styling below never runs
        // against half-set-up views.
        val styleSheet = getStyleSheet() ?: return null
        val context = this.context ?: return null
        // Sets the refresh indicator colors, white on glass_2, although rebind later disables pull
        // to refresh once a template is bound.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.white)
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, R.color.glass_2))

        setTextStyleAndMargin(context, styleSheet)

        mainContent.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The adapter gets its style sheet and binding provider before it is attached, so rows
        // bound later can rely on both.
        widgetElementAdapter.styleSheet = styleSheet
        widgetElementAdapter.elementBindingProvider = elementBindingProvider
        mainContent.adapter = widgetElementAdapter

        // Consume long clicks on the root view
        view.setOnLongClickListener(NoOpLongClickListener())

        return view
    }

    /**
     * rebind runs here because the views now exist; a template that arrived earlier is drawn at
     * this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Overlay the action bar
        (activity as? ActionBarOverlayable)?.setActionBarOverlay(true)

        // Repopulate screen (including recreated action bar)
        rebind()
    }

    override fun onDestroyView() {
        (activity as? ActionBarOverlayable)?.setActionBarOverlay(false)
        // A recreated view therefore starts with nothing selected and a disabled action button.
        selectedElements.clear()
        super.onDestroyView()
    }

    /**
     * A new template replaces any earlier error before redrawing.
     */
    override fun onTemplateChanged() {
        inErrorState = false
        rebind()
    }

    override fun onHandleMethod(method: Method) {
        when (method) {
            is DisplayGenericErrorMethod -> {
                // Logs the method and redraws in the error state, which hides the backdrop,
                // spinner and content.
                logger.error(method.toString())
                inErrorState = true
                rebind()
            }
            is TriggerExternalSelectElementMethod -> {
                // Toggles one key within its type. Example: type "genre", key "rock". The first
                // call creates {rock}, and the map is no longer empty, so the button is enabled. A
                // second call removes rock, drops the now-empty "genre" entry and disables the
                // button again.
                if (!selectedElements.containsKey(method.selectionType())) {
                    selectedElements[method.selectionType()] = mutableSetOf()
                }

                val selectedElementSet = selectedElements[method.selectionType()]!!

                // Unselect selected element
                if (selectedElementSet.contains(method.selectionKey())) {
                    selectedElementSet.remove(method.selectionKey())

                    // Remove key if set is empty
                    if (selectedElementSet.isEmpty()) {
                        // Dropping emptied sets keeps the map non-empty only while some key is
                        // selected, which enableActionButton depends on.
                        selectedElements.remove(method.selectionType())
                    }
                }
                // Select element
                else {
                    selectedElementSet.add(method.selectionKey())
                }

                // Check if button should be enabled
                enableActionButton()
            }
            is TriggerExternalActionMethod -> {
                // Only the action with this exact name opens the mix screen with the serialized
                // selections; every other external action goes to the base class.
                if (method.name() == "CREATE_AND_PLAY_MIX") {
                    navigationProvider.openESCMix(getSelectedTags())
                } else {
                    super.onHandleMethod(method)
                }
            }
            else -> super.onHandleMethod(method)
        }
    }

    override fun onStyleActionBar() {
        // A transparent action bar background lets the backdrop show through the overlaid bar.
        actionBarView.backgroundOpacity = 0f
        val styleSheet = getStyleSheet() ?: return
        // compareTo greater than zero means screen widths above LARGE; only those get a
        // spacer_mini margin on the action button, with the other margin arguments left null.
        if (styleSheet.getWidthScreenSizeKey().compareTo(ScreenSizeKey.LARGE) > 0) {
            LayoutParamUtils.setLayoutMargins(actionBarView.actionButton,
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                    null, null, null, resources.getDimensionPixelSize(R.dimen.spacer_mini))
        }
    }

    private fun onConfigureActionBar(template: MultiSelectorTemplate) {
        // Bind to the action bar
        configureActionBarButtons(template)
    }

    private fun configureActionBarButtons(template: MultiSelectorTemplate) {
        // A TextButtonElement is bound with the SOLID button style; any other non-null element
        // goes through the generic binding provider, and null leaves the button as it was.
        with(template.callToActionButton()) {
            if (this is TextButtonElement) {
                val builder = TextButtonBinder()
                builder.buttonStyleKey = ButtonStyleKey.SOLID
                builder.bindingProvider = elementBindingProvider
                builder.bind(this, actionBarView.actionButton)
            } else if (this != null) {
                elementBindingProvider.bind(this, actionBarView.actionButton)
            }
        }

        // Reapplies the selection-based enabled state each time the button is rebound.
        enableActionButton()
    }

    private fun getSelectedTags() : String {
        // Wraps the map of selection type to selected keys and serializes it; a null result from
        // Mapper becomes an empty string.
        val selectedElements = ImmutableSelectedElementsClientInformation.builder()
                .elementIds(selectedElements)
                .build()

        return Mapper.objectToString(selectedElements) ?: ""
    }

    /**
     * Visibility by state: no template and no error shows only the spinner. Error shows the error
     * view and hides the backdrop and content. A template with no error hides the spinner and
     * shows the content.
     */
    private fun rebind() {
        val template = template.value

        swipeRefreshLayout.isRefreshing = false

        backdrop.hideIf(inErrorState)

        spinner.collapseIf(template != null || inErrorState)
        errorView.collapseIf(!inErrorState)

        // Hide content while loading or in error state
        mainContent.hideIf(template == null || inErrorState)

        // Visibility is set before this return, so the loading state shows even when there is no
        // template to bind.
        if (template == null) {
            return
        }

        // Fill text views with data
        primaryText.text = template.title()
        primaryText.collapseIfEmpty()
        secondaryText.text = template.subtitle()
        secondaryText.collapseIfEmpty()
        divider.visibility = View.VISIBLE
        onConfigureActionBar(template)
        
        // With no background image the backdrop keeps whatever it showed before.
        template.backgroundImage()?.let { backdrop.setImageUrl(it) }

        // Disable pull to refresh
        swipeRefreshLayout.isEnabled = false

        // Only bind widgets once the binding provider has a context
        if (elementBindingProvider.context != null) {
            bindWidgetElements(template)
        }
    }

    private fun bindWidgetElements(template: MultiSelectorTemplate) {
        // Widget
        val tabNavigatorWidget = template.tabNavigatorWidgetElement()
        // The tab strip and pager are only made visible here; with no tab navigator widget they
        // keep their previous visibility.
        if (tabNavigatorWidget != null) {
            tabLayout.visibility = View.VISIBLE
            viewPager.visibility = View.VISIBLE

            // Populate TabLayout Adapter with items and fragments
            tabNavigatorAdapter = TabNavigatorAdapter(elementBindingProvider, tabNavigatorWidget.items(), childFragmentManager)
            viewPager.adapter = tabNavigatorAdapter

            // Attach Widget ViewPager to TabLayout
            tabLayout.setupWithViewPager(viewPager)
            // selectedItem is converted to an Int page index, so a value of 2 opens the third tab.
            val tabNavigatorSelectedItem = tabNavigatorWidget.selectedItem()

            // Set the tab selected from the currently active widget
            viewPager.currentItem = tabNavigatorSelectedItem.toInt()
        }

        // Widget element
        val widgetElements = template.widgetElements()
        // The list is replaced by the template's elements on every bind.
        widgetElementAdapter.resetAndNotify(widgetElements)
    }

    private fun setTextStyleAndMargin(context: Context, styleSheet: StyleSheet) {
        // Set text styles for the views using headline and secondary font styles
        primaryText.applyFontStyle(styleSheet, FontStyleKey.HEADLINE_2)
        secondaryText.applyFontStyle(styleSheet, FontStyleKey.SECONDARY)
        // spacer_large sets the horizontal padding. Outside XSMALL it is also the title's top
        // padding, while spacer_base sets the subtitle's top padding. XSMALL uses spacer_small
        // above the title and hides the subtitle.
        val padding_horizontal = resources.getDimension(R.dimen.spacer_large).toInt()
        when (styleSheet.getWidthScreenSizeKey(context)) {
            ScreenSizeKey.XSMALL -> {
                val padding_top = resources.getDimension(R.dimen.spacer_small).toInt()

                // Set margin of primaryText view: declare padding to provide top and horizontal padding
                primaryText.setPadding(padding_horizontal, padding_top, padding_horizontal, 0)
                secondaryText.visibility = View.GONE
            }
            else -> {
                val padding_top = resources.getDimension(R.dimen.spacer_base).toInt()

                // Set margin of primaryText view: declare padding to provide top and horizontal padding
                primaryText.setPadding(padding_horizontal, padding_horizontal, padding_horizontal, 0)
                secondaryText.setPadding(padding_horizontal, padding_top, padding_horizontal, 0)
            }
        }
    }

    private fun enableActionButton() {
        // Since emptied sets are removed, a non-empty map means at least one element is selected.
        actionBarView.actionButton.isEnabled = selectedElements.isNotEmpty()
    }
}
