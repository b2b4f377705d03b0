/*
 * A button that shows an episode row's description badge, or hides itself when the element has
 * none; a click dispatches the badge's on-selected methods for the given owner.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.BadgeElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.UnborderedBadgeElement;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.RuntimeStyleSheet;

public class EpisodeRowItemDescriptionBadge extends AppCompatButton {

    public EpisodeRowItemDescriptionBadge(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(
            final EpisodeRowItemElement episodeRowItemElement,
            final MethodsDispatcher methodsDispatcher,
            final String ownerId
    ) {
        // A missing badge hides the button; its text, font and click handler keep whatever an
        // earlier bind set.
        if (episodeRowItemElement.getDescriptionBadge() == null) {
            setVisibility(View.GONE);
        } else {
            final BadgeElement descriptionBadge = episodeRowItemElement.getDescriptionBadge();

            this.setText(descriptionBadge.getText());
            // The bold font is loaded from the app assets on each bind.
            this.setTypeface(Typeface.createFromAsset(getContext().getAssets(), RuntimeStyleSheet.FONT_AMAZON_EMBER_BOLD_PATH));

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    methodsDispatcher.dispatch(ownerId, descriptionBadge.getOnItemSelected());
                }
            });

            // Hide the border for UnborderedBadgeElement
            if (descriptionBadge instanceof UnborderedBadgeElement) {
                // This cast needs the background to be a GradientDrawable; a stroke width of 0
                // removes the outline.
                final GradientDrawable drawable = (GradientDrawable) getBackground();
                drawable.setStroke(0, null);
            }

            // Visibility is restored last, because an earlier bind with no badge may have hidden
            // the button.
            setVisibility(View.VISIBLE);
        }
    }

}
