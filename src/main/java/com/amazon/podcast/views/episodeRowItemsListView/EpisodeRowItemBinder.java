/*
 * Connects episode row models to episode row views for a shared list library. It also serves as
 * the rows' dispatcher and owner registry, passing methods and owner registrations straight to the
 * podcast engine. createView builds a view tied to the topmost fragment, and bind converts each
 * model into a row element before binding it.
 */
package com.amazon.podcast.views.episodeRowItemsListView;

import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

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

public final class EpisodeRowItemBinder implements UniversalBinder<EpisodeRowItemView, EpisodeRowItemModel>,
        MethodsDispatcher, OwnerRegistration {
    /**
     * Every row this binder creates and binds uses the see-all-episodes page type, both for the
     * view and for element conversion.
     */
    private UiMetricAttributes.PageType pageType = UiMetricAttributes.PageType.PODCASTS_SEE_ALL_EPISODES;
    /**
     * Owner, engine and fragment provider are read from Podcast once, when the binder is
     * constructed.
     */
    private String ownerId = Podcast.getDefaultOwnerId();
    private Engine engine = Podcast.getEngine();
    private FragmentInfoProvider fragmentInfoProvider = Podcast.getFragmentInfoProvider();
    private Fragment fragment;

    @Override
    public KClass<EpisodeRowItemModel> getModelClass() {
        return JvmClassMappingKt.getKotlinClass(EpisodeRowItemModel.class);
    }

    @Override
    public EpisodeRowItemView createView(Context context) {
        // Takes the last fragment in the manager's list, so at least one fragment must be attached
        // when a view is created.
        fragment = fragmentInfoProvider.fragmentManager().getFragments()
                .get(fragmentInfoProvider.fragmentManager()
                        .getFragments().size()-1);

        return new EpisodeRowItemView(
                context,
                ownerId,
                this,
                fragment,
                fragmentInfoProvider.fragmentManager(),
                pageType
        );
    }

    @Override
    public void bind(final EpisodeRowItemView view, final EpisodeRowItemModel model) {
        final EpisodeRowItemElement episodeRowItemElement = EpisodeRowItemsMethods.convertEpisodeRowItemElement(
                model, pageType, view.getResources(), view.getContext());

        // Full width and content height are set on every bind, replacing whatever layout params
        // the host gave the view.
        final ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );
        view.setLayoutParams(params);

        view.bind(episodeRowItemElement);
    }

    @Override
    public void dispatch(final String ownerId, final List<Method> methods) {
        engine.handleMethods(ownerId, methods);
    }

    @Override
    public void registerOwner(final String owner) {
        engine.registerOwner(owner);
    }

    @Override
    public void deregisterOwner(final String owner) {
        engine.deregisterOwner(owner);
    }
}
