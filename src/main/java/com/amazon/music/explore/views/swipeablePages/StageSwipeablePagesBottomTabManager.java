/*
 * Builds a horizontal row of tab buttons, one per element label, and keeps one tab highlighted as
 * active. The buttons and text views are created synchronously in the constructor, but adding them
 * to the bar, with a thin separator between neighbours, is posted to the bar's message queue.
 * Clicking a tab tells the state manager to move from the active page to the tapped one, while
 * highlightBottomTab moves the highlight without changing page.
 */
package com.amazon.music.explore.views.swipeablePages;

import CoreInterface.v1_0.Element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amazon.music.explore.R;
import com.amazon.music.explore.utils.ElementUtils;
import com.amazon.music.explore.views.swipeablePages.pages.manager.BottomTabStateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the manager class for the bottom tab layout for stage template
 */

public class StageSwipeablePagesBottomTabManager {
    private final LinearLayout bottomTabBarLayout;
    private final int numberOfTabs;
    private final List<FrameLayout> bottomTabButtonViews;
    private final List<TextView> bottomTabTextViews;
    /**
     * Starts at 0 to match the first tab, which is highlighted during setup.
     */
    private int currentActiveTabPos = 0;
    private final List<Element> currentTabElements;
    private final BottomTabStateManager bottomTabStateManager;

    public StageSwipeablePagesBottomTabManager(LinearLayout bottomTabBarLayout, BottomTabStateManager bottomTabStateManager, List<Element> currentTabElements) {
        this.bottomTabBarLayout = bottomTabBarLayout;
        this.bottomTabStateManager = bottomTabStateManager;
        this.currentTabElements = currentTabElements;
        // The tab count comes from the elements but the text views come from their labels, so
        // there must be at least one label per element or setup indexes past the text view list.
        this.numberOfTabs = currentTabElements.size();
        bottomTabTextViews = new ArrayList<>();
        bottomTabButtonViews = new ArrayList<>();
        init();
    }

    private void init() {
        bottomTabBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Must run before the listeners are attached, because it fills the text view list those
        // listeners index.
        initializeBottomTabs();
        setupStyleAndActionListeners();
    }

    private void initializeBottomTabs() {
        ElementUtils.labels(currentTabElements).forEach(text -> bottomTabButtonViews.add(initBottomTabButtonView(bottomTabBarLayout.getContext(), text)));
        // For three tabs the posted pass adds button 0, separator, button 1, separator, button 2;
        // with no tabs it adds nothing.
        bottomTabBarLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < (numberOfTabs - 1); i++) {
                    bottomTabBarLayout.addView(bottomTabButtonViews.get(i));
                    initBottomTabSeparator(bottomTabBarLayout.getContext());
                }
                if (numberOfTabs > 0 && numberOfTabs - 1 < bottomTabButtonViews.size()) {
                    bottomTabBarLayout.addView(bottomTabButtonViews.get(numberOfTabs - 1));
                }
                bottomTabBarLayout.invalidate();
            }
        });
    }

    private void setupStyleAndActionListeners() {
        for (int i = 0; i < numberOfTabs; i++) {
            // Copied into a final local because the lambda cannot capture the changing loop
            // variable.
            final int tabIndex = i;
            bottomTabTextViews.get(i).setOnClickListener(view -> {
                // Tapping the tab that is already active does nothing.
                if (tabIndex != currentActiveTabPos) {
                    // Toggles tab visually
                    bottomTabStateManager.setActive(bottomTabTextViews.get(currentActiveTabPos), false);
                    // Receives the target and the previous index, so the active position is
                    // updated only after this call.
                    bottomTabStateManager.goToPage(tabIndex, currentActiveTabPos);
                    currentActiveTabPos = tabIndex;
                    bottomTabStateManager.setActive(bottomTabTextViews.get(tabIndex), true);
                }
            });
        }
        if (!bottomTabTextViews.isEmpty()) {
            // First tab is highlighted by default
            bottomTabStateManager.setActive(bottomTabTextViews.get(0), true);
        }
    }

    /**
     * Moves only the highlight and does not call goToPage; the index must lie within the tab
     * count. Passing the active index switches that tab off and back on.
     */
    public void highlightBottomTab(int currentActiveTabPos) {
        bottomTabStateManager.setActive(bottomTabTextViews.get(this.currentActiveTabPos), false);
        this.currentActiveTabPos = currentActiveTabPos;
        bottomTabStateManager.setActive(bottomTabTextViews.get(currentActiveTabPos), true);
    }

    private FrameLayout initBottomTabButtonView(Context context, String label) {
        // Inflated without a parent, so the button is attached later by the posted pass.
        FrameLayout bottomTabButton = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.bottom_tab_bar_button, null, false);
        TextView tabText = (TextView) bottomTabButton.findViewById(R.id.bottom_button_textView);
        tabText.setText(label);
        tabText.setContentDescription(label);
        bottomTabTextViews.add(tabText);
        return bottomTabButton;
    }

    /**
     * Initialize the separator between bottom tab buttons
     */
    private void initBottomTabSeparator(Context context) {
        View separatorView = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.spacer_1), (int) context.getResources().getDimension(R.dimen.spacer_24));
        separatorView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary_glass_4));
        separatorView.setPadding(0, (int) context.getResources().getDimension(R.dimen.spacer_2), 0, (int) context.getResources().getDimension(R.dimen.spacer_2));
        separatorView.setLayoutParams(params);
        bottomTabBarLayout.addView(separatorView);
    }
}
