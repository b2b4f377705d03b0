package com.amazon.minerva.client.common.compliance;

/**
 * Gives the client the customer id to attach to events that are not anonymous.
 */
public interface NonAnonymousCustomerIdProvider {
    String getNonAnonymousCustomerId() throws Exception;
}
