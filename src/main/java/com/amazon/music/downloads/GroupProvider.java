package com.amazon.music.downloads;

/**
 * Looks up a requested download group by its request id.
 */
public interface GroupProvider {
    /**
     * @return the group, or null when no group has the request id
     */
    Group getGroup(String requestId);
}
