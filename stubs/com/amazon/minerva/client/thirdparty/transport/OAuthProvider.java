// Stand-in for the maker's metrics client SDK, which the registry doesn't serve.
package com.amazon.minerva.client.thirdparty.transport;

/** Gives the client the access token of the signed-in account. */
public interface OAuthProvider {
    String getAccessToken() throws Exception;
}
