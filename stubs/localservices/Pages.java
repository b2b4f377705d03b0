/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the API Gateway page services
 * (the find landing page, genre pages, new releases, popular, playlists, previews, videos and the car mode pages
 * on their *.music.amazon.dev hosts), each page built from the data file's catalogue in the form the app's page
 * model reads: a page of widgets, each widget a list of entities ("album", "station", "genre", ...). A widget id in
 * the request (a "see more" page) answers that widget alone, as a list. The page service's home gets a podcast bites
 * shoveler (one bite for each of the catalogue's episodes) when its request asks for it.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Pages {
    /** The tier the catalogue belongs to: the subscription's (as the catalogue page service says). */
    private static final String TIER = "MUSIC_SUBSCRIPTION";

    /** The page service's own home page (registering again, as a second start in one JVM does, wraps it once). */
    private static Ensemble.PageBuilder home;

    private final Data data;

    private Pages(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        Pages pages = new Pages(data);
        // find: /v6/page; genre: /v3sub1/<genre>/page; new, popular, playlists, previews, car mode: /v1/...; videos:
        // //api/v1 (which the server reads as host "api", path /v1)
        for (String prefix : new String[]{"/v6/page", "/v3sub1/", "/v1"}) {
            routes.path("*", prefix, pages::page);
        }
        home = home == null ? Ensemble.PAGES.get("home") : home;
        Ensemble.PAGES.put("home", (d, request) -> bites(d, home.build(d, request), request));
    }

    /**
     * The home page, with the podcast bites shoveler last when the app asks for it: a bite for each episode of the
     * catalogue's shows, in their order; its uri names the widget the app sends with the previews link.
     */
    private static ObjectNode bites(Data data, ObjectNode page, JsonNode request) {
        boolean asked = false;
        for (JsonNode feature : request.path("contentFeatures")) {
            asked |= feature.asText().equals("includePodcastBitesVisualShoveler");
        }
        ObjectNode block = Ensemble.block("home-bites", "Podcast previews", "VISUAL_SHOVELER")
                .put("subtitle", "A taste of each episode").put("moreText", "Play all").put("uri", "uri://home/recommendation/bites");
        for (JsonNode show : data.list("podcasts")) {
            for (JsonNode episode : show.path("episodes")) {
                ObjectNode bite = ((ArrayNode) block.path("content").path("entities")).addObject()
                        .put("__type", Ensemble.BRUSH + "PodcastBite").put("blockRef", episode.path("id").asText())
                        .put("catalogId", episode.path("id").asText()).put("title", episode.path("title").asText())
                        .put("primaryTitle", episode.path("title").asText()).put("secondaryTitle", show.path("title").asText())
                        .put("podcastShowCatalogId", show.path("id").asText()).put("durationSeconds", episode.path("duration").asInt());
                bite.putObject("image").put("url", show.path("image").asText());
            }
        }
        if (asked && block.path("content").path("entities").size() > 0) {
            ((ArrayNode) page.path("content").path("blocks")).add(block);
        }
        return page;
    }

    private Response page(Request request) {
        if (!request.host.endsWith(".music.amazon.dev")) {
            return Response.text(404, "No route for " + request);
        }
        String[] parts = request.path.replaceAll("^/+", "").split("/");
        String root = request.host.split("\\.")[3];
        String widget = request.query.get("widgetId");
        ObjectNode page;
        switch (root) {
            case "find":
                page = find();
                break;
            case "genre":
                page = genres().contains(parts[1]) ? genre(parts[1]) : null;
                break;
            case "category":
                page = category(parts[1]);
                break;
            case "videos":
                page = page("uri://videos", "Music videos");
                widget(page, "videos", "Music videos", "VISUAL_SHOVELER", videos(), "uri://videos/videos");
                break;
            case "automotive":
                page = request.path.endsWith("/podcastEpisodes") ? carModeEpisodes(request.query.get("podcastShowId"))
                        : carMode(request.query.get("widgetId"));
                break;
            default:
                return Response.json(404, Request.JSON.createObjectNode().put("message", "No page " + request.path));
        }
        if (page != null && widget != null && !root.equals("automotive")) {
            page = seeMore(page, widget);
        }
        if (page == null) {
            return Response.json(404, Request.JSON.createObjectNode().put("message", "No page " + request.path
                    + (widget == null ? "" : " widget " + widget)));
        }
        ObjectNode response = Request.JSON.createObjectNode();
        response.set("page", page);
        return Response.json(response);
    }

    /**
     * The find tab's landing page (no title: the tab shows its search bar): the genres of the catalogue (buttons to their
     * pages), then new albums, stations (their see-all the stations list) and playlists.
     */
    private ObjectNode find() {
        ObjectNode page = page("uri://find", null);
        List<ObjectNode> genres = new ArrayList<>();
        for (String genre : genres()) {
            // A genre tile of the landing page is a button to the genre's page.
            ObjectNode button = ((ObjectNode) genreEntity(genre).path("genre")).deepCopy().put("target", "https://music.amazon.com/genres/" + genre);
            genres.add(wrap("button", button));
        }
        widget(page, "genres", "Genres", "VISUAL_SHOVELER", genres, null);
        widget(page, "new", "New releases", "VISUAL_SHOVELER", albums(null), "uri://new/albums");
        widget(page, "stations", "Stations", "VISUAL_SHOVELER", stations(null), "https://music.amazon.com/stations");
        widget(page, "playlists", "Playlists", "VISUAL_SHOVELER", playlists(null), "uri://playlists/all");
        return page;
    }

    /** A genre's page: its header, then its albums, stations and the playlists that hold its tracks. */
    private ObjectNode genre(String id) {
        ObjectNode page = page("uri://genre/" + id, id);
        page.set("entity", genreEntity(id));
        page.set("images", genreEntity(id).path("genre").path("images"));
        widget(page, "albums", id + " albums", "VISUAL_SHOVELER", albums(id), "uri://genre/" + id + "/albums");
        widget(page, "stations", id + " stations", "VISUAL_SHOVELER", stations(id), null);
        widget(page, "playlists", id + " playlists", "VISUAL_SHOVELER", playlists(id), null);
        return page;
    }

    /** The discover category pages: new releases (newest albums first), popular (the most listed tracks), playlists, previews. */
    private ObjectNode category(String root) {
        ObjectNode page = page("uri://" + root, null);
        switch (root) {
            case "new":
                page.put("title", "New releases");
                widget(page, "albums", "New albums", "VISUAL_SHOVELER", albums(null), "uri://new/albums");
                break;
            case "popular":
                page.put("title", "Popular");
                widget(page, "tracks", "Top songs", "DESCRIPTIVE_LISTING", popularTracks(), null);
                break;
            case "playlists":
                page.put("title", "Playlists");
                widget(page, "all", "Playlists", "VISUAL_SHOVELER", playlists(null), "uri://playlists/all");
                break;
            default:
                page.put("title", "Previews");
                widget(page, "tracks", "Previews", "DESCRIPTIVE_LISTING", popularTracks(), null);
        }
        return page;
    }

    /** The car's home: the catalogue's new albums, stations, playlists and podcast shows, each as a car shoveler. */
    private ObjectNode carMode(String widgetId) {
        ObjectNode page = page("carmode-home", "Home");
        widget(page, "albums", "New releases", "CARMODE_VISUAL_SHOVELER", albums(null), null);
        widget(page, "stations", "Stations", "CARMODE_VISUAL_SHOVELER", stations(null), null);
        widget(page, "playlists", "Playlists", "CARMODE_VISUAL_SHOVELER", playlists(null), null);
        List<ObjectNode> shows = new ArrayList<>();
        for (JsonNode show : data.list("podcasts")) {
            shows.add(wrap("podcastShow", podcast(show, null)));
        }
        widget(page, "podcasts", "Podcasts", "CARMODE_VISUAL_SHOVELER", shows, null);
        return widgetId == null ? page : seeMore(page, widgetId);
    }

    /** A podcast show's episode list in the car (null for a show the data file doesn't hold). */
    private ObjectNode carModeEpisodes(String showId) {
        ObjectNode show = data.find("podcasts", "id", showId);
        if (show == null) {
            return null;
        }
        ObjectNode page = page("carmode-podcast-episode-list", show.path("title").asText());
        List<ObjectNode> episodes = new ArrayList<>();
        for (JsonNode episode : show.path("episodes")) {
            episodes.add(wrap("podcastEpisode", podcast(episode, show)));
        }
        widget(page, "episodes", show.path("title").asText(), "CARMODE_VISUAL_SHOVELER", episodes, null);
        return page;
    }

    /** A podcast show (show null) or one of its episodes, as the page model reads them. */
    private static ObjectNode podcast(JsonNode item, JsonNode show) {
        JsonNode owner = show == null ? item : show;
        ObjectNode entity = Request.JSON.createObjectNode().put("blockRef", (show == null ? "podcast:" : "episode:") + item.path("id").asText())
                .put("catalogId", item.path("id").asText()).put("title", item.path("title").asText())
                .put("subtitle", show == null ? item.path("publisher").asText() : show.path("title").asText());
        entity.putObject("image").put("src", owner.path("image").asText());
        if (show != null) {
            entity.put("podcastShowCatalogId", show.path("id").asText()).put("podcastShowTitle", show.path("title").asText())
                    .put("durationSeconds", item.path("duration").asInt());
        }
        return entity;
    }

    /** One widget of a page, alone and as a list (the see-more form), or null. */
    private static ObjectNode seeMore(ObjectNode page, String widgetId) {
        for (JsonNode widget : page.path("content").path("widgets")) {
            if (widget.path("id").asText().equals(widgetId)) {
                ObjectNode list = page(page.path("uri").asText() + "/" + widgetId, widget.path("title").asText());
                ObjectNode copy = ((ObjectNode) widget).deepCopy().put("renderingType", "VISUAL_LISTING");
                copy.remove("button");
                ((ArrayNode) list.path("content").path("widgets")).add(copy);
                return list;
            }
        }
        return null;
    }

    private List<String> genres() {
        Set<String> genres = new LinkedHashSet<>();
        for (JsonNode album : data.list("albums")) {
            genres.add(album.path("genre").asText());
        }
        return new ArrayList<>(genres);
    }

    /** The albums (of a genre, or all), newest first. */
    private List<ObjectNode> albums(String genre) {
        List<JsonNode> albums = new ArrayList<>();
        data.list("albums").forEach(album -> {
            if (genre == null || genre.equals(album.path("genre").asText())) {
                albums.add(album);
            }
        });
        albums.sort(Comparator.comparing((JsonNode album) -> album.path("releaseDate").asText()).reversed());
        List<ObjectNode> entities = new ArrayList<>();
        for (JsonNode album : albums) {
            ObjectNode artist = data.artist(album.path("artistAsin").asText());
            String artistName = artist == null ? "" : artist.path("name").asText();
            ObjectNode entity = entity("album", album.path("asin").asText(), album.path("title").asText(), artistName,
                    album.path("image").asText());
            entity.put("concatenatedArtistName", artistName).put("tracksCount", data.albumTracks(album.path("asin").asText()).size())
                    .putArray("assetTypes").add("AUDIO");
            if (artist != null) {
                entity.putArray("artists").addObject().put("asin", artist.path("asin").asText()).put("name", artistName);
            }
            entities.add(wrap("album", entity));
        }
        return entities;
    }

    /** The stations (seeded by a genre or by one of its artists, or all). */
    private List<ObjectNode> stations(String genre) {
        List<ObjectNode> entities = new ArrayList<>();
        for (JsonNode station : data.list("stations")) {
            ObjectNode artist = data.artist(station.path("seedId").asText());
            String stationGenre = artist != null ? artist.path("genre").asText() : station.path("seedId").asText();
            if (genre == null || genre.equals(stationGenre)) {
                ObjectNode entity = entity("station", station.path("asin").asText(), station.path("title").asText(), null,
                        station.path("image").asText()).put("stationKey", station.path("asin").asText());
                entity.remove("asin");
                entity.set("contentTiers", Ensemble.tiers(station));
                entities.add(wrap("station", entity));
            }
        }
        return entities;
    }

    /** The playlists (that hold a track of a genre, or all). */
    private List<ObjectNode> playlists(String genre) {
        List<ObjectNode> entities = new ArrayList<>();
        for (JsonNode playlist : data.list("playlists")) {
            boolean matches = genre == null;
            for (JsonNode asin : playlist.path("trackAsins")) {
                ObjectNode track = data.track(asin.asText());
                matches |= genre != null && track != null && genre.equals(track.path("genre").asText());
            }
            if (matches) {
                ObjectNode entity = entity("playlist", playlist.path("asin").asText(), playlist.path("title").asText(),
                        playlist.path("description").asText(), playlist.path("image").asText());
                entity.put("tracksCount", playlist.path("trackAsins").size()).putArray("assetTypes").add("AUDIO");
                entities.add(wrap("playlist", entity));
            }
        }
        return entities;
    }

    /** The tracks that the most playlists hold, most first. */
    private List<ObjectNode> popularTracks() {
        List<ObjectNode> tracks = new ArrayList<>();
        for (JsonNode track : data.list("tracks")) {
            int count = 0;
            for (JsonNode playlist : data.list("playlists")) {
                for (JsonNode asin : playlist.path("trackAsins")) {
                    count += asin.asText().equals(track.path("asin").asText()) ? 1 : 0;
                }
            }
            if (count > 0) {
                tracks.add(track(track).put("popularity", count));
            }
        }
        tracks.sort(Comparator.comparing((ObjectNode entity) -> entity.path("popularity").asInt()).reversed());
        List<ObjectNode> entities = new ArrayList<>();
        for (ObjectNode track : tracks) {
            entities.add(wrap("track", track.put("rank", String.valueOf(entities.size() + 1))));
        }
        return entities;
    }

    private ObjectNode track(JsonNode track) {
        ObjectNode album = data.album(track.path("albumAsin").asText());
        ObjectNode artist = data.artist(track.path("artistAsin").asText());
        String artistName = artist == null ? "" : artist.path("name").asText();
        ObjectNode entity = entity("track", track.path("asin").asText(), track.path("title").asText(), artistName,
                album == null ? null : album.path("image").asText());
        entity.put("concatenatedArtistName", artistName).put("duration", track.path("duration").asInt())
                .put("trackNumber", track.path("trackNum").asInt()).put("assetType", "AUDIO");
        if (album != null) {
            entity.putObject("album").put("asin", album.path("asin").asText()).put("title", album.path("title").asText());
        }
        entity.putObject("parentalControls").put("hasExplicitLanguage", track.path("explicit").asBoolean());
        return entity;
    }

    private List<ObjectNode> videos() {
        List<ObjectNode> entities = new ArrayList<>();
        for (JsonNode video : data.list("videos")) {
            ObjectNode artist = data.artist(video.path("artistAsin").asText());
            ObjectNode entity = entity("track", video.path("asin").asText(), video.path("title").asText(),
                    artist == null ? "" : artist.path("name").asText(), video.path("image").asText());
            entity.putArray("assetQualities");
            entities.add(wrap("track", entity.put("duration", video.path("duration").asInt()).put("assetType", "VIDEO")));
        }
        return entities;
    }

    /** A genre as an entity ("genre": id, title, image of its first album). */
    private ObjectNode genreEntity(String id) {
        String image = null;
        for (JsonNode album : data.list("albums")) {
            image = image == null && id.equals(album.path("genre").asText()) ? album.path("image").asText() : image;
        }
        ObjectNode entity = entity("genre", null, id, null, image).put("id", id);
        entity.remove("asin");
        return wrap("genre", entity);
    }

    private static ObjectNode page(String uri, String title) {
        ObjectNode page = Request.JSON.createObjectNode().put("blockRef", uri).put("uri", uri).put("title", title);
        page.putObject("content").putArray("widgets");
        return page;
    }

    private static void widget(ObjectNode page, String id, String title, String renderingType, List<ObjectNode> entities,
                               String seeMore) {
        if (entities.isEmpty()) {
            return;
        }
        ObjectNode widget = ((ArrayNode) page.path("content").path("widgets")).addObject().put("id", id)
                .put("blockRef", page.path("uri").asText() + "#" + id).put("title", title).put("renderingType", renderingType);
        widget.putObject("content").putArray("entities").addAll(entities);
        if (seeMore != null) {
            widget.putObject("button").put("title", "See all").put("target", seeMore).put("blockRef", seeMore);
        }
    }

    /** The fields every entity kind shares. */
    private static ObjectNode entity(String kind, String asin, String title, String subtitle, String image) {
        ObjectNode entity = Request.JSON.createObjectNode().put("blockRef", kind + ":" + (asin == null ? title : asin))
                .put("asin", asin).put("title", title).put("primaryTitle", title).put("secondaryTitle", subtitle);
        if (image != null) {
            entity.putArray("images").addObject().put("src", image).put("type", "ORIGINAL_ART");
        }
        entity.putArray("contentTiers").add(TIER);
        return entity;
    }

    private static ObjectNode wrap(String kind, ObjectNode entity) {
        ObjectNode wrapper = Request.JSON.createObjectNode();
        wrapper.set(kind, entity);
        return wrapper;
    }
}
