package com.amazon.podcast.views.ptcCategoriesTemplate;

import Podcast.Touch.PTCTemplateInterface.v1_0.PillItemElement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Renders a list of {@link PillItemElement}s as pills.
 */
final class PillItemAdapter extends RecyclerView.Adapter<PillItemViewHolder>
{
    /** The items to render. */
    private List<PillItemElement> items;

    /** The IDs of the selected {@link PillItemElement}s. */
    private List<String> cachedItems;

    /** The current selected state of each shown {@link PillItemElement}, by ID. */
    private final Map<String, Boolean> selectedStates = new HashMap<>();

    /** The actions listener. */
    private OnPillStateUpdateListener listener;

    /** The {@link MethodsDispatcher} for the pill click actions. */
    private final MethodsDispatcher methodsDispatcher;

    /** The ID for the owner of the click actions. */
    private final String ownerId;

    /**
     * Initializes the adapter.
     *
     * @param ownerId the ID of the owner of the dispatched click methods
     * @param methodsDispatcher the dispatcher used to dispatch on click methods
     * @param listener     the {@link OnPillStateUpdateListener} containing
     *                     callbacks for interactions with the {@link PillItemViewHolder}
     */
    public PillItemAdapter(final String ownerId,
                           final MethodsDispatcher methodsDispatcher,
                           final OnPillStateUpdateListener listener)
    {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.listener = listener;
    }

    /**
     * The int argument is not used; every pill inflates the same layout.
     */
    @Override // From RecyclerView.Adapter
    public PillItemViewHolder onCreateViewHolder(final ViewGroup viewGroup,
                                                 final int position)
    {
        LayoutInflater layoutInflater = LayoutInflater
                .from(viewGroup.getContext());

        // attachToRoot is false because RecyclerView adds the view itself.
        View view = layoutInflater.inflate(R.layout.podcast_pill_item,
                                           viewGroup,
                                           false);

        // Every holder shares the same owner ID, dispatcher and listener.
        return new PillItemViewHolder(view,
                                      ownerId,
                                      methodsDispatcher,
                                      this);
    }

    @Override // From RecyclerView.Adapter
    public void onBindViewHolder(final PillItemViewHolder holder,
                                 final int position)
    {
        PillItemElement item = items.get(position);
        // cachedItems is read without a null check, so bind() must supply it with the items.
        // Before any bind, getItemCount() is 0 and this is never called.
        Boolean isSelected = selectedStates.get(item.getId());
        holder.bind(item, isSelected != null ? isSelected : cachedItems.contains(item.getId()));
    }

    @Override // From RecyclerView.Adapter
    public int getItemCount()
    {
        return items != null ? items.size() : 0;
    }

    /**
     * Updates the values of the adapter. That is, the
     * {@link PillItemElement}s and the list of IDs representing
     * the currently selected {@link PillItemElement}s.
     *
     * @param items the {@link PillItemElement}s to show in
     *              the target {@link RecyclerView}
     * @param cachedItems list of cached {@link PillItemElement} IDs
     */
    public void bind(final List<PillItemElement> items,
                     final List<String> cachedItems)
    {
        // Both lists are stored as given and every item is redrawn; there is no per-item change
        // notification.
        this.items = items;
        this.cachedItems = cachedItems;
        selectedStates.clear();
        notifyDataSetChanged();
    }

    /** Whether the given {@link PillItemElement} is shown selected. */
    boolean isSelected(final PillItemElement item)
    {
        return Boolean.TRUE.equals(selectedStates.get(item.getId()));
    }

    /** Remembers the state of the given {@link PillItemElement}; the listener hears only changes. */
    void setSelected(final PillItemElement item,
                     final boolean isSelected)
    {
        if (!Boolean.valueOf(isSelected).equals(selectedStates.put(item.getId(), isSelected)))
        {
            listener.onStateUpdate(item, isSelected);
        }
    }

    /**
     * Actions listener for the {@link PillItemViewHolder}.
     */
    public interface OnPillStateUpdateListener
    {
        void onStateUpdate(final PillItemElement item,
                           final boolean isSelected);
    }
}
