/*
 * Shows a gallery template as a vertical RecyclerView driven by a WidgetsAdapter, which receives
 * the template's widget elements and main text on bind. The layout manager and adapter are created
 * at construction and replaced on configuration change. Each bind also registers a scroll listener
 * on the root's ViewTreeObserver, which finds the header holder at position 0 and reads its
 * visible rectangle. Detaching from the window or calling removeListeners unregisters that
 * listener.
 */
package com.amazon.music.curate.skyfire.views.galleryTemplate;

import CoreInterface.v1_0.Method;

import Touch.GalleryTemplateInterface.v1_0.GalleryTemplate;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.music.curate.R;
import com.amazon.music.curate.featuregating.CurateFeatureGating;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.views.TemplateView;
import com.amazon.music.curate.skyfire.views.TemplateViewContext;

public final class GalleryTemplateView extends TemplateView<GalleryTemplate> {

    private WidgetsAdapter adapter;
    private ConstraintLayout galleryTemplateView;
    private RecyclerView recyclerView;
    private ImageView background;
    private ImageView backgroundGradient;
    private LinearLayoutManager layoutManager;
    private final CurateBootstrapProviders curateBootstrapProviders;
    /**
     * Number of off-screen rows kept bound before recycling, so scrolling back to them skips
     * rebinding.
     */
    private final int DEFAULT_VIEW_CACHE_SIZE = 20;

    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

    public GalleryTemplateView(final TemplateViewContext templateViewContext,
                               final CurateBootstrapProviders curateBootstrapProviders) {
        super(templateViewContext);
        this.curateBootstrapProviders = curateBootstrapProviders;
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.library_gallery_template_view, this);
        galleryTemplateView = findViewById(R.id.library_gallery_template_view);
        background = findViewById(R.id.library_background);
        backgroundGradient = findViewById(R.id.library_background_gradient);
        recyclerView = findViewById(R.id.library_recycler_view);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new WidgetsAdapter(getLifecycleOwner(), getOwnerId(), getResources(), getMethodsDispatcher(), curateBootstrapProviders);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewCacheSize(DEFAULT_VIEW_CACHE_SIZE);
    }

    @Override
    public void bind(final GalleryTemplate model) {
        // Precondition: a WidgetsAdapter must be attached. After clearAdapter the RecyclerView has
        // no adapter, and this cast yields null.
        adapter = (WidgetsAdapter) recyclerView.getAdapter();
        adapter.bind(model.widgetElements(), model.mainText());

        // INVISIBLE hides the gradient but keeps its layout space.
        if (CurateFeatureGating.NATIVE_PROFILE_MY_LIBRARY_PAGE_ANDROID.isEnabled()) {
            backgroundGradient.setVisibility(INVISIBLE);
        }

        final ViewTreeObserver vto = galleryTemplateView.getViewTreeObserver();
        if (vto == null) {
            return;
        }

        // Removing the earlier listener first stops repeated binds from stacking listeners;
        // removal matches the stored instance.
        if (mOnScrollChangedListener != null) {
            vto.removeOnScrollChangedListener(mOnScrollChangedListener);
        }

        mOnScrollChangedListener = () -> {
            // The lookup returns null, or another holder type, when position 0 is off screen or
            // not laid out; the listener then does nothing.
            final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
            final HeaderViewHolder headerViewHolder = holder instanceof HeaderViewHolder ? (HeaderViewHolder) holder : null;
            if (headerViewHolder == null) {
                return;
            }
            final Rect bounds = new Rect();
            headerViewHolder.getHeaderView().getGlobalVisibleRect(bounds);
        };
        vto.addOnScrollChangedListener(mOnScrollChangedListener);
    }

    @Override
    public void onConfigurationChanged() {
        // renew the layout manager and adapter to refresh the UI
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // Replacing both makes the RecyclerView drop its current rows and recreate them with
        // resources for the new configuration.
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WidgetsAdapter(getLifecycleOwner(), getOwnerId(), getResources(), getMethodsDispatcher(), curateBootstrapProviders);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void handleTemplateMethod(final String ownerId, final Method method) {
        // do nothing
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeListeners();
    }

    /**
     * The adapter is detached before it is asked to drop its references, so the RecyclerView stops
     * calling into it. A later bind needs an adapter attached again.
     */
    public void clearAdapter() {
        recyclerView.setAdapter(null);
        adapter.clearReferences();
    }

    public void removeListeners() {
        final ViewTreeObserver vto = galleryTemplateView.getViewTreeObserver();
        if (vto == null) {
            return;
        }
        vto.removeOnScrollChangedListener(mOnScrollChangedListener);
        // Clearing the field lets the next bind register afresh without trying to remove this
        // listener again.
        mOnScrollChangedListener = null;
    }
}
