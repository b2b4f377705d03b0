package com.amazon.music.explore.skyfire.containers;

import CoreInterface.v1_0.Method;

/**
 * Owns a container (an activity or a managed view) that container and template methods are
 * dispatched to, under its owner id.
 */
public interface ContainerMethodOwner {
    /**
     * Told when the owner's container closes, so the owner can be deregistered.
     */
    interface CloseCallback {
        void onClose();
    }

    String getOwnerId();

    void handleMethod(String ownerId, Method method);

    void setCloseCallback(CloseCallback closeCallback);
}
