/*
 * Binds a descriptive episode shoveler. Each episode row model is converted by the shared row-item
 * conversion and wrapped with a header and a see-more element. The result is bound to the view
 * together with the model and the see-more provider, after which the rendered block is reported to
 * the content-viewed listener. Views are built around the most recently added fragment in the
 * fragment manager and use this binder to pass their method lists to the engine and to register
 * owners.
 */
package com.amazon.podcast.views.browseHomeWidgets;

import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveSeeMoreItemElement;
import Podcast.Touch.EpisodeDescriptiveShovelerElementInterface.v1_0.EpisodeDescriptiveShovelerElement;
import Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.amazon.music.uicontentview.ContentViewedListener;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.providers.SeeMoreProvider;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.bootstrap.FragmentInfoProvider;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemModel;
import com.amazon.podcast.views.episodeRowItemsListView.EpisodeRowItemsMethods;
import com.amazon.podcast.views.galleryTemplate.EpisodeDescriptiveShovelerView;
import com.amazon.soa.core.Engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class PodcastEpisodeDescriptiveShovelerBinder implements UniversalBinder<EpisodeDescriptiveShovelerView, PodcastEpisodeDescriptiveShovelerModel>, MethodsDispatcher, OwnerRegistration {
    /**
     * Overwritten on each createView call, so it refers to the fragment picked for the latest
     * view.
     */
    private Fragment fragment;
    private final SeeMoreProvider seeMoreProvider;
    private final Engine engine;
    private final String ownerId;
    private final UiMetricAttributes.PageType pageType;
    private ContentViewedListener contentViewedListener;
    private final FragmentInfoProvider fragmentInfoProvider;

    public PodcastEpisodeDescriptiveShovelerBinder(final SeeMoreProvider seeMoreProvider, final ContentViewedListener contentViewedListener) {
        this.seeMoreProvider = seeMoreProvider;
        this.contentViewedListener = contentViewedListener;
        this.pageType = UiMetricAttributes.PageType.BROWSE_HOME;
        this.ownerId = Podcast.getDefaultOwnerId();
        this.engine = Podcast.getEngine();
        this.fragmentInfoProvider = Podcast.getFragmentInfoProvider();
    }

    @Override
    public KClass<PodcastEpisodeDescriptiveShovelerModel> getModelClass() { return JvmClassMappingKt.getKotlinClass(PodcastEpisodeDescriptiveShovelerModel.class); }

    @Override
    public EpisodeDescriptiveShovelerView createView(final Context context) {
        // Picks the last fragment in the manager's list; with no fragments the index is -1 and get
        // throws, so a fragment must already be added before views are created.
        int index = this.fragmentInfoProvider.fragmentManager().getFragments().size() - 1;
        this.fragment = this.fragmentInfoProvider.fragmentManager().getFragments().get(index);
        return new EpisodeDescriptiveShovelerView(context, this.ownerId, this, this.fragment, this.fragmentInfoProvider.fragmentManager(), this.pageType);
    }

    @Override
    public void bind(final EpisodeDescriptiveShovelerView view, final PodcastEpisodeDescriptiveShovelerModel viewModel) {
        List<EpisodeRowItemModel> episodeRowItemModels = viewModel.getEpisodeRowItemModels();
        List<EpisodeRowItemElement> items = new ArrayList<>();

        for (EpisodeRowItemModel model : episodeRowItemModels) {
            // Resources and context come from the view being bound, so each conversion uses that
            // view's configuration.
            items.add(EpisodeRowItemsMethods.convertEpisodeRowItemElement(model, this.pageType, view.getResources(), view.getContext()));
        }

        // The see-more element carries an empty method list, and its text is set even when the
        // model's see-more text is null or empty.
        EpisodeDescriptiveSeeMoreItemElement seeMore = EpisodeDescriptiveSeeMoreItemElement.builder()
                                                       .withText(viewModel.getSeeMoreText())
                                                       .withOnItemSelected(Collections.emptyList())
                                                       .build();

        EpisodeDescriptiveShovelerElement element  = EpisodeDescriptiveShovelerElement.builder()
                                                         .withHeader(viewModel.getTitle())
                                                         .withItems(items)
                                                         .withSeeMore(seeMore)
                                                         .build();

        // Besides the built element, the view also receives the raw model and the see-more
        // provider.
        view.bind(element , viewModel, this.seeMoreProvider);

        // For 4 rows the report gives indices 0 to 3 and numItemsAccessible 4.
        this.reportContentView(viewModel.getViewReferenceId(), episodeRowItemModels.size());
    }

    @Override
    public void dispatch(final String ownerId, final List<Method> methods) {
        // Methods are handled under the owner id supplied by the caller, not the binder's default.
        this.engine.handleMethods(ownerId, methods);
    }

    @Override
    public void registerOwner(final String owner) {
        this.engine.registerOwner(owner);
    }

    @Override
    public void deregisterOwner(final String owner) {
        this.engine.deregisterOwner(owner);
    }

    /**
     * Reports the whole row list as viewable starting at index 0, whatever part is on screen; an
     * empty list gives lastViewableIndex -1.
     */
    private void reportContentView(String blockRef, int numItems) {
        Map<String, String> contentViewDetails = new HashMap<>();
        contentViewDetails.put("blockRef", blockRef);
        contentViewDetails.put("firstViewableIndex", Integer.toString(0));
        contentViewDetails.put("lastViewableIndex", Integer.toString(numItems - 1));
        contentViewDetails.put("numItemsAccessible", Integer.toString(numItems));

        this.contentViewedListener.onItemRendered(blockRef, contentViewDetails);
    }
}
