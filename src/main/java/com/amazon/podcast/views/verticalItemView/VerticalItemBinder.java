/*
 * Builds and binds podcast vertical item views for a shared library binder. Each model becomes a
 * display element through VerticalItemMethods: as an episode if it has an episode catalog id, as a
 * show otherwise. The binder also acts as the view's method dispatcher and owner registry,
 * forwarding both to the engine from the Podcast entry point.
 */
package com.amazon.podcast.views.verticalItemView;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.bootstrap.FragmentInfoProvider;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.soa.core.Engine;

import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.apache.commons.lang3.StringUtils;

public final class VerticalItemBinder implements UniversalBinder<VerticalItemView, VerticalItemModel>, MethodsDispatcher, OwnerRegistration {
    private Engine engine;
    private String ownerId;
    private UiMetricAttributes.PageType pageType;
    private Fragment fragment;
    private FragmentInfoProvider fragmentInfoProvider;

    public KClass<VerticalItemModel> getModelClass() {
        return JvmClassMappingKt.getKotlinClass(VerticalItemModel.class);
    }

    public VerticalItemView createView(Context context) {
        // The most recently added fragment hosts the view
        int fragmentCount = fragmentInfoProvider.fragmentManager().getFragments().size();
        // With no fragments, the index is -1 and get() throws IndexOutOfBoundsException.
        fragment = fragmentInfoProvider.fragmentManager().getFragments().get(fragmentCount - 1);
        // The binder passes itself as the dispatcher, so taps in the view go through dispatch() to
        // the engine.
        return new VerticalItemView(context, ownerId, this, fragment, fragmentInfoProvider.fragmentManager(), pageType);
    }

    public void bind(VerticalItemView view, VerticalItemModel model) {
        VerticalItemElement element;
        // A non-blank episode catalog id selects the episode conversion. A null, empty or
        // whitespace-only id falls through to the show conversion.
        if (!StringUtils.isBlank(model.getPodcastEpisodeCatalogId())) {
            element = VerticalItemMethods.convertEpisodeToVerticalItemElement(model, pageType, view.getResources(),
                    view.getContext());
        } else {
            element = VerticalItemMethods.convertShowToVerticalItemElement(model, pageType, view.getResources(),
                    view.getContext());
        }

        // Full width, with the height following the content.
        view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        view.bind(element);
    }


    /**
     * All dependencies come from static Podcast accessors, and the page type is always
     * PODCASTS_SEE_ALL_EPISODES for metrics.
     */
    public VerticalItemBinder() {
        pageType = UiMetricAttributes.PageType.PODCASTS_SEE_ALL_EPISODES;
        ownerId = Podcast.getDefaultOwnerId();
        engine = Podcast.getEngine();
        fragmentInfoProvider = Podcast.getFragmentInfoProvider();
    }

    /**
     * Uses the ownerId argument, not the binder's default owner id field.
     */
    public void dispatch(String ownerId, List<Method> methods) {
        engine.handleMethods(ownerId, methods);
    }

    public void registerOwner(String ownerId) {
        engine.registerOwner(ownerId);
    }

    public void deregisterOwner(String ownerId) {
        engine.deregisterOwner(ownerId);
    }
}
