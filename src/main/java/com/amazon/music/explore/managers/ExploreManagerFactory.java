/*
 * Keeps one shared set of providers and builds the explore managers from it, so callers supply
 * only a lifecycle owner and a few per-screen values. Each create or request call constructs a new
 * manager and caches nothing. requestRootsAndBranches also starts loading by dispatching an HTTP
 * skill method for the artist. The other methods only construct and return their manager.
 */
package com.amazon.music.explore.managers;

import CoreInterface.v1_0.Method;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.explore.skyfire.SkyFireUtils;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.NavigationProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.UserSubscriptionProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Each manager type receives only the subset of these providers that its constructor takes, in
 * that constructor's own parameter order.
 */
public class ExploreManagerFactory {
    private final Context context;
    private final AuthenticationProvider authenticationProvider;
    private final CustomerMetadataProvider customerMetadataProvider;
    private final DeviceInfoProvider deviceInfoProvider;
    private final BuildInfoProvider buildInfoProvider;
    private final NavigationProvider navigationProvider;
    private final StorageProvider storageProvider;
    private final EnvironmentProvider environmentProvider;
    private final MetricsProvider metricsProvider;
    /**
     * Handed only to the roots-and-branches and video story managers.
     */
    private final PlaybackProvider playbackProvider;
    private final UserSubscriptionProvider subscriptionProvider;
    /**
     * Handed only to the spotlight manager.
     */
    private final CastingProvider castingProvider;

    public ExploreManagerFactory(Context context, AuthenticationProvider authenticationProvider,
                                 CustomerMetadataProvider customerMetadataProvider,
                                 DeviceInfoProvider deviceInfoProvider,
                                 BuildInfoProvider buildInfoProvider,
                                 NavigationProvider navigationProvider,
                                 StorageProvider storageProvider,
                                 EnvironmentProvider environmentProvider,
                                 MetricsProvider metricsProvider,
                                 PlaybackProvider playbackProvider,
                                 UserSubscriptionProvider subscriptionProvider,
                                 CastingProvider castingProvider) {
        this.context = context;
        this.authenticationProvider = authenticationProvider;
        this.customerMetadataProvider = customerMetadataProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
        this.navigationProvider = navigationProvider;
        this.storageProvider = storageProvider;
        this.environmentProvider = environmentProvider;
        this.metricsProvider = metricsProvider;
        this.playbackProvider = playbackProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.castingProvider = castingProvider;
    }

    /**
     * For artist id "42" the request path is "/showArtistRootsAndBranches/42". The manager is
     * built first, which starts its performance timing and registers its lifecycle observer, and
     * only then receives the request.
     */
    public ExploreRootsAndBranchesManager requestRootsAndBranches(LifecycleOwner lifecycleOwner, final Fragment fragment, String artistId) {
        String path = String.format("/showArtistRootsAndBranches/%s", artistId);
        List<Method> initialMethods = new ArrayList<>();
        // The list holds this single method; setInitialMethods appends it to the manager's own
        // list.
        initialMethods.add(SkyFireUtils.getInvokeHttpSkillMethod(path));

        ExploreRootsAndBranchesManager rootsAndBranchesManager = new ExploreRootsAndBranchesManager(
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                navigationProvider,
                storageProvider,
                environmentProvider,
                metricsProvider,
                playbackProvider,
                lifecycleOwner,
                fragment);
        // setInitialMethods dispatches at once, so the request is already sent when this method
        // returns.
        rootsAndBranchesManager.setInitialMethods(initialMethods);

        return rootsAndBranchesManager;
    }

    /**
     * Nothing is requested here; the caller must call requestArtistLiveStream or setInitialMethods
     * on the result to start loading.
     */
    public ExploreLiveStreamManager createLiveStreamManager(LifecycleOwner lifecycleOwner) {
        return new ExploreLiveStreamManager(context,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                navigationProvider,
                storageProvider,
                environmentProvider,
                metricsProvider,
                lifecycleOwner);
    }

    /**
     * The three flags are forwarded unchanged, after a fixed false that callers of this method
     * cannot change.
     */
    public ExploreXrayManager createXrayManager(
            final LifecycleOwner lifecycleOwner,
            final boolean isContainedInMainContainer,
            final boolean isContainedInCarousel,
            final boolean isTranscriptPage) {
        return new ExploreXrayManager(context,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                navigationProvider,
                storageProvider,
                environmentProvider,
                lifecycleOwner,
                false,
                isContainedInMainContainer,
                isContainedInCarousel,
                isTranscriptPage);
    }

    /**
     * The spotlight manager is the only one given the casting provider, which is placed before the
     * metrics provider in its argument list.
     */
    public ExploreSpotlightManager createSpotlightManager(LifecycleOwner lifecycleOwner) {
        return new ExploreSpotlightManager(context,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                navigationProvider,
                storageProvider,
                environmentProvider,
                castingProvider,
                metricsProvider,
                lifecycleOwner);
    }

    /**
     * Same argument set as the live stream manager plus the playback provider, passed after
     * metrics.
     */
    public ExploreVideoStoryManager createVideoStoryManager(LifecycleOwner lifecycleOwner) {
        return new ExploreVideoStoryManager(context,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                navigationProvider,
                storageProvider,
                environmentProvider,
                metricsProvider,
                playbackProvider,
                lifecycleOwner);
    }
}
