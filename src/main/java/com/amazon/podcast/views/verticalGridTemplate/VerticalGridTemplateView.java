/*
 * Shows a scrolling grid of image tiles with a titled action bar and an optional button, paging in
 * more tiles as the user nears the end. bind() fills the grid and wires a scroll listener that
 * dispatches the end-of-list methods once. The host answers by sending an AddVerticalItemsMethod
 * through handleTemplateMethod(), which appends tiles and re-arms that listener. The
 * isEndOfListTriggered flag is shared between the scroll listener and the add path and gates one
 * request per page. Button taps and tile taps are forwarded as method lists to the methods
 * dispatcher under this view's owner id.
 */
package com.amazon.podcast.views.verticalGridTemplate;

import Podcast.Touch.VerticalGridTemplateInterface.v1_0.AddVerticalItemsMethod;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.ButtonElement;
import Podcast.Touch.VerticalGridTemplateInterface.v1_0.VerticalGridTemplate;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.R;
import com.amazon.podcast.views.ActionBarView;
import com.amazon.podcast.views.BaseView;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.TemplateContext;
import com.amazon.podcast.views.UiMetrics;
import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * View for {@link VerticalGridTemplate}.
 *
 */
public final class VerticalGridTemplateView extends BaseView<VerticalGridTemplate> {

    private static final String TAG = VerticalGridTemplateView.class.getSimpleName();

    private static final Logger logger = LoggerFactory.getLogger(TAG);

    /**
     * Holds what View.inflate returns when this view is passed as the root, which is this view
     * itself; it is used for the on-screen check and the viewed listener.
     */
    private View verticalGridView;

    /**
     * Assigned only in bind(), so addListItemsMethod() relies on bind() having run first.
     */
    private VerticalItemsAdapter adapter;

    private RecyclerView recyclerView;

    private int verticalItemDimension;

    private int columns;

    private GridLayoutManager layoutManager;

    private ActionBarView actionBarView;

    private EmberTextView button;

    /**
     * Cleared at construction and after each page of added items. It is not cleared by bind().
     */
    private boolean isEndOfListTriggered;

    /**
     * The scroll listener reads this field at scroll time, so replacing it in addListItemsMethod()
     * changes what the next trigger sends.
     */
    private List<Method> onEndOfList;

    private List<Method> onViewed;

    /**
     * C'tor.
     * @param templateContext the {@link TemplateContext}
     */
    public VerticalGridTemplateView(final TemplateContext templateContext) {
        super(templateContext);

        init();
    }

    /**
     * Called once from the constructor. The tile size and column count are read from resources
     * before the layout manager and adapter are built, because the adapter is given the tile size.
     */
    private View init() {
        verticalGridView = View.inflate(getContext(), R.layout.podcast_vertical_grid_template_view, this);
        isEndOfListTriggered = false;

        button = (EmberTextView) findViewById(R.id.grid_template_button);
        recyclerView = (RecyclerView) findViewById(R.id.grid_template_recycler_view);
        verticalItemDimension = getVerticalItemDimension();
        columns = getResources().getInteger(R.integer.podcast_grid_template_columns);
        layoutManager = new GridLayoutManager(getContext(), columns);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new VerticalItemsAdapter(getOwnerId(),
                                                         getResources(),
                                                         getMethodsDispatcher(),
                                                         verticalItemDimension));

        actionBarView = (ActionBarView) findViewById(R.id.action_bar_view);
        actionBarView.bindBackButton(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                VerticalGridTemplateView.this.handleBackPressed();
            }
        });

        // Registers the root view so that handleOnViewed() can run when the view is seen.
        addOnViewedListener(verticalGridView);

        return verticalGridView;
    }

    @Override
    public void bind(final VerticalGridTemplate vgt, final boolean widget) {
        // In widget mode the action bar is hidden, but its title is still bound below.
        if (widget) {
            actionBarView.setVisibility(View.GONE);
        }
        actionBarView.bindTitle(vgt.getHeader());

        final ButtonElement buttonElement = vgt.getButton();
        if (buttonElement == null) {
            button.setVisibility(GONE);
        } else {
            button.setVisibility(VISIBLE);
            button.setText(buttonElement.getText());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    getMethodsDispatcher().dispatch(getOwnerId(), buttonElement.getOnItemSelected());
                }
            });
        }

        bindOnViewed(vgt);

        onEndOfList = vgt.getOnEndOfList();
        adapter = (VerticalItemsAdapter) this.recyclerView.getAdapter();
        adapter.bind(vgt.getItems());
        // Clearing first keeps repeated bind() calls from stacking listeners that would each
        // dispatch the end-of-list methods.
        this.recyclerView.clearOnScrollListeners();
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView,
                                   final int dx,
                                   final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Counts how far the last visible tile is from the end. For example, with 40 items
                // and last visible position 36 this gives 4, which fires the request; at position
                // 35 it gives 5 and does not.
                int pageEndIndex = layoutManager.getItemCount() - layoutManager.findLastVisibleItemPosition();

                if (pageEndIndex <= 4 && !isEndOfListTriggered) {
                    getMethodsDispatcher().dispatch(getOwnerId(), onEndOfList);
                    isEndOfListTriggered = true;
                }
            }
        });
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        // Only AddVerticalItemsMethod is handled; any other method type is ignored.
        if (method instanceof AddVerticalItemsMethod) {
            addListItemsMethod((AddVerticalItemsMethod) method);
        }
    }

    @Override
    public void onConfigurationChanged() {
        // A new layout manager is built for the current column count. The scroll listener reads
        // the layoutManager field, so it uses this new instance.
        columns = getResources().getInteger(R.integer.podcast_grid_template_columns);
        layoutManager = new GridLayoutManager(getContext(), columns);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void handleOnViewed() {
        getMethodsDispatcher().dispatch(getOwnerId(), onViewed);
    }

    private void bindOnViewed(final VerticalGridTemplate vgt) {
        // Once a non-empty onViewed list is held, later binds keep it and skip the on-screen
        // dispatch.
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }

        onViewed = vgt.getOnViewed();

        if (UiMetrics.isOnScreen(verticalGridView)) {
            handleOnViewed();
        }
    }

    private void addListItemsMethod(final AddVerticalItemsMethod addItems) {
        // Both method lists are replaced by the new page's lists. onViewed is dispatched right
        // away without the on-screen check, and the flag is then cleared so the next approach to
        // the end can request another page.
        onEndOfList = addItems.getOnEndOfList();
        onViewed = addItems.getOnViewed();
        adapter.addItems(addItems.getItems());
        handleOnViewed();
        isEndOfListTriggered = false;
    }

    /**
     * Splits the screen width into equal square tiles, allowing a margin on each side and columns
     * + 1 gutters. For example, width 1080, margin 16, gutter 8 and 3 columns give (1080 - (24 +
     * 32 + 8)) / 3 = 1016 / 3 = 338, because integer division drops the remainder.
     */
    private int getVerticalItemDimension() {
        Resources resources = getResources();
        int deviceWidth = resources.getDisplayMetrics().widthPixels;
        int totalHorizontalMargin = 2 * resources.getDimensionPixelSize(R.dimen.margin);
        int gutter = resources.getDimensionPixelSize(R.dimen.gutter);
        int columns = resources.getInteger(R.integer.podcast_grid_template_columns);
        return (deviceWidth - (columns * gutter + totalHorizontalMargin + gutter)) / columns;
    }
}
