/*
 * Carries the owner id, Android context, view lifecycle owner, parent fragment manager, owner
 * registration and dispatcher that a template view needs. Each value is set once in the
 * constructor and read through getters, and reset nulls every field, after which every getter
 * returns null.
 */
package com.amazon.music.curate.skyfire.views;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.amazon.music.curate.skyfire.OwnerRegistration;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

public final class TemplateViewContext {

    /**
     * Fields are not final so that reset can release them.
     */
    private String ownerId;
    private Context context;
    private LifecycleOwner viewLifecycleOwner;
    private FragmentManager parentFragmentManager;
    private OwnerRegistration ownerRegistration;
    private MethodsDispatcher methodsDispatcher;

    public TemplateViewContext(final String ownerId,
                               final Context context,
                               final LifecycleOwner viewLifecycleOwner,
                               final FragmentManager parentFragmentManager,
                               final OwnerRegistration ownerRegistration,
                               final MethodsDispatcher methodsDispatcher) {
        this.ownerId = ownerId;
        this.context = context;
        this.viewLifecycleOwner = viewLifecycleOwner;
        this.parentFragmentManager = parentFragmentManager;
        this.ownerRegistration = ownerRegistration;
        this.methodsDispatcher = methodsDispatcher;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public Context getContext() {
        return context;
    }

    public LifecycleOwner getViewLifecycleOwner() {
        return viewLifecycleOwner;
    }

    public FragmentManager getParentFragmentManager() {
        return parentFragmentManager;
    }

    public OwnerRegistration getOwnerRegistration() {
        return ownerRegistration;
    }

    public MethodsDispatcher getMethodsDispatcher() {
        return methodsDispatcher;
    }

    /**
     * Called by the fragment in onDestroyView to release the context, lifecycle owner and fragment
     * manager; views that still hold this object keep it but lose those references.
     */
    public void reset() {
        this.ownerId = null;
        this.context = null;
        this.viewLifecycleOwner = null;
        this.parentFragmentManager = null;
        this.ownerRegistration = null;
        this.methodsDispatcher = null;
    }
}
