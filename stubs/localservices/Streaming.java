/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the stream URL service (DMLS:
 * getStreamingURLs and the streaming status updates) and the audio it points at. A track's audio is a WAV
 * file of silence as long as the track's duration in the data file, made when asked for.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

final class Streaming {
    /** The served audio: 8-bit mono PCM at this many samples a second. */
    static final int RATE = 1000;

    private final Data data;

    private Streaming(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        Streaming streaming = new Streaming(data);
        routes.coral("DigitalMusicLocatorServiceExternal.getStreamingURLs", streaming::getStreamingUrls);
        routes.coral("DigitalMusicLocatorServiceExternal.updateStreamingStatus", streaming::streamingStatus);
        routes.coral("DigitalMusicLocatorServiceExternal.terminateAndUpdateStreamingStatus", streaming::streamingStatus);
        routes.path("GET", "/localservices/audio/", streaming::audio);
    }

    /** The size in bytes of a track's audio file. */
    static int audioSize(int seconds) {
        return 44 + seconds * RATE;
    }

    /** A URL for each requested track the catalogue holds (by ASIN, or by COID for a library track). */
    private Response getStreamingUrls(Request request) throws Exception {
        ObjectNode answer = Request.JSON.createObjectNode();
        ArrayNode responses = answer.putArray("contentResponseList");
        for (JsonNode id : request.json().path("contentIdList")) {
            String type = id.path("identifierType").asText();
            String asin = type.equals("COID") ? Library.asinOf(id.path("identifier").asText()) : id.path("identifier").asText();
            ObjectNode response = responses.addObject();
            response.putObject("contentID").put("identifier", id.path("identifier").asText()).put("identifierType", type);
            if (data.track(asin) == null) {
                response.put("statusCode", "CONTENT_NOT_FOUND");
                response.put("statusMessage", "no track " + id.path("identifier").asText());
                continue;
            }
            response.put("statusCode", "SUCCESS");
            response.put("protocol", "PROGRESSIVE");
            response.put("expiration", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
            response.putArray("urlList").add("https://" + request.host + "/localservices/audio/" + asin + ".wav");
        }
        return Response.json(answer);
    }

    /** Streaming on this device is always allowed (one device streams); a track that starts playing counts as played. */
    private Response streamingStatus(Request request) throws Exception {
        JsonNode content = request.json().path("contentID");
        if (request.json().path("streamingStatus").asText().equals("PLAY")) {
            String id = content.path("identifier").asText();
            Recents.played(data, content.path("identifierType").asText().equals("COID") ? Library.asinOf(id) : id);
        }
        ObjectNode answer = Request.JSON.createObjectNode();
        answer.put("statusCode", "SUCCESS");
        answer.put("statusMessage", "");
        answer.put("inactivityThreshold", 900);
        answer.putArray("streamingStatusResponseList");
        return Response.json(answer);
    }

    /** A track's audio: a WAV header whose length gives the track's duration, then silence. */
    private Response audio(Request request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        ObjectNode track = data.track(name.replaceFirst("\\.wav$", ""));
        if (track == null) {
            return Response.text(404, "no audio " + name);
        }
        int samples = track.path("duration").asInt() * RATE;
        ByteBuffer wav = ByteBuffer.allocate(audioSize(track.path("duration").asInt())).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVE".getBytes());
        wav.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(RATE).putInt(RATE)
                .putShort((short) 1).putShort((short) 8);
        wav.put("data".getBytes()).putInt(samples);
        byte[] body = wav.array();
        Arrays.fill(body, 44, body.length, (byte) 0x80);
        return new Response(200, "audio/wav", body);
    }
}
