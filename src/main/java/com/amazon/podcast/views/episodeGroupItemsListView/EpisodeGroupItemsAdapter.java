/*
 * Flattens episode groups into one list of template elements for a RecyclerView. Each group adds
 * its header, when present, followed by its episode rows. The view type comes from whether an
 * element is a HeaderRowItemElement. Episode views are built in code with the adapter's owner,
 * dispatcher, lifecycle, template context and page type. bind replaces the list, addItems appends
 * groups with a range notification, and removeItems drops matching episode rows.
 */
package com.amazon.podcast.views.episodeGroupItemsListView;

import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.EpisodeGroupItemElement;
import Podcast.Touch.EpisodeGroupItemsInterface.v1_0.HeaderRowItemElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import BrabeNix.v1_0.TemplateElement;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemView;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out episode groups as one flat list: each group's header row (when it has one) followed by
 * its episode rows.
 */
final class EpisodeGroupItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids. getItemViewType chooses between them by the element's class.
     */
    private static final int EPISODE_ROW = 0;
    private static final int GROUP_HEADER = 1;

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final LifecycleOwner lifecycleOwner;
    private final Context context;
    private final TemplateContext templateContext;
    private final UiMetricAttributes.PageType pageType;
    /**
     * Headers and episode rows live mixed in this one list, in display order.
     */
    private final List<TemplateElement> items = new ArrayList<>();

    EpisodeGroupItemsAdapter(
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final LifecycleOwner lifecycleOwner,
            final Context context,
            final TemplateContext templateContext,
            final UiMetricAttributes.PageType pageType) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.templateContext = templateContext;
        this.pageType = pageType;
    }

    /**
     * A null list is ignored and the current rows are kept, while an empty list clears the rows.
     */
    void bind(final List<EpisodeGroupItemElement> groups) {
        if (groups == null) {
            return;
        }
        items.clear();
        addGroups(groups);
        notifyDataSetChanged();
    }

    /**
     * Appends only the new elements and notifies just that range. With 5 rows present and one
     * group of a header plus 3 episodes added, start is 5 and 4 insertions are announced.
     */
    void addItems(final List<EpisodeGroupItemElement> groups) {
        if (groups == null || groups.isEmpty()) {
            return;
        }
        final int start = items.size();
        addGroups(groups);
        notifyItemRangeInserted(start, items.size() - start);
    }

    /**
     * Returns the live backing list, not a copy. Any change a caller makes bypasses the adapter's
     * notifications.
     */
    List<TemplateElement> getItems() {
        return items;
    }

    void removeItems(final List<EpisodeRowItemElement> episodeRowItems) {
        if (episodeRowItems == null || episodeRowItems.isEmpty()) {
            return;
        }
        // removeAll matches by equals and removes every equal entry. Headers stay, even when all
        // of a group's episodes are removed.
        items.removeAll(episodeRowItems);
        notifyDataSetChanged();
    }

    private void addGroups(final List<EpisodeGroupItemElement> groups) {
        for (final EpisodeGroupItemElement group : groups) {
            // A group with a null header or a null episode list adds only the parts that are
            // present.
            if (group.getHeader() != null) {
                items.add(group.getHeader());
            }
            if (group.getEpisodes() != null) {
                items.addAll(group.getEpisodes());
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position) instanceof HeaderRowItemElement ? GROUP_HEADER : EPISODE_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (viewType == GROUP_HEADER) {
            final EpisodeGroupHeaderView headerView = new EpisodeGroupHeaderView(context);
            headerView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new EpisodeGroupHeaderViewHolder(headerView);
        }
        final EpisodeRowItemView episodeRowItemView = new EpisodeRowItemView(context, ownerId,
                methodsDispatcher, lifecycleOwner, templateContext, pageType);
        episodeRowItemView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new EpisodeRowItemViewHolder(episodeRowItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final TemplateElement item = items.get(position);
        // The cast follows the holder type that onCreateViewHolder picked for this position's view
        // type. A header holder therefore always receives a HeaderRowItemElement.
        if (holder instanceof EpisodeGroupHeaderViewHolder) {
            ((EpisodeGroupHeaderViewHolder) holder).bind(((HeaderRowItemElement) item).getHeaderTitle());
        } else {
            ((EpisodeRowItemViewHolder) holder).bind((EpisodeRowItemElement) item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
