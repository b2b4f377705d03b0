/*
 * Holds the owner id, Android context, lifecycle owner, parent and child fragment managers, owner
 * registration, method dispatcher and action bar provider in final fields, so a template view can
 * be built from one argument. TemplateFragment builds a new instance for each view it creates and
 * hands it to TemplateFactory, which passes it to the view constructor it picks.
 */
package com.amazon.podcast.views;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.podcast.MethodsDispatcher;
import com.amazon.podcast.OwnerRegistration;
import com.amazon.podcast.bootstrap.ActionBarProvider;

public final class TemplateContext {

    private final String ownerId;
    private final Context context;
    private final LifecycleOwner lifecycleOwner;
    private final FragmentManager fragmentManager;
    /**
     * Kept apart from fragmentManager. TemplateFragment fills it from its mChildFragmentManager
     * field, which is null until its onCreateView first runs.
     */
    private final FragmentManager childFragmentManager;
    private final OwnerRegistration ownerRegistration;
    private final MethodsDispatcher methodsDispatcher;
    private final ActionBarProvider actionBarProvider;

    /**
     * Each argument is stored as given, with no null checks. The assignment order does not matter
     * because no field depends on another.
     */
    public TemplateContext(
            final String ownerId,
            final Context context,
            final LifecycleOwner lifecycleOwner,
            final FragmentManager fragmentManager,
            final FragmentManager childFragmentManager,
            final OwnerRegistration ownerRegistration,
            final MethodsDispatcher methodsDispatcher,
            final ActionBarProvider actionBarProvider) {
        this.ownerId = ownerId;
        this.context = context;
        this.lifecycleOwner = lifecycleOwner;
        this.fragmentManager = fragmentManager;
        this.ownerRegistration = ownerRegistration;
        this.childFragmentManager = childFragmentManager;
        this.methodsDispatcher = methodsDispatcher;
        this.actionBarProvider = actionBarProvider;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Context getContext() {
        return context;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public OwnerRegistration getOwnerRegistration() {
        return ownerRegistration;
    }

    public FragmentManager getChildFragmentManager() {
        return childFragmentManager;
    }

    public MethodsDispatcher getMethodsDispatcher() {
        return methodsDispatcher;
    }

    public ActionBarProvider getActionBarProvider() {
        return actionBarProvider;
    }
}
