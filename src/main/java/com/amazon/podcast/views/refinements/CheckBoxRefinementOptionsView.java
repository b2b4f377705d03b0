/*
 * Shows a titled list of refinement options through CheckBoxRefinementOptionsAdapter, either as a
 * pop-up or as a panel with apply and dismiss buttons. It reports the user's choices to a
 * CheckBoxRefinementEventsListener and to a MethodsDispatcher. init() inflates the layout and
 * wires the list. bind() must run before any click or selection callback, because those callbacks
 * read the element, the listeners and the initial selection that it stores. In pop-up mode a
 * picked option is reported and the view is dismissed at once. Otherwise a pick only enables apply
 * when it differs from the initial selection, and the list height is capped to the screen once the
 * window becomes visible.
 */
package com.amazon.podcast.views.refinements;

import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionElement;
import Podcast.RefinementOptionsInterface.v1_0.CheckBoxRefinementOptionItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.DividerItemDecorator;
import com.amazon.podcast.views.EmberTextView;
import com.google.android.material.button.MaterialButton;

final class CheckBoxRefinementOptionsView extends RelativeLayout implements CheckBoxRefinementOptionsAdapter.OnOptionSelectedListener {

    private RelativeLayout refinementLayout;
    private EmberTextView title;
    private EmberTextView reset;
    private EmberTextView dismiss;
    private RecyclerView recyclerView;
    private MaterialButton applyButton;
    private RelativeLayout innerContainer;
    private Resources resources;
    private CheckBoxRefinementOptionsAdapter adapter;
    private CheckBoxRefinementOptionElement element;
    private CheckBoxRefinementEventsListener listener;
    /**
     * Option id passed to bind(). updateApplyButtonState compares each pick against it, so the
     * apply button is enabled only for a choice that differs from what was already in effect.
     */
    private String initialSelection;
    private DismissListener dismissListener;
    /**
     * Set by bind(). It decides both the layout styling and whether a selection takes effect
     * immediately (pop-up) or waits for the apply button.
     */
    private boolean isPopUp;
    private View containerTopStroke;
    private View bottomSpacer;

    public CheckBoxRefinementOptionsView(Context context) {
        super(context);
        init();
    }

    interface DismissListener{
        void onDismissClicked();
    }

