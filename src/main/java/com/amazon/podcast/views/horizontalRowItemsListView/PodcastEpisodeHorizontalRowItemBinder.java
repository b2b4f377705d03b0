/*
 * Binds search episode row models to HorizontalRowItemView, choosing between the options-enabled
 * episode element and the plain one through a feature gate checked on each bind. Before binding,
 * it assigns a list ordinal to models that need one. The binder also serves as the view's method
 * dispatcher and owner registrar, forwarding both to the engine captured at construction.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import Podcast.Touch.EpisodeHorizontalItemElementInterface.v1_0.EpisodeHorizontalItemElement;
import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.providers.EntityTrackingIntentServiceProvider;
import com.amazon.music.views.library.providers.ItemOrdinalProvider;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.bootstrap.FragmentInfoProvider;
import com.amazon.soa.core.Engine;

import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class PodcastEpisodeHorizontalRowItemBinder implements
        UniversalBinder<HorizontalRowItemView, PodcastEpisodeHorizontalRowItemModel>,
        MethodsDispatcher, OwnerRegistration {
    /**
     * Taken from the default owner id and passed to every view this binder creates.
     */
    private String ownerId;
    private Engine engine;
    private Fragment fragment;
    private ItemOrdinalProvider itemOrdinalProvider;
    private EntityTrackingIntentServiceProvider entityTrackingIntentServiceProvider;

    private FragmentInfoProvider fragmentInfoProvider;

    /**
     * Engine, owner id and fragment info provider are read from the Podcast globals once. The
     * ordinal provider may be null, which bind tolerates by leaving the index unset.
     */
    public PodcastEpisodeHorizontalRowItemBinder(final ItemOrdinalProvider itemOrdinalProvider, final EntityTrackingIntentServiceProvider entityTrackingIntentServiceProvider) {
        ownerId = Podcast.getDefaultOwnerId();
        engine = Podcast.getEngine();
        this.itemOrdinalProvider = itemOrdinalProvider;
        this.entityTrackingIntentServiceProvider = entityTrackingIntentServiceProvider;
        this.fragmentInfoProvider = Podcast.getFragmentInfoProvider();
    }

    @Override
    public KClass<PodcastEpisodeHorizontalRowItemModel> getModelClass() {
        return JvmClassMappingKt.getKotlinClass(PodcastEpisodeHorizontalRowItemModel.class);
    }

    @Override
    public HorizontalRowItemView createView(final Context context) {
        // Takes the last fragment in the manager's list as the host for the new view. The field is
        // overwritten on every createView call, and an empty fragment list makes get(-1) throw
        // IndexOutOfBoundsException.
        fragment =
                fragmentInfoProvider.fragmentManager().getFragments().get(fragmentInfoProvider.fragmentManager().getFragments().size() - 1);
        return new HorizontalRowItemView(context, ownerId, this, fragment, true, fragmentInfoProvider.fragmentManager(), true);
    }

    @Override
    public void bind(final HorizontalRowItemView horizontalRowItemView, final PodcastEpisodeHorizontalRowItemModel podcastEpisodeHorizontalRowItemModel) {
        // The gate is read per bind, so toggling it affects rows bound afterwards, not views
        // already bound.
        if (Podcast.getFeatureGatePreferences().isContextMenuOnSearchEnabled()) {
            EpisodeHorizontalItemElement horizontalItemElement = HorizontalRowItemsMethods.convertEpisodeToHorizontalItemElementForSearchResultsWithOptions(podcastEpisodeHorizontalRowItemModel, horizontalRowItemView.getContext(), horizontalRowItemView.getResources());
            horizontalRowItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // -1 marks an item that has no ordinal yet
            if (podcastEpisodeHorizontalRowItemModel.isShouldEnableOrdinal()
                    && podcastEpisodeHorizontalRowItemModel.isShouldShowOrdinal()
                    && podcastEpisodeHorizontalRowItemModel.getIndex() == -1) {
                // setIndex replaces -1, so an item registers once. With no provider, the index
                // stays -1 and is passed to the view as -1.
                if (itemOrdinalProvider != null) {
                    podcastEpisodeHorizontalRowItemModel.setIndex(itemOrdinalProvider.registerItem(podcastEpisodeHorizontalRowItemModel.getMetadata()));
                }
            }
            horizontalRowItemView.bind(podcastEpisodeHorizontalRowItemModel.getIndex(), horizontalItemElement, podcastEpisodeHorizontalRowItemModel, true, entityTrackingIntentServiceProvider);
        } else {
            HorizontalItemElement horizontalItemElement = HorizontalRowItemsMethods.convertEpisodeToHorizontalItemElementForSearchResults(podcastEpisodeHorizontalRowItemModel, horizontalRowItemView.getContext(), horizontalRowItemView.getResources());
            horizontalRowItemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Same one-time ordinal assignment as in the options branch above.
            if (podcastEpisodeHorizontalRowItemModel.isShouldEnableOrdinal()
                    && podcastEpisodeHorizontalRowItemModel.isShouldShowOrdinal()
                    && podcastEpisodeHorizontalRowItemModel.getIndex() == -1) {
                if (itemOrdinalProvider != null) {
                    podcastEpisodeHorizontalRowItemModel.setIndex(itemOrdinalProvider.registerItem(podcastEpisodeHorizontalRowItemModel.getMetadata()));
                }
            }
            horizontalRowItemView.bind(podcastEpisodeHorizontalRowItemModel.getIndex(), horizontalItemElement, podcastEpisodeHorizontalRowItemModel, true, entityTrackingIntentServiceProvider);
        }

    }

    /**
     * Runs the methods under the owner id given by the caller, which can differ from this binder's
     * default owner id.
     */
    @Override
    public void dispatch(String ownerId, List<Method> methods) {
        engine.handleMethods(ownerId, methods);
    }

    /**
     * Registration and deregistration are passed straight to the engine with no state kept in the
     * binder.
     */
    @Override
    public void registerOwner(String ownerId) {
        engine.registerOwner(ownerId);
    }

    @Override
    public void deregisterOwner(String ownerId) {
        engine.deregisterOwner(ownerId);
    }
}
