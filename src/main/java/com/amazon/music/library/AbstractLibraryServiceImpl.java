package com.amazon.music.library;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.musicplaylist.model.AuthorizationRequiredRequest;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base of the playlist service clients: holds the configuration, stamps each request with this
 * device, and shares one mapper that ignores response fields it does not know.
 */
public abstract class AbstractLibraryServiceImpl implements LibraryService {

    /**
     * Where and as whom the playlist service is called.
     */
    public interface Configuration {
        RequestInterceptor getRequestInterceptor();

        /**
         * May be null when the configured endpoint is malformed.
         */
        URL getPlaylistServiceUrl();

        String getDeviceId();

        String getDeviceType();
    }

    protected static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    private final Configuration mConfiguration;

    protected AbstractLibraryServiceImpl(Configuration configuration) {
        mConfiguration = configuration;
    }

    protected Configuration getConfiguration() {
        return mConfiguration;
    }

    /**
     * The service URL, read again for each request.
     *
     * @throws MalformedURLException when the configuration has no valid URL
     */
    protected URL getEndpoint() throws MalformedURLException {
        final URL url = mConfiguration.getPlaylistServiceUrl();
        if (url == null) {
            throw new MalformedURLException("No playlist service URL configured");
        }
        return url;
    }

    /**
     * Sets this device's id and type on the request and returns it.
     */
    protected <T extends AuthorizationRequiredRequest> T prepare(T request) {
        request.setDeviceId(mConfiguration.getDeviceId());
        request.setDeviceType(mConfiguration.getDeviceType());
        return request;
    }
}
