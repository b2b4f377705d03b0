/*
 * Feeds a list of ListItemElement values into a RecyclerView, creating one PTCListItemViewHolder
 * per visible row from a single layout and giving each the owner id, dispatcher and resources it
 * needs to dispatch taps. The whole list is replaced at once through bind.
 */
package com.amazon.podcast.views.ptcEpisodesTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.ListItemElement;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

import java.util.List;

final class PTCListItemAdapter extends RecyclerView.Adapter<PTCListItemViewHolder> {

    /**
     * Null until the first bind; getItemCount then reports zero, so no rows are drawn.
     */
    private List<ListItemElement> items;

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final Resources resources;

    public PTCListItemAdapter(@NonNull final String ownerId,
                              @NonNull final MethodsDispatcher methodsDispatcher,
                              @NonNull final Resources resources) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.resources = resources;
    }

    @NonNull
    @Override
    public PTCListItemViewHolder onCreateViewHolder(
            @NonNull final ViewGroup viewGroup, final int viewType) {
        View itemView =
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.podcast_episode_list_item, viewGroup, false);

        return new PTCListItemViewHolder(itemView, ownerId, methodsDispatcher, resources);
    }


    @Override
    public void onBindViewHolder(
            @NonNull final PTCListItemViewHolder viewHolder, final int position) {
        // Position runs from 0 to getItemCount() - 1, so items is non-null whenever this runs.
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public final void bind(@NonNull final List<ListItemElement> items) {
        this.items = items;
        // Every row is rebound, since no finer change information is kept.
        notifyDataSetChanged();
    }
}
