package com.amazon.minerva.client.common.compliance;

/**
 * Tells the client whether the current profile is a child's; nothing is recorded for one.
 */
public interface ChildProfileVerifier {
    boolean isChildProfile() throws Exception;
}
