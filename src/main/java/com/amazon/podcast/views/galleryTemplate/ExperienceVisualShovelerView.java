/*
 * Shows a header, a subtitle, an optional action button and one sideways-scrolling row of media
 * items, sized so that part of the next item peeks in. init inflates the layout, computes one item
 * size from the screen width and attaches an ExperienceVisualShovelerAdapter. bind fills the texts
 * and their spoken descriptions, sets up the button, and hands the items and launch methods to the
 * adapter. When the element has a non-blank id, bind also registers it in the shared content-view
 * cache and starts first-view tracking once. handleOnViewed dispatches the onViewed methods stored
 * by the last bind.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.CommonButtonElementInterface.v1_0.PrimaryButtonElement;
import Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElement;
import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.metrics.ui.UIContentViewCache.UIContentViewWidgetIndexCache;
import com.amazon.podcast.views.EmberTextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Horizontal shoveler of media items with a header, a subtitle and an optional primary button.
 */
public final class ExperienceVisualShovelerView extends LinearLayout implements ScrollableWidgetView {

    /**
     * Fraction of one extra item that stays visible at the edge; it is added to the divisor in
     * getItemDimension.
     */
    private final float PEAK_ITEM_PERCENTAGE = 0.3f;
    private EmberTextView header;
    private EmberTextView subtitle;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    private Resources resources;
    private int itemDimensions;
    private int visibleItemCount;
    final UIContentViewWidgetIndexCache contentViewCache = UIContentViewWidgetIndexCache.INSTANCE;
    /**
     * Lets first-view tracking be attached only on the first bind that reaches it.
     */
    private boolean isFirstView = true;
    private String widgetId;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    @Nullable
    private List<Method> onLaunchBitesExperience;
    private LinearLayout primaryButton;
    private ImageView primaryButtonIcon;
    private EmberTextView primaryButtonText;

    private String ownerId;
    private MethodsDispatcher methodsDispatcher;
    private LifecycleOwner lifecycleOwner;


    public ExperienceVisualShovelerView(@NonNull final Context context,
                                        @NonNull final String ownerId,
                                        @NonNull final MethodsDispatcher methodsDispatcher,
                                        @NonNull final LifecycleOwner lifecycleOwner) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.lifecycleOwner = lifecycleOwner;

