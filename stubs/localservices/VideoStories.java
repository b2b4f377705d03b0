/*
 * Local services (stand-in for the app's backend servers, see LocalServices): video stories, from the data file's
 * "videoStories". The page service's home gets a story shoveler first when the request's contentFeatures ask for
 * stories ("includeVideoStory"), and the stories page the story player reads its next page from lists them; the
 * explore service's /showVideoStory answers the requested ids with a video queue template whose items' content
 * points at a DASH manifest served here; the manifest and its WebM segments (a VP9 track of the story's size and
 * duration, one key frame every half second, no picture data) are computed from the story.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

final class VideoStories {
    static final String MEDIA = "https://media.example/stories/";
    /** Milliseconds of video in one segment, and between two frames. */
    private static final int SEGMENT = 2000;
    private static final int FRAME = 500;

    /** The page service's own home page (registering again, as a second start in one JVM does, wraps it once). */
    private static Ensemble.PageBuilder home;

    private final Data data;

    private VideoStories(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        VideoStories stories = new VideoStories(data);
        home = home == null ? Ensemble.PAGES.get("home") : home;
        Ensemble.PAGES.put("home", (d, request) -> stories.home(home.build(d, request), request));
        Ensemble.PAGES.put("uri://home/recommendation/", (d, request) -> stories.page(request.path("uri").asText()));
        routes.path("POST", "/showVideoStory", stories::show);
        routes.path("GET", "/stories/", stories::media);
    }

    /** The home page, with the story shoveler first when the app asks for stories. */
    private ObjectNode home(ObjectNode page, JsonNode request) {
        for (JsonNode feature : request.path("contentFeatures")) {
            if (feature.asText().equals("includeVideoStory") && data.list("videoStories").size() > 0) {
                ((ArrayNode) page.path("content").path("blocks")).insert(0, block("home-stories"));
            }
        }
        return page;
    }

    /** The stories page (one block of all stories, no next page). */
    private ObjectNode page(String uri) {
        ObjectNode page = Ensemble.page(uri, "Video Stories");
        ((ArrayNode) page.path("content").path("blocks")).add(block(uri));
        return page;
    }

    private ObjectNode block(String blockRef) {
        ObjectNode block = Ensemble.block(blockRef, "Video Stories", "VISUAL_SHOVELER");
        for (JsonNode story : data.list("videoStories")) {
            ObjectNode artist = data.artist(story.path("artistAsin").asText());
            ObjectNode entity = Request.JSON.createObjectNode();
            entity.put("__type", Ensemble.BRUSH + "VideoStory");
            entity.put("blockRef", story.path("asin").asText());
            entity.put("asin", story.path("asin").asText());
            entity.put("title", story.path("title").asText());
            entity.put("primaryTitle", story.path("title").asText());
            entity.put("secondaryTitle", artist == null ? null : artist.path("name").asText());
            entity.putObject("image").put("url", story.path("image").asText());
            entity.set("contentTiers", story.path("contentTiers"));
            entity.put("duration", story.path("duration").asLong());
            ((ArrayNode) block.path("content").path("entities")).add(entity);
        }
        return block;
    }

    /** /showVideoStory: the requested stories ("ids", comma-separated) as a video queue bound into the story page. */
    private Response show(Request request) throws Exception {
        ArrayNode items = Request.JSON.createArrayNode();
        for (String id : request.json().path("ids").asText().split(",")) {
            ObjectNode story = data.find("videoStories", "asin", id);
            if (story == null) {
                continue;
            }
            ObjectNode artist = data.artist(story.path("artistAsin").asText());
            String name = artist == null ? null : artist.path("name").asText();
            items.add(Skyfire.sf("Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate",
                    "primaryText", story.path("title").asText(), "secondaryText", name, "backgroundImage", story.path("image").asText(),
                    "playableContent", Skyfire.sf("DrateNo.v1_0.VideoStoryContent", "asin", id,
                            "uri", MEDIA + id + ".mpd", "artworkUrl", story.path("image").asText(), "artistName", name,
                            "artistAsin", story.path("artistAsin").asText(), "duration", story.path("duration").asInt())));
        }
        ObjectNode template = Skyfire.sf("Touch.VideoQueueTemplateInterface.v1_0.VideoQueueTemplate",
                "videoQueue", Skyfire.sf("Touch.VideoQueueTemplateInterface.v1_0.VideoQueueElement", "startIndex", 0, "videoItems", items));
        ArrayNode methods = Podcasts.list(Skyfire.sf("DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod",
                "queue", Skyfire.sf("ValdeRen.v1_0.SingleThreadedQueue", "id", "ST_TEMPLATE"), "template", template));
        return Response.json(Request.JSON.createObjectNode().set("methods", methods));
    }

    /** A story's manifest (<asin>.mpd), its initialization segment (<asin>/init.webm) or a media segment (<asin>/<n>.webm). */
    private Response media(Request request) {
        String name = request.path.substring("/stories/".length());
        String asin = name.replaceAll("[./].*", "");
        ObjectNode story = data.find("videoStories", "asin", asin);
        if (story == null) {
            return Response.text(404, "No story " + asin);
        }
        int duration = story.path("duration").asInt() * 1000;
        int width = story.path("width").asInt();
        int height = story.path("height").asInt();
        if (name.endsWith(".mpd")) {
            String mpd = "<?xml version=\"1.0\"?>\n<MPD xmlns=\"urn:mpeg:dash:schema:mpd:2011\" type=\"static\" minBufferTime=\"PT1S\""
                    + " mediaPresentationDuration=\"PT" + duration / 1000.0 + "S\" profiles=\"urn:mpeg:dash:profile:isoff-live:2011\">\n"
                    + "<Period><AdaptationSet mimeType=\"video/webm\" contentType=\"video\">\n"
                    + "<Representation id=\"" + asin + "\" codecs=\"vp9\" width=\"" + width + "\" height=\"" + height + "\" bandwidth=\"100000\">\n"
                    + "<SegmentTemplate timescale=\"1000\" duration=\"" + SEGMENT + "\" startNumber=\"0\" initialization=\"" + asin
                    + "/init.webm\" media=\"" + asin + "/$Number$.webm\"/>\n</Representation></AdaptationSet></Period></MPD>\n";
            return new Response(200, "application/dash+xml", mpd.getBytes(StandardCharsets.UTF_8));
        }
        if (name.endsWith("/init.webm")) {
            byte[] header = element(0x1A45DFA3, element(0x4286, 1), element(0x42F7, 1), element(0x42F2, 4), element(0x42F3, 8),
                    element(0x4282, "webm".getBytes(StandardCharsets.US_ASCII)), element(0x4287, 2), element(0x4285, 2));
            byte[] info = element(0x1549A966, element(0x2AD7B1, 1000000),
                    element(0x4489, ByteBuffer.allocate(8).putDouble(duration).array()));
            byte[] tracks = element(0x1654AE6B, element(0xAE, element(0xD7, 1), element(0x73C5, 1), element(0x83, 1),
                    element(0x86, "V_VP9".getBytes(StandardCharsets.US_ASCII)), element(0xE0, element(0xB0, width), element(0xBA, height))));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.writeBytes(header);
            out.writeBytes(new byte[]{0x18, 0x53, (byte) 0x80, 0x67, 0x01, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF});
            out.writeBytes(info);
            out.writeBytes(tracks);
            return new Response(200, "video/webm", out.toByteArray());
        }
        String number = name.replaceAll(".*/(\\d+)\\.webm$", "$1");
        int start = number.matches("\\d+") ? Integer.parseInt(number) * SEGMENT : duration;
        if (start >= duration) {
            return Response.text(404, "No segment " + name);
        }
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        blocks.writeBytes(element(0xE7, start));
        for (int time = 0; time < SEGMENT && start + time < duration; time += FRAME) {
            blocks.writeBytes(element(0xA3, new byte[]{(byte) 0x81, (byte) (time >> 8), (byte) time, (byte) 0x80, 0, 0, 0, 0}));
        }
        return new Response(200, "video/webm", element(0x1F43B675, blocks.toByteArray()));
    }

    /** An EBML element: its id, its size (eight bytes) and its content (elements, bytes or an unsigned integer). */
    private static byte[] element(int id, Object... content) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object part : content) {
            body.writeBytes(part instanceof byte[] ? (byte[]) part : ByteBuffer.allocate(4).putInt((Integer) part).array());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int shift = 24; shift >= 0; shift -= 8) {
            if ((id >>> shift) != 0) {
                out.write(id >>> shift);
            }
        }
        out.write(0x01);
        out.write(ByteBuffer.allocate(8).putLong(body.size()).array(), 1, 7);
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}
