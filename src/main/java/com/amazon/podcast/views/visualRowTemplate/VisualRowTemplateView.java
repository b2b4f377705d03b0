/*
 * Shows the items of a VisualRowTemplate as a vertical RecyclerView list with dividers, and turns
 * scrolling and item additions into method dispatches. The constructor inflates the layout and
 * installs the adapter. bind then loads the model's items, stores its onViewed and onEndOfList
 * methods, and attaches a scroll listener that dispatches onEndOfList once when few rows remain.
 * An AddVisualRowItemsMethod arriving through handleTemplateMethod appends items, replaces both
 * method lists, dispatches onViewed and rearms the end-of-list trigger, so bind must run before
 * any such method arrives.
 */
package com.amazon.podcast.views.visualRowTemplate;

import Podcast.Touch.VisualRowTemplateInterface.v1_0.AddVisualRowItemsMethod;
import Podcast.Touch.VisualRowTemplateInterface.v1_0.VisualRowTemplate;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.TemplateContext;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VisualRowTemplateView extends BaseView<VisualRowTemplate> {
    private static final String TAG = VisualRowTemplateView.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(TAG);

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private VisualRowItemsAdapter adapter;
    private DividerItemDecoration divider;
    private RecyclerView.OnScrollListener scrollListener;

    private List<Method> onEndOfList;
    private List<Method> onViewed;
    /**
     * Makes sure onEndOfList is dispatched only once per page; bind clears it, and so does each
     * batch of added items.
     */
    private boolean isEndOfListTriggered;
    private final TemplateContext templateContext;

    public VisualRowTemplateView(@NonNull final TemplateContext templateContext) {
        super(templateContext);
        this.templateContext = templateContext;
        init();
    }

    private View init() {
        Context context = getContext();
        View myView = inflate(context, R.layout.podcast_visual_row_template, this);
        recyclerView = findViewById(R.id.podcast_visual_row_template_recyclerview);

        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // This local adapter is the one installed on the RecyclerView; the adapter field stays
        // null until bind reads it back from the RecyclerView.
        VisualRowItemsAdapter adapter = new VisualRowItemsAdapter(getResources(), getOwnerId(),
                getMethodsDispatcher(), getLifecycleOwner(), getContext(), templateContext,
                     UiMetricAttributes.PageType.PODCAST_SHOW_DETAIL);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(layoutManager);
        // Keeps up to ten off-screen rows ready for reuse without rebinding them.
        recyclerView.setItemViewCacheSize(10);

        // Add divider lines between rows
        divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.visual_row_items_divider_view));
        recyclerView.addItemDecoration(divider);

        return myView;
    }

    @Override
    public void onConfigurationChanged() {
    }

    @Override
    public void bind(@NonNull final VisualRowTemplate model, final boolean hideActionBar) {
        onViewed = model.getOnViewed();
        onEndOfList = model.getOnEndOfList();
        isEndOfListTriggered = false;

        adapter = (VisualRowItemsAdapter) recyclerView.getAdapter();
        adapter.bind(model.getItems());
        // Removing the previous listener first stops repeated binds from stacking listeners that
        // would each dispatch onEndOfList.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts the rows after the last visible one, plus one. With 20 items and position
                // 16 last visible, 20 - 16 = 4, which meets the threshold and triggers the
                // dispatch.
                int remainingItemCount = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition();
                if (remainingItemCount <= 4 && !isEndOfListTriggered) {
                    getMethodsDispatcher()
                            .dispatch(getOwnerId(), onEndOfList);
                    isEndOfListTriggered = true;
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method event) {
        if (event instanceof AddVisualRowItemsMethod) {
            addListItemsMethod((AddVisualRowItemsMethod) event);
        }
    }

    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    private void addListItemsMethod(@NonNull final AddVisualRowItemsMethod event) {
        onEndOfList = event.getOnEndOfList();
        onViewed = event.getOnViewed();
        adapter.addItems(event.getItems());
        handleOnViewed();
        // Reset last so that the next scroll near the new end of the list can request another
        // page.
        isEndOfListTriggered = false;
    }
}
