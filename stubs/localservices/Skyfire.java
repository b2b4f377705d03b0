/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the explore service's skyfire
 * methods (music/skyfire NetworkTask posts the method's parameters as a JSON object to a method path on
 * explore.service.example), answered with {"methods": [...]}: each object names its type in "interface", as the
 * app's template classes read it. Pages are built from the catalogue: the artist page (showCatalogArtist), the find
 * page and its see-more pages, the search and suggestion results, the live streams page and a live stream's player
 * page (its web page is served at /live/<asin>.html), which is also an Amp show's playback page; a live item opens
 * the app's live stream link.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

final class Skyfire {
    static final String BASE = "https://explore.service.example";
    private static final String WIDGETS = "Touch.WidgetsInterface.v1_0.";

    private final Data data;

    private Skyfire(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        Skyfire skyfire = new Skyfire(data);
        for (String path : new String[]{"/showCatalogArtist", "/explore/v1/showCatalogArtist"}) {
            routes.path("POST", path, request -> page(skyfire.artist(request.json().path("id").asText())));
        }
        routes.path("POST", "/showFindContent", request -> page(skyfire.find(request.json().path("id").asText(""))));
        routes.path("POST", "/showFind", request -> page(skyfire.find("")));
        routes.path("POST", "/showSearchResults", request -> page(skyfire.search(request.json().path("suggestedKeyword").asText())));
        routes.path("POST", "/showSearchSuggestionResults",
                request -> page(skyfire.search(request.json().path("suggestedKeyword").asText())));
        routes.path("POST", "/showLiveStreams", request -> page(skyfire.live()));
        routes.path("POST", "/showLiveStream/", request -> skyfire.liveStream(request.path.substring(request.path.lastIndexOf('/') + 1)));
        routes.path("POST", "/ampplayback/loadAmpPlayback", skyfire::ampShow);
        routes.path("GET", "/live/", skyfire::livePage);
    }

    /** The artist page: the artist's header, albums, tracks and videos. */
    private ArrayNode artist(String asin) {
        ObjectNode artist = data.artist(asin);
        ArrayNode widgets = Request.JSON.createArrayNode();
        if (artist == null) {
            return widgets;
        }
        widgets.add(sf(WIDGETS + "GenericHeaderElement", "primaryText", artist.path("name").asText(),
                "secondaryText", artist.path("genre").asText(), "image", artist.path("image").asText()));
        widgets.add(shoveler("Albums", albumItems(data.all("albums", "artistAsin", asin))));
        widgets.add(shoveler("Songs", trackItems(data.all("tracks", "artistAsin", asin))));
        widgets.add(shoveler("Videos", videoItems(data.all("videos", "artistAsin", asin))));
        return widgets;
    }

    /** The find page: live now, artists and videos; its see-more pages ("artists", "videos") list one of them. */
    private ArrayNode find(String content) {
        ArrayNode widgets = Request.JSON.createArrayNode();
        if (content.isEmpty()) {
            widgets.add(shoveler("Live now", videoItems(data.all("videos", "live", "true"))));
        }
        if (content.isEmpty() || content.equals("artists")) {
            widgets.add(shoveler("Artists", artistItems(data.list("artists"))));
        }
        if (content.isEmpty() || content.equals("videos")) {
            widgets.add(shoveler("Videos", videoItems(data.list("videos"))));
        }
        return widgets;
    }

    /** Search results: the artists, albums, songs and videos whose names match the query's words. */
    private ArrayNode search(String query) {
        ArrayNode widgets = Request.JSON.createArrayNode();
        List<ObjectNode> artists = data.search("artists", query, "name");
        List<ObjectNode> albums = data.search("albums", query, "title");
        List<ObjectNode> tracks = data.search("tracks", query, "title");
        List<ObjectNode> videos = data.search("videos", query, "title");
        if (!artists.isEmpty()) {
            widgets.add(shoveler("Artists", artistItems(artists)));
        }
        if (!albums.isEmpty()) {
            widgets.add(shoveler("Albums", albumItems(albums)));
        }
        if (!tracks.isEmpty()) {
            widgets.add(shoveler("Songs", trackItems(tracks)));
        }
        if (!videos.isEmpty()) {
            widgets.add(shoveler("Videos", videoItems(videos)));
        }
        return widgets;
    }

    private ArrayNode live() {
        ArrayNode widgets = Request.JSON.createArrayNode();
        widgets.add(shoveler("Live now", videoItems(data.all("videos", "live", "true"))));
        return widgets;
    }

