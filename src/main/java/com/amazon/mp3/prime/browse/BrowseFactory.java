/*
 * Builds the service clients and request objects used to fetch Muse browse content: RxBrowse and
 * UiPage wrappers, track and album lookups, and page requests for the legacy page API, the Brush
 * V3 page API and car mode. Each service is a new DefaultBrowseService whose Configuration carries
 * an interceptor from RequestInterceptorFactory and endpoints from MusicURL; the Brush variant
 * uses the Brush URL picked by the custom endpoint setting. Request builders share one set of
 * inputs: device id and type from AccountCredentialStorage, territory from AccountDetailUtil,
 * locale from BrowseLanguageProvider and content selection from BrowseContentSelectionProvider.
 * They then add flags from application capabilities and feature gates, keyed on the page context
 * string. Child users get an identity context token and skip the podcast and live options other
 * users get. The class holds no state, so nothing is shared or cached between calls.
 */
package com.amazon.mp3.prime.browse;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.brush.RxUiPage;
import com.amazon.mp3.brush.RxUiV3Page;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.MusicURL;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.net.RequestInterceptorFactory;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.alps.gating.AlpsFeatureGating;
import com.amazon.music.browse.AlbumLookup;
import com.amazon.music.browse.Browse;
import com.amazon.music.browse.BrowseContentSelector;
import com.amazon.music.browse.BrowseException;
import com.amazon.music.browse.BrowseService;
import com.amazon.music.browse.Configuration;
import com.amazon.music.browse.DefaultBrowseService;
import com.amazon.music.browse.RxBrowse;
import com.amazon.music.browse.TrackLookup;
import com.amazon.music.browse.page.PageRequest;
import com.amazon.music.browse.page.UiPage;
import com.amazon.music.page.api.model.AutomotiveServicePageRequest;
import com.amazon.music.page.api.model.BasePageRequest;
import com.amazon.music.page.api.model.Refinements;
import com.amazon.podcast.featuregating.PodcastFeatureGating;

