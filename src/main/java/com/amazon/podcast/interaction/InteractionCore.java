/*
 * Takes engine methods for remote skill calls and deeplinks and routes them. A
 * NavigateToDeeplinkMethod opens its URL on the calling thread, while every other delivered method
 * is handed to an InvokeRemoteSkillRunnable run on a thread pool. The runnable receives this
 * object as its MethodsDispatcher, so methods dispatched through it reach engine.handleMethods
 * with the correlation id given. The providers and client states passed to the constructor are
 * held only to be handed to each runnable.
 */
package com.amazon.podcast.interaction;

import Podcast.DeeplinkInterface.v1_0.InvokeDeeplinkMethod;
import Podcast.DeeplinkInterface.v1_0.NavigateToDeeplinkMethod;

import ZalleDor.v1_0.Method;

import SOAIxriRen.v1_0.GlobalInvokeRemoteSkillMethod;
import SOAIxriRen.v1_0.InvokeRemoteSkillMethod;

import android.content.Context;

import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.podcast.ClientStates;
import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.NavigationHandler;
import com.amazon.podcast.bootstrap.UserInfoProvider;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class InteractionCore implements MethodCallback, MethodsDispatcher {
    private final Engine engine;
    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent skill calls do
     * not queue behind each other.
     */
    private final ExecutorService executorService;

    private final ClientStates clientStates;
    private final UserInfoProvider userInfoProvider;
    private final AuthenticationProvider authProvider;
    private final DeviceInfoProvider deviceInfoProvider;
    private final BuildInfoProvider buildInfoProvider;
    private final Context context;

    public InteractionCore(
            Engine engine,
            Context context,
            ClientStates clientStates,
            UserInfoProvider userInfoProvider,
            AuthenticationProvider authProvider,
            DeviceInfoProvider deviceInfoProvider,
            BuildInfoProvider buildInfoProvider
    ) {
        this.engine = engine;
        this.context = context;
        executorService = Executors.newCachedThreadPool();
        Set<String> methodNames = new HashSet<>();
        methodNames.add(InvokeRemoteSkillMethod.class.getCanonicalName());
        methodNames.add(InvokeDeeplinkMethod.class.getCanonicalName());

        Set<String> globalMethodNames = new HashSet<>();
        globalMethodNames.add(GlobalInvokeRemoteSkillMethod.class.getCanonicalName());
        globalMethodNames.add(NavigateToDeeplinkMethod.class.getCanonicalName());

        // InvokeRemoteSkillMethod and InvokeDeeplinkMethod go in the first set, and the Global and
        // Navigate variants go in the second.
        engine.registerMethods(methodNames, globalMethodNames, this);
        this.clientStates = clientStates;
        this.userInfoProvider = userInfoProvider;
        this.authProvider = authProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.buildInfoProvider = buildInfoProvider;
    }

    @Override
    public void executeMethod(Method method, final String correlationId, final OnMethodExecutedListener onMethodExecutedListener) {
        // Only this type is handled locally; anything else, including InvokeDeeplinkMethod, falls
        // through to the remote skill path.
        if (method instanceof NavigateToDeeplinkMethod) {
            navigateToDeeplink((NavigateToDeeplinkMethod) method, onMethodExecutedListener);
            return;
        }
        // This object is passed as the dispatcher, so the runnable's results re-enter the engine
        // through dispatch.
        invokeRemoteSkill(correlationId, method, this, onMethodExecutedListener);
    }

    @Override
    public void dispatch(String correlationId, List<Method> methods) {
        engine.handleMethods(correlationId, methods);
    }

    private void invokeRemoteSkill(
            final String correlationId,
            final Method method,
            final MethodsDispatcher methodsDispatcher,
            final OnMethodExecutedListener onMethodExecutedListener) {
        // A new runnable is built per call and captures the correlation id and listener; the
        // listener is passed on rather than called here.
        Runnable invokeRemoteSkillRunnable = new InvokeRemoteSkillRunnable(
                correlationId,
                method,
                deviceInfoProvider,
                buildInfoProvider,
                clientStates,
                userInfoProvider,
                authProvider,
                methodsDispatcher,
                onMethodExecutedListener
        );
        // submit returns at once, so the engine's thread does not wait for the network call.
        executorService.submit(invokeRemoteSkillRunnable);
    }

    private void navigateToDeeplink(final NavigateToDeeplinkMethod method, OnMethodExecutedListener onMethodExecutedListener) {
        // A new handler is built for each navigation from the Context stored at construction.
        NavigationHandler navigationHandler = new NavigationHandler(context);
        navigationHandler.navigateToDeeplink(method.getUrl());
        // The listener is called right after navigation is requested, so one must be supplied for
        // this method type.
        onMethodExecutedListener.onMethodExecuted(method);
    }

}
