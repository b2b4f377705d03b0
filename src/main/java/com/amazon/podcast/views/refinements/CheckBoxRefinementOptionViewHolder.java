package com.amazon.podcast.views.refinements;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

/**
 * This is the view holder layer for single option row in CheckBox refinement options
 */
class CheckBoxRefinementOptionViewHolder extends RecyclerView.ViewHolder {
    private final EmberTextView primaryText;
    private final EmberTextView defaultLabel;
    private final ImageView radioCheckBox;

    public CheckBoxRefinementOptionViewHolder(@NonNull final View itemView) {
        super(itemView);
        this.primaryText = itemView.findViewById(R.id.podcast_refinement_option_primary_text);
        this.defaultLabel = itemView.findViewById(R.id.podcast_refinement_option_tertiary_text);
        this.radioCheckBox = itemView.findViewById(R.id.podcast_refinement_option_check_box);
    }

    /**
     * @param content text to be displayed
     * @param usePopUp whether a popup style is used
     * @param isDefaultItem whether this item is the default
     * @param isSelectedItem whether this item is currently selected
     */
    public void bind(final String content, final boolean usePopUp, final boolean isDefaultItem, final boolean isSelectedItem) {
        primaryText.setText(content);
        // GONE rather than INVISIBLE, so rows that are not the default take no space for the
        // label.
        defaultLabel.setVisibility(isDefaultItem ? View.VISIBLE : View.GONE);
        // Selected rows show the checked icon in the accent color; all others show the unchecked
        // icon in the primary color.
        if (isSelectedItem) {
            radioCheckBox.setImageResource(R.drawable.ic_action_radiocheck);
            radioCheckBox.setColorFilter(Podcast.getRuntimeStyleSheet().getAccentColor());
        } else {
            radioCheckBox.setImageResource(R.drawable.ic_action_radiouncheck);
            radioCheckBox.setColorFilter(itemView.getResources().getColor(R.color.primary));
        }

        // Rows outside a pop up keep the line and ellipsize settings from the layout.
        if (!usePopUp) {
            return;
        }

        // Pop up items show a single, ellipsized line.
        primaryText.setMaxLines(1);
        primaryText.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Sets this view holder's onClickListener
     *
     * @param onClickListener This view holder onClickListener
     */
    public void setOnClickListener(final View.OnClickListener onClickListener) {
        // Replaces any earlier listener, so a recycled holder only reacts for the item it was
        // bound to last.
        this.itemView.setOnClickListener(onClickListener);
    }
}
