package com.amazon.podcast.deeplinks;

import android.net.Uri;

import com.amazon.podcast.Podcast;
import com.amazon.podcast.endpoints.MusicTerritory;
import com.amazon.podcast.metrics.UiMetricAttributes;
import com.amazon.podcast.redhoodPlus.SearchRedhoodPlusClientInterfaces;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * Utility class to generate internal app deeplinks.
 */
public final class Deeplinks {

    /**
     * Maps a territory value to the host used for shared links. A null or unlisted territory falls
     * back to the default host in getBaseUrl.
     */
    private static final Map<String, String> localeToUrlMapping = new HashMap<>();
    private static String PTC_PATH                              = "tastes";
    private static String PREVIEWS_PATH                          = "previews";
    private static String OLD_PREVIEWS_PATH                          = "bt";
    // Together with the whitespace replacement this turns "Harry Potter And, the cursed child part 1" into "HARRY-POTTER-AND-THE-CURSED-CHILD-PART-1"
    private static final Pattern TITLE_PATTERN                  = Pattern.compile("([^\\w\\s])+");

    static {
        localeToUrlMapping.put(MusicTerritory.US.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.UK.value, "https://music.amazon.co.uk");
        localeToUrlMapping.put(MusicTerritory.GERMANY.value, "https://music.amazon.de");
        localeToUrlMapping.put(MusicTerritory.FRANCE.value, "https://music.amazon.fr");
        localeToUrlMapping.put(MusicTerritory.ITALY.value, "https://music.amazon.it");
        localeToUrlMapping.put(MusicTerritory.SPAIN.value, "https://music.amazon.es");
        // Ireland, New Zealand and most territories below reuse another territory's host rather
        // than having their own.
        localeToUrlMapping.put(MusicTerritory.IRELAND.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.BRAZIL.value, "https://music.amazon.com.br");
        localeToUrlMapping.put(MusicTerritory.MEXICO.value, "https://music.amazon.com.mx");
        localeToUrlMapping.put(MusicTerritory.JAPAN.value, "https://music.amazon.co.jp");
        localeToUrlMapping.put(MusicTerritory.AUSTRALIA.value, "https://music.amazon.com.au");
        localeToUrlMapping.put(MusicTerritory.NEW_ZEALAND.value, "https://music.amazon.com.au");
        localeToUrlMapping.put(MusicTerritory.INDIA.value, "https://music.amazon.in");
        localeToUrlMapping.put(MusicTerritory.CANADA.value, "https://music.amazon.ca");

        localeToUrlMapping.put(MusicTerritory.COLOMBIA.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.CHILE.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.UAE.value, "https://music.amazon.ae");
        localeToUrlMapping.put(MusicTerritory.SAUDIARABIA.value, "https://music.amazon.sa");
        localeToUrlMapping.put(MusicTerritory.EGYPT.value, "https://music.amazon.eg");
        localeToUrlMapping.put(MusicTerritory.ARGENTINA.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.PERU.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.ECUADOR.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.COSTRICA.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.BOLIVIA.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.GUATEMALA.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.NICARAGUA.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.PARAGUAY.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.ELSALADOR.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.URUGUAY.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.PANAMA.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.DOMINICANREPUBLIC.value, "https://music.amazon.com");
        localeToUrlMapping.put(MusicTerritory.HONDURAS.value, "https://music.amazon.com");
    }

