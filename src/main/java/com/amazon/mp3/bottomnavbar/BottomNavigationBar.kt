package com.amazon.mp3.bottomnavbar

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.bottomnavbar.tabbar.Tab
import com.amazon.mp3.bottomnavbar.tabbar.TabBar
import com.amazon.mp3.bottomnavbar.tabbar.TabListener
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import org.apache.commons.lang3.Validate

/**
 * The bar is not added to any parent here; it only drives views found under rootView.
 */
class BottomNavigationBar(
        context: FragmentActivity,
        rootView: View,
        isDisableAlexa: Boolean
) : RelativeLayout(context) {
    private val tabBar: TabBar
    /**
     * Null when the layout has no right_view or it is not a FrameLayout, because of the safe cast.
     */
    private val rightView: FrameLayout?
    private val windowManager: WindowManager
    private var styleSheet : StyleSheet? = null

    /**
     * Sets which tab will be highlighted as the active tab.
     *
     * @param tab The tab that will be selected.
     */
    fun setActiveTab(tab: Tab?) {
        tabBar.selectTab(tab)
    }

    /**
     * Set the button of a tab element.
     *
     * @param tab The tab that the button belongs to.
     * @param listener The button's click listener.
     */
    fun setButton(tab: Tab, listener: TabListener, contentDescription: Int) {
        Validate.notNull(tab)
        Validate.notNull(listener)
        tabBar.setupTabButton(tab, listener, contentDescription)
    }

    /**
     * hide/show bottom bar.
     * @param shouldShow Determines if the bottom navigation bar should be visible or now
     */
    fun showBottomBar(shouldShow: Boolean) {
        tabBar.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * Determines if a tab should be enabled or disabled
     * @param tab The tab element.
     * @param enable Determines if the tab should be disabled when we can't navigate to it.
     */
    fun setTabEnabled(tab: Tab, enable: Boolean) {
        tabBar.setTabEnabled(tab, enable)
    }

    fun setupToolTipView() {
        tabBar.setupToolTipView()
    }

    fun showToolTip(toolTip: String, id: Int) {
        val densityDpi = context.resources.displayMetrics.densityDpi

        // On low and medium density screens the tooltip is anchored to the whole tab bar instead
        // of the view with the given id.
        if (densityDpi == DisplayMetrics.DENSITY_MEDIUM || densityDpi == DisplayMetrics.DENSITY_LOW) {
            tabBar.showToolTip(toolTip, tabBar)
        } else {
            tabBar.showToolTip(toolTip, id)
        }
    }

    val toolTipDismissState: Boolean?
        get() = tabBar.getToolTipDismissState()

    fun selectPreviousTab() {
        tabBar.selectPreviousTab()
    }

    /**
     * Get a view that can be used to perform additional
     * functionality
     *
     * @return The view that the developer can use to add additional elements.
     */
    fun getRightView(): View? {
        return rightView
    }

    /**
     * Update the view based on the updated device parameters.
     */
    fun updateView() {
        val screenSize: ScreenSizeKey? = styleSheet?.getScreenSizeKey(tabBar.width)
        // styleSheet stays null until the first style emission, so the size update is skipped
        // until then. The flag is true only for sizes ordered after MEDIUM.
        screenSize?.let { tabBar.updateView(it.compareTo(ScreenSizeKey.MEDIUM) > 0) }
        tabBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    }

    fun disablePersistentUpsellTab() {
        tabBar.disablePersistentUpsellTab()
    }

    companion object {
        /**
         * Attaches the bottom navigation bar to an activity.
         *
         * @param activity The Activity calling the Bottom Nav Bar
         * @param root The viewgroup to attach the bar to.
         *
         * @return The attached bottom navigation bar.
         */
        @Suppress("unused")
        @JvmOverloads
        fun attach(activity: FragmentActivity, root: ViewGroup, isDisableAlexa: Boolean = false): BottomNavigationBar {
            Validate.notNull(activity)
            Validate.notNull(root)
            // With attachToRoot true, inflate returns root itself, so later lookups search the
            // whole root.
            val bottomNavBarRootView = LayoutInflater.from(activity).inflate(R.layout.bottom_nav_bar, root, true)
            return BottomNavigationBar(activity, bottomNavBarRootView, isDisableAlexa)
        }
    }

    init {
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        Validate.notNull(rootView)
        rightView = rootView.findViewById<View>(R.id.right_view) as? FrameLayout
        // Unlike rightView, this cast throws if tab_bar is missing or not a TabBar.
        tabBar = rootView.findViewById<View>(R.id.tab_bar) as TabBar
        if (isDisableAlexa) {
            tabBar.disableAlexaTab()
        }
        // The style is applied on every emission, not only once.
        with(StyleSheetProvider.getStyleSheet()) {
            observe(context) {
                styleSheet = it
                tabBar.setStyle(it)
            }
        }
    }
}
