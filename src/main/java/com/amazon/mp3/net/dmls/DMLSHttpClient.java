/*
 * JSON client for DMLS with Coral response validation.
 */
package com.amazon.mp3.net.dmls;

import com.amazon.mp3.net.JsonHttpClient;

public class DMLSHttpClient extends JsonHttpClient {

    @Override
    protected void validateResponse()
        throws DMLSExceptions.DMLSException
    {
        DMLSExceptions.validateCoralResponse(this);
    }

    @Override
    protected boolean validateHttpStatusCode(final int statusCode) {
        // Accepts 200 and all codes from 400 to 599, so others such as 204 or 302 are rejected.
        return statusCode == 200 || statusCode >= 400 && statusCode <= 599;
    }
}