    private void init() {
        final Context context = getContext();
        // The layout is inflated into this view as its root, so the findViewById calls below find
        // its children.
        inflate(getContext(), R.layout.podcast_check_box_refinement_options_view, this);
        resources = getResources();

        refinementLayout = findViewById(R.id.podcast_refinement_layout);
        title = findViewById(R.id.podcast_refinement_title);
        title.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        reset = findViewById(R.id.podcast_refinement_reset_button);
        dismiss = findViewById(R.id.podcast_refinement_dismiss);
        containerTopStroke = findViewById(R.id.podcast_overlay_refinement_container_top_stroke);
        innerContainer = findViewById(R.id.podcast_refinement_options_container);
        recyclerView = findViewById(R.id.podcast_refinement_items_recycler_view);
        bottomSpacer = findViewById(R.id.podcast_pop_up_refinement_bottom_spacer);
        applyButton = findViewById(R.id.podcast_refinement_positive_button);
        // The tint is a color state list from the runtime stylesheet, so the enabled and disabled
        // apply states can look different.
        applyButton.setBackgroundTintList(getResources().getColorStateList(Podcast.getRuntimeStyleSheet().getApplyButtonSelectorStateColorId()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // This view is passed as the adapter's listener, so option taps come back through
        // onOptionSelected.
        adapter = new CheckBoxRefinementOptionsAdapter(resources, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        Drawable divider = ContextCompat.getDrawable(context, R.drawable.visual_row_items_divider_view);
        DividerItemDecorator dividerItemDecoration = new DividerItemDecorator(divider);
        recyclerView.addItemDecoration(dividerItemDecoration);

    }

    /**
     * Stores everything the click handlers and onOptionSelected read, then fills the adapter with
     * the current selection. Apply and dismiss get handlers only outside pop-up mode; in pop-up
     * mode those buttons are hidden instead.
     */
    public void bind(final String tag,
              final boolean isPopUp,
              final String currentSelection,
              final MethodsDispatcher dispatcher,
              final DismissListener dismissListener,
              final CheckBoxRefinementEventsListener listener,
              final CheckBoxRefinementOptionElement element){
        this.element = element;
        this.isPopUp = isPopUp;
        this.listener = listener;
        this.initialSelection = currentSelection;
        this.dismissListener = dismissListener;
        title.setText(element.getText());
        adapter.bind(element, dispatcher, tag, currentSelection, isPopUp);
        // Reset works in both modes: it dispatches the element's reset method, closes the view,
        // then notifies the listener.
        reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatcher.dispatch(tag, element.getOnReset());
                dismissListener.onDismissClicked();
                listener.onResetSelected(element);
            }
        });

        // Pop-up mode needs no apply step because onOptionSelected commits at once, so apply and
        // dismiss are hidden. The container gets rounded corners and side margins equal to the
        // spacer size in place of its padding.
        if (isPopUp) {
            containerTopStroke.setVisibility(GONE);
            refinementLayout.setBackground(resources.getDrawable(R.drawable.podcast_pop_up_corner_radius));
            // The existing layout params are cast to margin params and changed in place; start and
            // end both use the same spacer value.
            ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) innerContainer.getLayoutParams();
            int spacerHeight = getBottomSpacerHeight();
            marginLayoutParams.setMarginStart(spacerHeight);
            marginLayoutParams.setMarginEnd(spacerHeight);
            innerContainer.setPadding(0,0,0,0);
            applyButton.setVisibility(GONE);
            dismiss.setVisibility(GONE);
            bottomSpacer.setVisibility(VISIBLE);
        } else {
            // Apply starts disabled and is enabled only by updateApplyButtonState once a different
            // option is picked.
            applyButton.setEnabled(false);
            applyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatcher.dispatch(tag, element.getOnApply());
                    dismissListener.onDismissClicked();
                    // The listener receives whatever the adapter holds as selected at tap time,
                    // together with the element.
                    listener.onApply(adapter.getSelectedItem(), element);
                }
            });
            dismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dispatcher.dispatch(tag, element.getOnDismiss());
                    dismissListener.onDismissClicked();
                }
            });
        }

    }
    @Override
    public void onOptionSelected(CheckBoxRefinementOptionItemElement currentlySelectedItem) {
        // In pop-up mode a tap is the final choice: it is reported to the listener and the view
        // closes without an apply step.
        if(isPopUp) {
            listener.onOptionItemSelectedForPopUp(currentlySelectedItem, element);
            dismissListener.onDismissClicked();
        } else {
           updateApplyButtonState(currentlySelectedItem);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        // Pop-ups are never height-capped; only the panel form runs the resize.
        if(isPopUp){
            return;
        }
        if(visibility == View.VISIBLE) {
            resizeRecyclerView();
        }
    }
    /*
     * Check if number of option items will expand outside of the screen's bounds. If yes, reduce recyclerview's height.
     */
    private void resizeRecyclerView(){
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int statusBarHeight = getStatusBarHeight();
        int dividerHeight = resources.getDimensionPixelSize(R.dimen.podcast_divider_height);
        int spacerMedium = resources.getDimensionPixelSize(R.dimen.podcast_spacer_medium);
        int buttonSmall = resources.getDimensionPixelSize(R.dimen.podcast_button_small);
        int bottomSpacer = resources.getDimensionPixelSize(R.dimen.podcast_spacer_medium);
        // This is an estimate of the whole panel: the divider, spacer and apply button plus the
        // item-count estimate from getRecyclerViewHeight. It is not the measured list.
        int recyclerViewHeight = dividerHeight + spacerMedium + buttonSmall + getRecyclerViewHeight(isPopUp);

        int playBackSpacerLarge = resources.getDimensionPixelSize(R.dimen.podcast_spacer_small);
        int playBackSliderHeight = resources.getDimensionPixelSize(R.dimen.podcast_playback_speed_item_height);
        int playBackSpacerSmall = resources.getDimensionPixelSize(R.dimen.podcast_spacer_small);
        int playBackSpeedItemHeight = resources.getDimensionPixelSize(R.dimen.podcast_playback_speed_item_height);
        // Because of the dimensions read above, the block works out to twice the playback item
        // height plus twice the small spacer.
        int totalPlaybackHeight = playBackSpeedItemHeight + playBackSpacerLarge + playBackSliderHeight + playBackSpacerSmall;
        // When status bar, panel estimate, playback block and bottom spacer reach the screen
        // height, the list height is capped. Example: screen 2000 px, status bar 60, playback
        // block 300, divider 2, spacer 24, button 48 gives 2000 - 434 - 24 = 1542 px.
        int totalHeight = statusBarHeight + recyclerViewHeight + totalPlaybackHeight + bottomSpacer;
        if(totalHeight >=  metrics.heightPixels){
            int heightToSubtract = totalPlaybackHeight + dividerHeight + spacerMedium + buttonSmall + statusBarHeight;
            // The list gets whatever screen height is left after the status bar, the playback
            // block, the panel chrome and the bottom spacer.
            int newHeight = (metrics.heightPixels - heightToSubtract) - bottomSpacer ;
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // Only the existing params object is changed. When the total fits the screen, the
            // params are left as they were, so the list keeps its layout height.
            params.height = newHeight;
        }
    }
    /*
     * Used to get status bar height. To estimate max bound of screen.
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. A result of 0 means it was
        // not found, leaving the height at 0 so the estimate ignores the status bar.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = resources.getDimensionPixelSize(resourceId);
        return result;
    }


    /*
     * Not actual height of RecyclerView. This function is to give android the estimate height of
     * just the options and divider that needs to be drawn based on number of items.
     */
    private int getRecyclerViewHeight(boolean isPopUp){
        int itemHeight = resources.getDimensionPixelSize(R.dimen.podcast_large_list_item_height);
        if(isPopUp){
            itemHeight = resources.getDimensionPixelSize(R.dimen.podcast_medium_list_item_height);
        }
        int dividerHeight = resources.getDimensionPixelSize(R.dimen.podcast_divider_height);
        final int spacerMedium = resources.getDimensionPixelSize(R.dimen.podcast_spacer_medium);
        final int numOfItems = adapter.getItemCount();
        // Example: 5 items of height 56 px with 1 px dividers and a 16 px spacer give 5 × (56 + 1)
        // + 16 = 301 px.
        return (numOfItems * (itemHeight + dividerHeight)) + spacerMedium;
    }

    /*
     * Spacer size, also used for the pop-up container's side margins.
     */
    private int getBottomSpacerHeight(){
        return resources.getDimensionPixelSize(R.dimen.podcast_spacer_medium);
    }

    private void updateApplyButtonState(CheckBoxRefinementOptionItemElement currentlySelectedItem){
        // Example: with an initial selection of "A", picking "B" enables apply and picking "A"
        // again disables it.
        if(currentlySelectedItem.getId().equals(initialSelection)){
            applyButton.setEnabled(false);
            return;
        }
        applyButton.setEnabled(true);
    }
}
