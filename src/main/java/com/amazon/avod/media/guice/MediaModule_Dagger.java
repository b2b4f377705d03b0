/*
 * Holds Dagger provider methods, most of which return an injected implementation under its
 * interface type, so callers depend only on the interface. The singleton-scoped ones are built
 * once per component. The download service and the executor aren't scoped, so they are fetched
 * again from shared objects on each injection. Three factories and one media component are added
 * to multibound sets.
 */
package com.amazon.avod.media.guice;

import com.amazon.avod.drm.playready.PlayReadyLicensingService;
import com.amazon.avod.drm.widevine.WidevineLicensingService;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.framework.MediaComponent;
import com.amazon.avod.media.framework.MediaSystemSharedContext;
import com.amazon.avod.media.framework.MediaSystemSharedDependencies;
import com.amazon.avod.media.framework.platform.power.AndroidLockFactory;
import com.amazon.avod.media.framework.platform.power.PowerManagementLockFactory;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.android.AndroidVideoPresentationFactory;
import com.amazon.avod.media.playback.image.ImageVideoPresentationFactory;
import com.amazon.avod.media.playback.support.ConfigurablePlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.service.PlayReadyAvodLicensingService;
import com.amazon.avod.media.service.WidevineAvodLicensingService;
import com.amazon.avod.media.service.playbackoptimizationservice.DefaultHeuristicsConfigurationSynchronizer;
import com.amazon.avod.playback.session.AdEnabledVideoPresentationFactory;

import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Binds the media framework's services: its profiler, power locks, downloads, executor, format
 * support, licensing services and the set of video presentation factories, and registers the heuristics
 * configuration synchronizer as a media component so that it runs when the framework is
 * initialised.
 */
@Module
public class MediaModule_Dagger {
    @Provides
    @Singleton
    @Nonnull
    public MediaProfiler provideMediaProfiler() {
        // One profiler is shared, so a start and a stop called from different classes meet in the
        // same map of start times.
        return new MediaProfiler();
    }

    @Provides
    @Singleton
    @Nonnull
    public PowerManagementLockFactory providePowerManagementLockFactory(@Nonnull final AndroidLockFactory factory) {
        // Dagger builds AndroidLockFactory through its @Inject constructor from the shared
        // context.
        return factory;
    }

    @Provides
    @Nonnull
    public DownloadService provideDownloadService() {
        // Unscoped, so each injection asks the shared-dependencies singleton again and gets
        // whatever it holds at that time.
        return MediaSystemSharedDependencies.getInstance().getDownloadService();
    }

    @Provides
    @Nonnull
    public ExecutorService provideExecutorService(@Nonnull final MediaSystemSharedContext context) {
        // UriProxy delays and times out loads only when this executor is a
        // ScheduledExecutorService.
        return context.getExecutorService();
    }

    @Provides
    @Singleton
    @Nonnull
    public PlaybackSupportEvaluator providePlaybackSupportEvaluator(@Nonnull final ConfigurablePlaybackSupportEvaluator evaluator) {
        // This binding and the one below resolve to the same singleton, because the interface
        // binding takes the concrete evaluator built below.
        return evaluator;
    }

    @Provides
    @Singleton
    @Nonnull
    public ConfigurablePlaybackSupportEvaluator provideConfigurablePlaybackSupportEvaluator(
            @Nonnull final RendererSchemeController rendererSchemeController) {
        return new ConfigurablePlaybackSupportEvaluator(rendererSchemeController);
    }

    @Provides
    @Singleton
    @Nonnull
    public PlayReadyLicensingService providePlayReadyLicensingService(@Nonnull final PlayReadyAvodLicensingService service) {
        // The licensing interfaces are bound to their service implementations, which Dagger
        // supplies through their own bindings.
        return service;
    }

    @Provides
    @Singleton
    @Nonnull
    public WidevineLicensingService provideWidevineLicensingService(@Nonnull final WidevineAvodLicensingService service) {
        return service;
    }

    @Provides
    @IntoSet
    @Nonnull
    public VideoPresentationFactory provideAndroidVideoPresentationFactory(@Nonnull final AndroidVideoPresentationFactory factory) {
        // Each @IntoSet provider adds one element to the injectable Set<VideoPresentationFactory>,
        // so a consumer receives the Android, image and ad-enabled factories together rather than
        // one by type.
        return factory;
    }

    @Provides
    @IntoSet
    @Nonnull
    public VideoPresentationFactory provideImageVideoPresentationFactory(@Nonnull final ImageVideoPresentationFactory factory) {
        return factory;
    }

    @Provides
    @IntoSet
    @Nonnull
    public VideoPresentationFactory provideAdEnabledVideoPresentationFactory(@Nonnull final AdEnabledVideoPresentationFactory factory) {
        return factory;
    }

    @Provides
    @IntoSet
    @Nonnull
    public MediaComponent getHeuristicsConfigurationSynchronizerAsMediaComponent(
            @Nonnull final DefaultHeuristicsConfigurationSynchronizer synchronizer) {
        // Added to the Set<MediaComponent>; the synchronizer is reached through that set, not
        // through a plain MediaComponent binding.
        return synchronizer;
    }
}
