/*
 * Handles the engine's WriteHidePromptPreferencesMethod by storing a per-podcast hide-prompt
 * preference through FollowPromptPreferences, then reporting completion to the listener. The
 * constructor registers that method name with the engine. init supplies the Context that each
 * write uses, and clear wipes the stored preferences using the Context passed to it.
 */
package com.amazon.podcast.followPrompt;

import Podcast.FollowPromptInterface.v1_0.WriteHidePromptPreferencesMethod;

import ZalleDor.v1_0.Method;

import android.content.Context;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.soa.core.Engine;
import com.amazon.soa.core.MethodCallback;
import com.amazon.soa.core.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FollowPrompt implements MethodCallback, MethodsDispatcher {
    private final Engine engine;

    /**
     * Set only by init. A write before init passes a null Context on to the preferences store, so
     * init must run before the engine delivers the method.
     */
    private Context context;

    public FollowPrompt(Engine engine) {
        this.engine = engine;
        Set<String> methodNames = new HashSet<>();
        methodNames.add(WriteHidePromptPreferencesMethod.class.getCanonicalName());
        // The method name goes in the second set, and the first set is left empty.
        engine.registerMethods(Collections.EMPTY_SET, methodNames, this);
    }

    @Override
    public final void executeMethod(Method method, final String correlationId, final OnMethodExecutedListener onMethodExecutedListener) {
        // Any other method type is ignored, and its listener is never called.
        if (method instanceof WriteHidePromptPreferencesMethod) {
            writeHidePromptPreferences((WriteHidePromptPreferencesMethod) method, onMethodExecutedListener);
        }
    }

    @Override
    public final void dispatch(String correlationId, List<Method> methods) {
        engine.handleMethods(correlationId, methods);
    }


    public final void init(final Context context) {
        this.context = context;
    }

    public final void clear(final Context context) {
        FollowPromptPreferences.INSTANCE.clearData(context);
    }

    private void writeHidePromptPreferences(
            final WriteHidePromptPreferencesMethod method,
            final OnMethodExecutedListener onMethodExecutedListener) {
        // A null preference is not rejected here; the store replaces it with a fresh element
        // stamped with the current time.
        FollowPromptPreferences.INSTANCE.writeHidePromptPreference(
                context,
                method.getPodcastId(),
                method.getPreference()
        );

        // A null listener is allowed, and the preference has still been written by this point.
        if (onMethodExecutedListener == null) {
            return;
        }
        onMethodExecutedListener.onMethodExecuted(method);
    }

}
