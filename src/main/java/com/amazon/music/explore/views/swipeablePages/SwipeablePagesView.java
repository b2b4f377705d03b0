/*
 * Builds a vertically paged list of swipeable pages that snap one at a time, beside a peek list of
 * page labels and a slanted progress bar whose filling moves the view to the next page.
 * setStyleSheet must be called before anything else. It stores the style and runs init, which
 * wires up the adapter, snapping, touch handling, peek list, progress bar and both timers, and
 * every other method relies on those fields. timerManager fills the bar and then advances the
 * page. pageChangedTimer runs for a short time after each page change, and while it runs the view
 * intercepts gestures and ignores taps on the peek list. Settled scroll positions reach goToPage
 * through SnapScrollListener, and goToPage syncs the peek list, begins the new page, resets the
 * old one and restarts the progress.
 */
package com.amazon.music.explore.views.swipeablePages;

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageLabelElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesTemplate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.amazon.music.explore.R;
import com.amazon.music.explore.views.swipeablePages.pages.ScrollableListView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageRelativeLayout;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageViewHolder;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.ScrollableListVerticalContainer;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.SwipeableSectionsVerticalContainer;
import com.amazon.music.explore.views.swipeablePages.peek.PeekItemAdapter;
import com.amazon.music.explore.views.swipeablePages.peek.PeekItemsView;
import com.amazon.music.explore.views.swipeablePages.peek.PeekProgressBar;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.managers.CountDownTimerManager;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/** Swipeable Pages View */
public class SwipeablePagesView extends SwipeablePageRelativeLayout implements PeekProgressBar {

    /**
     * Pull-down distance in pixels that closes the first page; SnapScrollListener also uses it as
     * the distance over which pages fade.
     */
    private static final float PULL_DOWN_THRESHOLD_PX = 200;
    /**
     * Tick length shared by both timers; each timerManager tick adds this many units to the
     * progress bar.
     */
    private static final long TIMER_INTERVAL_MS = 100;
    /**
     * Length of the lock after a page change, during which touches are intercepted and peek taps
     * are ignored.
     */
    private static final long PAGE_CHANGED_DURATION_MS = 500;
    private final Context context;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final SwipeablePagesTemplate template;
    private SwipeablePagesAdapter pagesAdapter;
    private RecyclerView swipeablePages;
    private ProgressBar progressBar;
    private PeekItemsView peekItemsView;
    private LinearLayoutManager peekLayoutManager;
    private PeekItemAdapter peekAdapter;
    private CountDownTimerManager pageChangedTimer;
    private CountDownTimerManager timerManager;
    /**
     * Y of the last ACTION_DOWN; later moves are compared with it to detect a pull-down.
     */
    private float onTouchedY;
    private boolean isChangingPages;
    /**
     * Set when goToNextPage wraps back from the last page; once that scroll settles,
     * SnapScrollListener jumps to page 0, and any intercepted touch clears it, cancelling the
     * jump.
     */
    private boolean shouldScrollToFirstPage;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private SwipeablePagesStyleSheet styleSheet;

    public SwipeablePagesView(
            final String ownerId,
            final Context context,
            final MethodsDispatcher methodsDispatcher,
            final SwipeablePagesTemplate template) {
        super(context);
        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.template = template;
    }

