/*
 * Checks the JSON mapping of the play queue service's next-tracks types through the shared
 * ObjectMapper from Mappers. The first test reads a page whose entries, including a nested source,
 * carry __type tags naming their concrete class, and whose unknown field must be skipped. The
 * second expects a tag for another type to throw, and the third writes a request and reads its
 * fields back as a tree.
 */
package com.amazon.mp3.cloudqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.musicplayqueueservice.client.v2.track.AudioUrl;
import com.amazon.musicplayqueueservice.client.v2.track.GenericAudioMetadata;
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksRequestV1;
import com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksResponse;
import com.amazon.musicplayqueueservice.client.v2.track.StreamMetadata;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.Test;

/** Cloud queue: a next-tracks page is read by the entries' type tags, and the page request carries its token and size. */
public class NextTracksMappingTest {

    /**
     * Prefix of each __type tag in these tests; the class name follows the # sign.
     */
    private static final String TRACK = "com.amazon.musicplayqueueservice.client.v2.track#";
    /**
     * One mapper serves all three tests, so its configuration applies to reading and writing
     * alike.
     */
    private final ObjectMapper mapper = Mappers.getMapper();

    @Test
    public void aPageOfTracksAndStreamsIsReadByTypeTagAndUnknownFieldsAreSkipped() throws Exception {
        // laterField is not a response field and holds a nested object with an array, so the read
        // passes only if unknown fields are skipped whole.
        String json = "{\"nextPageToken\":\"p2\",\"laterField\":{\"a\":[1,2]},\"allowedRetryTimestampMs\":1700,"
                + "\"queuedEntityMetadataList\":["
                + "{\"__type\":\"" + TRACK + "GenericAudioMetadata\",\"title\":\"Song\",\"durationInSeconds\":215.5,"
                + "\"source\":{\"__type\":\"" + TRACK + "AudioUrl\",\"url\":\"https://cdn.example.test/a.mp3\"}},"
                + "{\"__type\":\"" + TRACK + "StreamMetadata\",\"name\":\"Live\",\"programId\":\"prog-1\"}]}";

        GetNextTracksResponse page = mapper.readValue(json, GetNextTracksResponse.class);

        assertEquals("p2", page.getNextPageToken());
        assertEquals(1700L, page.getAllowedRetryTimestampMs());
        assertEquals(2, page.getQueuedEntityMetadataList().size());
        // The casts succeed only if each entry was built as the class its __type names, in list
        // order.
        GenericAudioMetadata track = (GenericAudioMetadata) page.getQueuedEntityMetadataList().get(0);
        assertEquals("Song", track.getTitle());
        assertEquals(215.5, track.getDurationInSeconds(), 0);
        // The nested source is resolved by its own tag to AudioUrl.
        assertEquals("https://cdn.example.test/a.mp3", ((AudioUrl) track.getSource()).getUrl());
        StreamMetadata stream = (StreamMetadata) page.getQueuedEntityMetadataList().get(1);
        assertEquals("Live", stream.getName());
        assertEquals("prog-1", stream.getProgramId());
        // A JSON null reads as a null response, not an empty one.
        assertNull(mapper.readValue("null", GetNextTracksResponse.class));
    }

    @Test
    public void aResponseTaggedWithAnotherTypeIsRejected() throws Exception {
        try {
            mapper.readValue("{\"__type\":\"" + TRACK + "CreateQueueResponse\",\"nextPageToken\":\"x\"}",
                    GetNextTracksResponse.class);
            fail("a foreign type was read as a page of tracks");
        } catch (UnsupportedOperationException expected) {
            // The test requires the exception message to name the rejected type.
            assertTrue(expected.getMessage().contains("CreateQueueResponse"));
        }
    }

    @Test
    public void thePageRequestCarriesItsTokenAndSize() throws Exception {
        GetNextTracksRequestV1 request = new GetNextTracksRequestV1();
        request.setPageToken("p2");
        request.setNumberOfTracks(25);

        // Writing the request and reading it back as a tree checks the field names on the wire,
        // not just a round trip through the same class.
        JsonNode body = mapper.readTree(mapper.writeValueAsString(request));

        assertEquals("p2", body.get("pageToken").asText());
        assertEquals(25, body.get("numberOfTracks").asInt());
    }
}
