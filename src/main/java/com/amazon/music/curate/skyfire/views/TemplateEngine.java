/*
 * Routes template methods from a method engine to template containers. It registers the template
 * method types with the engine and hands out containers with fresh owner IDs, which it keeps in a
 * lookup map. Each incoming method is moved to the foreground handler and matched to the container
 * whose owner ID prefixes the method's owner. It is then passed to the container call for its
 * type. When no usable container is found, or a call throws, the listener is still told the method
 * finished.
 */
package com.amazon.music.curate.skyfire.views;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;

import DrabeDex.v1_0.BindManagedContainerMethod;
import DrabeDex.v1_0.BindStandaloneContainerMethod;
import DrabeDex.v1_0.CreateAndBindManagedContainerMethod;
import DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod;
import DrabeDex.v1_0.CreateManagedContainerMethod;
import DrabeDex.v1_0.CreateStandaloneContainerMethod;
import DrabeDex.v1_0.ImmutableBindManagedContainerMethod;
import DrabeDex.v1_0.ImmutableBindStandaloneContainerMethod;
import DrabeDex.v1_0.ImmutableCreateAndBindManagedContainerMethod;
import DrabeDex.v1_0.ImmutableCreateAndBindStandaloneContainerMethod;
import DrabeDex.v1_0.ImmutableCreateManagedContainerMethod;
import DrabeDex.v1_0.ImmutableCreateStandaloneContainerMethod;

import WeldeRio.v1_0.ImmutableRemoveTemplateMethod;
import WeldeRio.v1_0.RemoveTemplateMethod;

import androidx.annotation.VisibleForTesting;

