package com.amazon.music.views.library.recyclerview.adapters;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.uicontentview.ContentViewedListener;
import com.amazon.music.views.library.binders.BaseStateChangeBinder;
import com.amazon.music.views.library.binders.CollapsibleRowItemBinder;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.models.CollapsibleRowItemModel;
import com.amazon.music.views.library.models.base.BaseViewModel;
import com.amazon.music.views.library.providers.OnListItemRenderedListener;
import com.amazon.music.views.library.recyclerview.DraggableItemView;
import com.amazon.music.views.library.views.CollapsibleRowItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.JvmClassMappingKt;

/**
 * RecyclerView adapter for a list of view models of mixed classes: each model is shown by the
 * first binder (in the constructor's order) whose model class it is an instance of; models no
 * binder takes are not added.
 *
 * <p>A model's change (from the adapter provider) rebinds its row with the change as payload,
 * which a {@link BaseStateChangeBinder} applies without a full bind. Rows whose view is a
 * {@link DraggableItemView} can be dragged with the item touch helper; the move is reported to
 * the {@link ItemMovedListener} when the row is dropped.
 *
 * <p>Not thread safe; change it on the main thread.
 */
public class UniversalAdapter extends RecyclerView.Adapter<UniversalViewHolder> {

    /** Told of rows the user moves by dragging. */
    public interface ItemMovedListener {
        /** The row dragged from fromIndex was dropped at toIndex. */
        void onItemMoved(int fromIndex, int toIndex);

        /** Whether the row showing model may take the place of the row showing targetModel. */
        boolean shouldMoveItem(@NonNull Object model, @NonNull Object targetModel);
    }

    private final List<UniversalBinder<?, ?>> binders = new ArrayList<>();
    private final List<BaseViewModel> items = new ArrayList<>();
    private ItemMovedListener itemMovedListener;
    private ItemTouchHelper itemTouchHelper;
    private OnListItemRenderedListener onListItemRenderedListener;
    private boolean rebindAllowed;
    private int tileViewWidth;
    /** Item count the RecyclerView was last told of, while a clear(false) is not yet notified. */
    private int unnotifiedClearSize = -1;
    private int dragFrom = -1;
    private int dragTo = -1;

    public UniversalAdapter(final UniversalBinder<?, ?>... binders) {
        for (final UniversalBinder<?, ?> binder : binders) {
            if (binder != null) {
                this.binders.add(binder);
            }
        }
    }

    public void setItemMovedListener(@Nullable final ItemMovedListener listener) {
        itemMovedListener = listener;
    }

    /** Whether a row already showing a model is bound again to the same model. Off by default. */
    public void allowRebind(final boolean allow) {
        rebindAllowed = allow;
    }

    public void setItemTouchHelper(@Nullable final ItemTouchHelper helper) {
        itemTouchHelper = helper;
    }

    /** Width in pixels given to every row view (for shovelers); 0 or less keeps the binders' own. */
    public void setTileViewWidth(final int width) {
        tileViewWidth = width;
        notifyDataSetChanged();
    }

    public void setOnListItemRenderedListener(@Nullable final OnListItemRenderedListener listener) {
        onListItemRenderedListener = listener;
    }

    /** Reports each row drawn to the listener, as an item of the content viewId. */
    public void initContentViewReporting(@Nullable final ContentViewedListener listener,
                                         @Nullable final String viewId) {
        onListItemRenderedListener = (listener == null || viewId == null)
                ? null : new ContentViewedProvider(listener, viewId);
    }

    /** A copy of the models in list order. */
    @NonNull
    public List<BaseViewModel> getItems() {
        return new ArrayList<>(items);
    }

    @NonNull
    public List<BaseViewModel> addItems(@Nullable final List<? extends BaseViewModel> models) {
        return addItems(models, null);
    }

    /**
     * Appends the models some binder shows and returns them. With a diff result (computed from
     * the list before a clear(false) to the list after this call) the changes are dispatched from
     * it; otherwise the insertion is notified.
     */
    @NonNull
    public List<BaseViewModel> addItems(@Nullable final List<? extends BaseViewModel> models,
                                        @Nullable final DiffUtil.DiffResult diffResult) {
        final List<BaseViewModel> added = new ArrayList<>();
        if (models != null) {
            for (final BaseViewModel model : models) {
                if (model != null && binderIndexFor(model) >= 0) {
                    added.add(model);
                }
            }
        }
        final int start = items.size();
        items.addAll(added);
        if (diffResult != null) {
            unnotifiedClearSize = -1;
            diffResult.dispatchUpdatesTo(this);
        } else if (unnotifiedClearSize >= 0) {
            unnotifiedClearSize = -1;
            notifyDataSetChanged();
        } else if (!added.isEmpty()) {
            notifyItemRangeInserted(start, added.size());
        }
        return added;
    }

