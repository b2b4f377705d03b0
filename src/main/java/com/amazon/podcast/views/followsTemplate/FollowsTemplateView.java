/*
 * Shows the followed shows as a grid of artwork, with the template's footer as a full-width last
 * row. bind sets the title and onViewed, binds the footer, then observes all follows from the app
 * sync store. Each emission is turned into grid elements with a deeplink plus a click metric, and
 * replaces the adapter's items. The layout manager reads the column count from resources and is
 * rebuilt on configuration changes. Its span lookup asks the adapter for view types, so the
 * adapter must exist first.
 */
package com.amazon.podcast.views.followsTemplate;

import Podcast.FollowInterface.v1_0.FollowsTemplate;
import Podcast.FollowInterface.v1_0.FooterElement;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalItemElement;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.follow.Follow;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.redhoodPlus.MetricsEntityIds;
import com.amazon.podcast.transformations.BorderedRoundedCornersTransformation;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.PTCWidgetView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;

import java.util.ArrayList;
import java.util.List;

/**
 * View for the followed shows page: a grid of the followed shows' artwork, read from the follow
 * store, and the template's footer (the pick-the-content widget) as the last, full-width row.
 */
public final class FollowsTemplateView extends BaseView<FollowsTemplate> {
    private View followsTemplateView;
    private ActionBarView actionBarView;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private FollowsAdapter adapter;
    /**
     * Column count read by the span lookup. It is refreshed each time setLayoutManager runs.
     */
    private int columns;
    private LiveData<List<Follow>> liveData;
    private List<Method> onViewed;

    public FollowsTemplateView(final TemplateContext context) {
        super(context);
        init();
    }