    /**
     * Returns a deeplink for the podcast page.
     *
     * @param podcastId   The podcast id
     * @param podcastTitle   The podcast title
     *
     * @return The deeplink.
     */
    public static String podcast(final String podcastId, final String podcastTitle) {
        // Ids and slugs go through addPathSegment, so OkHttp percent-encodes them, while the
        // literal "podcasts" is passed as already encoded. A null title throws in getTitleForUrl.
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addPathSegment(podcastId)
                      .addPathSegment(getTitleForUrl(podcastTitle))
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * PodcastDeeplink.getSource reads the sourcePage value back from this link.
     */
    public static String podcastHomeForBrowseHome() {
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addQueryParameter("sourcePage", "browseHome")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the podcast page when showing search results.
     *
     * @param podcastId   The podcast id
     * @param podcastTitle   The podcast title
     *
     * @return The deeplink.
     */
    public static String podcastForSearch(final String podcastId, final String podcastTitle) {
        // This is the same path as podcast(). The added sourcePage lets PodcastDeeplink.getSource
        // report SEARCH_RESULTS.
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addPathSegment(podcastId)
                      .addPathSegment(getTitleForUrl(podcastTitle))
                      .addQueryParameter("sourcePage", "SEARCH_RESULTS")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for playing the podcast from the search results page.
     *
     * @param podcastId   The podcast id
     * @param podcastTitle   The podcast title
     *
     * @return The deeplink.
     */
    public static String podcastForPlaybackFromSearchResults(final String podcastId,
                                                      final String podcastTitle,
                                                      final List<String> capabilityList) {
        // Only the exact mode "FULL_ACCESS" adds autoplay. Any other mode, including null, falls
        // back to the plain search-result page link with no do parameter.
        if ("FULL_ACCESS".equals(SearchRedhoodPlusClientInterfaces.getPlaybackMode(capabilityList))) {
            // If the user has full access, autoplay deeplink is formed using do=featuredPlay
            return HttpUrl.parse("https://music.amazon.com")
                          .newBuilder()
                          .addEncodedPathSegment("podcasts")
                          .addPathSegment(podcastId)
                          .addPathSegment(getTitleForUrl(podcastTitle))
                          .addEncodedQueryParameter("do", "featuredPlay")
                          .addEncodedQueryParameter("sourcePage", "SEARCH_RESULTS")
                          .build()
                          .uri()
                          .toString();
        }
        return podcastForSearch(podcastId, podcastTitle);
    }

    /**
     * Returns a deeplink for playing the podcast episode from the search result page.
     *
     * @param episodeId   The episode id associated with this episode
     * @param episodeTitle   The episode title
     * @param podcastTitle   The podcast title in which the episode is part of
     * @param podcastId   The podcast id in which the episode is part of
     *
     * @return The deeplink.
     */
    public static String episodeForPlaybackFromSearchResults(final String podcastId,
                                                             final String episodeId,
                                                             final String podcastTitle,
                                                             final String episodeTitle,
                                                             final List<String> capabilityList) {
        if ("FULL_ACCESS".equals(SearchRedhoodPlusClientInterfaces.getPlaybackMode(capabilityList))) {
            // The two slugs are joined without a separator: "Tech Talk!" and "Ep 1" give
            // "TECH-TALKEP-1". That single segment follows the episode id.
            String showAndEpisodeTitleForUrl = getTitleForUrl(podcastTitle) + getTitleForUrl(episodeTitle);
            return HttpUrl.parse("https://music.amazon.com")
                          .newBuilder()
                          .addEncodedPathSegment("podcasts")
                          .addPathSegment(podcastId)
                          .addPathSegment("episodes")
                          .addPathSegment(episodeId)
                          .addPathSegment(showAndEpisodeTitleForUrl)
                          .addEncodedQueryParameter("do", "play")
                          .addEncodedQueryParameter("sourcePage", "SEARCH_RESULTS")
                          .build()
                          .uri()
                          .toString();
        }
        // Without full access the link opens the episode page instead of starting playback.
        return episodeForSearch(podcastId, episodeId, podcastTitle, episodeTitle);
    }

    /**
     * Returns a deeplink for the episode page.
     *
     * @param id   The episode id associated with this episode
     * @param podcastTitle   The podcast title in which the episode is part of
     *
     * @return The deeplink.
     */
    public static String episode(final String podcastId,
                                 final String id,
                                 final String podcastTitle,
                                 final String episodeTitle) {

        // This uses the same one-segment slug as the search, play and share variants, so all links
        // for one episode share a path.
        final String showAndEpisodeTitleForUrl = getTitleForUrl(podcastTitle) + getTitleForUrl(episodeTitle);

        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addPathSegment(podcastId)
                      .addPathSegment("episodes")
                      .addPathSegment(id)
                      .addPathSegment(showAndEpisodeTitleForUrl)
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the episode page when showing search results.
     *
     * @param id   The episode id associated with this episode
     * @param episodeTitle   The episode title
     * @param podcastTitle   The podcast title in which the episode is part of
     * @param podcastId   The podcast id in which the episode is part of
     *
     * @return The deeplink.
     */
    public static String episodeForSearch(final String podcastId,
                                          final String id,
                                          final String podcastTitle,
                                          final String episodeTitle) {
        final String showAndEpisodeTitleForUrl = getTitleForUrl(podcastTitle) + getTitleForUrl(episodeTitle);

        return HttpUrl.parse("https://music.amazon.com")
                .newBuilder()
                .addEncodedPathSegment("podcasts")
                .addPathSegment(podcastId)
                .addPathSegment("episodes")
                .addPathSegment(id)
                .addPathSegment(showAndEpisodeTitleForUrl)
                .addQueryParameter("sourcePage", "SEARCH_RESULTS")
                .build()
                .uri()
                .toString();
    }

    /**
     * Returns an external deeplink for sharing an episode, built on the base URL of the
     * user's music territory.
     *
     * @param episodeId   The episode id associated with this episode
     * @param episodeTitle   The episode title
     * @param podcastId   The podcast id in which the episode is part of
     * @param podcastTitle   The podcast title in which the episode is part of
     *
     * @return The external deeplink.
     */
    public static String episodeForShare(final String podcastId,
                                         final String episodeId,
                                         final String podcastTitle,
                                         final String episodeTitle) {
        // This is the only builder that uses the territory host, so shared links open the user's
        // regional site. All other builders use the fixed default host.
        final String baseUrl = getBaseUrl();

        final String showAndEpisodeTitleForUrl = getTitleForUrl(podcastTitle) + getTitleForUrl(episodeTitle);
        // baseUrl always comes from the mapping or the fallback, so HttpUrl.parse is given a valid
        // URL here.
        return HttpUrl.parse(baseUrl)
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addPathSegment(podcastId)
                      .addPathSegment("episodes")
                      .addPathSegment(episodeId)
                      .addPathSegment(showAndEpisodeTitleForUrl)
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the episode play page.
     *
     * @param episodeId   The episode id associated with this episode
     * @param podcastTitle   The podcast title in which the episode is part of
     * @param podcastId   The podcast id in which the episode is part of
     * @param episodeTitle   The episode title
     *
     * @return The deeplink.
     */
    public static String episodePlay(final String podcastId,
                                     final String episodeId,
                                     final String podcastTitle,
                                     final String episodeTitle) {
        final String showAndEpisodeTitleForUrl = getTitleForUrl(podcastTitle) + getTitleForUrl(episodeTitle);
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addPathSegment(podcastId)
                      .addPathSegment("episodes")
                      .addPathSegment(episodeId)
                      .addPathSegment(showAndEpisodeTitleForUrl)
                      .addEncodedQueryParameter("do", "play")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for playback of podcast episode in the saved episodes playlist.
     *
     * @param episodeId The episode id associated with this episode
     *
     * @return The deeplink.
     */
    public static String savedEpisodePlay(final String episodeId) {
        // Every segment, including the literal ones, goes through addPathSegment, so episodeId is
        // percent-encoded. The path is playlist() plus the id.
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addPathSegment("podcasts")
                      .addPathSegment("library")
                      .addPathSegment("playlist")
                      .addPathSegment(episodeId)
                      .addQueryParameter("do", "play")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the heartbeat frequencies page.
     *
     * @return The deeplink.
     */
    public static String heartbeatFrequencies() {
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment("writeAndReportFrequencies")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the podcast completed episodes page.
     *
     * @return The deeplink.
     */
    public static String completed() {
        // The library links use fixed segments that are already URL-safe, so addEncodedPathSegment
        // leaves them unchanged.
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment("library")
                      .addEncodedPathSegment("completed")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the podcast latest episodes page.
     *
     * @return The deeplink.
     */
    public static String latest() {
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment("library")
                      .addEncodedPathSegment("latest")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the podcast shows page.
     *
     * @return The deeplink.
     */
    public static String shows() {
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment("library")
                      .addEncodedPathSegment("shows")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the podcast recently played episodes page.
     *
     * @return The deeplink.
     */
    public static String bookmarks() {
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment("library")
                      .addEncodedPathSegment("recently-played")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the podcast playlist page.
     *
     * @return The deeplink.
     */
    public static String playlist() {
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment("library")
                      .addEncodedPathSegment("playlist")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Uppercases with the default locale and removes every character that is neither an ASCII word
     * character nor whitespace. Then each whitespace run becomes one hyphen. \w and \s are
     * ASCII-only here, so "Café  Noir" becomes "CAF-NOIR". Leading or trailing spaces leave a
     * leading or trailing hyphen, and a null title throws NullPointerException.
     */
    private static String getTitleForUrl(final String title) {
        return TITLE_PATTERN.matcher(title.toUpperCase())
                            .replaceAll("")
                            .replaceAll("(\\s)+", "-");
    }

    /**
     * Returns a deeplink for the downloaded episode page.
     *
     * @param episodeId   The episode id associated with this episode
     *
     * @return The deeplink.
     */
    public static String download(final String episodeId) {
        // episodeId goes through addEncodedPathSegment, so it is inserted without percent-encoding
        // and must already be URL-safe. getEpisodeIdFromDeeplink reads it back as the segment
        // after "downloads".
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment("library")
                      .addEncodedPathSegment("downloads")
                      .addEncodedPathSegment(episodeId)
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Builds the same path as download() but requests playback. The do parameter always comes
     * before sourcePage. A null sourcePage omits the parameter, but an empty string still adds
     * "sourcePage=".
     */
    public static String downloadPlay(final String episodeId,
                                      final String sourcePage) {
        HttpUrl.Builder httpUrlBuilder = HttpUrl.parse("https://music.amazon.com")
                                                .newBuilder()
                                                .addEncodedPathSegment("podcasts")
                                                .addEncodedPathSegment("library")
                                                .addEncodedPathSegment("downloads")
                                                .addEncodedPathSegment(episodeId)
                                                .addQueryParameter("do", "play");

        if (sourcePage != null) {
            httpUrlBuilder = httpUrlBuilder.addQueryParameter("sourcePage", sourcePage);
        }

        return httpUrlBuilder.build()
                             .uri()
                             .toString();
    }

    /**
     * Returns the podcast jumpBackIn feed page
     *
     * @return The deeplink.
     */
    public static String jumpBackIn() {
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment("jumpBackIn")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns a deeplink for the top 1 recommended episode page.
     *
     * @return The deeplink.
     */
    public static String top1RecommenderEpisodePlay(final String podcastId,
                                                    final String episodeId,
                                                    final String podcastTitle,
                                                    final String episodeTitle) {
        // This matches episodePlay() except that it uses do=featuredPlay instead of do=play.
        final String showAndEpisodeTitleForUrl = getTitleForUrl(podcastTitle) + getTitleForUrl(episodeTitle);
        return HttpUrl.parse("https://music.amazon.com")
                .newBuilder()
                .addEncodedPathSegment("podcasts")
                .addPathSegment(podcastId)
                .addPathSegment("episodes")
                .addPathSegment(episodeId)
                .addPathSegment(showAndEpisodeTitleForUrl)
                .addEncodedQueryParameter("do", "featuredPlay")
                .build()
                .uri()
                .toString();
    }

    /**
     * Returns a deeplink for the top 1 recommended show page.
     *
     * @return The deeplink.
     */
    public static String top1RecommenderShowPlay(final String podcastId,
                                                 final String podcastTitle) {
        // The show link carries only the podcast slug, with no episode part.
        final String showAndEpisodeTitleForUrl = getTitleForUrl(podcastTitle);
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addPathSegment(podcastId)
                      .addPathSegment(showAndEpisodeTitleForUrl)
                      .addEncodedQueryParameter("do", "featuredPlay")
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * Returns the podcast taste collection page
     *
     * @return The ptc deeplink.
     */
    public static String ptc() {
        // PTC_PATH is shared with isPodcastTasteCollectionDeeplink, so changing it changes both
        // the built link and the recognised one.
        return HttpUrl.parse("https://music.amazon.com")
                      .newBuilder()
                      .addEncodedPathSegment("podcasts")
                      .addEncodedPathSegment(PTC_PATH)
                      .build()
                      .uri()
                      .toString();
    }

    /**
     * followShow adds follows=true. Without it the link is the bare previews path, which
     * isPreviewsDeeplink also accepts.
     */
    public static String bites(boolean followShow) {
        
        if (followShow) {
            return HttpUrl.parse("https://music.amazon.com")
                    .newBuilder()
                    .addEncodedPathSegment("podcasts")
                    .addEncodedPathSegment(PREVIEWS_PATH)
                    .addEncodedQueryParameter("follows", "true")
                    .build()
                    .uri()
                    .toString();
        }

        return HttpUrl.parse("https://music.amazon.com")
                .newBuilder()
                .addEncodedPathSegment("podcasts")
                .addEncodedPathSegment(PREVIEWS_PATH)
                .build()
                .uri()
                .toString();
    }

    /**
     * Returns a deeplink for syncing delta Episode metadata from catalog.
     *
     * @param episodeId The episode id associated with this episode
     *
     * @return The deeplink.
     */
    public static String syncEpisodeMetadataDeeplink(final String episodeId) {
        // episodeId is inserted without encoding. Because the path starts with "episodes",
        // getEpisodeIdFromDeeplink returns "metadata" for this link, not the id.
        return HttpUrl.parse("https://music.amazon.com")
                .newBuilder()
                .addEncodedPathSegment("episodes")
                .addEncodedPathSegment("metadata")
                .addEncodedPathSegment(episodeId)
                .build()
                .uri()
                .toString();
    }

    /**
     * Returns a deeplink for syncing delta Podcast metadata from catalog.
     *
     * @param podcastId  The podcast id associated with this podcast
     *
     * @return The deeplink.
     */
    public static String syncPodcastMetadataDeeplink(final String podcastId) {
        // podcastId is inserted without encoding. getPodcastIdFromDeeplink returns "metadata" for
        // this link because it reads the second segment.
        return HttpUrl.parse("https://music.amazon.com")
                .newBuilder()
                .addEncodedPathSegment("podcasts")
                .addEncodedPathSegment("metadata")
                .addEncodedPathSegment(podcastId)
                .build()
                .uri()
                .toString();
    }

    /**
     * Get the base URL for external deeplinks based on locale
     * @return the baseUrl
     */
    private static String getBaseUrl() {
        final String baseUrl;

        // A null or unlisted territory selects the default host, so a share link is built even
        // without a mapping.
        String country = Podcast.getMusicTerritory();
        if (country != null && localeToUrlMapping.containsKey(country)) {
            baseUrl = localeToUrlMapping.get(country);
        } else {
            baseUrl = "https://music.amazon.com";
        }

        return baseUrl;
    }

    /**
     * Returns the episodeId from a given deeplink
     *
     * @param deeplink The deeplink to get episodeId from
     *
     * @return episodeId or empty string if id is absent
     */
    public static String getEpisodeIdFromDeeplink(final String deeplink) {
        // A null deeplink throws here. An empty one returns "" without being parsed.
        if (deeplink.isEmpty()) {
            return "";
        }

        Uri uri;

        uri = Uri.parse(deeplink);

        // Check if parsing was successful
        if (uri == null)
            return "";

        // Android returns these segments decoded, with empty segments dropped.
        List<String> uriList = uri.getPathSegments();

        // The episode id is the segment that follows "episodes" or, for downloads, "downloads"
        for (int i = 0; i < uriList.size() - 1; i++) {
            // The first marker found wins. A marker in the last segment is never matched because
            // the loop stops one short. "/podcasts/P/episodes/E/TITLE" yields "E", and
            // "/podcasts/library/downloads/E" also yields "E".
            if (uriList.get(i).equals("episodes")) {
                return uriList.get(i + 1);
            } else if (uriList.get(i).equals("downloads")) {
                return uriList.get(i + 1);
            }
        }

        return "";
    }

    /**
     * Returns the podcastId from a given deeplink
     *
     * @param deeplink The deeplink to get podcastId from
     *
     * @return podcastId or empty string if id is absent
     */
    public static String getPodcastIdFromDeeplink(final String deeplink) {
        if (deeplink.isEmpty()) {
            return "";
        }

        Uri uri;

        uri = Uri.parse(deeplink);

        // Check if parsing was successful
        if (uri == null) {
            return "";
        }

        // The podcast id is the second path segment, after "podcasts"
        if (uri.getPathSegments().size() >= 2) {
            // Only the position is checked, not that the first segment is "podcasts".
            // "/podcasts/library/latest" yields "library".
            return uri.getPathSegments().get(1);
        }

        return "";
    }

    public static String modifyUrlForFacetedNavigation(final String deeplink) {
        if (deeplink.isEmpty()) {
            return "";
        }

        Uri uri;

        uri = Uri.parse(deeplink);

        // Check if parsing was successful
        if (uri == null) {
            return "";
        }

        // deeplink must be an http or https URL, because HttpUrl.parse returns null for anything
        // else even when Uri.parse accepted it. Existing query parameters are kept and ingressPage
        // is appended, so a second call adds a duplicate.
        return HttpUrl.parse(deeplink)
                .newBuilder()
                .addQueryParameter("ingressPage", "facetedNavigation")
                .build()
                .uri()
                .toString();
    }

    public static boolean isPreviewsDeeplink(final String deepLink) {
        // getPath() turns a malformed link into "", which matches none of the patterns. Matching
        // uses only the decoded path, so the query and fragment never affect the result.
        String deeplinkPathString = getPath(deepLink);
        // Accepts either previews path constant with optional trailing segments, or an episode
        // path followed by a previews id. Ids use the same form as in isPodcastDeeplink.
        return isPatternMatch("(?s)/podcasts/"+OLD_PREVIEWS_PATH+"(/.*)?", deeplinkPathString)
                || isPatternMatch("(?s)/podcasts/"+PREVIEWS_PATH+"(/.*)?", deeplinkPathString)
                || isPatternMatch("(?s)/podcasts/([a-f0-9]{8}(-[a-f0-9]{4}){4}[a-f0-9]{8})/episodes/([a-f0-9]{8}(-[a-f0-9]{4}){4}[a-f0-9]{8})/previews/([a-f0-9]{8}(-[a-f0-9]{4}){4}[a-f0-9]{8})(/.*)?", deeplinkPathString);

    }

    public static boolean isPodcastDeeplink(final String deepLink) {
        // matches() needs the whole path to fit. (/.*)? allows trailing segments such as the title
        // slug, and (?s) lets them contain line breaks. The id must be lowercase hex in 8-4-4-4-12
        // layout, for example "0a1b2c3d-0000-1111-2222-33334444aaaa". Episode paths also match
        // here because anything after the id is allowed.
        return isPatternMatch("(?s)/podcasts/([a-f0-9]{8}(-[a-f0-9]{4}){4}[a-f0-9]{8})(/.*)?", getPath(deepLink));
    }

    public static boolean isEpisodeDeeplink(final String deepLink) {
        return isPatternMatch("(?s)/podcasts/([a-f0-9]{8}(-[a-f0-9]{4}){4}[a-f0-9]{8})/episodes/([a-f0-9]{8}(-[a-f0-9]{4}){4}[a-f0-9]{8})(/.*)?", getPath(deepLink));
    }

    public static boolean isPodcastHomeDeeplink(final String deepLink) {
        // This is an exact match only. "/podcasts/" with a trailing slash, any longer path, and
        // the "" returned for an unparseable link are not home.
        return isPatternMatch("(?s)/podcasts", getPath(deepLink));
    }

    public static boolean isPodcastTasteCollectionDeeplink(final String deepLink) {
        return isPatternMatch("(?s)/podcasts/"+ PTC_PATH +"(/.*)?", getPath(deepLink));
    }

    public static boolean isPodcastsCuratedPageDeeplink(final String deepLink) {
        String deeplinkPathString = getPath(deepLink);
        // "providers/(.*?)" needs at least the trailing slash, so "/podcasts/providers" alone does
        // not match. Bare "/podcasts/pages" and "/podcasts/categories" do match.
        return isPatternMatch("(?s)/podcasts/pages(/.*)?", deeplinkPathString) || isPatternMatch("(?s)/podcasts/categories(/.*)?", deeplinkPathString)
                || isPatternMatch("(?s)/podcasts/providers/(.*?)", deeplinkPathString);
    }

    private static final boolean isPatternMatch(final String pattern, final String pathString) {
        // pathString must be non-null, since Pattern.matcher throws NullPointerException on null.
        // URI.getPath returns null for opaque URIs.
        Pattern compile = Pattern.compile(pattern);
        return compile.matcher(pathString).matches();
    }

    private static String getPath(final String deepLink) {
        // A malformed link (IllegalArgumentException) and a null link (NullPointerException) both
        // give "", which matches none of the patterns.
        try {
            URI create = URI.create(deepLink);
            if (create == null) return "";
            return create.getPath();
        } catch (Exception e) {
            return "";
        }
    }

    public static String internalReportEpisodeDeeplink(String episodeId, UiMetricAttributes.PageType pageContext) {
        // Only PODCAST_NOW_PLAYING maps to NOW_PLAYING. Every other page type, and null, is
        // reported as the overflow menu. episodeId is inserted without encoding, so "E1" from now
        // playing gives "/report?type=PODCAST_EPISODE&id=E1&reportSource=NOW_PLAYING".
        final String reportSource = pageContext == UiMetricAttributes.PageType.PODCAST_NOW_PLAYING ? "NOW_PLAYING" : "PODCAST_EPISODE_OVERFLOW_MENU";
        return String.format("/report?type=%s&id=%s&reportSource=%s", "PODCAST_EPISODE", episodeId, reportSource);
    }
}
