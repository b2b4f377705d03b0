package com.amazon.music.downloads;

/**
 * Looks up a requested download group by its request id, in the form whose state can be updated.
 */
public interface ModifiableGroupProvider {
    /**
     * @return the group, or null when no group has the request id
     */
    ModifiableGroup getGroup(String requestId);
}
