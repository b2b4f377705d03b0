package com.amazon.music.explore.skyfire.containers;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.ImmutableToggleButtonMethod;
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod;
import DrateNo.v1_0.ImmutableTriggerExternalGenericPlaybackMethod;
import DrateNo.v1_0.ImmutableTriggerExternalPlaybackMethod;
import DrateNo.v1_0.TriggerExternalActionMethod;

import DrabeDex.v1_0.ImmutableBindManagedContainerMethod;
import DrabeDex.v1_0.ImmutableBindStandaloneContainerMethod;
import DrabeDex.v1_0.ImmutableCreateAndBindManagedContainerMethod;
import DrabeDex.v1_0.ImmutableCreateAndBindStandaloneContainerMethod;
import DrabeDex.v1_0.ImmutableCreateManagedContainerMethod;
import DrabeDex.v1_0.ImmutableCreateStandaloneContainerMethod;

import android.os.Looper;

import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.core.OwnerRegistry;
import com.amazon.music.skyfire.core.template.Handlers;
import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Dispatches container and external-action methods to the ContainerMethodOwner registered under
 * the method's owner id, always on the main thread.
 */
public class ContainerTemplateMethodsRegistry implements MethodCallback<Method> {

    private final SkyFireApplication skyFireApplication;
    private final Set<String> containerMethods;
    private final Map<String, ContainerMethodOwner> ownerMap;
    /**
     * Must be set through setOwnerRegistry before executeMethod, registerOwner or deregisterOwner
     * is called, because all three dereference it.
     */
    private OwnerRegistry ownerRegistry;

    public ContainerTemplateMethodsRegistry(final SkyFireApplication skyFireApplication) {
        this.skyFireApplication = skyFireApplication;
        this.ownerMap = Collections.synchronizedMap(new HashMap<>());
        // Built once per instance. The set is unmodifiable and is shared by registration and
        // deregistration.
        this.containerMethods = getContainerMethods();
    }

    /**
     * Registers the container methods with the SkyFire application.
     */
    public void registerMethods() {
        // The first set is passed empty. Every container method name goes in the second set, with
        // this registry as the callback.
        skyFireApplication.registerMethods(Collections.emptySet(), containerMethods, this);
    }

    /**
     * Deregisters the container methods from the SkyFire application.
     */
    public void unRegisterMethods() {
        skyFireApplication.deregisterMethods(containerMethods, containerMethods);
    }

    /**
     * Finds the {@link ContainerMethodOwner} to handle this method by looking it up in the methods registry.
     * @param method the method as it came from the core platform
     * @param ownerId the owner id as it came from the core platform
     * @param methodExecutionListener notify the RuntimeProvider that the {@param method} has been executed
     */
    @Override
    public void executeMethod(Method method, final String ownerId, final OnMethodExecutedListener methodExecutionListener) {
        // A method is dropped silently unless its owner is both available in the owner registry
        // and present in ownerMap. The listener is not notified for dropped methods.
        if (!ownerRegistry.isOwnerAvailable(ownerId) || !ownerMap.containsKey(ownerId)) {
            return;
        }

        // Owners are always handled on the main thread. On that thread the call runs inline, and
        // from any other thread it is posted to the foreground handler to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            handleMethodInternal(ownerId, method, methodExecutionListener);
        } else {
            Handlers.getForeground().post(() -> handleMethodInternal(ownerId, method, methodExecutionListener));
        }
    }

    /**
     * Logic shared for handling the {@param method} on the main thread.
     * @param ownerId the template owner id as it came from the core platform
     * @param method the template method as it came from the core platform
     * @param methodExecutionListener notify the RuntimeProvider that the {@param method} has been executed
     */
    private void handleMethodInternal(String ownerId, Method method, OnMethodExecutedListener methodExecutionListener) {
        // The owner is looked up again because a posted call can run after deregisterOwner. In
        // that case the owner is skipped, but the listener is still told the method was executed.
        ContainerMethodOwner owner = ownerMap.get(ownerId);
        if (owner != null) {
            owner.handleMethod(ownerId, method);
        }
        methodExecutionListener.onMethodExecuted(method);
    }

    /**
     * Sets the registry used to track owners.
     * @param ownerRegistry the registry that tracks which components are alive
     */
    public void setOwnerRegistry(final OwnerRegistry ownerRegistry) {
        this.ownerRegistry = ownerRegistry;
    }

    /**
     * Adds a component to the Skyfire engine.
     * @param owner the new owner of any methods that may come from the core platform with this ID
     */
    public void registerOwner(final ContainerMethodOwner owner) {
        String ownerId = owner.getOwnerId();
        // Registering a second owner with the same id replaces the first one in ownerMap.
        ownerMap.put(ownerId, owner);
        ownerRegistry.registerOwner(ownerId);
    }

    /**
     * Removes the component from the Skyfire engine, as if it never existed.
     * @param ownerId - a component id that is no longer valid
     */
    public void deregisterOwner(final String ownerId) {
        ownerMap.remove(ownerId);
        ownerRegistry.unregisterOwner(ownerId);
    }

    /**
     * Entries are canonical class names. Both managed and standalone container methods are listed,
     * and TriggerExternalActionMethod appears under both its interface name and its Immutable
     * class name.
     */
    public Set<String> getContainerMethods() {
        final Set<String> methods = new HashSet<>();
        methods.add(ImmutableCreateManagedContainerMethod.class.getCanonicalName());
        methods.add(ImmutableCreateAndBindManagedContainerMethod.class.getCanonicalName());
        methods.add(ImmutableBindManagedContainerMethod.class.getCanonicalName());
        methods.add(ImmutableCreateStandaloneContainerMethod.class.getCanonicalName());
        methods.add(ImmutableCreateAndBindStandaloneContainerMethod.class.getCanonicalName());
        methods.add(ImmutableBindStandaloneContainerMethod.class.getCanonicalName());
        methods.add(TriggerExternalActionMethod.class.getCanonicalName());
        methods.add(ImmutableTriggerExternalActionMethod.class.getCanonicalName());
        methods.add(ImmutableTriggerExternalGenericPlaybackMethod.class.getCanonicalName());
        methods.add(ImmutableTriggerExternalPlaybackMethod.class.getCanonicalName());
        methods.add(ImmutableToggleButtonMethod.class.getCanonicalName());
        return Collections.unmodifiableSet(methods);
    }
}
