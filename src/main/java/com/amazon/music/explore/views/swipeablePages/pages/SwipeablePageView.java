/*
 * Holds state shared by every swipeable page: the owner id, methods dispatcher, style sheet,
 * resources and animations helper, which subclasses use to bind elements and run transitions.
 * Subclasses supply bind, begin, reset, getMaxProgress and getVerticalContainer. First and last
 * page flags are set from outside, and onClose sends a single back press to the hosting activity.
 */
package com.amazon.music.explore.views.swipeablePages.pages;

import CoreInterface.v1_0.Element;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.amazon.music.explore.views.swipeablePages.SwipeablePagesAnimations;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesStyleSheet;
import com.amazon.music.explore.views.swipeablePages.peek.PeekProgressBar;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

public abstract class SwipeablePageView extends SwipeablePageRelativeLayout {

    /**
     * Subclasses set this after dispatching the page-level onViewed methods, so they are sent once
     * per view instance.
     */
    protected boolean hasBeenViewed = false;
    protected static final float PULL_DOWN_THRESHOLD = 100;
    protected float onTouchedX;
    protected float onTouchedY;
    protected final Context context;
    protected final MethodsDispatcher methodsDispatcher;

    /**
     * Whether onBackPressed has already been called, to avoid the back button being pressed multiple times.
     */
    private boolean onClose = false;

    /**
     * May be null. The stage subclass passes null here.
     */
    protected final PeekProgressBar progressBar;
    protected final SwipeablePagesStyleSheet styleSheet;
    protected final Resources resources;
    protected final String ownerId;

    private boolean isFirstPage;
    private boolean isLastPage;

    public abstract int getMaxProgress();

    public abstract void bind(Element pageElement);

    public abstract void begin();

    public abstract void reset();

    protected final SwipeablePagesAnimations animations;

    public SwipeablePageView(final String ownerId,
                             final Context context,
                             final MethodsDispatcher methodsDispatcher,
                             final PeekProgressBar progressBar,
                             final SwipeablePagesStyleSheet styleSheet) {
        super(context);
        this.ownerId = ownerId;
        this.context = context;
        this.methodsDispatcher = methodsDispatcher;
        this.progressBar = progressBar;
        this.styleSheet = styleSheet;
        // Read after super(context) so the lookup uses this view's context.
        this.resources = getResources();
        this.animations = new SwipeablePagesAnimations();
    }

    public String getOwnerId() {
        return ownerId;
    }

    public MethodsDispatcher getMethodsDispatcher() {
        return methodsDispatcher;
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public boolean isLastPage() {
        return isLastPage;
    }

    public void setIsFirstPage(final boolean isFirstPage) {
        this.isFirstPage = isFirstPage;
    }

    public void setIsLastPage(final boolean isLastPage) {
        this.isLastPage = isLastPage;
    }

    /**
     * Requires an Activity context, because the cast fails otherwise. The flag is set after the
     * call, so only the first call sends the back press.
     */
    public void onClose() {
        if (!onClose) {
            ((Activity) context).onBackPressed();
            onClose = true;
        }
    }

    public abstract View getVerticalContainer();

}
