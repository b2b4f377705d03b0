/*
 * Resolves a request's marketplace to a java.net.URL for one endpoint type by reading the static
 * table from Configuration.get(). Each public getter only fixes the EndpointType and delegates to
 * getEndpoint. getEndpoint checks the request and its marketplace, looks up that marketplace's
 * map, and then takes the type's URL string from it. The class holds no fields, so one instance
 * can serve any number of calls.
 */
package com.amazon.music.endpoint;

import java.net.URL;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class EndpointProvider {

    public URL getCirrusEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.CIRRUS);
    }

    public URL getPlaylistEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.PLAYLIST);
    }

    public URL getMuseEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.MUSE);
    }

    public URL getMuseBrushEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.MUSE_BRUSH);
    }

    public URL getStratusEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.STRATUS);
    }

    public URL getTenzingTextSearchEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.TENZING_TEXT_SEARCH);
    }

    public URL getTenzingSuggestEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.TENZING_TEXT_SUGGEST);
    }

    public URL getTenzingInstantSearchEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.TENZING_TEXT_INSTANT_SEARCH);
    }

    public URL getNautilusEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.NAUTILUS);
    }

    public URL getDMLSEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.DMLS);
    }

    public URL getIAMEndpoint(EndpointURLRequest request) throws Exception {
        return getEndpoint(request, EndpointType.IAM);
    }

    /**
     * Validate.notNull throws a NullPointerException for a null request or a null marketplace
     * before any lookup. A marketplace with no table entry gives a null map, which throws at the
     * next get. A type absent from the map gives a null string, which new URL rejects with an
     * exception. The broad throws Exception covers these cases.
     */
    private URL getEndpoint(EndpointURLRequest request, EndpointType endpointType) throws Exception {
        // Validate arguments
        Validate.notNull(request);
        Validate.notNull(request.getMarketplace());

        Map<EndpointType, String> endpointTypeStringMap = Configuration.get().get(request.getMarketplace());
        String urlString = endpointTypeStringMap.get(endpointType);
        return new URL(urlString);
    }
}
