package com.amazon.music.explore.skyfire.containers;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrabeDex.v1_0.BindStandaloneContainerMethod;
import DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod;
import DrabeDex.v1_0.CreateStandaloneContainerMethod;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base Activity that dispatches standalone container methods for a Template.
 * @param <T> the type of template accepted by this container
 */
public abstract class StandaloneContainerActivity<T extends Template> extends AppCompatActivity
        implements ContainerMethodOwner {
    /**
     * Stays null until setCloseCallback is called, and onClose dereferences it without a check, so
     * the callback must be set before onClose is called.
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
     * Mirrors ContainerManager for the standalone variants only. Managed container methods, and
     * anything else, fall through to handleTemplateMethod.
     */
    @Override
    public void handleMethod(final String ownerId, final Method actualMethod) {
        if (actualMethod instanceof CreateStandaloneContainerMethod) {
            Template template = ((CreateStandaloneContainerMethod) actualMethod).template();
            // Because T is erased, this cast is not checked here. A template of another type
            // surfaces as a ClassCastException once the subclass's override receives it as T.
            createTemplate(ownerId, (T) template);
        } else if (actualMethod instanceof CreateAndBindStandaloneContainerMethod) {
            Template template = ((CreateAndBindStandaloneContainerMethod) actualMethod).template();
            createAndBindTemplate(ownerId, (T) template);
        } else if (actualMethod instanceof BindStandaloneContainerMethod) {
            Template template = ((BindStandaloneContainerMethod) actualMethod).template();
            bindTemplate(ownerId, (T) template);
        } else {
            handleTemplateMethod(ownerId, actualMethod);
        }
    }

    /**
     * A new container has been requested for the provided template.
     * @param ownerId the ownerId related to this method
     * @param template the template related to this method
     */
    protected abstract void createTemplate(String ownerId, T template);

    /**
     * A new container has been requested for the provided template.
     * Bind to it immediately.
     * @param ownerId the ownerId related to this method
     * @param template the template related to this method
     */
    protected abstract void createAndBindTemplate(String ownerId, T template);

    /**
     * Bind to an existing container.
     * @param ownerId the ownerId related to this method
     * @param template the template related to this method
     */
    protected abstract void bindTemplate(String ownerId, T template);

    /**
     * Handles any method from a set of methods that is part of a template type implemented by this container.
     * @param ownerId the ownerId related to this method
     * @param method the generic template-specific method that the core platform sends to the client
     */
    protected abstract void handleTemplateMethod(String ownerId, final Method method);
}
