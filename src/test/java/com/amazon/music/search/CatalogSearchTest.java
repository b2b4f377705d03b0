/*
 * Tests catalogue search end to end, with LocalServices started and Hermes ignited before each
 * test. Two configurations are built for the same customer, device and territory. Suggestions go
 * to the instantsearch path and full searches go to the search path, both under the SEARCH base.
 * The first test asks for artist suggestions for a prefix, then runs an everything search for a
 * word and compares the catalog artist, album and track names. The second checks that a word with
 * no matches yields empty results. Every service call runs off the main thread through call, which
 * idles the main looper until the call completes.
 */
package com.amazon.music.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.amazon.hermes.Hermes;
import com.amazon.hermes.RequestFacade;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.platform.model.CatalogArtist;
import com.amazon.music.search.suggestion.instantsearch.HttpInstantSearchSuggestionService;
import com.amazon.music.search.suggestion.instantsearch.InstantSearchSuggestionServiceConfiguration;
import com.amazon.tenzing.textsearch.v1_1.InstantDocumentSpecification;
import com.amazon.tenzing.textsearch.v1_1.InstantEntityResult;
import com.amazon.tenzing.textsearch.v1_1.InstantEntitySpecification;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchRequest;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchResponse;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import localservices.LocalServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search, job: a word typed into search is suggested as it is typed, then finds the catalogue's artist, album and track it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CatalogSearchTest {
    /**
     * Base URL for both services; search requests use search/v1_1/ below it and suggestions use
     * instantsearch/v1_1/.
     */
    private static final String SEARCH = "https://music.amazon.com/NA/api/textsearch/";

    @Before
    public void services() throws Exception {
        // Runs before every test, ahead of the Hermes check.
        LocalServices.start();
        try {
            // get throws IllegalStateException until Hermes has been ignited, so ignite runs only
            // when no earlier test in the JVM has done it.
            Hermes.get();
        } catch (IllegalStateException notYetIgnited) {
            Hermes.ignite(RuntimeEnvironment.getApplication(), new ObjectMapper());
        }
    }

    @Test
    public void aWordIsSuggestedThenFindsTheMatchingArtistAlbumAndTrack() throws Exception {
        // Asks for at most 5 suggestions for the prefix "copp", limited to documents of type
        // catalog_artist.
        InstantSearchRequest suggest = InstantSearchRequest.builder().withQuery("copp").withMaxResults(5)
                .withEntitySpec(InstantEntitySpecification.builder().withDocumentSpecs(Arrays.asList(
                        InstantDocumentSpecification.builder().withType("catalog_artist").build())).build()).build();
        InstantSearchResponse suggestions = call(() -> new HttpInstantSearchSuggestionService(suggestionConfiguration()).query(suggest));
        // The first result is cast to InstantEntityResult and its document to CatalogArtist; a
        // result of another type would throw ClassCastException rather than fail the assertion.
        assertEquals("Copper Satellites", ((CatalogArtist) ((InstantEntityResult) suggestions.getResults().get(0)).getDocument()).getName());

        // Each search builds a new Search over a new SearchServiceImpl, so no state carries over
        // between calls.
        SearchResult result = call(() -> new Search(new SearchServiceImpl(configuration())).search(everything("copper")));
        assertEquals(List.of("Copper Satellites"), names(result.getArtists(ResultType.Catalog)));
        assertEquals(List.of("Copper Sky"), names(result.getAlbums(ResultType.Catalog)));
        assertEquals(List.of("Copper Sky"), names(result.getTracks(ResultType.Catalog)));
    }

    @Test
    public void aWordThatMatchesNothingFindsNothing() throws Exception {
        SearchResult result = call(() -> new Search(new SearchServiceImpl(configuration())).search(everything("zeppelin")));
        // Artists are checked through their total count and albums and tracks through their pages,
        // so both the count and the pages must come back empty.
        assertEquals(0, result.getArtists(ResultType.Catalog).getTotalResultCount());
        assertTrue(result.getAlbums(ResultType.Catalog).getPage().isEmpty() && result.getTracks(ResultType.Catalog).getPage().isEmpty());
    }

    /** The request the search screen sends (RemoteSearchApi): every catalogue section and the top hits. */
    private static EverythingSearchRequest everything(String word) {
        // Turns on every section and top hits at the UNLIMITED content tier.
        return new EverythingSearchRequest.Builder(word).withArtists(true).withAlbums(true).withTracks(true)
                .withPlaylists(true).withStations(true).withTopHits(true).withSearchContentTier(SearchContentTier.UNLIMITED).build();
    }

    /**
     * Maps each item to the text shown for it: an artist's name, otherwise an album's title,
     * otherwise the item is cast to Track for its title, so any other ResultItem type would throw
     * ClassCastException.
     */
    private static List<String> names(PageResult<? extends ResultItem> page) {
        List<String> names = new ArrayList<>();
        for (ResultItem item : page.getPage()) {
            names.add(item instanceof Artist ? ((Artist) item).getName()
                    : item instanceof Album ? ((Album) item).getTitle() : ((Track) item).getTitle());
        }
        return names;
    }

    /** Volley hands its answers over on the main thread: the call runs on another while the main looper turns. */
    private static <T> T call(Callable<T> call) throws Exception {
        // supplyAsync runs the callable on the common ForkJoinPool. A Supplier cannot throw
        // checked exceptions, so they are wrapped in IllegalStateException, and result.get then
        // reports them as an ExecutionException.
        CompletableFuture<T> result = CompletableFuture.supplyAsync(() -> {
            try {
                return call.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // This loop has no time limit: it idles until the future completes.
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    private static RequestInterceptor interceptor() {
        // Both intercept methods do nothing, so requests carry no added headers or signing.
        return new RequestInterceptor() {
            @Override public void intercept(RequestFacade request) { }
            @Override public void intercept(RequestFacade request, ObjectMapper mapper) { }
        };
    }

    private static SearchService.Configuration configuration() {
        return new SearchService.Configuration() {
            @Override public String getCustomerId() { return "A1LOCALCUSTOMER"; }
            @Override public String getDeviceId() { return "LOCALDEVICE0001"; }
            @Override public String getDeviceType() { return "A1"; }
            @Override public Locale getLanguageLocale() { return Locale.US; }
            // The identity context token is null, and the suggestion configuration's session id is
            // null too.
            @Override public String getMusicRequestIdentityContextToken() { return null; }
            @Override public String getMusicTerritory() { return "US"; }
            @Override public RequestInterceptor getRequestInterceptor() { return interceptor(); }
            // The URL getters declare no checked exceptions, so they go through url.
            @Override public URL getTenzingTextSearchUrl() { return url(SEARCH + "search/v1_1/"); }
        };
    }

    private static InstantSearchSuggestionServiceConfiguration suggestionConfiguration() {
        return new InstantSearchSuggestionServiceConfiguration() {
            @Override public String getCustomerId() { return "A1LOCALCUSTOMER"; }
            @Override public String getDeviceId() { return "LOCALDEVICE0001"; }
            @Override public String getDeviceType() { return "A1"; }
            @Override public String getSessionId() { return null; }
            @Override public String getLocale() { return "en_US"; }
            @Override public String getMusicTerritory() { return "US"; }
            @Override public URL getURL() { return url(SEARCH + "instantsearch/v1_1/"); }
            @Override public RequestInterceptor getRequestInterceptor() { return interceptor(); }
        };
    }

    /**
     * Turns the checked MalformedURLException into an unchecked IllegalArgumentException so it can
     * be called from the getters.
     */
    private static URL url(String url) {
        try {
            return new URL(url);
        } catch (java.net.MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
