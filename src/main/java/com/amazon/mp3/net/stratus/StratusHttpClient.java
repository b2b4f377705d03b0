package com.amazon.mp3.net.stratus;

import com.amazon.mp3.net.RequestIdInjectingHttpClient;

/**
 * HTTP client tailored for communicating with the Stratus Service, which uses a Coral protocol.
 *
 * It validates that responses conform to the Coral response format and decides
 * which HTTP status codes are acceptable outcomes.
 */
public class StratusHttpClient extends RequestIdInjectingHttpClient {
    /**
     * Validates the response as a Coral response.
     * @throws com.amazon.mp3.net.stratus.StratusExceptions.StratusServiceException If the response was invalid.
     * @throws com.amazon.mp3.net.stratus.StratusExceptions.StratusResourceNotFoundException If the resource was not found.
     */
    @Override
    protected void validateResponse() throws StratusExceptions.StratusServiceException,
            StratusExceptions.StratusResourceNotFoundException {
        StratusExceptions.validateCoralResponse(this);
    }

    /**
     * Accepts 200 and any status code from 400 to 500 inclusive.
     *
     * @param statusCode The HTTP status code.
     * @return Whether it is valid or not.
     */
    @Override
    protected boolean validateHttpStatusCode(int statusCode) {
        // 500 itself is accepted, but 501 and above are not. So is every 3xx and every 2xx other
        // than 200, such as 204. Accepting 4xx lets error bodies pass this check.
        return (statusCode == 200
                || (statusCode >= 400
                && statusCode <= 500));
    }
}
