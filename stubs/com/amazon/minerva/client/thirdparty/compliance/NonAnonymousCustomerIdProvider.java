// Stand-in for the maker's metrics client SDK, which the registry doesn't serve.
package com.amazon.minerva.client.thirdparty.compliance;

/** Gives the client the customer id for events that are not anonymous. */
public interface NonAnonymousCustomerIdProvider {
    String getNonAnonymousCustomerId() throws Exception;
}