        init();
    }


    private void init() {
        View.inflate(getContext(), R.layout.podcast_experience_visual_shoveler, this);

        resources = getResources();
        // Must be read before getItemDimension, which multiplies and divides by it.
        visibleItemCount = resources.getInteger(R.integer.podcast_experience_visual_shoveler_item_count);
        itemDimensions = getItemDimension(resources);

        header = findViewById(R.id.experience_visual_shoveler_header);
        subtitle = findViewById(R.id.experience_visual_shoveler_subtitle);
        primaryButton = findViewById(R.id.experience_visual_shoveler_primary_button);
        primaryButtonIcon = findViewById(R.id.experience_visual_shoveler_primary_button_icon);
        primaryButtonText = findViewById(R.id.experience_visual_shoveler_primary_button_text);
        recyclerView = findViewById(R.id.experience_visual_shoveler_recycler_view);
        layoutManager = new LinearLayoutManager(getContext(), HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is built once here with the item size; bind later only swaps its data.
        recyclerView.setAdapter(new ExperienceVisualShovelerAdapter(ownerId, methodsDispatcher, getResources(), itemDimensions, lifecycleOwner));
    }

    public void bind(@Nullable final ExperienceVisualShovelerElement element) {
        if (element == null) {
            // A null element leaves the previous content and listeners in place.
            return;
        }

        String headerText = element.getHeader();
        header.setText(headerText);
        // The header text is placed into a localized format string to form the spoken description;
        // the subtitle below works the same way.
        header.setContentDescription(String.format(resources.getString(R.string.podcast_bites_visual_shoveler_header), headerText));

        String subTitleText = element.getSecondaryText();
        subtitle.setText(subTitleText);
        subtitle.setContentDescription(String.format(resources.getString(R.string.podcast_bites_visual_shoveler_subtitle), subTitleText));

        List<MediaItemElement> items = element.getItems();
        bindPrimaryButton(element);

        final ExperienceVisualShovelerAdapter adapter = (ExperienceVisualShovelerAdapter) recyclerView.getAdapter();
        widgetId = element.getId();
        onLaunchBitesExperience = element.getOnItemSelected();
        // Set before bind so that the refresh triggered by adapter.bind passes the new methods to
        // each row.
        adapter.setOnLaunchBitesExperience(onLaunchBitesExperience);
        adapter.bind(items);
        onViewed = element.getOnViewed();
        onContentFirstViewed = element.getOnContentFirstViewed();

        // A blank id skips the cache and tracking, but by this point the items, texts and onViewed
        // are already bound.
        if (StringUtils.isBlank(widgetId)) {
            return;
        }
        contentViewCache.addWidget(widgetId);
        contentViewCache.updateNumItemsAccessible(widgetId, items.size());
        handleOnContentFirstViewed();
    }

    public void handleOnViewed() {
        methodsDispatcher.dispatch(ownerId, onViewed);
    }


    private void handleOnContentFirstViewed() {
        if (!isFirstView) {
            return;
        }
        // Records items that become visible as the user scrolls.
        addOnScrollListener(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
        // Records the items that are visible before any scrolling.
        handleFirstOnContentFirstViewed(recyclerView, widgetId, methodsDispatcher, ownerId, onContentFirstViewed);
        // Cleared after both helpers have run, so rebinding the same view does not add a second
        // scroll listener.
        isFirstView = false;
    }

    private void bindPrimaryButton(@NonNull final ExperienceVisualShovelerElement element) {
        PrimaryButtonElement primaryButtonElement = element.getPrimaryButton();
        // The button shows only when it exists and has selection methods; otherwise it is hidden,
        // so a button from an earlier bind does not stay visible.
        if (primaryButtonElement != null && primaryButtonElement.getOnItemSelected() != null) {
            primaryButton.setVisibility(VISIBLE);
            final String buttonText = primaryButtonElement.getText();
            primaryButtonText.setText(buttonText);
            // The icon visibility is set on every bind, so a reused view does not keep an earlier
            // state.
            if (primaryButtonElement.isIconEnabled()) {
                primaryButtonIcon.setVisibility(VISIBLE);
            } else {
                primaryButtonIcon.setVisibility(GONE);
            }

            primaryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Read at click time from the element captured by this bind.
                    List<Method> onPrimaryButtonSelected = primaryButtonElement.getOnItemSelected();
                    methodsDispatcher.dispatch(ownerId, onPrimaryButtonSelected);
                }
            });

            // The button text fills the format string used for its spoken description.
            primaryButton.setContentDescription(String.format(resources.getString(R.string.podcast_card_now_playing_primary_button), buttonText));
        } else {
            primaryButton.setVisibility(GONE);
        }
    }

    /**
     * Calculates a dynamic item dimension based off the available screen width such that there's a "peek" of the next item
     * visible in the recyclerview
     */
    private int getItemDimension(@NonNull final Resources res) {
        final int displayWidth = res.getDisplayMetrics().widthPixels;
        final int standardSpacing = res.getDimensionPixelSize(R.dimen.podcast_spacer_base) * visibleItemCount;
        final int margin = res.getDimensionPixelSize(R.dimen.margin);
        final int gutters = res.getDimensionPixelSize(R.dimen.gutter);
        // For example, a 1080 px display, 3 items, a 16 px spacer (48 in total), a 32 px margin
        // and a 16 px gutter give (1080 - 96) / 3.3 = 298.18, rounded to 298; the float divisor
        // makes this a float division.
        int dimension = Math.round((displayWidth - (standardSpacing + margin + gutters)) / (visibleItemCount + PEAK_ITEM_PERCENTAGE));
        // Clamped from below by the minimum small item width, so narrow screens never get smaller
        // items.
        return Math.max(dimension, res.getDimensionPixelSize(R.dimen.podcast_min_small_item_width));
    }
}
