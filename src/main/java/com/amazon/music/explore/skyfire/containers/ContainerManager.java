package com.amazon.music.explore.skyfire.containers;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrabeDex.v1_0.BindManagedContainerMethod;
import DrabeDex.v1_0.CreateAndBindManagedContainerMethod;
import DrabeDex.v1_0.CreateManagedContainerMethod;

/**
 * This implementation allows dispatching CoreInterface "container" methods to the inheriting class
 * so that its children can focus on processing only the relevant template-specific methods.
 */
public abstract class ContainerManager implements ContainerMethodOwner {
    /**
     * Stays null until setCloseCallback is called, and onClose dereferences it without a check, so
     * the callback must be set before the implementing class calls onClose.
     */
    private ContainerMethodOwner.CloseCallback closeCallback;

    /**
     * Register a callback which is invoked when the container is closed.
     * @param closeCallback - callback invoked by {@link #onClose()}
     */
    @Override
    public void setCloseCallback(ContainerMethodOwner.CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }

    /**
     * Can only be called by the implementing class.
     */
    protected void onClose() {
        closeCallback.onClose();
    }

    /**
     * Routes only the three managed container methods to their abstract handlers. Any other method
     * goes to handleTemplateMethod, including the standalone container variants and null, because
     * instanceof is false for null.
     */
    @Override
    public void handleMethod(final String ownerId, Method actualMethod) {
        // The checks use the method interfaces, so any implementation of them matches. A method
        // implementing more than one is handled by the first matching branch.
        if (actualMethod instanceof CreateManagedContainerMethod) {
            Template template = ((CreateManagedContainerMethod) actualMethod).template();
            createTemplate(ownerId, template);
        } else if (actualMethod instanceof CreateAndBindManagedContainerMethod) {
            Template template = ((CreateAndBindManagedContainerMethod) actualMethod).template();
            createAndBindTemplate(ownerId, template);
        } else if (actualMethod instanceof BindManagedContainerMethod) {
            Template template = ((BindManagedContainerMethod) actualMethod).template();
            bindTemplate(ownerId, template);
        } else {
            handleTemplateMethod(ownerId, actualMethod);
        }
    }

    /**
     * A new container has been requested for the provided template.
     * @param ownerId the ownerId related to this method
     * @param template the template related to this method
     */
    protected abstract void createTemplate(final String ownerId, final Template template);

    /**
     * A new container has been requested for the provided template.
     * Bind to it immediately.
     * @param ownerId the ownerId related to this method
     * @param template  the template related to this method
     */
    protected abstract void createAndBindTemplate(final String ownerId, final Template template);

    /**
     * Bind to an existing container.
     * @param ownerId the ownerId related to this method
     * @param template the template related to this method
     */
    protected abstract void bindTemplate(final String ownerId, final Template template);

    /**
     * Handles any method from the set of methods that is part of the types of templates implemented by the container.
     * @param ownerId the ownerId related to this method
     * @param method the generic template-specific method that the core platform sends to the client
     */
    protected abstract void handleTemplateMethod(String ownerId, final Method method);
}
