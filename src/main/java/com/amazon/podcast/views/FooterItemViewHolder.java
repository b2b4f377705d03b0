/*
 * Shows a footer row whose explore button, when clicked, sends a list of Method objects to the
 * MethodsDispatcher under the given ownerId. The first constructor always sends the browse-start
 * bootstrap methods. The second constructor chooses between bites deeplink methods and
 * browse-start methods, using feature gates and the page type, and adds a click metric in both
 * cases. Each list is built at click time, so the marketplace and the gates are read fresh on
 * every click. Calling bind replaces the click listener set by either constructor, so from then on
 * clicks send the methods passed to bind.
 */
package com.amazon.podcast.views;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.podcast.BootstrapMethods;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.R;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.featuregating.PodcastFeatureGating;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;

import java.util.ArrayList;
import java.util.List;

/**
 * Footer item view holder with an explore button
 */
public class FooterItemViewHolder extends RecyclerView.ViewHolder {

    private final EmberTextView explore;
    private final MethodsDispatcher methodsDispatcher;
    private final String ownerId;

    /**
     * @param itemView             layout view
     * @param ownerId              client id
     * @param methodsDispatcher    to dispatch {@link Method}
     */
    public FooterItemViewHolder(@NonNull final View itemView, final String ownerId,
                                final MethodsDispatcher methodsDispatcher, final Resources resources,
                                final Context context) {
        super(itemView);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.explore = itemView.findViewById(R.id.podcast_explore_button);
        this.explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The marketplace is read on each click, not when the holder is built.
                final String marketplace = Podcast.getUserInfoProvider().marketplaceId();
                final List<Method> methods = BootstrapMethods.onBrowseStarted(context, marketplace, resources);
                methodsDispatcher.dispatch(ownerId, methods);
            }
        });
    }

    /**
     * @param itemView          layout view
     * @param ownerId           client id
     * @param methodsDispatcher to dispatch {@link Method}
     * @param pageType          to attach as attributes for the metric generation
     * @param componentId       to attach as attributes for the metric generation
     */
    public FooterItemViewHolder(@NonNull final View itemView, final String ownerId,
                                final MethodsDispatcher methodsDispatcher, final Resources resources,
                                final Context context, final UiMetricAttributes.PageType pageType,
                                final UiMetricAttributes.ContentName componentId) {
        super(itemView);
        this.ownerId = ownerId;
        this.methodsDispatcher = methodsDispatcher;
        this.explore = itemView.findViewById(R.id.podcast_explore_button);
        this.explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final boolean isBitesEnabled = Podcast.getFeatureGatePreferences().isBitesEnabled();
                final boolean isBitesFromLatestEnabled = PodcastFeatureGating.PODCAST_BITES_FROM_LATEST.isEnabled();
                final boolean isBitesFromPlaylistEnabled = PodcastFeatureGating.PODCAST_BITES_FROM_PLAYLIST.isEnabled();
                final List<Method> methods = new ArrayList<>();

                // With bites enabled, the latest gate on and pageType PODCASTS_LIBRARY_LATEST, the
                // bites methods are built with isFromEpisodesTab true. The playlist branch passes
                // false. Any other mix, including bites disabled, falls through to the
                // browse-start methods. pageType must be non-null once both gates in a branch
                // pass, or equals throws.
                if (isBitesEnabled && isBitesFromLatestEnabled && pageType.equals(UiMetricAttributes.PageType.PODCASTS_LIBRARY_LATEST)) {
                    methods.addAll(getBitesMethods(resources, pageType, componentId, true));
                } else if (isBitesEnabled && isBitesFromPlaylistEnabled && pageType.equals(UiMetricAttributes.PageType.PODCASTS_LIBRARY_PLAYLIST)) {
                    methods.addAll(getBitesMethods(resources, pageType, componentId, false));
                } else {
                    methods.addAll(getOnBrowseStartedMethods(resources, context, pageType, componentId));
                }
                // All methods for one click go out as a single list: navigation methods first,
                // then the metric.
                methodsDispatcher.dispatch(ownerId, methods);
            }
        });
    }

    /**
     * @param text    button text
     * @param methods to be dispatched on button press
     */
    public void bind(final String text, final List<Method> methods) {
        this.explore.setText(text);
        // This replaces the listener set in the constructor, so the gate-based choice no longer
        // applies.
        this.explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The list passed to bind is used as given, on every click.
                methodsDispatcher.dispatch(ownerId, methods);
            }
        });
    }

    private List<Method> getOnBrowseStartedMethods(final Resources resources, final Context context,
                                                   final UiMetricAttributes.PageType pageType,
                                                   final UiMetricAttributes.ContentName componentId) {
        // Stored deeplink info is cleared before the browse methods are built. This step is
        // skipped when there is no client state.
        if (Podcast.getClientState() != null) {
            // Reset DeeplinkInfo in clientState
            Podcast.getClientState().setDeeplinkInfo(null);
        }
        final String marketplace = Podcast.getUserInfoProvider().marketplaceId();
        final List<Method> onBrowseStartedMethods = new ArrayList<>();

        // Bootstrap methods come before the GO_PODCASTS_HOME click metric in the returned list.
        onBrowseStartedMethods.addAll(BootstrapMethods.onBrowseStarted(context, marketplace, resources));
        onBrowseStartedMethods.addAll(UiMetricMethods.onClicked(pageType,
                UiMetricAttributes.ActionType.GO_PODCASTS_HOME, componentId));
        return onBrowseStartedMethods;
    }

    private List<Method> getBitesMethods(final Resources resources,
                                         final UiMetricAttributes.PageType pageType,
                                         final UiMetricAttributes.ContentName componentId,
                                         final boolean isFromEpisodesTab) {
        final List<Method> bitesMethods = new ArrayList<>();
        // isFromEpisodesTab is true only when the caller came from the latest-episodes page
        // branch.
        bitesMethods.addAll(DeeplinkMethods.bites(resources, isFromEpisodesTab));
        bitesMethods.addAll(UiMetricMethods.onClicked(pageType,
                UiMetricAttributes.ActionType.GO_PODCASTS_BITES, componentId));
        return bitesMethods;
    }
}
