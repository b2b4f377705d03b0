/*
 * Loads an artist spotlight through a SkyFire application and splices it into a page grid model.
 * requestSpotlight dispatches an HTTP skill method for the artist's route and gives it a
 * MODELS_ARE_READY action as its callback. When a WidgetsTemplate is bound, bindTemplate turns its
 * featured shoveler widgets into FeaturedShovelerModel objects, prefetches their images and
 * publishes them through spotlightModels. When the MODELS_ARE_READY action comes back through
 * handleTemplateMethod, the ready flag is set and onModelsReady fires; a caller can then run
 * mergeModels to replace or insert the spotlight shoveler in its PageGridViewModel. Spotlight
 * clicks open the artist spotlight unless the user is casting, and the owner's ON_DESTROY closes
 * the manager.
 */
package com.amazon.music.explore.managers;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.ArtistSpotlight;
import DrateNo.v1_0.PlayableContent;
import DrateNo.v1_0.TriggerExternalActionMethod;
import DrateNo.v1_0.TriggerExternalGenericPlaybackMethod;

import Touch.WidgetsInterface.v1_0.FeaturedHorizontalShovelerElement;
import Touch.WidgetsInterface.v1_0.HorizontalItemElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;
import Touch.WidgetsTemplateInterface.v1_0.WidgetsTemplate;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.amazon.music.explore.events.SingleLiveEvent;
import com.amazon.music.explore.fragment.PlaybackFragment;
import com.amazon.music.explore.metrics.SpotlightImageLatencyFlexEventEmitter;
import com.amazon.music.explore.picasso.BlurTransformation;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.skyfire.core.template.OwnerIdGenerator;
import com.amazon.music.explore.skyfire.SkyFireApplicationFactory;
import com.amazon.music.explore.skyfire.SkyFireUtils;
import com.amazon.music.explore.skyfire.containers.ContainerManager;
import com.amazon.music.explore.widgets.models.FeaturedShovelerModel;
import com.amazon.music.explore.widgets.models.HorizontalItemModel;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.views.library.models.PageGridViewModel;
import com.amazon.music.views.library.models.ShovelerModel;
import com.amazon.music.views.library.models.base.BaseViewModel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Class used to manage a pre-created Spotlight, received from Skyfire
 *
 * @deprecated Do not use
 */
@Deprecated
public class ExploreSpotlightManager extends ContainerManager {

    /**
     * Filled by createSpotlightModels during bindTemplate; mergeModels reads its current value
     * with getValue, so nothing can be merged until a WidgetsTemplate has been bound.
     */
    private final SingleLiveEvent<List<FeaturedShovelerModel>> spotlightModels = new SingleLiveEvent<>();
    /**
     * Fires true when the MODELS_ARE_READY action is handled; areModelsReady keeps the same fact
     * for callers that check after the event has already fired.
     */
    private final SingleLiveEvent<Boolean> onModelsReady = new SingleLiveEvent<>();
    private final SkyFireApplication skyFireApplication;
    /**
     * Generated once per instance; it is the owner id reported to the base class, the container id
     * requestSpotlight dispatches under, and the owner passed to every FeaturedShovelerModel.
     */
    private final String ownerId = OwnerIdGenerator.forTemplateContainer();
    private final Context context;
    private final NavigationProvider navigationProvider;
    private final CastingProvider castingProvider;
    private final MetricsProvider metricsProvider;
    /**
     * Page index of the shoveler with tile type 9 found by the last mergeModels run that got past
     * its guards; null if none was found or no merge ran.
     */
    private Integer existingFeaturedShovelerPosition = null;
    private boolean areModelsReady = false;

