/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the play queue service's station
 * queues (com.amazon.musicplayqueueservice, the app's non-voice client: CreateQueue, GetNextTracks, RateEntity).
 * A station of the data file ("stations") plays the catalogue's tracks of its seed (a genre or an artist), a
 * page at a time and over again; a track rated down doesn't come back in the station's later pages. A song's asin
 * seeds a station of its own (the free tier plays a tapped song so): the song, then the catalogue's other songs of
 * its genre; an album's asin (the free tier plays an album so) the songs of its genre.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class Queue {
    private static final String SERVICE = "com.amazon.musicplayqueueservice.model.client.external.nonvoiceenabled.MusicPlayQueueService.";
    private static final int PAGE = 5;

    private final Data data;
    /** Tracks rated down (THUMBS_DOWN) by the customer. */
    private final Set<String> disliked = new HashSet<>();

    private Queue(Data data) {
        this.data = data;
    }

    static Queue register(Routes routes, Data data) {
        Queue queue = new Queue(data);
        routes.coral(SERVICE + "CreateQueue", queue::create);
        routes.coral(SERVICE + "GetNextTracks", queue::next);
        routes.coral(SERVICE + "RateEntity", queue::rate);
        return queue;
    }

    /** The station a request names: by its asin, or by its seed; a song's or an album's asin names the station of it (its genre's). */
    ObjectNode station(String identifier) {
        ObjectNode station = data.find("stations", "asin", identifier);
        station = station != null ? station : data.find("stations", "seedId", identifier);
        ObjectNode track = station == null ? data.track(identifier) : null;
        track = station == null && track == null ? data.album(identifier) : track;
        return track == null ? station
                : Request.JSON.createObjectNode().put("asin", identifier).put("seedType", "GENRE").put("seedId", track.path("genre").asText());
    }

    /** The station's tracks in the order it plays them (a song's station starts with the song), without those rated down. */
    List<ObjectNode> tracks(ObjectNode station) {
        String field = station.path("seedType").asText().equals("ARTIST") ? "artistAsin" : "genre";
        List<ObjectNode> tracks = new ArrayList<>();
        for (ObjectNode track : data.all("tracks", field, station.path("seedId").asText())) {
            if (!disliked.contains(track.path("asin").asText())) {
                tracks.add(track);
            }
        }
        tracks.sort(Comparator.comparing(track -> !track.path("asin").asText().equals(station.path("asin").asText())));
        return tracks;
    }

    /** A page of the station's tracks from the offset (a station never ends: after its last track it starts over), and the next page's token. */
    private ObjectNode page(ObjectNode answer, ObjectNode station, String queueId, int offset) {
        List<ObjectNode> tracks = tracks(station);
        ArrayNode list = answer.putArray("trackMetadataList");
        for (int i = offset; i < offset + PAGE && !tracks.isEmpty(); i++) {
            String asin = tracks.get(i % tracks.size()).path("asin").asText();
            list.addObject().put("trackId", "asin://" + asin).put("identifier", asin).put("identifierType", "ASIN")
                    .put("canRateTrack", true).put("isNewQueue", offset == 0 && i == 0);
        }
        return tracks.isEmpty() ? answer : answer.put("nextPageToken", pageToken(station, queueId, offset + PAGE));
    }

    private static String pageToken(ObjectNode station, String queueId, int offset) {
        return queueId + ":" + station.path("asin").asText() + ":" + offset;
    }

    private Response create(Request request) throws Exception {
        ObjectNode station = station(request.json().path("identifier").asText());
        if (station == null) {
            return Response.coralError(400, "com.amazon.musicplayqueueservice.model#NonRetriableClientException",
                    "no station " + request.json().path("identifier").asText());
        }
        String queueId = UUID.randomUUID().toString();
        ObjectNode answer = page(Request.JSON.createObjectNode(), station, queueId, 0);
        ObjectNode queue = answer.putObject("queue").put("queueId", queueId).put("ttlInSeconds", 3600);
        queue.put("pageToken", answer.has("nextPageToken") ? answer.remove("nextPageToken").asText() : pageToken(station, queueId, PAGE));
        answer.put("status", "SUCCESS");
        return Response.json(answer);
    }

    private Response next(Request request) throws Exception {
        String[] token = request.json().path("pageToken").asText("").split(":");
        ObjectNode station = token.length == 3 ? station(token[1]) : null;
        if (station == null) {
            return Response.coralError(400, "com.amazon.musicplayqueueservice.model#NonRetriableClientException", "no such queue");
        }
        return Response.json(page(Request.JSON.createObjectNode(), station, token[0], Integer.parseInt(token[2])));
    }

    private Response rate(Request request) throws Exception {
        JsonNode body = request.json();
        String asin = body.path("trackId").asText().replaceFirst("^asin://", "");
        if (body.path("rating").asText().equals("THUMBS_DOWN")) {
            disliked.add(asin);
        } else {
            disliked.remove(asin);
        }
        return Response.json(Request.JSON.createObjectNode());
    }
}
