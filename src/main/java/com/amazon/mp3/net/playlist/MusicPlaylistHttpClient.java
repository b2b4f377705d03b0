/*
 * Sets up the HTTP client for the playlist service so that responses with statuses 400, 403, 404
 * and 500 are accepted for processing, and turns service error types into playlist exceptions.
 */
package com.amazon.mp3.net.playlist;

import com.amazon.mp3.net.CoralHttpClient;
import com.amazon.mp3.net.service.ServiceException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MusicPlaylistHttpClient extends CoralHttpClient {

    /**
     * Error statuses accepted here as valid responses, so that their error bodies can be mapped to
     * typed exceptions.
     */
    private static final List<Integer> VALID_STATUS_CODES = Arrays.asList(
            400,
            403,
            404,
            500);

    public MusicPlaylistHttpClient() {
        Set<Integer> statusCodes = new HashSet<Integer>(VALID_STATUS_CODES);
        setValidHttpStatusCodes(statusCodes);
    }

    /**
     * Delegates to the playlist mapping table; an unmapped type gives back null.
     */
    protected ServiceException getMappedException(String pType, String pErrorMessage) {
        return MusicPlaylistExceptions.getMappedException(pType, pErrorMessage);
    }

}
