/*
 * Feeds pill navigator items into a RecyclerView as PillCellView rows. Each row is built with the
 * style sheet value when a style sheet provider exists, and with the view's default constructor
 * otherwise. Rows are left unbound while isAtLeastOneProviderNull reports true.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.views.PillCellView;

import java.util.List;

final class PillNavigatorItemAdapter extends RecyclerView.Adapter<PillNavigatorItemViewHolder> {
    private final CurateBootstrapProviders curateBootstrapProviders;
    private List<PillNavigatorWidgetItemElement> items;
    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;

    public PillNavigatorItemAdapter(final String ownerId, final MethodsDispatcher methodsDispatcher, final CurateBootstrapProviders curateBootstrapProviders) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.curateBootstrapProviders = curateBootstrapProviders;
    }

    @NonNull
    @Override
    public PillNavigatorItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        PillCellView view;
        if (curateBootstrapProviders.getStyleSheetProvider() == null) {
            Log.d(PillNavigatorItemAdapter.class.getSimpleName(), "Stylesheet provider was null. Using default constructor.");
            view = new PillCellView(parent.getContext());
        } else {
            // The style sheet value is read when each row is created and passed to the view's
            // constructor.
            view = new PillCellView(parent.getContext(), curateBootstrapProviders.getStyleSheetProvider().getStyleSheet().getValue());
        }
        return new PillNavigatorItemViewHolder(view, ownerId, methodsDispatcher);
    }

    @Override
    public void onBindViewHolder(@NonNull final PillNavigatorItemViewHolder holder, final int position) {
        // In that case a recycled row keeps whatever it showed before, and a new row stays empty.
        if (curateBootstrapProviders.isAtLeastOneProviderNull()) {
            return;
        }
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 until bind supplies a list, so no row is created or bound before then.
        return items != null ? items.size() : 0;
    }

    public void bind(final List<PillNavigatorWidgetItemElement> items) {
        this.items = items;
        // Every visible row is rebound; nothing is diffed.
        this.notifyDataSetChanged();
    }
}