    public ExploreSpotlightManager(
            Context context,
            AuthenticationProvider authenticationProvider,
            CustomerMetadataProvider customerMetadataProvider,
            DeviceInfoProvider deviceInfoProvider,
            BuildInfoProvider buildInfoProvider,
            NavigationProvider navigationProvider,
            StorageProvider storageProvider,
            EnvironmentProvider environmentProvider,
            CastingProvider castingProvider,
            MetricsProvider metricsProvider,
            LifecycleOwner lifecycleOwner) {

        // Most providers are only handed to the SkyFire application; navigation, casting and
        // metrics are kept because the click handler and image prefetch use them.
        this.context = context;
        this.navigationProvider = navigationProvider;
        this.castingProvider = castingProvider;
        this.metricsProvider = metricsProvider;
        this.skyFireApplication = SkyFireApplicationFactory.getSkyFireApplication(
                this,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                storageProvider,
                environmentProvider);

        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // Ties onClose to the owner's ON_DESTROY; the inner observer class holds a reference to
        // this manager while it stays registered.
        lifecycle.addObserver(new ContainerManagerLifecycleObserver());
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    protected void createTemplate(String containerId, Template template) {
       // Only the template's onCreated methods run here; spotlight models are built later, in
       // bindTemplate.
       skyFireApplication.dispatchMethods(containerId, template.onCreated());
    }

    @Override
    protected void createAndBindTemplate(String containerId, Template template) {
        // Creation methods are dispatched before binding, so onCreated always runs ahead of
        // onBound and onViewed for the same template.
        createTemplate(containerId, template);
        bindTemplate(containerId, template);
    }

    @Override
    protected void bindTemplate(String containerId, Template template) {

        // Only a WidgetsTemplate yields spotlight models, but onBound and onViewed are dispatched
        // for every template type.
        if (template instanceof WidgetsTemplate) {
            WidgetsTemplate widgetsTemplate = (WidgetsTemplate) template;
            // Models are published before onBound and onViewed are dispatched, so spotlightModels
            // already has a value when those methods run.
            createSpotlightModels(widgetsTemplate);
        }

        skyFireApplication.dispatchMethods(containerId, template.onBound());
        skyFireApplication.dispatchMethods(containerId, template.onViewed());
    }

    @Override
    public void handleTemplateMethod(String containerId, Method method) {
        // Any other method type is ignored.
        if (method instanceof TriggerExternalActionMethod) {
            handleExternalAction((TriggerExternalActionMethod) method);
        } else if (method instanceof TriggerExternalGenericPlaybackMethod) {
            handleGenericPlaybackMethod((TriggerExternalGenericPlaybackMethod) method);
        }
    }

    public SingleLiveEvent<List<FeaturedShovelerModel>> getModels() {
        return spotlightModels;
    }

    public SingleLiveEvent<Boolean> onModelsReady() {
        return onModelsReady;
    }

    public boolean areModelsReady() {
        return areModelsReady;
    }

    public void requestSpotlight(String mediaObjectAsin) {
        // For an asin "ABC" the route is "/showArtistSpotlightWidget/ABC".
        String route = String.format("/showArtistSpotlightWidget/%s", mediaObjectAsin);
        // The callback action has a null context and the MODELS_ARE_READY name, so it only reaches
        // the branch in handleExternalAction that never reads the context.
        TriggerExternalActionMethod callback = new TriggerExternalActionMethod() {
            @Override
            public Queue queue() {
                return SkyFireUtils.mtHttpQueue();
            }

            @Override
            public Map<String, String> context() {
                return null;
            }

            @Override
            public String name() {
                return "MODELS_ARE_READY";
            }
        };
        final List<Method> onViewedMethod = Collections.singletonList(SkyFireUtils.getInvokeHttpSkillMethod(route, Collections.singletonList(callback)));
        // Dispatched under this manager's ownerId rather than a template container id.
        skyFireApplication.dispatchMethods(ownerId, onViewedMethod);
    }

    public void mergeModels(PageGridViewModel pageGridViewModel) {
        // Stops a second merge: if the page already holds a FeaturedShovelerModel tagged
        // "explore-featured-shoveler", the page is left untouched; a null page passes this check
        // and is rejected by the next one.
        if (areSpotlightsMerged(pageGridViewModel)) {
            return;
        }

        // Does nothing until there is a page model and createSpotlightModels has published a non-empty list.
        if (pageGridViewModel != null && this.spotlightModels.getValue() != null && !this.spotlightModels.getValue().isEmpty()) {

            // Works on a copy of the page list, and the changes only take effect through the
            // single setModels call at the end.
            List<BaseViewModel> mergedModels = new ArrayList<>(pageGridViewModel.getModels());
            // Only the first spotlight is merged; any further featured shovelers from the template
            // are ignored.
            FeaturedShovelerModel spotlightShoveler = this.spotlightModels.getValue().get(0);

            this.existingFeaturedShovelerPosition = getExistingFeaturedShovelerPosition(pageGridViewModel);

            if (this.existingFeaturedShovelerPosition != null) {
                // Replace path: the spotlight shoveler takes over the children of the existing
                // tile-type-9 shoveler; the cast holds because the position search only returns
                // indexes of ShovelerModel entries.
                spotlightShoveler.resetModels(((ShovelerModel) mergedModels.get(this.existingFeaturedShovelerPosition)).getModels());

                // Each HorizontalItemModel child is told the total child count, e.g. with 5
                // children every item gets 5.
                for (BaseViewModel spotlightModel : spotlightShoveler.getChildrenModels()) {
                    if (spotlightModel instanceof HorizontalItemModel) {
                        ((HorizontalItemModel) spotlightModel).setParentModelSize(spotlightShoveler.getChildrenModels().size());
                    }
                }

                // The existing shoveler is swapped out in place, so the page keeps the same number
                // of models.
                mergedModels.set(this.existingFeaturedShovelerPosition, spotlightShoveler);
            } else {
                // Insert path: index 2 when live stream models were already merged, otherwise
                // index 1; Math.min clamps to the list size, so an empty page gets index 0 and a
                // one-model page with position 2 gets index 1, appending at the end.
                int position = ExploreLiveStreamManager.areLiveStreamModelsMerged(pageGridViewModel) ? 2 : 1;
                // An inserted spotlight starts with no children, unlike the replace path, which
                // copies the existing shoveler's children.
                spotlightShoveler.resetModels(Collections.emptyList());
                mergedModels.add(Math.min(position, mergedModels.size()), spotlightShoveler);
            }

            pageGridViewModel.setModels(mergedModels);
        }
    }

    /**
     * Returns the value stored by the last mergeModels run, not a fresh search of the page.
     */
    public Integer getExistingFeaturedShovelerPosition() {
        return this.existingFeaturedShovelerPosition;
    }

    /**
     * Check if page has a featured shoveler
     * @param pageGridViewModel the view model to merge current spotlights
     * @return position of the featured shoveler, if any
     */
    private Integer getExistingFeaturedShovelerPosition(PageGridViewModel pageGridViewModel) {
        Integer existingFeaturedShovelerPosition = null;
        List<BaseViewModel> pageModels = pageGridViewModel.getModels();

        for (int i = 0; i < pageModels.size(); i++) {
            BaseViewModel model = pageModels.get(i);

            // The first ShovelerModel with tile type 9 wins; later matches are not looked at.
            if (model instanceof ShovelerModel && ((ShovelerModel) model).getTileType() == 9) {
                existingFeaturedShovelerPosition = i;
                break;
            }
        }

        return existingFeaturedShovelerPosition;
    }

    /**
     * Creates and deals with spotlight models.
     * @param widgetsTemplate - Template containing spotlight content
     */
    private void createSpotlightModels(WidgetsTemplate widgetsTemplate) {
        // Every FeaturedHorizontalShovelerElement becomes one model tagged
        // "explore-featured-shoveler", the tag areSpotlightsMerged looks for; other widget types
        // are skipped.
        List<FeaturedShovelerModel> spotlights = new ArrayList<>();

        for (WidgetElement widgetElement : widgetsTemplate.widgets()) {
            if (widgetElement instanceof FeaturedHorizontalShovelerElement) {
                FeaturedHorizontalShovelerElement featuredShovelerElementWidget = (FeaturedHorizontalShovelerElement) widgetElement;
                FeaturedShovelerModel featuredShovelerModel = new FeaturedShovelerModel(
                        ownerId,
                        skyFireApplication,
                        featuredShovelerElementWidget,
                        Collections.singletonList("explore-featured-shoveler"));
                spotlights.add(featuredShovelerModel);

                // Images for every item are prefetched as soon as the models are built, before any
                // merge.
                for (HorizontalItemElement item : featuredShovelerElementWidget.items()) {
                    preFetchImage(item.image());
                }
            }
        }

        // An empty list is published too; mergeModels treats an empty list as nothing to merge.
        this.spotlightModels.setValue(spotlights);
    }

    /**
     * Tells if spotlights were already merged into the page.
     * @param pageGridViewModel - Data model of the page
     * @return true, if the page has spotlight content
     */
    private boolean areSpotlightsMerged(PageGridViewModel pageGridViewModel) {
        // A null page counts as not merged.
        boolean areSpotlightsMerged = false;

        if (pageGridViewModel != null) {
            List<BaseViewModel> pageModels = pageGridViewModel.getModels();
            for (BaseViewModel model: pageModels) {
                if (model instanceof FeaturedShovelerModel) {
                    List<String> tags = ((FeaturedShovelerModel) model).getTags();
                    if (tags != null && tags.contains("explore-featured-shoveler")) {
                        areSpotlightsMerged = true;
                        break;
                    }
                }
            }
        }

        return areSpotlightsMerged;
    }

    /**
     * Deals with external actions.
     * @param triggerExternalActionMethod external action to handle
     */
    private void handleExternalAction(TriggerExternalActionMethod triggerExternalActionMethod) {
        // The literal is the receiver of equals, so a null name simply matches neither branch.
        if ("MODELS_ARE_READY".equals(triggerExternalActionMethod.name())) {
            // The flag is set before the event fires, so observers that read areModelsReady see
            // true.
            this.areModelsReady = true;
            this.onModelsReady.setValue(true);
        } else if ("SET_PLAYBACK_VIEW_LOADING_IMAGE".equals(triggerExternalActionMethod.name())) {
            // Reads IMAGE_URL from the action's context, so this action needs a non-null context
            // map.
            PlaybackFragment.setLoadingImage(triggerExternalActionMethod.context().get("IMAGE_URL"));
        }
    }

    /**
     * Deals with the spotlight click, by checking if current user is casting.
     * @param triggerExternalGenericPlaybackMethod Click action to be handled
     */
    private void handleGenericPlaybackMethod(TriggerExternalGenericPlaybackMethod triggerExternalGenericPlaybackMethod) {
        // Only the first content entry is checked; a null or empty list and any content other than
        // ArtistSpotlight do nothing.
        if (triggerExternalGenericPlaybackMethod.content() != null && !triggerExternalGenericPlaybackMethod.content().isEmpty()) {
            PlayableContent content = triggerExternalGenericPlaybackMethod.content().get(0);
            if (content instanceof ArtistSpotlight) {
                // While casting, the user gets the unavailable notice instead of navigating.
                if (this.castingProvider.isCasting()) {
                    castingProvider.showCastingContentUnavailable();
                } else {
                    this.navigationProvider.openArtistSpotlight(((ArtistSpotlight) content).artistAsin());
                }
            }
        }
    }


    /**
     * Pre-fetches the spotlight image and calculates the download latency.
     * @param imageUrl - spotlight links to the image
     */
    private void preFetchImage(String imageUrl) {
        // Each image gets its own emitter; timing starts before the request and is emitted only on
        // success, so failed loads report nothing.
        SpotlightImageLatencyFlexEventEmitter imageLatencyFlexEventEmitter = new SpotlightImageLatencyFlexEventEmitter(metricsProvider);
        imageLatencyFlexEventEmitter.startTiming();
        // fetch loads the blurred image into Picasso's cache without a target view.
        Picasso.get()
                .load(imageUrl)
                .transform(new BlurTransformation(this.context, 25.0F))
                .fetch(new Callback() {
                    @Override
                    public void onSuccess() {
                        imageLatencyFlexEventEmitter.emitFlexEvent();
                    }

                    @Override
                    public void onError(Exception e) {
                        // no-op if there is an error
                    }
                });
    }

    private class ContainerManagerLifecycleObserver implements LifecycleObserver {

        /**
         * The method is called by the lifecycle through its annotation, not directly, which is why
         * the unused warning is suppressed.
         */
        @SuppressWarnings("UnusedDeclaration")
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void closeManager() {
            onClose();
        }

    }
}
