/*
 * Shows a template's pages as a horizontally laid-out RecyclerView of stage pages and moves
 * between them only in code, never by user scrolling. Each move animates the outgoing section
 * away, ends its impression, then scrolls and waits for the next layout pass before starting the
 * new page in a given direction. In full screen it intercepts vertical swipes to step through
 * sections and shows a bottom tab bar for the current page. The section position is saved as a
 * count of elements so it can be restored after a full-screen switch rebuilds the pages. Finish,
 * impression-end and state events travel through three PublishSubjects, and initStyleSheet must
 * run before any other call that touches the views.
 */
package com.amazon.music.explore.views.swipeablePages;

import CoreInterface.v1_0.Element;

import Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesTemplate;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeableSectionsElement;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.explore.R;
import com.amazon.music.explore.utils.ElementUtils;
import com.amazon.music.explore.views.swipeablePages.pages.StageSwipeableSectionsView;
import com.amazon.music.explore.views.swipeablePages.pages.StageSwipeableSectionsViewHolder;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageRelativeLayout;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageViewHolder;
import com.amazon.music.explore.views.swipeablePages.pages.manager.BottomTabStateManager;
import com.amazon.music.explore.views.swipeablePages.pages.manager.StageProgressManager;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.VerticalContainerView;
import com.amazon.music.platform.experiences.fanpoll.model.FanPollIntent;
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollViewModel;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class StageSwipeablePagesView extends SwipeablePageRelativeLayout
        implements StageProgressManager, BottomTabStateManager {
    /**
     * Tap threshold in dp, not pixels: distance() converts the finger travel with pxToDp before
     * getDirection compares it here.
     */
    private static final int MAX_CLICK_DISTANCE = 15;

    /**
     * Switches the view between preview and full-screen behaviour: swipe handling, wrap-around on
     * page changes, transition directions and the bottom tab bar all depend on it.
     */
    private boolean isFullScreen = false;
    private int currentPageIndex = 0;
    /**
     * Index of the section shown inside the current page; restored from
     * countOfElementsOfPreviousSections when the page is shown again.
     */
    private int currentSectionIndex = 0;
    /**
     * Number of elements before the current section, recorded by saveCurrentSectionInfo. It stays
     * valid when the same page is rebuilt with differently grouped sections, whereas a raw section
     * index would not.
     */
    private int countOfElementsOfPreviousSections = 0;

    /**
     * Lets the first goToPage keep the section index given to the constructor instead of
     * recomputing it from the saved element count.
     */
    private boolean isViewBeingShownForTheFirstTime = true;
    /**
     * While false, reaching a page that is not shown in auto sequencing ends the run through
     * xrayFinishEvent instead of showing the page.
     */
    private boolean hasUserInteracted = false;

    private final Context context;
    private final MethodsDispatcher methodsDispatcher;
    private final SwipeablePagesTemplate template;

    private SwipeablePageView currentPage;
    private FanPollViewModel fanPollViewModel;
    private RecyclerView swipeablePages;
    private LinearLayoutManager layoutManager;
    private StageSwipeablePagesAdapter pagesAdapter;
    private SwipeablePagesStyleSheet styleSheet;
    private StageSwipeablePagesBottomTabManager bottomTabBarManager;
    private LinearLayout bottomTabBarLayout;
    /**
     * Set when the full-screen mode actually flips, so the next goToPage re-shows the bottom bar
     * and highlights the stored page index.
     */
    private boolean isLayoutChanged = false;
    /**
     * Chooses the transition when the window becomes visible: no animation right after entering
     * full screen, bottom-to-top on later returns.
     */
    private boolean didJustMoveToFullScreen = true;

    /**
     * Emits true when the pages should stop, either at the end of the pages outside full screen or
     * at a page that may not be shown.
     */
    private PublishSubject<Boolean> xrayFinishEvent = PublishSubject.create();
    /**
     * Values pushed here by other code end the current page's impression on the main thread, via
     * the subscription made in init.
     */
    private PublishSubject<ImpressionEndReason> impressionEndReasonPublishSubject = PublishSubject.create();
    /**
     * Handed to the adapter at construction, so the pages and outside subscribers share the same
     * stream.
     */
    private final PublishSubject<Pair<Integer, Integer>> xrayStateEvent = PublishSubject.create();
    private String ownerId;
    private final boolean isMiniPlayerAtBottom;

    /**
     * Reads the flag from the first page only; with no pages the answer is false.
     */
    public Boolean shouldShowInAutoSequencing() {
        if (!template.pages().isEmpty()) {
            return ((SwipeableSectionsElement) template.pages().get(0)).showInAutoSequencePreview();
        }
        return false;
    }

    /**
     * Builds no child views; initStyleSheet must be called before the view is used.
     */
    public StageSwipeablePagesView(String ownerId, Context context, MethodsDispatcher methodsDispatcher,
                                   SwipeablePagesTemplate template, FanPollViewModel fanPollViewModel, boolean isMiniPlayerAtBottom) {
        super(context);
        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.template = template;
        this.fanPollViewModel = fanPollViewModel;
        this.isMiniPlayerAtBottom = isMiniPlayerAtBottom;
    }

    /**
     * Restores a prior position: the start page, the section within it and whether the user
     * already interacted.
     */
    public StageSwipeablePagesView(String ownerId, Context context, MethodsDispatcher methodsDispatcher,
                                   SwipeablePagesTemplate template, int startPageIndex, int startSectionIndex,
                                   boolean hasUserInteracted, FanPollViewModel fanPollViewModel,
                                   boolean isMiniPlayerAtBottom) {
        super(context);
        this.context = context;
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.template = template;
        this.currentPageIndex = startPageIndex;
        this.currentSectionIndex = startSectionIndex;
        this.hasUserInteracted = hasUserInteracted;
        this.fanPollViewModel = fanPollViewModel;
        this.isMiniPlayerAtBottom = isMiniPlayerAtBottom;
    }


    /**
     * The style sheet must be set before init, because init passes it to the adapter that builds
     * the pages.
     */
    public void initStyleSheet(SwipeablePagesStyleSheet styleSheet) {
        this.styleSheet = styleSheet;
        init();
    }

    /**
     * Inflates the layout, flattens the template into one element list shared by the adapter and
     * the bottom tab manager, and installs a layout manager that refuses user scrolling.
     */
    private void init() {
        View.inflate(context, R.layout.stage_swipable_pages_view, this);
        swipeablePages = findViewById(R.id.stage_swipeable_pages);
        bottomTabBarLayout = findViewById(R.id.bottom_swipe_bar);

        List<Element> elementList = ElementUtils.concatenateElements(template);
        pagesAdapter = new StageSwipeablePagesAdapter(ownerId, context, methodsDispatcher, elementList,this,
                styleSheet, isFullScreen, xrayStateEvent, fanPollViewModel, isMiniPlayerAtBottom);
        bottomTabBarManager = new StageSwipeablePagesBottomTabManager(bottomTabBarLayout, this, elementList);
        layoutManager = new ScrollDisabledLinearLayoutManager(context);
        swipeablePages.setLayoutManager(layoutManager);
        swipeablePages.setHasFixedSize(true);
        swipeablePages.setAdapter(pagesAdapter);
        // Runs impressionEnded on the main thread, since it reaches into the current page view;
        // isRotation is always false on this path.
        impressionEndReasonPublishSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(endReason -> {
                    impressionEnded(endReason, false);
                });
    }

    @Override
    public void setCurrentPageIndex(int index) {
        currentPageIndex = index;
    }

    @Override
    public int getCurrentPageIndex() {
        return currentPageIndex;
    }

    public int getCurrentSectionIndex() {
        return currentSectionIndex;
    }

    /**
     * Requires init to have run, since it uses the bottom bar and the adapter directly.
     */
    public void setIsFullScreen(boolean isFullScreen) {
        // Only a real change of mode marks the layout as changed; setting the same value again
        // leaves the flag as it was.
        if (this.isFullScreen != isFullScreen) {
            isLayoutChanged = true;
        }
        didJustMoveToFullScreen = isFullScreen;
        this.isFullScreen = isFullScreen;
        // The bar is hidden when leaving full screen; goToPage makes it visible again on the first
        // page shown after re-entering.
        if (!isFullScreen) {
            bottomTabBarLayout.setVisibility(GONE);
        }
        // Saves the section position from the old page views before the adapter rebuilds them.
        saveCurrentSectionInfo();
        pagesAdapter.setIsFullScreen(isFullScreen);
        resetView();
        if (fanPollViewModel != null) {
            fanPollViewModel.sendEvent(FanPollIntent.Companion.expandCollapseIntent(isFullScreen));
        }
    }

    /**
     * Saves and resets the current page, then detaches and reattaches both the adapter and the
     * layout manager. This makes the RecyclerView drop its existing view holders and bind fresh
     * ones, so the full-screen setting just passed to the adapter takes effect.
     */
    public void resetView() {
        resetCurrentPage();
        swipeablePages.setAdapter(null);
        swipeablePages.setLayoutManager(null);
        swipeablePages.setAdapter(pagesAdapter);
        swipeablePages.setLayoutManager(layoutManager);
        pagesAdapter.notifyDataSetChanged();
    }

    public void setHasUserInteracted(boolean hasUserInteracted) {
        this.hasUserInteracted = hasUserInteracted;
    }

    public boolean getHasUserInteracted() {
        return this.hasUserInteracted;
    }

    public SwipeablePagesTemplate getTemplate() {
        return this.template;
    }

    public PublishSubject<Boolean> getXrayFinishEvent() {
        return xrayFinishEvent;
    }

    public PublishSubject<ImpressionEndReason> getImpressionEndReasonPublishSubject() {
        return impressionEndReasonPublishSubject;
    }

    public PublishSubject<Pair<Integer, Integer>> getXrayStateEvent() {
        return xrayStateEvent;
    }

    /**
     * Scrolls at once, then defers the page start to the next global layout, because the view
     * holder for the target position may not exist until that pass. The listener removes itself
     * after one callback whether or not a page was found.
     */
    @Override
    public void goToPage(int index, StageSwipeableSectionsView.Direction direction) {
        // Out-of-range indices and calls made before init are ignored.
        if (pagesAdapter == null || swipeablePages == null || index >= pagesAdapter.getItemCount() || index < 0) {
            return;
        }
        swipeablePages.scrollToPosition(index);
        swipeablePages
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                SwipeablePageView swipeablePage = getViewForIndex(index);
                                if (swipeablePage instanceof StageSwipeableSectionsView) {
                                    StageSwipeableSectionsView pageView =
                                            (StageSwipeableSectionsView) swipeablePage;
                                    boolean isShownInAutoSequencing = pageView.isShownInAutoSequencing();
                                    if (!hasUserInteracted && !isShownInAutoSequencing) {
                                        xrayFinishEvent.onNext(true);
                                    } else {
                                        // Without a mode change, the tab for the new index is
                                        // highlighted. After a change, the bar is re-shown for the
                                        // stored index and the flag is cleared, so this happens
                                        // once per switch.
                                        if (isFullScreen && !isLayoutChanged) {
                                            bottomTabBarManager.highlightBottomTab(index);
                                        } else if (isFullScreen) {
                                            bottomTabBarManager.highlightBottomTab(getCurrentPageIndex());
                                            bottomTabBarLayout.setVisibility(VISIBLE);
                                            isLayoutChanged = false;
                                        }
                                        // From the second showing on, the section index is rebuilt
                                        // from the saved element count, which may point to a
                                        // different section if the page's grouping changed.
                                        if (!isViewBeingShownForTheFirstTime) {
                                            resetCurrentSectionIndex();
                                        }
                                        isViewBeingShownForTheFirstTime = false;

                                        pageView.setCurrentSection(getCurrentSectionIndex());
                                        pageView.beginInDirection(direction);
                                        currentPage = swipeablePage;
                                        setCurrentPageIndex(index);
                                    }
                                }
                                swipeablePages
                                        .getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                        });
    }

    /**
     * Starts every next page at its first section. It hides the current section bottom-to-top in
     * full screen and without direction otherwise, then lets the animation's end listener pick the
     * page. Nothing happens if the current page is not laid out.
     */
    @Override
    public void goToNextPage(float velocity, boolean isImpressionEndRequired) {
        currentSectionIndex = 0;
        countOfElementsOfPreviousSections = 0;
        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            StageSwipeableSectionsView.Direction transitionDirection = StageSwipeableSectionsView.Direction.NONE;
            if (isFullScreen) {
                transitionDirection = StageSwipeableSectionsView.Direction.BOTTOM_TO_TOP;
            }
            AnimatorSet animatorSet = ((StageSwipeableSectionsView) currentPage).hideCurrentSectionInDirection(transitionDirection, velocity);
            animatorSet.addListener(nextPageAnimatorListener(currentPage, transitionDirection, isImpressionEndRequired));
            animatorSet.start();
        }
    }

    /**
     * Mirrors goToNextPage with a top-to-bottom transition in full screen; the move happens in
     * previousPageAnimatorListener.
     */
    @Override
    public void goToPreviousPage(float velocity) {
        currentSectionIndex = 0;
        countOfElementsOfPreviousSections = 0;
        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            StageSwipeableSectionsView.Direction direction = StageSwipeableSectionsView.Direction.NONE;
            if (isFullScreen) {
                direction = StageSwipeableSectionsView.Direction.TOP_TO_BOTTOM;
            }
            AnimatorSet animatorSet = ((StageSwipeableSectionsView) currentPage).hideCurrentSectionInDirection(
                    direction, velocity);
            animatorSet.addListener(previousPageAnimatorListener(currentPage, direction));
            animatorSet.start();
        }
    }

    /**
     * This overload, used for direct jumps, ends the impression as MANUAL before animating, always
     * hides with no direction at velocity -1, and moves only in full screen.
     */
    @Override
    public void goToPage(int index, int velocity) {
        impressionEnded(ImpressionEndReason.MANUAL, false);
        currentSectionIndex = 0;
        countOfElementsOfPreviousSections = 0;

        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            AnimatorSet animatorSet =
                    ((StageSwipeableSectionsView) currentPage).hideCurrentSectionInDirection(StageSwipeableSectionsView.Direction.NONE, -1);
            animatorSet.addListener(randomPageAnimatorListener(currentPage, index));
            animatorSet.start();
        }
    }

    /**
     * Colours and selects the tab text: primary when selected, primary_glass_4 otherwise.
     */
    @Override
    public void setActive(TextView view, boolean bottomTabSelected) {
        if (bottomTabSelected) {
            view.setTextColor(ContextCompat.getColor(context, R.color.primary));
            view.setSelected(true);
        } else {
            view.setTextColor(ContextCompat.getColor(context, R.color.primary_glass_4));
            view.setSelected(false);
        }
    }

    /**
     * After the hide animation, the impression ends as MANUAL for a user-driven move and AUTO
     * otherwise. The page then advances and wraps to 0 in full screen. Outside full screen the
     * index is reset to 0 and the run ends; with 3 pages, leaving page 2 gives 2 + 1 = 3, which is
     * not below 3, so this end case is taken.
     */
    private SectionChangeAnimatorListener nextPageAnimatorListener(SwipeablePageView currentPageView, StageSwipeableSectionsView.Direction direction, boolean isImpressionEndRequired) {
        return new SectionChangeAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (currentPageView instanceof StageSwipeableSectionsView) {
                    if(isImpressionEndRequired) {
                        impressionEnded(ImpressionEndReason.MANUAL, false);
                    } else {
                        impressionEnded(ImpressionEndReason.AUTO, false);
                    }
                }
                currentPageView.reset();
                if (getCurrentPageIndex() + 1 < pagesAdapter.getItemCount()) {
                    goToPage(getCurrentPageIndex() + 1, direction);
                } else if (isFullScreen) {
                    goToPage(
                            0, StageSwipeableSectionsView.Direction.BOTTOM_TO_TOP);
                } else {
                    setCurrentPageIndex(0);
                    xrayFinishEvent.onNext(true);
                }
            }
        };
    }

    /**
     * Leaving page 0 wraps to the last page only in full screen; outside full screen the index
     * stays at 0 and no page is started.
     */
    private SectionChangeAnimatorListener previousPageAnimatorListener(SwipeablePageView currentPageView, StageSwipeableSectionsView.Direction direction) {
        return new SectionChangeAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (currentPageView instanceof StageSwipeableSectionsView) {
                    impressionEnded(ImpressionEndReason.MANUAL, false);
                }
                currentPageView.reset();
                if (getCurrentPageIndex() > 0) {
                    goToPage(getCurrentPageIndex() - 1, direction);
                } else if (isFullScreen) {
                    goToPage(
                            pagesAdapter.getItemCount() - 1,
                            StageSwipeableSectionsView.Direction.TOP_TO_BOTTOM);
                }
            }
        };
    }

    /**
     * The page is cleared and reset, but the jump itself only happens in full screen.
     */
    private SectionChangeAnimatorListener randomPageAnimatorListener(SwipeablePageView currentPageView, int index) {
        return new SectionChangeAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                currentPageView.clearAnimation();
                currentPageView.reset();
                if (isFullScreen) {
                    goToPage(index, StageSwipeableSectionsView.Direction.NONE);
                }
            }
        };
    }

    /**
     * Reads the current section from the page and counts the elements before it. A section with
     * one child counts as 1; a larger one counts its children minus one. For sections with child
     * counts [1, 3, 2] and current section 2, the count is 1 + 2 = 3.
     */
    private void saveCurrentSectionInfo() {
        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            StageSwipeableSectionsView pageView = (StageSwipeableSectionsView) currentPage;
            List<VerticalContainerView> sections = pageView.getSections();
            // Pages whose sections are not built yet leave the saved values untouched.
            if (sections == null) {
                return;
            }
            currentSectionIndex = pageView.getCurrentSection();
            int totalSectionElementCount = 0;
            for (int i = 0; i < currentSectionIndex; i++) {
                if (sections.get(i).getChildCount() == 1) {
                    totalSectionElementCount++;
                } else {
                    totalSectionElementCount += sections.get(i).getChildCount() - 1;
                }
            }
            countOfElementsOfPreviousSections = totalSectionElementCount;
        }
    }

    /**
     * Inverse of saveCurrentSectionInfo. It walks sections, adding each one's element count, until
     * the running total exceeds the saved count. The result is the section holding the next
     * element, capped at the last section. For saved count 3 with child counts [1, 3, 2], totals
     * run 1, 3, 4, so it stops at index 2. For [1, 1, 1, 1, 1], totals run 1, 2, 3, 4, so it stops
     * at index 3. An empty list leaves the index at -1.
     */
    private void resetCurrentSectionIndex() {
        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            StageSwipeableSectionsView pageView = (StageSwipeableSectionsView) currentPage;
            List<VerticalContainerView> sections = pageView.getSections();
            if (sections == null) {
                return;
            }
            int calculatedElementCount = -1;
            int calculatedSectionCount = 0;
            while (calculatedSectionCount <= countOfElementsOfPreviousSections
                    && calculatedElementCount + 1 < sections.size()) {
                calculatedElementCount++;
                if (sections.get(calculatedElementCount).getChildCount() == 1) {
                    calculatedSectionCount++;
                } else {
                    calculatedSectionCount += sections.get(calculatedElementCount).getChildCount() - 1;
                }
            }
            currentSectionIndex = calculatedElementCount;
        }
    }

    /**
     * Hiding the window saves the section position and resets the page. Showing it restarts the
     * current page, without animation right after entering full screen and bottom-to-top on later
     * returns.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE) {
            resetCurrentPage();
        } else {
            if (isFullScreen) {
                StageSwipeableSectionsView.Direction direction = didJustMoveToFullScreen ? StageSwipeableSectionsView.Direction.NONE : StageSwipeableSectionsView.Direction.BOTTOM_TO_TOP;
                goToPage(getCurrentPageIndex(), direction);
            } else {
                goToPage(getCurrentPageIndex(), StageSwipeableSectionsView.Direction.NONE);
            }
            didJustMoveToFullScreen = false;
        }
    }

    /**
     * Called by onInterceptTouchEvent only in full screen. Down pauses the current page's timer
     * and returns false, so children still get the gesture. Up resumes the timer, reports a press
     * of 0.5 s or more as a long press, and then still classifies the swipe. Only vertical swipes
     * are consumed.
     */
    public boolean handleTouch(MotionEvent ev) {
        final StageSwipeableSectionsViewHolder sectionsViewHolder = (StageSwipeableSectionsViewHolder) swipeablePages.findViewHolderForAdapterPosition(getCurrentPageIndex());
        int action = ev.getActionMasked();
        switch (action) {
            case (MotionEvent.ACTION_DOWN):
                onDownX = ev.getX(0);
                onDownY = ev.getY(0);
                onDownTS = System.currentTimeMillis();
                sectionsViewHolder.getView().stopTimer();
                return false;
            case (MotionEvent.ACTION_UP):
                onUpX = ev.getX(0);
                onUpY = ev.getY(0);
                onUpTS = System.currentTimeMillis();
                sectionsViewHolder.getView().resumeTimer();

                double tapTime = (double) (onUpTS - onDownTS) / 1000.0;
                if (tapTime >= 0.5) {
                    onLongPressed();
                }
                // Horizontal travel in pixels per millisecond of press time, passed on as the
                // speed for section changes.
                float horizontalVelocity = Math.abs(onUpX - onDownX) / (float) (onUpTS - onDownTS);
                StageSwipeablePagesView.SwipeDirection swipeDirection =
                        getDirection(
                                onDownX,
                                onDownY,
                                onUpX,
                                onUpY);
                switch (swipeDirection) {
                    case UP:
                        if (currentPage instanceof StageSwipeableSectionsView) {
                            ((StageSwipeableSectionsView) currentPage).showNextSection(horizontalVelocity, true);
                        }
                        return true;
                    case DOWN:
                        if (currentPage instanceof StageSwipeableSectionsView) {
                            ((StageSwipeableSectionsView) currentPage).showPreviousSection(horizontalVelocity);
                        }
                        return true;
                    case LEFT:
                    case RIGHT:
                    case NONE:
                    default:
                        return false;
                }
        }
        return false;
    }

    /**
     * Gesture start and end points and times, written by handleTouch on down and up and read
     * together on up.
     */
    private float onDownX;
    private float onDownY;

    private float onUpX;
    private float onUpY;

    private long onDownTS;
    private long onUpTS;

    /**
     * Saves the section position before resetting the page, since the reset would lose it.
     */
    private void resetCurrentPage() {
        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            saveCurrentSectionInfo();
            currentPage.reset();
        }
    }

    /**
     * Releases the fan poll view model, when one was given.
     */
    public void clear() {
        if (fanPollViewModel != null) {
            fanPollViewModel.clear();
        }
    }

    /**
     * No-op base so the page-change listeners override only onAnimationEnd.
     */
    private class SectionChangeAnimatorListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Reads and clears the page's user-navigation flag, so USER_NAVIGATION is reported once.
     * Otherwise, and when no page is laid out, the result is SWITCH_TO_PREVIEW.
     */
    public ImpressionEndReason evaluateEndReason() {
        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            StageSwipeableSectionsView pageView = (StageSwipeableSectionsView) currentPage;
            if(pageView.isUserNavigation) {
                pageView.isUserNavigation = false;
                return ImpressionEndReason.USER_NAVIGATION;
            } else {
                return ImpressionEndReason.SWITCH_TO_PREVIEW;
            }
        }
        return ImpressionEndReason.SWITCH_TO_PREVIEW;
    }

    /**
     * Forwards to the current page's onVerticalContainerExited; does nothing when that page is not
     * laid out.
     */
    public void impressionEnded(ImpressionEndReason endReason, boolean isRotation) {
        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            ((StageSwipeableSectionsView) currentPage).onVerticalContainerExited(
                    endReason, isRotation);
        }
    }

    /**
     * Reached from handleTouch once a press lasts at least 0.5 s.
     */
    private void onLongPressed() {
        ((StageSwipeableSectionsView) getViewForIndex(getCurrentPageIndex())).onLongPressed();
    }

    public void onPreviewClicked() {
        SwipeablePageView currentPage = getViewForIndex(getCurrentPageIndex());
        if (currentPage instanceof StageSwipeableSectionsView) {
            ((StageSwipeableSectionsView) currentPage).onPreviewClicked();
        }
    }

    /**
     * Returns null when no view holder is bound at that position, for example before the first
     * layout or right after resetView; callers guard with instanceof.
     */
    private SwipeablePageView getViewForIndex(int pageIndex) {
        SwipeablePageViewHolder currentViewHolder =
                (SwipeablePageViewHolder) swipeablePages.findViewHolderForAdapterPosition(pageIndex);
        if (currentViewHolder != null) {
            return currentViewHolder.getView();
        }
        return null;
    }

    /**
     * Outside full screen every touch is intercepted, so page children never receive it. In full
     * screen handleTouch decides and keeps only vertical swipes.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isFullScreen) {
            return handleTouch(ev);
        }
        return true;
    }

    /**
     * Classifies a swipe by its angle in degrees, counter-clockwise from the positive x axis with
     * screen y flipped so that up is 90.
     */
    public enum SwipeDirection {
        UP,
        DOWN,
        LEFT,
        RIGHT,
        NONE;

        private static final int ANGLE_DEGREES_0 = 0;
        private static final int ANGLE_DEGREES_45 = 45;
        private static final int ANGLE_DEGREES_135 = 135;
        private static final int ANGLE_DEGREES_180 = 180;
        private static final int ANGLE_DEGREES_225 = 225;
        private static final int ANGLE_DEGREES_315 = 315;
        private static final int ANGLE_DEGREES_360 = 360;

        /**
         * Ranges are half-open: [45, 135) is UP, [225, 315) is DOWN, [0, 45) and [315, 360) are
         * RIGHT, and the rest, [135, 225), is LEFT.
         */
        public static StageSwipeablePagesView.SwipeDirection fromPoints(
                float x1, float y1, float x2, float y2) {
            double angle = getAngle(x1, y1, x2, y2);
            if (inRange(angle, ANGLE_DEGREES_45, ANGLE_DEGREES_135)) {
                return StageSwipeablePagesView.SwipeDirection.UP;
            } else if (inRange(angle, ANGLE_DEGREES_0, ANGLE_DEGREES_45)
                    || inRange(angle, ANGLE_DEGREES_315, ANGLE_DEGREES_360)) {
                return StageSwipeablePagesView.SwipeDirection.RIGHT;
            } else if (inRange(angle, ANGLE_DEGREES_225, ANGLE_DEGREES_315)) {
                return StageSwipeablePagesView.SwipeDirection.DOWN;
            } else {
                return StageSwipeablePagesView.SwipeDirection.LEFT;
            }
        }

        /**
         * Adding pi and then 180 degrees is a full turn, so the result is the atan2 angle folded
         * into [0, 360). A straight upward swipe gives atan2(+dy, 0) = 90°, then 90 + 180 + 180 =
         * 450, and 450 % 360 = 90, which is UP. A straight right swipe gives 0 + 180 + 180 = 360,
         * and 360 % 360 = 0, which is RIGHT.
         */
        private static double getAngle(float x1, float y1, float x2, float y2) {
            double rad = Math.atan2(y1 - y2, x2 - x1) + Math.PI;
            return (rad * 180 / Math.PI + ANGLE_DEGREES_180) % ANGLE_DEGREES_360;
        }

        private static boolean inRange(double angle, float init, float end) {
            return (angle >= init) && (angle < end);
        }
    }

    /**
     * Euclidean finger travel, returned in dp so the threshold does not depend on screen density.
     */
    private float distance(float x1, float y1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        float distanceInPx = (float) Math.sqrt(dx * dx + dy * dy);
        return pxToDp(distanceInPx);
    }

    /**
     * Divides by the display density; 30 px at density 2.0 gives 15 dp.
     */
    private float pxToDp(float px) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return px / displayMetrics.density;
    }

    /**
     * Travel of MAX_CLICK_DISTANCE dp or less counts as a tap: 15 dp gives NONE, while anything
     * beyond is classified by angle.
     */
    private SwipeDirection getDirection(float x1, float y1, float x2, float y2) {
        if ((distance(x1, y1, x2, y2) <= MAX_CLICK_DISTANCE)) {
            return StageSwipeablePagesView.SwipeDirection.NONE;
        }
        return StageSwipeablePagesView.SwipeDirection.fromPoints(x1, y1, x2, y2);
    }

    /**
     * Refuses both scroll axes, so users cannot drag between pages; pages change only through
     * scrollToPosition in goToPage.
     */
    private class ScrollDisabledLinearLayoutManager extends LinearLayoutManager {

        public ScrollDisabledLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }
    }
}