    /**
     * Reads styleSheet throughout, so it runs only from setStyleSheet; the peek list is built
     * before the progress bar, and the timers after it, because initializeTimerManagers reads the
     * bar's max.
     */
    private void init() {
        inflate(context, R.layout.swipeable_pages_view, this);
        swipeablePages = findViewById(R.id.swipeable_pages);

        pagesAdapter =
                new SwipeablePagesAdapter(
                        ownerId, context, methodsDispatcher, template.pages(), this, styleSheet);

        layoutManager = new LinearLayoutManager(context);
        snapHelper = new PagerSnapHelper();

        // Vertical orientation plus the PagerSnapHelper makes each fling stop with exactly one
        // page aligned.
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        snapHelper.attachToRecyclerView(swipeablePages);
        swipeablePages.setLayoutManager(layoutManager);
        // The negative top offset, the height of the peek list's left edge, makes each page
        // overlap the one above it.
        swipeablePages.addItemDecoration(new OverlapItemDecoration(styleSheet.getPeekLeftHeight()));
        swipeablePages.setHasFixedSize(true);
        swipeablePages.setAdapter(pagesAdapter);

        // Every change of the snapped position is turned into a goToPage call, so a manual swipe
        // drives the same logic as auto-advance.
        SnapScrollListener scrollListener =
                new SnapScrollListener(
                        snapHelper,
                        new SnapPositionChangeListener() {
                            @Override
                            public void onSnapPositionChange(int position) {
                                goToPage(position);
                            }
                        });
        swipeablePages.addOnScrollListener(scrollListener);
        // Only observes touches and never consumes them (it always returns false): a press pauses
        // the progress bar and a section timer, and lifting the finger resumes both.
        swipeablePages.addOnItemTouchListener(
                new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(
                            RecyclerView rv, MotionEvent motionEvent) {

                        SwipeablePageView currentPage = getCurrentPage();

                        if (currentPage == null) {
                            return false;
                        }

                        View swipeableSectionsView = currentPage.getVerticalContainer();

                        switch (motionEvent.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                pauseProgress();
                                if (swipeableSectionsView
                                        instanceof SwipeableSectionsVerticalContainer) {
                                    ((SwipeableSectionsVerticalContainer) swipeableSectionsView)
                                            .stopTimer();
                                }
                                break;

                            case MotionEvent.ACTION_UP:
                                // Resumes with only the remaining time; for example, max 5000 and
                                // progress 2000 restarts the timer for 3000.
                                continueProgress();
                                if (swipeableSectionsView
                                        instanceof SwipeableSectionsVerticalContainer) {
                                    ((SwipeableSectionsVerticalContainer) swipeableSectionsView)
                                            .startTimer();
                                }
                                break;
                            default:
                                break;
                        }

                        return false;
                    }
                });
        setPeekList(template);
        setProgressBar();
        initializeTimerManagers();
    }

    /**
     * Returning true takes the gesture away from the child pages.
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {

        // Any touch cancels a pending jump back to page 0.
        if (shouldScrollToFirstPage) {
            shouldScrollToFirstPage = false;
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchedY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                SwipeablePageView currentPage = getPage(pagesAdapter.getCurrentPageIndex());

                // For example, a press at y 100 dragged to y 350 moves 250 px, which exceeds 200,
                // so the first page closes.
                final boolean isDraggedDown =
                        currentPage != null
                                && currentPage.isFirstPage()
                                && ev.getY() > onTouchedY
                                && ev.getY() - onTouchedY > PULL_DOWN_THRESHOLD_PX;
                if (isDraggedDown) {
                    currentPage.onClose();
                    return true;
                }

                break;
            default:
                break;
        }

        // While the change lock runs, every gesture is intercepted, so pages can't be touched
        // mid-transition.
        return pageChangedTimer.isRunning();
    }

    @Override
    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    public void restartProgress() {
        restartProgressBar();
    }

    @Override
    public void pauseProgress() {
        timerManager.stop();
    }

    @Override
    public void setProgressTo(int progress) {
        // Negative values are ignored and leave the bar unchanged.
        if (progress >= 0) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void continueProgress() {
        timerManager.restart(progressBar.getMax() - progressBar.getProgress());
    }

    /**
     * Entry point for setup: the style must be stored before init runs, since init and its helpers
     * read it.
     */
    public void setStyleSheet(SwipeablePagesStyleSheet style) {
        styleSheet = style;
        init();
    }

    /** Stops all running timers and auto scrolling of the pages */
    public void clear() {
        // Null checks let this run even if setStyleSheet was never called; the container list is
        // emptied after each container is stopped.
        if (pagesAdapter != null) {
            for (View view : pagesAdapter.getVerticalContainers()) {
                if (view instanceof ScrollableListVerticalContainer) {
                    ((ScrollableListVerticalContainer) view).stopAutoScrolling();
                } else if (view instanceof SwipeableSectionsVerticalContainer) {
                    ((SwipeableSectionsVerticalContainer) view).stopTimer();
                }
            }
            pagesAdapter.getVerticalContainers().clear();
        }
        if (timerManager != null) {
            timerManager.stop();
        }
        if (pageChangedTimer != null) {
            pageChangedTimer.stop();
        }
    }

    private void initializeTimerManagers() {
        // Created with the bar's max at init time; restartProgressBar later restarts it with the
        // current page's own max.
        timerManager =
                new CountDownTimerManager(progressBar.getMax(), TIMER_INTERVAL_MS) {
                    @Override
                    public void onTicked(final long millisUntilFinished) {
                        // Adds 100 per tick, so a page whose max progress is 5000 fills in about
                        // 50 ticks.
                        int newProgress = progressBar.getProgress() + (int) TIMER_INTERVAL_MS;
                        progressBar.setProgress(newProgress);
                    }

                    @Override
                    public void onFinished() {
                        // The lock starts before the move, so touches are intercepted during the
                        // automatic transition.
                        pageChangedTimer.restart(PAGE_CHANGED_DURATION_MS);
                        goToNextPage();
                    }
                };

        // Has no tick or finish behaviour; only its isRunning state is used, as a lock.
        pageChangedTimer =
                new CountDownTimerManager(PAGE_CHANGED_DURATION_MS, TIMER_INTERVAL_MS) {
                    @Override
                    public void onFinished() {}

                    @Override
                    public void onTicked(long millisUntilFinished) {}
                };
    }

    private SwipeablePageView getCurrentPage() {
        return getPage(pagesAdapter.getCurrentPageIndex());
    }

    /**
     * Returns null for a null index or when no view holder is bound at that position; the cast
     * assumes every holder is a SwipeablePageViewHolder.
     */
    private SwipeablePageView getPage(Integer index) {
        if (index == null) {
            return null;
        }

        SwipeablePageViewHolder viewHolder =
                (SwipeablePageViewHolder)
                        swipeablePages.findViewHolderForAdapterPosition((int) index);

        if (viewHolder == null) {
            return null;
        }

        return viewHolder.getView();
    }

    /**
     * For example, with 3 pages at index 2, 3 is not below 3, so it scrolls back to index 1 with
     * the wrap flag set and later jumps to 0; a single page goes to 0.
     */
    private void goToNextPage() {
        if (pagesAdapter.getCurrentPageIndex() + 1 < pagesAdapter.getItemCount()) {
            goToPage(pagesAdapter.getCurrentPageIndex() + 1);
        } else {
            if (pagesAdapter.getCurrentPageIndex() - 1 >= 0) {
                shouldScrollToFirstPage = true;
                goToPage(pagesAdapter.getCurrentPageIndex() - 1);
            } else {
                goToPage(0);
            }
        }
    }

    /**
     * Acts only when the target page's holder is bound, otherwise nothing changes; the old page is
     * reset before the stored index moves, so that restartProgressBar reads the new page's max.
     */
    private void goToPage(int pageIndex) {
        if (pagesAdapter.getCurrentPageIndex() == null
                || pagesAdapter.getCurrentPageIndex() != pageIndex) {

            SwipeablePageView swipeablePage = getPage(pageIndex);

            if (swipeablePage != null) {
                peekLayoutManager.scrollToPositionWithOffset(pageIndex, 0);
                peekAdapter.updateSelectedItem(pageIndex);
                swipeablePages.smoothScrollToPosition(pageIndex);
                swipeablePage.begin();

                // Must come before setCurrentPageIndex, because getCurrentPage reads the stored
                // index and so still returns the old page here.
                if (pagesAdapter.getCurrentPageIndex() != null) {
                    SwipeablePageView currentItem = getCurrentPage();
                    if (currentItem != null) {
                        currentItem.reset();
                    }
                }

                pagesAdapter.setCurrentPageIndex(pageIndex);

                restartProgressBar();
            }
        } else if (pagesAdapter.getCurrentPageIndex() == pageIndex) {
            SwipeablePageView swipeablePage = getPage(pageIndex);
            if (swipeablePage != null
                    && swipeablePage instanceof ScrollableListView
                    && swipeablePage.isFirstPage()
                    && swipeablePage.isLastPage()) {
                swipeablePage.begin();
                restartProgressBar();
            }
        }
    }

    private void setProgressBar() {
        progressBar = findViewById(R.id.peek_progress_bar);
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        // The bar sits at the left peek height minus its own height; for example, 300 px and 8 px
        // give a 292 px margin.
        params.bottomMargin =
                styleSheet.getPeekLeftHeight()
                        - getResources()
                                .getDimensionPixelSize(
                                        R.dimen.swipeable_pages_progressbar_height);
        setProgressBarAngle();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setPeekList(SwipeablePagesTemplate template) {
        peekItemsView = findViewById(R.id.peek_items_view);
        peekLayoutManager = new LinearLayoutManager(context);
        peekItemsView.setLayoutManager(peekLayoutManager);
        // The label list can hold one more entry than there are pages (the terminating label), so
        // peek positions line up with page indices only for the pages.
        peekAdapter = new PeekItemAdapter(getSwipeablePageLabels(template), context);
        peekItemsView.setAdapter(peekAdapter);
        ViewGroup.LayoutParams peekListLayoutParams = peekItemsView.getLayoutParams();
        peekListLayoutParams.width = styleSheet.getScreenWidth() / 2;

        peekItemsView.setPadding(
                styleSheet.getGridSize().getColumnSpace()
                        + styleSheet.getGridSize().getMarginSpace(),
                peekItemsView.getPaddingTop(),
                0,
                0);

        // Consumes every touch so the peek list never scrolls by itself; lifting the finger
        // advances the page unless the change lock is running.
        peekItemsView.setOnTouchListener(
                (view, motionEvent) -> {
                    if (!pageChangedTimer.isRunning()) {
                        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                            goToNextPage();
                        }
                    }
                    return true;
                });
    }

    private List<SwipeablePageLabelElement> getSwipeablePageLabels(
            SwipeablePagesTemplate template) {
        List<SwipeablePageLabelElement> swipeablePageLabels = new ArrayList<>();
        for (SwipeablePageElement swipeablePageElement : template.pages()) {
            swipeablePageLabels.add(swipeablePageElement.label());
        }
        // The terminating label is appended only when the template has one.
        if (template.terminatingLabel() != null) {
            swipeablePageLabels.add(template.terminatingLabel());
        }
        return swipeablePageLabels;
    }

    /**
     * Does nothing when the current page's holder isn't bound; otherwise it starts from zero with
     * the page's max and runs the timer for that many units.
     */
    private void restartProgressBar() {
        SwipeablePageView currentPage = getCurrentPage();
        if (currentPage != null) {
            progressBar.setProgress(0);
            progressBar.setMax(currentPage.getMaxProgress());
            timerManager.restart(progressBar.getMax());
        }
    }

    /**
     * Tilts the bar to join the left peek height to the right height; for example, heights 400 and
     * 300 over a width of 1000 give a difference of 100 and about 5.7 degrees.
     */
    private void setProgressBarAngle() {
        int width = styleSheet.getScreenWidth();
        int peekListHeight = styleSheet.getPeekLeftHeight();
        int swipablePagesHeight = styleSheet.getPeekRightHeight();
        int difference = peekListHeight - swipablePagesHeight;
        float degree = findAngle(difference, width);
        progressBar.setRotation(degree);
    }

    /**
     * Also stretches the bar by hypotenuse over width so that the tilted bar still spans the
     * screen; for 100 and 1000, the scale is about 1.005, and a difference of 0 gives angle 0 and
     * scale 1.
     */
    private float findAngle(int a, int b) {
        double c = Math.hypot(a, b);
        float angle = (float) Math.toDegrees(Math.asin(a / c));
        progressBar.setScaleX((float) c / styleSheet.getScreenWidth());
        return angle;
    }

    public interface SnapPositionChangeListener {

        void onSnapPositionChange(int position);
    }

    /**
     * Gives every item a negative top offset, so the items overlap by the given number of pixels.
     */
    private static class OverlapItemDecoration extends RecyclerView.ItemDecoration {
        private final int overlap;

        OverlapItemDecoration(int overlap) {
            this.overlap = overlap;
        }

        @Override
        public void getItemOffsets(
                @NonNull Rect outRect,
                @NonNull View view,
                @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = overlap * -1;
        }
    }

    /**
     * Tracks the vertical scroll accumulated since the last full page, to fade the outgoing and
     * incoming pages and to report snapped position changes.
     */
    private class SnapScrollListener extends RecyclerView.OnScrollListener {
        private final SnapHelper snapHelper;
        private final SnapPositionChangeListener snapPositionChangeListener;
        private int snapPosition = RecyclerView.NO_POSITION;
        private int onScrolledY;
        private int currentPageIndex;
        private int upcomingPageIndex;
        private SwipeablePageView firstPage;

        public SnapScrollListener(
                SnapHelper snapHelper, SnapPositionChangeListener snapPositionChangeListener) {
            this.snapHelper = snapHelper;
            this.snapPositionChangeListener = snapPositionChangeListener;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (dy != 0) {
                // A full page is taken as exactly the page height; on reaching it, the counter
                // restarts and the snapped page becomes current.
                if (Math.abs(onScrolledY) == getPageMaxScrollY()) {
                    onScrolledY = 0;
                    currentPageIndex = snapPosition;
                }
                // Picks the direction at the start of a page move, while the step is larger than
                // the scroll accumulated so far.
                if (Math.abs(dy) > Math.abs(onScrolledY)) {
                    upcomingPageIndex = currentPageIndex + (dy > 0 ? 1 : -1);
                }
                onScrolledY += dy;

                // For example, 50 px into a move gives the current page an alpha of 1 - 50/200 =
                // 0.75.
                float transIn = 1f - Math.abs(onScrolledY) / PULL_DOWN_THRESHOLD_PX;
                float transOut = Math.abs(onScrolledY) / PULL_DOWN_THRESHOLD_PX;

                SwipeablePageView currentPageView = getPage(currentPageIndex);
                SwipeablePageView upcomingPageView = getPage(upcomingPageIndex);

                if (currentPageView != null) {
                    currentPageView.getVerticalContainer().setAlpha(transIn);
                }

                // The incoming page's alpha changes only within the last 200 px of a page's
                // travel.
                if (upcomingPageView != null
                        && Math.abs(onScrolledY)
                                >= getPageMaxScrollY() - PULL_DOWN_THRESHOLD_PX) {
                    upcomingPageView.getVerticalContainer().setAlpha(transOut);
                }
            }
            // Runs on every callback, including ones without vertical movement.
            notifySnapPositionChange(recyclerView);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // The first page is captured once and later compared by identity with the holder bound
            // at position 0.
            if (firstPage == null) {
                firstPage = getPage(0);
            }
            super.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView's idle state, so the wrap jump happens only once scrolling
            // has stopped.
            if (newState == 0
                    && shouldScrollToFirstPage
                    && firstPage == getPage(0)) {
                shouldScrollToFirstPage = false;
                goToPage(0);
            }
        }

        private int getPageMaxScrollY() {
            // Page height is taken as the available screen height minus 2 px.
            return ScreenUtils.getAvailableScreenHeight(context) - 2;
        }

        /**
         * Returns NO_POSITION when there is no layout manager or no view is snapped.
         */
        private int getSnapPosition(RecyclerView recyclerView) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return RecyclerView.NO_POSITION;
            }
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView == null) {
                return RecyclerView.NO_POSITION;
            }
            return layoutManager.getPosition(snapView);
        }

        private void notifySnapPositionChange(RecyclerView recyclerView) {
            int position = getSnapPosition(recyclerView);
            if (snapPosition != position) {
                // The first report, from NO_POSITION, doesn't start the lock; later changes do,
                // before goToPage runs.
                if (snapPosition != RecyclerView.NO_POSITION) {
                    pageChangedTimer.restart(PAGE_CHANGED_DURATION_MS);
                }
                snapPositionChangeListener.onSnapPositionChange(position);
                snapPosition = position;
            }
        }
    }
}