    /**
     * Puts models in place of the list a clear(false) emptied, telling the RecyclerView that
     * itemCount rows from positionStart changed (the whole list, if the count differs).
     */
    public void updateItemsInRange(@NonNull final List<? extends BaseViewModel> models,
                                   final int positionStart, final int itemCount) {
        final int before = unnotifiedClearSize >= 0 ? unnotifiedClearSize : items.size();
        items.clear();
        for (final BaseViewModel model : models) {
            if (model != null && binderIndexFor(model) >= 0) {
                items.add(model);
            }
        }
        unnotifiedClearSize = -1;
        if (before == items.size()) {
            notifyItemRangeChanged(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void removeItems(@Nullable final List<? extends BaseViewModel> models) {
        if (models == null) {
            return;
        }
        for (final BaseViewModel model : models) {
            final int position = items.indexOf(model);
            if (position >= 0) {
                items.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void clear() {
        clear(true);
    }

    /** Empties the list; without notify, the next add or update tells the RecyclerView. */
    public void clear(final boolean notify) {
        if (notify) {
            items.clear();
            unnotifiedClearSize = -1;
            notifyDataSetChanged();
        } else {
            if (unnotifiedClearSize < 0) {
                unnotifiedClearSize = items.size();
            }
            items.clear();
        }
    }

    /**
     * Rebinds the row of model with the payload, if the model is in the list. The adapter provider's change channel
     * calls this on a background thread: the change is then handed to the main thread.
     */
    public void notifyModelChanged(@NonNull final BaseViewModel model, final int payload) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> notifyModelChanged(model, payload));
            return;
        }
        final int position = items.indexOf(model);
        if (position >= 0 && payload == -1) {
            // The model's own signal (BaseViewModel.notifyChanged): the changes it recorded are the payloads.
            final Set<Integer> changes = model.getPayloads$app();
            synchronized (changes) {
                for (final Integer change : changes) {
                    notifyItemChanged(position, change);
                }
                changes.clear();
            }
        } else if (position >= 0) {
            notifyItemChanged(position, payload);
        }
    }

    /**
     * Moves a dragged row one step, if the listener (when set) allows it; returns whether it
     * moved. The whole drag is reported by {@link #onDragFinished()}.
     */
    public boolean moveItem(final int fromPosition, final int toPosition) {
        if (fromPosition < 0 || toPosition < 0
                || fromPosition >= items.size() || toPosition >= items.size()) {
            return false;
        }
        if (itemMovedListener != null
                && !itemMovedListener.shouldMoveItem(items.get(fromPosition), items.get(toPosition))) {
            return false;
        }
        if (dragFrom < 0) {
            dragFrom = fromPosition;
        }
        dragTo = toPosition;
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /** The dragged row was dropped: tells the listener where it went from and to. */
    public void onDragFinished() {
        final int from = dragFrom;
        final int to = dragTo;
        dragFrom = -1;
        dragTo = -1;
        if (from >= 0 && to >= 0 && from != to && itemMovedListener != null) {
            itemMovedListener.onItemMoved(from, to);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return binderIndexFor(items.get(position));
    }

    @NonNull
    @Override
    public UniversalViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = binders.get(viewType).createView(parent.getContext());
        return new UniversalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final UniversalViewHolder holder, final int position) {
        final BaseViewModel model = items.get(position);
        final ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (rebindAllowed || holder.getBoundModel() != model
                || (tileViewWidth > 0 && (params == null || params.width != tileViewWidth))) {
            bind(holder, binders.get(holder.getItemViewType()), model);
        }
        if (onListItemRenderedListener != null) {
            onListItemRenderedListener.onListItemRendered(position);
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull final UniversalViewHolder holder, final int position,
                                 @NonNull final List<Object> payloads) {
        final UniversalBinder<?, ?> binder = binders.get(holder.getItemViewType());
        if (payloads.isEmpty() || !(binder instanceof BaseStateChangeBinder)) {
            if (!payloads.isEmpty() && !rebindAllowed) {
                bind(holder, binder, items.get(position));
            }
            onBindViewHolder(holder, position);
            return;
        }
        final BaseViewModel model = items.get(position);
        for (final Object payload : payloads) {
            ((BaseStateChangeBinder) binder).handleStateChange(holder.itemView, model, payload);
        }
        holder.setBoundModel(model);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bind(final UniversalViewHolder holder, final UniversalBinder<?, ?> binder,
                      final BaseViewModel model) {
        final View view = holder.itemView;
        if (tileViewWidth > 0) {
            final ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(tileViewWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                params.width = tileViewWidth;
                view.setLayoutParams(params);
            }
        }
        if (binder instanceof CollapsibleRowItemBinder) {
            ((CollapsibleRowItemBinder) binder).bind((CollapsibleRowItemView) view,
                    (CollapsibleRowItemModel) model, holder);
        } else {
            ((UniversalBinder) binder).bind(view, model);
        }
        if (view instanceof DraggableItemView) {
            final ItemTouchHelper helper = itemTouchHelper;
            ((DraggableItemView) view).setOnDraggedListener(helper == null ? null : () -> {
                helper.startDrag(holder);
                return kotlin.Unit.INSTANCE;
            });
        }
        holder.setBoundModel(model);
    }

    private int binderIndexFor(final BaseViewModel model) {
        for (int i = 0; i < binders.size(); i++) {
            if (JvmClassMappingKt.getJavaClass(binders.get(i).getModelClass()).isInstance(model)) {
                return i;
            }
        }
        return -1;
    }
}
