package com.amazon.mp3.net.service;

/**
 * A version of a web service's API: the code sent as the request's "Version" and the path
 * segment that selects it in the endpoint URL.
 */
public interface ServiceApi {
    String getCode();

    String getPath();
}
