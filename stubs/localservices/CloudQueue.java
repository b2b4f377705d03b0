/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the cloud queue, through which the app
 * plays once its client is made (stations, and what its play queue can't play: a free-tier playlist, play mode
 * SIMILAR). The auth service's connectionInfo names the GraphQL endpoint (this host's /graphql); there InitiateQueue
 * makes a queue of the seed (a playlist: the data file's "playlists" by asin or the library's by id, their trackAsins;
 * else the station the seed names, with the play queue service's rules: a station's, a song's or an album's asin,
 * over again after the last track) and answers its first track, GetNextEntity the track after the one named, and
 * Connect the connection's status. Queues are kept for the run. Only a customer with a subscription may go back, seek,
 * see what comes next, shuffle or change the queue.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class CloudQueue {
    private final Data data;
    private final Queue stations;
    /** The run's queues: their tracks' asins, by queue id. */
    private final Map<String, List<String>> queues = new HashMap<>();
    /** The queues of a station, which start over after their last track. */
    private final Set<String> endless = new HashSet<>();

    private CloudQueue(Data data, Queue stations) {
        this.data = data;
        this.stations = stations;
    }

    static void register(Routes routes, Data data, Queue stations) {
        CloudQueue queue = new CloudQueue(data, stations);
        routes.path("POST", "/connectionInfo", request -> Response.json(Request.JSON.createObjectNode()
                .put("appSyncEndpoint", "https://" + request.host + "/graphql").put("region", region(request.host))));
        routes.graphql("Connect", request -> {
            ObjectNode response = Request.JSON.createObjectNode();
            data(response, "connect").put("status", "SUCCESS");
            return Response.json(response);
        });
        routes.graphql("InitiateQueue", queue::initiate);
        routes.graphql("GetNextEntity", queue::next);
    }

    /** The region the host's first label names (iad: us-east-1, pdx: us-west-2, dub: eu-west-1). */
    private static String region(String host) {
        String site = host.split("\\.")[0];
        return site.equals("pdx") ? "us-west-2" : site.equals("dub") ? "eu-west-1" : "us-east-1";
    }

    private static ObjectNode data(ObjectNode response, String operation) {
        return response.putObject("data").putObject(operation);
    }

    private static ObjectNode strategy(boolean value) {
        ObjectNode strategy = Request.JSON.createObjectNode().put("strategyType", "SINGLE");
        strategy.putObject("singleActionStrategy").put("actionType", "BOOLEAN").put("booleanAction", value);
        return strategy;
    }

    /** The queue's track at the index as a queue entity (its reference id: the queue and the index), or null past the end. */
    private ObjectNode entity(String queueId, int index) {
        List<String> tracks = queues.get(queueId);
        index = endless.contains(queueId) && tracks != null && !tracks.isEmpty() ? index % tracks.size() : index;
        ObjectNode track = tracks != null && index < tracks.size() ? data.track(tracks.get(index)) : null;
        if (track == null) {
            return null;
        }
        ObjectNode album = data.album(track.path("albumAsin").asText());
        ObjectNode artist = data.artist(track.path("artistAsin").asText());
        String artistName = artist == null ? "" : artist.path("name").asText();
        ObjectNode entity = Request.JSON.createObjectNode().put("entityReferenceId", queueId + ":" + index)
                .put("identifier", track.path("asin").asText()).put("identifierTypeEnumValue", "CATALOG_TRACK_ID")
                .put("durationInMs", track.path("duration").asDouble() * 1000).put("title", track.path("title").asText())
                .put("subTitle", artistName).put("concatenatedArtistName", artistName).put("playableAsin", track.path("asin").asText());
        entity.putObject("imageMetadata").putObject("fixedSizeImage").put("imageUrl", album == null ? null : album.path("image").asText(null));
        entity.putArray("artists").addObject().put("asin", track.path("artistAsin").asText()).put("name", artistName).putArray("roles");
        entity.putObject("album").put("asin", track.path("albumAsin").asText()).put("name", album == null ? "" : album.path("title").asText())
                .put("artistName", artistName);
        entity.putObject("parentalControls").put("hasExplicitLanguage", track.path("explicit").asBoolean());
        boolean paid = data.customer().path("subscription").isObject();
        ObjectNode capabilities = entity.putObject("capabilities");
        capabilities.set("next", strategy(true));
        capabilities.set("previous", strategy(paid));
        capabilities.set("scrubForward", strategy(paid));
        capabilities.set("scrubBackward", strategy(paid));
        capabilities.set("displayable", strategy(true));
        return entity;
    }

    /** The seed's tracks: a catalogue playlist's (by asin) or a library playlist's (by id), else the station's it names. */
    private List<String> tracks(String queueId, JsonNode seed) {
        String id = seed.path("playableEntity").path("id").asText(seed.path("station").path("seedId")
                .asText(seed.path("trackList").path("tracks").path(0).path("id").asText()));
        ObjectNode playlist = data.find("playlists", "asin", id);
        if (playlist == null) {
            for (JsonNode own : data.root.path("library").path("playlists")) {
                playlist = own.path("id").asText().equals(id) ? (ObjectNode) own : playlist;
            }
        }
        List<String> tracks = new ArrayList<>();
        if (playlist != null) {
            playlist.path("trackAsins").forEach(asin -> tracks.add(asin.asText()));
        } else if (stations.station(id) != null) {
            stations.tracks(stations.station(id)).forEach(track -> tracks.add(track.path("asin").asText()));
            endless.add(queueId);
        }
        return tracks;
    }

    private Response initiate(Request request) throws Exception {
        JsonNode input = request.json().path("variables").path("input");
        JsonNode seed = input.path("queueSeeds").path(0);
        String queueId = UUID.randomUUID().toString();
        ObjectNode response = Request.JSON.createObjectNode();
        ObjectNode answer = data(response, "initiateQueue");
        synchronized (data) {
            queues.put(queueId, tracks(queueId, seed));
            ObjectNode entity = entity(queueId, 0);
            if (entity == null) {
                answer.put("responseContext", "FAILURE");
                return Response.json(response);
            }
            answer.set("genericQueueEntity", entity);
        }
        ObjectNode metadata = answer.putObject("queueMetadata").put("customerId", input.path("customerId").asText())
                .put("queueId", queueId).put("createdAt", Instant.now().toString()).put("title", "");
        metadata.putArray("queueSeeds").addObject().put("playModeEnumValue", seed.path("playModeEnumValue").asText())
                .put("queueSeedTypeEnumValue", seed.path("queueSeedTypeEnumValue").asText()).set("playableEntity", seed.path("playableEntity"));
        metadata.put("serviceTierEnumValue", data.customer().path("benefits").path("NIGHTWING").asText().equals("true") ? "NIGHTWING" : "LIBRARY");
        boolean paid = data.customer().path("subscription").isObject();
        ObjectNode capabilities = metadata.putObject("capabilities");
        capabilities.set("hideUpcomingEntities", strategy(!paid));
        capabilities.set("blockQueueMutations", strategy(!paid));
        capabilities.set("shuffle", strategy(paid));
        capabilities.set("loopAll", strategy(paid));
        answer.put("responseContext", "SUCCESS");
        return Response.json(response);
    }

    private Response next(Request request) throws Exception {
        JsonNode input = request.json().path("variables").path("input");
        String[] current = input.path("currentEntityReferenceId").asText().split(":");
        ObjectNode response = Request.JSON.createObjectNode();
        ObjectNode answer = data(response, "getNextEntity");
        synchronized (data) {
            ObjectNode entity = current.length == 2 ? entity(current[0], Integer.parseInt(current[1]) + 1) : null;
            for (String next : new String[]{"naturalNext", "userNext"}) {
                answer.putObject(next).put("status", entity == null ? "END_OF_QUEUE" : "SUCCESS").set("entity", entity);
            }
        }
        return Response.json(response);
    }
}
