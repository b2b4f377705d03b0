package com.amazon.mp3.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.ScreenUtil;

import java.util.Locale;

/**
 * A horizontally scrolling bar of tabs that scrolls to center the selected tab.
 */
public class SlidingTabBar extends HorizontalScrollView {
    /**
     * Tabs are found by tag, such as "…Tab0" and "…Tab1", in the order addToTabStrip created them.
     */
    private final String VIEW_TAG = "com.amazon.mp3.view.SlidingTabBar.Tab%d";

    private final TabClickListener mTabClickListener = new TabClickListener();
    private final SlidingTabStrip mTabStrip;
    private final int mTitleOffset;
    private final int mTabTextInactiveColor;
    private final int mTabTextActiveColor;
    private final float mTabViewTextSizeSp;
    private final float mTitleOffsetDips;
    private float mTabViewSidePaddingDips;
    /**
     * Counts only tabs added through addToTabStrip. Paging and highlighting rely on it matching
     * the strip's tab count.
     */
    private int mNumberTabs = 0;

    private SlidingTabBarChangeListener mSlidingTabBarChangeListener;

    public SlidingTabBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabBar(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // getDimension already returns pixels, so these "Dips" values are pixel counts.
        mTitleOffsetDips = getResources().getDimension(R.dimen.tab_strip_padding);
        mTabViewSidePaddingDips = getResources().getDimension(R.dimen.prime_tab_side_padding);

        mTabTextInactiveColor = ContextCompat.getColor(context, com.amazon.music.find.R.color.andante_blue_80);
        mTabTextActiveColor = ContextCompat.getColor(context, com.amazon.music.curate.R.color.white);
        mTabViewTextSizeSp = getResources().getDimension(R.dimen.prime_tab_text_size);

        // Enforce full width layout
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs together are narrower than the bar.
        setFillViewport(true);
        // Rounds to the nearest pixel: 16.4 becomes 16 and 16.6 becomes 17.
        mTitleOffset = (int) (mTitleOffsetDips + 0.5f);

        mTabStrip = new SlidingTabStrip(context);
        // The strip is the scroll view's single child, and all tabs go inside it.
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Listener interface to handle state/selected changes of tabbar via external activities.
     */
    public interface SlidingTabBarChangeListener{
        void onTabSelected(final int position);
    }

    /**
     * Sets listener for a tabSelected callback.
     */
    public void setSlidingTabBarChangeListener(final SlidingTabBarChangeListener listener) {
        mSlidingTabBarChangeListener = listener;
    }

    /**
     * Create a default view to be used for tabs.
     */
    protected TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        // The size was read with getDimension, which already scales to pixels. Using PX avoids
        // scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabViewTextSizeSp);
        textView.setAllCaps(true);
        textView.setBackgroundResource(R.drawable.ripple_background);
        textView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        int bottomPadding = getResources().getDimensionPixelSize(R.dimen.spacing_6dp);
        textView.setPadding(0, 0, 0, bottomPadding);
        // Truncates instead of rounding, so 12.9 px becomes 12.
        final int sidePadding = (int)mTabViewSidePaddingDips;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(sidePadding, 0, sidePadding , 0);
        lp.gravity = Gravity.BOTTOM;
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Given the name of a tab this method creates a tab of TextView and
     * adds it to the TabStrip.
     * @param tabLabel The text used for the TabView
     */
    public void addToTabStrip(final String tabLabel) {
        TextView tabTextView = createDefaultTabView(getContext());
        tabTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        tabTextView.setText(tabLabel);
        tabTextView.setOnClickListener(mTabClickListener);
        // The tag uses the count before the increment, so the first tab is Tab0. Locale.US keeps
        // ASCII digits whatever the default locale is, matching the lookup format.
        String viewTag = String.format(Locale.US, VIEW_TAG, mNumberTabs);

        ++mNumberTabs;
        tabTextView.setTag(viewTag);
        mTabStrip.addView(tabTextView);
    }

    @NonNull
    private CharSequence getTabContentDescription(final CharSequence tabTextView, final boolean isSelected, final int index, final int maxIndex) {
        StringBuilder stringBuilder = new StringBuilder()
              .append(tabTextView)
              .append(" ")
              .append(getResources().getString(R.string.tab_content_description))
              .append(" ");
        if ( isSelected ) {
            stringBuilder.append(getResources().getString(R.string.selected_content_description))
                    .append(" ");
        }
        stringBuilder.append(getResources().getString(R.string.adapter_position_content_description, index, maxIndex));

        return stringBuilder.toString();
    }

    /**
     * Scrolls the tab strip until the supplied {@code position} is at the center section of the screen.
     * @param position the position to center in the tab strip.
     *
     */
    public void scrollToTab(final int position) {
        int tabStripChildCount = mTabStrip.getChildCount();
        // Out-of-range positions, or an empty strip, are ignored.
        if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
            return;
        }

        View selectedChild = mTabStrip.getChildAt(position);
        if (selectedChild != null) {
            // Centers on the device width, not this view's width. With left 500, device width 1080
            // and tab width 200, the target is 500 - 540 + 100 = 60. HorizontalScrollView clamps
            // negative or excessive targets to its scroll range.
            int targetScrollX = selectedChild.getLeft() - (ScreenUtil.getDeviceWidth() / 2) + (selectedChild.getWidth() / 2);
            smoothScrollTo(targetScrollX, 0);
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tabTextView = mTabStrip.getChildAt(i);
            // Only tab clickability changes. selectNextTab and selectPrevTab check isEnabled
            // themselves.
            tabTextView.setClickable(enabled);
        }
    }

