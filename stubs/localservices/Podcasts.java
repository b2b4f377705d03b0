/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the podcast visual services -- the
 * browse, library and playback skills that podcast/interaction invokes (a POST of the skill request to
 * /<region>/api/podcast/{browse,library,playback}/visual), answered with {"methods": [...]}: the methods and
 * templates that the app's template classes read, each naming its type in "__type". The page is chosen by the
 * request's deeplink client state (the previews page's cards also by the bite ids of its preset); the follow, save,
 * bookmark and completed operations that the app reports are applied to the customer's podcast library (in memory
 * for the run) and resolved, and a library sync returns what changed since the app's last sync time; the episodes
 * to jump back in to are the bookmarked ones, the latest episodes those of the followed shows. Episode audio is
 * served at /podcasts/audio/<episode id>.wav.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class Podcasts {
    static final String HOST = "https://music.amazon.com";

    /** What the app syncs: its client state key, interface, method names, queue and deeplink. */
    private enum Kind {
        FOLLOW("follow", "FollowInterface", "Follow", "Follows", "FOLLOW_SYNC", "shows"),
        SAVE("saves", "SaveInterface", "Save", "Saves", "SAVE_SYNC", "playlist"),
        BOOKMARK("bookmark", "BookmarkInterface", "Bookmark", "Bookmarks", "BOOKMARK_SYNC", "recently-played"),
        COMPLETED("completed", "CompletedInterface", "Completed", "Completed", "COMPLETED_SYNC", "completed");

        final String key;
        final String pkg;
        final String element;
        final String plural;
        final String queue;
        final String deeplink;

        Kind(String key, String iface, String element, String plural, String queue, String deeplink) {
            this.key = key;
            this.pkg = "Podcast." + iface + ".v1_0";
            this.element = element;
            this.plural = plural;
            this.queue = queue;
            this.deeplink = deeplink;
        }

        String list() {
            return "podcastLibrary_" + name().toLowerCase();
        }
    }

    private final Data data;

    private Podcasts(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        Podcasts podcasts = new Podcasts(data);
        for (String region : new String[]{"NA", "EU", "FE"}) {
            routes.path("POST", "/" + region + "/api/podcast/", podcasts::skill);
        }
        for (String service : new String[]{"Browse", "Library", "Playback"}) {
            routes.coral("DMP" + service + "VisualService.BootstrapSkill", podcasts::skill);
        }
        routes.path("GET", "/podcasts/audio/", podcasts::audio);
    }

    private Response skill(Request request) throws Exception {
        JsonNode states = request.json().path("clientStates");
        ArrayNode methods = Request.JSON.createArrayNode();
        for (Kind kind : Kind.values()) {
            applyOperations(kind, states.path(kind.key).path("operations"), methods);
        }
        URI deeplink = URI.create(states.path("deeplink").path("url").asText(HOST + "/podcasts"));
        List<String> path = Arrays.asList(deeplink.getPath().replaceAll("^/+", "").split("/"));
        String query = deeplink.getQuery() == null ? "" : deeplink.getQuery();
        String service = request.path.replaceAll(".*/api/podcast/([a-z]+)/.*", "$1");
        if (!path.get(0).equals("podcasts")) {
            return Response.json(Request.JSON.createObjectNode().set("methods", methods));
        }
        if (service.equals("library") && path.size() >= 3 && path.get(1).equals("library")) {
            for (Kind kind : Kind.values()) {
                if (kind.deeplink.equals(path.get(2))) {
                    sync(kind, states.path(kind.plural.toLowerCase() + "LastSyncTime").path("lastSyncTime").asLong(0), methods);
                }
            }
            if (path.get(2).equals("downloads") && path.size() > 3) {
                download(path.get(3), methods);
            }
            if (path.get(2).equals("latest")) {
                methods.add(bind(latest()));
            }
        } else if (service.equals("playback") && (query.contains("do=play") || query.contains("do=featuredPlay"))) {
            String episodeId = path.size() > 3 && path.get(2).equals("episodes") ? path.get(3)
                    : path.size() > 3 && path.get(1).equals("library") ? path.get(3) : null;
            if (episodeId == null && path.size() >= 2 && show(path.get(1)) != null) {
                // A show's featured play (the car's show tiles) plays its first episode.
                episodeId = show(path.get(1)).path("episodes").path(0).path("id").asText();
            }
            play(episode(episodeId), methods);
        } else if (service.equals("browse") && path.size() == 2 && path.get(1).equals("jumpBackIn")) {
            methods.add(jumpBackIn());
        } else if (service.equals("browse") && path.size() >= 2 && path.get(1).equals("previews")) {
            methods.add(bind(previews(Request.JSON.readTree(request.json().path("preset").asText("{}")).path("biteIds"),
                    query.contains("follows=true"))));
        } else if (service.equals("browse") && path.size() == 1) {
            methods.add(bind(home()));
        } else if (service.equals("browse") && path.size() >= 2 && show(path.get(1)) != null) {
            methods.add(bind(showPage(show(path.get(1)))));
        }
        return Response.json(Request.JSON.createObjectNode().set("methods", methods));
    }

    /** The podcast home: one shoveler of the catalogue's shows. */
    private ObjectNode home() {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode show : data.list("podcasts")) {
            items.add(node("Podcast.Touch.GalleryTemplateInterface.v1_0#VerticalItemElement",
                    "primaryText", show.path("title").asText(), "secondaryText", show.path("publisher").asText(),
                    "image", show.path("image").asText(), "onItemSelected", list(openShow(show))));
        }
        ObjectNode shoveler = node("Podcast.Touch.GalleryTemplateInterface.v1_0#VisualShovelerCompactElement",
                "id", "podcast-shows", "header", "Shows", "items", items);
        return node("Podcast.Touch.GalleryTemplateInterface.v1_0#GalleryTemplate", "launchMode", "standard",
                "widgets", list(shoveler),
                "headers", node("Podcast.Touch.GalleryTemplateInterface.v1_0#GalleryHeaderElement", "pageHeader", "Podcasts"));
    }

    /**
     * The previews page: a card for each episode the bites shoveler names (in its order, so the tapped tile's position
     * is its episode's card), else for each of the catalogue's episodes; a centred card plays its episode, and its
     * button follows the show (a link asking for follows) or saves the episode. Leaving the page clears the media; the
     * card's primary button leaves it for the now playing page, which plays the episode on from its bookmark.
     */
    private ObjectNode previews(JsonNode biteIds, boolean follows) {
        List<ObjectNode[]> episodes = new ArrayList<>();
        for (JsonNode id : biteIds) {
            if (episode(id.asText()) != null) {
                episodes.add(episode(id.asText()));
            }
        }
        if (biteIds.size() == 0) {
            for (JsonNode show : data.list("podcasts")) {
                for (JsonNode episode : show.path("episodes")) {
                    episodes.add(new ObjectNode[]{(ObjectNode) show, (ObjectNode) episode});
                }
            }
        }
        String cards = "Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#";
        ArrayNode items = Request.JSON.createArrayNode();
        for (ObjectNode[] found : episodes) {
            JsonNode show = found[0];
            JsonNode episode = found[1];
            ArrayNode play = Request.JSON.createArrayNode();
            play(found, play);
            ObjectNode card = node(cards + "CardElement", "id", episode.path("id").asText(),
                    "primaryText", episode.path("title").asText(), "secondaryText", show.path("title").asText(),
                    "image", show.path("image").asText(), "description", show.path("description").asText(),
                    "onCardCentered", play, "episodeOptions", episodeOptions(show, episode));
            if (follows) {
                card.set("follow", node(cards + "FollowButtonElement", "id", show.path("id").asText(),
                        "followText", "Follow", "unfollowText", "Following",
                        "onFollow", list(write(Kind.FOLLOW, followElement(show, true))),
                        "onUnfollow", list(write(Kind.FOLLOW, followElement(show, false)))));
            } else {
                card.set("save", node(cards + "SaveButtonElement", "id", episode.path("id").asText(),
                        "saveText", "Save", "unsaveText", "Saved",
                        "onSave", list(write(Kind.SAVE, saveElement(show, episode, true))),
                        "onUnsave", list(write(Kind.SAVE, saveElement(show, episode, false)))));
            }
            card.set("primaryButton", node(cards + "ButtonElement", "text", "Keep listening",
                    "onItemSelected", playMethods(show, episode)));
            items.add(card);
        }
        return node(cards + "CardNowPlayingTemplate", "launchMode", "singleUse", "cards", items,
                "onDismissed", list(node("Podcast.MelviVo.v1_0#ClearMediaMethod", "queue", queue("PLAYBACK"))));
    }

    /** The episodes to jump back in to: the customer's bookmarked episodes, the last bookmarked first. */
    private ObjectNode jumpBackIn() {
        ArrayNode items = Request.JSON.createArrayNode();
        synchronized (data) {
            for (JsonNode bookmark : data.list(Kind.BOOKMARK.list())) {
                ObjectNode[] found = episode(bookmark.path("id").asText());
                if (found != null) {
                    ObjectNode item = episodeElement("Podcast.JumpBackInInterface.v1_0#JumpBackInCacheItemElement", found[0], found[1]);
                    item.set("episodeId", item.remove("id"));
                    item.put("playDeeplink", HOST + "/podcasts/" + found[0].path("id").asText() + "/episodes/"
                            + found[1].path("id").asText() + "/episode?do=play");
                    item.put("totalDurationMilliseconds", found[1].path("duration").asLong() * 1000);
                    item.put("playbackMode", "FULL_ACCESS");
                    items.insert(0, item);
                }
            }
        }
        return node("SOACacheInterface.v1_0#WriteCacheMethod", "queue", queue("JUMPBACKIN"),
                "element", node("Podcast.JumpBackInInterface.v1_0#JumpBackInWriteCacheElement", "elements", items));
    }

    /** The library's Latest tab: the episodes of the customer's followed shows, newest first. */
    private ObjectNode latest() {
        List<ObjectNode> rows = new ArrayList<>();
        synchronized (data) {
            for (JsonNode follow : data.list(Kind.FOLLOW.list())) {
                JsonNode show = show(follow.path("id").asText());
                if (show != null && follow.path("followed").asBoolean()) {
                    for (JsonNode episode : show.path("episodes")) {
                        rows.add(episodeRow(show, episode));
                    }
                }
            }
        }
        rows.sort(Comparator.comparing((ObjectNode row) -> row.path("tertiaryText").asText()).reversed());
        return node("Podcast.Touch.LatestTemplateInterface.v2_0#LatestTemplate", "launchMode", "standard",
                "header", "Latest episodes", "items", rows);
    }

    /** A show's detail page: its header, follow button and episodes. */
    private ObjectNode showPage(JsonNode show) {
        String id = show.path("id").asText();
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode episode : show.path("episodes")) {
            items.add(episodeRow(show, episode));
        }
        ObjectNode follow = node("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#FollowElement", "id", id,
                "descriptions", node(null, "FOLLOW", "Following", "UNFOLLOW", "Follow"),
                "onFollow", list(write(Kind.FOLLOW, followElement(show, true))),
                "onUnFollow", list(write(Kind.FOLLOW, followElement(show, false))));
        return node("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#PodcastDetailTemplate", "launchMode", "standard",
                "header", node("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#HeaderElement",
                        "image", show.path("image").asText(), "primaryText", show.path("title").asText(),
                        "secondaryText", show.path("publisher").asText()),
                "backgroundImage", show.path("image").asText(), "follow", follow, "items", items);
    }

    private ObjectNode episodeRow(JsonNode show, JsonNode episode) {
        String id = episode.path("id").asText();
        String rows = "Podcast.Touch.EpisodeRowItemsInterface.v1_0#";
        return node(rows + "EpisodeRowItemElement", "mediaId", id,
                "primaryText", episode.path("title").asText(), "secondaryText", show.path("title").asText(),
                "tertiaryText", episode.path("publishDate").asText(), "image", show.path("image").asText(),
                "playbackMode", "FULL_ACCESS",
                "bookmark", node(rows + "BookmarkElement", "id", id,
                        "totalDurationMilliseconds", episode.path("duration").asLong() * 1000),
                "download", node(rows + "DownloadElement", "id", id, "onDownload", list(downloadInvoke(id))),
                "completed", node(rows + "CompletedElement", "id", id),
                "onItemSelected", playMethods(show, episode), "onPlaySelected", playMethods(show, episode),
                "episodeOptions", episodeOptions(show, episode));
    }

    /** An episode's More options (an episode row's, a previews card's): save, download, play. */
    private ObjectNode episodeOptions(JsonNode show, JsonNode episode) {
        String id = episode.path("id").asText();
        String options = "Podcast.EpisodeOptionsInterface.v1_0#";
        return node(options + "EpisodeOptionsElement", "title", episode.path("title").asText(),
                "subTitle", show.path("title").asText(), "image", show.path("image").asText(),
                "save", node(options + "SaveElement", "id", id,
                        "onSave", list(write(Kind.SAVE, saveElement(show, episode, true))),
                        "onUnsave", list(write(Kind.SAVE, saveElement(show, episode, false)))),
                "download", node(options + "DownloadElement", "id", id, "onDownload", list(downloadInvoke(id))),
                "playEpisode", node(options + "PlayEpisodeElement", "onItemSelected", playMethods(show, episode)));
    }

    /** Playing an episode: the now playing template, whose creation invokes the playback skill with its deeplink. */
    private ArrayNode playMethods(JsonNode show, JsonNode episode) {
        String deeplink = HOST + "/podcasts/" + show.path("id").asText() + "/episodes/" + episode.path("id").asText()
                + "/episode?do=play";
        ObjectNode nowPlaying = node("Podcast.Touch.NowPlayingTemplateInterface.v1_0#NowPlayingTemplate",
                "launchMode", "standard", "onCreated", list(invoke("PLAYBACK", "playback", deeplink)));
        return list(node("Podcast.MelviVo.v1_0#ClearMediaMethod", "queue", queue("PLAYBACK")),
                node("BrabeNix.v1_0#CreateAndBindTemplateMethod", "queue", queue("TEMPLATE"), "forced", false,
                        "screenMode", "templateList", "template", nowPlaying));
    }

    private void play(ObjectNode[] found, ArrayNode methods) {
        if (found == null) {
            return;
        }
        JsonNode show = found[0];
        JsonNode episode = found[1];
        String id = episode.path("id").asText();
        ObjectNode bookmark = bookmarkElement(show, episode);
        ArrayNode writeBookmark = list(node("SOAAppSyncInterface.v1_0#WriteMethod", "queue", queue(Kind.BOOKMARK.queue),
                "forced", false, "element", list(bookmark)));
        ObjectNode events = node("Podcast.MelviVo.v1_0#MediaEventsElement", "onPaused", writeBookmark,
                "onStopped", writeBookmark, "onFinished", writeBookmark, "onWriteFrequencyReached", writeBookmark,
                "onWriteAndReportFrequencyReached", writeBookmark);
        methods.add(node("Podcast.MelviVo.v1_0#SetMediaMethod", "queue", queue("PLAYBACK"),
                "metadata", node("Podcast.MelviVo.v1_0#MediaMetadataElement", "mediaId", id,
                        "title", episode.path("title").asText(), "subtitle", show.path("title").asText(),
                        "artwork", show.path("image").asText(), "durationSeconds", episode.path("duration").asLong(),
                        "mediaCollectionId", show.path("id").asText(), "description", show.path("description").asText(),
                        "podcastDeeplink", HOST + "/podcasts/" + show.path("id").asText() + "/show"),
                "controls", node("Podcast.MelviVo.v1_0#MediaControlsElement", "playPause", node(null),
                        "fastForward", node(null, "onItemSelected", list()), "rewind", node(null, "onItemSelected", list()),
                        "playbackSpeed", node(null, "onItemSelected", list()), "sleepTimer", node(null, "onItemSelected", list())),
                "events", events));
        methods.add(node("Podcast.MelviVo.v1_0#BufferMediaMethod", "queue", queue("PLAYBACK"), "mediaId", id,
                "audioUri", audioUri(id)));
        methods.add(node("Podcast.MelviVo.v1_0#PlayMediaMethod", "queue", queue("PLAYBACK"), "mediaId", id,
                "resumeAtBookmark", true));
    }

    /** A download request: the episode's download element, whose audio the app fetches. */
    private void download(String episodeId, ArrayNode methods) {
        ObjectNode[] found = episode(episodeId);
        if (found == null) {
            return;
        }
        ObjectNode element = episodeElement("Podcast.DownloadInterface.v1_0#DownloadWriteElement", found[0], found[1]);
        element.put("durationMilliseconds", found[1].path("duration").asLong() * 1000);
        element.put("audioUri", audioUri(episodeId));
        element.put("playbackMode", "FULL_ACCESS");
        element.put("explicit", found[1].path("explicit").asBoolean());
        methods.add(node("SOAAppSyncInterface.v1_0#WriteMethod", "queue", queue("DOWNLOAD_SYNC"), "element", list(element)));
    }

    /** Applies the reported operations to the library (newest write wins) and resolves them. */
    private void applyOperations(Kind kind, JsonNode operations, ArrayNode methods) {
        ArrayNode resolved = Request.JSON.createArrayNode();
        for (JsonNode operation : operations) {
            ObjectNode element = operation.path("element").deepCopy();
            long time = operation.path("condition").path("updatedTime").asLong(System.currentTimeMillis());
            synchronized (data) {
                ObjectNode stored = data.find(kind.list(), "id", element.path("id").asText());
                if (stored == null || stored.path("updatedTime").asLong() <= time) {
                    if (stored != null) {
                        data.list(kind.list()).remove(indexOf(data.list(kind.list()), stored));
                    }
                    element.put("updatedTime", time);
                    data.list(kind.list()).add(element);
                }
            }
            resolved.add(operation.path("id").asText());
        }
        if (resolved.size() > 0) {
            methods.add(node("SOAAppSyncInterface.v1_0#ResolveOperationMethod", "queue", queue(kind.queue),
                    "operations", resolved));
        }
    }

    /** A library sync: how to report operations, each write since the last sync time, and the new sync time. */
    private void sync(Kind kind, long lastSyncTime, ArrayNode methods) {
        ObjectNode report = invoke(kind.queue, "library", null);
        report.remove("deeplinkUrl");
        report.put("__type", "SOAIxriRen.v1_0#InvokeRemoteSkillMethod");
        report.set("clientStates", list(kind.pkg + "." + kind.element + "OperationsClientState"));
        methods.add(node(kind.pkg + "#SetOnReportOperationsMethod", "queue", queue(kind.queue),
                "onReportOperations", list(report)));
        long now = System.currentTimeMillis();
        synchronized (data) {
            for (JsonNode stored : data.list(kind.list())) {
                if (stored.path("updatedTime").asLong() > lastSyncTime) {
                    ObjectNode element = stored.deepCopy();
                    element.remove("updatedTime");
                    methods.add(node("SOAAppSyncInterface.v1_0#WriteMethod", "queue", queue(kind.queue),
                            "element", list(element), "condition", node("SOAAppSyncInterface.v1_0#TimeConditionElement",
                                    "updatedTime", stored.path("updatedTime").asLong())));
                }
            }
        }
        methods.add(node(kind.pkg + "#Set" + kind.plural + "LastSyncTimeMethod", "queue", queue(kind.queue),
                "lastSyncTime", now));
    }

    private Response audio(Request request) {
        String id = request.path.substring("/podcasts/audio/".length()).replace(".wav", "");
        if (episode(id) == null) {
            return Response.text(404, "No episode " + id);
        }
        // The audio served here is only silence as long as the episode's duration in seconds,
        // whereas the real podcast service serves the episode's recorded audio.
        return new Response(200, "audio/wav", silence(episode(id)[1].path("duration").asInt()));
    }

    /** A WAV file of silence (8 bits, mono, at the tracks' low rate) as long as the episode. */
    static byte[] silence(int seconds) {
        int samples = Streaming.RATE * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes());
        int32(out, 36 + samples);
        out.writeBytes("WAVEfmt ".getBytes());
        int32(out, 16);
        out.write(1);
        out.write(0);
        out.write(1);
        out.write(0);
        int32(out, Streaming.RATE);
        int32(out, Streaming.RATE);
        out.write(1);
        out.write(0);
        out.write(8);
        out.write(0);
        out.writeBytes("data".getBytes());
        int32(out, samples);
        byte[] body = new byte[samples];
        Arrays.fill(body, (byte) 0x80);
        out.writeBytes(body);
        return out.toByteArray();
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >> (8 * i));
        }
    }

    static String audioUri(String episodeId) {
        return HOST + "/podcasts/audio/" + episodeId + ".wav";
    }

    /** Opening a show: its detail template, whose creation invokes the browse skill with the show's deeplink. */
    private ObjectNode openShow(JsonNode show) {
        ObjectNode detail = node("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#PodcastDetailTemplate",
                "launchMode", "standard",
                "header", node("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#HeaderElement",
                        "primaryText", show.path("title").asText()),
                "onCreated", list(invoke("TEMPLATE", "browse", HOST + "/podcasts/" + show.path("id").asText() + "/show")));
        return node("BrabeNix.v1_0#CreateTemplateMethod", "queue", queue("TEMPLATE"), "screenMode", "templateList",
                "template", detail);
    }

    private ObjectNode downloadInvoke(String episodeId) {
        return invoke("APPSYNC", "library", HOST + "/podcasts/library/downloads/" + episodeId);
    }

    /** An invocation of one of the visual skills with a deeplink. */
    private static ObjectNode invoke(String queue, String service, String deeplink) {
        String skill = "com.amazon.dmp" + service + "visualservice.skills.DMP" + Character.toUpperCase(service.charAt(0))
                + service.substring(1) + "VisualService.BootstrapSkill";
        return node("Podcast.DeeplinkInterface.v1_0#InvokeDeeplinkMethod", "queue", queue(queue),
                "url", HOST + "/NA/api/podcast/" + service + "/visual", "target", skill, "deeplinkUrl", deeplink,
                "preset", "{}", "extra", node(null), "clientStates", Request.JSON.createArrayNode(),
                "onError", Request.JSON.createArrayNode());
    }

    private static ObjectNode bind(ObjectNode template) {
        return node("BrabeNix.v1_0#BindTemplateMethod", "queue", queue("TEMPLATE"), "template", template);
    }

    private ObjectNode write(Kind kind, ObjectNode element) {
        return node("SOAAppSyncInterface.v1_0#WriteMethod", "queue", queue(kind.queue), "element", list(element));
    }

    private ObjectNode followElement(JsonNode show, boolean followed) {
        return node("Podcast.FollowInterface.v1_0#FollowWriteElement", "id", show.path("id").asText(),
                "title", show.path("title").asText(), "image", show.path("image").asText(),
                "description", show.path("description").asText(), "publisher", show.path("publisher").asText(),
                "followed", followed);
    }

    private ObjectNode saveElement(JsonNode show, JsonNode episode, boolean saved) {
        ObjectNode element = episodeElement("Podcast.SaveInterface.v1_0#SaveWriteElement", show, episode);
        element.put("totalDurationMilliseconds", episode.path("duration").asLong() * 1000);
        element.put("playbackMode", "FULL_ACCESS");
        element.put("saved", saved);
        return element;
    }

    private ObjectNode bookmarkElement(JsonNode show, JsonNode episode) {
        ObjectNode element = episodeElement("Podcast.BookmarkInterface.v1_0#BookmarkWriteElement", show, episode);
        element.put("totalDurationMilliseconds", episode.path("duration").asLong() * 1000);
        return element;
    }

    private static ObjectNode episodeElement(String type, JsonNode show, JsonNode episode) {
        return node(type, "id", episode.path("id").asText(), "podcastId", show.path("id").asText(),
                "podcastTitle", show.path("title").asText(), "title", episode.path("title").asText(),
                "image", show.path("image").asText(), "podcastImage", show.path("image").asText(),
                "description", show.path("description").asText(), "publishDate", episode.path("publishDate").asText(),
                "authors", list(show.path("publisher").asText()));
    }

    private ObjectNode show(String id) {
        return data.find("podcasts", "id", id);
    }

    /** The show and the episode of an episode id, or null. */
    private ObjectNode[] episode(String episodeId) {
        synchronized (data) {
            for (JsonNode show : data.list("podcasts")) {
                for (JsonNode episode : show.path("episodes")) {
                    if (episode.path("id").asText().equals(episodeId)) {
                        return new ObjectNode[]{(ObjectNode) show, (ObjectNode) episode};
                    }
                }
            }
        }
        return null;
    }

    private static int indexOf(ArrayNode list, JsonNode item) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == item) {
                return i;
            }
        }
        return -1;
    }

    static ObjectNode queue(String id) {
        return node("ZalleDor.v1_0#SingleThreadedQueue", "id", id);
    }

    /** An object whose first field names its type ("__type", left out when null), then the given fields. */
    static ObjectNode node(String type, Object... fields) {
        ObjectNode node = Request.JSON.createObjectNode();
        if (type != null) {
            node.put("__type", type);
        }
        for (int i = 0; i < fields.length; i += 2) {
            node.set((String) fields[i], Request.JSON.valueToTree(fields[i + 1]));
        }
        return node;
    }

    static ArrayNode list(Object... items) {
        ArrayNode list = Request.JSON.createArrayNode();
        for (Object item : items) {
            list.add(Request.JSON.<JsonNode>valueToTree(item));
        }
        return list;
    }
}