    private void init() {
        // The grid layout of the vertical grid template, whose item layout the grid cells use too.
        followsTemplateView = View.inflate(getContext(), R.layout.podcast_vertical_grid_template_view, this);
        this.setBackgroundColor(Podcast.getRuntimeStyleSheet().getBaseColor());

        // The layout's button is not used on this screen and is always hidden.
        findViewById(R.id.grid_template_button).setVisibility(GONE);
        recyclerView = findViewById(R.id.grid_template_recycler_view);
        // The image size is computed once here from the screen width at creation. Configuration
        // changes rebuild only the layout manager.
        adapter = new FollowsAdapter(getOwnerId(), getMethodsDispatcher(), getResources(), getVerticalItemDimension());
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is set, because the span lookup calls into the adapter.
        setLayoutManager();

        actionBarView = findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            public void onClick(final View v) {
                handleBackPressed();
            }
        });

        addOnViewedListener(followsTemplateView);
    }

    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
    }

    @Override
    public void onConfigurationChanged() {
        // Rereads the column count, which may differ for the new configuration, and installs a
        // fresh grid layout manager.
        setLayoutManager();
    }

    @Override
    public void bind(final FollowsTemplate template, final boolean hideActionBar) {
        if (hideActionBar) {
            actionBarView.setVisibility(View.GONE);
        }
        actionBarView.bindTitle(template.getHeader());

        onViewed = template.getOnViewed();
        if (UiMetrics.isOnScreen(followsTemplateView)) {
            handleOnViewed();
        }

        // The footer is bound before the follows arrive. Until the first emission, the footer is
        // the only row.
        adapter.bindFooter(template.getFooter());
        // Old observers are removed so that only the newest store query feeds the adapter.
        if (liveData != null) {
            liveData.removeObservers(getLifecycleOwner());
        }
        liveData = Podcast.getAppSync().follow().readAll(getContext());
        liveData.observe(getLifecycleOwner(), new Observer<List<Follow>>() {
            @Override
            public void onChanged(final List<Follow> follows) {
                adapter.bindItems(verticalItemElements(follows));
            }
        });
    }

    /**
     * The footer row spans all columns.
     */
    private void setLayoutManager() {
        // The count is stored in the field rather than a local, so that the span lookup sees the
        // value from the latest rebuild.
        columns = getResources().getInteger(R.integer.podcast_grid_template_columns);
        layoutManager = new GridLayoutManager(getContext(), columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                // With 3 columns and 4 follows, positions 0 to 3 take one span each and the footer
                // at position 4 takes all 3.
                return adapter.getItemViewType(position) == FollowsAdapter.FOOTER ? columns : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    private int getVerticalItemDimension() {
        Resources resources = getResources();
        int deviceWidth = resources.getDisplayMetrics().widthPixels;
        int totalHorizontalMargin = 2 * resources.getDimensionPixelSize(R.dimen.margin);
        int gutter = resources.getDimensionPixelSize(R.dimen.gutter);
        int columns = resources.getInteger(R.integer.podcast_grid_template_columns);
        // Subtracts both margins and one gutter per column plus one more, then divides the rest
        // among the columns. With a width of 1080, a margin of 16, a gutter of 8 and 3 columns:
        // (1080 - (24 + 32 + 8)) / 3 = 1016 / 3 = 338, after integer division.
        return (deviceWidth - (columns * gutter + totalHorizontalMargin + gutter)) / columns;
    }

    private List<VerticalItemElement> verticalItemElements(final List<Follow> follows) {
        final List<VerticalItemElement> elements = new ArrayList<>();
        // A null emission becomes an empty list, which leaves only the footer on screen.
        if (follows == null) {
            return elements;
        }
        final boolean isRedhoodPlusMetricsEnabled = Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled();
        // Zero-based grid position, sent as the metric position.
        int index = 0;
        for (Follow follow : follows) {
            final List<Method> onItemSelected = new ArrayList<>();
            // The navigation deeplink runs before the click metric in the selection methods.
            onItemSelected.addAll(DeeplinkMethods.podcast(follow, getResources()));
            onItemSelected.addAll(UiMetricMethods.onClicked(UiMetricAttributes.PageType.PODCASTS_LIBRARY_SHOWS,
                    UiMetricAttributes.ActionType.SELECT_PODCAST_SHOW, UiMetricAttributes.EntityType.PODCAST_SHOW,
                    UiMetricAttributes.EntityIdType.PODCAST_SHOW_ID,
                    MetricsEntityIds.podcastShow(isRedhoodPlusMetricsEnabled, follow.getId(), follow.getPodcastShowVariantId()),
                    Integer.valueOf(index), UiMetricAttributes.ContentName.PODCASTS_LIBRARY_SHOWS));
            // The show title becomes the image's alt text. The grid cell shows only artwork.
            elements.add(VerticalItemElement.builder()
                    .withOnItemSelected(onItemSelected)
                    .withImage(follow.getImage())
                    .withAltText(follow.getTitle())
                    .build());
            index++;
        }
        return elements;
    }

    /**
     * The followed shows, then the footer (when the template has one).
     */
    private static final class FollowsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The footer id is read by the span lookup to give that row the full width.
         */
        static final int ITEM = 0;
        static final int FOOTER = 1;

        private final String ownerId;
        private final MethodsDispatcher methodsDispatcher;
        private final BorderedRoundedCornersTransformation transformation;
        private final int imageDimension;
        private List<VerticalItemElement> items = new ArrayList<>();
        private FooterElement footer;

        FollowsAdapter(final String ownerId, final MethodsDispatcher methodsDispatcher,
                       final Resources resources, final int imageDimension) {
            this.ownerId = ownerId;
            this.methodsDispatcher = methodsDispatcher;
            this.imageDimension = imageDimension;
            this.transformation = new BorderedRoundedCornersTransformation(
                    resources.getDimensionPixelSize(R.dimen.podcast_vertical_item_image_corner_radius), resources);
        }

        void bindItems(final List<VerticalItemElement> items) {
            // Keeps the caller's list itself rather than a copy.
            this.items = items;
            notifyDataSetChanged();
        }

        void bindFooter(final FooterElement footer) {
            this.footer = footer;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(final int position) {
            // Any position past the followed shows is the footer, which relies on the footer
            // always being last.
            return position < items.size() ? ITEM : FOOTER;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
            if (viewType == FOOTER) {
                return new PTCWidgetViewHolder(new PTCWidgetView(viewGroup.getContext()), methodsDispatcher, ownerId);
            }
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.podcast_grid_template_vertical_item, viewGroup, false);
            return new FollowsVerticalItemViewHolder(view, ownerId, methodsDispatcher, transformation, imageDimension);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            // The holder type decides the binding. The footer holder always gets the current
            // footer element.
            if (holder instanceof PTCWidgetViewHolder) {
                ((PTCWidgetViewHolder) holder).bind(footer, true);
            } else {
                ((FollowsVerticalItemViewHolder) holder).bind(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            // One extra row is counted only when a footer is bound.
            return items.size() + (footer == null ? 0 : 1);
        }
    }
}
