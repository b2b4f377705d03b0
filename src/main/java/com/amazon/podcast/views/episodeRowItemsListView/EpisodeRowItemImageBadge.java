/*
 * A button that shows an episode row's image badge. Accent-outline badges get the accent border
 * and color, and other badges get the look the button had when it was created. A missing badge
 * hides the button, and a click dispatches the badge's on-selected methods.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.AccentOutlineBadgeElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;

public class EpisodeRowItemImageBadge extends AppCompatButton {
    /**
     * Captured at construction, so a reused badge can go back to its original background and text
     * colors after showing an accent-outline badge.
     */
    private final Drawable defaultBackground;
    private final ColorStateList defaultTextColors;

    public EpisodeRowItemImageBadge(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        defaultBackground = getBackground();
        defaultTextColors = getTextColors();
    }
    public void bind(
            final EpisodeRowItemElement episodeRowItemElement,
            final MethodsDispatcher methodsDispatcher,
            final String ownerId){
        if (episodeRowItemElement.getImageBadge() == null) {
            setVisibility(View.GONE);
        } else {
            final BadgeElement imageBadge = episodeRowItemElement.getImageBadge();

            this.setText(imageBadge.getText());
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), RuntimeStyleSheet.FONT_AMAZON_EMBER_BOLD_PATH));
            // Both branches set the background and the text color, so a badge never keeps the
            // previous element's styling.
            if(imageBadge instanceof AccentOutlineBadgeElement){
                setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_accent_bordered_badge_background));
                setTextColor(getResources().getColor(R.color.refresh_podcast_accent));
            } else {
                setBackgroundDrawable(defaultBackground);
                setTextColor(defaultTextColors);
            }
            // The listener is replaced on each bind, so clicks dispatch the current badge's
            // methods.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    methodsDispatcher.dispatch(ownerId, imageBadge.getOnItemSelected());
                }
            });
            // Shown last, so a badge hidden by an earlier empty bind becomes visible again.
            setVisibility(View.VISIBLE);
        }
    }
}
