/*
 * Feeds a RecyclerView with one full-size StageSwipeableSectionsView per element, all created
 * through a single view type from the adapter's constructor arguments. Binding routes fan poll
 * elements to a bind that also takes the view model and every other element to the generic bind,
 * then passes the position, x-ray state subject and first and last flags to the page. Each bind
 * also appends the page's vertical container to a list exposed to callers. Recycling, and failed
 * recycling, detach any fan poll view from the item first.
 */
package com.amazon.music.explore.views.swipeablePages;

import CoreInterface.v1_0.Element;

import ValviDex.v1_0.FanPollElement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.explore.views.swipeablePages.binders.FanPollBinder;
import com.amazon.music.explore.views.swipeablePages.pages.StageSwipeableSectionsView;
import com.amazon.music.explore.views.swipeablePages.pages.StageSwipeableSectionsViewHolder;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageViewHolder;
import com.amazon.music.explore.views.swipeablePages.pages.manager.StageProgressManager;
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollViewModel;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

public class StageSwipeablePagesAdapter extends RecyclerView.Adapter<SwipeablePageViewHolder>{
    private final Context context;
    private final MethodsDispatcher methodsDispatcher;
    /**
     * May be null, in which case the item count is 0, so onBindViewHolder is never reached with
     * it.
     */
    private final List<Element> elements;
    private final SwipeablePagesStyleSheet styleSheet;

    private String ownerId;
    private StageProgressManager stageProgressManager;
    private boolean isFullScreen;
    private PublishSubject<Pair<Integer, Integer>> xrayStateEvent;
    private FanPollViewModel fanPollViewModel;
    private final boolean isMiniPlayerAtBottom;

    /**
     * Grows on every bind and is never cleared in this class, so a rebound holder adds its
     * container again.
     */
    private List<View> verticalContainers = new ArrayList<>();

    public StageSwipeablePagesAdapter(
            final String ownerId,
            final Context context,
            final MethodsDispatcher methodsDispatcher,
            final List<Element> elements,
            StageProgressManager stageProgressManager,
            SwipeablePagesStyleSheet styleSheet,
            boolean isFullScreen,
            PublishSubject<Pair<Integer, Integer>> xrayStateEvent,
            FanPollViewModel fanPollViewModel,
            boolean isMiniPlayerAtBottom){
        super();

        this.ownerId = ownerId;
        this.context = context;
        this.methodsDispatcher = methodsDispatcher;
        this.elements = elements;

        this.styleSheet = styleSheet;
        this.stageProgressManager = stageProgressManager;
        this.isFullScreen = isFullScreen;
        this.xrayStateEvent = xrayStateEvent;
        this.fanPollViewModel = fanPollViewModel;
        this.isMiniPlayerAtBottom = isMiniPlayerAtBottom;
    }

    @Override
    public int getItemCount() {
        return elements != null ? elements.size() : 0;
    }

    @Override
    public SwipeablePageViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        // return the stage swipeable pages view holder
        StageSwipeableSectionsView view = new StageSwipeableSectionsView(ownerId, context, methodsDispatcher,
                stageProgressManager,
                styleSheet,
                isFullScreen,
                isMiniPlayerAtBottom);
        // viewType is ignored because every element gets the same page class.
        return new StageSwipeableSectionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SwipeablePageViewHolder holder, final int position) {
        Element element = elements.get(position);
        SwipeablePageView view = holder.getView();

        // Fan poll elements also need the shared view model; the instanceof check on the view
        // keeps the cast valid for any other page type a holder might carry.
        if (element instanceof FanPollElement && view instanceof StageSwipeableSectionsView){
            FanPollElement fanPollElement = (FanPollElement) element;
            ((StageSwipeableSectionsView) view).bind(fanPollElement, fanPollViewModel);
        } else {
            view.bind(element);
        }

        if (view instanceof StageSwipeableSectionsView){
            ((StageSwipeableSectionsView) view).setPosition(position);
            ((StageSwipeableSectionsView) view).setXrayStateEvent(xrayStateEvent);
        }
        // A single-element list marks position 0 as both first and last.
        view.setIsFirstPage(position == 0);
        view.setIsLastPage(position == elements.size() - 1);

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        verticalContainers.add(view.getVerticalContainer());
    }

    /**
     * The flag is handed to each page only when it is created, so a change here affects pages
     * created afterwards, not those already built.
     */
    public void setIsFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    @Override
    public void onViewRecycled(@NonNull SwipeablePageViewHolder holder) {
        super.onViewRecycled(holder);
        // Releases any fan poll binding on the item view so the holder carries none into its next
        // bind.
        FanPollBinder.unbindFanPollView(holder.itemView);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull SwipeablePageViewHolder holder) {
        // Unbinds before delegating; the base implementation returns false, so the view is dropped
        // rather than reused.
        FanPollBinder.unbindFanPollView(holder.itemView);
        return super.onFailedToRecycleView(holder);
    }

    public List<View> getVerticalContainers() {
        return this.verticalContainers;
    }
}
