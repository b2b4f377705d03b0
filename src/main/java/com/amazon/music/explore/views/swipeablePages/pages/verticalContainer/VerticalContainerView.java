/*
 * A vertical LinearLayout that stacks a page's elements and holds per-page data for its caller:
 * four method lists (viewed, viewed-preview, long-pressed and preview-clicked), a background image
 * URL, a blur flag and a viewed flag. The add methods append to the lists, so adding the same list
 * twice keeps duplicates. dispatchMethods passes whichever list it is given to the supplied
 * dispatcher under the owner id. addMarginBottom looks only at the last child, and enlarges its
 * bottom margin when that child is a CONTENT-style ClickableTextView.
 */
package com.amazon.music.explore.views.swipeablePages.pages.verticalContainer;

import CoreInterface.v1_0.Method;

import Touch.SwipeablePagesTemplateInterface.v1_0.ClickableTextElement;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.amazon.music.explore.ExploreStyleSheet;
import com.amazon.music.explore.R;
import com.amazon.music.explore.views.swipeablePages.pages.verticalContainer.elements.ClickableTextView;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

import java.util.ArrayList;
import java.util.List;

public class VerticalContainerView extends LinearLayout {
    public List<Method> onViewedMethods = new ArrayList<>();
    public List<Method> onViewedPreviewMethods = new ArrayList<>();
    public List<Method> onLongPressedMethods = new ArrayList<>();
    public List<Method> onPreviewClickedMethods = new ArrayList<>();
    private String backgroundImage;
    private boolean shouldBlurBackground;
    /**
     * Starts false, and only setHasBeenViewed changes it, so the caller keeps track of whether the
     * page was viewed.
     */
    private boolean hasBeenViewed = false;

    public VerticalContainerView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Any exception thrown while dispatching to children is caught and reported as an unconsumed
     * event (false) instead of propagating out of the touch pipeline.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Swallow exceptions thrown while dispatching touch events
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    public boolean hasBeenViewed() {
        return hasBeenViewed;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public boolean shouldBlurBackground() {
        return shouldBlurBackground;
    }

    public void setBackgroundImage(String backgroundImageUrl) {
        this.backgroundImage = backgroundImageUrl;
    }

    public void setShouldBlurBackground(boolean shouldBlurBackground) {
        this.shouldBlurBackground = shouldBlurBackground;
    }

    public void setHasBeenViewed(boolean hasBeenViewed) {
        this.hasBeenViewed = hasBeenViewed;
    }

    /**
     * Appends rather than replaces; ArrayList.addAll throws NullPointerException for a null list.
     */
    public void addOnViewedMethods(List<Method> methods) {
        onViewedMethods.addAll(methods);
    }

    public void addOnViewedPreviewMethods(List<Method> methods) {
        onViewedPreviewMethods.addAll(methods);
    }

    public void addOnLongPressedMethods(List<Method> methods) {
        onLongPressedMethods.addAll(methods);
    }

    public void addOnPreviewClickedMethods(List<Method> methods) {
        onPreviewClickedMethods.addAll(methods);
    }

    /**
     * The list to send is a parameter, so any of the four public lists, or another list, can be
     * dispatched; the view's own fields are not read here.
     */
    public void dispatchMethods(final String ownerId, final MethodsDispatcher methodsDispatcher, final List<Method> methods) {
        methodsDispatcher.dispatchMethods(ownerId, methods);
    }

    public void addMarginBottom() {
        // ViewGroup.getChildAt returns null for index -1, and the instanceof test then fails, so
        // an empty container is left untouched.
        final View childAtIndex = this.getChildAt(this.getChildCount() - 1);
        if (childAtIndex instanceof ClickableTextView) {
            ClickableTextView clickableTextView = (ClickableTextView) childAtIndex;
            if (clickableTextView.getStyle() == ClickableTextElement.Style.CONTENT) {
                final ViewGroup.LayoutParams layoutParams = childAtIndex.getLayoutParams();
                final int singleMargin;
                // On XL screens the extra margin is doubled; for example, a spacer_giant of 40px
                // adds 80px instead of 40px.
                if (ExploreStyleSheet.isXL(this.getContext())) {
                    singleMargin = getResources().getDimensionPixelSize(R.dimen.spacer_giant) * 2;
                } else {
                    singleMargin = getResources().getDimensionPixelSize(R.dimen.spacer_giant);
                }
                ((LayoutParams)layoutParams).bottomMargin += singleMargin;
            }
        }
    }
}
