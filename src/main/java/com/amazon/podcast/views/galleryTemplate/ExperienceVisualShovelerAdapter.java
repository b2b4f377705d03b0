/*
 * Feeds media items to the horizontal list inside ExperienceVisualShovelerView. Each row is
 * inflated from the media item layout and given the one itemDimension the view computed. The view
 * calls setOnLaunchBitesExperience and then bind, and each holder receives that method list
 * together with its own item when it binds.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElement;

import ZalleDor.v1_0.Method;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

import java.util.List;

/**
 * Adapter that controls the binding of {@link ExperienceVisualShovelerView#recyclerView}
 */
final class ExperienceVisualShovelerAdapter extends RecyclerView.Adapter<MediaItemViewHolder> {

    private final Resources resources;
    private final int itemDimension;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private final LifecycleOwner lifecycleOwner;
    /**
     * Null until the first bind; getItemCount reports 0 meanwhile, so RecyclerView never asks
     * onBindViewHolder to read the null list.
     */
    private List<MediaItemElement> items;
    /**
     * Shared by every row; the view sets it before bind so that rows redrawn after
     * notifyDataSetChanged receive the new list.
     */
    private List<Method> onLaunchBitesExperience;

    public ExperienceVisualShovelerAdapter(@NonNull final String ownerId,
                                           @NonNull final MethodsDispatcher methodsDispatcher,
                                           @NonNull final Resources resources,
                                           final int itemDimension,
                                           @NonNull final LifecycleOwner lifecycleOwner) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.itemDimension = itemDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.resources = resources;
    }

    @NonNull
    @Override
    public MediaItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.podcast_media_item, parent, false);
        // Every holder gets the same itemDimension, fixed when the adapter was created.
        return new MediaItemViewHolder(view, ownerId, resources,
                methodsDispatcher, lifecycleOwner, itemDimension);
    }

    @Override
    public void onBindViewHolder(@NonNull final MediaItemViewHolder holder, final int position) {
        final MediaItemElement mediaItemElement = items.get(position);
        holder.bind(mediaItemElement, onLaunchBitesExperience);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setOnLaunchBitesExperience(@Nullable final List<Method> onLaunchBitesExperience) {
        this.onLaunchBitesExperience = onLaunchBitesExperience;
    }

    public void bind(@NonNull final List<MediaItemElement> items) {
        this.items = items;
        // The whole list is replaced, so every visible row is rebound rather than compared item by
        // item.
        notifyDataSetChanged();
    }
}
