/*
 * Feeds a RecyclerView whose rows are PTCPodcastsTemplateSection entries, each either a header or
 * a grid section. getItemViewType picks the row kind from isHeader. onCreateViewHolder inflates
 * either a header holder or a PTCGridElementViewHolder that receives the page id, dispatcher,
 * fragment manager and both listeners. bind sets the rows and one shared map of pre-selected items
 * that is handed to every grid row. addItems appends rows without redrawing the existing ones.
 * Attaching a grid row to the window reports it as viewed.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.GridElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.views.TemplateContext;

import java.util.List;
import java.util.Map;

final class PTCGridElementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * The int values are what getItemViewType returns and what onCreateViewHolder compares against.
   */
  private enum ViewType {
    HEADER(0), GridElement(1);

    private final int value;

    ViewType(final int value) {
      this.value = value;
    }
  }

  private List<PTCPodcastsTemplateSection> items;
  private String ownerId;
  private TemplateContext templateContext;
  private MethodsDispatcher methodsDispatcher;
  private PTCGridElementViewHolder.OnGridItemUpdateListener gridItemUpdateListener;
  private PTCGridElementViewHolder.OnBottomSheetSelectedListener bottomSheetSelectedListener;
  private FragmentManager fragmentManager;
  /**
   * Keyed by grid item id; the same map object is passed to every grid row on bind and looked up
   * there.
   */
  private Map<String, GridItemElement> selectedItems;

  PTCGridElementAdapter(
          final String pageId, final TemplateContext context, final MethodsDispatcher
          dispatcher, final FragmentManager fragmentManager,
          final PTCGridElementViewHolder.OnGridItemUpdateListener gridItemUpdateListener,
          final PTCGridElementViewHolder.OnBottomSheetSelectedListener bottomSheetListener) {
    this.ownerId = pageId;
    this.templateContext = context;
    this.methodsDispatcher = dispatcher;
    this.fragmentManager = fragmentManager;
    this.gridItemUpdateListener = gridItemUpdateListener;
    this.bottomSheetSelectedListener = bottomSheetListener;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int type) {


    // Any type other than the grid value, including HEADER's 0, gets the header layout.
    if (type == ViewType.GridElement.value) {
      final View view = LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.ptc_grid_widget, viewGroup, false);

      return new PTCGridElementViewHolder(
              view, ownerId, templateContext, methodsDispatcher, fragmentManager,
              gridItemUpdateListener, bottomSheetSelectedListener);
    } else {
      final View view = LayoutInflater.from(viewGroup.getContext())
              .inflate(R.layout.ptc_header_view, viewGroup, false);
      return new PTCHeaderViewHolder(view);
    }
  }

  @Override
  public void onBindViewHolder(
          @NonNull final RecyclerView.ViewHolder holder, final int position) {
    // The holder's class, which getItemViewType chose earlier, decides whether the section's
    // GridElement or its title and subtitle are used.
    if (holder instanceof PTCGridElementViewHolder) {
      PTCGridElementViewHolder ptcGridElementViewHolder = (PTCGridElementViewHolder) holder;
      GridElement gridElement = items.get(position).getElement();
      ptcGridElementViewHolder.bind(gridElement, selectedItems);
    } else if (holder instanceof PTCHeaderViewHolder) {
      PTCPodcastsTemplateSection section = items.get(position);
      PTCHeaderViewHolder ptcHeaderViewHolder = (PTCHeaderViewHolder) holder;
      ptcHeaderViewHolder.bind(section.getTitle(), section.getSubtitle());
    }
  }

  @Override
  public int getItemViewType(final int position) {
    if (items.get(position).isHeader()) {
      return ViewType.HEADER.value;
    }
    return ViewType.GridElement.value;
  }

  /**
   * Runs each time a row's view is attached, including re-attachment after scrolling back, so
   * onViewed can be dispatched several times for the same section.
   */
  @Override
  public void onViewAttachedToWindow(final RecyclerView.ViewHolder holder) {
    if (holder instanceof PTCGridElementViewHolder) {
      PTCGridElementViewHolder ptcGridElementViewHolder = (PTCGridElementViewHolder) holder;
      ptcGridElementViewHolder.handleOnViewed();
    }
  }


  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  /**
   * Bind all the items to the adapter.
   *
   * @param gridElement the items to bind.
   * @param selectedItems the pre selected items to show in RecyclerView.
   */
  public void bind(
          final List<PTCPodcastsTemplateSection> gridElement,
          final Map<String, GridItemElement> selectedItems) {
    this.items = gridElement;
    this.selectedItems = selectedItems;
    notifyDataSetChanged();
  }

  /**
   * bind must have run first, because the new sections are added to the list given there. That
   * list object is extended in place, so the caller's list grows too.
   */
  void addItems(final List<PTCPodcastsTemplateSection> updatedItems) {
    if (updatedItems == null || updatedItems.isEmpty()) {
      return;
    }

    // Read before addAll so it is the old size: with 5 rows and 3 added, positions 5 to 7 are
    // reported as inserted.
    final int positionStart = getItemCount();
    items.addAll(updatedItems);
    notifyItemRangeInserted(positionStart, updatedItems.size());
  }
}
