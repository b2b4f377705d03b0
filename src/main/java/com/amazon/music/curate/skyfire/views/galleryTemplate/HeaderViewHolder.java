/*
 * Holds the header row of the gallery list, showing the given text in a styled text view or hiding
 * it when no text is supplied.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.account.SonicRushFeature;
import com.amazon.music.curate.R;
import com.amazon.music.curate.skyfire.views.EmberTextView;

final class HeaderViewHolder extends RecyclerView.ViewHolder {

    private final EmberTextView header;

    public HeaderViewHolder(final @NonNull View itemView) {
        super(itemView);
        header = itemView.findViewById(R.id.library_header_text);
    }

    public void bind(final String headerText) {
        // A null header collapses the view with GONE so it takes no space; an empty string still
        // leaves it visible.
        if (headerText == null) {
            header.setVisibility(View.GONE);
            return;
        }

        header.setVisibility(View.VISIBLE);
        header.setContentDescription(headerText);
        header.setText(headerText);

        // When the feature is enabled, font sizing is reapplied after each bind.
        if ((new SonicRushFeature()).isEnabled()) {
            header.applyFontChangesAsPerSizeKey();
        }

    }

    public EmberTextView getHeaderView() {
        return header;
    }

}
