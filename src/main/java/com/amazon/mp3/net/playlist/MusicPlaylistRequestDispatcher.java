/*
 * Plugs the playlist service into the shared request dispatcher by supplying its endpoint, client,
 * request format and service identity. The base class calls these hooks to build and send each
 * request.
 */
package com.amazon.mp3.net.playlist;

import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.net.BaseRequestDispatcher;
import com.amazon.mp3.net.HttpRequestBuilder;
import com.amazon.mp3.net.JsonHttpClient;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceRequest;

import org.json.JSONObject;

public class MusicPlaylistRequestDispatcher extends BaseRequestDispatcher {
    private static final String TAG = MusicPlaylistRequestDispatcher.class.getSimpleName();

    @Override
    protected EndPointURL getEndPointURL(final ServiceApi api) {
        // The service base URL comes from the current environment's playlist endpoint factory.
        com.amazon.mp3.environment.url.EndPointURLFactory environment = Environment.MUSIC_PLAYLIST_SERVICE;
        EndPointURL url = environment.get();
        // MusicPlaylistRequest reports a null API version, so playlist requests use the base URL
        // with no added path.
        if (api != null) {
            url.appendPath(api.getPath());
        }
        return url;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected JsonHttpClient getClient() {
        // A new client is created on every call, each with the accepted playlist error statuses
        // already set.
        return new MusicPlaylistHttpClient();
    }

    @Override
    protected HttpRequestBuilder createRequestBuilder(
            final ServiceRequest requestType, final JSONObject requestBody) {
        // Requests use the Coral RPC format, built from the operation name and the JSON body.
        return createCoralRpcRequest(requestType, requestBody);
    }

    @Override
    protected String getServiceName() {
        return "MusicPlaylistService";
    }

    @Override
    protected String getServicePackage() {
        // Matches the prefix of the error type keys in MusicPlaylistExceptions.
        return "com.amazon.musicplaylist.model";
    }
}
