// Stand-in for the maker's metrics client SDK, which the registry doesn't serve.
package com.amazon.minerva.client.thirdparty.compliance;

/** Tells the client whether the user allows usage data to be collected. */
public interface UserControlVerifier {
    boolean isUsageCollectionEnabled() throws Exception;
}
