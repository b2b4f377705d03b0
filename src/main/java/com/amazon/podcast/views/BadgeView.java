/*
 * Renders a server-supplied badge element as a styled button. For a null element, bind hides the
 * view. Otherwise it sets the text, size and bold font, picks the background and text color by the
 * element's concrete type, and wires a click to dispatch the element's selection method under the
 * given owner id.
 */
package com.amazon.podcast.views;

import Podcast.Touch.BadgeElementInterface.v1_0.AccentOutlineBadgeElement;
import Podcast.Touch.BadgeElementInterface.v1_0.BadgeElement;
import Podcast.Touch.BadgeElementInterface.v1_0.BorderedBadgeElement;
import Podcast.Touch.BadgeElementInterface.v1_0.LightUnborderedBadgeElement;
import Podcast.Touch.BadgeElementInterface.v1_0.UnborderedBadgeElement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.RuntimeStyleSheet;

public class BadgeView extends AppCompatButton {
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null hides the badge and returns before anything else, so a click listener from an earlier
     * bind stays attached while the view is gone. The final setVisibility brings back a badge
     * hidden by an earlier null bind.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void bind(BadgeElement badgeElement, MethodsDispatcher methodsDispatcher, String ownerId) {
        if (badgeElement == null) {
            setVisibility(GONE);
            return;
        }

        String contentText = badgeElement.getText();
        // The size is passed in raw pixels, so the style sheet's value is used as-is with no
        // scaled-pixel conversion.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, Podcast.getRuntimeStyleSheet().getT4TextSize());
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), RuntimeStyleSheet.FONT_AMAZON_EMBER_BOLD_PATH));

        setText(contentText);

        // The types are tested in this order and the first match wins. An element of any other
        // type keeps the background and text color already on the view.
        if(badgeElement instanceof AccentOutlineBadgeElement) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_accent_bordered_badge_background));
            setTextColor(getResources().getColor(R.color.refresh_podcast_accent));
        } else if (badgeElement instanceof UnborderedBadgeElement) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_unbordered_badge_background));
            setTextColor(getResources().getColor(R.color.primary_glass_5));
        } else if (badgeElement instanceof LightUnborderedBadgeElement) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_regular_badge_background));
            setTextColor(getResources().getColor(R.color.secondary));
        } else if(badgeElement instanceof BorderedBadgeElement) {
            setBackgroundDrawable(getResources().getDrawable(R.drawable.redhood_plus_bordered_badge_background));
            setTextColor(getResources().getColor(R.color.primary_glass_5));
        }

        // The listener captures this bind's element and owner id, and replaces any listener from
        // an earlier bind.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                methodsDispatcher.dispatch(ownerId, badgeElement.getOnItemSelected());
            }
        });

        setVisibility(VISIBLE);
    }
}
