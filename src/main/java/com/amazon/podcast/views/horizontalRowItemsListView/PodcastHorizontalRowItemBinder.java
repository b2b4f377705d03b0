/*
 * Turns PodcastHorizontalRowItemModel instances into HorizontalRowItemView rows and forwards the
 * methods and owner registrations those rows raise to the shared Podcast engine. createView builds
 * each view inside the most recently added fragment, and bind converts the model into a
 * HorizontalItemElement in one of three ways, depending on whether it is a search result and
 * whether the search context-menu gate is on. Before the view is bound, bind assigns an ordinal to
 * the model once through the ItemOrdinalProvider. Because the binder passes itself to each view as
 * dispatcher and owner registrar, calls from views reach dispatch, registerOwner and
 * deregisterOwner, which hand them straight to the engine.
 */
package com.amazon.podcast.views.horizontalRowItemsListView;

import Podcast.Touch.HorizontalRowTemplateInterface.v1_0.HorizontalItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ModelToViewBinder responsible for binding {@link PodcastHorizontalRowItemModel} to {@link HorizontalRowItemView}.
 */
public final class PodcastHorizontalRowItemBinder implements UniversalBinder<HorizontalRowItemView, PodcastHorizontalRowItemModel>,
        MethodsDispatcher, OwnerRegistration {

    /**
     * Logger named by a fixed string rather than by the class object.
     */
    private static final Logger logger = LoggerFactory.getLogger("PodcastHorizontalRowItemBinder");

    /**
     * Owner and engine are read from Podcast once, when the binder is built, and are not
     * refreshed afterwards.
     */
    private String ownerId = Podcast.getDefaultOwnerId();
    private Engine engine = Podcast.getEngine();
    /**
     * Overwritten on every createView call, so it always holds the fragment used for the last view
     * created.
     */
    private Fragment fragment;
    private ItemOrdinalProvider itemOrdinalProvider;
    private EntityTrackingIntentServiceProvider entityTrackingIntentServiceProvider;
    private FragmentInfoProvider fragmentInfoProvider;

    /**
     * The fragment info provider comes from Podcast when the binder is built, not from the caller.
     */
    public PodcastHorizontalRowItemBinder(final ItemOrdinalProvider itemOrdinalProvider,
                                          final EntityTrackingIntentServiceProvider entityTrackingIntentServiceProvider) {
        this.itemOrdinalProvider = itemOrdinalProvider;
        this.entityTrackingIntentServiceProvider = entityTrackingIntentServiceProvider;
        fragmentInfoProvider = Podcast.getFragmentInfoProvider();
    }

    @NonNull
    @Override
    public KClass<PodcastHorizontalRowItemModel> getModelClass() {
        // Lets the generic binder registry match PodcastHorizontalRowItemModel instances to this
        // binder.
        return JvmClassMappingKt.getKotlinClass(PodcastHorizontalRowItemModel.class);
    }

    @NonNull
    @Override
    public HorizontalRowItemView createView(@NonNull final Context context) {
        // Assumes the fragment manager holds at least one fragment; with none, index is -1 and the
        // get call below throws.
        int index = fragmentInfoProvider.fragmentManager().getFragments().size() - 1;
        // The most recently added fragment is used as the scope for the item views.
        fragment = fragmentInfoProvider.fragmentManager().getFragments().get(index);
        // Each view receives this binder as its methods dispatcher, so engine calls from the view
        // go through dispatch below.
        return new HorizontalRowItemView(context, ownerId, this,
                fragment, true, fragmentInfoProvider.fragmentManager(),
                false);
    }

    @Override
    public void bind(@NonNull final HorizontalRowItemView view, @NonNull final PodcastHorizontalRowItemModel element) {
        HorizontalItemElement horizontalItemElement;
        // Search results get search-specific conversion; among those, the feature gate decides
        // whether the converter with show options is used.
        boolean isFromSearchResult = element.isSearchResult();
        boolean isContextMenuOnSearchEnabled = Podcast.getFeatureGatePreferences().isContextMenuOnSearchEnabled();
        if (isFromSearchResult && isContextMenuOnSearchEnabled) {
            horizontalItemElement = HorizontalRowItemsMethods
                                            .convertHorizontalItemElementForSearchResultsWithShowOptions(element, view.getContext(), view.getResources());
        } else if (isFromSearchResult && !isContextMenuOnSearchEnabled) {
            horizontalItemElement = HorizontalRowItemsMethods
                                            .convertHorizontalItemElementForSearchResults(element, view.getContext(), view.getResources());
        } else {
            horizontalItemElement = HorizontalRowItemsMethods
                                            .convertHorizontalItemElement(element, view.getContext(), view.getResources());
        }
        // Forces full width and content height whatever layout params the parent gave the view.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Registers an ordinal only when both flags are set and the index still holds the -1
        // sentinel, so a rebound model keeps its first ordinal; for example, a model already set
        // to 3 is not registered again.
        if (element.isShouldEnableOrdinal() && element.isShouldShowOrdinal() && element.getIndex() == -1) {
            ItemOrdinalProvider ordinalProvider = itemOrdinalProvider;
            // Without a provider the index stays -1, and that value is what the view receives.
            if (ordinalProvider != null) {
                element.setIndex(ordinalProvider.registerItem(element.getMetadata()));
            }
        }
        view.bind(element.getIndex(), horizontalItemElement,
                element, isFromSearchResult,
                entityTrackingIntentServiceProvider);
    }

    @Override
    public void dispatch(@NonNull final String ownerId, @Nullable final List<Method> methods) {
        // All three engine calls use the owner id supplied by the caller, not the ownerId field.
        engine.handleMethods(ownerId, methods);
    }

    @Override
    public void registerOwner(@NonNull final String ownerId) {
        engine.registerOwner(ownerId);
    }

    @Override
    public void deregisterOwner(@NonNull final String ownerId) {
        engine.deregisterOwner(ownerId);
    }
}
