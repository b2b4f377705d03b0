package com.amazon.music.downloads;

/**
 * Looks up a requested download item by its request id, in the form whose state can be updated.
 */
public interface ModifiableItemProvider {
    /**
     * @return the item, or null when no item has the request id
     */
    ModifiableItem getItem(String requestId);
}
