/*
 * Coral client for Cirrus that turns service error codes into CirrusExceptions.
 */
package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.net.CoralHttpClient;
import com.amazon.mp3.net.service.ServiceException;

/**
 * Coral HTTP client that maps service error types to CirrusExceptions.
 */
public class CirrusHttpClient extends CoralHttpClient {

    @Override
    protected ServiceException getMappedException(String errorCode, String errorMessage) {
        return CirrusExceptions.getMappedException(errorCode, errorMessage);
    }

    @Override
    protected boolean validateHttpStatusCode(int statusCode) {
        // Accepts 200 and every status from 400 to 599; other statuses, such as 204 or 302, fail
        // validation.
        return (statusCode == 200
                || statusCode >= 400 && statusCode <= 599);
    }
}
