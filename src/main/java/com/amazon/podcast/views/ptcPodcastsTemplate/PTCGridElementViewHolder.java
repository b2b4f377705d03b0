/*
 * Shows one grid section: a title over a GridLayout that is rebuilt with a fresh PTCGridItemView
 * per item on every bind. The column count comes from a resource. PTCGridLayouts gives, for each
 * item index, how many cells that item spans. Each cell's pixel size comes from the screen width.
 * The page id, dispatcher, fragment manager and both listeners are handed down to each item view.
 * The element bound last is kept so handleOnViewed can dispatch its onViewed method.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.GridElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.TemplateContext;

import java.util.List;
import java.util.Map;

final class PTCGridElementViewHolder extends RecyclerView.ViewHolder {
  private Resources resources;
  private View itemView;
  private EmberTextView categoryTitleText;
  private String ownerId;
  private TemplateContext templateContext;
  private MethodsDispatcher methodsDispatcher;
  private OnGridItemUpdateListener gridItemUpdateListener;
  private GridElement gridElement;
  private GridLayout gridLayout;
  private OnBottomSheetSelectedListener bottomSheetSelectedListener;
  private FragmentManager fragmentManager;

  public PTCGridElementViewHolder(
          @NonNull final View itemView, final String ownerId, final TemplateContext templateContext,
          final MethodsDispatcher methodsDispatcher, final FragmentManager fragmentManager,
          OnGridItemUpdateListener gridItemUpdateListener, OnBottomSheetSelectedListener bottomSheetSelectedListener) {
    super(itemView);

    this.itemView = itemView;
    this.ownerId = ownerId;
    this.templateContext = templateContext;
    this.methodsDispatcher = methodsDispatcher;
    this.fragmentManager = fragmentManager;
    this.gridItemUpdateListener = gridItemUpdateListener;
    this.bottomSheetSelectedListener = bottomSheetSelectedListener;

    // Resources are captured once and reused for column count, cell size and strings in every
    // bind.
    resources = templateContext.getContext().getResources();

    init();
  }

  private void init() {
    categoryTitleText = itemView.findViewById(R.id.podcast_category_title);
    // The title typeface is set once here, so rebinding a reused holder keeps it.
    categoryTitleText.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
    gridLayout = itemView.findViewById(R.id.ptc_grid_element);
  }

  /**
   * Binds a gridElement to a view. (RecyclerView).
   *
   * @param gridElement the GridElement to use.
   */
  public void bind(final GridElement gridElement, final Map<String, GridItemElement> selectedGridItems) {
    // A null element leaves the previous title, grid and stored element in place.
    if (gridElement == null) {
      return;
    }

    // Stored for handleOnViewed, which dispatches from whatever element was bound last.
    this.gridElement = gridElement;
    categoryTitleText.setText(gridElement.getTitle());

    buildGridLayout(gridElement.getItems(), selectedGridItems);
    categoryTitleText.setVisibility(View.VISIBLE);
  }

  /**
   * Relies on bind having stored a non-null element before the view is attached.
   */
  public void handleOnViewed() {
    methodsDispatcher.dispatch(ownerId, gridElement.getOnViewed());
  }

  /**
   * Builds new gridLayout layout.
   *
   * @param items         row items.
   * @param selectedItems pre selected items.
   */
  private void buildGridLayout(final List<GridItemElement> items, final Map<String, GridItemElement> selectedItems) {
    // The holder is reused across sections, so old cells are dropped and new item views are
    // created. Each new view starts with no selection state and takes it from the selected map.
    gridLayout.removeAllViews();
    int cols = resources.getInteger(R.integer.ptc_podcast_grid_columns);

    // This local shadows the gridLayout field, which is why the view is reached through
    // this.gridLayout below.
    Map<Integer, Integer> gridLayout = PTCGridLayouts.getArrangement(cols);

    this.gridLayout.setColumnCount(cols);

    int dimension = getDimension();

    //Use grid spec to dynamically place elements
    for (Integer i = 0; i < items.size(); i++) {
      GridItemElement item = items.get(i);

      PTCGridItemView ptcGridItemView = new PTCGridItemView(templateContext.getContext());

      // Indexes not in the arrangement span one cell. With 3 columns, the index 1 entry spans 2,
      // and index 0 spans 1.
      Integer size = gridLayout.containsKey(i) ? gridLayout.get(i) : 1;
      // The same spec is used for rows and columns, so a span of 2 makes a 2x2 block. UNDEFINED
      // lets GridLayout choose the position.
      GridLayout.Spec spec = GridLayout.spec(GridLayout.UNDEFINED, size);
      GridLayout.LayoutParams gridParam = new GridLayout.LayoutParams(spec, spec);
      gridParam.setGravity(Gravity.FILL);

      // The view is added before it is bound, because PTCGridItemView.bind resizes itself through
      // the layout params that addView sets.
      this.gridLayout.addView(ptcGridItemView, gridParam);

      // selectedItems must not be null. Membership is checked by the item's id.
      boolean isSelectedItem = selectedItems.containsKey(item.getId());

      // The cell is given its full pixel size: a span of 2 gets twice the single-cell dimension.
      ptcGridItemView.bind(
              ownerId, resources, methodsDispatcher, fragmentManager,
              gridItemUpdateListener, bottomSheetSelectedListener, size * dimension, item, isSelectedItem);
    }

    this.gridLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Returns the widget size.
   *
   * @return the widget size.
   */
  private int getDimension() {
    // Computes (screen width minus twice the gutter plus margin, plus one spacer) divided by the
    // column count, using integer division. For example, width 1080, gutter 16, margin 24, spacer
    // 8 and 3 columns give (1080 - 80 + 8) / 3 = 336.
    DisplayMetrics metrics = resources.getDisplayMetrics();
    return (metrics.widthPixels
            - (resources.getDimensionPixelSize(R.dimen.gutter) + resources
            .getDimensionPixelSize(R.dimen.margin))
            * 2 + resources.getDimensionPixelSize(R.dimen.podcast_spacer_base))
            / resources.getInteger(R.integer.ptc_podcast_grid_columns);
  }

  /**
   * Handed down to each PTCGridItemView, which passes it to PTCBottomSheet.bindBottomSheet when
   * the about button is tapped.
   */
  public interface OnBottomSheetSelectedListener {
    /**
     * Method to handle bottomSheetDialog.
     *
     * @param bottomSheetDialog bottomSheetDialog layout.
     */
    void onAboutSelected(final String ownerId, final PTCBottomSheetTemplateView bottomSheetDialog);
  }

  /**
   * PTCGridItemView calls this from handleSelected and handleDeselected. Because restoreState
   * calls one of them during bind, the listener also hears each item's initial state on every
   * rebuild, not only user taps.
   */
  public interface OnGridItemUpdateListener {
    /**
     * Method to handle updating grid items (podcasts).
     *
     * @param gridItem grid item element.
     * @param isSelected true if selected item false if deselected.
     */
    void onGridItemStateUpdate(final GridItemElement gridItem, final boolean isSelected);
  }
}
