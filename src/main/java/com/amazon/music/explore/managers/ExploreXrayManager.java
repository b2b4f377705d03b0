/*
 * ExploreXrayManager asks a SkyFireApplication for X-ray content about an ASIN and turns the
 * templates it receives into views, which it publishes to observers through three single-fire live
 * events. requestXrayButton and requestXray dispatch HTTP skill methods under this manager's owner
 * id. bindTemplate then builds either a swipeable pages view or an ingress or pill button, and
 * dispatches the template's onBound and onViewed methods after that. Incoming
 * TriggerExternalActionMethod instances are routed to NavigationProvider calls or to an error
 * view. The constructor writes feature flags into a shared client information cache, and a
 * lifecycle observer closes the manager on ON_DESTROY.
 */
package com.amazon.music.explore.managers;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.TriggerExternalActionMethod;

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesClientInformation;
import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesTemplate;
import Touch.WidgetsInterface.v1_0.IngressButtonElement;
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement;
import Touch.WidgetsInterface.v1_0.WidgetElement;
import Touch.WidgetsTemplateInterface.v1_0.WidgetsTemplate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.amazon.music.explore.R;
import com.amazon.music.explore.events.SingleLiveEvent;
import com.amazon.music.explore.skyfire.ExploreClientInformationCache;
import com.amazon.music.skyfire.core.template.OwnerIdGenerator;
import com.amazon.music.explore.skyfire.SkyFireApplicationFactory;
import com.amazon.music.explore.skyfire.SkyFireUtils;
import com.amazon.music.explore.skyfire.containers.ContainerManager;
import com.amazon.music.explore.views.swipeablePages.StageSwipeablePagesView;
import com.amazon.music.explore.views.swipeablePages.SwipeablePagesView;
import com.amazon.music.explore.views.swipeablePages.binders.FanPollBinder;
import com.amazon.music.explore.widgets.views.ErrorView;
import com.amazon.music.explore.widgets.views.IngressButtonView;
import com.amazon.music.explore.widgets.views.PillNavigatorWidgetItemView;
import com.amazon.music.platform.experiences.fanpoll.viewmodel.FanPollViewModel;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExploreXrayManager extends ContainerManager {
    private final Context context;
    private final AuthenticationProvider authenticationProvider;
    private final CustomerMetadataProvider customerMetadataProvider;
    private final DeviceInfoProvider deviceInfoProvider;
    private final BuildInfoProvider buildInfoProvider;
    private final NavigationProvider navigationProvider;
    private final StorageProvider storageProvider;
    private final EnvironmentProvider environmentProvider;
    /**
     * Receives an IngressButtonView when the first widget of a WidgetsTemplate is an ingress
     * button, or null when the template's widget list is empty.
     */
    private final SingleLiveEvent<IngressButtonView> ingressButton = new SingleLiveEvent<IngressButtonView>();
    /**
     * Receives a PillNavigatorWidgetItemView when the first widget is a pill navigator item, or
     * null when the widget list is empty.
     */
    private final SingleLiveEvent<PillNavigatorWidgetItemView> pillButton = new SingleLiveEvent<PillNavigatorWidgetItemView>();
    /**
     * Shared by the swipeable pages views and the error view, so the value set last replaces
     * whatever an observer showed before.
     */
    private final SingleLiveEvent<View> view = new SingleLiveEvent<View>();
    /**
     * Generated once per instance and reused as the dispatch target for both requests and as the
     * owner handed to every view this manager builds.
     */
    private final String ownerId = OwnerIdGenerator.forTemplateContainer();
    private final SkyFireApplication skyFireApplication;
    private final boolean isStage;
    private final boolean isChartsV3Enabled;
    private final boolean isMiniPlayerAtBottom;
    /**
     * Set only by requestXrayButton and read by createSwipeablePagesView to build the fan poll
     * view model in stage mode, so it holds the ASIN from the most recent button request.
     */
    private String asin;

    public ExploreXrayManager(final Context context,
                              final AuthenticationProvider authenticationProvider,
                              final CustomerMetadataProvider customerMetadataProvider,
                              final DeviceInfoProvider deviceInfoProvider,
                              final BuildInfoProvider buildInfoProvider,
                              final NavigationProvider navigationProvider,
                              final StorageProvider storageProvider,
                              final EnvironmentProvider environmentProvider,
                              final LifecycleOwner lifecycleOwner,
                              final boolean isStage,
                              final boolean isChartsV3Enabled,
                              final boolean areValviDexEnabled,
                              final boolean isMiniPlayerAtBottom
    ) {
        this.context = context;
        this.authenticationProvider = authenticationProvider;
        this.customerMetadataProvider = customerMetadataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.navigationProvider = navigationProvider;
        this.storageProvider = storageProvider;
        this.environmentProvider = environmentProvider;
        this.isMiniPlayerAtBottom = isMiniPlayerAtBottom;

        // navigationProvider is not passed to the factory; within this class it is used only by
        // handleExternalAction.
        skyFireApplication = SkyFireApplicationFactory.getSkyFireApplication(this,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                storageProvider,
                environmentProvider);

        // Without this observer, onClose would not run when the owner is destroyed, and in stage
        // mode the container methods would stay registered.
        lifecycleOwner.getLifecycle().addObserver(new ContainerManagerLifecycleObserver());
        this.isStage = isStage;
        this.isChartsV3Enabled = isChartsV3Enabled;
        // INSTANCE is a single shared object, so these flags are global: the manager constructed
        // last overwrites the values set by earlier ones. areValviDexEnabled is kept only here and
        // not in a field.
        ExploreClientInformationCache exploreClientInformationCache = ExploreClientInformationCache.INSTANCE;
        exploreClientInformationCache.isXrayStageEnabled = this.isStage;
        exploreClientInformationCache.isChartsV3Enabled = this.isChartsV3Enabled;
        exploreClientInformationCache.areValviDexEnabled = areValviDexEnabled;
    }

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    protected void createTemplate(final String slotId,
                                  final Template template
    ) {
        // Only the template's onCreated methods are dispatched here; no view is built until
        // bindTemplate runs.
        skyFireApplication.dispatchMethods(slotId, template.onCreated());
    }

    @Override
    protected void createAndBindTemplate(final String slotId,
                                         final Template template
    ) {
        // Dispatches onCreated through createTemplate, then onBound and onViewed through
        // bindTemplate.
        createTemplate(slotId, template);
        bindTemplate(slotId, template);
    }

    @Override
    protected void bindTemplate(final String slotId,
                                final Template template
    ) {
        // The view or button is published before onBound and onViewed are dispatched. Templates of
        // other types publish nothing, but their onBound and onViewed methods are still
        // dispatched.
        if (template instanceof SwipeablePagesTemplate) {
            createSwipeablePagesView((SwipeablePagesTemplate) template);
        } else if (template instanceof WidgetsTemplate){
            createButton((WidgetsTemplate)template);
        }

        skyFireApplication.dispatchMethods(slotId, template.onBound());
        skyFireApplication.dispatchMethods(slotId, template.onViewed());
    }

    @Override
    public void handleTemplateMethod(final String slotId,
                                     final Method method
    ) {
        // Any other kind of method is ignored.
        if (method instanceof TriggerExternalActionMethod) {
            handleExternalAction((TriggerExternalActionMethod) method);
        }
    }

    public SingleLiveEvent<IngressButtonView> getIngressButton() {
        return ingressButton;
    }

    public SingleLiveEvent<PillNavigatorWidgetItemView> getPillButton() {
        return pillButton;
    }

    public SingleLiveEvent<View> getView() {
        return view;
    }

    /**
     * Request that xray is available for the asin
     * If the button should be shown, then the appropriate button type is created from the request
     * @param asin requested asin
     */
    public void requestXrayButton(final String asin) {
        // Stored first so that a stage pages template arriving later can build its fan poll for
        // this ASIN.
        this.asin = asin;
        // For an asin of "B01", the endpoint becomes "/showXrayButton/B01" with assetType "AUDIO".
        // No failure methods are given, so unlike requestXray, a failed request queues no error
        // screen.
        List<Method> methods =
                Collections.singletonList(
                        SkyFireUtils.getInvokeHttpSkillMethod(
                                String.format("/showXrayButton/%s", asin),
                                Collections.singletonMap("assetType", "AUDIO"),
                                null,
                                null,
                                Collections.singletonList(SwipeablePagesClientInformation.class.getCanonicalName())
                        )
                );
        skyFireApplication.dispatchMethods(ownerId, methods);
    }

    /**
     * Request the xray component for an asin.
     * When data is received , the appropriate view should be created from the request.
     * @param asin the requested asin
     */
    public void requestXray(final String asin) {
        // The single failure method is the DISPLAY_ERROR_SCREEN action built below. If it reaches
        // handleTemplateMethod, handleExternalAction publishes an ErrorView on the view event.
        String endPoint = String.format("/showXray/%s", asin);
        List<Method> onFailureMethods = new ArrayList<>();
        onFailureMethods.add(createDisplayErrorScreenMethod());
        Method invokeHttpSkillMethod = SkyFireUtils.getInvokeHttpSkillMethod(endPoint,
                Collections.singletonMap("assetType", "AUDIO"),
                onFailureMethods,
                null,
                Collections.singletonList(SwipeablePagesClientInformation.class.getCanonicalName())
                );

        List<Method> methods = Collections.singletonList(invokeHttpSkillMethod);
        skyFireApplication.dispatchMethods(ownerId, methods);
    }

    /**
     * Unlike createSwipeablePagesView, the caller supplies the page's position, the page count,
     * whether it is the last page and the ASIN. The asin field is neither read nor changed here.
     */
    public StageSwipeablePagesView createStageSwipeablePagesView(final SwipeablePagesTemplate template, final int templateIndex,
                                                                 final int templateCount, final boolean isLast,
                                                                 final String asin) {

        return new StageSwipeablePagesView(ownerId,
                context,
                skyFireApplication,
                template,
                templateIndex,
                templateCount,
                isLast,
                createFanPollViewModel(template, asin),
                isMiniPlayerAtBottom);
    }

    private FanPollViewModel createFanPollViewModel(final SwipeablePagesTemplate template,  final String asin) {
        return FanPollBinder.createFanPollViewModel(template, asin, context);
    }

    public PillNavigatorWidgetItemView createStagePillNavigatorItemView(final PillNavigatorWidgetItemElement pillNavigatorElement) {
        return new PillNavigatorWidgetItemView(ownerId, context, skyFireApplication, pillNavigatorElement);
    }

    /**
     * Resources are captured once, when the method is built, but context() reads the strings and
     * builds a new map on each call. The name must match the DISPLAY_ERROR_SCREEN case in
     * handleExternalAction, which reads these same three keys.
     */
    private TriggerExternalActionMethod createDisplayErrorScreenMethod() {
        final Resources resources = context.getResources();
        return new TriggerExternalActionMethod() {
            @Override
            public Map<String, String> context() {
                // Double-brace initialisation creates an anonymous HashMap subclass and fills it
                // in its instance initialiser.
                return new HashMap<String, String>() {{
                    put("PRIMARY_TEXT", resources.getString(R.string.explore_something_went_wrong));
                    put("SECONDARY_TEXT", resources.getString(R.string.explore_xray_is_down));
                    put("BUTTON_TEXT", resources.getString(R.string.explore_close));
                }};
            }

            @Override
            public Queue queue() {
                return SkyFireUtils.stHttpQueue();
            }

            @Override
            public String name() {
                return "DISPLAY_ERROR_SCREEN";
            }
        };
    }

    /**
     * A null widget list publishes nothing. An empty list clears both button events to null.
     * Otherwise only the first widget is looked at, and a first widget of any other type publishes
     * nothing.
     */
    private void createButton(final WidgetsTemplate template) {
        if (template.widgets() != null) {
            if (template.widgets().isEmpty()) {
                ingressButton.setValue(null);
                pillButton.setValue(null);
            } else {
                WidgetElement widget = template.widgets().get(0);
                if (widget instanceof IngressButtonElement) {
                    IngressButtonElement ingressElement = (IngressButtonElement) widget;
                    IngressButtonView ingressButtonView = new IngressButtonView(ownerId, context, skyFireApplication, ingressElement);
                    ingressButton.setValue(ingressButtonView);
                } else if (widget instanceof PillNavigatorWidgetItemElement) {
                    PillNavigatorWidgetItemElement pillElement = (PillNavigatorWidgetItemElement) widget;
                    PillNavigatorWidgetItemView pillNavigatorWidgetItemView =
                            new PillNavigatorWidgetItemView(ownerId, context, skyFireApplication, pillElement);
                    pillButton.setValue(pillNavigatorWidgetItemView);
                }
            }
        }
    }

    private void createSwipeablePagesView(final SwipeablePagesTemplate swipeablePage
    ) {
        // Stage mode adds a fan poll view model and the mini-player flag; the plain view gets
        // neither. Both kinds go to the same view event.
        if (isStage) {
            StageSwipeablePagesView swipeablePagesView =
                    new StageSwipeablePagesView(ownerId, context, skyFireApplication, swipeablePage, createFanPollViewModel(swipeablePage, asin), isMiniPlayerAtBottom);
            view.setValue(swipeablePagesView);
        } else {
            SwipeablePagesView swipeablePagesView =
                    new SwipeablePagesView(ownerId, context, skyFireApplication, swipeablePage);
            view.setValue(swipeablePagesView);
        }
    }

    private void handleExternalAction(final TriggerExternalActionMethod method) {
        // Each case reads its arguments from the method's context map by fixed keys, so a missing
        // key passes null on to the navigation call. Unknown names fall through to default and do
        // nothing.
        switch (method.name()) {
            case "OPEN_POPULAR_CONTENT":
                String chartsNode = method.context().get("NODE");
                String chartsWidgetId = method.context().get("WIDGET_ID");
                navigationProvider.openChartsPage(chartsNode, chartsWidgetId);
                break;
            case "OPEN_ALBUM_DETAIL":
                String albumAsin = method.context().get("ASIN");
                String trackAsin = method.context().get("TRACK_ASIN");
                navigationProvider.openAlbumDetail(albumAsin, trackAsin);
                break;
            case "OPEN_PLAYLIST_DETAIL":
                String playlistAsin = method.context().get("ASIN");
                // Only the playlist ASIN is available here, so the second argument is always null.
                navigationProvider.openPlaylistDetail(playlistAsin, null);
                break;
            case "OPEN_ARTIST_DETAIL":
                String artistAsin = method.context().get("ASIN");
                navigationProvider.openArtistDetail(artistAsin);
                break;
            case "OPEN_PODCAST_LINK":
                String url = method.context().get("URL");
                navigationProvider.openPodcastDetail(url);
                break;
            case "DISPLAY_ERROR_SCREEN":
                ErrorView errorView = new ErrorView(context);
                errorView.setPrimaryText(method.context().get("PRIMARY_TEXT"));
                errorView.setSecondaryText(method.context().get("SECONDARY_TEXT"));
                errorView.setButtonText(method.context().get("BUTTON_TEXT"));
                // The click handler casts context to Activity, so it works only when the manager
                // was built with an Activity; otherwise the cast throws ClassCastException when
                // the button is pressed.
                errorView.setButtonClickListener(view -> ((Activity) context).onBackPressed());
                // Setting the shared view event makes the error screen replace any X-ray pages an
                // observer is showing.
                view.setValue(errorView);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onClose() {
        // Container methods are deregistered only in stage mode, and this happens before the
        // superclass runs its own close logic.
        if (isStage) {
            SkyFireApplicationFactory.deregisterContainerMethods();
        }

        super.onClose();
    }

    /**
     * As a non-static inner class, the observer can call this manager's onClose directly, tying
     * closing to the owner's ON_DESTROY event.
     */
    private class ContainerManagerLifecycleObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void closeManager() {
            onClose();
        }
    }

}
