// Stand-in for the maker's single sign-on service interface, which the registry doesn't serve.
package com.amazon.dcp.sso;

/** The account authenticator a sub-authenticator was called from. */
public interface IAmazonAccountAuthenticator {
}
