/*
 * Loads an artist's roots-and-branches carousels through SkyFire and splices them into an existing
 * page grid. The factory dispatches the initial HTTP request. When the template is bound, each
 * spotlight carousel widget becomes a SpotlightCarouselModel and the list is published on a
 * single-fire observable. mergeModels inserts that list just before the last shoveler of artist
 * tiles, and on the way it reports page and explore response timing to a tracker started in the
 * constructor. Template methods either open artist or playlist detail through navigation or play
 * tracks using the fragment's activity, and onClose runs when the lifecycle owner is destroyed.
 */
package com.amazon.music.explore.managers;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.Track;
import DrateNo.v1_0.TriggerExternalActionMethod;
import DrateNo.v1_0.TriggerExternalPlaybackMethod;

import Touch.WidgetsInterface.v1_0.SpotlightCarouselElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;
import Touch.WidgetsTemplateInterface.v1_0.WidgetsTemplate;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.amazon.music.explore.events.SingleLiveEvent;
import com.amazon.music.explore.metrics.RootsAndBranchesPerformanceTracker;
import com.amazon.music.skyfire.core.template.OwnerIdGenerator;
import com.amazon.music.explore.skyfire.SkyFireApplicationFactory;
import com.amazon.music.explore.skyfire.containers.ContainerManager;
import com.amazon.music.explore.widgets.models.ExploreModel;
import com.amazon.music.explore.widgets.models.SpotlightCarouselModel;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.views.library.metadata.ArtistMetadata;
import com.amazon.music.views.library.models.PageGridViewModel;
import com.amazon.music.views.library.models.ShovelerModel;
import com.amazon.music.views.library.models.VerticalTileModel;
import com.amazon.music.views.library.models.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreRootsAndBranchesManager extends ContainerManager {
    /**
     * Published as a plain list, not wrapped in a section, so mergeModels inserts each carousel as
     * its own page entry.
     */
    private final SingleLiveEvent<List<ExploreModel>> rootsAndBranchesModels = new SingleLiveEvent<>();
    private final String ownerId = OwnerIdGenerator.forTemplateContainer();
    /**
     * Never cleared, so a second setInitialMethods call would dispatch the earlier methods again
     * along with the new ones.
     */
    private final List<Method> initialMethods = new ArrayList<>();

    private WidgetsTemplate template;

    private final AuthenticationProvider authenticationProvider;
    private final CustomerMetadataProvider customerMetadataProvider;
    private final DeviceInfoProvider deviceInfoProvider;
    private final BuildInfoProvider buildInfoProvider;
    private final NavigationProvider navigationProvider;
    private final StorageProvider storageProvider;
    private final EnvironmentProvider environmentProvider;
    private final MetricsProvider metricsProvider;
    private final PlaybackProvider playbackProvider;
    /**
     * Used only to reach the hosting activity when tracks are played.
     */
    private final Fragment fragment;

    private final SkyFireApplication skyFireApplication;
    /**
     * Measures from construction until the responses arrive; mergeModels feeds it.
     */
    private final RootsAndBranchesPerformanceTracker tracker;

    public ExploreRootsAndBranchesManager(AuthenticationProvider authenticationProvider, CustomerMetadataProvider customerMetadataProvider, DeviceInfoProvider deviceInfoProvider, BuildInfoProvider buildInfoProvider, NavigationProvider navigationProvider, StorageProvider storageProvider, EnvironmentProvider environmentProvider, MetricsProvider metricsProvider, PlaybackProvider playbackProvider, LifecycleOwner lifecycleOwner, Fragment fragment) {
        this.authenticationProvider = authenticationProvider;
        this.customerMetadataProvider = customerMetadataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.navigationProvider = navigationProvider;
        this.storageProvider = storageProvider;
        this.environmentProvider = environmentProvider;
        this.metricsProvider = metricsProvider;
        this.playbackProvider = playbackProvider;

        this.fragment = fragment;

        this.skyFireApplication = SkyFireApplicationFactory.getSkyFireApplication(this,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                storageProvider,
                environmentProvider);

        this.tracker = new RootsAndBranchesPerformanceTracker(this.metricsProvider);
        // Timing starts here, before the factory dispatches the initial request.
        this.tracker.startTiming();

        lifecycleOwner.getLifecycle().addObserver(new ContainerManagerLifecycleObserver());
    }

    @NonNull
    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    protected void createTemplate(@NonNull final String containerId, @NonNull final Template template) {
        // Requires a WidgetsTemplate; any other Template type throws ClassCastException.
        this.template = (WidgetsTemplate)template;
        this.skyFireApplication.dispatchMethods(containerId, template.onCreated());
    }

    @Override
    protected void createAndBindTemplate(@NonNull final String containerId, @NonNull final Template template) {
        // This path runs create and then bind, so the template's onCreated methods are
        // dispatched before binding.
        createTemplate(containerId, template);
        bindTemplate(containerId, template);
    }

    @Override
    protected void bindTemplate(@NonNull final String containerId, @NonNull final Template template) {
        this.template = (WidgetsTemplate)template;
        // Carousel models are published before onBound and onViewed are dispatched.
        createRootsAndBranchesModels(this.template);
        this.skyFireApplication.dispatchMethods(containerId, template.onBound());
        this.skyFireApplication.dispatchMethods(containerId, template.onViewed());
    }

    @Override
    public void handleTemplateMethod(@NonNull final String containerId, @NonNull final Method method) {
        // Actions and playback requests go to separate handlers; every other method type is
        // ignored.
        if (method instanceof TriggerExternalActionMethod) {
            handleExternalAction((TriggerExternalActionMethod) method);
        } else if (method instanceof TriggerExternalPlaybackMethod) {
            handleExternalPlayback((TriggerExternalPlaybackMethod) method);
        }
    }

    public SingleLiveEvent<List<ExploreModel>> getModels() {
        return this.rootsAndBranchesModels;
    }

    public ExploreRootsAndBranchesManager setInitialMethods(final List<Method> methods) {
        // Appends, then dispatches the whole accumulated list under this manager's owner id, and
        // returns this for chaining.
        this.initialMethods.addAll(methods);
        this.skyFireApplication.dispatchMethods(ownerId, this.initialMethods);

        return this;
    }

    public void mergeModels(final PageGridViewModel pageGridViewModel) {
        // Once a carousel model is on the page, nothing is merged or timed again.
        if (areRootsAndBranchesModelsMerged(pageGridViewModel)){
            return;
        }

        // Each timing call fires whenever its input is present, so both can run in one call, and
        // either can run again on later calls until the merge happens; how repeats are treated is
        // up to the tracker.
        if (pageGridViewModel != null) {
            tracker.timeBrushResponse();
        }

        if (this.rootsAndBranchesModels.getValue() != null) {
            tracker.timeExploreResponse();
        }

        // The merge needs both the page and the carousel list; if either is missing, the call only
        // records timing.
        if (pageGridViewModel != null && this.rootsAndBranchesModels.getValue() != null) {
            int artistPosition = getArtistsPosition(pageGridViewModel);

            List<BaseViewModel> models = new ArrayList<>(pageGridViewModel.getModels());
            // Example: page [X, ArtistShoveler, Y] has artist position 1, so carousels C1 and C2
            // give [X, C1, C2, ArtistShoveler, Y]; with no artist shoveler they are appended at
            // the end. An empty carousel list changes nothing and is never seen as merged.
            models.addAll(artistPosition, this.rootsAndBranchesModels.getValue());
            pageGridViewModel.setModels(models);
        }
    }

    private class ContainerManagerLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void closeManager() {
            onClose();
        }
    }

    /**
     * One model per SpotlightCarouselElement, in widget order; other widget types are skipped.
     */
    private void createRootsAndBranchesModels(WidgetsTemplate template) {
        List<ExploreModel> models = new ArrayList<>();

        for (final WidgetElement widget : template.widgets()) {
            if (widget instanceof SpotlightCarouselElement) {
                models.add(new SpotlightCarouselModel(this.ownerId, this.skyFireApplication, (SpotlightCarouselElement) widget));
            }
        }

        // An empty list is still published, so mergeModels gets a non-null value even when the
        // template has no carousels.
        this.rootsAndBranchesModels.setValue(models);
    }

    /**
     * Looks only at top-level page entries, which is where mergeModels puts the carousels; a null
     * page counts as not merged.
     */
    private boolean areRootsAndBranchesModelsMerged(final PageGridViewModel pageGridViewModel) {
        if (pageGridViewModel != null) {
            List<BaseViewModel> models = pageGridViewModel.getModels();
            for(BaseViewModel model : models) {
                if (model instanceof SpotlightCarouselModel) {
                    return true;
                }
            }
        }

        return false;
    }

    // Index of the last shoveler holding artist tiles, or the list size if there is none
    private int getArtistsPosition(PageGridViewModel pageGridViewModel) {
        // The scan never stops early, so a later artist shoveler overwrites an earlier one: artist
        // shovelers at 2 and 5 give 5. Shovelers whose tiles lack ArtistMetadata are ignored.
        List<BaseViewModel> models = pageGridViewModel.getModels();
        int position = models.size();
        for(int i = 0; i < models.size(); i++) {
            BaseViewModel model = models.get(i);
            if (model instanceof ShovelerModel) {
                for (BaseViewModel shovelerModel : ((ShovelerModel) model).getModels()) {
                    if (shovelerModel instanceof VerticalTileModel) {
                        VerticalTileModel verticalTileModel = (VerticalTileModel)shovelerModel;
                        if (verticalTileModel.getMetadata() instanceof ArtistMetadata) {
                            position = i;
                        }
                    }
                }
            }
        }

        return position;
    }

    private void handleExternalAction(@NonNull TriggerExternalActionMethod method) {
        // The ASIN is read from the method's context for both actions; the playlist detail is
        // opened with null as its second argument, and other action names are ignored.
        if ("OPEN_ARTIST_DETAIL".equals(method.name())) {
            String asin = method.context().get("ASIN");
            this.navigationProvider.openArtistDetail(asin);
        } else if ("OPEN_PLAYLIST_DETAIL".equals(method.name())){
            String asin = method.context().get("ASIN");
            this.navigationProvider.openPlaylistDetail(asin, null);
        }
    }

    private void handleExternalPlayback(TriggerExternalPlaybackMethod method) {
        List<Track> tracks = method.tracks();
        FragmentActivity activity = this.fragment.getActivity();

        // Nothing plays when the method carries no track list or when the fragment has no
        // activity, as happens when it is detached.
        if (tracks == null || activity == null) {
            return;
        }

        this.playbackProvider.playTracks(activity, tracks);
    }
}
