/*
 * A RelativeLayout holding a context menu: an optional header with artwork, title and subtitle, a
 * dismiss text view, and a RecyclerView of option rows driven by ContextMenuItemsAdapter. Callers
 * set the dispatcher, owner id, lifecycle owner and the pop-up flag first, because bind reads
 * those fields and hands them to the adapter. bind fills the header, applies pop-up styling for
 * episodes, then rebinds the adapter. Size helpers expose header, row and spacer heights for
 * callers that lay the menu out, and when the window becomes visible a non-pop-up menu may cap the
 * list height to fit the screen.
 */
package com.amazon.podcast.views.contextMenu;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElement;
import Podcast.ShowOptionsInterface.v1_0.ShowOptionsElement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.squareup.picasso.Picasso;

public final class ContextMenuView extends RelativeLayout {
    private Resources resources;
    private ImageView image;
    private RoundedCornersTransformation roundedCornersTransformation;
    private String artwork;
    private EmberTextView title;
    private EmberTextView subtitle;
    private ContextMenuItemsAdapter adapter;
    private RecyclerView recyclerView;
    private View bottomSpacer;
    private LinearLayoutManager layoutManager;
    private RelativeLayout layoutContainer;
    private LinearLayout titleSubtitleContainer;
    private RelativeLayout contextMenuInnerContainer;
    private EmberTextView dismiss;
    private View containerTopStroke;
    private MethodsDispatcher methodsDispatcher;
    private LifecycleOwner lifecycleOwner;
    private RecyclerView.ItemDecoration divider;
    /**
     * Must be set through setIsPopUp before bind, since it decides pop-up styling, row height and
     * whether resizing runs.
     */
    private boolean isPopUp = false;
    /**
     * Becomes true when a bind has artwork to show; no code here sets it back to false.
     */
    private boolean isHeaderShowing = false;
    private UiMetricAttributes.PageType pageType;
    private String ownerId;

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Pop-up menus keep their height; only a full menu is resized, and only when its window
        // turns visible.
        if (isPopUp) {
            return;
        }
        if (visibility == VISIBLE) {
            resizeRecyclerView();
        }
    }

    public ContextMenuView(Context context) {
        super(context);
        init();
    }

    private void init() {
        final Context context = getContext();

        // Inflates into this view, so the findViewById calls below must come after it.
        View.inflate(getContext(), R.layout.podcast_context_menu_view, this);
        resources = getResources();
        // Artwork corners use the mini player's corner radius.
        roundedCornersTransformation = new RoundedCornersTransformation(
                getResources().getDimensionPixelSize(R.dimen.podcast_mini_player_artwork_corner_radius));
        layoutContainer = findViewById(R.id.podcast_context_menu_layout);
        title = findViewById(R.id.podcast_context_menu_title);
        subtitle = findViewById(R.id.podcast_context_menu_sub_title);
        image = findViewById(R.id.podcast_context_menu_image);
        titleSubtitleContainer = findViewById(R.id.podcast_context_menu_text);
        contextMenuInnerContainer = findViewById(R.id.podcast_context_menu_container);
        dismiss = findViewById(R.id.podcast_context_menu_dismiss);
        containerTopStroke = findViewById(R.id.podcast_overlay_context_menu_container_top_stroke);

        recyclerView = findViewById(R.id.podcast_context_menu_items_recycler_view);
        bottomSpacer = findViewById(R.id.podcast_pop_up_context_menu_bottom_spacer);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new ContextMenuItemsAdapter(resources, context);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.visual_row_items_divider_view);
        // Draws the row divider drawable between option rows.
        divider = new DividerItemDecorator(drawable);
        recyclerView.addItemDecoration(divider);
    }

    /**
     * A null element returns with the view left unchanged. The header is filled only when artwork
     * is present; otherwise the image and text keep whatever visibility the layout or an earlier
     * bind gave them.
     */
    public void bind(final EpisodeOptionsElement episodeOptionsElement, final UiMetricAttributes.PageType pageType) {
        if(episodeOptionsElement == null) {
            return;
        }
        this.pageType = pageType;
        artwork = episodeOptionsElement.getImage();
        String episodeTitleText = episodeOptionsElement.getTitle();
        String seriesTitleText = episodeOptionsElement.getSubTitle();
        if (artwork != null && (title != null) && (subtitle != null)) {
            int imageSize = resources.getDimensionPixelSize(R.dimen.podcast_horizontal_row_item_image_dimension);
            // Picasso loads asynchronously into a square of the row image size, center cropped and
            // then rounded; the placeholder shows until the image arrives.
            Picasso.get()
                    .load(artwork)
                    .centerCrop()
                    .placeholder(R.drawable.artwork_placeholder)
                    .resize(imageSize, imageSize)
                    .transform(roundedCornersTransformation)
                    .into(image);
            image.setVisibility(View.VISIBLE);
            title.setText(episodeTitleText);
            subtitle.setText(seriesTitleText);
            titleSubtitleContainer.setVisibility(View.VISIBLE);
            isHeaderShowing = true;
        }
        // Pop-up styling hides the top stroke, sets a rounded-corner background, uses the medium
        // spacer as both side margins and clears the inner container's padding.
        if (isPopUp) {
            containerTopStroke.setVisibility(View.GONE);
            layoutContainer.setBackground(resources.getDrawable(R.drawable.podcast_context_menu_pop_up_corner_radius));
            ViewGroup.MarginLayoutParams inner = (ViewGroup.MarginLayoutParams)contextMenuInnerContainer.getLayoutParams();
            int margin = getBottomSpacerHeight();
            inner.setMarginStart(margin);
            inner.setMarginEnd(margin);
            contextMenuInnerContainer.setPadding(0, 0, 0, 0);
        }
        // Passes the stored dispatcher, owner id and lifecycle owner; these are null if
        // setMethodsDispatcherAndLifecycleOwner has not run yet.
        adapter.bind(episodeOptionsElement, methodsDispatcher, ownerId, lifecycleOwner, dismiss, isPopUp, pageType);
    }

    /**
     * Uses the same header logic as the episode overload, but applies no pop-up styling and always
     * gives the adapter false for isPopUp, so show rows keep the row layout's height.
     */
    public void bind(final ShowOptionsElement showOptionsElement, final UiMetricAttributes.PageType pageType) {
        if(showOptionsElement == null) {
            return;
        }
        this.pageType = pageType;
        artwork = showOptionsElement.getImage();
        String episodeTitleText = showOptionsElement.getTitle();
        String seriesTitleText = showOptionsElement.getSubtitle();
        if (artwork != null && (title != null) && (subtitle != null)) {
            int imageSize = resources.getDimensionPixelSize(R.dimen.podcast_horizontal_row_item_image_dimension);
            Picasso.get()
                    .load(artwork)
                    .centerCrop()
                    .placeholder(R.drawable.artwork_placeholder)
                    .resize(imageSize, imageSize)
                    .transform(roundedCornersTransformation)
                    .into(image);
            image.setVisibility(View.VISIBLE);
            title.setText(episodeTitleText);
            subtitle.setText(seriesTitleText);
            titleSubtitleContainer.setVisibility(View.VISIBLE);
            isHeaderShowing = true;
        }
        adapter.bind(showOptionsElement, methodsDispatcher, ownerId, lifecycleOwner, dismiss, false, pageType);
    }

    /**
     * Must run before bind to take effect, since bind copies these values into the adapter.
     */
    public void setMethodsDispatcherAndLifecycleOwner(final MethodsDispatcher dispatcher,
                                                      final String ownerId,
                                                      final LifecycleOwner owner) {
        this.ownerId = ownerId;
        this.methodsDispatcher = dispatcher;
        this.lifecycleOwner = owner;
    }

    /**
     * The click listener is always set; the touch listener is set only when non-null, so passing
     * null leaves any earlier touch listener in place.
     */
    public void bindDismissListeners(final View.OnClickListener onClickListener, final View.OnTouchListener onTouchListener) {
        this.dismiss.setOnClickListener(onClickListener);
        if (onTouchListener == null) {
            return;
        }
        this.dismiss.setOnTouchListener(onTouchListener);
    }

    public void hideDismissButton() {
        dismiss.setVisibility(GONE);
    }

    public void showBottomSpacer() {
        bottomSpacer.setVisibility(VISIBLE);
    }

    public boolean isHeaderShowing() {
        return isHeaderShowing;
    }

    /**
     * Image dimension plus the image's top and bottom margins; for example, 150 with margins of 24
     * and 24 gives 198.
     */
    public int getHeaderHeight() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)image.getLayoutParams();
        return resources.getDimensionPixelSize(R.dimen.podcast_horizontal_row_item_image_dimension)
                + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    /**
     * Row count times the medium height when isShowSaveOption is true, else times the large
     * height; for example, 5 rows at 120 px give 600. It uses the adapter's current count, so call
     * it after bind.
     */
    public int getRecyclerViewHeight(boolean isShowSaveOption) {
        int singleHeight = resources.getDimensionPixelSize(R.dimen.podcast_large_list_item_height);
        if(isShowSaveOption) {
            singleHeight = resources.getDimensionPixelSize(R.dimen.podcast_medium_list_item_height);
        }
        return adapter.getItemCount() * singleHeight;
    }

    public int getBottomSpacerHeight() {
        return resources.getDimensionPixelSize(R.dimen.podcast_spacer_medium);
    }

    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when no
        // such dimen exists, and the height is then 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public void setIsPopUp(boolean isPopUp) {
        this.isPopUp = isPopUp;
    }


    /**
     * Caps the RecyclerView height so the rows, status bar, header, playback speed item, dismiss
     * spacer and divider fit the screen. For example, with a screen of 1000, status bar 50, header
     * 200, speed item 100, dismiss 20, divider 2 and 8 rows of 100 (container 802), the sum 1172
     * is at least 1000, so the height becomes 1000-100-200-20-2-50 = 628. Below the screen height
     * nothing is changed.
     */
    private void resizeRecyclerView() {
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int statusBarHeight = getStatusBarHeight();
        int dividerHeight = resources.getDimensionPixelSize(R.dimen.podcast_divider_height);
        // Always uses the large row height, whatever the pop-up flag is.
        int containerHeight = getRecyclerViewHeight(false) + dividerHeight;
        int headerHeight = 0;
        // The header counts only when visible: the image dimension plus a medium spacer above and
        // below it.
        if(titleSubtitleContainer.getVisibility() == View.VISIBLE) {
            headerHeight += resources.getDimensionPixelSize(R.dimen.podcast_horizontal_row_item_image_dimension);
            headerHeight += resources.getDimensionPixelSize(R.dimen.podcast_spacer_medium) * 2;
        }
        int playbackSpeedingHeight = resources.getDimensionPixelSize(R.dimen.podcast_playback_speed_item_height);
        int dismissHeight = resources.getDimensionPixelSize(R.dimen.podcast_spacer_small);
        ViewGroup.LayoutParams layoutParam = recyclerView.getLayoutParams();
        if (containerHeight + statusBarHeight + headerHeight + playbackSpeedingHeight + dismissHeight >= metrics.heightPixels) {
            // Browse search pages keep the full list height even when it overflows the screen.
            if (UiMetricAttributes.PageType.BROWSE_SEARCH.equals(pageType)) {
                return;
            }
            layoutParam.height = metrics.heightPixels - playbackSpeedingHeight - headerHeight - dismissHeight - dividerHeight - statusBarHeight;
        }
    }
}
