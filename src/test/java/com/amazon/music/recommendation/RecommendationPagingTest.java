/*
 * Feeds Recommendation a RecommendationService that returns queued pages in order and records each
 * request's widget-to-token map. One test pulls a station row from a browse call and the other an
 * album row from a similarity call, each through the Pager it returns. The pulls show which items
 * arrive on each page, when the row completes, and which tokens were sent.
 */
package com.amazon.music.recommendation;

import static org.junit.Assert.assertEquals;

import com.amazon.music.pager.Pager;
import com.amazon.music.pager.PagerObserver;
import com.amazon.music.storeservice.model.*;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** Recommended rows: pages of one widget follow its token; a repeated token or a page without that kind ends the row. */
public class RecommendationPagingTest {
    /**
     * Each service call takes the next queued page, so a call beyond the queue throws
     * NoSuchElementException; tokensAsked therefore also counts the calls made.
     */
    private final Deque<List<BaseRecommendations>> pages = new ArrayDeque<>();
    private final List<Map<String, Integer>> tokensAsked = new ArrayList<>();
    private final Recommendation recommendation = new Recommendation(new RecommendationService() {
        @Override public GetBrowseRecommendationsResponse getBrowseRecommendation(GetBrowseRecommendationsRequest request) {
            tokensAsked.add(request.getWidgetIdTokenMap());
            GetBrowseRecommendationsResponse response = new GetBrowseRecommendationsResponse();
            response.setRecommendations(pages.removeFirst());
            return response;
        }
        @Override public GetSimilarityRecommendationsResponse getSimilarityRecommendation(GetSimilarityRecommendationsRequest request) {
            tokensAsked.add(request.getWidgetIdTokenMap());
            GetSimilarityRecommendationsResponse response = new GetSimilarityRecommendationsResponse();
            response.setRecommendations(pages.removeFirst());
            return response;
        }
        @Override public GetBrowseRecommendationsBySourceAsinsResponse getBrowseRecommendationsBySourceAsins(
                GetBrowseRecommendationsBySourceAsinsRequest request) {
            throw new UnsupportedOperationException();
        }
    }, "US", Locale.US);

    /**
     * Sets the fields the paging reads: the kind of items, the widget id and the token for the
     * next page.
     */
    private static BaseRecommendations row(BaseRecommendations row, String type, String widget, Integer next) {
        row.setRecommendationType(type);
        row.setWidgetId(widget);
        row.setNextResultsToken(next);
        return row;
    }

    private static BaseRecommendations stations(String widget, Integer next, String key) {
        StationRecommendations stations = new StationRecommendations();
        stations.setStations(List.of(new RecommendedStationItem()));
        stations.getStations().get(0).setStationKey(key);
        return row(stations, "station", widget, next);
    }

    private static BaseRecommendations albums(String widget, Integer next, String asin) {
        AlbumRecommendations albums = new AlbumRecommendations();
        albums.setAlbums(List.of(new RecommendedAlbumItem()));
        albums.getAlbums().get(0).setAsin(asin);
        return row(albums, "album", widget, next);
    }

    private static <T> List<String> drain(Pager<List<T>> pager, int pulls, java.util.function.Function<T, String> id)
            throws InterruptedException {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        pager.subscribe(new PagerObserver<List<T>>() {
            // Each page's item ids are followed by "|", so a page with no items of the row's kind
            // still shows up as a lone "|".
            @Override public void onNext(List<T> page) { page.forEach(item -> events.add(id.apply(item))); events.add("|"); }
            @Override public void onError(Throwable error) { events.add(error.toString()); }
            @Override public void onCompleted() { events.add("done"); }
        });
        List<String> got = new ArrayList<>();
        for (int i = 0; i < pulls; i++) {
            pager.next();
            // Reads until this pull's page end or the completion; every polled event is kept,
            // including the "|" or "done" that ends the loop, but not the empty starting value.
            for (String event = ""; !event.equals("|") && !event.equals("done"); got.add(event)) {
                event = events.poll(5, TimeUnit.SECONDS);
            }
        }
        return got;
    }

    @Test
    public void aBrowseRowStartsAtItsWidgetAndEndsOnAPageWithoutItsKind() throws Exception {
        // The first page holds an album row and the ws station row; only the ws stations, with
        // next token 20, belong to this row.
        pages.add(List.of(albums("wa", 5, "B01"), stations("ws", 20, "k1")));
        pages.add(List.of(albums("wa", 5, "B02")));
        Pager<List<RecommendedStationItem>> pager = recommendation.getBrowseStations(
                new BrowseRequest(20, RecommendationsContentSelector.PRIME, "DSN", "TYPE"), new RecommendationRequestPageOptions("ws"));
        // Pull two gets a page without ws stations and delivers it empty; pull three completes
        // without another request, as the two recorded token maps show.
        assertEquals(List.of("k1", "|", "|", "done"), drain(pager, 3, RecommendedStationItem::getStationKey));
        // The first request asks for ws at token 0, and the second uses the 20 returned with the
        // first page.
        assertEquals(List.of(Map.of("ws", 0), Map.of("ws", 20)), tokensAsked);
    }

    @Test
    public void aSimilarityRowStartsWithoutTokensAndEndsWhenTheTokenRepeats() throws Exception {
        // Both pages give w1 the next token 10, so after the second page the token would repeat.
        pages.add(List.of(albums("w1", 10, "B01")));
        pages.add(List.of(albums("w1", 10, "B02")));
        Pager<List<RecommendedAlbumItem>> pager = recommendation.getSimilarityAlbums(
                new SimilarityRequest(10, "B0SEED", RecommendationsContentSelector.PRIME, "DSN", "TYPE"));
        // Pull three completes without a third call because the next token, 10, is the one already
        // sent.
        assertEquals(List.of("B01", "|", "B02", "|", "done"), drain(pager, 3, RecommendedAlbumItem::getAsin));
        // Arrays.asList is used because List.of rejects null: the first similarity request carries
        // no token map.
        assertEquals(java.util.Arrays.asList(null, Map.of("w1", 10)), tokensAsked);
    }
}
