package com.amazon.music.curate.skyfire.views.galleryTemplate;

import Touch.WidgetsInterface.v1_0.VerticalItemElement;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.views.library.styles.StyleSheet;
import com.amazon.music.views.library.views.VerticalTileView;

import java.util.List;

/**
 * The RecyclerView adapter class for a list of vertical tile items.
 */
@UiThread
final class VisualShovelerAdapter extends RecyclerView.Adapter<VerticalItemViewHolder> {

    private final Context context;
    private final MethodsDispatcher methodsDispatcher;
    private final String ownerId;
    private final int verticalItemDimension;
    private final LifecycleOwner lifecycleOwner;
    private final Resources resources;
    private final CurateBootstrapProviders curateBootstrapProviders;
    private final StyleSheet styleSheet;

    /**
     * Null until bind is called; it is held by reference, not copied.
     */
    private List<VerticalItemElement> items;

    /**
     * Constructor of VisualShovelerAdapter.
     *
     * @param context The context
     * @param ownerId The owner ID
     * @param methodsDispatcher The method dispatcher
     * @param resources Android resources of the context
     * @param verticalItemDimension Item height/width in pixels
     * @param lifecycleOwner Android lifecycle owner of this adapter
     * @param curateBootstrapProviders Curate bootstrap providers
     * @param styleSheet Current styleSheet
     */
    public VisualShovelerAdapter(
            final Context context,
            final String ownerId,
            final MethodsDispatcher methodsDispatcher,
            final Resources resources,
            final int verticalItemDimension,
            final LifecycleOwner lifecycleOwner,
            final CurateBootstrapProviders curateBootstrapProviders,
            final StyleSheet styleSheet) {
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.verticalItemDimension = verticalItemDimension;
        this.lifecycleOwner = lifecycleOwner;
        this.context = context;
        this.resources = resources;
        this.curateBootstrapProviders = curateBootstrapProviders;
        this.styleSheet = styleSheet;
    }

    @Override
    public VerticalItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent , int viewType) {
        // Each holder gets its own tile built with the adapter's style sheet; the holder also
        // observes style sheet updates on its own.
        return new VerticalItemViewHolder(
                new VerticalTileView(parent.getContext(), styleSheet),
                ownerId,
                methodsDispatcher,
                verticalItemDimension,
                lifecycleOwner,
                context,
                resources,
                curateBootstrapProviders
        );
    }

    @Override
    public void onBindViewHolder(@NonNull VerticalItemViewHolder holder, int position) {
        // When any provider is null, the holder is left unbound and keeps its previous content.
        if (curateBootstrapProviders.isAtLeastOneProviderNull()) {
            return;
        }
        holder.bind(items.get(position));
    }

    @Override
    public int getItemViewType (int position) {
        // Each position is its own view type, and RecyclerView reuses a holder only within one
        // type, so a holder is only ever rebound to the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no binding happens before bind.
        return items != null ?  items.size(): 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, not item content.
        return position;
    }

    /**
     * Init RecyclerView adapter with data.
     *
     * @param items List of {@link VerticalItemElement}
     */
    public void bind(final List<VerticalItemElement> items) {
        this.items = items;
        // Rebinds every visible holder, since no finer change information is kept.
        notifyDataSetChanged();
    }
}
