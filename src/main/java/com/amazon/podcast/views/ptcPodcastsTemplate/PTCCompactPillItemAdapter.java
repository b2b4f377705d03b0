/*
 * Backs a horizontal-style list of pill labels: it inflates one pill layout per position and hands
 * the matching CompactPillItemElement to PTCCompactPillItemViewHolder. The list is supplied
 * through bind, which swaps it in and redraws every row.
 */
package com.amazon.podcast.views.ptcPodcastsTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.CompactPillItemElement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.R;

import java.util.List;

final class PTCCompactPillItemAdapter extends RecyclerView.Adapter<PTCCompactPillItemViewHolder> {
    private List<CompactPillItemElement> items;

    @NonNull
    @Override
    public PTCCompactPillItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.podcast_compact_pill_item, viewGroup, false);

        return new PTCCompactPillItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PTCCompactPillItemViewHolder ptcCompactPillItemViewHolder, int position) {
        ptcCompactPillItemViewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Until bind has run the list is null, so the adapter reports zero rows and
        // onBindViewHolder is never reached.
        return items != null ? items.size() : 0;
    }

    /**
     * Keeps the caller's list as is and redraws all rows, so a later bind fully replaces what was
     * shown.
     */
    public void bind(final List<CompactPillItemElement> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
