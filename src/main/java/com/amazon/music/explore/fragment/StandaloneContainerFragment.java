/*
 * Abstract fragment that receives container methods together with a container id and routes them
 * by type. Create, create-and-bind and bind methods pass their template to a matching typed hook,
 * and any other method goes to onHandleTemplateMethod. A close callback stored through
 * setCloseCallback is fired by onClose.
 */
package com.amazon.music.explore.fragment;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;

import DrabeDex.v1_0.BindStandaloneContainerMethod;
import DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod;
import DrabeDex.v1_0.CreateStandaloneContainerMethod;

import androidx.fragment.app.Fragment;

import com.amazon.music.explore.skyfire.containers.ContainerMethodOwner;

public abstract class StandaloneContainerFragment<T extends Template> extends Fragment implements ContainerMethodOwner {
    private ContainerMethodOwner.CloseCallback closeCallback;

    @Override
    public void setCloseCallback(ContainerMethodOwner.CloseCallback closeCallback) {
        this.closeCallback = closeCallback;
    }
    protected void onClose() {
        // setCloseCallback must be called before onClose, since the stored callback is called
        // without a null check.
        closeCallback.onClose();
    }

    @Override
    public void handleMethod(String containerId, Method method) {
        if (method instanceof CreateStandaloneContainerMethod) {
            // The cast to T is unchecked because of erasure, so a template of the wrong type only
            // fails where the subclass uses it as T.
            onCreateTemplate(containerId, (T) ((CreateStandaloneContainerMethod) method).template());
        } else if (method instanceof CreateAndBindStandaloneContainerMethod) {
            onCreateAndBindTemplate(containerId, (T) ((CreateAndBindStandaloneContainerMethod) method).template());
        } else if (method instanceof BindStandaloneContainerMethod) {
            onBindTemplate(containerId, (T) ((BindStandaloneContainerMethod) method).template());
        } else {
            onHandleTemplateMethod(containerId, method);
        }
    }

    protected abstract void onCreateTemplate(String containerId, T template);

    protected abstract void onCreateAndBindTemplate(String containerId, T template);

    protected abstract void onBindTemplate(String containerId, T template);

    protected abstract void onHandleTemplateMethod(String containerId, Method method);
}
