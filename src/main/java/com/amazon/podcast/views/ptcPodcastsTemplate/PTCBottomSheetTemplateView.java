/*
 * Builds the about bottom sheet for one podcast grid item, hosted either in an overlay fragment or
 * in a pop-up window depending on whether a PopupWindow was passed. The constructor stores its
 * collaborators, decides the pop-up mode, inflates the layout and registers itself with the
 * selection listener under the item id. bind then fills the title, pills, description, image,
 * follow and dismiss buttons, and an optional trailer play view from an AboutElement. Each close
 * action in this class goes through dismissBottomSheet, which clears the listener's selection and
 * closes whichever hosts are set.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.AboutElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.GridItemElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.NegativeButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PlayButtonElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PositiveButtonElement;

import ZalleDor.v1_0.Method;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.transformations.RoundedCornersTransformation;
import com.amazon.podcast.views.EmberTextView;
import com.amazon.podcast.views.OverlayViewFragment;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.ToastView;
import com.amazon.podcast.views.detailTemplate.FollowButton;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class PTCBottomSheetTemplateView extends LinearLayout {
    private EmberTextView titleText;
    private EmberTextView subtitleText;
    private RecyclerView categoryPillsView;
    private PTCCompactPillItemAdapter adapter;
    private ImageView podcastImage;
    private EmberTextView description;
    private FollowButton followButton;
    private EmberTextView dismissButton;
    private View bottomSpacer;
    /**
     * Trailer control from the inflated layout. bindPlayButton makes it visible, and
     * getIsTrailerPlayed reads it.
     */
    PTCBottomSheetPlayView playView;

    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    /**
     * Current follow state. It picks the label in bindFollowButton and the branch a click takes,
     * and handleSelected and handleDeselected flip it.
     */
    private boolean isSelected;
    private GridItemElement gridItemElement;
    private PTCGridItemView ptcGridItemView;
    private PopupWindow bottomSheetPopUp;
    private PTCGridElementViewHolder.OnBottomSheetSelectedListener bottomSheetSelectedListener;
    /**
     * True when a PopupWindow hosts the sheet. It decides the replacement block, whether the
     * dismiss button is used, and the rounded background.
     */
    private boolean isPopUp;
    private OverlayViewFragment ptcBottomSheetOverlay;
    private FlexboxLayoutManager layoutManager;
    private ToastView ptcPlaybackErrorToastView;
    private LinearLayout bottomSheetLayout;
    private LinearLayout bottomReplacement;
    private LinearLayout animationLayout;
    private NestedScrollView scrollView;
    /**
     * onViewed methods that were already dispatched, kept so that later binds of the same sheet do
     * not dispatch them again.
     */
    private List<Method> onViewed;

    /**
     * Constructor method for the PTC bottom sheet view.
     *  @param context                       context for the bottom sheet
     * @param ownerId                       ownerId for dispatching user actions
     * @param methodsDispatcher             object for dispatching user actions
     * @param isSelected                    indicates whether about item should have a selected state
     * @param gridItemElement               element that encapsulates data for the physical grid item
     * @param ptcGridItemView               reference to physical grid item
     * @param bottomSheetSelectedListener   listener for bottom sheet state
     * @param ptcBottomSheetOverlay         reference to the overlay fragment
     * @param bottomSheetPopUp              pop-up window hosting the sheet, or null when it is not shown as a pop-up
     */
    public PTCBottomSheetTemplateView(final Context context, final String ownerId,
                                      final MethodsDispatcher methodsDispatcher,
                                      final boolean isSelected, final GridItemElement gridItemElement, final PTCGridItemView ptcGridItemView, final PTCGridElementViewHolder.OnBottomSheetSelectedListener bottomSheetSelectedListener, final OverlayViewFragment ptcBottomSheetOverlay, final PopupWindow bottomSheetPopUp) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.isSelected = isSelected;
        this.gridItemElement = gridItemElement;
        this.ptcGridItemView = ptcGridItemView;
        this.bottomSheetSelectedListener = bottomSheetSelectedListener;
        this.ptcBottomSheetOverlay = ptcBottomSheetOverlay;
        this.bottomSheetPopUp = bottomSheetPopUp;
        // setIsPopUp must run before init, because initAnimations reads isPopUp to decide whether
        // to show the replacement block.
        setIsPopUp();
        init();
    }

    private void init() {
        Context context = getContext();
        View.inflate(context, R.layout.ptc_bottom_sheet_view, this);

        initAnimations();

        titleText = findViewById(R.id.podcast_ptc_bottom_sheet_title);
        subtitleText = findViewById(R.id.podcast_ptc_bottom_sheet_subtitle);
        podcastImage = findViewById(R.id.podcast_ptc_bottom_sheet_image);
        scrollView = findViewById(R.id.ptc_bottom_sheet_scroll_view);
        description = findViewById(R.id.podcast_ptc_bottom_sheet_description);
        categoryPillsView = findViewById(R.id.podcast_ptc_bottom_sheet_category_view);
        followButton = findViewById(R.id.ptc_bottom_sheet_follow_button);
        dismissButton = findViewById(R.id.ptc_bottom_sheet_dismiss);
        bottomSpacer = findViewById(R.id.ptc_pop_up_bottom_sheet_bottom_spacer);
        playView = findViewById(R.id.ptc_bottom_sheet_play_view);
        ptcPlaybackErrorToastView = new ToastView(context, ToastView.ToastViewType.PTC_PLAYBACK_ERROR, null);

        // Pills wrap into rows of at most three lines. Horizontal scrolling is disabled so the
        // pill list never scrolls sideways inside the sheet.
        layoutManager = new FlexboxLayoutManager(context) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setMaxLine(3);
        categoryPillsView.setLayoutManager(layoutManager);
        adapter = new PTCCompactPillItemAdapter();
        categoryPillsView.setAdapter(adapter);

        // Registers this sheet with the listener under the grid item's id during construction,
        // before bind has filled in any content. dismissBottomSheet later clears the registration
        // with nulls.
        bottomSheetSelectedListener.onAboutSelected(gridItemElement.getId(), this);
    }

    private void initAnimations() {
        bottomSheetLayout = findViewById(R.id.ptc_bottom_sheet_layout);

        bottomReplacement = findViewById(R.id.ptc_bottom_sheet_replacement);
        // Outside pop-up mode, the replacement block is shown, and after bind a tap on it closes
        // the sheet. bindPlayButton hides it again.
        if (!isPopUp) {
            bottomReplacement.setVisibility(VISIBLE);
        }

        animationLayout = findViewById(R.id.ptc_bottom_sheet_animation_layout);

        // One transition animates child changes in both layouts. setAnimateParentHierarchy(false)
        // keeps ancestor containers from animating their own size changes.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.setAnimateParentHierarchy(false);
        bottomSheetLayout.setLayoutTransition(layoutTransition);
        animationLayout.setLayoutTransition(layoutTransition);

        bottomSheetLayout.setVisibility(VISIBLE);
    }

    /**
     * Binding method for Podcast bottom sheet.
     *
     * @param aboutElement AboutElement object containing data to be rendered.
     */
    public void bind(final AboutElement aboutElement) {
        // A null element leaves the sheet as the layout and earlier binds set it, and no onViewed
        // methods are dispatched.
        if (aboutElement == null) {
            return;
        }
        titleText.setText(aboutElement.getTitle());
        subtitleText.setText(aboutElement.getSubtitle());
        adapter.bind(aboutElement.getPills());
        bindDescription(aboutElement.getDescription());
        bindFollowButton(aboutElement.getPositiveButton());
        bindDismissButton(aboutElement.getNegativeButton());
        bindImage(aboutElement.getImage());
        bindPlayButton(aboutElement.getPlayButton());
        bindDismissToBottomSheetReplacementBlock();
        bindOnViewed(aboutElement);
        // Pop-up sheets get a background drawable with rounded corners.
        if (isPopUp) {
            bottomSheetLayout.setBackground(getResources().getDrawable(R.drawable.podcast_context_menu_pop_up_corner_radius));
        }
    }

    private void bindDismissToBottomSheetReplacementBlock() {
        bottomReplacement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissBottomSheet();
            }
        });
    }

    private void bindPlayButton(final PlayButtonElement playButtonElement) {
        if (playButtonElement == null) {
            return;
        }

        // Fades the play view in from fully transparent, then binds it and hides the replacement
        // block. A sheet with a trailer therefore cannot be closed by tapping that block.
        playView.setAlpha(0f);
        playView.setVisibility(View.VISIBLE);
        playView.animate().translationY(playView.getHeight()).alpha(1.0f).setListener(null);

        playView.bind(playButtonElement, ownerId, methodsDispatcher);
        hideAnimatedBottomSheetReplacement();
    }

    private void bindDescription(final String descriptionText) {
        // Null or blank text leaves the description view as inflated. Otherwise the text is
        // converted to a spannable for that view.
        if (StringUtils.isBlank(descriptionText)) {
            return;
        }
        description.setVisibility(VISIBLE);
        description.setText(Strings.convertToSpannable(descriptionText, description));
    }

    private void bindFollowButton(final PositiveButtonElement positiveButtonElement) {
        if (positiveButtonElement == null) {
            return;
        }

        // isSelected, as passed by the caller, picks the first label: the selected text when
        // followed, the deselected text otherwise.
        if (isSelected) {
            followButton.bindFollow(positiveButtonElement.getSelectedText());
        } else {
            followButton.bindUnFollow(positiveButtonElement.getDeselectedText());
        }

        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Updates the grid item first, then this sheet's state and label, dispatches the
                // matching method and closes the sheet. For example, a click on an unfollowed item
                // calls handleSelected and dispatches onItemSelected.
                if (isSelected) {
                    ptcGridItemView.handleDeselected(gridItemElement);
                    handleDeselected(positiveButtonElement);
                } else {
                    ptcGridItemView.handleSelected(gridItemElement);
                    handleSelected(positiveButtonElement);
                }
                dismissBottomSheet();
            }
        });
        followButton.setVisibility(VISIBLE);
    }

    private void handleSelected(final PositiveButtonElement positiveButtonElement) {
        this.isSelected = true;
        followButton.bindFollow(positiveButtonElement.getSelectedText());
        methodsDispatcher.dispatch(ownerId, positiveButtonElement.getOnItemSelected());
    }

    private void handleDeselected(final PositiveButtonElement positiveButtonElement) {
        this.isSelected = false;
        followButton.bindUnFollow(positiveButtonElement.getDeselectedText());
        methodsDispatcher.dispatch(ownerId, positiveButtonElement.getOnItemDeselected());
    }

    private void dismissBottomSheet() {
        // Clears the listener's current sheet with nulls, then closes each host that is set;
        // either host may be null.
        bottomSheetSelectedListener.onAboutSelected(null, null);
        if (ptcBottomSheetOverlay != null) {
            ptcBottomSheetOverlay.dismiss();
        }

        if (bottomSheetPopUp != null) {
            bottomSheetPopUp.dismiss();
        }
    }

    private void bindDismissButton(final NegativeButtonElement negativeButtonElement) {

        if (negativeButtonElement == null) {
            return;
        }

        // The dismiss button is set up only outside pop-up mode; in pop-up mode it stays as
        // inflated.
        if (!isPopUp) {
            dismissButton.setText(negativeButtonElement.getText());

            dismissButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // The negative element's method is dispatched before the sheet closes.
                    methodsDispatcher.dispatch(ownerId, negativeButtonElement.getOnItemSelected());
                    dismissBottomSheet();
                }
            });
            dismissButton.setVisibility(VISIBLE);
        }
    }

    private void bindImage(final String imageUrl) {
        // Loads the cover into a square of the configured size with rounded corners. The runtime
        // style sheet's empty-state drawable is shown while loading and on failure.
        final int size = getResources().getDimensionPixelSize(R.dimen.ptc_bottom_sheet_image_size);
        final int cornerRadius = getResources().getDimensionPixelSize(
                R.dimen.podcast_featured_single_item_image_rounded_corner);
        final Transformation roundedCornersTransformation = new RoundedCornersTransformation(cornerRadius);
        final Picasso picasso = Picasso.get();
        picasso.load(imageUrl)
                .centerInside()
                .placeholder(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .transform(roundedCornersTransformation)
                .error(Podcast.getRuntimeStyleSheet().getIcEmptyStateImageDrawableId())
                .resize(size, size)
                .into(podcastImage);
    }

    private void bindOnViewed(final AboutElement aboutElement) {
        // Dispatches only while no non-empty list has been stored. If the element's list is null
        // or empty, a later bind tries again.
        if (!CollectionUtils.isEmpty(onViewed)) {
            return;
        }
        onViewed = aboutElement.getOnViewed();
        methodsDispatcher.dispatch(ownerId, onViewed);
    }

    public void showBottomSpacer() {
        bottomSpacer.setVisibility(VISIBLE);
    }

    private void setIsPopUp() {
        if (bottomSheetPopUp == null) {
            this.isPopUp = false;
        } else {
            this.isPopUp = true;
        }
    }

    public void displayPlaybackErrorToast(final String errorMessage) {
        // Dismissing first lets a new message replace a toast that is already showing.
        ptcPlaybackErrorToastView.dismissToast();
        ptcPlaybackErrorToastView.setToastText(errorMessage);
        ptcPlaybackErrorToastView.showToast();
    }

    /**
     * Sets or replaces the overlay after construction. dismissBottomSheet uses whatever value is
     * set last.
     */
    void setOverlayViewFragment(final OverlayViewFragment overlayViewFragment) {
        ptcBottomSheetOverlay = overlayViewFragment;
    }

    boolean getIsTrailerPlayed() {
        // Returns false when the layout has no play view.
        return playView == null ? false : playView.getIsTrailerPlayed();
    }

    private void hideAnimatedBottomSheetReplacement() {
        bottomReplacement.setVisibility(GONE);
    }
}
