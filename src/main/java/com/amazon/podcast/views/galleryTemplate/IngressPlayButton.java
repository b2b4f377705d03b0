/*
 * A custom play control built from an inflated layout with an icon and a label, shown in one of
 * three states: play, paused or playing. The feature gate is read in init to choose one of two
 * drawable sets. The gate is also kept in a field that each bind method checks to pick the
 * background and text colour, so a later change to the gate does not affect an existing button.
 * Each bind method resets icon, label, background and colour, so callers may switch states in any
 * order.
 */
package com.amazon.podcast.views.galleryTemplate;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.amazon.podcast.R;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.views.EmberTextView;

public final class IngressPlayButton extends RelativeLayout {

    private ImageView image;
    private EmberTextView text;

    private Drawable playDrawable;
    private Drawable pausedDrawable;
    private AnimationDrawable playingDrawable;
    private Boolean isSonicRushEnabled;

    public IngressPlayButton(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to the button, so
        // the findViewById calls below must come after it.
        inflate(getContext(), R.layout.podcast_widescreen_ingress_button, this);
        setClickable(true);
        setFocusable(true);

        isSonicRushEnabled = PodcastFeatureGating.IS_SONIC_RUSH.isEnabled();

        image = findViewById(R.id.podcast_widescreen_ingress_button_image);
        text = findViewById(R.id.podcast_widescreen_ingress_button_text);

        // The playing drawable is cast to AnimationDrawable, so both equalizer resources must be
        // animation lists or the cast throws ClassCastException.
        if (PodcastFeatureGating.IS_SONIC_RUSH.isEnabled()) {
            playDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.refresh_player_btn_play);
            pausedDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_refresh_playback_equalizeroff);
            playingDrawable = (AnimationDrawable) AppCompatResources
                    .getDrawable(getContext(), R.drawable.podcast_equalizer_secondary_feature_play);
        } else {
            playDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.player_btn_play);
            pausedDrawable = AppCompatResources.getDrawable(getContext(), R.drawable.ic_playback_equalizeroff);
            playingDrawable = (AnimationDrawable) AppCompatResources
                    .getDrawable(getContext(), R.drawable.podcast_equalizer_primary_feature_play);
        }
    }

    public void bindPaused() {
        image.setImageDrawable(pausedDrawable);
        if (isSonicRushEnabled) {
            setBackgroundResource(R.drawable.refresh_button_solid_background);
            text.setTextColor(getResources().getColor(R.color.refresh_base));
        } else {
            setBackgroundResource(R.drawable.primary_glass_2_rounded_corners);
            text.setTextColor(getResources().getColor(R.color.primary));
        }

        text.setText(R.string.podcast_ingress_button_paused);
    }

    public void bindPlaying() {
        image.setImageDrawable(playingDrawable);
        // Setting the drawable alone shows a still frame; start() is what makes the equalizer
        // animate.
        playingDrawable.start();
        // Under the gate, the playing state uses the secondary colour while play and paused use
        // refresh_base; all three share the same solid background.
        if (isSonicRushEnabled) {
            text.setTextColor(getResources().getColor(R.color.secondary));
            setBackgroundResource(R.drawable.refresh_button_solid_background);
        } else {
            text.setTextColor(getResources().getColor(R.color.primary));
            setBackgroundResource(R.drawable.primary_glass_2_rounded_corners);
        }

        text.setText(R.string.podcast_ingress_button_playing);
    }

    public void bindPlay() {
        image.setImageDrawable(playDrawable);
        text.setText(R.string.podcast_ingress_button_play);
        if (isSonicRushEnabled) {
            setBackgroundResource(R.drawable.refresh_button_solid_background);
            text.setTextColor(getResources().getColor(R.color.refresh_base));
        } else {
            setBackgroundResource(R.drawable.primary_glass_2_rounded_corners);
            text.setTextColor(getResources().getColor(R.color.primary));
        }
    }
}
