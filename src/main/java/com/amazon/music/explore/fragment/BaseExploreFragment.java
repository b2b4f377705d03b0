/*
 * A generic fragment base that turns SkyFire template lifecycle events into method lists and hands
 * them to a SkyFireApplication dispatcher. In onCreate, Dagger first fills the public provider
 * fields. The application is then built from seven of those providers, any methods stored earlier
 * through setInitialMethods are dispatched, and only then does the superclass setup run. Template
 * callbacks send the onCreated list, then the onBound and onViewed lists, under the owner id they
 * are given. A TriggerExternalActionMethod is forwarded to the ExternalActionProvider together
 * with the fragment's Context.
 */
package com.amazon.music.explore.fragment;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrateNo.v1_0.TriggerExternalActionMethod;

import android.content.Context;
import android.os.Bundle;

import com.amazon.music.explore.providers.AnimationProvider;
import com.amazon.music.explore.providers.CastingProvider;
import com.amazon.music.explore.skyfire.SkyFireApplicationFactory;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;
import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.core.template.OwnerIdGenerator;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.providers.EnvironmentProvider;
import com.amazon.music.skyfire.ui.providers.ExternalActionProvider;
import com.amazon.music.skyfire.ui.providers.PlaybackProvider;
import com.amazon.music.skyfire.ui.providers.SharingProvider;
import com.amazon.music.skyfire.ui.providers.StorageProvider;
import com.amazon.music.skyfire.ui.providers.StyleSheetProvider;
import com.amazon.music.skyfire.ui.providers.UpsellProvider;

import dagger.android.support.AndroidSupportInjection;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class BaseExploreFragment<T extends Template> extends StandaloneContainerFragment<T> {

    /**
     * Assigned in onCreate, and every dispatch path dereferences it, so template callbacks and
     * getMethodsDispatcher only work after onCreate has run.
     */
    private SkyFireApplication skyFireApplication;

    /**
     * Not private, so the members injector in this package can assign it directly; each of these
     * fields is filled by AndroidSupportInjection.inject at the start of onCreate.
     */
    @Inject
    public AuthenticationProvider authenticationProvider;

    @Inject
    public CustomerMetadataProvider customerMetadataProvider;

    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    @Inject
    public BuildInfoProvider buildInfoProvider;

    @Inject
    public ExternalActionProvider externalActionProvider;

    @Inject
    public StorageProvider storageProvider;

    @Inject
    public EnvironmentProvider environmentProvider;

    @Inject
    public PlaybackProvider playbackProvider;

    @Inject
    public UpsellProvider upsellProvider;

    @Inject
    public CastingProvider castingProvider;

    @Inject
    public AnimationProvider animationProvider;

    @Inject
    public StyleSheetProvider styleSheetProvider;

    @Inject
    public MetricsProvider metricsProvider;

    @Inject
    public SharingProvider sharingProvider;

    /**
     * One id per fragment instance, used only when the initial methods are dispatched; template
     * callbacks use the ownerId argument they receive instead.
     */
    private String ownerId = OwnerIdGenerator.forTemplateList();

    /**
     * Stays null unless setInitialMethods is called; read once, in onCreate.
     */
    private List<Method> initialMethods;

    @Override
    public String getOwnerId() {
        return ownerId;
    }

    @Override
    public void onCreateTemplate(String ownerId, T template) {
        skyFireApplication.dispatchMethods(ownerId, template.onCreated());
    }

    @Override
    public void onCreateAndBindTemplate(String ownerId, T template) {
        // The onCreated methods are sent first, then the bound and viewed methods.
        onCreateTemplate(ownerId, template);
        onBindTemplate(ownerId, template);
    }

    @Override
    public void onBindTemplate(String ownerId, T template) {
        skyFireApplication.dispatchMethods(ownerId, template.onBound());
        // The onBound list is dispatched before the onViewed list, and both use the same owner id.
        skyFireApplication.dispatchMethods(ownerId, template.onViewed());
    }

    @Override
    public void onHandleTemplateMethod(String ownerId, Method method) {
        // At this level every other method type is ignored.
        if (method instanceof TriggerExternalActionMethod) {
            onHandleExternalAction((TriggerExternalActionMethod) method);
        }
    }

    protected void onHandleExternalAction(TriggerExternalActionMethod method) {
        // getContext returns null when the fragment is not attached, and in that case the action
        // is skipped without any error.
        Context context = getContext();
        if (context != null) {
            Map<String, String> methodContext = method.context();
            // A null context map is replaced by an empty map, so the provider always receives a
            // map; the fourth argument is always null.
            externalActionProvider.handleAction(
                    context,
                    method.name(),
                    methodContext == null ? Collections.emptyMap() : methodContext,
                    null
            );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection has to come first because the factory call below reads the injected providers.
        AndroidSupportInjection.inject(this);
        skyFireApplication = SkyFireApplicationFactory.getSkyFireApplication(
                this,
                authenticationProvider,
                customerMetadataProvider,
                deviceInfoProvider,
                buildInfoProvider,
                storageProvider,
                environmentProvider);
        // Initial methods are dispatched before super.onCreate, so they go out ahead of any
        // superclass creation work.
        if (initialMethods != null) {
            skyFireApplication.dispatchMethods(ownerId, initialMethods);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // onClose runs before the superclass teardown.
        onClose();
        super.onDestroy();
    }

    public MethodsDispatcher getMethodsDispatcher() {
        // Returns null if onCreate has not run yet.
        return skyFireApplication;
    }

    public void setInitialMethods(List<Method> initialMethods) {
        // Only takes effect when called before onCreate; methods set later are stored but never
        // dispatched.
        this.initialMethods = initialMethods;
    }
}