    /** A live stream's player page: its title and the web page that plays it. */
    private Response liveStream(String asin) {
        ObjectNode video = data.find("videos", "asin", asin);
        ArrayNode methods = Request.JSON.createArrayNode();
        if (video != null) {
            String player = "Touch.LiveStreamPlayerTemplateInterface.v1_0.";
            methods.add(sf("DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod", "queue", queue("ST_TEMPLATE"),
                    "template", sf(player + "LiveStreamPlayerTemplate",
                            "videoAndChat", sf(player + "LiveVideoAndChatWebElement", "url", BASE + "/live/" + video.path("asin").asText() + ".html"),
                            "titleBar", sf(player + "TitleBarElement", "title", video.path("title").asText(),
                                    "overflowMenu", sf(player + "OverflowMenuElement", "actions", Request.JSON.createArrayNode()),
                                    "close", sf(player + "CloseButtonElement")))));
        }
        return Response.json(Request.JSON.createObjectNode().set("methods", methods));
    }

    /** An Amp show plays as a live stream does: the one its showId names, or the first live one. */
    private Response ampShow(Request request) throws Exception {
        List<ObjectNode> live = data.all("videos", "live", "true");
        return liveStream(request.json().path("showId").asText(live.isEmpty() ? "" : live.get(0).path("asin").asText()));
    }

    private Response livePage(Request request) {
        ObjectNode video = data.find("videos", "asin", request.path.replaceAll(".*/([^/.]+)\\.html$", "$1"));
        if (video == null) {
            return Response.text(404, "No live stream " + request.path);
        }
        String title = video.path("title").asText().replace("<", "&lt;");
        return new Response(200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h1>"
                + title + "</h1><video src=\"" + video.path("image").asText() + "\"></video></body></html>").getBytes());
    }

    private ArrayNode artistItems(Iterable<? extends JsonNode> artists) {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode artist : artists) {
            items.add(item(artist.path("image").asText(), artist.path("name").asText(), artist.path("genre").asText(),
                    invoke("/showCatalogArtist?id=" + artist.path("asin").asText())));
        }
        return items;
    }

    private ArrayNode albumItems(Iterable<? extends JsonNode> albums) {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode album : albums) {
            ObjectNode artist = data.artist(album.path("artistAsin").asText());
            items.add(item(album.path("image").asText(), album.path("title").asText(),
                    artist == null ? "" : artist.path("name").asText(), null));
        }
        return items;
    }

    private ArrayNode trackItems(Iterable<? extends JsonNode> tracks) {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode track : tracks) {
            ObjectNode album = data.album(track.path("albumAsin").asText());
            items.add(item(album == null ? "" : album.path("image").asText(), track.path("title").asText(),
                    album == null ? "" : album.path("title").asText(), null));
        }
        return items;
    }

    private ArrayNode videoItems(Iterable<? extends JsonNode> videos) {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode video : videos) {
            ObjectNode artist = data.artist(video.path("artistAsin").asText());
            items.add(item(video.path("image").asText(), video.path("title").asText(),
                    artist == null ? "" : artist.path("name").asText(),
                    video.path("live").asBoolean() ? sf("EvveVan.v1_0.NavigateToExternalUriMethod", "queue", queue("ST_TEMPLATE"),
                            "uri", Podcasts.HOST + "/live/streams/" + video.path("asin").asText(), "onError", Podcasts.list()) : null));
        }
        return items;
    }

    private static ObjectNode shoveler(String header, ArrayNode items) {
        return sf(WIDGETS + "VisualShovelerElement", "primaryHeader", header, "items", items);
    }

    private static ObjectNode item(String image, String primary, String secondary, ObjectNode onSelected) {
        return sf(WIDGETS + "SquareVerticalItemElement", "image", image, "primaryText", primary, "secondaryText", secondary,
                "onItemSelected", onSelected == null ? Request.JSON.createArrayNode() : Podcasts.list(onSelected),
                "onItemContextSelected", Request.JSON.createArrayNode());
    }

    /** Invoking another method of this service, as the app's own skill invocations do. */
    private static ObjectNode invoke(String path) {
        return sf("IxriRen.v1_0.InvokeHttpSkillMethod", "queue", queue("ST_HTTP"), "url", BASE + path);
    }

    /** A gallery page of the widgets, bound into the page that asked for it. */
    private static Response page(ArrayNode widgets) {
        ObjectNode gallery = sf("Touch.GalleryTemplateInterface.v1_0.GalleryTemplate", "widgetElements", widgets);
        ArrayNode methods = Podcasts.list(sf("DrabeDex.v1_0.CreateAndBindStandaloneContainerMethod", "queue", queue("ST_TEMPLATE"),
                "template", gallery));
        return Response.json(Request.JSON.createObjectNode().set("methods", methods));
    }

    private static ObjectNode queue(String id) {
        return sf("ValdeRen.v1_0.SingleThreadedQueue", "id", id);
    }

    /** An object whose first field names its type ("interface"), then the given fields. */
    static ObjectNode sf(String type, Object... fields) {
        ObjectNode node = Request.JSON.createObjectNode();
        node.put("interface", type);
        for (int i = 0; i < fields.length; i += 2) {
            node.set((String) fields[i], Request.JSON.valueToTree(fields[i + 1]));
        }
        return node;
    }
}
