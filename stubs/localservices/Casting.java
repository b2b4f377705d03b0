/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the play queue service's
 * voice-enabled operations that casting calls (music.amazon.com/<region>/api/mpqs/voiceenabled/). The casting
 * devices are not rebuilt: the device list is the data file's "castDevices", and a queue made or moved to one
 * of them is kept in memory (castQueues) for the run.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

final class Casting {
    private static final String VOICE_ENABLED = "com.amazon.musicplayqueueservice.model.client.external.voiceenabled.MusicPlayQueueService.";

    private Casting() {
    }

    static void register(Routes routes, Data data) {
        routes.coral("GetDeviceList", request -> {
            ObjectNode answer = Request.JSON.createObjectNode();
            ArrayNode devices = answer.putArray("devices");
            for (JsonNode device : data.list("castDevices")) {
                ObjectNode item = devices.addObject();
                item.put("targetId", device.path("targetId").asText());
                item.put("name", device.path("name").asText());
                item.put("category", device.path("category").asText());
                item.put("imageUrl", device.path("imageUrl").asText(null));
                item.put("isPlaying", data.find("castQueues", "targetId", device.path("targetId").asText()) != null);
            }
            return Response.json(answer);
        });
        routes.coral("GetConnectionInfo", request -> {
            ObjectNode answer = Request.JSON.createObjectNode();
            answer.put("clientId", "casting-" + data.customer().path("deviceId").asText());
            answer.put("identityPoolId", "us-east-1:" + UUID.nameUUIDFromBytes(data.customer().path("customerId").asText().getBytes()));
            answer.put("iotEndpoint", "iot.service.example");
            answer.put("region", "us-east-1");
            return Response.json(answer);
        });
        routes.coral("Login", request -> {
            ObjectNode answer = Request.JSON.createObjectNode();
            answer.put("identityId", "us-east-1:" + UUID.nameUUIDFromBytes(data.customer().path("customerId").asText().getBytes()));
            answer.put("token", UUID.randomUUID().toString());
            answer.put("tokenTimeToLiveInSeconds", 3600);
            return Response.json(answer);
        });
        routes.coral(VOICE_ENABLED + "CreateQueue", request -> {
            JsonNode body = request.json();
            ObjectNode device = data.find("castDevices", "targetId", body.path("targetId").asText(null));
            if (device == null) {
                return Response.json(status("DEVICE_OFFLINE"));
            }
            ObjectNode queue;
            synchronized (data) {
                queue = data.find("castQueues", "targetId", device.path("targetId").asText());
                if (queue == null) {
                    queue = data.list("castQueues").addObject();
                    queue.put("targetId", device.path("targetId").asText());
                }
                queue.put("queueId", UUID.randomUUID().toString());
                queue.set("identifiers", body.path("identifiers"));
                queue.set("startAt", body.path("startAt"));
            }
            System.err.println("localservices: " + device.path("name").asText() + " plays " + playing(data, body));
            ObjectNode answer = status("SUCCESS");
            ObjectNode made = answer.putObject("queue");
            made.put("queueId", queue.path("queueId").asText());
            made.put("shufflePlayback", body.path("isShuffled").asBoolean());
            ArrayNode tracks = answer.putArray("trackMetadataList");
            for (JsonNode identifier : body.path("identifiers")) {
                track(tracks, identifier.path("identifier").asText(), identifier.path("identifierType").asText());
            }
            // A queue of a whole album names the album alone: its tracks, in their order.
            for (ObjectNode albumTrack : body.path("identifiers").size() > 0 ? java.util.List.<ObjectNode>of()
                    : data.albumTracks(body.path("identifier").asText())) {
                track(tracks, albumTrack.path("asin").asText(), "ASIN");
            }
            return Response.json(answer);
        });
        routes.coral("TransferQueue", request -> {
            JsonNode body = request.json();
            ObjectNode device = data.find("castDevices", "targetId", body.path("targetId").asText(null));
            if (device == null) {
                return Response.json(status("DEVICE_OFFLINE"));
            }
            synchronized (data) {
                ObjectNode queue = data.find("castQueues", "targetId", device.path("targetId").asText());
                if (queue == null) {
                    queue = data.list("castQueues").addObject();
                    queue.put("targetId", device.path("targetId").asText());
                }
                queue.put("queueId", body.path("queueId").asText());
                queue.set("startAt", body.path("startAt"));
            }
            return Response.json(status("SUCCESS"));
        });
    }

    /** The track the queue starts at (its start is an index into the identifiers) and the queue's length. */
    private static String playing(Data data, JsonNode body) {
        JsonNode identifiers = body.path("identifiers");
        JsonNode start = identifiers.path("INDEX".equals(body.path("startAt").path("trackIdentifierType").asText())
                ? body.path("startAt").path("trackIdentifier").asInt() : 0);
        ObjectNode track = data.track(Library.asinOf(start.path("identifier").asText()));
        return (track == null ? start.path("identifier").asText() : track.path("title").asText()) + " (a queue of "
                + identifiers.size() + " tracks)";
    }

    private static void track(ArrayNode tracks, String identifier, String type) {
        ObjectNode track = tracks.addObject();
        track.put("trackId", identifier);
        track.put("identifier", identifier);
        track.put("identifierType", type);
    }

    private static ObjectNode status(String status) {
        ObjectNode answer = Request.JSON.createObjectNode();
        answer.put("status", status);
        return answer;
    }
}
