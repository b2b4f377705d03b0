/*
 * Renders one podcast cell in a grid section: a square image, an about button, a follow icon and a
 * border overlay. bind stores the shared collaborators, sizes the cell and loads the image through
 * Picasso with rounded corners, falling back to the empty-state drawable on failure. It then wires
 * the clicks and restores the selection state. Tapping the image or the follow icon toggles
 * selection: the view updates itself, notifies the update listener, then dispatches the item's
 * onItemSelected or onItemDeselected method. The about button dispatches onAboutSelected and opens
 * the bottom sheet.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.PTCPodcastRoundedBorderTransformation;
import com.amazon.podcast.transformations.PTCPodcastRoundedCornersTransformation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * This class represents a grid item view (a single podcast within a gridElement).
 */
 public final class PTCGridItemView extends FrameLayout {
    private Context context;
    private String ownerId;
    private Resources resources;
    private ImageView podcastImage;
    private ImageButton aboutButton;
    private ImageButton followImageButton;
    private ImageView podcastImageBorder;
    private MethodsDispatcher methodsDispatcher;
    private PTCGridElementViewHolder.OnGridItemUpdateListener gridItemUpdateListener;
    private PTCGridElementViewHolder.OnBottomSheetSelectedListener bottomSheetListener;
    /**
     * Null means no state has been set yet; restoreState only acts while it is null. The click
     * listener unboxes it, which works once bind has set it.
     */
    private Boolean isSelected;
    /**
     * Must be assigned before any Picasso load, because every load resizes to this square size.
     */
    private int dimension;
    private View view;
    private FragmentManager fragmentManager;

    public PTCGridItemView(final Context context) {
        super(context);
        init();
    }

    private void init() {
        // With this view as root, inflate attaches the layout to it and returns the root, so view
        // is this FrameLayout itself.
        this.view = View.inflate(getContext(), R.layout.ptc_grid_item, this);
        podcastImage = view.findViewById(R.id.ptc_single_podcast_image);
        // The empty-state drawable is the background until the image loads over it.
        podcastImage.setBackgroundResource(
                Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId());
        aboutButton = view.findViewById(R.id.ptc_podcast_about_button);
        followImageButton = view.findViewById(R.id.ptc_podcast_follow_icon);
        podcastImageBorder = view.findViewById(R.id.ptc_podcast_image_border);
    }

    /**
     * Binds all the details to this itemView.
     *
     * @param element      grid item element.
     * @param isSelectedItem the selected item views to show as checked.
     */
    public void bind(
            final String pageId, Resources resources, final MethodsDispatcher methodsDispatcher,
            final FragmentManager fragmentManager,
            final PTCGridElementViewHolder.OnGridItemUpdateListener gridItemUpdateListener,
            final PTCGridElementViewHolder.OnBottomSheetSelectedListener bottomSheetSelectedListener,
            final int dimension, final GridItemElement element, final boolean isSelectedItem) {
        this.ownerId = pageId;
        this.resources = resources;
        this.methodsDispatcher = methodsDispatcher;
        this.fragmentManager = fragmentManager;
        this.gridItemUpdateListener = gridItemUpdateListener;
        this.bottomSheetListener = bottomSheetSelectedListener;

        // Set before loadImageWithTransform, which resizes to it.
        this.dimension = dimension;
        context = view.getContext();
        // These are the layout params the parent set in addView, so the view must already be added
        // when bind runs.
        view.getLayoutParams().height = dimension;
        view.getLayoutParams().width = dimension;

        loadImageWithTransform(element);

        podcastImage.setContentDescription(element.getAltText());
        bindOnClickImage(element);
        bindOnClickAbout(element);

        aboutButton.setContentDescription(resources.getString(R.string.podcast_about_view_tab_label));

        // Runs last because handleSelected and handleDeselected use the resources and listener
        // assigned above.
        restoreState(element, isSelectedItem);
    }

    /**
     * Draws the white rounded border by loading the empty-state drawable through the border
     * transformation into the overlay view. This only happens on selection.
     */
    private void loadImageBorder() {
        PTCPodcastRoundedBorderTransformation transformation = new PTCPodcastRoundedBorderTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_spacer_mini),
                resources.getDimensionPixelSize(R.dimen.ptc_grid_item_radius_transformation),
                resources.getColor(R.color.white));

        Picasso.get()
                .load(R.drawable.podcast_empty_state_image)
                .centerCrop()
                .transform(transformation)
                .resize(dimension, dimension)
                .into(podcastImageBorder);
    }

    /**
     * Binds the about button to dispatch its method and show the bottom sheet.
     *
     * @param gridItemElement grid item element.
     */
    private void bindOnClickAbout(final GridItemElement gridItemElement) {
        // With a null element, no listener is attached and the button's visibility is left as the
        // layout set it.
        if (gridItemElement == null) {
            return;
        }

        aboutButton.setOnClickListener(
                view -> {
                    // Dispatches the item's method first, then opens the sheet for the same item.
                    methodsDispatcher.dispatch(ownerId, gridItemElement.getOnAboutSelected());
                    bindBottomSheet(gridItemElement);
                });

        aboutButton.setVisibility(View.VISIBLE);
    }

    /**
     * Updates a PTCBottomSheetTemplateView with details from GridItemElement.
     *
     * @param gridItemElement grid item element.
     */
    private void bindBottomSheet(final GridItemElement gridItemElement) {
        // Passes the selection state as it is at tap time, along with this view and the
        // bottom-sheet listener.
        PTCBottomSheet.bindBottomSheet(gridItemElement, isSelected, context, resources, aboutButton,
                ownerId, methodsDispatcher, fragmentManager, this, bottomSheetListener);
    }

    /**
     * Bind listener to be called when the ImageElement is clicked.
     *
     * @param gridItemElement grid item element.
     */
    public void bindOnClickImage(final GridItemElement gridItemElement) {
        // The view state and listener update first, then the matching server method is dispatched.
        View.OnClickListener imageListener = view -> {
            if (!isSelected) {
                handleSelected(gridItemElement);
                methodsDispatcher.dispatch(ownerId, gridItemElement.getOnItemSelected());
            } else {
                handleDeselected(gridItemElement);
                methodsDispatcher.dispatch(ownerId, gridItemElement.getOnItemDeselected());
            }
        };

        // The listener has already been built, but a null element leaves both buttons without it.
        if (gridItemElement == null) {
            return;
        }

        this.podcastImage.setOnClickListener(imageListener);
        // The image and the follow icon share one listener, so either one toggles selection.
        this.followImageButton.setOnClickListener(imageListener);
    }

    /**
     * Method to handle state where the item is selected.
     *
     * @param gridItemElement gridItemElement.
     */
    void handleSelected(final GridItemElement gridItemElement) {
        // Set before the listener is called, so the listener receives the new state.
        isSelected = true;
        loadImageBorder();
        // The tint and the border overlay are the visual cue for selection; handleDeselected
        // clears both.
        podcastImage.setColorFilter(resources.getColor(R.color.secondary_glass_4));
        podcastImageBorder.setVisibility(View.VISIBLE);
        podcastImage.setVisibility(View.VISIBLE);
        followImageButton.setVisibility(View.VISIBLE);
        gridItemUpdateListener.onGridItemStateUpdate(gridItemElement, isSelected);
    }

    /**
     * Method to handle state where the item is deselected.
     *
     * @param gridItemElement gridItemElement.
     */
    void handleDeselected(final GridItemElement gridItemElement) {
        // handleDeselected does not reload the border; it only hides the overlay and the follow
        // icon and clears the tint.
        isSelected = false;
        podcastImage.setColorFilter(null);
        podcastImageBorder.setVisibility(View.GONE);
        followImageButton.setVisibility(View.GONE);
        gridItemUpdateListener.onGridItemStateUpdate(gridItemElement, isSelected);
    }


    /**
     * centerCrop in Picasso needs a target size, which resize supplies from dimension. The
     * placeholder shows while loading, and the callback covers failures.
     */
    private void loadImageWithTransform(final GridItemElement gridItemElement) {
        PTCPodcastRoundedCornersTransformation transformation = new PTCPodcastRoundedCornersTransformation(
                resources.getDimensionPixelSize(R.dimen.podcast_spacer_mini),
                resources.getDimensionPixelSize(R.dimen.ptc_grid_item_radius_transformation));
        Callback imageLoadCallback = getOnImageLoadCallBack(transformation);
        Picasso.get()
                .load(gridItemElement.getImage())
                .centerCrop()
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .transform(transformation)
                .resize(dimension, dimension)
                .into(podcastImage, imageLoadCallback);
        podcastImage.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a callback that loads the empty-state image when loading fails.
     *
     * @param transformation transformation to use to retry loading
     * @return the image load callback
     */
    private Callback getOnImageLoadCallBack(final PTCPodcastRoundedCornersTransformation
                                                    transformation) {
        // A successful load needs nothing more. On error, the local empty-state drawable is loaded
        // with the same rounded transform and size, with the style-sheet drawable as a last
        // fallback.
        return new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                // Show the empty-state image instead.
                Picasso.get()
                        .load(R.drawable.podcast_empty_state_image)
                        .centerCrop()
                        .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                        .transform(transformation)
                        .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                        .resize(dimension, dimension)
                        .into(podcastImage);
            }
        };
    }

    /**
     * Restores the selection state unless one is already set.
     *
     * @param gridItemElement grid item element.
     * @param isSelectedItem  true if selected from pre-selected items.
     */
    private void restoreState(final GridItemElement gridItemElement, final boolean isSelectedItem) {
        // Each grid rebuild creates a new view, so this guard lets the pre-selected map decide the
        // state only once per view and never overrides a later tap.
        if (isSelected != null) {
            return;
        }

        if (isSelectedItem) {
            handleSelected(gridItemElement);
        } else {
            handleDeselected(gridItemElement);
        }
    }
}
