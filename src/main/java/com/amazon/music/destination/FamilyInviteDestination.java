package com.amazon.music.destination;

import com.amazon.music.destination.core.Destination;

import java.util.Map;

/**
 * Link to a family plan invitation, with the invitation's query parameters.
 */
public class FamilyInviteDestination extends Destination {
    private final Map<String, String> queryParameters;

    public FamilyInviteDestination(final Map<String, String> queryParameters, final String ref, final String tag) {
        super(ref, tag);
        this.queryParameters = queryParameters;
    }

    public Map<String, String> getQueryParameters() {
        return queryParameters;
    }
}
