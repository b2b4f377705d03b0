/*
 * Builds a page in three full-size layers, added in this order so the last draws on top: a
 * centre-cropped background image, an overlay stretched to fit, and the vertical container that
 * cycles the sections. bind hands a SwipeableSectionsElement to the binder, and setSections passes
 * the section views on to the container. begin reports the page and starts the container, reset
 * only stops the section timer, and the page's length for the progress bar comes from the
 * container's total duration.
 */
package com.amazon.music.explore.views.swipeablePages.pages;

import CoreInterface.v1_0.Element;

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeableSectionsElement;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.amazon.music.explore.R;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;
import com.amazon.music.explore.views.swipeablePages.binders.SwipeableSectionsBinder;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.SwipeableSectionsVerticalContainer;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.VerticalContainerView;
import com.amazon.music.explore.views.swipeablePages.peek.PeekProgressBar;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

import java.util.List;

/**
 * A page of sections shown one after another over a background image. Each section's onViewed
 * methods are dispatched the first time it shows.
 */
public class SwipeableSectionsView extends SwipeablePageView {
    /**
     * Created in init, so it is set once the constructor returns; the other methods here use it
     * without a null check.
     */
    private SwipeableSectionsVerticalContainer verticalContainer;
    /**
     * Null until bind receives a SwipeableSectionsElement; while it is null, begin skips the
     * page's onViewed dispatch.
     */
    private SwipeableSectionsElement pageElement;

    public SwipeableSectionsView(final String ownerId,
                                 final Context context,
                                 final MethodsDispatcher methodsDispatcher,
                                 final PeekProgressBar progressBar,
                                 final SwipeablePagesStyleSheet styleSheet) {
        super(ownerId, context, methodsDispatcher, progressBar, styleSheet);
        // Runs after the super constructor, so the base class fields it reads, such as context,
        // are already set.
        init();
    }

    private void init() {
        final ImageView background = new ImageView(context);
        background.setId(R.id.swipeable_sections_background);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        final ImageView backgroundOverlay = new ImageView(context);
        backgroundOverlay.setId(R.id.swipeable_sections_background_overlay);
        backgroundOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(backgroundOverlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        verticalContainer = new SwipeableSectionsVerticalContainer(context);
        verticalContainer.setId(R.id.swipeable_sections_vertical_container);
        // begin shows section 0 again each time, so this flag is what stops a replayed section
        // from reporting twice; the flag lives on the section view, so new section views report
        // again.
        verticalContainer.setOnSectionShownListener(section -> {
            if (!section.hasBeenViewed()) {
                section.dispatchMethods(ownerId, methodsDispatcher, section.onViewedMethods);
                section.setHasBeenViewed(true);
            }
        });
        addView(verticalContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSections(final List<VerticalContainerView> sections) {
        verticalContainer.setSections(sections);
    }

    @Override
    public void bind(final Element pageElement) {
        // Any other element type is only logged, and the previous pageElement and bound content
        // stay as they were.
        if (pageElement instanceof SwipeableSectionsElement) {
            this.pageElement = (SwipeableSectionsElement) pageElement;
            SwipeableSectionsBinder.bind(this, this.pageElement, styleSheet);
        } else {
            Log.e(SwipeableSectionsView.class.getSimpleName(), "Could not bind element, not instance of SwipeableSectionsElement");
        }
    }

    @Override
    public void begin() {
        // onViewed is dispatched once per view instance.
        if (!hasBeenViewed && pageElement != null) {
            methodsDispatcher.dispatchMethods(ownerId, pageElement.onViewed());
            hasBeenViewed = true;
        }
        verticalContainer.begin();
    }

    @Override
    public void reset() {
        // The shown section stays on screen, and the next begin starts again from the first
        // section.
        verticalContainer.stopTimer();
    }

    @Override
    public int getMaxProgress() {
        // For example, 3 sections of 5000 each give 15000; with no sections or a zero duration the
        // result is 0.
        return verticalContainer.getTotalDuration();
    }

    @Override
    public SwipeableSectionsVerticalContainer getVerticalContainer() {
        return verticalContainer;
    }
}
