/*
 * Renders a HorizontalRowTemplate as a vertical RecyclerView of rows, with an action bar, loading
 * indicator and optional background image. init inflates the layout and installs an adapter once;
 * bind fills the header, background and items, stores the template's onViewed and onEndOfList
 * method lists, and replaces the scroll listener that dispatches onEndOfList when the user nears
 * the bottom. AddHorizontalItemsMethod calls from the engine append items through the same
 * adapter, swap in new onViewed and onEndOfList lists and re-arm the end-of-list trigger. bind
 * must run before any AddHorizontalItemsMethod, because the adapter field is only set in bind.
 */
package com.amazon.podcast.views.horizontalRowTemplate;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.AddHorizontalItemsMethod;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalRowTemplate;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.LoadingView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.amazon.podcast.views.horizontalRowItemsListView.HorizontalRowTemplateAdapter;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HorizontalRowTemplateView extends BaseView<HorizontalRowTemplate> {
    private static final String TAG = HorizontalRowTemplateView.class.getSimpleName();

    private static final Logger logger = LoggerFactory.getLogger(TAG);
    private ActionBarView actionBarView;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private HorizontalRowTemplateAdapter adapter;
    private View horizontalRowView;
    /**
     * Set from the first bound template that has one, and replaced on every item append.
     */
    private List<Method> onViewed;
    private List<Method> onEndOfList;
    /**
     * Ensures onEndOfList is dispatched only once per page; bind and item appends reset it.
     */
    private boolean isEndOfListTriggered;
    private LinearLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;
    private Group backgroundOverlay;
    private ImageView background;

    public HorizontalRowTemplateView(final TemplateContext templateContext) {
        super(templateContext);
        init();
    }

    private View init() {
        Context context = getContext();
        // Inflates into this view and returns the root, which is the view checked for on-screen
        // visibility.
        horizontalRowView = View.inflate(context, R.layout.podcast_horizontal_row_template_view, this);
        setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        recyclerView = findViewById(R.id.row_template_recyclerview);
        background = findViewById(R.id.podcast_horizontal_row_template_view_background);
        backgroundOverlay = findViewById(R.id.background_overlay);
        loadingView = findViewById(R.id.horizontal_row_template_loading_view);
        // The loading indicator stays visible until bind receives a template with items.
        loadingView.setVisibility(VISIBLE);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // This local adapter shadows the field; the field is read back from the RecyclerView in
        // bind.
        HorizontalRowTemplateAdapter adapter = new HorizontalRowTemplateAdapter(context, getOwnerId(), getMethodsDispatcher(), getLifecycleOwner());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        actionBarView = findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBackPressed();
            }
        });
        addOnViewedListener(horizontalRowView);
        return horizontalRowView;
    }

    @Override
    public void bind(@NonNull HorizontalRowTemplate template, boolean shouldHideActionBar) {
        if (shouldHideActionBar) {
            actionBarView.setVisibility(GONE);
        }
        if (template != null && !template.getItems().isEmpty()) {
            loadingView.setVisibility(GONE);
        }
        actionBarView.bindTitle(template.getHeader());
        if (template.getBackgroundImage() != null) {
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            Picasso.get().load(template.getBackgroundImage()).resize(displayMetrics.widthPixels, displayMetrics.heightPixels).into(background);
            backgroundOverlay.setVisibility(VISIBLE);
        }
        bindOnViewed(template);
        onEndOfList = template.getOnEndOfList();
        isEndOfListTriggered = false;
        adapter = (HorizontalRowTemplateAdapter) recyclerView.getAdapter();
        // A null indexing flag from the template means ordinals are enabled.
        boolean shouldEnableOrdinal = template.isItemIndexingEnabled() != null ? template.isItemIndexingEnabled() : true;
        adapter.bind(shouldEnableOrdinal, template.getButton(), template.getItems());
        // Removes the listener from a previous bind so rebinding never leaves two listeners
        // firing; on the first bind scrollListener is still null.
        recyclerView.removeOnScrollListener(scrollListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checking the scroll is near the bottom.
                if ((layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition()) <= 4) {
                    if (!isEndOfListTriggered) {
                        getMethodsDispatcher().dispatch(getOwnerId(), onEndOfList);
                        isEndOfListTriggered = true;
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void handleTemplateMethod(final @NonNull String ownerId, final Method method) {
        if (method instanceof AddHorizontalItemsMethod) {
            addListItemsMethod((AddHorizontalItemsMethod) method);
        }
    }

    @Override
    public void handleOnViewed() {
        // Dispatches whatever onViewed list is currently stored.
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    @Override
    public void onConfigurationChanged() {
    }

    /**
     * Only the first non-empty onViewed list is taken from a template; later binds keep the stored
     * one. The list is dispatched right away only if the row is already on screen.
     */
    private void bindOnViewed(HorizontalRowTemplate rowTemplate) {
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }
        onViewed = rowTemplate.getOnViewed();

        if (UiMetrics.isOnScreen(horizontalRowView)) {
            handleOnViewed();
        }
    }

    private void addListItemsMethod(AddHorizontalItemsMethod addHorizontalItemsMethod) {
        // Replaces both method lists with those from the append, so the next scroll-to-end
        // dispatches the new onEndOfList.
        onEndOfList = addHorizontalItemsMethod.getOnEndOfList();
        onViewed = addHorizontalItemsMethod.getOnViewed();
        adapter.addItems(addHorizontalItemsMethod.getItems());
        // Unlike bindOnViewed, this dispatches onViewed without checking whether the view is on
        // screen.
        handleOnViewed();
        // Re-arms the end-of-list trigger so the next page can be requested once more.
        isEndOfListTriggered = false;
    }
}
