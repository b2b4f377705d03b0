/*
 * Handles invoke-HTTP-skill methods, plain and global, for a MethodEngine, and runs each one off
 * the calling thread. At construction it registers itself with the engine as the handler for both
 * method kinds. Each executed method has its client-information ids resolved through a
 * ClientInformationCache, and then an InvokeHttpSkillRunnable is submitted to a cached thread
 * pool. That runnable gets this object as its dispatcher, so any methods it dispatches come back
 * through dispatchMethods and into the engine's handleMethods.
 */
package com.amazon.music.curate.skyfire.network;

import CoreInterface.v1_0.ClientInformation;
import CoreInterface.v1_0.Method;

import IxriRen.v1_0.GlobalInvokeHttpSkillMethod;
import IxriRen.v1_0.ImmutableGlobalInvokeHttpSkillMethod;
import IxriRen.v1_0.ImmutableInvokeHttpSkillMethod;
import IxriRen.v1_0.InvokeHttpSkillMethod;

import com.amazon.music.curate.data.database.AppDatabase;
import com.amazon.music.curate.provider.FeatureFlagProvider;
import com.amazon.music.curate.skyfire.core.MethodEngine;
import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.CustomerMetadataProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class NetworkEngine implements MethodCallback<Method>, MethodsDispatcher<Method> {

    private final MethodEngine engine;
    private final ClientInformationCache clientInformationCache;
    private final AppDatabase appDatabase;
    private final BuildInfoProvider buildInfoProvider;
    private final DeviceInfoProvider deviceInfoProvider;
    private final FeatureFlagProvider featureFlagProvider;
    private final AuthenticationProvider authProvider;
    private final CustomerMetadataProvider customerMetadataProvider;
    /**
     * Shared by every call to executeMethod; a cached pool starts a new thread when no idle one is
     * free, so concurrent skill calls do not wait for each other.
     */
    private final ExecutorService executorService;

    public NetworkEngine(final MethodEngine engine,
                         final ClientInformationCache clientInformationCache,
                         final AppDatabase appDatabase,
                         final BuildInfoProvider buildInfoProvider,
                         final DeviceInfoProvider deviceInfoProvider,
                         final FeatureFlagProvider featureFlagProvider,
                         final AuthenticationProvider authProvider,
                         final CustomerMetadataProvider customerMetadataProvider) {
        this.engine = engine;
        this.clientInformationCache = clientInformationCache;
        this.appDatabase = appDatabase;
        this.buildInfoProvider = buildInfoProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.featureFlagProvider = featureFlagProvider;
        this.authProvider = authProvider;
        this.customerMetadataProvider = customerMetadataProvider;
        // Registration with the engine is the last step, so every field is already assigned before
        // the engine can call back into this object.
        executorService = Executors.newCachedThreadPool();
        // Each set holds one canonical class name, that of the immutable implementation rather
        // than the interface it implements.
        final Set<String> invokeHttpSkillClasses = new HashSet<>();
        invokeHttpSkillClasses.add(ImmutableInvokeHttpSkillMethod.class.getCanonicalName());
        final Set<String> globalInvokeHttpSkillClasses = new HashSet<>();
        globalInvokeHttpSkillClasses.add(ImmutableGlobalInvokeHttpSkillMethod.class.getCanonicalName());
        engine.registerMethods(invokeHttpSkillClasses, globalInvokeHttpSkillClasses, this);
    }

    @Override
    public void executeMethod(final Method method, final String ownerId,
                              final OnMethodExecutedListener onMethodExecutedListener) {
        // Returns as soon as the work is queued, and passes this object as the dispatcher so
        // follow-up methods go back into the same engine.
        invokeHttpSkill(ownerId, method, this, onMethodExecutedListener);
    }

    @Override
    public void dispatchMethods(final String ownerId, final List<? extends Method> methods) {
        engine.handleMethods(ownerId, methods);
    }

    private void invokeHttpSkill(final String ownerId,
                                final Method method,
                                final MethodsDispatcher dispatcher,
                                final OnMethodExecutedListener listener) {
        // Any method that is not an InvokeHttpSkillMethod is cast to GlobalInvokeHttpSkillMethod,
        // so a method of a third type throws ClassCastException here. The map may be null.
        final Map<String, ClientInformation> clientInformations =
                method instanceof InvokeHttpSkillMethod ?
                clientInformationMap((InvokeHttpSkillMethod) method) :
                clientInformationMap((GlobalInvokeHttpSkillMethod) method);

        final InvokeHttpSkillRunnable runnable = new InvokeHttpSkillRunnable(
                ownerId, method, clientInformations, dispatcher, listener, appDatabase,
                buildInfoProvider, deviceInfoProvider, featureFlagProvider, authProvider,
                customerMetadataProvider);
        // The returned Future is discarded, so the runnable reports results or failures only
        // through the dispatcher and listener it was given.
        executorService.submit(runnable);
    }

    private Map<String, ClientInformation> clientInformationMap(final InvokeHttpSkillMethod method) {
        return queryMap(method.clientInformation());
    }

    private Map<String, ClientInformation> clientInformationMap(final GlobalInvokeHttpSkillMethod method) {
        return queryMap(method.clientInformation());
    }

    /**
     * Returns null, not an empty map, for a null or empty id list, but returns an empty map when
     * none of the ids is cached. For example, ids ["a", "b"] with only "a" cached give a map with
     * one entry. Two ids whose information shares a queryKey collapse into one entry, and the
     * later one wins.
     */
    private Map<String, ClientInformation> queryMap(final List<String> clientInformationList) {
        Map<String, ClientInformation> result = null;
        if (clientInformationList == null || clientInformationList.isEmpty()) {
            return result;
        }
        result = new HashMap<>();
        for (final String clientInformationId : clientInformationList) {
            final ClientInformation information = clientInformationCache.get(clientInformationId);
            if (information == null) {
                // Skip client information that is not in the cache.
                continue;
            }

            // Entries are keyed by the cache's queryKey() for the information.
            result.put(clientInformationCache.queryKey(information), information);
        }
        return result;
    }


}
