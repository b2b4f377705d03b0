/*
 * Runs local skills on behalf of MethodEngine. The constructor registers this service as an owner
 * and as the handler for InvokeLocalSkillMethod, keyed by that class's canonical name. Each
 * executed method is handed to the background handler, where an InvokeLocalSkillMethod has its
 * skill looked up by context class and invoked. The resulting methods are then passed back to the
 * engine under the same owner id.
 */
package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Method;

import com.amazon.music.curate.Handlers;
import com.amazon.music.curate.skyfire.core.MethodEngine;
import com.amazon.music.curate.skyfire.dagger.DaggerCurateSkyfireApplicationComponent;
import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LocalSkillService implements MethodCallback<Method> {

    private static final String OWNER_ID = "LocalSkillService";
    private final MethodEngine engine;

    public LocalSkillService(final MethodEngine engine) {
        this.engine = engine;

        Set<String> methodDestinations = new HashSet<>();
        methodDestinations.add(InvokeLocalSkillMethod.class.getCanonicalName());

        engine.registerOwner(OWNER_ID);
        engine.registerMethods(methodDestinations, Collections.emptySet(), this);
    }

    @Override
    public void executeMethod(final Method method, final String ownerId, final OnMethodExecutedListener onMethodExecutedListener) {
        // Returns at once; the skill and the listener callback both run later on the background
        // thread.
        Handlers.INSTANCE.getBackground().post(new Runnable() {
            @Override
            public void run() {
                executeInternal(method, ownerId, onMethodExecutedListener);
            }
        });
    }

    private void executeInternal(final Method method, final String ownerId, final OnMethodExecutedListener onMethodExecutedListener) {
        if (method instanceof InvokeLocalSkillMethod) {
            invokeLocalSkillMethod((InvokeLocalSkillMethod) method, ownerId);
        }
        // The listener is notified for every method, including types other than
        // InvokeLocalSkillMethod, and only after any skill output has been handed to the engine.
        onMethodExecutedListener.onMethodExecuted(method);
    }

    private void invokeLocalSkillMethod(final InvokeLocalSkillMethod method, final String ownerId) {
        LocalSkillContext localSkillContext = method.getSkillContext();

        // A new component and skill map are built for each invocation; the lookup needs the
        // context's exact runtime class to be a key in skillsByClass.
        LocalSkill localSkill = DaggerCurateSkyfireApplicationComponent.create().skillsByClass().get(localSkillContext.getClass());

        List<Method> outputMethods = localSkill.invoke(localSkillContext);

        engine.handleMethods(ownerId, outputMethods);
    }

}
