/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the catalogue page service
 * (MusicEnsembleService.Page), whose pages are built from the data file's catalogue in the "brush" form the app
 * reads: a page of blocks (sections), each block a list of entities named by their "__type". One builder per
 * page uri (PAGES); the home page's sections are the data file's "home" list, each with a "see more" page
 * (home/recommendation/<index>) that lists all its items; an artist's page (artist/<asin>) holds its albums, songs and
 * stations. A uri no builder knows (or an asin the catalogue lacks) is a ValidationException.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Ensemble {
    static final String BRUSH = "com.amazon.musicensembleservice.brush#";
    /** The tier the catalogue belongs to: the subscription's. */
    static final String TIER = "MUSIC_SUBSCRIPTION";
    /** The free tier's: the catalogue's albums and their songs are offered to it too (to shuffle-play). */
    static final String FREE_TIER = "FREE";

    /** Builds the page for a request's uri. */
    interface PageBuilder {
        ObjectNode build(Data data, JsonNode request) throws Exception;
    }

    /** Page builders by uri: an exact uri first, else the longest prefix of it. */
    static final Map<String, PageBuilder> PAGES = new LinkedHashMap<>();
    static final String SEE_MORE = "home/recommendation/";

    static {
        PAGES.put("home", Ensemble::home);
        PAGES.put("home-music", Ensemble::home);
        PAGES.put(SEE_MORE, Ensemble::seeMore);
        PAGES.put("artist/", Ensemble::artist);
        PAGES.put("album/", Ensemble::albumPage);
    }

    private Ensemble() {
    }

    static void register(Routes routes, Data data) {
        routes.coral("MusicEnsembleService.Page", request -> {
            String uri = request.json().path("uri").asText();
            PageBuilder builder = PAGES.get(uri);
            String longest = "";
            for (String prefix : PAGES.keySet()) {
                if (builder == null && uri.startsWith(prefix) && prefix.length() > longest.length()) {
                    longest = prefix;
                }
            }
            builder = builder != null ? builder : PAGES.get(longest);
            ObjectNode page = builder == null ? null : builder.build(data, request.json());
            if (page == null) {
                return Response.coralError(400, "com.amazon.coral.validate#ValidationException", "No page " + uri);
            }
            return Response.json(page);
        });
    }

    /** The home page: one shoveler for each of the data file's "home" sections, its items from the named list. */
    static ObjectNode home(Data data, JsonNode request) {
        ObjectNode page = page(request.path("uri").asText("home"), null);
        ArrayNode blocks = (ArrayNode) page.path("content").path("blocks");
        int index = 0;
        for (JsonNode section : data.list("home")) {
            ObjectNode block = section(data, section, index, "VISUAL_SHOVELER");
            blocks.add(block.put("uri", SEE_MORE + index++).put("moreText", "See all"));
        }
        return page;
    }

    /** A home section's "see more" page: that section alone, all its items as a list. */
    static ObjectNode seeMore(Data data, JsonNode request) {
        String uri = request.path("uri").asText();
        String index = uri.substring(SEE_MORE.length());
        JsonNode section = index.matches("\\d+") ? data.list("home").get(Integer.parseInt(index)) : null;
        if (section == null) {
            return null;
        }
        ObjectNode page = page(uri, section.path("title").asText());
        ((ArrayNode) page.path("content").path("blocks")).add(section(data, section, Integer.parseInt(index), "VISUAL_LISTING"));
        return page;
    }

    /** One of the data file's "home" sections as a block: the items of its list, sorted as it says. */
    static ObjectNode section(Data data, JsonNode section, int index, String renderingType) {
        List<JsonNode> items = new ArrayList<>();
        data.list(section.path("list").asText()).forEach(items::add);
        String sortBy = section.path("sortBy").asText("");
        if (!sortBy.isEmpty()) {
            items.sort((a, b) -> b.path(sortBy).asText().compareTo(a.path(sortBy).asText()));
        }
        ObjectNode block = block("home-" + index, section.path("title").asText(), renderingType);
        for (JsonNode item : items) {
            ObjectNode entity = entity(data, section.path("list").asText(), item);
            if (entity != null) {
                ((ArrayNode) block.path("content").path("entities")).add(entity);
            }
        }
        return block;
    }

    /** An artist's page: the artist (with its station), then its albums (newest first), its songs and the stations of its genre. */
    static ObjectNode artist(Data data, JsonNode request) {
        String uri = request.path("uri").asText();
        ObjectNode artist = data.artist(uri.substring("artist/".length()));
        if (artist == null) {
            return null;
        }
        String asin = artist.path("asin").asText();
        ObjectNode page = page(uri, artist.path("name").asText());
        ObjectNode entity = artist(artist);
        ObjectNode station = data.find("stations", "seedId", asin);
        entity.put("artistStationKey", station == null ? null : station.path("asin").asText());
        page.set("entity", entity);
        ArrayNode blocks = (ArrayNode) page.path("content").path("blocks");
        List<ObjectNode> albums = data.all("albums", "artistAsin", asin);
        albums.sort((a, b) -> b.path("releaseDate").asText().compareTo(a.path("releaseDate").asText()));
        ObjectNode block = block(uri + "/albums", "Albums", "VISUAL_SHOVELER");
        albums.forEach(album -> ((ArrayNode) block.path("content").path("entities")).add(album(data, album)));
        blocks.add(block);
        ObjectNode songs = block(uri + "/songs", "Songs", "DESCRIPTIVE_SHOWCASE");
        for (ObjectNode album : albums) {
            data.albumTracks(album.path("asin").asText())
                    .forEach(track -> ((ArrayNode) songs.path("content").path("entities")).add(track(data, track)));
        }
        blocks.add(songs);
        ObjectNode stations = block(uri + "/stations", "Stations", "VISUAL_SHOVELER");
        for (JsonNode item : data.list("stations")) {
            if (item.path("seedId").asText().equals(asin) || item.path("seedId").asText().equals(artist.path("genre").asText())) {
                ((ArrayNode) stations.path("content").path("entities")).add(station(data, item));
            }
        }
        blocks.add(stations);
        return page;
    }

    /** An album's page (album/<asin>): the album with its tracks, then the list of its tracks. */
    static ObjectNode albumPage(Data data, JsonNode request) {
        String uri = request.path("uri").asText();
        ObjectNode album = data.album(uri.substring("album/".length()));
        if (album == null) {
            return null;
        }
        ObjectNode page = page(uri, album.path("title").asText());
        ObjectNode entity = album(data, album);
        ArrayNode tracks = entity.putArray("tracks");
        data.albumTracks(album.path("asin").asText()).forEach(track -> tracks.add(track(data, track)));
        entity.put("requestedAsin", album.path("asin").asText()).put("concatenatedArtistName", entity.path("secondaryTitle").asText())
                .put("duration", data.albumTracks(album.path("asin").asText()).stream().mapToLong(t -> t.path("duration").asLong()).sum())
                .put("originalReleaseDate", LocalDate.parse(album.path("releaseDate").asText()).atStartOfDay(ZoneOffset.UTC).toEpochSecond());
        entity.putObject("parentalControls").put("hasExplicitLanguage", false);
        page.set("entity", entity);
        ObjectNode block = block(uri + "/album-tracks", null, "DESCRIPTIVE_LISTING").put("uri", uri + "/album-tracks");
        ((ArrayNode) block.path("content").path("entities")).addAll(tracks);
        ((ArrayNode) page.path("content").path("blocks")).add(block);
        return page;
    }

    static ObjectNode page(String blockRef, String title) {
        ObjectNode page = Request.JSON.createObjectNode();
        page.put("__type", BRUSH + "PageResponse");
        page.put("blockRef", blockRef);
        page.put("title", title);
        page.putObject("content").putArray("blocks");
        return page;
    }

    static ObjectNode block(String blockRef, String title, String renderingType) {
        ObjectNode block = Request.JSON.createObjectNode();
        block.put("__type", BRUSH + "Block");
        block.put("blockRef", blockRef);
        block.put("title", title);
        block.put("renderingType", renderingType);
        block.putArray("tags");
        block.putObject("content").putArray("entities");
        return block;
    }

    /** An item of one of the catalogue lists as its brush entity, or null for a list without one. */
    static ObjectNode entity(Data data, String list, JsonNode item) {
        switch (list) {
            case "albums":
                return album(data, item);
            case "playlists":
                return playlist(item);
            case "stations":
                return station(data, item);
            case "artists":
                return artist(item);
            default:
                return null;
        }
    }

    static ObjectNode album(Data data, JsonNode album) {
        ObjectNode artist = data.artist(album.path("artistAsin").asText());
        ObjectNode entity = entity("Album", album.path("asin").asText(), album.path("title").asText(),
                artist == null ? null : artist.path("name").asText(), album.path("image").asText());
        if (artist != null) {
            entity.putArray("artists").add(artist(artist));
        }
        entity.put("tracksCount", data.albumTracks(album.path("asin").asText()).size());
        ((ArrayNode) entity.path("contentTiers")).add(FREE_TIER);
        return entity;
    }

    static ObjectNode track(Data data, JsonNode track) {
        ObjectNode artist = data.artist(track.path("artistAsin").asText());
        ObjectNode album = data.album(track.path("albumAsin").asText());
        ObjectNode entity = entity("Track", track.path("asin").asText(), track.path("title").asText(),
                artist == null ? null : artist.path("name").asText(), album == null ? null : album.path("image").asText());
        entity.put("duration", track.path("duration").asLong()).put("trackNumber", track.path("trackNum").asInt())
                .put("discNumber", track.path("discNum").asInt(1)).put("assetType", "AUDIO");
        entity.putArray("assetQualities");
        if (artist != null) {
            entity.put("concatenatedArtistName", artist.path("name").asText());
            entity.putArray("artists").add(artist(artist));
        }
        if (album != null) {
            entity.set("album", album(data, album));
        }
        entity.putObject("parentalControls").put("hasExplicitLanguage", track.path("explicit").asBoolean());
        ((ArrayNode) entity.path("contentTiers")).add(FREE_TIER);
        return entity;
    }

    static ObjectNode playlist(JsonNode playlist) {
        ObjectNode entity = entity("Playlist", playlist.path("asin").asText(), playlist.path("title").asText(),
                playlist.path("description").asText(null), playlist.path("image").asText());
        entity.put("tracksCount", playlist.path("trackAsins").size());
        return entity;
    }

    /** A station; its subtitle the name of its seed (the artist of an artist's station, else the genre). */
    static ObjectNode station(Data data, JsonNode station) {
        ObjectNode artist = data.artist(station.path("seedId").asText());
        ObjectNode entity = entity("Station", station.path("asin").asText(), station.path("title").asText(),
                artist != null ? artist.path("name").asText() : station.path("seedId").asText(null), station.path("image").asText());
        entity.put("stationKey", station.path("asin").asText());
        entity.set("contentTiers", tiers(station));
        entity.putObject("parentalControlsPerContentTier").putObject(TIER).put("hasExplicitLanguage", false);
        return entity;
    }

    /** The tiers an item is offered in: the data file's "tiers" of the item (a free-tier station's "FREE"), else the catalogue's. */
    static ArrayNode tiers(JsonNode item) {
        return item.has("tiers") ? item.get("tiers").deepCopy() : Request.JSON.createArrayNode().add(TIER);
    }

    static ObjectNode artist(JsonNode artist) {
        ObjectNode entity = entity("Artist", artist.path("asin").asText(), artist.path("name").asText(),
                artist.path("genre").asText(null), artist.path("image").asText());
        entity.put("name", artist.path("name").asText());
        return entity;
    }

    /** The fields every entity kind shares; "__type" first, as the app's reader needs. */
    private static ObjectNode entity(String type, String asin, String title, String subtitle, String image) {
        ObjectNode entity = Request.JSON.createObjectNode();
        entity.put("__type", BRUSH + type);
        entity.put("blockRef", asin);
        entity.put("asin", asin);
        entity.put("title", title);
        entity.put("primaryTitle", title);
        entity.put("secondaryTitle", subtitle);
        entity.putObject("image").put("url", image);
        entity.putArray("contentTiers").add(TIER);
        return entity;
    }
}
