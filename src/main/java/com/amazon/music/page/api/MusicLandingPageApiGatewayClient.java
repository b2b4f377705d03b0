/*
 * Serves landing-page responses for a music app, checking a local cache first and otherwise
 * calling one of several generated API Gateway clients, chosen from the first segment of the
 * request URI. get builds a hashed cache key and tries fetchFromCache. On a miss, parseUri splits
 * the URI into the rootPageUri, pathUri and widgetId fields, which the page methods then read, so
 * parseUri must run before any of them. Each page method builds or reuses a client for an endpoint
 * derived from region, stage and API version, and passes it device and account values from the
 * AuthenticationProvider plus fields from the request. Fetched responses are serialized into the
 * Volley cache with an absolute expiry, and isPageExpired and invalidateCache reach the same keys
 * through the CacheStateManager.
 */
package com.amazon.music.page.api;

import android.text.TextUtils;

import com.amazon.music.page.api.model.AutomotiveServicePageRequest;
import com.amazon.music.page.api.model.BasePageRequest;
import com.amazon.music.page.api.model.PageRequest;
import com.amazon.music.page.api.model.PageResponse;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.apigateway.ApiClientFactory;
import com.android.volley.Cache;
import com.android.volley.CacheStateManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.serialization.ValidatingObjectInputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MusicLandingPageApiGatewayClient {

    private static final Logger LOG = LoggerFactory.getLogger(MusicLandingPageApiGatewayClient.class);

    /**
     * Gzip is enabled once here, and every client built by the factory on the next line inherits
     * this configuration.
     */
    private final ClientConfiguration config = new ClientConfiguration().withEnableGzip(true);
    /**
     * One factory serves all page clients, and it holds whichever endpoint was set last, so each
     * builder method sets the endpoint immediately before calling build.
     */
    private final ApiClientFactory factory = new ApiClientFactory().clientConfiguration(config);
    /**
     * Genre clients are cached by pathUri, so each genre sub-path gets its own client whose
     * endpoint ends in that sub-path; entries are never removed.
     */
    private final HashMap<String, GenreLandingPageApiGatewayClient> genreClients = new HashMap<>();
    /**
     * Holds at most one client, stored under HD_CLIENT. Once it is created, the region and stage
     * of the first HD request fix its endpoint for the life of this instance.
     */
    private final HashMap<String, HdLandingPageApiGatewayClient> hdClients = new HashMap<>();
    /**
     * Holds at most one client, stored under CATEGORY_CLIENT, which serves the new, popular,
     * playlists and previews pages alike.
     */
    private final HashMap<String, CategoryLandingPageApiGatewayClient> categoryClients = new HashMap<>();

    /**
     * pathUri, rootPageUri and widgetId are written by parseUri on each uncached get and read
     * afterwards by the page and client methods. They keep their previous values until
     * overwritten.
     */
    private String pathUri;
    private String rootPageUri;
    private String widgetId;
    /**
     * HD and CATEGORY are page names placed in the discover endpoint host, while HD_CLIENT and
     * CATEGORY_CLIENT below are only map keys.
     */
    private final String HD = "hd";
    private final String CATEGORY = "category";
    private final String HD_CLIENT = "hdClient";
    private final String CATEGORY_CLIENT = "categoryClient";
    /**
     * Default lifetime of a cache entry in milliseconds: 1000 × 60 × 30 = 1,800,000. It is used
     * when a response gives no maxCacheTtl of its own.
     */
    protected static final Long CACHE_TTL = 1000L * 60 * 30; // 30 minutes

    private final AuthenticationProvider authenticationProvider;
    private final Cache cache;
    private final CacheStateManager cacheStateManager;

    /**
     * All three collaborators are stored as given. The cache holds serialized responses, and the
     * cacheStateManager answers expiry and invalidation queries for the same keys.
     */
    public MusicLandingPageApiGatewayClient(
            final AuthenticationProvider authenticationProvider,
            final Cache cache,
            final CacheStateManager cacheStateManager
        ){
        this.authenticationProvider = authenticationProvider;
        this.cache = cache;
        this.cacheStateManager = cacheStateManager;
    }

    /**
     * Returns the cached page when one is present and fresh; otherwise it fetches the page, caches
     * it and returns it. Most page failures are logged and turned into null, which is not cached.
     * Car-mode failures are rethrown, and an unknown root page throws IllegalArgumentException.
     */
    public PageResponse get(final BasePageRequest pageRequest, final String provisionalId) {
        PageResponse response;

        // The key depends on request fields and provisionalId, so the same provisionalId must be
        // passed to isPageExpired and invalidateCache to reach this entry.
        final String cacheKey = getCacheKey(pageRequest, provisionalId);

        // Try to fetch from cache first
        PageResponse cachedResponse = fetchFromCache(cacheKey);
        // A cache hit returns before parseUri runs, so the URI fields keep whatever the previous
        // fetch set.
        if (cachedResponse != null) {
            LOG.debug("Get page response from API gateway cache for page request " + pageRequest.getUri());
            return cachedResponse;
        }

        // Must precede the switch, because it sets rootPageUri and the pathUri and widgetId that
        // the page methods read. For example, "genre/rock" gives rootPageUri "genre" and pathUri
        // "rock".
        parseUri(pageRequest.getUri());

        // Case strings are matched exactly. For the PageRequest branches the cast sits inside the
        // try, so a request of another type becomes a logged ClassCastException and a null result.
        switch (rootPageUri) {
            case "new":
                try {
                    response = newReleasesLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from NewReleasesLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "popular":
                try {
                    response = chartsLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from ChartsLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "find":
                try {
                    response = findLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from FindLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "videos":
                try {
                    response = musicVideosLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from musicVideosLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "genre":
                try {
                    response = genreLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from GenreLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "3d":
                try {
                    response = threeDLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from 3DLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "uhd":
                try {
                    response = uhdLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from UHDLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "atmos":
                try {
                    response = atmosLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from atmosLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "ra360":
                try {
                    response = ra360LandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from Ra360Landing Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            case "playlists":
                try {
                    response = playlistsLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from PlaylistsLanding Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;

            // All three URIs fetch the car-mode page. getCacheKey maps carmode-home-prefetch to
            // carmode-home, so a prefetch fills the same entry that a later carmode-home request
            // reads.
            case "carmode":
            case "carmode-home":
            case "carmode-home-prefetch":
                try {
                    response = carModePage((AutomotiveServicePageRequest)pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from DMAutomotive service ApiGateway ", e);
                    // Unlike most branches, a failure here is rethrown to the caller instead of
                    // turned into null, and nothing is cached.
                    throw e;
                }
                break;

            case "previews":
                try {
                    response = previewsLandingPage((PageRequest) pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from Previews Page ApiGateway : {}", e.toString());
                    return null;
                }
                break;
            // Detail and podcast-episode pages follow the same car-mode rule: failures propagate,
            // and the request must be an AutomotiveServicePageRequest or the cast throws.
            case "carmode-detail":
                try {
                    response = carModeDetailPage((AutomotiveServicePageRequest)pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from DMAutomotive service ApiGateway ", e);
                    throw e;
                }
                break;
            case "carmode-podcast-episode-list":
                try {
                    response = carModePodcastEpisodeListPage((AutomotiveServicePageRequest)pageRequest);
                } catch (Exception e) {
                    LOG.error("Failed to get response from DMAutomotive service ApiGateway ", e);
                    throw e;
                }
                break;
          // Also reached for an empty URI, because splitting "" on "/" yields a single empty root
          // segment.
          default:
                LOG.error("Unsupported page requested : {}", pageRequest.getUri());
                throw new IllegalArgumentException("Unsupported page requested: " + pageRequest.getUri());
        }

        // Cache the response after fetching
        cacheResponse(cacheKey, response);

        return response;
    }

    /**
     * Asks the CacheStateManager rather than reading the entry. requestTrigger fills the
     * provisionalId slot of the key, so it must equal the provisionalId that get used when it
     * stored the page.
     */
    public boolean isPageExpired(final BasePageRequest pageRequest, final String requestTrigger) {
        final String cacheKey = getCacheKey(pageRequest, requestTrigger);
        return cacheStateManager.hasCacheExpired(cacheKey);
    }

    /**
     * Returns whatever the CacheStateManager reports for removing the entry. The key must be built
     * from the same request and provisionalId that get used, or a different entry is targeted.
     */
    public boolean invalidateCache(final BasePageRequest pageRequest, final String provisionalId) {
        final String cacheKey = getCacheKey(pageRequest, provisionalId);
        return cacheStateManager.invalidateCacheEntry(cacheKey);
    }

    /**
     * Builds an HTTPS base URL whose host joins the mapped region, the stage and the page name,
     * with apiVersion as the path. For example, region "EU", stage "beta", page "find" and version
     * "v6" give a host starting eu-west-1.beta.api.find and the path /v6.
     */
    public String getEndpoint(final String region, final String pageName, final String apiVersion, final String stage) {
        return String.format("https://%s.%s.api.%s.music.amazon.dev/%s", getRegionEndpoint(region), stage, pageName, apiVersion);
    }

    /**
     * Takes the version before stage and page name, unlike getEndpoint, but places the values into
     * the URL in the same positions, under the discover domain.
     */
    public String getDiscoverEndpoint(final String region, final String apiVersion, final String stage, final String pageName) {
        return String.format("https://%s.%s.api.%s.discover.music.amazon.dev/%s", getRegionEndpoint(region), stage, pageName, apiVersion);
    }

    /**
     * The automotive host has a fixed page segment, so only region, stage and version vary.
     */
    public String getAutomotiveEndpoint(final String region, final String stage, final String apiVersion) {
        return String.format("https://%s.%s.api.automotive.music.amazon.dev/%s", getRegionEndpoint(region), stage, apiVersion);
    }

    /**
     * Maps the short codes EU, NA and FE to AWS region names. Any other code falls back to
     * us-east-1, and a null code throws NullPointerException from the String switch.
     */
    private String getRegionEndpoint(final String region) {
        switch (region) {
            case "EU":
                return "eu-west-1";
            case "NA":
                return "us-east-1";
            case "FE":
                return "us-west-2";
        }

        return "us-east-1";
    }

    /**
     * Returns null on a miss, an entry without data, an expired entry (Volley compares ttl with
     * the current time) or a read failure. Every such case looks like a miss to get, which then
     * refetches and overwrites the entry.
     */
    private PageResponse  fetchFromCache(String key) {
        Cache.Entry entry = cache.get(key);
        PageResponse response = null;

        if (entry != null && entry.data != null && !entry.isExpired()) {
            // ValidatingObjectInputStream checks each class while reading. A class outside the
            // accepted patterns raises InvalidClassException, an IOException, which is handled
            // below.
            try (ValidatingObjectInputStream ois = new ValidatingObjectInputStream(new ByteArrayInputStream(entry.data))) {
                ois.accept(PageResponse.class);
                // The patterns admit the model package, java.lang and java.util types and any
                // array class ("[*"), so those types can appear inside the stored response graph.
                ois.accept("com.amazon.music.page.api.model.*", "java.lang.*", "java.util.*", "[*");

                response = (PageResponse) ois.readObject();

            } catch (IOException e) {
                e.printStackTrace();

                LOG.error("Failed to deserialize cached response for key: " + key);
            } catch (ClassNotFoundException e) {
                // Raised when a class named in the stream cannot be loaded; it also ends with a
                // null result.
                LOG.error("Failed to cast cached response for key: " + key);
            }
        }

        return response;
    }

    /**
     * Null responses are skipped, so a failed fetch writes nothing and leaves any existing entry
     * as it was.
     */
    private void cacheResponse(String key, PageResponse response) {
        if (response == null) {
            return;
        }

        Cache.Entry entry = new Cache.Entry();
        // Volley's ttl is an absolute time in milliseconds, so the lifetime is added to now. With
        // the default, a page stored at time T expires at T + 1,800,000.
        entry.ttl = System.currentTimeMillis() + cacheTtl(response);

        // Uses Java serialization of the whole response graph. If any object in it is not
        // Serializable, writeObject throws an IOException and the page is simply not cached.
        try (
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
        ) {
            oos.writeObject(response);
            // Pushes buffered ObjectOutputStream bytes into bos before toByteArray reads them;
            // without the flush, the stored bytes could be incomplete.
            oos.flush();
            entry.data = bos.toByteArray();

            // Only reached after serialization succeeds, so an entry is stored with complete data
            // or not at all.
            cache.put(key, entry);
        } catch (IOException e) {
            e.printStackTrace();
            LOG.error("Failed to cache response for key: " + key);
        }
    }

    /**
     * Protected so a subclass can change the lifetime. A response's own maxCacheTtl wins over
     * CACHE_TTL, and cacheResponse treats the value as milliseconds.
     */
    protected long cacheTtl(final PageResponse response) {
        return response.maxCacheTtl() != null ? response.maxCacheTtl() : CACHE_TTL;
    }

    /**
     * Builds a new client on each call and sends both the provider's and the request's device and
     * customer values, plus the comma-joined feature flags and the widgetId parsed from the URI.
     */
    PageResponse findLandingPage(PageRequest pageRequest) {

        // Instantiate a API client using the provided endpoint
        FindLandingPageApiGatewayClient client = findClient(pageRequest);

        // Call the page API and obtain response
        PageResponse response = client.pageGet(
                authenticationProvider.getDeviceId(),
                authenticationProvider.getDeviceType(),
                authenticationProvider.getToken(),
                authenticationProvider.getCustomerId(),
                pageRequest.getMusicTerritory(),
                pageRequest.getRequestedContent(),
                pageRequest.getDeviceType(),
                pageRequest.getDeviceId(),
                pageRequest.getLocale(),
                pageRequest.getSessionId(),
                TextUtils.join(",", pageRequest.getFeatureFlags()),
                pageRequest.getNextToken(),
                widgetId,
                pageRequest.getCustomerId()
        );

        return response;
    }

    /**
     * The endpoint uses rootPageUri as its page name with version v6, so parseUri must already
     * have set rootPageUri to "find".
     */
    private FindLandingPageApiGatewayClient findClient(PageRequest pageRequest) {
        // Build endpoint
        final String endpoint = getEndpoint(pageRequest.getRegion(), rootPageUri, "v6", pageRequest.getStage());

        // Instantiate a API client using the provided endpoint
        return factory.endpoint(endpoint).build(FindLandingPageApiGatewayClient.class);
    }

    /**
     * pathUri reaches the service only through the client's endpoint, not as an argument. The
     * explicit-language flag is sent as the string "true" or "false".
     */
    PageResponse genreLandingPage(PageRequest pageRequest) {

        // Instantiate a API client using the provided endpoint
        GenreLandingPageApiGatewayClient client = genreClient(pageRequest);

        // Call the page API and obtain response
        PageResponse response = client.pageGet(
                pageRequest.getDeviceType(),
                authenticationProvider.getDeviceId(),
                pageRequest.getLocale(),
                pageRequest.getDeviceId(),
                authenticationProvider.getToken(),
                authenticationProvider.getCustomerId(),
                authenticationProvider.getDeviceType(),
                pageRequest.getNextToken(),
                pageRequest.getMusicTerritory(),
                pageRequest.getRequestedContent(),
                widgetId,
                pageRequest.getCustomerId(),
                pageRequest.getMusicRequestIdentityContextToken(),
                String.valueOf(pageRequest.isExplicitLanguageFilterEnabled()),
                TextUtils.join(",", pageRequest.getFeatureFlags())
        );
        return response;
    }

    /**
     * Clients are looked up by pathUri. The endpoint is computed on every call but used only when
     * no client exists yet. For example, "genre/rock" builds a client at the v3sub1 base plus
     * "/rock", which every later "genre/rock" request reuses.
     */
    private GenreLandingPageApiGatewayClient genreClient(PageRequest pageRequest) {
        // Build endpoint
        final String endpoint = getEndpoint(pageRequest.getRegion(), rootPageUri, "v3sub1", pageRequest.getStage());

        // Instantiate a API client using the provided endpoint
        if (genreClients.get(pathUri) != null) {
            return genreClients.get(pathUri);
        } else {
            GenreLandingPageApiGatewayClient client = factory.endpoint(endpoint + '/'
                    + pathUri).build(GenreLandingPageApiGatewayClient.class);
            genreClients.put(pathUri, client);
            return client;
        }
    }

    /**
     * The UHD and 3D methods send the same arguments in the same order. Here pathUri is passed as
     * a call argument rather than built into the endpoint.
     */
    PageResponse uhdLandingPage(PageRequest pageRequest) {

        // Instantiate a API client using the provided endpoint
        UhdLandingPageApiGatewayClient client = uhdClient(pageRequest);

        // Call the page API and obtain response
        PageResponse response = client.pageGet(
                pageRequest.getDeviceType(),
                authenticationProvider.getDeviceId(),
                authenticationProvider.getToken(),
                authenticationProvider.getCustomerId(),
                pageRequest.getDeviceId(),
                pageRequest.getLocale(),
                authenticationProvider.getDeviceType(),
                pageRequest.getMusicTerritory(),
                pageRequest.getRequestedContent(),
                pageRequest.getNextToken(),
                pathUri,
                pageRequest.getCustomerId(),
                pageRequest.getMusicRequestIdentityContextToken(),
                String.valueOf(pageRequest.isExplicitLanguageFilterEnabled())
        );

        return response;
    }

    /**
     * A fresh client is built on each call, at version v1 under the root page name from parseUri.
     */
    private UhdLandingPageApiGatewayClient uhdClient(PageRequest pageRequest) {
        // Build endpoint
        final String endpoint = getEndpoint(pageRequest.getRegion(), rootPageUri, "v1", pageRequest.getStage());

        // Instantiate a API client using the provided endpoint
        return factory.endpoint(endpoint).build(UhdLandingPageApiGatewayClient.class);
    }

    PageResponse threeDLandingPage(PageRequest pageRequest) {

        // Instantiate a API client using the provided endpoint
        ThreeDLandingPageApiGatewayClient client = threeDClient(pageRequest);

        // Call the page API and obtain response
        PageResponse response = client.pageGet(
                pageRequest.getDeviceType(),
                authenticationProvider.getDeviceId(),
                authenticationProvider.getToken(),
                authenticationProvider.getCustomerId(),
                pageRequest.getDeviceId(),
                pageRequest.getLocale(),
                authenticationProvider.getDeviceType(),
                pageRequest.getMusicTerritory(),
                pageRequest.getRequestedContent(),
                pageRequest.getNextToken(),
                pathUri,
                pageRequest.getCustomerId(),
                pageRequest.getMusicRequestIdentityContextToken(),
                String.valueOf(pageRequest.isExplicitLanguageFilterEnabled())
        );

        return response;
    }

    private ThreeDLandingPageApiGatewayClient threeDClient(PageRequest pageRequest) {
        // Build endpoint
        final String endpoint = getEndpoint(pageRequest.getRegion(), rootPageUri, "v1", pageRequest.getStage());

        // Instantiate a API client using the provided endpoint
        return factory.endpoint(endpoint).build(ThreeDLandingPageApiGatewayClient.class);
    }

    /**
     * Videos URIs carry only a widgetId (see parseUri), which is sent along with the feature flags
     * and the explicit-language flag.
     */
    PageResponse musicVideosLandingPage(PageRequest pageRequest) {

        // Instantiate a API client using the provided endpoint
        MusicVideosLandingPageAPIClient client = musicVideosClient(pageRequest);

        // Call the page API and obtain response
        PageResponse response = client.apiV1Get(
                authenticationProvider.getDeviceId(),
                authenticationProvider.getToken(),
                authenticationProvider.getCustomerId(),
                authenticationProvider.getDeviceType(),
                pageRequest.getMusicTerritory(),
                pageRequest.getCustomerId(),
                pageRequest.getRequestedContent(),
                pageRequest.getDeviceType(),
                pageRequest.getDeviceId(),
                pageRequest.getLocale(),
                pageRequest.getNextToken(),
                TextUtils.join(",", pageRequest.getFeatureFlags()),
                widgetId,
                String.valueOf(pageRequest.isExplicitLanguageFilterEnabled())
        );

        return response;
    }

    /**
     * The empty apiVersion makes the base URL end with a bare "/".
     */
    private MusicVideosLandingPageAPIClient musicVideosClient(PageRequest pageRequest) {
        // Build endpoint
        final String endpoint = getEndpoint(pageRequest.getRegion(), rootPageUri, "", pageRequest.getStage());

        // Instantiate a API client using the provided endpoint
        return factory.endpoint(endpoint).build(MusicVideosLandingPageAPIClient.class);
    }

    /**
     * Atmos and ra360 share the single HD client and send identical arguments, differing only in
     * the client method called. Both pathUri and browseId are sent as arguments.
     */
    PageResponse atmosLandingPage(PageRequest pageRequest) {

        HdLandingPageApiGatewayClient client = hdClient(pageRequest);

        // Call the page API and obtain response
        PageResponse response = client.atmosGet(
                authenticationProvider.getDeviceId(),
                authenticationProvider.getDeviceType(),
                authenticationProvider.getToken(),
                authenticationProvider.getCustomerId(),
                pageRequest.getMusicTerritory(),
                pageRequest.getRequestedContent(),
                pageRequest.getDeviceType(),
                pageRequest.getDeviceId(),
                pageRequest.getLocale(),
                pageRequest.getSessionId(),
                TextUtils.join(",", pageRequest.getFeatureFlags()),
                pageRequest.getNextToken(),
                pathUri,
                pageRequest.getCustomerId(),
                String.valueOf(pageRequest.isExplicitLanguageFilterEnabled()),
                pageRequest.getBrowseId()
        );
        return response;
    }

    PageResponse ra360LandingPage(PageRequest pageRequest) {

        HdLandingPageApiGatewayClient client = hdClient(pageRequest);

        // Call the page API and obtain response
        PageResponse response = client.ra360Get(
                authenticationProvider.getDeviceId(),
                authenticationProvider.getDeviceType(),
                authenticationProvider.getToken(),
                authenticationProvider.getCustomerId(),
                pageRequest.getMusicTerritory(),
                pageRequest.getRequestedContent(),
                pageRequest.getDeviceType(),
                pageRequest.getDeviceId(),
                pageRequest.getLocale(),
                pageRequest.getSessionId(),
                TextUtils.join(",", pageRequest.getFeatureFlags()),
                pageRequest.getNextToken(),
                pathUri,
                pageRequest.getCustomerId(),
                String.valueOf(pageRequest.isExplicitLanguageFilterEnabled()),
                pageRequest.getBrowseId()
        );
        return response;
    }

    /**
     * Returns the stored HD client if one exists. The endpoint is still computed on every call but
     * is used only the first time.
     */
    private HdLandingPageApiGatewayClient hdClient(PageRequest pageRequest) {
        // Build endpoint
        final String endpoint = getDiscoverEndpoint(pageRequest.getRegion(), "v1", pageRequest.getStage(), HD);

        // Instantiate a API client using the provided endpoint
        if (hdClients.get(HD_CLIENT) != null) {
            return hdClients.get(HD_CLIENT);
        } else {
            HdLandingPageApiGatewayClient client = factory.endpoint(endpoint).build(HdLandingPageApiGatewayClient.class);
            hdClients.put(HD_CLIENT, client);
            return client;
        }
    }

    /**
     * Uses the shared category client. When the URI has no second segment, pathUri is null and
     * browseId is sent instead; for example, "new" with browseId "b1" sends "b1", while
     * "new/latest" sends "latest".
     */
    PageResponse newReleasesLandingPage(PageRequest pageRequest) {

        CategoryLandingPageApiGatewayClient client = categoriesClient(pageRequest);
        String apiPathUri = pathUri == null ? pageRequest.getBrowseId() : pathUri;
        PageResponse response;

        // The POST variant receives the request object itself instead of separate fields, so the
        // parsed widgetId must be copied onto it first.
        pageRequest.setWidgetId(widgetId);

        // The request flag chooses POST or GET. The GET call spreads the fields into separate
        // parameters, including apiPathUri, which the POST call does not receive as a separate
        // argument.
        if (pageRequest.isCategoryPostEnabled()) {
            response = client.newPost(
                    authenticationProvider.getDeviceId(),
                    authenticationProvider.getDeviceType(),
                    pageRequest,
                    authenticationProvider.getToken(),
                    authenticationProvider.getCustomerId()
            );
        } else {
            // Call the page API and obtain response
            response = client.newGet(
                    pageRequest.getDeviceType(),
                    authenticationProvider.getDeviceId(),
                    pageRequest.getLocale(),
                    pageRequest.getDeviceId(),
                    authenticationProvider.getToken(),
                    authenticationProvider.getCustomerId(),
                    authenticationProvider.getDeviceType(),
                    pageRequest.getNextToken(),
                    pageRequest.getMusicTerritory(),
                    pageRequest.getRequestedContent(),
                    widgetId,
                    pageRequest.getCustomerId(),
                    apiPathUri,
                    TextUtils.join(",", pageRequest.getFeatureFlags()),
                    String.valueOf(pageRequest.isExplicitLanguageFilterEnabled()),
                    pageRequest.getSessionId(),
                    pageRequest.getMusicRequestIdentityContextToken()
            );
        }

        return response;
    }

    /**
     * Follows the same flow as newReleasesLandingPage, against the popular operations of the
     * category client.
     */
    PageResponse chartsLandingPage(PageRequest pageRequest) {

        final String apiPathUri = pathUri == null ? pageRequest.getBrowseId() : pathUri;
        CategoryLandingPageApiGatewayClient client = categoriesClient(pageRequest);
        PageResponse response;

        pageRequest.setWidgetId(widgetId);

        if (pageRequest.isCategoryPostEnabled()) {
            response = client.popularPost(
                    authenticationProvider.getDeviceId(),
                    authenticationProvider.getDeviceType(),
                    pageRequest,
                    authenticationProvider.getToken(),
                    authenticationProvider.getCustomerId()
            );
        } else {
            // Call the page API and obtain response
            response = client.popularGet(
                    pageRequest.getDeviceType(),
                    authenticationProvider.getDeviceId(),
                    pageRequest.getLocale(),
                    pageRequest.getDeviceId(),
                    authenticationProvider.getToken(),
                    authenticationProvider.getCustomerId(),
                    authenticationProvider.getDeviceType(),
                    pageRequest.getNextToken(),
                    pageRequest.getMusicTerritory(),
                    pageRequest.getRequestedContent(),
                    widgetId,
                    pageRequest.getCustomerId(),
                    apiPathUri,
                    TextUtils.join(",", pageRequest.getFeatureFlags()),
                    String.valueOf(pageRequest.isExplicitLanguageFilterEnabled()),
                    pageRequest.getSessionId(),
                    pageRequest.getMusicRequestIdentityContextToken()
            );
        }
        return response;
    }

    /**
     * Follows the same flow as newReleasesLandingPage, against the playlists operations of the
     * category client.
     */
    PageResponse playlistsLandingPage(PageRequest pageRequest) {

        final String apiPathUri = pathUri == null ? pageRequest.getBrowseId() : pathUri;
        CategoryLandingPageApiGatewayClient client = categoriesClient(pageRequest);
        PageResponse response;

        pageRequest.setWidgetId(widgetId);

        if (pageRequest.isCategoryPostEnabled()) {
            response = client.playlistsPost(
                    authenticationProvider.getDeviceId(),
                    authenticationProvider.getDeviceType(),
                    pageRequest,
                    authenticationProvider.getToken(),
                    authenticationProvider.getCustomerId()
            );
        } else {
            // Call the page API and obtain response
            response = client.playlistsGet(
                    pageRequest.getDeviceType(),
                    authenticationProvider.getDeviceId(),
                    pageRequest.getLocale(),
                    pageRequest.getDeviceId(),
                    authenticationProvider.getToken(),
                    authenticationProvider.getCustomerId(),
                    authenticationProvider.getDeviceType(),
                    pageRequest.getNextToken(),
                    pageRequest.getMusicTerritory(),
                    pageRequest.getRequestedContent(),
                    widgetId,
                    pageRequest.getCustomerId(),
                    apiPathUri,
                    TextUtils.join(",", pageRequest.getFeatureFlags()),
                    String.valueOf(pageRequest.isExplicitLanguageFilterEnabled()),
                    pageRequest.getSessionId(),
                    pageRequest.getMusicRequestIdentityContextToken()
            );
        }
        return response;
    }

    /**
     * Always uses POST, with no GET fallback and no pathUri or browseId argument. The widgetId
     * reaches the service only through the request object.
     */
    PageResponse previewsLandingPage(PageRequest pageRequest) {

        CategoryLandingPageApiGatewayClient client = categoriesClient(pageRequest);
        PageResponse response;
        pageRequest.setWidgetId(widgetId);

        // Call the page API and obtain response
        response = client.previewsPost(
            authenticationProvider.getDeviceId(),
            authenticationProvider.getDeviceType(),
            pageRequest,
            authenticationProvider.getToken(),
            authenticationProvider.getCustomerId()
        );
        return response;
    }

    /**
     * Uses a single category client stored under CATEGORY_CLIENT, so the first call's region and
     * stage decide the endpoint used for all later category pages.
     */
    private CategoryLandingPageApiGatewayClient categoriesClient(PageRequest pageRequest) {
        // Build endpoint
        final String endpoint = getDiscoverEndpoint(pageRequest.getRegion(), "v1", pageRequest.getStage(), CATEGORY);

        if (categoryClients.get(CATEGORY_CLIENT) != null) {
            return categoryClients.get(CATEGORY_CLIENT);
        }
        // Instantiate a API client using the provided endpoint
        CategoryLandingPageApiGatewayClient client = factory.endpoint(endpoint).build(CategoryLandingPageApiGatewayClient.class);
        categoryClients.put(CATEGORY_CLIENT, client);
        return client;
    }

    /**
     * Builds a new automotive client on every call, so region and stage come from each request.
     */
    private AutomotiveServiceApiGatewayClient automotiveServiceClient(final AutomotiveServicePageRequest request) {
        // Build endpoint
        final String endpoint = getAutomotiveEndpoint(request.getRegion(), request.getStage(), "v1");

        // Instantiate a API client using the provided endpoint
        AutomotiveServiceApiGatewayClient client = factory.endpoint(endpoint).build(AutomotiveServiceApiGatewayClient.class);
        return client;
    }

    /**
     * Forwards the preset, downloaded, recent-music and recently-created-playlist ids exactly as
     * the request holds them, plus the comma-joined feature flags.
     */
    PageResponse carModePage(AutomotiveServicePageRequest request) {
        final AutomotiveServiceApiGatewayClient client = automotiveServiceClient(request);

        final PageResponse response = client.v1CarModeGet(
            authenticationProvider.getDeviceId(),
            authenticationProvider.getDeviceType(),
            authenticationProvider.getToken(),
            authenticationProvider.getCustomerId(),
            request.getAppVersion(),
            request.getPlatform(),
            request.getOsVersion(),
            request.getMusicTerritory(),
            request.getMarketPlaceId(),
            request.getRequestedContent(),
            String.valueOf(request.isExplicitLanguageFilterEnabled()),
            request.getDeviceType(),
            request.getDeviceId(),
            request.getDeviceModel(),
            request.getLocale(),
            request.getCustomerId(),
            request.getPresetIds(),
            request.getDownloadedIds(),
            request.getRecentMusicIds(),
            request.getRecentlyCreatedLibraryPlaylistIds(),
            TextUtils.join(",", request.getFeatureFlags())
        );
        return response;
    }

    /**
     * Unlike carModePage, it sends the request's own widgetId and no feature flags.
     */
    PageResponse carModeDetailPage(AutomotiveServicePageRequest request) {
        final AutomotiveServiceApiGatewayClient client = automotiveServiceClient(request);

        final PageResponse response = client.v1CarModeDetailsGet(
            authenticationProvider.getDeviceId(),
            authenticationProvider.getDeviceType(),
            authenticationProvider.getToken(),
            authenticationProvider.getCustomerId(),
            request.getAppVersion(),
            request.getPlatform(),
            request.getOsVersion(),
            request.getMusicTerritory(),
            request.getMarketPlaceId(),
            request.getRequestedContent(),
            String.valueOf(request.isExplicitLanguageFilterEnabled()),
            request.getDeviceType(),
            request.getDeviceId(),
            request.getDeviceModel(),
            request.getLocale(),
            request.getCustomerId(),
            request.getWidgetId(),
            request.getPresetIds(),
            request.getDownloadedIds(),
            request.getRecentMusicIds(),
            request.getRecentlyCreatedLibraryPlaylistIds()
        );
        return response;
    }

    /**
     * Sends the podcast show id and none of the id lists or feature flags.
     */
    PageResponse carModePodcastEpisodeListPage(AutomotiveServicePageRequest request) {
        final AutomotiveServiceApiGatewayClient client = automotiveServiceClient(request);

        final PageResponse response = client.CarModePodcastEpisodeListGet(
            authenticationProvider.getDeviceId(),
            authenticationProvider.getDeviceType(),
            authenticationProvider.getToken(),
            authenticationProvider.getCustomerId(),
            request.getAppVersion(),
            request.getPlatform(),
            request.getOsVersion(),
            request.getMusicTerritory(),
            request.getMarketPlaceId(),
            request.getRequestedContent(),
            String.valueOf(request.isExplicitLanguageFilterEnabled()),
            request.getDeviceType(),
            request.getDeviceId(),
            request.getDeviceModel(),
            request.getLocale(),
            request.getCustomerId(),
            request.getPodcastShowId()
        );
        return response;
    }

    private void parseUri(final String uri) {
        final String[] uriParts = uri.split("/");
        int offset = 0;

        if ("uri:".equalsIgnoreCase(uriParts[0])) {
            offset = 2;
        }

        // A URI of just "uri:" or "uri:/" leaves no root segment, so this index throws
        // ArrayIndexOutOfBoundsException. That exception is raised outside get's try blocks.
        rootPageUri = uriParts[0 + offset];

        // Videos URIs hold the widget id in the second segment, and this branch sets only
        // widgetId. Other pages read the second segment as pathUri and the third as widgetId, each
        // null when absent; later segments are ignored.
        if (rootPageUri.equals("videos")) {
            widgetId = uriParts.length > offset + 1  ? uriParts[1 + offset] : null;
        } else {
            pathUri = uriParts.length > offset + 1  ? uriParts[1 + offset] : null;
            widgetId = uriParts.length > offset + 2 ? uriParts[2 + offset] : null;
        }
    }

    /**
     * Static, so the key can be computed without an instance. The request fields are joined with
     * ";" and the key is the decimal text of the joined string's hashCode.
     */
    static String getCacheKey(final BasePageRequest PageRequest, final String provisionalId) {
        String uri = PageRequest.getUri();
        // Maps a prefetch to the same key as carmode-home, so the prefetched page is what a later
        // carmode-home request finds.
        if (PageRequest.getUri().equals("carmode-home-prefetch")) {
            uri = "carmode-home";
        }

        // The order and set of fields define every key. Changing either changes all keys, so
        // entries stored under the old layout are no longer found.
        final List<String> cacheKeyList = new ArrayList<>(Arrays.asList(
            uri,
            PageRequest.getLocale(),
            PageRequest.getMusicTerritory(),
            PageRequest.getRequestedContent(),
            PageRequest.getBrowseId(),
            PageRequest.getCustomerId(),
            PageRequest.getNextToken(),
            String.valueOf(PageRequest.getCount())
        ));

        // A null provisionalId adds no segment, so its key is the same as a call that never had
        // one.
        if (provisionalId != null) {
            cacheKeyList.add(provisionalId);
        }

        // Car-mode requests also vary by their id lists, widget and show, so a different preset or
        // download list produces a separate entry.
        if (PageRequest instanceof AutomotiveServicePageRequest) {
            final AutomotiveServicePageRequest request = (AutomotiveServicePageRequest)PageRequest;
            cacheKeyList.addAll(Arrays.asList(  
                request.getPresetIds(),
                request.getDownloadedIds(),
                request.getRecentMusicIds(),
                request.getRecentlyCreatedLibraryPlaylistIds(),
                request.getWidgetId(),
                request.getPodcastShowId()
            ));
        }

        final String delimiter = ";";
        final String cacheKey = TextUtils.join(delimiter, cacheKeyList);
        // hashCode is an int, so the key is at most eleven characters, as in "-2147483648".
        return String.valueOf(cacheKey.hashCode());
    }
}
