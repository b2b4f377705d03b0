/*
 * Holds one pill row: it looks up the text view once and, on each bind, shows the element's text.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.CompactPillItemElement;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;

final class PTCCompactPillItemViewHolder extends RecyclerView.ViewHolder {
    private EmberTextView text;

    public PTCCompactPillItemViewHolder(@NonNull View itemView) {
        super(itemView);
        text = itemView.findViewById(R.id.compact_pill_item);
    }

    /**
     * The parameter shares its name with its type, so inside this method the name refers to the
     * element instance.
     */
    public void bind(final CompactPillItemElement CompactPillItemElement) {
        text.setText(CompactPillItemElement.getText());
    }
}
