/*
 * Shows a horizontally scrolling tab bar with one TextView per ViewPager page, titled from the
 * adapter, and keeps the bar in step with the pager. setViewPager clears the strip, puts an
 * internal page-change listener on the pager and fills the strip. That listener moves the strip's
 * indicator, scrolls the current tab near the left edge, recolors the tab text and passes each
 * callback on to the client listener set with setOnPageChangeListener. A tab tap selects its page,
 * or scrolls that page to the top if it is already current, and sends a click metric.
 * setUseFixedWidthTabs must be called before setViewPager, because the width choice is read only
 * while the strip is filled.
 */
package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.adapter.ScrollableFragmentPagerAdapter;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Locale;

/**
 * Sliding tab layout that supports popular scrolling listeners and dynamicly adjusting the color of the indicator line
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Allows the client to update the colors used to fill indicators below tabs
     */
    public interface TabColorizer {

        /**
         * @return return the color of the indicator used when {@code position} is selected
         */
        int getIndicatorColor(int position);

    }

    /**
     * Read only in populateTabStrip, so changing it after setViewPager has no effect until the
     * pager is set again.
     */
    private boolean mUseFixedWidth = false;

    private final SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private final float mTitleOffsetDips;
    /**
     * Rounded pixel gap kept between the view's left edge and the left edge of the tab scrolled
     * into view.
     */
    private final int mTitleOffset;
    /**
     * Not final because fixed-width mode sets it to zero, which removes the side margins of every
     * tab created after that.
     */
    private float mTabViewSidePaddingDips;
    private final float mTabViewTextSizeSp;
    private final int mTabTextInactiveColor;
    private final int mTabTextActiveColor;

    public SlidingTabLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // getDimension already returns scaled pixels despite the Dips names, which is why
        // mTitleOffset only rounds it and the text size is applied as COMPLEX_UNIT_PX.
        mTitleOffsetDips = getResources().getDimension(R.dimen.tab_strip_padding);
        mTabViewSidePaddingDips = getResources().getDimension(R.dimen.prime_tab_side_padding);
        mTabTextInactiveColor = ContextCompat.getColor(context, com.amazon.music.find.R.color.andante_blue_80);
        mTabTextActiveColor = ContextCompat.getColor(context, com.amazon.music.curate.R.color.white);
        mTabViewTextSizeSp = getResources().getDimension(R.dimen.prime_tab_text_size);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full view width when the tabs together are narrower than the
        // view.
        setFillViewport(true);
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 15.6 becomes 16 and 15.4
        // becomes 15.
        mTitleOffset = (int) (mTitleOffsetDips + 0.5f);

        // The strip is the scroll view's only child, and its child index matches the page position
        // used throughout.
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Set the custom {@link TabColorizer} to be used.
     *
     * If you only require simple custmisation then you can use
     * {@link #setSelectedIndicatorColors(int...)} to achieve
     * similar effects.
     */
    public void setCustomTabColorizer(final TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * Sets the colors to be used for indicating the selected tab. These colors are treated as a
     * circular array. Providing one color will mean that all tabs are indicated with the same color.
     */
    public void setSelectedIndicatorColors(final int... colors) {
        mTabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * Set the {@link ViewPager.OnPageChangeListener}. When using {@link SlidingTabLayout} you must use this method rather than
     * {@link ViewPager#setOnPageChangeListener(ViewPager.OnPageChangeListener)}.
     */
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        // The listener is stored here and not set on the pager, because setViewPager replaces the
        // pager's listener with the internal one, which forwards each callback to this one.
        mViewPagerPageChangeListener = listener;
    }

    public void setUseFixedWidthTabs(final boolean useFixedWidth) {
        mUseFixedWidth = useFixedWidth;
    }

    /**
     * Set the {@link ViewPager} to link this layout to.
     *
     * All tabs are removed from the {@link SlidingTabStrip} and re-created
     * from the adapter's {@link PagerAdapter#getPageTitle(int)} values.
     */
    public void setViewPager(final ViewPager viewPager) {
        // First remove all tabs from SlidingTabStrip
        mTabStrip.removeAllViews();

        // Passing null leaves an empty bar, because the strip was already cleared.
        mViewPager = viewPager;
        if (viewPager != null) {
            // Replaces any listener already set on the pager, so a client listener has to go
            // through setOnPageChangeListener.
            viewPager.setOnPageChangeListener(new InternalViewPagerListener());
            populateTabStrip();
        }
    }

    /**
     * Create the default view to be used for a tab in this layout:
     * a single bottom-aligned {@link TextView}.
     */
    protected TextView createDefaultTabView(final Context context, final int position) {
        final TextView textView = new TextView(context);
        // Only positions 0 to 5 get a real id; any later tab gets -1.
        textView.setId(getIdForTabIndex(position));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabViewTextSizeSp);
        textView.setAllCaps(true);
        textView.setBackgroundResource(R.drawable.ripple_background);
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        textView.setPadding(0, 0, 0,
                getResources().getDimensionPixelSize(R.dimen.spacing_6dp));

        // The cast truncates, so a margin of 12.7 px becomes 12.
        final int mTabViewSidePadding = (int) mTabViewSidePaddingDips;
        final LinearLayout.LayoutParams tabLayoutParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabLayoutParams.setMargins(mTabViewSidePadding, 0, mTabViewSidePadding, 0);
        tabLayoutParams.gravity = Gravity.BOTTOM;
        textView.setLayoutParams(tabLayoutParams);

        return textView;
    }

    private void populateTabStrip() {
        // With no pager or no adapter, the strip stays empty.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        final PagerAdapter adapter = mViewPager.getAdapter();
        final TabClickListener tabClickListener = new TabClickListener();
        // Fixed-width mode removes the strip padding and the tab margins and gives the strip a
        // fixed height, so the tabs can split the screen evenly.
        if (mUseFixedWidth) {
            mTabStrip.setPadding(0, 0, 0, 0);
            mTabViewSidePaddingDips = 0;
            final int tabsConatinerHeight = getResources().getDimensionPixelSize(R.dimen.search_tab_bar_height);
            final ViewGroup.LayoutParams tabsContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabsConatinerHeight);
            mTabStrip.setLayoutParams(tabsContainerParams);
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final CharSequence title = adapter.getPageTitle(i);
            View tabView = createDefaultTabView(getContext(), i);
            // The cast holds because createDefaultTabView returns a TextView.
            final TextView tabTitleView = (TextView) tabView;
            tabTitleView.setGravity(Gravity.CENTER_HORIZONTAL);
            tabTitleView.setText(title);
            // At first no tab is described as selected; highlightSelectedTabText rewrites these
            // descriptions when a page is selected.
            tabTitleView.setContentDescription(getTabContentDescription(title, false, i + 1, adapter.getCount()));
            tabTitleView.setOnClickListener(tabClickListener);
            // highlightSelectedTabText finds each tab by this tag, so both format strings must
            // stay identical.
            tabTitleView.setTag(String.format(Locale.US, "com.amazon.mp3.view.HideableSlidingTabLayout.Tab%d", i));
            if (mUseFixedWidth) {
                final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Uses integer division of the display width, not this view's width: 1080 px over
                // 4 tabs gives 270 each, and over 7 tabs gives 154 each with 2 px left over.
                tabTitleView.setWidth(displayMetrics.widthPixels / mViewPager.getAdapter().getCount());
            }
            mTabStrip.addView(tabView);
        }
    }

    /**
     * Get the content description of the tab at the given position
     */
    @NonNull
    private CharSequence getTabContentDescription(final CharSequence title, final boolean isSelected, final int position, final int maxPostionCount) {
        // Joins the title, the tab label, the optional selected label and the position text with
        // spaces, e.g. position 2 and count 5 for the second of five tabs.
        StringBuilder content = new StringBuilder()
            .append(title)
            .append(" ")
            .append(getResources().getString(R.string.tab_content_description))
            .append(" ");

        if (isSelected) {
            content
                .append(getResources().getString(R.string.selected_content_description))
                .append(" ");
        }
        content.append(
            getResources().getString(R.string.adapter_position_content_description, position, maxPostionCount)
        );
        return content.toString();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Each time the layout is attached, it scrolls to the tab of the pager's current page.
        if (mViewPager != null) {
            final int selectedTabIndex = mViewPager.getCurrentItem();
            scrollToTab(selectedTabIndex, 0);
        }
    }

    /**
     * Scroll the sliding tab to the tab at position {@code tabIndex}
     *
     * @param tabIndex the tab to be selected
     * @param positionOffset offset used to further shift the scrolled position
     */
    public void scrollToTab(final int tabIndex, final int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Indexes outside the strip are ignored, so calls before the strip is filled do nothing.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }

        final View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Puts the tab's left edge mTitleOffset pixels from the view's left edge, shifted by
            // positionOffset, e.g. a tab at 300 with offset 0 and a title offset of 16 scrolls to
            // 284. HorizontalScrollView clamps the value to the scrollable range.
            final int scrollAmountX = selectedChild.getLeft() + positionOffset - mTitleOffset;
            scrollTo(scrollAmountX, 0);
        }
    }

    /**
     * Highlights selected tab text
     */
    public void highlightSelectedTabText(final int selectedPosition) {
        if (mViewPager == null) {
            return;
        }

        final PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        final int count = adapter.getCount();

        // Every tab is recolored and re-described, not just the old and new ones, so exactly one
        // tab reads as selected.
        for (int i = 0; i < count; i++) {
            final TextView textView = (TextView)findViewWithTag(String.format(Locale.US,
                "com.amazon.mp3.view.HideableSlidingTabLayout.Tab%d", i));
            final CharSequence title = adapter.getPageTitle(i);
            final boolean isSelected = i == selectedPosition;
            textView.setTextColor(isSelected ? mTabTextActiveColor : mTabTextInactiveColor);
            textView.setContentDescription(getTabContentDescription(title, isSelected, i + 1, count));

            // The focus event goes only to the selected tab, and only while accessibility is
            // enabled.
            if (AccessibilityUtil.isAccessibilityEnabled(getContext())
                && isSelected) {
                textView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * Last state reported by the pager; onPageSelected uses it to tell a settled selection
         * from one made during a drag or settle.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            final int tabStripChildCount = mTabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }

            // Moves the strip's indicator the given fraction of the way toward the next tab.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            final View selectedTitle = mTabStrip.getChildAt(position);
            // Turns the fraction of the page into pixels of the tab's width, e.g. 0.5 on a 200 px
            // tab shifts the scroll by 100, so the bar follows the swipe.
            final int extraOffset = (selectedTitle != null)
                ? (int) (positionOffset * selectedTitle.getWidth())
                : 0;

            scrollToTab(position, extraOffset);

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            mScrollState = state;

            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            // While the pager is moving, onPageScrolled already positions the indicator and the
            // scroll, so this jump to the exact tab runs only when the pager is idle.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
            // Text highlighting runs on every selection, whatever the scroll state.
            highlightSelectedTabText(position);
        }

    }

    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(final View v) {
            if (mViewPager == null || mViewPager.getAdapter() == null) {
                return;
            }

            // Finds the tapped tab's position by comparing view identity with each strip child.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                if (v == mTabStrip.getChildAt(i)) {
                    // Tapping the tab of the current page scrolls that page to the top; the
                    // adapter must be a ScrollableFragmentPagerAdapter here, or the cast throws.
                    if (mViewPager.getCurrentItem() == i) {
                        ((ScrollableFragmentPagerAdapter) mViewPager.getAdapter()).scrollFragmentToTop(i);
                    }
                    // The internal listener reacts to this change by updating the indicator and
                    // the highlighted text.
                    mViewPager.setCurrentItem(i);
                    sendUiClickMetricsOnTab(i);
                    return;
                }
            }
        }
    }

    /**
     * Send click metrics when a tab is tapped
     *
     * @param tabIndex the clicked tab index
     */
    private void sendUiClickMetricsOnTab(final int tabIndex) {
        ActionType actionType = null;
        // Positions 0 to 5 map to fixed library destinations; a tap at any other position sends no
        // metric.
        switch (tabIndex) {
            case 0:
                actionType = ActionType.GO_RECENTS;
                break;
            case 1:
                actionType = ActionType.GO_LIBRARY_PLAYLISTS;
                break;
            case 2:
                actionType = ActionType.GO_LIBRARY_ARTISTS;
                break;
            case 3:
                actionType = ActionType.GO_LIBRARY_ALBUMS;
                break;
            case 4:
                actionType = ActionType.GO_LIBRARY_SONGS;
                break;
            case 5:
                actionType = ActionType.GO_LIBRARY_GENRES;
                break;
            default:
                // ignore invalid index
                break;
        }

        if (actionType != null) {
            final UiClickEvent event = UiClickEvent.builder(actionType)
                    .withPageType(PageType.CLOUD_LIBRARY)
                    .withInteractionType(InteractionType.TAP)
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(event);
        }
    }

    /**
     * Get the view id for the tab at the given index in the tab bar
     */
    private int getIdForTabIndex(final int tabIndex) {
        // Only positions 0 to 5 have ids, the same range as the metrics mapping.
        switch(tabIndex) {
            case 0:
                return R.id.tab_view_0;
            case 1:
                return R.id.tab_view_1;
            case 2:
                return R.id.tab_view_2;
            case 3:
                return R.id.tab_view_3;
            case 4:
                return R.id.tab_view_4;
            case 5:
                return R.id.tab_view_5;
            default:
                return -1;
        }
    }

}
