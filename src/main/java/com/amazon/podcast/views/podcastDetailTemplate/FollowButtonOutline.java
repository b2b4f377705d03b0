package com.amazon.podcast.views.podcastDetailTemplate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

/**
 * Follow button of the v3 detail header: the same icon and text as detailTemplate.FollowButton,
 * drawn on the style sheet's outlined button background.
 */
public final class FollowButtonOutline extends RelativeLayout {

    private ImageView image;
    private EmberTextView text;

    public FollowButtonOutline(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.podcast_follow_button, this);
        setClickable(true);
        setFocusable(true);

        image = findViewById(R.id.podcast_follow_button_image);
        text = findViewById(R.id.podcast_follow_button_text);
    }

    /**
     * State before following: shows the follow icon.
     */
    public void bindUnFollow(final String followText) {
        bind(R.drawable.ic_follow, followText);
    }

    /**
     * State while following: shows the following icon.
     */
    public void bindFollow(final String followText) {
        bind(R.drawable.ic_following, followText);
    }

    private void bind(final int iconId, final String followText) {
        image.setImageResource(iconId);
        text.setTextColor(getResources().getColor(R.color.primary));
        text.setText(followText);
        setBackgroundResource(Podcast.getRuntimeStyleSheet().getButtonOutlineBackgroundDrawableId());
    }
}
