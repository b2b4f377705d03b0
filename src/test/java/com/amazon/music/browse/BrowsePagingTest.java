/*
 * Feeds Browse a scripted BrowseService and pulls album pages through the Pager it returns,
 * recording each request sent and each event the observer gets. The scripted answers are used in
 * order, and a VolleyError among them is thrown as the service failure. This shows how the
 * next-token map moves from page to page, that a failed page repeats its token, and that an empty
 * album token ends the list.
 */
package com.amazon.music.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.music.pager.Pager;
import com.amazon.music.pager.PagerObserver;
import com.amazon.music.storeservice.model.AlbumItem;
import com.amazon.music.storeservice.model.LookupRequest;
import com.amazon.music.storeservice.model.LookupResponse;
import com.amazon.musicensembleservice.ArtistDetailsMetadataRequest;
import com.amazon.musicensembleservice.ArtistDetailsMetadataResponse;
import com.amazon.musicensembleservice.GetTopMusicEntitiesRequest;
import com.amazon.musicensembleservice.GetTopMusicEntitiesResponse;
import com.amazon.musicensembleservice.brush.PageRequest;
import com.amazon.musicensembleservice.brush.PageResponse;
import com.android.volley.VolleyError;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** Browse top lists: albums come page by page on the album token; a failed page is asked again with the same token. */
public class BrowsePagingTest {
    /**
     * Each entry is either a response to return or a VolleyError to throw, and one is taken from
     * the front per request.
     */
    private final Deque<Object> answers = new ArrayDeque<>();
    private final List<GetTopMusicEntitiesRequest> asked = new ArrayList<>();
    /**
     * A blocking queue, because pager events may arrive on another thread and the test waits for
     * them with a timeout.
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private static GetTopMusicEntitiesResponse page(String asin, Map<String, String> tokens) {
        AlbumItem album = new AlbumItem();
        album.setAsin(asin);
        GetTopMusicEntitiesResponse response = new GetTopMusicEntitiesResponse();
        response.setAlbumList(List.of(album));
        response.setNextTokenMap(tokens);
        return response;
    }

    @Test
    public void albumPagesFollowTheAlbumTokenAndAFailedPageIsAskedAgain() throws Exception {
        answers.add(page("B01", Map.of("album", "t2")));
        answers.add(new VolleyError("offline"));
        // The last page's album token is empty, and its track token t9 is ignored because only
        // album results were requested.
        answers.add(page("B02", Map.of("album", "", "track", "t9")));
        // With explicit filtering on, the request sent is expected to have isHasExplicitLanguage
        // cleared.
        Pager<List<AlbumItem>> pager = new Browse(new Service(), "US").getAlbums(new BrowseItemRequest(RankType.POPULAR,
                2, BrowseContentSelector.PRIME, "DSN", "TYPE", "en").setExplicitFilterEnabled(true));
        pager.subscribe(new PagerObserver<List<AlbumItem>>() {
            @Override public void onNext(List<AlbumItem> albums) { events.add(albums.get(0).getAsin()); }
            @Override public void onError(Throwable error) { events.add(error.getClass().getSimpleName()); }
            @Override public void onCompleted() { events.add("done"); }
        });
        // Four pulls cover three scripted answers, and the fourth is expected to finish the pager
        // with done.
        for (int i = 0; i < 4; i++) {
            pager.next();
        }
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // poll returns null after five seconds, so a missing event shows up as a mismatch
            // rather than a hang.
            got.add(events.poll(5, TimeUnit.SECONDS));
        }
        // The VolleyError reaches the observer wrapped as a BrowseException.
        assertEquals(List.of("B01", "BrowseException", "B02", "done"), got);

        assertEquals(Map.of("album", ""), asked.get(0).getNextTokenMap());
        assertEquals(Map.of("album", "t2"), asked.get(1).getNextTokenMap());
        // The retry after the failure sends the same t2 token again.
        assertEquals(Map.of("album", "t2"), asked.get(2).getNextTokenMap());
        assertEquals(List.of("album"), asked.get(0).getTypes());
        assertEquals("US", asked.get(0).getMusicTerritory());
        assertFalse(asked.get(0).getAllowedParentalControls().isHasExplicitLanguage());
        assertTrue(answers.isEmpty());
    }

    /**
     * Only getTopMusicEntities is scripted; the other calls throw, so any use of them fails the
     * test.
     */
    private final class Service implements BrowseService {
        @Override public GetTopMusicEntitiesResponse getTopMusicEntities(GetTopMusicEntitiesRequest request) throws VolleyError {
            asked.add(request);
            // removeFirst throws if Browse asks more often than answers were scripted.
            Object answer = answers.removeFirst();
            if (answer instanceof VolleyError) {
                throw (VolleyError) answer;
            }
            return (GetTopMusicEntitiesResponse) answer;
        }
        @Override public LookupResponse lookup(LookupRequest request) { throw new UnsupportedOperationException(); }
        @Override public ArtistDetailsMetadataResponse getArtistDetailsMetadata(ArtistDetailsMetadataRequest request) {
            throw new UnsupportedOperationException();
        }
        @Override public PageResponse getPageResponse(PageRequest request, Boolean readFromCache, String suffix) {
            throw new UnsupportedOperationException();
        }
        @Override public boolean isCacheExpired(PageRequest request, String suffix) { return false; }
        @Override public boolean invalidateCache(PageRequest request, String suffix) { return false; }
    }
}