    /**
     * Depending on selected indicator position, the text on its corresponding tab is highlighted
     * @param position the position of selected indicator. This is the position of the tab pressed.
     */
    public void highlightSelectedTabText(final int position) {
        // Every index below mNumberTabs must have a tab carrying the matching tag, or
        // findViewWithTag returns null.
        for (int i = 0; i < mNumberTabs; i++) {
            String viewTag = String.format(Locale.US, VIEW_TAG, i);
            TextView textView = (TextView)findViewWithTag(viewTag);
            CharSequence tabTextView = textView.getText();

            final boolean isSelected = i == position;
            textView.setTextColor(isSelected ? mTabTextActiveColor : mTabTextInactiveColor);

            // Spoken positions are 1-based: the first of 5 tabs reads as 1 of 5.
            int index = i + 1;
            CharSequence contentDescription = getTabContentDescription(tabTextView, isSelected, index, mNumberTabs);
            textView.setContentDescription(contentDescription);

            final Context context = getContext();
            // Focus is announced only for the selected tab, and only while accessibility is
            // enabled.
            if(AccessibilityUtil.isAccessibilityEnabled(context) && isSelected) {
                textView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        }
    }

    /**
    * Move slider to given position and highlight that tab label.
    */
    public void selectTab(final int position) {
        // The indicator moves first, then scrolling and highlighting follow. The listener is
        // notified last, so it sees the updated state. It is called even when the position is
        // unchanged.
        mTabStrip.onViewPagerPageChanged(position, 0);
        scrollToTab(position);
        highlightSelectedTabText(position);

        if (mSlidingTabBarChangeListener != null) {
            mSlidingTabBarChangeListener.onTabSelected(position);
        }
    }

    /**
    * Moves to the next tab from position of tab pressed.
    */
    public void selectNextTab() {
        if (!isEnabled()) {
            return;
        }

        // Depends on the strip's selected position. On the last tab this is a no-op.
        int nextPosition = mTabStrip.getSelectedPosition() + 1;

        if (nextPosition < mNumberTabs) {
            selectTab(nextPosition);
        }
    }

    /**
    * Moves to Prev tab from position of tab pressed.
    */
    public void selectPrevTab() {
        if (!isEnabled()) {
            return;
        }

        int prevPosition = mTabStrip.getSelectedPosition() - 1;

        if (prevPosition >= 0) {
            selectTab(prevPosition);
        }
    }

    /**
     * Selects the tab that was clicked.
     */
    private class TabClickListener implements OnClickListener {
        @Override
        public void onClick(final View v) {
            for (int tabIndex = 0; tabIndex < mTabStrip.getChildCount(); tabIndex++) {
               // Matches by identity. At most one child can match, so selectTab runs at most once
               // per click.
               if (v == mTabStrip.getChildAt(tabIndex)){
                    selectTab(tabIndex);
               }
            }
        }
    }
}