import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public final class BrowseFactory {

    /**
     * Creates an instance of the RxBrowse class
     */
    @NonNull
    public static RxBrowse createRxBrowse(@NonNull final Context context) {
        // The service is built from the application context rather than the caller's context; each
        // call gets its own service.
        BrowseService browseService = createBrowseService(context.getApplicationContext());

        AccountDetailUtil accountDetailUtil = AccountDetailUtil.get(context.getApplicationContext());
        // The territory of residence is read once here and bound into the Browse instance, so a
        // later territory change needs a new RxBrowse.
        String musicTerritoryId = accountDetailUtil.getMusicTerritoryOfResidence();

        Browse browse = new Browse(browseService, musicTerritoryId);
        return new RxBrowse(browse);
    }

    /**
     * Helper method to check if the current device is a tablet.
     */
    public static boolean isTabletDevice() {
        // Uses the system display metrics, so no Context is needed and the answer reflects the
        // physical screen rather than any window size.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        float widthInInches = dm.widthPixels / dm.xdpi;
        float heightInInches = dm.heightPixels / dm.ydpi;
        double diagonalInInches = Math.sqrt(
                Math.pow(widthInInches, 2) + Math.pow(heightInInches, 2));
        // The 7 inch diagonal is the tablet threshold. Example: 1080x1920 pixels at 420 dpi gives
        // about 2.57 by 4.57 inches, a diagonal near 5.2, so a phone; 1600x2560 at 320 dpi gives 5
        // by 8 inches, a diagonal near 9.4, so a tablet.
        return diagonalInInches >= 7.0;
    }

    public static RxUiPage createRxUiPage(@NonNull final Context context, final boolean withResponseLatency,
            final boolean withProcessingLatency) {
        // Unlike createRxBrowse, this page uses the Brush service, whose endpoints depend on the
        // custom endpoint setting.
        UiPage uiPage = new UiPage(createBrowseServiceForBrush(context.getApplicationContext()));
        // The two latency flags are passed through unchanged to RxUiPage.
        return new RxUiPage(uiPage, withResponseLatency, withProcessingLatency);
    }

    /**
     * Creates an instance of UiPage Class
     */
    @NonNull
    public static UiPage createUiPage(@NonNull final Context context) {
        return new UiPage(createBrowseServiceForBrush(context.getApplicationContext()));
    }

    /**
     * Creates an instance of the BrowseService
     */
    @NonNull
    public static BrowseService createBrowseService(@NonNull final Context context) {
        // Both values come from getMuseUrl, so track lookup, home and Muse requests are all sent
        // to the same Muse URL.
        URL muse = MusicURL.getMuseUrl();
        URL legacy = MusicURL.getMuseUrl();

        // The interceptor is supplied to the Configuration below, so every request made through
        // this service passes through it.
        RequestInterceptorFactory requestInterceptorFactory = new RequestInterceptorFactory(context.getApplicationContext());

        Configuration configuration = new Configuration.Builder()
                .withRequestInterceptor(requestInterceptorFactory.provideRequestInterceptor())
                .withTrackLookupURL(muse)
                .withGetHomeURL(legacy)
                .withMuseURL(legacy)
                .build();

        // A new DefaultBrowseService is returned on each call; callers that want to reuse one must
        // keep the instance themselves.
        return new DefaultBrowseService(configuration);
    }

    /**
     * Creates an instance of BrushBrowseService
     */
    @NonNull
    private static BrowseService createBrowseServiceForBrush(@NonNull final Context context) {
        URL museUrl;
        // The custom endpoint setting is read at creation time, so toggling it affects only
        // services built afterwards.
        museUrl = MusicURL.getMuseBrushUrl(SettingsUtil.isCustomEndpointEnabled(context));

        RequestInterceptorFactory requestInterceptorFactory = new RequestInterceptorFactory(context.getApplicationContext());
        // All three endpoints point at the same Brush URL.
        Configuration configuration = new Configuration.Builder()
                .withRequestInterceptor(requestInterceptorFactory.provideRequestInterceptor())
                .withTrackLookupURL(museUrl)
                .withGetHomeURL(museUrl)
                .withMuseURL(museUrl)
                .build();

        return new DefaultBrowseService(configuration);
    }

    /**
     * Builds and executes the track lookup operation.
     *
     * Note: the caller should be on a background thread.
     *
     * @param context the context.
     *
     * @return The Muse service response for the operation.
     */
    @Deprecated
    @NonNull
    public static TrackLookup.Response lookupTrack(
            @NonNull final Context context,
            @NonNull final String asin) throws BrowseException {
        // Defaults to requesting lyrics and avatar data along with the track.
        return lookupTrack(context, asin, true);
    }

    /**
     * Builds and executes the track lookup operation with or without additional features.
     *
     * Note: the caller should be on a background thread.
     *
     * @param context the context.
     * @param includeLyricsAndAvatar whether additional features are requested with the lookup
     */
    @Deprecated
    @NonNull
    public static TrackLookup.Response lookupTrack(
            @NonNull final Context context,
            @NonNull final String asin,
            final boolean includeLyricsAndAvatar) throws BrowseException {
        // A fresh service is created per lookup, so each lookup picks up the current MusicURL and
        // interceptor.
        TrackLookup trackLookup = new TrackLookup(createBrowseService(context));

        BrowseLanguageProvider localeProvider = new BrowseLanguageProvider();
        // BrowseLanguageProvider returns the device locale when it is in its supported list, es-MX
        // for any other Spanish locale, and en-US otherwise. Example: es-AR becomes es-MX, de-AT
        // becomes en-US.
        Locale locale = localeProvider.getLocale(context);

        // The content selection includes owned content, and the video and explicit filter flags
        // come from the app's capability settings at call time.
        TrackLookup.Request trackLookupRequest =
                new TrackLookup.Request(
                        asin,
                        AccountDetailUtil.getMusicTerritoryOfResidence(),
                        new BrowseContentSelectionProvider().getBrowseContentSelectionWithOwnedContent(context, true),
                        AccountCredentialStorage.get(context).getDeviceId(),
                        AccountCredentialStorage.get(context).getDeviceType(),
                        locale,
                        AmazonApplication.getCapabilities().isVideosEnabled(),
                        AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(),
                    ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context)
                );

        // Runs the lookup synchronously; a BrowseException from the service propagates to the
        // caller.
        return trackLookup.get(trackLookupRequest, includeLyricsAndAvatar);
    }

    /**
     * Builds and executes the album lookup operation.
     *
     * Note: the caller should be on a background thread.
     *
     * @param context the context.
     *
     * @return The Muse service response for the operation.
     */
    @SuppressWarnings("unused")
    @NonNull
    public static AlbumLookup.Response lookupAlbum(
            @NonNull Context context,
            @NonNull String asin) throws BrowseException {
        // Uses the same owned-content selection as the track lookup.
        BrowseContentSelector browseContentSelector = new BrowseContentSelectionProvider().getBrowseContentSelectionWithOwnedContent(context, true);
        AlbumLookup albumLookup = new AlbumLookup(createBrowseService(context));

        BrowseLanguageProvider localeProvider = new BrowseLanguageProvider();
        Locale locale = localeProvider.getLocale(context);

        // Unlike the track request, the album request carries no video flag.
        AlbumLookup.Request albumLookupRequest =
                new AlbumLookup.Request(
                        asin,
                        AccountDetailUtil.getMusicTerritoryOfResidence(),
                        browseContentSelector,
                        AccountCredentialStorage.get(context).getDeviceId(),
                        AccountCredentialStorage.get(context).getDeviceType(),
                        locale,
                        AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled(),
                    ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context)
                );

        // Blocks until the album lookup returns or a BrowseException is thrown.
        return albumLookup.get(albumLookupRequest);
    }

    /**
     * Builds and returns a Page Request object
     *
     * @param context the context.
     * @param pageContext the page context.
     *
     * @return PagerRequest
     */
    @NonNull
    public static PageRequest createPageRequest(
            @NonNull final Context context,
            @NonNull final String pageContext,
            @Nullable final String nextToken,
            final boolean useArtistUpsellWidget) {
        // Tablet detection is done here so the builder can turn off video stories on tablets.
        PageRequest.Builder pageRequestBuilder = populatePageRequestBuilder(
                context,
                pageContext,
                nextToken,
                useArtistUpsellWidget,
                isTabletDevice());
        return pageRequestBuilder.build();
    }

    /**
     * Adds a browseId to the population logic of a PageRequest.Builder
     * @return PagerRequest with browseId
     */
    @NonNull
    public static PageRequest createPageRequestWithBrowseId(
            @NonNull final Context context,
            @NonNull final String pageContext,
            @Nullable final String nextToken,
            @Nullable final String browseId) {
        // This variant always turns the artist upsell widget off.
        PageRequest.Builder builder = populatePageRequestBuilder(
                context,
                pageContext,
                nextToken,
                false,
                isTabletDevice());
        // The browse id is set after the shared population, so it is added on top of every flag
        // chosen there; a null id is passed through as is.
        return builder.withBrowseId(browseId).build();
    }

    /**
     * Populates a page request.
     * @param context the context
     * @param pageContext the page context
     * @param nextToken the next token
     * @param useArtistUpsellWidget If upsell enabled
     *
     * @return the page request builder.
     */
    private static PageRequest.Builder populatePageRequestBuilder(
            @NonNull final Context context,
            @NonNull final String pageContext,
            @Nullable final String nextToken,
            final boolean useArtistUpsellWidget,
            final boolean isTabletDevice) {
        // Gathers identity, locale and content selection first; the flags below then depend only
        // on pageContext, capabilities and feature gates.
        AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(context);
        BrowseLanguageProvider browseLanguageProvider = new BrowseLanguageProvider();
        BrowseContentSelectionProvider bpProvider = new BrowseContentSelectionProvider();
        AccountDetailUtil accountDetailUtil  = AccountDetailUtil.get(context);
        // customerId holds the music territory of residence, read through the static getter.
        String customerId = AccountDetailUtil.getMusicTerritoryOfResidence();

        String deviceId = accountCredentialStorage.getDeviceId();
        String deviceType = accountCredentialStorage.getDeviceType();
        Locale locale = browseLanguageProvider.getLocale(context);
        BrowseContentSelector mBrowseContentSelector = bpProvider.getBrowseContentSelection(context);
        // Yields MUSIC_SUBSCRIPTION or null, depending on the content selection and marketplace.
        String upsellContent = getUpsellContent(context, mBrowseContentSelector);
        // These three flags hold only on the home page, compared case-insensitively, and only when
        // the matching capability is on.
        boolean facetedNavigation = pageContext.equalsIgnoreCase("home")
                && AmazonApplication.getCapabilities().isFacetedNavigationEnabled();
        boolean pinPodcastToFacetedNavigation = pageContext.equalsIgnoreCase("home")
                && AmazonApplication.getCapabilities().shouldPinPodcastsInFacetedNavigation();

        boolean isAmpShowsEnabled = pageContext.equalsIgnoreCase("home")
            && AmazonApplication.getCapabilities().isAmpShowsEnabled();

        // Live events need both the browse-home feature and the live event recommender gate, and
        // do not depend on the page context.
        boolean liveEventCollection = Feature.feature_play_v2_browse_home.isEnabled() &&
            AlpsFeatureGating.LIVE_EVENT_TOP_ONE_RECOMMENDER.isEnabled();
        boolean includeArtistCommentaryFeature = Feature.artist_commentary.isEnabled();
        // The commentary feature flag is sent on every page, while the commentary request flag is
        // set only for home.
        boolean includeCommentary = pageContext.equalsIgnoreCase("home")
                && includeArtistCommentaryFeature;

        // Recently played and vertical item barkers are requested only for home and home-music,
        // and the podcast bites content only for home.
        PageRequest.Builder builder = new PageRequest.Builder(
                mBrowseContentSelector,
                deviceId,
                deviceType,
                customerId,
                pageContext)
                .withLocale(locale)
                .withRecentlyPlayed(pageContext.equalsIgnoreCase("home")
                        || pageContext.equalsIgnoreCase("home-music"))
                .withVerticalItemBarkers(pageContext.equalsIgnoreCase("home")
                        || pageContext.equalsIgnoreCase("home-music"))
                .withVideo(AmazonApplication.getCapabilities().isVideosEnabled())
                .withVideoStory(AmazonApplication.getCapabilities().isVideoStoriesEnabled() && !isTabletDevice)
                .withNextToken(TextUtils.isEmpty(nextToken) ? null : nextToken)
                .withArtistUpsellWidget(useArtistUpsellWidget)
                .withCount(5)
                .withUpsellContent(upsellContent)
                .withMerch(AlpsFeatureGating.MERCH_ON_BROWSE_HOME.isEnabled())
                .setIsExplicitFilterEnabled(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled())
                .withFollowSuggestedArtistsWidget(AmazonApplication.getCapabilities().isFollowArtistsWidgetEnabled())
                .withDeepLinkURLInWidget(true)
                .withPodcastExploreBitesContent(pageContext.equalsIgnoreCase("home"))
                .withPodcastBitesVisualShoveler(pageContext.equalsIgnoreCase("home"))
                .withFacetedNavigation(facetedNavigation)
                .withPinPodcastsInFacetedNavigation(pinPodcastToFacetedNavigation)
                .withAmpShows(isAmpShowsEnabled)
                .withLiveEvent(liveEventCollection)
                .withIncludeCommentary(includeArtistCommentaryFeature)
                .withIncludeCommentaryFlag(includeCommentary)
                .isStub(false);

        // Child users get the identity context token and none of the featured play, podcast or
        // live stream settings set below.
        if (ChildUserUtil.INSTANCE.isChildUser(context)) {
            builder.withMusicRequestIdentityContextToken(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));
        } else {
            // for home-music and facet pages add featured play without podcasts
            if (pageContext.equalsIgnoreCase(
                    "home-music") || pageContext.contains("facet")) {
                // Featured play is on, podcast featured play is off, and cloud queue follows its
                // feature flag. Note that contains("facet") is case-sensitive, unlike the
                // equalsIgnoreCase checks.
                builder.withFeaturedPlay(
                        true,
                        false,
                        Feature.t1r_cloud_queue.isEnabled());
            } else {
                // featured play is requested for the home page
                boolean featuredPlay = pageContext.equalsIgnoreCase(
                        "home") || pageContext.contains("facet");
                // Podcast featured play follows its own gate, independent of whether featuredPlay
                // is on.
                builder.withFeaturedPlay(
                        featuredPlay,
                        PodcastFeatureGating.FEATURE_PLAY.isEnabled(),
                        Feature.t1r_cloud_queue.isEnabled());

                // only if podcast is enabled
                builder.withPodcastContent(PodcastFeatureGating.PODCAST.isEnabled());

                // only if podcast curated content feature is enabled
                builder.withPodcastCuratedContent(PodcastFeatureGating.CURATED_CONTENT.isEnabled());

                // only if podcast user content is enabled
                builder.withPodcastUserContent(PodcastFeatureGating.USER_CONTENT.isEnabled());

                // enable podcast episode descriptive history shoveler
                builder.withPodcastEpisodeDescriptiveShoveler();

                // enable podcast sonic rush
                builder.withPodcastSonicRush();
            }

            builder.withVideo(AmazonApplication.getCapabilities().isVideosEnabled());

            // add live streaming station content if live music enabled
            if (AmazonApplication.getCapabilities().isWoodstockEnabled()){
                builder.withLiveStreamContent(true);
            }
        }

        // The builder is returned unbuilt, so callers can add fields such as a browse id before
        // build.
        return builder;
    }

    /**
     * Returns upsell Content Type if upsell enabled
     * @param context Context
     *
     * @return upsellContentType
     */
    private static String getUpsellContent(final Context context, final BrowseContentSelector browseContentSelector){
        // Returns null unless the selector is PRIME or FREE and the user is in the Hawkfire
        // marketplace. Any other selector skips the marketplace check.
        String upsellContentType = null;
        if (browseContentSelector == BrowseContentSelector.PRIME
                || browseContentSelector == BrowseContentSelector.FREE) {
            AccountDetailUtil accountDetailUtil = AccountDetailUtil.get(context);
            if (accountDetailUtil.isUserInHawkfireMarketplace()) {
                upsellContentType = "MUSIC_SUBSCRIPTION";
            }
        }
        return upsellContentType;
    }

    /**
     * Blocks the calling thread until BrowsePageFactory completes the future, then returns the
     * page or null on failure.
     */
    @Nullable
    public static RxUiV3Page createRxUiV3Page(@NonNull Context context) {

        // Use a CompletableFuture to block the current thread.
        final CompletableFuture<RxUiV3Page> future = new CompletableFuture<>();

        // The future is passed to the factory, which is expected to complete it; the value
        // returned below is whatever the future completes with.
        BrowsePageFactory.Companion.createRxUiV3Page(future, context);

        try {
            // get() rethrows a failure of the future as ExecutionException and can also throw
            // InterruptedException; both are caught below.
            return future.get();
        } catch (Exception e) {
            // Logs the exception and returns null rather than rethrowing, so callers must handle a
            // null page.
            Log.error("Error loading page for MusicLandingPageApiGatewayClient {}", e.toString());
            return null;
        }
    }

    /**
     * Builds a Brush V3 page request for non-car pages, leaving every car mode field null.
     */
    @NonNull
    public static com.amazon.music.page.api.model.PageRequest createBrushV3PageRequest(
            @NonNull final Context context,
            @NonNull final String pageContext,
            @Nullable final String nextToken,
            @NonNull final Boolean isFireOS,
            @Nullable final Map<String, List<String>> menuSelectedRefinements) {
        // The cast holds only when pageContext is not one of the car mode contexts; those produce
        // an AutomotiveServicePageRequest instead.
        return (com.amazon.music.page.api.model.PageRequest)createBrushV3PageRequest(
                context, pageContext, nextToken, isFireOS, null, null, null, null,
            null, null, null, menuSelectedRefinements);
    }

    /**
     * Builds a car mode page request, leaving nextToken, isFireOS and refinements null.
     */
    @NonNull
    public static AutomotiveServicePageRequest createAutomotiveBrushV3PageRequest(
            @NonNull final Context context,
            @NonNull final String pageContext,
            @Nullable final String platform,
            @Nullable final String favoriteStationIds,
            @Nullable final String downloadedStationIds,
            @Nullable final String recentlyPlayedStationIds,
            @Nullable final String recentlyCreatedLibraryPlaylistsIds,
            @Nullable final String widgetId,
            @Nullable final String podcastShowId) {
        // The cast holds only for the five car mode contexts checked in the shared builder; any
        // other context returns a plain PageRequest.
        return (AutomotiveServicePageRequest)createBrushV3PageRequest(
                context, pageContext, null, null, platform, favoriteStationIds,
            downloadedStationIds, recentlyPlayedStationIds, recentlyCreatedLibraryPlaylistsIds,
                widgetId, podcastShowId, null);
    }

    /**
     * Shared builder: it reads the account and device data once, then builds either an
     * AutomotiveServicePageRequest or a PageRequest depending on the exact pageContext.
     */
    private static BasePageRequest createBrushV3PageRequest(
            @NonNull final Context context,
            @NonNull final String pageContext,
            @Nullable final String nextToken,
            @Nullable final Boolean isFireOS,
            @Nullable final String platform,
            @Nullable final String favoriteStationIds,
            @Nullable final String downloadedStationIds,
            @Nullable final String recentlyPlayedStationIds,
            @Nullable final String recentlyCreatedLibraryPlaylistsIds,
            @Nullable final String widgetId,
            @Nullable final String podcastShowId,
            @Nullable final Map<String, List<String>> menuSelectedRefinements) {
        AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(context);
        BrowseLanguageProvider browseLanguageProvider = new BrowseLanguageProvider();
        BrowseContentSelectionProvider bpProvider = new BrowseContentSelectionProvider();
        AccountDetailUtil accountDetailUtil  = AccountDetailUtil.get(context);

        String deviceId = accountCredentialStorage.getDeviceId();
        String deviceType = accountCredentialStorage.getDeviceType();
        Locale locale = browseLanguageProvider.getLocale(context);
        BrowseContentSelector mBrowseContentSelector = bpProvider.getBrowseContentSelection(context);

        // customerId carries the territory of residence, while deviceCustomerId carries the
        // account's customer id; both are passed to the builders.
        String customerId = accountDetailUtil.getMusicTerritoryOfResidence();
        String deviceCustomerId = accountDetailUtil.getCustomerId();

        boolean isExplicitR18FilterEnabled = AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled();

        // The refinements are built even when the map is null. Only the non-car branch uses them.
        Refinements refinements = new Refinements();
        refinements.setRefinementLists(menuSelectedRefinements);

        // The match is exact and case-sensitive, unlike the equalsIgnoreCase checks in
        // populatePageRequestBuilder; CARMODE would take the non-car branch.
        if (pageContext.equals("carmode") ||
            pageContext.equals("carmode-home") ||
            pageContext.equals("carmode-home-prefetch") ||
            pageContext.equals("carmode-detail") ||
            pageContext.equals("carmode-podcast-episode-list")) {
            // car mode page specific fields go here
            String marketPlaceId = accountDetailUtil.getHomeMarketPlaceId();
            // Region comes from the home marketplace, not from the territory of residence.
            String region = accountDetailUtil.getHomeMarketPlace().getRegion();
            String appVersion = ApplicationAttributes.getInstance(context).getVersion();
            // Device model and OS version are read from android.os.Build at request time.
            String deviceModel = Build.MODEL;
            String osVersion = Build.VERSION.RELEASE;
            // The stage comes from the automotive environment's current override id.
            String stage = Environment.AUTOMOTIVE.getCurrentOverrideId();

            boolean isCarModeVisualShholverEnabled = AmazonApplication.getCapabilities().isCarModeV2Enabled();

            // The content selector is passed by its value field, and the station and playlist id
            // arguments are passed through as given, nulls included.
            AutomotiveServicePageRequest.Builder builder = new AutomotiveServicePageRequest.Builder(deviceCustomerId,
                deviceId,
                deviceType,
                customerId,
                mBrowseContentSelector.value,
                pageContext)
                .withLocale(locale)
                .withRegion(region)
                .withStage(stage)
                .withPresetIds(favoriteStationIds)
                .withDownloadedIds(downloadedStationIds)
                .withRecentMusicIds(recentlyPlayedStationIds)
                .withRecentlyCreatedLibraryPlaylistIds(recentlyCreatedLibraryPlaylistsIds)
                .withWidgetId(widgetId)
                .withPodcastShowId(podcastShowId)
                .withCarModeVisualShoveler(isCarModeVisualShholverEnabled)
                .setIsExplicitLanguageFilterEnabled(isExplicitR18FilterEnabled)
                .withMarketPlaceId(marketPlaceId)
                .withAppVersion(appVersion)
                .withOSVersion(osVersion)
                .withPlatform(platform)
                .withDeviceModel(deviceModel);
            return builder.build();
        } else {
            // Capability and gate values are read once per request, so a change takes effect on
            // the next request.
            boolean isVideoLandingPageEnabled = AmazonApplication.getCapabilities().isVideoLandingPageEnabled();
            boolean isWoodstockEnabled = AmazonApplication.getCapabilities().isWoodstockEnabled();
            boolean isPodcastEnabled = PodcastFeatureGating.PODCAST.isEnabled();
            boolean isSpatialAudioEnabled = AmazonApplication.getCapabilities().isSpatialAudioEnabled(context);
            boolean isChildUser = ChildUserUtil.INSTANCE.isChildUser(context);
            boolean isCategoryPostEnabled = AmazonApplication.getCapabilities().isCategoryPostEnabled();
            boolean isVideoStoryShovelerEnabled =
                AmazonApplication.getCapabilities().isVideoStoriesEnabled();
            // the first selected genre refinement is used as the browse id
            List<String> browseIds = menuSelectedRefinements != null ?
                menuSelectedRefinements.getOrDefault("GENRE_REFINEMENT", null) : null;
            // A present GENRE_REFINEMENT list must hold at least one entry; only its first entry
            // becomes the browse id. Example: GENRE_REFINEMENT mapped to a list of two ids gives
            // the first id; a missing key gives null.
            String browseId = (browseIds != null) ? browseIds.get(0) : null;

            // This request asks for ten items, twice the legacy page size, and always enables
            // Brush V3 category pages and podcast content.
            com.amazon.music.page.api.model.PageRequest.Builder builder = new com.amazon.music.page.api.model.PageRequest.Builder(
                deviceCustomerId,
                deviceId,
                deviceType,
                customerId,
                mBrowseContentSelector.toString(),
                pageContext)
                .withBrowseId(browseId)
                .withLocale(locale)
                .withNextToken(TextUtils.isEmpty(nextToken) ? null : nextToken)
                .withCount(10)
                .isStub(false)
                .isCategoryPostEnabled(isCategoryPostEnabled)
                .withRegion(accountDetailUtil.getHomeMarketPlace().getRegion())
                .setIsExplicitLanguageFilterEnabled(isExplicitR18FilterEnabled)
                .withSpatialAudio(isSpatialAudioEnabled)
                .withUseBrushV3CategoryPages(true)
                .withPodcastContentEnabled(true)
                .withRefinements(refinements);

            // Child users get the identity token and none of the video, video story, live or
            // podcast settings.
            if (isChildUser) {
                builder.setMusicRequestIdentityContextToken(ChildUserUtil.INSTANCE.getMusicRequestIdentityContextToken(context));
            } else {
                // Video is requested when the video landing page capability is on or the page
                // context contains genre.
                boolean isVideoEnabled = isVideoLandingPageEnabled || pageContext.contains("genre");
                // isFireOS is unboxed here, so it must be non-null on this path. Live content
                // needs Woodstock and a non-Fire OS device.
                builder.withVideo(isVideoEnabled)
                    .withVideoStory(isVideoStoryShovelerEnabled)
                    .withLive(isWoodstockEnabled && !isFireOS)
                    .withPodcast(isPodcastEnabled);
            }

            // The stage override applies only with the custom endpoint setting.
            if (SettingsUtil.isCustomEndpointEnabled(context)) {
                // The stage is read from the Muse URL environment's Brush V3 stage.
                String stage = Environment.MUSE_URL.getBrushV3Stage();
                return builder.withStage(
                    stage).build();
            }

            // Without the custom endpoint setting, no stage is set and the builder's default
            // applies.
            return builder.build();
        }
    }
}
