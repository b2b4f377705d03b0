// Stand-in for the maker's metrics client SDK, which the registry doesn't serve.
package com.amazon.minerva.client.thirdparty.compliance;

/** Tells the client whether the current profile is a child's. */
public interface ChildProfileVerifier {
    boolean isChildProfile() throws Exception;
}
