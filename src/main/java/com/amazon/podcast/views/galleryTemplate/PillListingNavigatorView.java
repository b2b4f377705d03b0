/*
 * Shows a header above a wrapping grid of pill items and reports view events for it. The
 * constructor inflates the layout and installs a flexbox layout manager and a PillItemAdapter.
 * `bind` then pushes the element's header text and items and keeps its two view-event method
 * lists. `handleOnViewed` dispatches the viewed methods on every call and the content-first-viewed
 * methods only on the first call for this instance.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.PillListingNavigatorElementInterface.v1_0.PillListingNavigatorElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.views.EmberTextView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

final class PillListingNavigatorView extends LinearLayout {

    private final String ownerId;
    private final MethodsDispatcher methodsDispatcher;
    private EmberTextView header;
    private RecyclerView recyclerView;
    private List<Method> onViewed;
    private List<Method> onContentFirstViewed;
    /**
     * Starts true and is cleared after the first content-first-viewed dispatch; `bind` never
     * resets it, so an element bound later to the same view does not get its own first-view
     * dispatch.
     */
    private boolean isFirstView = true;

    public PillListingNavigatorView(final Context context, final String ownerId, final MethodsDispatcher methodsDispatcher) {
        super(context);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        init();
    }

    private void init() {
        final LinearLayout linearLayout = this;
        // Inflating with this view as the root attaches the layout's children here, which the
        // `findViewById` calls below rely on.
        View.inflate(getContext(), R.layout.podcast_pill_listing_navigator, linearLayout);
        header = (EmberTextView) findViewById(R.id.pill_listing_navigator_header);
        header.setTypeface(Podcast.getRuntimeStyleSheet().getHeadline4TypeFace());
        recyclerView = (RecyclerView) findViewById(R.id.pill_listing_navigator_recycler_view);
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        // ROW with WRAP places pills left to right and starts a new line when a row is full.
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created once here, and `bind` casts `getAdapter()` back to
        // PillItemAdapter, so it must stay that type.
        recyclerView.setAdapter(new PillItemAdapter(ownerId, methodsDispatcher));
    }

    public void bind(final PillListingNavigatorElement element) {
        header.setText(element.getHeader());
        ((PillItemAdapter) recyclerView.getAdapter()).bind(element.getItems());
        onViewed = element.getOnViewed();
        onContentFirstViewed = element.getOnContentFirstViewed();
    }

    public void handleOnViewed() {
        // The viewed methods go out on every call; only the first call also reaches the first-view
        // step.
        methodsDispatcher.dispatch(ownerId, onViewed);
        if(!isFirstView) return;
        handleOnContentFirstViewed();
    }

    private void handleOnContentFirstViewed() {
        methodsDispatcher.dispatch(ownerId, onContentFirstViewed);
        isFirstView = false;
    }
}
