/*
 * A bottom navigation bar of five button slots, each an inflated LinearLayout with an icon and a
 * label, held in three parallel arrays that share one slot index. Callers bind a Tab to a slot
 * with setupTabButton, which writes the slot index back into the tab; selectTab, setTabEnabled and
 * the click handler later find the button through that position. Selection lives in activeButton,
 * currentTab and previousTab, and each change rewrites the content description of both the button
 * left and the button chosen. Spacers and colors come lazily from the optional style sheet, and
 * setupToolTipView must run before any tooltip method because it creates toolTipView.
 */
package com.amazon.mp3.bottomnavbar.tabbar

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.waitForLayout
import com.amazon.music.events.UserInteractionAppEvent
import com.amazon.music.events.types.InteractionType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.podcast.views.ToolTipView
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil

import org.apache.commons.lang3.Validate

class TabBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    protected lateinit var buttons: Array<LinearLayout?>
    private lateinit var buttonImages: Array<ImageView>
    private lateinit var buttonTexts: Array<TextView>
    private var activeButton: LinearLayout? = null
    private var currentTab: Tab? = null
    private var previousTab: Tab? = null
    private lateinit var toolTipView: ToolTipView
    private var styleSheet: StyleSheet? = null
    protected lateinit var paddings: Array<Space>

    /**
     * Each spacer is read once, on first use; if no style sheet is set at that moment the value
     * stays 0 for the life of the view, even if setStyle runs later.
     */
    private val microSpace: Int by lazy {
        styleSheet?.getSpacerInPixels(SpacerKey.MICRO) ?: 0
    }

    private val miniSpace: Int by lazy {
        styleSheet?.getSpacerInPixels(SpacerKey.MINI) ?: 0
    }

    private val smallSpace: Int by lazy {
        styleSheet?.getSpacerInPixels(SpacerKey.SMALL) ?: 0
    }

    private val mediumSpace: Int by lazy {
        styleSheet?.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
    }

    /**
     * Like the spacers, this color is fixed on first read, so the resource fallback sticks if
     * setupTabButton styles a label before setStyle supplies a sheet.
     */
    private val selectedColor: Int by lazy {
        styleSheet?.getColor(ColorKey.COLOR_ACCENT)
            ?: resources.getColor(com.amazon.music.find.R.color.cyan_accent)
    }

    private val unselectedColor: Int by lazy {
        styleSheet?.getColor(ColorKey.COLOR_PRIMARY, AlphaKey.GLASS_4)
            ?: resources.getColor(com.amazon.music.find.R.color.primary_glass_4)
    }

    /**
     * Runs during construction, so the slot arrays are filled before any public method can use
     * them.
     */
    init {
        init(context)
    }

    /**
     * First deselects the old button and restores its plain description, then, for a position
     * inside 0 until buttons.size, moves currentTab into previousTab and marks the new button
     * selected; a null or out-of-range tab only clears currentTab.
     */
    fun selectTab(tab: Tab?) {
        if (activeButton != null) {
            activeButton!!.isSelected = false
            if (currentTab != null) {
                activeButton!!.contentDescription = context.getString(
                    com.amazon.music.find.R.string.content_description_button_suffix,
                    resources.getText(currentTab!!.tabTextResource))
            }
        }
        if (tab != null && tab.tabPosition >= 0 && tab.tabPosition < buttons!!.size) {
            previousTab = currentTab
            currentTab = tab
            activeButton = buttons!![tab.tabPosition]

            activeButton?.isSelected = true

            if (activeButton != null) {
                activeButton!!.contentDescription = context.getString(
                    com.amazon.music.find.R.string.content_description_button_selected_suffix,
                    resources.getText(tab.tabTextResource))
            }
        } else {
            currentTab = null
        }
    }

    /**
     * After selectTab(A) then selectTab(B), this call reselects A and clears previousTab, so a
     * second call passes null and leaves no tab current.
     */
    fun selectPreviousTab() {
        selectTab(previousTab)
        previousTab = null
    }

    /**
     * Indexes outside 0..4 are logged and ignored; on success the tab's own position is
     * overwritten with index.
     */
    fun setupTabButton(tab: Tab, listener: TabListener, index: Int) {
        Validate.notNull(tab)
        Validate.notNull(listener)
        if (index < 0 || index >= buttons!!.size || buttons!![index] == null) {
            Log.debug(TAG, "index parameter is not valid")
            return
        }
        tab.tabPosition = index
        buttons!![index]?.visibility = View.VISIBLE
        buttonImages!![index].setImageResource(tab.tabImageResource)
        buttonTexts!![index].setText(resources.getText(tab.tabTextResource))
        setStyleAtIndex(index)
        buttons!![index]?.contentDescription = context.getString(
            com.amazon.music.find.R.string.content_description_button_suffix,
            resources.getText(tab.tabTextResource))
        // The listener decides whether the tab becomes selected, but the tap metric is published
        // whatever it returns.
        buttons!![index]?.setOnClickListener(View.OnClickListener {
            if (listener.onTabSelected()) {
                selectTab(tab)
            }
            recordOnClickMetric(tab)
        })
    }

    /**
     * Dismisses any visible tooltip before binding the new text, and waits for layout so the
     * anchor button has a measured size and position.
     */
    fun showToolTip(toolTip: String, tabIndex: Int) {
        toolTipView.dismissToolTip()
        toolTipView.bind(toolTip)
        buttons!![tabIndex]?.let {
            waitForLayout {
                toolTipView.showToolTipForView(it)
            }
        }
    }

    fun showToolTip(toolTip: String, view: View) {
        toolTipView.dismissToolTip()
        toolTipView.bind(toolTip)
        waitForLayout { toolTipView.showToolTipForView(view) }
    }

    /**
     * Passes through the tooltip view's own dismissed flag.
     */
    fun getToolTipDismissState(): Boolean? {
        return toolTipView.isDismissed
    }

    /**
     * Positions outside the slot range are ignored; GONE also removes the slot's space from the
     * row.
     */
    fun setTabEnabled(tab: Tab, isEnabled: Boolean) {
        if (tab.tabPosition >= 0 && tab.tabPosition < buttons!!.size) {
            buttons!![tab.tabPosition]?.visibility = if (isEnabled) View.VISIBLE else View.GONE
        }
    }

    /**
     * Reads slot visibility, so the flags reflect only tabs already set up or disabled; a position
     * with no slot counts as disabled through getOrNull.
     */
    fun setupToolTipView() {
        val orientation: ToolTipView.ToolTipOrientation =
            ToolTipView.ToolTipOrientation.TOP

        val isStoreDisabled = buttons?.getOrNull(Tab.STORE.tabPosition)?.visibility != View.VISIBLE
        val isAlexaDisabled = buttons?.getOrNull(Tab.ALEXA.tabPosition)?.visibility != View.VISIBLE
        val isUpgradeDisabled = buttons?.getOrNull(Tab.UPGRADE.tabPosition)?.visibility != View.VISIBLE

        // The last flag is set only when none of the store, Alexa and upgrade tabs is shown
        toolTipView =
            ToolTipView(context, orientation, true, isStoreDisabled && isAlexaDisabled && isUpgradeDisabled)
    }

    /**
     * The order of each array defines slot indexes 0 to 4, which setupTabButton, disableAlexaTab
     * and disablePersistentUpsellTab rely on.
     */
    protected fun init(context: Context) {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout: View = inflater.inflate(R.layout.tab_bar, this, true)
        buttons = arrayOf(
            layout.findViewById<View>(R.id.tab_bar_tab_one) as LinearLayout,
            layout.findViewById<View>(R.id.tab_bar_tab_two) as LinearLayout,
            layout.findViewById<View>(R.id.tab_bar_tab_three) as LinearLayout,
            layout.findViewById<View>(R.id.tab_bar_tab_four) as LinearLayout,
            layout.findViewById<View>(R.id.tab_bar_tab_five) as LinearLayout)

        buttonImages = arrayOf(
            layout.findViewById<View>(R.id.tab_bar_image_one) as ImageView,
            layout.findViewById<View>(R.id.tab_bar_image_two) as ImageView,
            layout.findViewById<View>(R.id.tab_bar_image_three) as ImageView,
            layout.findViewById<View>(R.id.tab_bar_image_four) as ImageView,
            layout.findViewById<View>(R.id.tab_bar_image_five) as ImageView)

        buttonTexts = arrayOf(
            layout.findViewById<View>(R.id.tab_bar_text_one) as TextView,
            layout.findViewById<View>(R.id.tab_bar_text_two) as TextView,
            layout.findViewById<View>(R.id.tab_bar_text_three) as TextView,
            layout.findViewById<View>(R.id.tab_bar_text_four) as TextView,
            layout.findViewById<View>(R.id.tab_bar_text_five) as TextView)

    }

    /**
     * Publishes a TAP interaction keyed by the tab's metricsKey.
     */
    private fun recordOnClickMetric(tab: Tab) {
        UserInteractionAppEvent.builder(tab.metricsKey)
            .withInteractionType(InteractionType.TAP)
            .publish()
    }

    /**
     * Applies the INDEX font only when a style sheet provides one; the selected state set is
     * listed first so a selected, enabled label takes selectedColor rather than unselectedColor.
     */
    private fun setStyleAtIndex(index: Int) {
        styleSheet?.getFontStyle(FontStyleKey.INDEX)?.let { style: FontStyle ->
            FontUtil.applyFontStyle(buttonTexts!![index], style)
        }
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_enabled)
            ),
            intArrayOf(selectedColor, unselectedColor))
        buttonTexts!![index].setTextColor(colorStateList)
    }

    /**
     * This method accepts the styleSheet and set the style value for the TextView
     * @param styleSheet
     */
    fun setStyle(styleSheet: StyleSheet) {
        // Stores the sheet, then restyles all five labels, including slots that are hidden.
        this.styleSheet = styleSheet
        for (textView in buttonTexts!!) {
            styleSheet.getFontStyle(FontStyleKey.INDEX)?.let {
                FontUtil.applyFontStyle(textView, it)
            }
            val colorStateList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled)
                ),
                intArrayOf(selectedColor, unselectedColor))
            textView.setTextColor(colorStateList)
        }
    }

    /**
     * This method updates the layout and padding of the TabBar depending on the screenSize
     * @param largeScreen - boolean value to represent large screens
     */
    fun updateView(largeScreen: Boolean) {
        // Large screens put the icon beside the label with no top padding; otherwise icon and
        // label stack vertically with microSpace on top.
        for (b in buttons!!) {
            if (b != null) {
                b.orientation = if (largeScreen) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
                b.setPadding(
                    0,
                    if (largeScreen) 0 else microSpace,
                    0,
                    0)
            }
        }

        // Shrink the labels when any shown label is wider than its button allows
        var shrinkText = false
        // Hidden slots are skipped. For example, a 120 px label in a 128 px button with miniSpace
        // 12 gives 120 > 116, so every label shrinks; widths come from the last measure pass, and
        // before one both are 0, so a positive miniSpace makes the test true.
        for (i in buttons!!.indices) {
            if (buttons!![i]?.visibility == View.GONE) {
                continue
            }
            if (buttonTexts!![i].measuredWidth > (buttons!![i]?.measuredWidth ?: 0) - miniSpace) {
                shrinkText = true
                break
            }
        }

        for (textView in buttonTexts!!) {
            textView.setPadding(
                if (largeScreen) miniSpace else 0,
                if (largeScreen) 0 else microSpace,
                0,
                if (largeScreen) 0 else microSpace)
            // When no label is too wide, the existing text size is left untouched rather than
            // reset.
            if (shrinkText) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            }
        }

        // Large screens pad the icon only above and below by smallSpace; otherwise it gets
        // mediumSpace on both sides and microSpace on top.
        for (imageView in buttonImages!!) {
            imageView.setPadding( if (largeScreen) 0 else mediumSpace, if (largeScreen) smallSpace else microSpace, if (largeScreen) 0 else mediumSpace, if (largeScreen) smallSpace else 0)
        }

    }

    /**
     * Hides the second-to-last slot, index 3 of five, whatever tab was bound there.
     */
    fun disableAlexaTab() {
        if (buttons!![buttons!!.size - 2] != null) {
            buttons!![buttons!!.size - 2]?.visibility = View.GONE
        }
    }

    /**
     * Hides the last slot only when its label text equals the UPGRADE tab's text, so any other tab
     * bound there stays visible.
     */
    fun disablePersistentUpsellTab() {
        if (buttons!![buttons!!.size - 1] != null) {
            if (buttonTexts!![buttons!!.size - 1].text == resources.getText(
                    Tab.UPGRADE.tabTextResource)) {
                buttons!![buttons!!.size - 1]?.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Used as the log tag when setupTabButton rejects an index.
         */
        private val TAG: String = TabBar::class.java.simpleName
    }
}
