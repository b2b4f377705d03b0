/*
 * Binds a compact visual shoveler. Each vertical item model becomes an episode or a show element,
 * depending on whether it has an episode catalog id, and may get its secondary text replaced by a
 * duration. The collected elements are bound to the view with a header and, when there is see-more
 * text, a see-more element. After binding, the number of item models is reported to the
 * content-viewed listener. Views built here use this binder to hand their method lists to the
 * engine and to register or deregister owners.
 */
package com.amazon.podcast.views.browseHomeWidgets;

import Podcast.Touch.VerticalItemElementInterface.v1_0.VerticalItemElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerCompactElement;
import Podcast.Touch.VisualShovelerCompactElementInterface.v1_0.VisualShovelerSeeMoreItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.amazon.music.uicontentview.ContentViewedListener;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.music.views.library.providers.SeeMoreProvider;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.views.Strings;
import com.amazon.podcast.views.galleryTemplate.VisualShovelerCompactView;
import com.amazon.podcast.views.verticalItemView.VerticalItemMethods;
import com.amazon.podcast.views.verticalItemView.VerticalItemModel;
import com.amazon.soa.core.Engine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.apache.commons.lang3.StringUtils;

public class PodcastVisualShovelerCompactBinder implements UniversalBinder<VisualShovelerCompactView, PodcastVisualShovelerCompactModel>, MethodsDispatcher, OwnerRegistration {

    private ContentViewedListener contentViewedListener;
    private LifecycleOwner lifecycleOwner;
    private SeeMoreProvider seeMoreProvider;
    /**
     * Browse home for every item conversion and every view created here.
     */
    private final UiMetricAttributes.PageType pageType;
    private final String ownerId;
    private final Engine engine;

    public PodcastVisualShovelerCompactBinder(final SeeMoreProvider seeMoreProvider, final ContentViewedListener contentViewedListener, final LifecycleOwner lifecycleOwner) {
        this.seeMoreProvider = seeMoreProvider;
        this.contentViewedListener = contentViewedListener;
        this.lifecycleOwner = lifecycleOwner;
        this.pageType = UiMetricAttributes.PageType.BROWSE_HOME;
        this.ownerId = Podcast.getDefaultOwnerId();
        this.engine = Podcast.getEngine();
    }

    @Override
    public KClass<PodcastVisualShovelerCompactModel> getModelClass() { return JvmClassMappingKt.getKotlinClass(PodcastVisualShovelerCompactModel.class); }

    @Override
    public VisualShovelerCompactView createView(Context context) {
        // Every view gets the default owner id, this binder, the lifecycle owner and the browse
        // home page type.
        return new VisualShovelerCompactView(context, this.ownerId, this, this.lifecycleOwner, this.pageType);
    }

    @Override
    public void bind(VisualShovelerCompactView view, PodcastVisualShovelerCompactModel viewModel) {
        List<VerticalItemModel> verticalItemElements = viewModel.getVerticalItemElements();
        List<VerticalItemElement> items = new ArrayList<>();

        for (VerticalItemModel verticalItemModel : verticalItemElements) {
            VerticalItemElement item;

            // A null, empty or whitespace-only catalog id sends the item down the show conversion
            // instead.
            if (!StringUtils.isBlank(verticalItemModel.getPodcastEpisodeCatalogId())) {
                item = VerticalItemMethods.convertEpisodeToVerticalItemElement(verticalItemModel,
                                                                               this.pageType,
                                                                               view.getResources(),
                                                                               view.getContext());
            } else {
                item = VerticalItemMethods.convertShowToVerticalItemElement(verticalItemModel,
                                                                            this.pageType,
                                                                            view.getResources(),
                                                                            view.getContext());
            }

            // When progress is enabled, the duration string replaces whatever secondary text the
            // conversion set. Multiplying by the long literal 1000L makes the product a long, so
            // 3600 seconds becomes 3600000 milliseconds without int overflow.
            if (verticalItemModel.isProgressEnabled()) {
                item.setSecondaryText(Strings.getDurationString(view.getResources(), verticalItemModel.getDurationSeconds() * 1000L));
            }

            items.add(item);
        }

        VisualShovelerCompactElement.Builder builder = VisualShovelerCompactElement.builder()
                                                           .withHeader(viewModel.getTitle())
                                                           .withItems(items);

        // Blank see-more text leaves the see-more element off the shoveler entirely; when it is
        // present it carries no methods of its own.
        if (!StringUtils.isBlank(viewModel.getSeeMoreText())) {
            builder.withSeeMore(VisualShovelerSeeMoreItemElement.builder()
                                    .withText(viewModel.getSeeMoreText())
                                    .withOnItemSelected(Collections.emptyList())
                                    .build());
        }

        VisualShovelerCompactElement element = builder.build();
        // The model and the see-more provider are handed over with the element at bind time.
        view.bind(element, viewModel, this.seeMoreProvider);

        // Counts every vertical item model, so with 5 items lastViewableIndex is 4; with none it
        // is -1.
        this.reportContentView(viewModel.getViewReferenceId(), verticalItemElements.size());
    }

    @Override
    public void dispatch(final String ownerId, final List<Method> methods) {
        // The owner id passed in, not the binder's default, is used.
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

    private void reportContentView(String blockRef, int numItems) {
        Map<String, String> contentViewDetails = new HashMap<>();
        contentViewDetails.put("blockRef", blockRef);
        contentViewDetails.put("firstViewableIndex", Integer.toString(0));
        contentViewDetails.put("lastViewableIndex", Integer.toString(numItems - 1));
        contentViewDetails.put("numItemsAccessible", Integer.toString(numItems));

        this.contentViewedListener.onItemRendered(blockRef, contentViewDetails);
    }
}
