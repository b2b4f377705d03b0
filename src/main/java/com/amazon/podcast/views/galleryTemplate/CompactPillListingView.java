/*
 * Wraps a horizontal RecyclerView of compact pills and is built from an XML layout. The setters
 * and bind all reach the single CompactPillItemAdapter that init installs. Set the owner id and
 * dispatcher before bind, so the holders created for the pills receive them.
 */
package com.amazon.podcast.views.galleryTemplate;

import Podcast.Touch.CompactPillItemElementInterface.v1_0.CompactPillItemElement;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.R;

import java.util.List;

public final class CompactPillListingView extends LinearLayout {
    private RecyclerView recyclerView;

    public CompactPillListingView(final Context context, @Nullable final AttributeSet attrs) {
        // init runs in the constructor because every public method casts the adapter that init
        // installs.
        super(context, attrs);
        init();
    }

    /**
     * Forwards to the adapter, which copies the value only into holders it creates later.
     */
    public void setOwnerId(final String ownerId) {
        final CompactPillItemAdapter compactPillItemAdapter =
                (CompactPillItemAdapter)recyclerView.getAdapter();
        compactPillItemAdapter.setOwnerId(ownerId);
    }

    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        final CompactPillItemAdapter compactPillItemAdapter =
                (CompactPillItemAdapter)recyclerView.getAdapter();
        compactPillItemAdapter.setMethodsDispatcher(methodsDispatcher);
    }

    private void init() {
        inflate(getContext(), R.layout.podcast_about_view_compact_pill_listing, this);
        recyclerView = findViewById(R.id.compact_pill_listing_recycler_view);
        final LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new CompactPillItemAdapter());
    }

    /**
     * Replaces the whole pill list and redraws it. A null list shows no pills.
     */
    public void bind(final List<CompactPillItemElement> compactPillItemElements) {
        final CompactPillItemAdapter compactPillItemAdapter =
                (CompactPillItemAdapter)recyclerView.getAdapter();
        compactPillItemAdapter.bind(compactPillItemElements);
    }
}
