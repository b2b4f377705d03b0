/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the cloud queue, which the app needs
 * for what its play queue can't play (a free-tier playlist, play mode SIMILAR). The auth service's connectionInfo
 * names the GraphQL endpoint (this host's /graphql); there InitiateQueue makes a queue of the seed's playlist (the
 * data file's "playlists" by asin, or the library's by id: its trackAsins; a song's asin: the song, then the other
 * songs of its genre, as a song's station plays) and answers its first track,
 * GetNextEntity the track after the one named, and Connect the connection's status. Queues are kept for the run.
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
    /** The run's queues: their tracks' asins, by queue id. */
    private final Map<String, List<String>> queues = new HashMap<>();
    /** The queues whose seed plays on demand (the customer picks the track), by queue id. */
    private final Set<String> onDemand = new HashSet<>();

    private CloudQueue(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        CloudQueue queue = new CloudQueue(data);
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

    private static ObjectNode strategy(boolean allowed) {
        ObjectNode strategy = Request.JSON.createObjectNode().put("strategyType", "SINGLE");
        strategy.putObject("singleActionStrategy").put("actionType", "BOOLEAN").put("booleanAction", allowed);
        return strategy;
    }

    /** The queue's track at the index as a queue entity (its reference id: the queue and the index), or null past the end. */
    private ObjectNode entity(String queueId, int index) {
        List<String> tracks = queues.get(queueId);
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
        ObjectNode capabilities = entity.putObject("capabilities");
        capabilities.set("next", strategy(true));
        capabilities.set("previous", strategy(onDemand.contains(queueId)));
        capabilities.set("scrubForward", strategy(onDemand.contains(queueId)));
        capabilities.set("scrubBackward", strategy(onDemand.contains(queueId)));
        capabilities.set("displayable", strategy(true));
        return entity;
    }

    /** The seed's tracks: a catalogue playlist's (by asin) or a library playlist's (by id); a song's asin: the song, then its genre's other songs. */
    private List<String> tracks(JsonNode seed) {
        String id = seed.path("playableEntity").path("id").asText(seed.path("id").asText());
        ObjectNode playlist = data.find("playlists", "asin", id);
        if (playlist == null) {
            for (JsonNode own : data.root.path("library").path("playlists")) {
                playlist = own.path("id").asText().equals(id) ? (ObjectNode) own : playlist;
            }
        }
        List<String> tracks = new ArrayList<>();
        if (playlist != null) {
            playlist.path("trackAsins").forEach(asin -> tracks.add(asin.asText()));
        }
        ObjectNode song = playlist == null ? data.track(id) : null;
        if (song != null) {
            tracks.add(id);
            data.all("tracks", "genre", song.path("genre").asText()).forEach(track -> tracks.add(track.path("asin").asText()));
            tracks.remove(tracks.lastIndexOf(id));
        }
        return tracks;
    }

    private Response initiate(Request request) throws Exception {
        JsonNode input = request.json().path("variables").path("input");
        JsonNode seed = input.path("queueSeeds").path(0);
        boolean onDemand = seed.path("playModeEnumValue").asText().equals("ON_DEMAND");
        String queueId = UUID.randomUUID().toString();
        ObjectNode response = Request.JSON.createObjectNode();
        ObjectNode answer = data(response, "initiateQueue");
        synchronized (data) {
            queues.put(queueId, tracks(seed));
            if (onDemand) {
                this.onDemand.add(queueId);
            }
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
        ObjectNode capabilities = metadata.putObject("capabilities");
        capabilities.set("hideUpcomingEntities", strategy(!onDemand));
        capabilities.set("blockQueueMutations", strategy(!onDemand));
        capabilities.set("shuffle", strategy(onDemand));
        capabilities.set("loopAll", strategy(onDemand));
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
                ObjectNode tuple = answer.putObject(next).put("status", entity == null ? "END_OF_QUEUE" : "SUCCESS");
                tuple.set("entity", entity);
            }
        }
        return Response.json(response);
    }
}
