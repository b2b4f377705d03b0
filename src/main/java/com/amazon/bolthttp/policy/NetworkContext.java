package com.amazon.bolthttp.policy;

/**
 * The network attempts of one fetch; a request fetched again gets a new one.
 */
public class NetworkContext extends RequestContext {
}
