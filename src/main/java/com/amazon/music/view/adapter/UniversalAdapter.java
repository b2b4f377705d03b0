package com.amazon.music.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RecyclerView adapter for a list of models of mixed classes: each model is shown by the binder
 * whose {@link UniversalBinder#getModelClass()} it is an instance of (the first such binder in
 * the constructor's order).
 *
 * <p>Adding an item that is already in the list rebinds its view if {@link #allowRebind(boolean)}
 * is set, and is ignored otherwise. With {@link #sortOnAdd(boolean)} set, every added item is put
 * in comparator order, after the items it compares equal to.
 *
 * <p>Not thread safe; change it on the main thread.
 */
public class UniversalAdapter extends RecyclerView.Adapter<UniversalViewHolder> {
    private static final Logger LOG = LoggerFactory.getLogger(UniversalAdapter.class);

    private final List<UniversalBinder<? extends View, ?>> binders;
    private final List<Object> items = new ArrayList<>();
    private Comparator<Object> comparator;
    private boolean rebindAllowed;
    private boolean sortOnAdd;

    public UniversalAdapter(final UniversalBinder<? extends View, ?>... binders) {
        this.binders = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(binders)));
    }

    /** Whether an item added again is bound again. Off by default. */
    public void allowRebind(final boolean allow) {
        rebindAllowed = allow;
    }

    /** The order used by {@link #sortItems()} and, with sortOnAdd, by every add. */
    @SuppressWarnings("unchecked")
    public void setComparator(final Comparator comparator) {
        this.comparator = (Comparator<Object>) comparator;
    }

    /** Whether added items take their place in comparator order. Off by default. */
    public void sortOnAdd(final boolean sort) {
        sortOnAdd = sort;
    }

    /**
     * Sorts the items with the comparator (stable); does nothing without one. The caller notifies
     * the change, e.g. with notifyDataSetChanged.
     */
    public void sortItems() {
        if (comparator != null) {
            Collections.sort(items, comparator);
        }
    }

    /** A copy of the items in list order; changing it does not change the adapter. */
    public List<Object> getItems() {
        return new ArrayList<>(items);
    }

    public void addItem(final Object item) {
        if (item == null) {
            LOG.warn("Ignoring null item");
            return;
        }
        if (binderFor(item) == null) {
            LOG.warn("No binder for " + item.getClass().getName() + "; item not added");
            return;
        }
        final int existing = items.indexOf(item);
        if (existing >= 0) {
            if (!rebindAllowed) {
                return;
            }
            int position = existing;
            if (shouldSort()) {
                items.remove(existing);
                position = insertionPoint(item);
                items.add(position, item);
                if (position != existing) {
                    notifyItemMoved(existing, position);
                }
            } else {
                items.set(existing, item);
            }
            notifyItemChanged(position);
            return;
        }
        final int position = shouldSort() ? insertionPoint(item) : items.size();
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(final Collection<?> newItems) {
        if (newItems == null) {
            return;
        }
        for (final Object item : newItems) {
            addItem(item);
        }
    }

    /** Removes the first item equal to the given one; returns whether one was removed. */
    public boolean remove(final Object item) {
        final int position = items.indexOf(item);
        if (position < 0) {
            return false;
        }
        items.remove(position);
        notifyItemRemoved(position);
        return true;
    }

    public void removeItems(final Collection<?> toRemove) {
        if (toRemove == null) {
            return;
        }
        for (final Object item : toRemove) {
            remove(item);
        }
    }

    public void clear() {
        final int count = items.size();
        items.clear();
        if (count > 0) {
            notifyItemRangeRemoved(0, count);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        final UniversalBinder<? extends View, ?> binder = binderFor(items.get(position));
        return binders.indexOf(binder);
    }

    @NonNull
    @Override
    public UniversalViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = binders.get(viewType).createView(parent.getContext());
        final UniversalViewHolder holder = new UniversalViewHolder(view);
        view.setTag(holder);
        return holder;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull final UniversalViewHolder holder, final int position) {
        final Object model = items.get(position);
        final UniversalBinder binder = binders.get(holder.getItemViewType());
        holder.setModel(model);
        binder.bind(holder.itemView, model);
    }

    private boolean shouldSort() {
        return sortOnAdd && comparator != null;
    }

    /** The index after the last item that does not sort after the given one. */
    private int insertionPoint(final Object item) {
        int position = items.size();
        while (position > 0 && comparator.compare(item, items.get(position - 1)) < 0) {
            position--;
        }
        return position;
    }

    private UniversalBinder<? extends View, ?> binderFor(final Object item) {
        for (final UniversalBinder<? extends View, ?> binder : binders) {
            if (binder.getModelClass().isInstance(item)) {
                return binder;
            }
        }
        return null;
    }
}
