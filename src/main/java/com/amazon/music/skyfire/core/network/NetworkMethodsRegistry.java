/*
 * Handles the two HTTP skill method types for the engine. registerMethods hands SkyFireApplication
 * the class names it serves, one as a regular class name and one as a global class name, with
 * itself as the callback. The engine then calls executeMethod, and each matching method is
 * forwarded to NetworkEngine together with the device, build, capability, authentication,
 * interceptor, latency and client-information context fixed at construction. The dispatcher must
 * be set before any request runs, because the background runnable uses it to dispatch the before,
 * after and result methods.
 */
package com.amazon.music.skyfire.core.network;

import CoreInterface.v1_0.Method;

import IxriRen.v1_0.GlobalInvokeHttpSkillMethod;
import IxriRen.v1_0.ImmutableGlobalInvokeHttpSkillMethod;
import IxriRen.v1_0.ImmutableInvokeHttpSkillMethod;
import IxriRen.v1_0.InvokeHttpSkillMethod;

import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.core.performance.SkillLatencyTracker;
import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.HashSet;
import java.util.Set;

public final class NetworkMethodsRegistry implements MethodCallback<Method> {
    private final DeviceInfo deviceInfo;
    private final BuildInfo buildInfo;
    private final HttpSkillInfo httpSkillInfo;
    private final CapabilitiesInfo capabilitiesInfo;
    private final NetworkInterceptor networkInterceptor;
    private final SkillLatencyTracker skillLatencyTracker;
    private final Authentication authentication;
    private final ClientInformationCache clientInformationCache;
    private final SkyFireApplication skyFireApplication;
    /**
     * This is the one field that is not final and is set after construction. If it is still null
     * when a request runs, the runnable's first dispatch throws NullPointerException on the pool
     * thread.
     */
    private MethodsDispatcher methodsDispatcher;

    public NetworkMethodsRegistry(final SkyFireApplication skyFireApplication, final DeviceInfo deviceInfo, final BuildInfo buildInfo, final HttpSkillInfo httpSkillInfo, final CapabilitiesInfo capabilitiesInfo,
                                  final NetworkInterceptor networkInterceptor, final SkillLatencyTracker skillLatencyTracker,
                                  final Authentication authentication, final ClientInformationCache clientInformationCache) {
        this.deviceInfo = deviceInfo;
        this.buildInfo = buildInfo;
        this.httpSkillInfo = httpSkillInfo;
        this.capabilitiesInfo = capabilitiesInfo;
        this.networkInterceptor = networkInterceptor;
        this.skillLatencyTracker = skillLatencyTracker;
        this.authentication = authentication;
        this.clientInformationCache = clientInformationCache;
        this.skyFireApplication = skyFireApplication;
    }

    @Override
    public void executeMethod(final Method method, final String ownerId, final OnMethodExecutedListener onMethodExecutedListener) {
        // InvokeHttpSkillMethod is tested first, so an object that is both types takes the
        // non-global path. A method of any other type is ignored, and its listener is never
        // called.
        if (method instanceof InvokeHttpSkillMethod) {
            handleInvokeHttpSkillMethod((InvokeHttpSkillMethod) method, ownerId, onMethodExecutedListener);
        } else if (method instanceof GlobalInvokeHttpSkillMethod) {
            handleGlobalInvokeHttpSkillMethod((GlobalInvokeHttpSkillMethod) method, ownerId, onMethodExecutedListener);
        }
    }

    /**
     * Must be called before the first executeMethod. A value set later applies only to requests
     * sent after it.
     */
    public void setMethodsDispatcher(final MethodsDispatcher methodsDispatcher) {
        this.methodsDispatcher = methodsDispatcher;
    }

    private void handleInvokeHttpSkillMethod(final InvokeHttpSkillMethod method, final String ownerId, final OnMethodExecutedListener onMethodExecutedListener) {
        // The two handlers forward the same arguments. They are split because clientInformation(),
        // which supplies the cache keys for the request's query data, is read from each concrete
        // method type.
        NetworkEngine.INSTANCE.sendNetworkRequest(ownerId, method, authentication, deviceInfo, buildInfo, httpSkillInfo, capabilitiesInfo,
                networkInterceptor, skillLatencyTracker, methodsDispatcher, clientInformationCache, method.clientInformation(), onMethodExecutedListener);
    }

    private void handleGlobalInvokeHttpSkillMethod(final GlobalInvokeHttpSkillMethod method, final String ownerId, final OnMethodExecutedListener onMethodExecutedListener) {
        NetworkEngine.INSTANCE.sendNetworkRequest(ownerId, method, authentication, deviceInfo, buildInfo, httpSkillInfo, capabilitiesInfo,
                networkInterceptor, skillLatencyTracker, methodsDispatcher, clientInformationCache, method.clientInformation(), onMethodExecutedListener);
    }

    public void registerMethods() {
        final Set<String> classNames = new HashSet<>();
        // These keys match the ones SkyFireApplication.convertMethod builds from
        // getClass().getCanonicalName(), so instances of the Immutable implementations are routed
        // here by their class names.
        classNames.add(ImmutableInvokeHttpSkillMethod.class.getCanonicalName());

        final Set<String> globalClassNames = new HashSet<>();
        globalClassNames.add(ImmutableGlobalInvokeHttpSkillMethod.class.getCanonicalName());
        // Passing this as the callback is what makes the engine call executeMethod for both name
        // sets.
        skyFireApplication.registerMethods(classNames, globalClassNames, this);
    }
}
