/*
 * Builds a live-stream section for an explore page from SkyFire widget templates and hands it to
 * the screen through a single-fire observable. A caller starts loading with
 * requestArtistLiveStream or setInitialMethods, which dispatch methods under this manager's owner
 * id. The bind callback then turns each live-stream barker widget into a model, wraps them in one
 * SectionGridViewModel and publishes it. mergeModels later splices that section into a page grid
 * as its second entry, and skips pages that already hold a barker. An OPEN_LIVE_STREAM action
 * opens the live stream page, and onClose runs when the lifecycle owner is destroyed.
 */
package com.amazon.music.explore.managers;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.TriggerExternalActionMethod;

import Touch.WidgetsInterface.v1_0.LiveStreamBarkerElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;
import Touch.WidgetsTemplateInterface.v1_0.WidgetsTemplate;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.amazon.music.explore.ExploreFactory;
import com.amazon.music.explore.events.SingleLiveEvent;
import com.amazon.music.skyfire.core.template.OwnerIdGenerator;
import com.amazon.music.explore.skyfire.SkyFireApplicationFactory;
import com.amazon.music.explore.skyfire.SkyFireUtils;
import com.amazon.music.explore.skyfire.containers.ContainerManager;
import com.amazon.music.explore.widgets.models.ExploreLiveStreamBarkerModel;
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
import com.amazon.music.views.library.models.SectionGridViewModel;
import com.amazon.music.views.library.models.base.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class ExploreLiveStreamManager extends ContainerManager {

    /**
     * Latest built section: createSectionGridModel sets it and mergeModels reads it with getValue,
     * so merging does nothing until a template has been bound.
     */
    private final SingleLiveEvent<SectionGridViewModel> sectionGridModel = new SingleLiveEvent<>();

    /**
     * Generated once per instance; initial methods are dispatched under it and each barker model
     * is given it.
     */
    private final String ownerId = OwnerIdGenerator.forTemplateContainer();
    /**
     * Grows with each setInitialMethods call and is dispatched whole every time, so
     * requestArtistLiveStream clears it first to send only its own request.
     */
    private final List<Method> initialMethods = new ArrayList<>();

    private WidgetsTemplate template;
    /**
     * True until the first getModels call, and never set back to true.
     */
    private boolean initialLiveStreamRequest = true;

    /**
     * Needed only to open the live stream page when an OPEN_LIVE_STREAM action arrives.
     */
    private final Context context;
    private final AuthenticationProvider authenticationProvider;
    private final CustomerMetadataProvider customerMetadataProvider;
    private final DeviceInfoProvider deviceInfoProvider;
    private final BuildInfoProvider buildInfoProvider;
    private final NavigationProvider navigationProvider;
    private final StorageProvider storageProvider;
    private final EnvironmentProvider environmentProvider;
    private final MetricsProvider metricsProvider;

    private final SkyFireApplication skyFireApplication;

    public ExploreLiveStreamManager(Context context, AuthenticationProvider authenticationProvider, CustomerMetadataProvider customerMetadataProvider, DeviceInfoProvider deviceInfoProvider, BuildInfoProvider buildInfoProvider, NavigationProvider navigationProvider, StorageProvider storageProvider, EnvironmentProvider environmentProvider, MetricsProvider metricsProvider, LifecycleOwner lifecycleOwner) {
        this.context = context;

        this.authenticationProvider = authenticationProvider;
        this.customerMetadataProvider = customerMetadataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.navigationProvider = navigationProvider;
        this.storageProvider = storageProvider;
        this.environmentProvider = environmentProvider;
        this.metricsProvider = metricsProvider;

        // Built with this manager itself as the first argument, before the lifecycle observer is
        // registered.
        this.skyFireApplication = SkyFireApplicationFactory.getSkyFireApplication(this,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                storageProvider,
                environmentProvider);

        // Ties this manager's shutdown to the owner's ON_DESTROY event through the inner observer.
        lifecycleOwner.getLifecycle().addObserver(new ContainerManagerLifecycleObserver());
    }

    @NonNull
    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    protected void createTemplate(@NonNull final String containerId, @NonNull final Template template) {
        // The cast requires a WidgetsTemplate; any other Template type throws ClassCastException
        // here.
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
        // The section is built and published before the onBound and onViewed methods are
        // dispatched.
        createSectionGridModel(this.template);
        this.skyFireApplication.dispatchMethods(containerId, template.onBound());
        this.skyFireApplication.dispatchMethods(containerId, template.onViewed());
    }

    @Override
    public void handleTemplateMethod(@NonNull final String containerId, @NonNull final Method method) {
        // Method types other than TriggerExternalActionMethod are ignored.
        if (method instanceof TriggerExternalActionMethod) {
            handleExternalAction((TriggerExternalActionMethod) method);
        }
    }

    public SingleLiveEvent<SectionGridViewModel> getModels() {
        // Reading the models marks the initial request as done, so isInitialRequest returns false
        // from then on.
        if (this.initialLiveStreamRequest) {
            this.initialLiveStreamRequest = false;
        }

        return this.sectionGridModel;
    }

    public boolean isInitialRequest() {
        return this.initialLiveStreamRequest;
    }

    public void requestArtistLiveStream(String artistId) {
        // For artist id "abc" the path is "/showArtistLiveStream/abc"; a null id gives
        // "/showArtistLiveStream/null" because %s formats null as text.
        String path = String.format("/showArtistLiveStream/%s", artistId);
        // This local list shadows the field; clearing the field and then passing the local list
        // leaves exactly one method in the field to dispatch.
        List<Method> initialMethods = new ArrayList<>();

        this.initialMethods.clear();
        initialMethods.add(SkyFireUtils.getInvokeHttpSkillMethod(path));

        setInitialMethods(initialMethods);
    }

    public ExploreLiveStreamManager setInitialMethods(final List<Method> methods) {
        // Appends rather than replaces, then sends the whole accumulated list under ownerId; it
        // returns this so calls can be chained.
        this.initialMethods.addAll(methods);
        this.skyFireApplication.dispatchMethods(ownerId, this.initialMethods);

        return this;
    }

    public void mergeModels(final PageGridViewModel pageGridViewModel) {
        // A page that already holds a barker is left alone, so repeated calls insert the section
        // only once.
        if (areLiveStreamModelsMerged(pageGridViewModel)) {
            return;
        }

        // The live stream section goes right after the first page model
        if (pageGridViewModel != null && this.sectionGridModel.getValue() != null) {
            // Example: page models [A, B] become [A, section, B], and a page with only [A] becomes
            // [A, section].
            List<BaseViewModel> models = new ArrayList<>(pageGridViewModel.getModels());
            // Index 1 needs at least one existing model, so an empty list takes the section at
            // index 0. The change is built on a copy and then set back on the
            // page.
            models.add(Math.min(1, models.size()), this.sectionGridModel.getValue());
            pageGridViewModel.setModels(models);
        }
    }

    /**
     * A null page counts as not merged. Only barker models nested one level inside a
     * SectionGridViewModel are found, so a section built from a template without barker widgets is
     * not detected and mergeModels adds it again on the next call.
     */
    public static boolean areLiveStreamModelsMerged(final PageGridViewModel pageGridViewModel) {
        if (pageGridViewModel != null) {
            List<BaseViewModel> models = pageGridViewModel.getModels();
            for (BaseViewModel model : models) {
                if (model instanceof SectionGridViewModel) {
                    for (BaseViewModel sectionModel : ((SectionGridViewModel) model).getModels()) {
                        if (sectionModel instanceof ExploreLiveStreamBarkerModel) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private void createSectionGridModel(WidgetsTemplate template) {
        List<BaseViewModel> models = new ArrayList<>();

        // Keeps widget order and skips every widget that is not a LiveStreamBarkerElement.
        for (final WidgetElement widget : template.widgets()) {
            if (widget instanceof LiveStreamBarkerElement) {
                models.add(new ExploreLiveStreamBarkerModel(this.ownerId, this.skyFireApplication, (LiveStreamBarkerElement) widget));
            }
        }

        // The section is published even when no barker was found, so mergeModels still gets a
        // non-null value.
        this.sectionGridModel.setValue(new SectionGridViewModel(null, models, 4, null, null, null, null, null, null, null, false, null, true, null, null, null));
    }

    /**
     * Calls ContainerManager's onClose once the owner reaches ON_DESTROY.
     */
    private class ContainerManagerLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void closeManager() {
            onClose();
        }
    }

    private void handleExternalAction(@NonNull TriggerExternalActionMethod method) {
        // Only the OPEN_LIVE_STREAM action is handled; its live stream id comes from the method's
        // context under LIVE_STREAM_ID.
        if ("OPEN_LIVE_STREAM".equals(method.name())) {
            String liveStreamId = method.context().get("LIVE_STREAM_ID");
            ExploreFactory.openLiveStreamPage(this.context, liveStreamId);
        }
    }
}
