package com.amazon.music.curate.skyfire.views;

import CoreInterface.v1_0.Template;

import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.amazon.music.curate.skyfire.OwnerRegistration;
import com.amazon.music.skyfire.platform.MethodsDispatcher;

/**
 * Abstract class for Curate Template View object so all views inheriting from it have access to the ownerId and methodsDispatcher.
 * @param <T> the Template type rendered by the view
 */
public abstract class TemplateView<T extends Template> extends LinearLayout implements TemplateViewBinder<T> {

    /**
     * Shared with the hosting fragment. After its reset every getter here returns null.
     */
    private final TemplateViewContext templateViewContext;

    public TemplateView(final TemplateViewContext context) {
        super(context.getContext());
        this.templateViewContext = context;
        // Fills the parent in both directions.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getOwnerId() { return templateViewContext.getOwnerId(); }

    public MethodsDispatcher getMethodsDispatcher() { return templateViewContext.getMethodsDispatcher(); }

    public LifecycleOwner getLifecycleOwner() { return templateViewContext.getViewLifecycleOwner(); }

    public void handleBackPressed() {
        // Pops the hosting fragment's parent back stack, not a child stack.
        templateViewContext.getParentFragmentManager().popBackStack();
    }

    public OwnerRegistration getOwnerRegistration() {
        return templateViewContext.getOwnerRegistration();
    }
}
