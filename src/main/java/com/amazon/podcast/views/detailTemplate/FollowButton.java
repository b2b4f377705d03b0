/*
 * Shows a clickable, focusable row holding an icon and a text label inflated from a layout, and
 * switches between two looks. The constructor runs init, which must set image and text before
 * either bind method is called. bindUnFollow and bindFollow differ only in the icon they set; both
 * use the same text color and rounded background and show the caller's text.
 */
package com.amazon.podcast.views.detailTemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

public final class FollowButton extends RelativeLayout {

    private ImageView image;
    private EmberTextView text;

    public FollowButton(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.podcast_follow_button, this);
        // Click and focus are set on the container itself, so the whole row takes taps and focus
        // as one control.
        setClickable(true);
        setFocusable(true);

        image = findViewById(R.id.podcast_follow_button_image);
        text = findViewById(R.id.podcast_follow_button_text);
    }

    public void bindUnFollow(final String followText) {
        image.setImageResource(R.drawable.ic_follow);
        text.setTextColor(getResources().getColor(R.color.primary));
        text.setText(followText);
        setBackgroundResource(R.drawable.primary_glass_2_rounded_corners);
    }

    public void bindFollow(final String followText) {
        image.setImageResource(R.drawable.ic_following);
        text.setTextColor(getResources().getColor(R.color.primary));
        text.setText(followText);
        setBackgroundResource(R.drawable.primary_glass_2_rounded_corners);
    }

}
