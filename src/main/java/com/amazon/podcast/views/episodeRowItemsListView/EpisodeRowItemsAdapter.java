/*
 * Backs a vertical RecyclerView of episode rows that may end in a footer cell. All content lives
 * in one mutable list of template elements. addItems, removeItems, bind and addFooterItem edit
 * that list and notify the RecyclerView. getItemViewType then picks the cell kind from each
 * element's class. onCreateViewHolder builds episode row views from the dispatcher, owner id and
 * page type, plus either the fragment manager or the template context, all given to the
 * constructor. onBindViewHolder fills only episode rows. Which constructor was used decides which
 * optional fields are set, so it shapes later cell creation.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import BrabeNix.v1_0.TemplateElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.FooterElement;
import com.amazon.podcast.views.FooterItemViewHolder;
import com.amazon.podcast.views.TemplateContext;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeRowItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final MethodsDispatcher methodsDispatcher;
    private final LifecycleOwner lifecycleOwner;
    private final String ownerId;
    private final TemplateContext templateContext;
    /**
     * Fixed row width in pixels. onCreateViewHolder treats 0 as full parent width.
     */
    private final int episodeRowItemWidth;
    private final UiMetricAttributes.PageType pageType;
    private final Context context;
    private final Resources resources;
    /**
     * Content name handed to footer cells. It is derived from the page type, is null for page
     * types getContentName does not map, and is always null from the see-all constructor.
     */
    private final UiMetricAttributes.ContentName contentName;
    /**
     * Holds episode rows plus any FooterElement appended. getItems returns this same list, so
     * edits made through it change the adapter's data without any notification.
     */
    private List<TemplateElement> items;
    /**
     * Set only by the fragment-manager constructor; the others leave it null. It is read only when
     * building BROWSE_HOME rows.
     */
    private FragmentManager  fragmentManager;
    private String seeAllPageTitle;

    public EpisodeRowItemsAdapter(final String ownerId,
                                  final MethodsDispatcher methodsDispatcher,
                                  final LifecycleOwner lifecycleOwner,
                                  final Context context,
                                  final TemplateContext templateContext,
                                  final UiMetricAttributes.PageType pageType) {
        this.context = context;
        this.resources = context.getResources();
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.templateContext = templateContext;
        this.episodeRowItemWidth = 0;
        this.pageType = pageType;
        contentName = EpisodeRowItemsMethods.getContentName(pageType);
        this.items = new ArrayList<>();
    }

    public EpisodeRowItemsAdapter(final String ownerId,
                                  final MethodsDispatcher methodsDispatcher,
                                  final LifecycleOwner lifecycleOwner,
                                  final Context context,
                                  final TemplateContext templateContext,
                                  final int episodeRowItemWidth,
                                  final UiMetricAttributes.PageType pageType) {
        this.context = context;
        this.resources = context.getResources();
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.templateContext = templateContext;
        this.episodeRowItemWidth = episodeRowItemWidth;
        this.pageType = pageType;
        contentName = EpisodeRowItemsMethods.getContentName(pageType);
        this.items = new ArrayList<>();
    }

    /**
     * Suits BROWSE_HOME pages, whose rows onCreateViewHolder builds with the fragment manager,
     * since templateContext is left null here.
     */
    public EpisodeRowItemsAdapter(final String ownerId,
                                  final MethodsDispatcher methodsDispatcher,
                                  final LifecycleOwner lifecycleOwner,
                                  final Context context,
                                  final FragmentManager fragmentManager,
                                  final int episodeRowItemWidth,
                                  final UiMetricAttributes.PageType pageType) {
        this.context = context;
        this.resources = context.getResources();
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.fragmentManager = fragmentManager;
        this.templateContext = null;
        this.episodeRowItemWidth = episodeRowItemWidth;
        this.pageType = pageType;
        contentName = EpisodeRowItemsMethods.getContentName(pageType);
        this.items = new ArrayList<>();
    }

    /**
     * See-all variant: keeps the title for each row, sets no content name and uses full-width
     * rows.
     */
    public EpisodeRowItemsAdapter(final String ownerId,
                                  final MethodsDispatcher methodsDispatcher,
                                  final LifecycleOwner lifecycleOwner,
                                  final Context context,
                                  final TemplateContext templateContext,
                                  final UiMetricAttributes.PageType pageType,
                                  final String seeAllPageTitle) {
        this.context = context;
        this.resources = context.getResources();
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;
        this.templateContext = templateContext;
        this.pageType = pageType;
        this.seeAllPageTitle = seeAllPageTitle;
        this.contentName = null;
        this.items = new ArrayList<>();
        this.episodeRowItemWidth = 0;
    }

    public void addItems(final List<EpisodeRowItemElement> newItems) {
        if (CollectionUtils.isEmpty(newItems)) {
            return;
        }

        // Keeps a trailing footer last. With [A, B, Footer] and new items [C], the footer is taken
        // off, C is appended and a fresh footer is added, giving [A, B, C, Footer]. An empty or
        // null batch changes nothing and sends no notification.
        int lastItemIndex = items.size() - 1;
        if (lastItemIndex >= 0 && items.get(lastItemIndex) instanceof FooterElement) {
            items.remove(lastItemIndex);
            items.addAll(newItems);
            items.add(new FooterElement());
        } else {
            items.addAll(newItems);
        }

        notifyDataSetChanged();
    }

    public List<TemplateElement> getItems() {
        return items;
    }

    public void removeItems(final List<EpisodeRowItemElement> episodeRowItems) {
        if (CollectionUtils.isEmpty(episodeRowItems)) {
            return;
        }

        // List.removeAll matches rows with equals; rows not present are ignored.
        items.removeAll(episodeRowItems);
        notifyDataSetChanged();
    }

    /**
     * Replaces all content, including any footer, with the refreshed rows. Null is ignored, but an
     * empty list clears the adapter.
     */
    public void bind(final List<EpisodeRowItemElement> refreshedItems) {
        if (refreshedItems == null) {
            return;
        }

        items.clear();
        items.addAll(refreshedItems);
        notifyDataSetChanged();
    }

    public void addFooterItem() {
        // Appends without checking whether a footer is already last, and notifies only the new
        // last position.
        items.add(new FooterElement());
        notifyItemInserted(items.size()-1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        if (ViewType.episodeRow.value == viewType) {
            final EpisodeRowItemView episodeRowItemView;
            // BROWSE_HOME rows take the fragment manager; every other page passes the template
            // context.
            if (UiMetricAttributes.PageType.BROWSE_HOME.equals(pageType)) {
                episodeRowItemView = new EpisodeRowItemView(context, ownerId, methodsDispatcher, lifecycleOwner, fragmentManager, pageType, seeAllPageTitle);
            } else {
                episodeRowItemView = new EpisodeRowItemView(context, ownerId, methodsDispatcher, lifecycleOwner, templateContext, pageType, seeAllPageTitle);
            }
            // A configured width of 300 gives 300-pixel-wide rows; 0 makes each row match the
            // parent width. Height always wraps content.
            final int width = episodeRowItemWidth != 0 ? episodeRowItemWidth : RecyclerView.LayoutParams.MATCH_PARENT;
            episodeRowItemView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new EpisodeRowItemViewHolder(episodeRowItemView);
        } else {
            // Every type other than an episode row gets the footer cell inflated from the explore
            // item layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.podcast_explore_item, parent, false);
            return new FooterItemViewHolder(v, ownerId, methodsDispatcher, resources, context, pageType, contentName);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Footer holders get no per-position data, so only episode rows are bound. The cast holds
        // because getItemViewType maps only EpisodeRowItemElement to this holder's type.
        if (holder instanceof EpisodeRowItemViewHolder) {
            final EpisodeRowItemElement episodeRowItem = (EpisodeRowItemElement) items.get(position);
            ((EpisodeRowItemViewHolder) holder).bind(episodeRowItem);
        }
    }

    @Override
    public int getItemCount() {
        // Guards against a null list.
        return (items != null ? items.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not an episode row, such as FooterElement, is treated as a footer.
        if (items.get(position) instanceof EpisodeRowItemElement) {
            return ViewType.episodeRow.value;
        } else {
            return ViewType.footer.value;
        }

    }

    /**
     * Integer codes returned by getItemViewType and compared in onCreateViewHolder: 0 for episode
     * rows, 1 for the footer.
     */
    private enum ViewType {
        episodeRow(0),
        footer(1);

        private final int value;

        ViewType(final int value) {
            this.value = value;
        }
    }
}
