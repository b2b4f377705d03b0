/*
 * Feeds a RecyclerView with swipeable pages of two kinds: ScrollableListElement pages get a
 * ScrollableListView and every other page gets a SwipeableSectionsView, chosen by an integer view
 * type. Each bound page is sized from the available screen height plus the style sheet's peek
 * height, with middle pages one pixel shorter than the first and last. Every bind appends the
 * page's vertical container to a list exposed to callers, and the adapter also holds a current
 * page index that callers set and read.
 */
package com.amazon.music.explore.views.swipeablePages;

import Touch.SwipeablePagesTemplateInterface.v1_0.ScrollableListElement;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePageElement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.explore.views.swipeablePages.pages.ScrollableListView;
import com.amazon.music.explore.views.swipeablePages.pages.ScrollableListViewHolder;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeablePageViewHolder;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeableSectionsView;
import com.amazon.music.explore.views.swipeablePages.pages.SwipeableSectionsViewHolder;
import com.amazon.music.explore.views.swipeablePages.peek.PeekProgressBar;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SwipeablePagesAdapter extends RecyclerView.Adapter<SwipeablePageViewHolder>{
    private final Context context;
    private final MethodsDispatcher methodsDispatcher;
    /**
     * May be null, in which case the item count is 0 and no other method that reads it is reached.
     */
    private final List<SwipeablePageElement> pages;
    private final PeekProgressBar progressBar;
    private final SwipeablePagesStyleSheet styleSheet;

    private final String ownerId;

    private List<View> verticalContainers = new ArrayList<>();
    /**
     * Null until setCurrentPageIndex is first called; nothing in this class reads it during
     * binding.
     */
    private Integer currentPage;

    public SwipeablePagesAdapter(final String ownerId,
                                 final Context context,
                                 final MethodsDispatcher methodsDispatcher,
                                 final List<SwipeablePageElement> pages,
                                 PeekProgressBar progressBar,
                                 SwipeablePagesStyleSheet styleSheet){
        super();

        this.ownerId = ownerId;
        this.context = context;
        this.methodsDispatcher = methodsDispatcher;
        this.pages = pages;
        this.progressBar = progressBar;
        this.styleSheet = styleSheet;
        currentPage = null;
    }

    @Override
    public int getItemCount() {
        return pages != null ? pages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the enum's value, 1 or 2, and onCreateViewHolder maps it back to the
        // matching page class.
        if (pages.get(position) instanceof ScrollableListElement) {
            return SwipeablePagesAdapter.SwipeablePageType.ScrollableList.value;
        } else {
            return SwipeablePagesAdapter.SwipeablePageType.SwipeableSections.value;
        }
    }

    @Override
    public SwipeablePageViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == SwipeablePagesAdapter.SwipeablePageType.ScrollableList.value) {
            ScrollableListView view = new ScrollableListView(ownerId, context, methodsDispatcher, progressBar, styleSheet);
            return new ScrollableListViewHolder(view);
        } else {
            SwipeableSectionsView view = new SwipeableSectionsView(ownerId, context, methodsDispatcher, progressBar, styleSheet);
            return new SwipeableSectionsViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final SwipeablePageViewHolder holder, final int position) {
        SwipeablePageView view = holder.getView();
        view.bind(pages.get(position));
        view.setIsFirstPage(position == 0);
        // The flags are set before the height check below, which reads them back.
        view.setIsLastPage(position == pages.size() - 1);

        // page height is the available screen height plus the peek height, minus 1
        int viewHeight = ScreenUtils.getAvailableScreenHeight(context) + styleSheet.getPeekLeftHeight() - 1;
        // With an available height of 2000 and a peek height of 120, the first and last pages get
        // 2119 and middle pages 2118; a single page is both first and last, so it keeps 2119.
        if (!view.isFirstPage() && !view.isLastPage()) {
            // pages that are neither first nor last are one pixel shorter
            viewHeight -= 1;
        }

        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                viewHeight));

        // Appended on every bind and never cleared here, so a rebound holder adds its container
        // again.
        verticalContainers.add(view.getVerticalContainer());
    }

    public List<View> getVerticalContainers() {
        return this.verticalContainers;
    }

    private enum SwipeablePageType {
        SwipeableSections(1),
        ScrollableList(2);

        private final int value;

        SwipeablePageType(int value){
            this.value = value;
        }
    }

    public Integer getCurrentPageIndex() {
        return currentPage;
    }

    /**
     * Stores the index only; the adapter does not rebind or scroll in response.
     */
    public void setCurrentPageIndex(int page) {
        currentPage = page;
    }

}
