package com.amazon.minerva.client.common.compliance;

/**
 * Tells the client whether the customer allows usage data to be collected.
 */
public interface UserControlVerifier {
    boolean isUsageCollectionEnabled() throws Exception;
}
