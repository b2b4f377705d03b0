/*
 * Wraps the podcast action bar layout. The constructor inflates it and caches the back button,
 * filter button, title text and mini header image. The other methods attach click listeners, fill
 * the title and artwork, and toggle the visibility of each part. Every method uses those cached
 * children, so each depends on init having run from the constructor.
 */
package com.amazon.podcast.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.squareup.picasso.Picasso;

/**
 * A view to cover the action bar and back button. This control also hosts a filter button.
 */
final public class ActionBarView extends RelativeLayout {
    private ImageButton button;
    private LinearLayout filterButton;
    private EmberTextView header;
    private ImageView miniHeader;

    public ActionBarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_action_bar, this);
        this.button = findViewById(R.id.podcast_action_bar_back);
        this.filterButton = findViewById(R.id.filter_button);
        this.header = findViewById(R.id.podcast_action_bar_header);
        // The headline typeface comes from the runtime style sheet and is applied only once, here,
        // at inflation.
        this.header.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        this.miniHeader = findViewById(R.id.podcast_action_bar_mini_header);
    }

    public ImageButton getBackButton() {
        return button;
    }

    /**
     * A null URL returns early and leaves whatever image the mini header already shows. Otherwise
     * Picasso shows the placeholder while loading, then scales the artwork to a square of the
     * medium icon button size and crops the center to fill it.
     */
    public void bindMiniHeader(String imageHeaderUrl) {
        if (imageHeaderUrl == null)
            return;

        int iconSize = getResources().getDimensionPixelSize(R.dimen.podcast_medium_icon_button);
        Picasso.get()
                .load(imageHeaderUrl)
                .placeholder(R.drawable.artwork_placeholder)
                .resize(iconSize, iconSize)
                .centerCrop()
                .into(miniHeader);
    }

    public void showMiniHeader(boolean shouldShow) {
        if (shouldShow) {
            miniHeader.setVisibility(VISIBLE);
        } else {
            miniHeader.setVisibility(GONE);
        }
    }

    public void showTitle(boolean shouldShow) {
        if (shouldShow) {
            header.setVisibility(VISIBLE);
        } else {
            header.setVisibility(GONE);
        }
    }

    /**
     * A null title is ignored, so the current text and visibility stay. A non-null title is always
     * made visible, even if showTitle(false) hid the header before.
     */
    public void bindTitle(String newTitle) {
        if (newTitle == null) {
            return;
        }

        // Support show/hide of the header
        this.header.setText(newTitle);
        this.header.setVisibility(VISIBLE);
    }

    public void bindBackButton(OnClickListener listener){
        button.setOnClickListener(listener);
    }

    public void bindFilterButton(OnClickListener listener) {
        filterButton.setOnClickListener(listener);
    }

    /**
     * Both this and hideFilterButton skip the call when the button already has the target
     * visibility.
     */
    public void showFilterButton() {
        if (filterButton.getVisibility() == VISIBLE)
            return;
        filterButton.setVisibility(VISIBLE);
    }

    public void hideFilterButton() {
        if (filterButton.getVisibility() == GONE)
            return;
        filterButton.setVisibility(GONE);
    }
}
