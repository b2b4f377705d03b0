/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the media browser's car pages (the
 * MESK skills under /api/mesk that the car's home, library and podcast tabs GET), each answered with
 * {"methods": [...]}: one method that sets the page's widgets, each widget a list of items naming the entity they
 * open (album, artist, playlist, song, podcast show or episode), built from the catalogue and the customer's library.
 * (The home's fallback, the brush home page, is the catalogue page service's.)
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class Car {
    private static final String SYNC = "Touch.SyncInterface.v1_0.";

    private final Data data;

    private Car(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        Car car = new Car(data);
        routes.path("GET", "/api/mesk/showAutoHome", request -> page(car.albums(data.list("albums")), car.artists(),
                car.playlists(), car.songs("SHOVELER_RECENTLY_PLAYED", "Songs", data.list("tracks")), car.shows()));
        routes.path("GET", "/api/mesk/showAutoLibrary", request -> page(car.libraryPlaylists(),
                car.songs("SHOVELER_LIBRARY_TRACKS", "Songs", car.librarySongs())));
        routes.path("GET", "/api/mesk/showAutoPodcasts", request -> page(car.shows()));
        routes.path("GET", "/api/mesk/showAutoPodcastEpisodes", request -> page(car.episodes(request.query.get("id"))));
    }

    private ObjectNode albums(Iterable<JsonNode> albums) {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode album : albums) {
            ObjectNode artist = data.artist(album.path("artistAsin").asText());
            items.add(item("ENTITY_ALBUM", album.path("asin").asText(), album.path("title").asText(),
                    artist == null ? null : artist.path("name").asText(), album.path("image").asText()));
        }
        return widget("SHOVELER_ALBUMS", "Albums", items);
    }

    private ObjectNode artists() {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode artist : data.list("artists")) {
            items.add(item("ENTITY_ARTIST", artist.path("asin").asText(), artist.path("name").asText(),
                    artist.path("genre").asText(), artist.path("image").asText()));
        }
        return widget("SHOVELER_ARTISTS", "Artists", items);
    }

    private ObjectNode playlists() {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode playlist : data.list("playlists")) {
            items.add(item("ENTITY_CATALOG_PLAYLIST", playlist.path("asin").asText(playlist.path("id").asText()),
                    playlist.path("title").asText(), null, playlist.path("image").asText(null)));
        }
        return widget("SHOVELER_PLAYLISTS", "Playlists", items);
    }

    private ObjectNode libraryPlaylists() {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode playlist : data.root.path("library").path("playlists")) {
            items.add(item("ENTITY_LIBRARY_PLAYLIST", playlist.path("id").asText(), playlist.path("title").asText(), null, null));
        }
        return widget("SHOVELER_PLAYLISTS", "Playlists", items);
    }

    private ArrayNode librarySongs() {
        ArrayNode tracks = Request.JSON.createArrayNode();
        for (JsonNode asin : data.root.path("library").path("trackAsins")) {
            ObjectNode track = data.track(asin.asText());
            if (track != null) {
                tracks.add(track);
            }
        }
        return tracks;
    }

    /** Songs: items without an entity kind of their own, which the widget's kind makes songs. */
    private ObjectNode songs(String widgetContext, String header, Iterable<JsonNode> tracks) {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode track : tracks) {
            ObjectNode album = data.album(track.path("albumAsin").asText());
            ObjectNode artist = data.artist(track.path("artistAsin").asText());
            ObjectNode item = item(null, track.path("asin").asText(), track.path("title").asText(),
                    artist == null ? null : artist.path("name").asText(), album == null ? null : album.path("image").asText());
            item.put("tertiaryText", album == null ? null : album.path("title").asText());
            items.add(item);
        }
        return widget(widgetContext, header, items);
    }

    private ObjectNode shows() {
        ArrayNode items = Request.JSON.createArrayNode();
        for (JsonNode show : data.list("podcasts")) {
            items.add(item(null, show.path("id").asText(), show.path("title").asText(), show.path("publisher").asText(),
                    show.path("image").asText()));
        }
        return widget("SHOVELER_PODCASTS", "Podcasts", items);
    }

    private ObjectNode episodes(String showId) {
        ArrayNode items = Request.JSON.createArrayNode();
        ObjectNode show = data.find("podcasts", "id", showId);
        if (show != null) {
            for (JsonNode episode : show.path("episodes")) {
                ObjectNode item = item(null, episode.path("id").asText(), episode.path("title").asText(),
                        show.path("title").asText(), show.path("image").asText());
                item.put("contentInfoInstId", showId);
                items.add(item);
            }
        }
        return widget("SHOVELER_PODCAST_EPISODES", show == null ? "Episodes" : show.path("title").asText(), items);
    }

    private static ObjectNode item(String itemContext, String id, String title, String subtitle, String image) {
        ObjectNode item = Skyfire.sf(SYNC + "WidgetItemSyncElement", "entityId", id, "entityIdType", "ASIN",
                "primaryText", title, "secondaryText", subtitle, "image", image);
        if (itemContext != null) {
            item.put("widgetItemContext", itemContext);
        }
        return item;
    }

    private static ObjectNode widget(String widgetContext, String header, ArrayNode items) {
        return Skyfire.sf(SYNC + "WidgetSyncElement", "widgetContext", widgetContext, "primaryHeader", header, "items", items);
    }

    private static Response page(ObjectNode... widgets) {
        ObjectNode method = Skyfire.sf(SYNC + "SetWidgetSyncElementsMethod",
                "queue", Skyfire.sf("ValdeRen.v1_0.SingleThreadedQueue", "id", "ST_SYNC"),
                "pageContext", "LIBRARY_FRONT_PAGE", "elements", Podcasts.list((Object[]) widgets));
        return Response.json(Request.JSON.createObjectNode().set("methods", Podcasts.list(method)));
    }
}
