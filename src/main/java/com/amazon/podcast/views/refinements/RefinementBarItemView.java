/*
 * A tappable refinement bar item made of a text label with an optional icon on each side. It is
 * inflated from its layout, and its background is the runtime stylesheet's refinement selector
 * drawable. Callers set the text, the icon resources and the visibility of each icon after
 * construction.
 */
package com.amazon.podcast.views.refinements;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

public final class RefinementBarItemView extends LinearLayout {

    private LinearLayout linearLayout;
    private ImageView leftIcon;
    private EmberTextView textView;
    private ImageView rightIcon;

    /**
     * This is the only constructor, taking a context plus XML attributes, which is what layout
     * inflation calls.
     */
    public RefinementBarItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.podcast_refinement_bar_item, this);
        linearLayout = findViewById(R.id.podcast_refinement_bar_button_layout);
        // The drawable id comes from the runtime stylesheet, so the button look follows the active
        // style.
        linearLayout.setBackground(getResources().getDrawable(Podcast.getRuntimeStyleSheet().getButtonRefinementSelectorDrawableId()));
        leftIcon = findViewById(R.id.podcast_refinement_bar_item_icon_left);
        textView = findViewById(R.id.podcast_refinement_bar_item_text);
        rightIcon = findViewById(R.id.podcast_refinement_bar_item_icon_right);
        // Makes the whole item take taps, so a click listener set by a caller fires anywhere on
        // it.
        setClickable(true);
    }

    public void setText(String label) {
        textView.setText(label);
    }

    public void setLeftIcon(int drawableResId) {
        leftIcon.setImageResource(drawableResId);
    }

    /**
     * A hidden icon uses GONE rather than INVISIBLE, so it takes no space and the label moves
     * over.
     */
    public void setLeftIconVisibile(boolean isLeftIconVisibile){
        if(isLeftIconVisibile){
            leftIcon.setVisibility(VISIBLE);
        }else {
            leftIcon.setVisibility(GONE);
        }
    }

    public void setRightIcon(int drawableResId) {
        rightIcon.setImageResource(drawableResId);
    }

    public void setRightIconVisibile(boolean isRightIconVisibile){
        if(isRightIconVisibile){
            rightIcon.setVisibility(VISIBLE);
        }else {
            rightIcon.setVisibility(GONE);
        }
    }
}
