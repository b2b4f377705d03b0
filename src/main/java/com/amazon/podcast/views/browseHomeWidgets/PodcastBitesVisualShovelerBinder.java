/*
 * Turns a bites shoveler model into an element the view can render, then reports the rendered
 * block to the content-viewed listener. bind walks the item models once, building a per-item
 * element whose click carries only a metric method, while collecting media ids in the same order.
 * Those ids are serialized with the widget id, the page type and an optional next token into a
 * JSON string. That string feeds the deeplink methods used on the shoveler itself and, after a
 * click metric, on its primary button. Views created here get this binder as their dispatcher, so
 * the method lists they emit go to the shared engine under the owner id they supply.
 */
package com.amazon.podcast.views.browseHomeWidgets;

import Podcast.Touch.CommonButtonElementInterface.v1_0.PrimaryButtonElement;
import Podcast.Touch.ExperienceVisualShovelerElementInterface.v1_0.ExperienceVisualShovelerElement;
import Podcast.Touch.MediaItemsInterface.v1_0.MediaItemElement;

import ZalleDor.v1_0.Method;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.LifecycleOwner;

import com.amazon.music.uicontentview.ContentViewedListener;
import com.amazon.music.views.library.binders.UniversalBinder;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.Podcast;
import com.amazon.podcast.deeplinks.DeeplinkMethods;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.metrics.UiMetricMethods;
import com.amazon.podcast.views.galleryTemplate.ExperienceVisualShovelerView;
import com.amazon.podcast.views.galleryTemplate.MediaItemViewModel;
import com.amazon.soa.core.Engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PodcastBitesVisualShovelerBinder implements UniversalBinder<ExperienceVisualShovelerView, PodcastBitesVisualShovelerModel>, MethodsDispatcher, OwnerRegistration {
    private static final Logger logger = LoggerFactory.getLogger(PodcastBitesVisualShovelerBinder.class.getSimpleName());
    private ContentViewedListener contentViewedListener;
    private final Engine engine;
    private final String ownerId;
    private final LifecycleOwner lifecycleOwner;
    private final Resources resources;
    /**
     * Fixed to browse home for every view; it tags the item and button click metrics and is
     * written into the bite params as pageType.
     */
    private final UiMetricAttributes.PageType pageType;

    public PodcastBitesVisualShovelerBinder(final ContentViewedListener contentViewedListener, final LifecycleOwner lifecycleOwner, final Resources resources) {
        this.contentViewedListener = contentViewedListener;
        this.lifecycleOwner = lifecycleOwner;
        this.resources = resources;
        this.pageType = UiMetricAttributes.PageType.BROWSE_HOME;
        // The owner id and engine are read from Podcast once, at construction, and shared by
        // every view this binder creates.
        this.ownerId = Podcast.getDefaultOwnerId();
        this.engine = Podcast.getEngine();
    }

    @Override
    public KClass<PodcastBitesVisualShovelerModel> getModelClass() {
        return JvmClassMappingKt.getKotlinClass(PodcastBitesVisualShovelerModel.class);
    }

    @Override
    public ExperienceVisualShovelerView createView(final Context context) {
        return new ExperienceVisualShovelerView(context, this.ownerId, this, this.lifecycleOwner);
    }

    @Override
    public void bind(final ExperienceVisualShovelerView view, final PodcastBitesVisualShovelerModel viewModel) {
        // Both lists below are filled in the same pass, so index i of mediaIds is the media id of
        // the element at index i of items; an empty model list yields a shoveler with no items and
        // an empty biteIds array.
        List<MediaItemViewModel> episodeRowItemModels = viewModel.getEpisodeRowItemModels();
        List<MediaItemElement> items = new ArrayList<>();
        List<String> mediaIds = new ArrayList();

        for (MediaItemViewModel itemViewModel : episodeRowItemModels) {
            mediaIds.add(itemViewModel.getMediaId());
            items.add(this.convertMediaItemElement(itemViewModel, this.pageType));
        }

        ExperienceVisualShovelerElement element = this.convertExperienceVisualShovelerElement(viewModel, items, mediaIds);
        view.bind(element);
        // The reported count is the number of item models, not the number of items actually on
        // screen.
        this.reportContentView(viewModel.getViewReferenceId(), episodeRowItemModels.size());
    }

    @Override
    public void dispatch(final String ownerId, final List<Method> methods) {
        // The ownerId argument, not this binder's default owner id, decides who handles the
        // methods.
        engine.handleMethods(ownerId, methods);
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
     * With numItems 3 the details read firstViewableIndex 0, lastViewableIndex 2 and
     * numItemsAccessible 3; with 0 items lastViewableIndex becomes -1.
     */
    private void reportContentView(String blockRef, int numItems) {
        Map<String, String> contentViewDetails = new HashMap<>();
        contentViewDetails.put("blockRef", blockRef);
        contentViewDetails.put("firstViewableIndex", Integer.toString(0));
        contentViewDetails.put("lastViewableIndex", Integer.toString(numItems - 1));
        contentViewDetails.put("numItemsAccessible", Integer.toString(numItems));

        this.contentViewedListener.onItemRendered(blockRef, contentViewDetails);
    }

    /**
     * Selecting a single item only emits a click metric carrying that item's media id; no deeplink
     * method is added here, unlike the shoveler's own selection.
     */
    private MediaItemElement convertMediaItemElement(MediaItemViewModel itemViewModel, UiMetricAttributes.PageType pt) {
        List<Method> onClickMethods = new ArrayList<>();
        onClickMethods.addAll(
                UiMetricMethods.onClicked(
                        pt,
                        UiMetricAttributes.ActionType.EXPAND_CARD_PLAYER,
                        UiMetricAttributes.EntityType.PODCAST_BITE,
                        UiMetricAttributes.EntityIdType.PODCAST_BITE_ID,
                        itemViewModel.getMediaId(),
                        null,
                        UiMetricAttributes.ContentName.PODCAST_BITES_VISUAL_SHOVELER_ITEM));

        return MediaItemElement.builder().withMediaId(itemViewModel.getMediaId())
                                          .withImage(itemViewModel.getImageUrl())
                                          .withDurationMilliseconds(itemViewModel.getDurationMilliseconds())
                                          .withOnItemSelected(onClickMethods)
                                          .build();
    }

    private ExperienceVisualShovelerElement convertExperienceVisualShovelerElement(PodcastBitesVisualShovelerModel model, List<MediaItemElement> elements, List<String> mediaIds) {
        // Stays the empty string if serialization throws, and that empty string is still handed to
        // the deeplink builder below.
        String biteParams = "";
        try {
            // For media ids a and b, widget id w and no next token, the object holds biteIds
            // ["a","b"], widgetId w and pageType, three keys only.
            JSONArray biteArr = new JSONArray(mediaIds);
            JSONObject obj = new JSONObject()
                    .put("biteIds", biteArr)
                    .put("widgetId", model.getWidgetId())
                    .put("pageType", this.pageType.toString());

            // A null or empty token leaves the nextToken key out entirely rather than writing an
            // empty value.
            if (!StringUtils.isEmpty(model.getNextToken())) {
                obj.put("nextToken", model.getNextToken());
            }

            biteParams = obj.toString();
        } catch (JSONException e) {
            logger.error("Failed to serialize bites preset", e);
        }

        // The same list is used as the whole shoveler's selection methods and is also appended to
        // the primary button's methods, so both lead to the same bites deeplink.
        List<Method> onClickMethods = DeeplinkMethods.bites(resources, model.getPrimaryActionUri(), biteParams);

        List<Method> primaryButtonOnClickMethods = new ArrayList<>();
        // The click metric is placed ahead of the deeplink methods in the button's list; this
        // metric call names no entity id, unlike the per-item one.
        primaryButtonOnClickMethods.addAll(
                UiMetricMethods.onClicked(
                        this.pageType,
                        UiMetricAttributes.ActionType.EXPAND_CARD_PLAYER,
                        UiMetricAttributes.ContentName.PODCAST_BITES_VISUAL_SHOVELER_PLAY_BUTTON
                ));

        primaryButtonOnClickMethods.addAll(onClickMethods);

        PrimaryButtonElement primaryButtonElement = PrimaryButtonElement.builder()
                .withOnItemSelected(primaryButtonOnClickMethods)
                .withText(model.getPrimaryButtonText())
                .withIconEnabled(false)
                .build();

        return ExperienceVisualShovelerElement.builder()
                .withHeader(model.getHeader())
                .withSecondaryText(model.getSubtitle())
                .withItems(elements)
                .withOnItemSelected(onClickMethods)
                .withPrimaryButton(primaryButtonElement)
                .build();
    }
}
