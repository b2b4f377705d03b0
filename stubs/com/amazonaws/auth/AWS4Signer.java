// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws.auth;

/** The request signer; here only a name its log level is set under, as no request is signed. */
public class AWS4Signer {
}
