package com.amazon.music.downloads;

/**
 * Looks up a requested download item by its request id.
 */
public interface ItemProvider {
    /**
     * @return the item, or null when no item has the request id
     */
    Item getItem(String requestId);
}
