/*
 * Checks the Jackson module SearchResponseDeserializer.MODULE. Registered on an ObjectMapper, it
 * reads a JSON search answer tagged by __type into a SearchResponse with its result blocks and
 * their hits, and it refuses a body whose __type names another response type. Each hit's document
 * is read by its own __type, here into a CatalogTrack.
 */
package com.amazon.tenzing.textsearch.v1_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.music.platform.model.CatalogTrack;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import org.junit.Test;

/** Search: the text search service's answer, read into result blocks and their hits. */
public class SearchResponseDeserializerTest {

    private final ObjectMapper mapper = new ObjectMapper().registerModule(SearchResponseDeserializer.MODULE);

    @Test
    public void eachResultBlockKeepsItsHitsAndPagingAndUnknownFieldsAreSteppedOver() throws IOException {
        // The top-level debug object also holds a results array, and the track block has an extra
        // field. Neither appears in the parsed response: only the top-level results become blocks.
        SearchResponse response = mapper.readValue("{"
                + "\"__type\":\"com.amazon.tenzing.textsearch.v1_1#SearchResponse\","
                + "\"queryId\":\"q-7\","
                + "\"debug\":{\"results\":[{\"label\":\"not a result\"}]},"
                + "\"results\":["
                + "{\"label\":\"catalog_track\",\"totalHitCount\":42,\"nextPage\":\"page-2\",\"extra\":[1,2],"
                + "\"hits\":[{\"blockRef\":\"b1\",\"document\":{"
                + "\"__type\":\"com.amazon.music.platform.model#CatalogTrack\",\"asin\":\"B001\",\"title\":\"Song\"}}]},"
                + "{\"label\":\"catalog_album\",\"totalHitCount\":0,\"hits\":[]}]}",
                SearchResponse.class);

        assertEquals("q-7", response.getQueryId());
        assertEquals(2, response.getResults().size());
        SearchResult tracks = response.getResults().get(0);
        assertEquals("catalog_track", tracks.getLabel());
        // The hit count comes back as a Long, from the JSON number 42.
        assertEquals(Long.valueOf(42), tracks.getTotalHitCount());
        assertEquals("page-2", tracks.getNextPage());
        assertEquals(1, tracks.getHits().size());
        CatalogTrack track = (CatalogTrack) tracks.getHits().get(0).getDocument();
        assertEquals("B001", track.getAsin());
        assertEquals("Song", track.getTitle());
        SearchResult albums = response.getResults().get(1);
        assertTrue(albums.getHits().isEmpty());
        // The album block has no nextPage field, so it reads as null, and its empty hits array
        // gives an empty list rather than null.
        assertNull(albums.getNextPage());
    }

    @Test
    public void anAnswerOfAnotherShapeIsRefused() throws IOException {
        try {
            // A different __type makes readValue throw UnsupportedOperationException with the type
            // in its message, instead of a Jackson parse error.
            mapper.readValue("{\"__type\":\"com.amazon.tenzing.textsearch.v1_1#SuggestResponse\",\"results\":[]}",
                    SearchResponse.class);
            fail("a suggest answer was read as a search answer");
        } catch (UnsupportedOperationException expected) {
            assertTrue(expected.getMessage().contains("SuggestResponse"));
        }
    }
}
