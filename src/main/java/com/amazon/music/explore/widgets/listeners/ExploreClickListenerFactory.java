/*
 * Builds click listeners for Explore items by pulling the owner id, the dispatcher and the
 * on-selected method list out of an ExploreMetadata; the list-based overload returns null, so only
 * the single-model path yields a listener.
 */
package com.amazon.music.explore.widgets.listeners;

import android.view.View;

import androidx.annotation.Nullable;

import com.amazon.music.explore.widgets.metadata.ExploreMetadata;
import com.amazon.music.views.library.click.ClickListenerFactory;
import com.amazon.music.views.library.metadata.ContentMetadata;

import java.util.List;

public class ExploreClickListenerFactory implements ClickListenerFactory {

    @Override
    public View.OnClickListener create(ContentMetadata model) {
        // The cast throws ClassCastException for any ContentMetadata that is not an
        // ExploreMetadata, so models passed here must come from the Explore models.
        ExploreMetadata exploreModel = (ExploreMetadata)model;
        return new ExploreClickListener(exploreModel.getOwnerId(), exploreModel.getMethodsDispatcher(), exploreModel.getOnItemSelected());
    }

    @Override
    public View.OnClickListener create(List<? extends ContentMetadata> list, int index, @Nullable String screenRef) {
        return null;
    }
}
