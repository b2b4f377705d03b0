/*
 * Registers the set-HTTP-skill-URL method with the SkyFire application and acts as its callback.
 * When the application dispatches that method back, the URL is written to storage through the
 * shared ExploreHttpSkillInfo, and the call is then acknowledged. registerMethods must run before
 * executeMethod can be reached.
 */
package com.amazon.music.explore.skyfire;

import CoreInterface.v1_0.Method;

import IxriRen.v1_0.ImmutableSetHttpSkillUrlMethod;
import IxriRen.v1_0.SetHttpSkillUrlMethod;

import com.amazon.music.skyfire.SkyFireApplication;
import com.amazon.music.skyfire.platform.MethodCallback;
import com.amazon.music.skyfire.platform.OnMethodExecutedListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 *
 * Registry of all Explore related methods implementation.
 */
public class ExploreMethodsRegistry implements MethodCallback<Method> {
    private final SkyFireApplication skyFireApplication;
    private final ExploreHttpSkillInfo exploreHttpSkillInfo;

    public ExploreMethodsRegistry(
            SkyFireApplication skyFireApplication,
            ExploreHttpSkillInfo exploreHttpSkillInfo) {
        this.skyFireApplication = skyFireApplication;
        this.exploreHttpSkillInfo = exploreHttpSkillInfo;
    }

    public void registerMethods() {
        Set<String> supportedMethods = new HashSet<String>();
        // The name registered is the canonical name of the Immutable class, which the application
        // matches against.
        supportedMethods.add(ImmutableSetHttpSkillUrlMethod.class.getCanonicalName());

        // Passes an empty set as the first argument and this object as the callback for the one
        // supported name.
        skyFireApplication.registerMethods(
                Collections.emptySet(),
                supportedMethods,
                this);
    }

    @Override
    public void executeMethod(Method method, String version, OnMethodExecutedListener callback) {
        if (method instanceof SetHttpSkillUrlMethod) {
            exploreHttpSkillInfo.handleSetHttpSkillUrlMethod((SetHttpSkillUrlMethod)method);
            // The callback is only invoked for methods handled here, so any other method never
            // gets an acknowledgement from this class.
            callback.onMethodExecuted(method);
        }
    }
}
