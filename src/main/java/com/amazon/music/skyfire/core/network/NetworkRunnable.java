/*
 * Carries out one HTTP skill call on a pool thread. It reads the URL and the before, after,
 * onSuccess and onError method lists from the method, dispatches the before list, then builds and
 * runs a NetworkTask with client information looked up from the cache. After the request it
 * notifies the listener, then dispatches follow-ups in a fixed order: on success the response's
 * own methods, then after, then onSuccess; on failure, after and then onError.
 */
package com.amazon.music.skyfire.core.network;

import CoreInterface.v1_0.ClientInformation;
import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Response;

import IxriRen.v1_0.GlobalInvokeHttpSkillMethod;
import IxriRen.v1_0.InvokeHttpSkillMethod;

import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state is fixed at construction, and each instance serves exactly one request.
 */
final class NetworkRunnable implements Runnable {
    private final String ownerId;
    private final Method method;
    private final Authentication authentication;
    private final DeviceInfo deviceInfo;
    private final BuildInfo buildInfo;
    private final HttpSkillInfo httpSkillInfo;
    private final CapabilitiesInfo capabilitiesInfo;
    private final NetworkInterceptor networkInterceptor;
    private final SkillLatencyTracker skillLatencyTracker;
    private final MethodsDispatcher methodsDispatcher;
    private final ClientInformationCache clientInformationCache;
    private final List<String> clientInformationList;
    private final OnMethodExecutedListener listener;

    public NetworkRunnable(final String ownerId, final Method method, final Authentication authentication, final DeviceInfo deviceInfo, final BuildInfo buildInfo,
                           final HttpSkillInfo httpSkillInfo, final CapabilitiesInfo capabilitiesInfo, final NetworkInterceptor interceptor,
                           final SkillLatencyTracker skillLatencyTracker, final MethodsDispatcher methodsDispatcher, final ClientInformationCache clientInformationCache,
                           final List<String> clientInformationList, final OnMethodExecutedListener listener) {
        super();
        this.ownerId = ownerId;
        this.method = method;
        this.authentication = authentication;
        this.deviceInfo = deviceInfo;
        this.buildInfo = buildInfo;
        this.httpSkillInfo = httpSkillInfo;
        this.capabilitiesInfo = capabilitiesInfo;
        this.networkInterceptor = interceptor;
        this.skillLatencyTracker = skillLatencyTracker;
        this.methodsDispatcher = methodsDispatcher;
        this.clientInformationList = clientInformationList;
        this.clientInformationCache = clientInformationCache;
        this.listener = listener;
    }

    @Override
    public void run() {
        final String url;
        final List<Method> before;
        final List<Method> after;
        final List<Method> onSuccess;
        final List<Method> onError;

        // Every method that is not an InvokeHttpSkillMethod is cast to
        // GlobalInvokeHttpSkillMethod, so any third type would throw ClassCastException here.
        // NetworkMethodsRegistry passes only these two types.
        if (method instanceof InvokeHttpSkillMethod) {
            final InvokeHttpSkillMethod invokeHttpSkillMethod = (InvokeHttpSkillMethod) method;
            url = invokeHttpSkillMethod.url();
            before = invokeHttpSkillMethod.before();
            after = invokeHttpSkillMethod.after();
            onError = invokeHttpSkillMethod.onError();
            onSuccess = invokeHttpSkillMethod.onSuccess();
        } else {
            final GlobalInvokeHttpSkillMethod globalInvokeHttpSkillMethod = (GlobalInvokeHttpSkillMethod) method;
            url = globalInvokeHttpSkillMethod.url();
            before = globalInvokeHttpSkillMethod.before();
            after = globalInvokeHttpSkillMethod.after();
            onError = globalInvokeHttpSkillMethod.onError();
            onSuccess = globalInvokeHttpSkillMethod.onSuccess();
        }

        // The before methods are handed to the dispatcher before the request is built, so they are
        // queued ahead of every follow-up from this run.
        methodsDispatcher.dispatchMethods(ownerId, before);
        // The client information is resolved here on the pool thread, so it reflects the cache
        // contents when the request starts, not when it was submitted.
        final Response response = new NetworkTask(url, queryMap(clientInformationCache, clientInformationList), authentication, deviceInfo, buildInfo, httpSkillInfo, capabilitiesInfo,
                networkInterceptor, skillLatencyTracker).execute();
        // The listener fires exactly once per run, on both success and failure, and before any
        // follow-up methods are dispatched.
        listener.onMethodExecuted(this.method);
        // NetworkTask returns null for every failure: any caught exception, any status other than
        // 200, and a 200 with no body. A 404, for example, takes this branch.
        if (response == null) {
            // Failure
            methodsDispatcher.dispatchMethods(ownerId, after);
            methodsDispatcher.dispatchMethods(ownerId, onError);
        } else {
            // Success
            methodsDispatcher.dispatchMethods(ownerId, response.methods());
            methodsDispatcher.dispatchMethods(ownerId, after);
            methodsDispatcher.dispatchMethods(ownerId, onSuccess);
        }
    }

    /**
     * Looks each key up in the cache and skips the ones with no value. Entries are stored under
     * the cache's queryKey for the value rather than under the lookup key, so two keys whose
     * values share a queryKey leave only the later one. A null or empty key list gives an empty
     * map.
     */
    private Map<String, ClientInformation> queryMap(final ClientInformationCache clientInformationCache, final List<String> keys) {
        final Map<String, ClientInformation> clientInformation = new HashMap<>();
        if (keys != null && !keys.isEmpty()) {
            for (final String key : keys) {
                final ClientInformation value = clientInformationCache.get(key);
                if (value != null) {
                    clientInformation.put(clientInformationCache.queryKey(value), value);
                }
            }
        }
        return clientInformation;
    }
}
