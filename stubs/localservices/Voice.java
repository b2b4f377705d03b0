/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the voice service, which is not
 * rebuilt. The events endpoint (avs-*.amazon.com/v20160207/events, a multipart POST of the event's metadata and,
 * for a Recognize event, its audio) answers a Recognize event with the directives for what was said, and any
 * other event with none (204); the capabilities endpoint (api.amazonalexa.com/v1/devices/@self/capabilities)
 * takes the app's capabilities. There is no speech recognition here: the driver's `say` command speaks into
 * the microphone one level of sound for each letter (the letter's code times 64, the sign alternating from one
 * letter to the next), and this stand-in reads the letters back from the audio. What was said picks the
 * playback directive: play, pause, stop, next, previous, shuffle, repeat, like.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

final class Voice {
    /** The words that start a request, and the directive (namespace.name) each asks for. */
    private static final Map<String, String> DIRECTIVES = new LinkedHashMap<>();

    static {
        DIRECTIVES.put("pause", "Alexa.PlaybackController.Pause");
        DIRECTIVES.put("stop", "Alexa.PlaybackController.Stop");
        DIRECTIVES.put("next", "Alexa.PlaybackController.Next");
        DIRECTIVES.put("skip", "Alexa.PlaybackController.Next");
        DIRECTIVES.put("previous", "Alexa.PlaybackController.Previous");
        DIRECTIVES.put("play", "Alexa.PlaybackController.Play");
        DIRECTIVES.put("resume", "Alexa.PlaybackController.Play");
        DIRECTIVES.put("shuffle", "Alexa.PlaylistController.EnableShuffle");
        DIRECTIVES.put("repeat", "Alexa.PlaylistController.EnableRepeat");
        DIRECTIVES.put("like", "Alexa.FavoritesController.Favorite");
    }

    private Voice() {
    }

    static void register(Routes routes, Data data) {
        routes.path("PUT", "/v1/devices/@self/capabilities", request -> {
            synchronized (data) {
                data.root.set("voiceCapabilities", request.json().path("capabilities"));
            }
            return new Response(204, "application/json", new byte[0]);
        });
        routes.path("POST", "/v20160207/events", request -> {
            Map<String, byte[]> parts = parts(request);
            JsonNode header = Request.JSON.readTree(parts.getOrDefault("metadata", "{}".getBytes(StandardCharsets.UTF_8)))
                    .path("event").path("header");
            if (!"SpeechRecognizer".equals(header.path("namespace").asText()) || !"Recognize".equals(header.path("name").asText())) {
                return new Response(204, "application/json", new byte[0]);
            }
            String said = heard(parts.getOrDefault("audio", new byte[0]));
            String directive = null;
            for (Map.Entry<String, String> words : DIRECTIVES.entrySet()) {
                if (said.startsWith(words.getKey())) {
                    directive = words.getValue();
                    break;
                }
            }
            if (directive == null) {
                return new Response(204, "application/json", new byte[0]);
            }
            ObjectNode answer = Request.JSON.createObjectNode();
            ObjectNode answerHeader = answer.putObject("directive").putObject("header");
            answerHeader.put("namespace", directive.substring(0, directive.lastIndexOf('.')));
            answerHeader.put("name", directive.substring(directive.lastIndexOf('.') + 1));
            answerHeader.put("messageId", UUID.randomUUID().toString());
            answerHeader.put("dialogRequestId", header.path("dialogRequestId").asText(null));
            ((ObjectNode) answer.path("directive")).putObject("payload");
            String boundary = "directives-" + UUID.randomUUID();
            String body = "--" + boundary + "\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n" + answer
                    + "\r\n--" + boundary + "--\r\n";
            return new Response(200, "multipart/related; boundary=" + boundary + "; type=\"application/json\"",
                    body.getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The letters in 16-bit little-endian audio: each run of one non-zero level is a letter. */
    static String heard(byte[] audio) {
        StringBuilder said = new StringBuilder();
        int previous = 0;
        for (int i = 0; i + 1 < audio.length; i += 2) {
            int sample = (short) ((audio[i] & 0xff) | (audio[i + 1] << 8));
            if (sample != 0 && sample != previous) {
                said.append((char) (Math.abs(sample) / 64));
            }
            previous = sample;
        }
        return said.toString().trim().toLowerCase();
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> parts(Request request) {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = request.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                content.write(body, headersEnd + 4, Math.max(0, next - 2 - headersEnd - 4));
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), content.toByteArray());
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }
}