import com.amazon.music.curate.Handlers;
import com.amazon.music.curate.skyfire.OwnerRegistration;
import com.amazon.music.curate.skyfire.bootstrap.CurateBootstrapProviders;
import com.amazon.music.curate.skyfire.core.MethodEngine;
import com.amazon.music.curate.skyfire.core.OwnerIdGenerator;
import com.amazon.music.skyfire.platform.Log;
import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TemplateEngine implements MethodCallback<Method>, MethodsDispatcher<Method>, OwnerRegistration {
    private final MethodEngine engine;

    @VisibleForTesting
    final Map<String, TemplateContainer> lookup;

    public TemplateEngine(final MethodEngine engine) {
        this.engine = engine;
        this.lookup = new HashMap<>();

        // Eight Immutable method classes, registered by canonical name together with an empty
        // second set, with this engine as callback.
        Set<String> methodsToRegister = new HashSet<>();
        methodsToRegister.add(ImmutableCreateStandaloneContainerMethod.class.getCanonicalName());
        methodsToRegister.add(ImmutableCreateManagedContainerMethod.class.getCanonicalName());
        methodsToRegister.add(ImmutableCreateAndBindStandaloneContainerMethod.class.getCanonicalName());
        methodsToRegister.add(ImmutableCreateAndBindManagedContainerMethod.class.getCanonicalName());
        methodsToRegister.add(ImmutableBindStandaloneContainerMethod.class.getCanonicalName());
        methodsToRegister.add(ImmutableBindManagedContainerMethod.class.getCanonicalName());
        methodsToRegister.add(ImmutableTriggerExternalActionMethod.class.getCanonicalName());
        methodsToRegister.add(ImmutableRemoveTemplateMethod.class.getCanonicalName());
        engine.registerMethods(methodsToRegister, Collections.<String>emptySet(), this);
    }

    public TemplateContainer createTemplateContainer(CurateBootstrapProviders curateBootstrapProviders) {
        // A fresh owner ID; the container is stored under it and the same ID is registered with
        // the engine.
        String ownerId = OwnerIdGenerator.forTemplateContainer();

        TemplateContainer container = new TemplateContainer(
                ownerId, curateBootstrapProviders, this, this);
        lookup.put(ownerId, container);

        engine.registerOwner(ownerId);
        return container;
    }

    /**
     * Passes straight to the engine; unlike createTemplateContainer it adds nothing to lookup.
     */
    public void registerOwner(String ownerId) {
        engine.registerOwner(ownerId);
    }

    public void deregisterOwner(String ownerId) {
        // Without the lookup entry, later methods for this owner find no container and are only
        // reported done.
        lookup.remove(ownerId);
        engine.deregisterOwner(ownerId);
    }

    public void executeMethod(
            final Method method,
            final String ownerId,
            final OnMethodExecutedListener onMethodExecutedListener) {

        // Returns at once; the work runs later on the foreground handler, not on the calling
        // thread.
        Handlers.INSTANCE.getForeground().post(new Runnable() {
            @Override
            public void run() {
               executeMethodForeground(method, ownerId, onMethodExecutedListener);
            }
        });
    }

    public void dispatchMethods(final String owner, final List<? extends Method> methods) {
        engine.handleMethods(owner, methods);
    }

    private void executeMethodForeground(
            final Method method,
            final String ownerId,
            final OnMethodExecutedListener onMethodExecutedListener) {
        TemplateContainer container = null;
        // Prefix match: a container keyed "c1" takes methods owned by "c1" or "c1/x". The loop
        // does not stop at a match, so the last matching entry in the map's iteration is used.
        for (Map.Entry<String, TemplateContainer> entry : lookup.entrySet()) {
            if (ownerId.startsWith(entry.getKey())) {
                container = entry.getValue();
            }
        }

        // With no container, no providers, or any provider null, nothing is done, but completion
        // is still reported.
        if (container == null) {
            onMethodExecutedListener.onMethodExecuted(method);
            return;
        }

        CurateBootstrapProviders curateBootstrapProviders = container.getCurateBootstrapProviders();

        if (curateBootstrapProviders == null) {
            onMethodExecutedListener.onMethodExecuted(method);
            return;
        }

        if (curateBootstrapProviders.isAtLeastOneProviderNull()) {
            onMethodExecutedListener.onMethodExecuted(method);
            return;
        }

        try {
            // The first branch whose type matches is taken. Methods of any other type, such as the
            // external-action method registered in the constructor, go to handleTemplateMethod.
            if (method instanceof CreateManagedContainerMethod) {
                container.createManagedContainerMethod(
                        (CreateManagedContainerMethod) method, onMethodExecutedListener);
            } else if (method instanceof CreateStandaloneContainerMethod) {
                container.createStandaloneContainerMethod(
                        (CreateStandaloneContainerMethod) method, onMethodExecutedListener);
            } else if (method instanceof CreateAndBindManagedContainerMethod) {
                container.createAndBindManagedContainerMethod(
                        (CreateAndBindManagedContainerMethod) method, onMethodExecutedListener);
            } else if (method instanceof CreateAndBindStandaloneContainerMethod) {
                container.createAndBindStandaloneContainerMethod(
                        (CreateAndBindStandaloneContainerMethod) method, onMethodExecutedListener);
            } else if (method instanceof BindStandaloneContainerMethod) {
                container.bindStandaloneContainerMethod(
                        ownerId, (ImmutableBindStandaloneContainerMethod) method, onMethodExecutedListener);
            } else if (method instanceof BindManagedContainerMethod) {
                container.bindManagedContainerMethod(
                        ownerId, (ImmutableBindManagedContainerMethod) method, onMethodExecutedListener);
            } else if (method instanceof RemoveTemplateMethod) {
                container.removeTemplateMethod(
                        ownerId, (ImmutableRemoveTemplateMethod) method, onMethodExecutedListener);
            } else {
                container.handleTemplateMethod(
                        ownerId, method, onMethodExecutedListener);
            }
        } catch (Exception e) {
            // Any exception from a container call is logged at debug level, and the listener is
            // then still notified.
            Log.INSTANCE.debug(
                    TemplateEngine.class.getName(), "There was an issue executing the method: " + e.getMessage());
            if (onMethodExecutedListener != null) {
                onMethodExecutedListener.onMethodExecuted(method);
            }
        }
    }
}
