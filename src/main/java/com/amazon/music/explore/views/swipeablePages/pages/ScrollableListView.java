/*
 * Hosts one swipeable page made of a vertically scrolling list drawn over a background image, an
 * overlay image and a gradient mask. Construction inflates the layout, wires the progress bar and
 * style sheet into the child views, and pushes the list down below the mini player, status bar and
 * peek area. Callers then bind an element, and begin() and reset() start and stop the list's
 * auto-scroll as the page comes and goes. Touch interception lets the list scroll, but a downward
 * drag near its top either closes the first page or gives the gesture back to the parent pager.
 */
package com.amazon.music.explore.views.swipeablePages.pages;

import CoreInterface.v1_0.Element;

import Touch.SwipeablePagesTemplateInterface.v1_0.ScrollableListElement;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.music.explore.R;
import com.amazon.music.explore.views.swipeablePages.GradientMaskView;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;
import com.amazon.music.explore.views.swipeablePages.binders.ScrollableListBinder;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.ScrollableListVerticalContainer;
import com.amazon.music.explore.views.swipeablePages.peek.PeekProgressBar;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;
import com.amazon.music.views.library.styles.keys.SpacerKey;

public class ScrollableListView extends SwipeablePageView {
    private ScrollableListVerticalContainer verticalContainer;
    private SwipeablePageImageView background;
    private SwipeablePageImageView backgroundOverlay;
    private GradientMaskView gradientMask;
    private ScrollableListElement pageElement;

    public ScrollableListView(final String ownerId,
                              final Context context,
                              final MethodsDispatcher methodsDispatcher,
                              final PeekProgressBar progressBar,
                              final SwipeablePagesStyleSheet styleSheet) {
        super(ownerId, context, methodsDispatcher, progressBar, styleSheet);
        init();
    }

    /**
     * Inflation has to come first, because each findViewById below looks for a child of the layout
     * this call attaches.
     */
    private void init() {
        View.inflate(context, R.layout.scrollable_list_view, this);

        verticalContainer = (ScrollableListVerticalContainer) findViewById(R.id.scrollable_list_vertical_container);
        background = (SwipeablePageImageView) findViewById(R.id.scrollable_list_background);
        backgroundOverlay = (SwipeablePageImageView) findViewById(R.id.scrollable_list_background_overlay);
        gradientMask = (GradientMaskView) findViewById(R.id.scrollable_list_gradient_mask);

        verticalContainer.setProgressBar(progressBar);
        setStyleSheets();
        addTopMargin();
    }

    /**
     * An ACTION_DOWN reaching this view means no child took it, so the parent is allowed to
     * intercept again; returning false leaves the event unconsumed.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * onTouchedY and the onClose and isFirstPage calls come from the superclass, so the recorded y
     * is shared with it.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent is blocked at touch start so the list gets the first chance to
                // scroll.
                onTouchedY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case MotionEvent.ACTION_MOVE:
                // This fires on a downward drag while the list is at most 100 pixels from its top.
                // For example, down at y=300, move to y=350 with scrollY=40: the check passes and
                // the gesture is taken from the children.
                if (event.getY() > onTouchedY && verticalContainer.getScrollY() <= 100) {
                    if (isFirstPage()) {
                        onClose();
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                }
        }
        return false;
    }

    /**
     * Any other element type is only logged, and pageElement keeps whatever value it had before.
     */
    @Override
    public void bind(final Element element) {
        if (element instanceof ScrollableListElement) {
            pageElement = (ScrollableListElement) element;
            ScrollableListBinder.bind(this, pageElement, styleSheet);
        } else {
            Log.e(ScrollableListView.class.getSimpleName(), "Could not bind element, not instance of ScrollableListElement");
        }
    }

    @Override
    public void reset() {
        verticalContainer.stopAutoScrolling();
    }

    /**
     * bind() must have stored a ScrollableListElement before the first begin(), since its
     * onViewed() methods are dispatched here. Dispatching happens once per view instance, while
     * the scroll reset and auto-scroll run on every begin().
     */
    @Override
    public void begin() {
        if (!hasBeenViewed) {
            methodsDispatcher.dispatchMethods(ownerId, pageElement.onViewed());
            hasBeenViewed = true;
        }

        verticalContainer.scrollTo(0, 0);
        verticalContainer.startAutoScrolling();
    }

    @Override
    public int getMaxProgress() {
        return verticalContainer.getMaxProgress();
    }

    @Override
    public ScrollableListVerticalContainer getVerticalContainer() {
        return verticalContainer;
    }

    private void setStyleSheets() {
        background.setStyleSheet(styleSheet);
        backgroundOverlay.setStyleSheet(styleSheet);
        gradientMask.setStyleSheet(styleSheet);
    }

    /**
     * The top margin is the mini player height, two medium spacers, the peek height and the status
     * bar height. For example, 56 + 2×16 + 40 + 24 = 152 pixels. The bottom margin reserves only
     * the peek height.
     */
    private void addTopMargin() {
        final int miniPlayerHeight = resources.getDimensionPixelSize(R.dimen.swipeable_pages_miniplayer_height);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) verticalContainer.getLayoutParams();
        layoutParams.topMargin = miniPlayerHeight +
                (styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) * 2) +
                styleSheet.getPeekLeftHeight() +
                ScreenUtils.getStatusBarHeight(context);

        layoutParams.bottomMargin = styleSheet.getPeekLeftHeight();
    }
}
