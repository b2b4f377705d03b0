package com.amazon.podcast.views.contextMenu;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

/**
 * ViewHolder base class to bind common context menu items (image, text, click listener and
 * right caret) to views.
 */
class ContextMenuItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView imageView;
    private final EmberTextView textView;
    private final ImageView rightCaret;

    /**
     * The three child views are looked up once here, so the item layout must contain all three
     * ids.
     */
    public ContextMenuItemViewHolder(@NonNull View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.podcast_context_menu_item_image);
        textView = itemView.findViewById(R.id.podcast_context_menu_item_text);
        rightCaret = itemView.findViewById(R.id.podcast_context_menu_item_chevron_caret_right);
    }

    /**
     * Binds image to the ImageView represented in the ContextMenuItemViewHolder.
     *
     * @param resourceID The resource ID of the image.
     */
    public void bindImage(final int resourceID) {
        imageView.setImageResource(resourceID);
    }

    /**
     * Binds text to the text view represented in the ContextMenuItemViewHolder.
     *
     * @param text The {@link String} containing the text we want to bind.
     * @param isPopUp Boolean if the view needs to be in pop-up mode vs full bloated mode.
     */
    public void bindText(final String text, final boolean isPopUp) {
        textView.setText(text);

        // Non-pop-up binds do not reset the line limit or ellipsizing, so settings from an earlier
        // pop-up bind stay on a reused holder.
        if (!isPopUp) {
            return;
        }

        // In pop-up mode, limit the ctx menu item to one line
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Binds {@link View.OnClickListener} to the item view represented in the
     * ContextMenuItemViewHolder.
     *
     * @param onClickListener {@link View.OnClickListener} that contains the click handler that
     *     should be bound to the list item.
     */
    public void bindClickerListener(final View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * Sets the caret image before showing it; nothing in this class hides the caret again.
     */
    public void showRightCaret() {
        rightCaret.setImageResource(R.drawable.ic_chevron_caretright);
        rightCaret.setVisibility(View.VISIBLE);
    }
}
