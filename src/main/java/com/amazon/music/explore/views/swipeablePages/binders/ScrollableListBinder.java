/*
 * Fills a ScrollableListView from a ScrollableListElement and keeps no state between calls. It
 * loads the optional background art through Picasso and builds one VerticalContainerView holding
 * the items of every VerticalContainerElement child. It then passes the duration and speed, when
 * the element supplies them, to the view's vertical container. Item views come from a
 * VerticalContainerItemBinders created for the call, always in non-stage mode.
 */
package com.amazon.music.explore.views.swipeablePages.binders;

import CoreInterface.v1_0.Element;

import Touch.SwipeablePagesTemplateInterface.v1_0.ScrollableListElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.VerticalContainerElement;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amazon.music.explore.ExploreStyleSheet;
import com.amazon.music.explore.R;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;
import com.amazon.music.explore.views.swipeablePages.pages.ScrollableListView;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.VerticalContainerView;
import com.amazon.music.picassoimageloader.ImageBlurTransformation;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ScrollableListBinder {

    /**
     * Factor that bindDuration applies to the element's duration before setting the minimum
     * duration, e.g. 8 becomes 8000.
     */
    private static final int MILLSECOND = 1000;

    /**
     * Only the container step depends on order inside itself: the container view is added before
     * its top margin is edited. Duration and speed change the container only when the element
     * gives them.
     */
    public static void bind(ScrollableListView view, ScrollableListElement element,
                            SwipeablePagesStyleSheet styleSheet) {
        bindBackgroundImage(view, element.backgroundImage(), element.shouldBlurBackground());
        bindVerticalContainers(view, element.elements(), styleSheet);
        bindDuration(view, element.duration());
        bindSpeed(view, element.speed());
    }

    private static void bindVerticalContainers(ScrollableListView view,
                                               List<Element> elements,
                                               SwipeablePagesStyleSheet styleSheet) {
        // A null or empty list leaves the page without a container, and no top spacing is applied.
        if (elements == null || elements.isEmpty()) {
            return;
        }

        // The style sheet's scrollable-list max width bounds every item view built for this list.
        final int maxWidth = styleSheet.getScrollableListMaxWidth();
        final VerticalContainerView verticalContainerView =
            createVerticalContainerView(view, elements, styleSheet, maxWidth);
        // Added before addBeginningSpace runs, which reads and casts the container's layout
        // params, so they must be FrameLayout.LayoutParams by then.
        view.getVerticalContainer().addVerticalContainerView(verticalContainerView);
        addBeginningSpace(verticalContainerView);
    }

    private static VerticalContainerView createVerticalContainerView(ScrollableListView view,
                                                                        List<Element> elements,
                                                                        SwipeablePagesStyleSheet styleSheet,
                                                                        int maxWidth) {
        final VerticalContainerItemBinders verticalContainerItemBuilder =
            new VerticalContainerItemBinders(view.getOwnerId(),
                view.getContext(), view.getMethodsDispatcher(),
                styleSheet, maxWidth);

        final VerticalContainerView verticalContainer =
            new VerticalContainerView(view.getContext());
        // Children that are not containers add no views, yet every child still calls
        // addMarginBottom once, so three children give three margins.
        for (Element element : elements) {
            if (element instanceof VerticalContainerElement) {
                for (View viewElement : verticalContainerItemBuilder
                    .bind((VerticalContainerElement) element, false, false)) {
                    verticalContainer.addView(viewElement);
                }
            }

            verticalContainer.addMarginBottom();
        }
        return verticalContainer;
    }

    private static void bindBackgroundImage(ScrollableListView view, String imageUrl,
                                               boolean shouldBlur) {
        // A null or empty URL skips loading and leaves the background view as it is.
        if (StringUtils.isNotEmpty(imageUrl)) {
            ImageView background = view.findViewById(R.id.scrollable_list_background);

            RequestCreator requestCreator = Picasso.get()
                .load(imageUrl);
            if (shouldBlur) {
                // The transformation is added before into() starts the load, so it applies to the
                // decoded image.
                requestCreator.transform(new ImageBlurTransformation());
            }
            requestCreator.into(background);
        }
    }
    private static void bindDuration(ScrollableListView view, Integer duration) {
        if (duration != null) {
            // The raw value is scaled by 1000, e.g. a duration of 5 sets a minimum duration of
            // 5000.
            view.getVerticalContainer().setMinDuration(duration * MILLSECOND);
        }
    }

    private static void bindSpeed(ScrollableListView view, Integer speed) {
        if (speed != null) {
            view.getVerticalContainer().setSpeed(speed);
        }
    }

    private static void addBeginningSpace(VerticalContainerView view) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)view.getLayoutParams();

        Resources resources = view.getResources();
        // XL devices get the larger spacer, and the top margin is twice the chosen one, e.g. if
        // spacer_medium resolves to 16px the margin is 32px.
        int space = ExploreStyleSheet.isXL(view.getContext()) ?
            resources.getDimensionPixelSize(R.dimen.spacer_huge) :
            resources.getDimensionPixelSize(R.dimen.spacer_medium);
        layoutParams.topMargin = 2 * space;
    }

}
