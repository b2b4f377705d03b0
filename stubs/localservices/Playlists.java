/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the playlist service
 * (com.amazon.musicplaylist.model.MusicPlaylistService). The customer's playlists start as the data file's
 * "library.playlists" and the catalogue's as its "playlists"; creating, renaming, editing and removing
 * persist for the run, and each change raises the playlist's version and the service's checkpoint. A song, an
 * album or an artist seeds a playlist of its own (getPlaylistBySeedEntity).
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

final class Playlists {
    private final Data data;
    /** The service's clock: each change to a playlist stamps it with the next tick ("changed"). */
    private int clock = 1;

    private Playlists(Data data) {
        this.data = data;
        for (JsonNode playlist : owned()) {
            ((ObjectNode) playlist).put("changed", clock);
            ((ObjectNode) playlist).put("version", playlist.path("version").asInt(1));
        }
    }

    static void register(Routes routes, Data data) {
        Playlists playlists = new Playlists(data);
        routes.coral("MusicPlaylistService.createPlaylist", playlists::create);
        routes.coral("MusicPlaylistService.renamePlaylist", playlists::rename);
        routes.coral("MusicPlaylistService.removePlaylists", playlists::remove);
        routes.coral("MusicPlaylistService.updatePlaylists", playlists::update);
        routes.coral("MusicPlaylistService.appendTracksToPlaylist", playlists::append);
        routes.coral("MusicPlaylistService.getChangedPlaylistsSinceCheckpoint", playlists::changedSince);
        routes.coral("MusicPlaylistService.getPlaylistsByIdV2", playlists::byId);
        routes.coral("MusicPlaylistService.getConfiguration", playlists::configuration);
        routes.coral("MusicPlaylistService.getCatalogPlaylistByAsin", playlists::catalogByAsin);
        routes.coral("MusicPlaylistService.getPlaylistBySeedEntity", playlists::bySeed);
    }

    private ArrayNode owned() {
        return data.root.with("library").withArray("playlists");
    }

    private ObjectNode playlist(String id) {
        for (JsonNode playlist : owned()) {
            if (playlist.path("id").asText().equals(id) && !playlist.path("removed").asBoolean()) {
                return (ObjectNode) playlist;
            }
        }
        return null;
    }

    private void changed(ObjectNode playlist) {
        playlist.put("version", playlist.path("version").asInt() + 1);
        playlist.put("changed", ++clock);
    }

    /** The asins of a request's tracks: catalog tracks by asin, library tracks by object id. */
    private static void addTracks(ArrayNode into, JsonNode tracks) {
        for (JsonNode track : tracks) {
            String asin = track.has("asin") ? track.path("asin").asText() : Library.asinOf(track.path("objectId").asText(null));
            if (asin != null) {
                into.add(asin);
            }
        }
    }

    private static Response notFound(String id) {
        return Response.coralError(400, "com.amazon.musicplaylist.model#PlaylistNotFoundException", "no playlist " + id);
    }

    private Response create(Request request) throws Exception {
        JsonNode body = request.json();
        String title = body.path("title").asText("");
        if (title.trim().isEmpty()) {
            return Response.coralError(400, "com.amazon.musicplaylist.model#BadRequestException", "a playlist needs a title");
        }
        synchronized (data) {
            ObjectNode playlist = owned().addObject();
            playlist.put("id", UUID.randomUUID().toString());
            playlist.put("title", title);
            playlist.put("visibility", body.path("visibility").asText("PRIVATE"));
            playlist.put("created", System.currentTimeMillis() / 1000);
            addTracks(playlist.putArray("trackAsins"), body.path("tracks"));
            playlist.put("version", 0);
            changed(playlist);
            return Response.json(Request.JSON.createObjectNode().put("playlistId", playlist.path("id").asText())
                    .put("version", playlist.path("version").asText()));
        }
    }

    private Response rename(Request request) throws Exception {
        synchronized (data) {
            ObjectNode playlist = playlist(request.json().path("playlistId").asText());
            if (playlist == null) {
                return notFound(request.json().path("playlistId").asText());
            }
            playlist.put("title", request.json().path("title").asText());
            changed(playlist);
            return Response.json(Request.JSON.createObjectNode().put("version", playlist.path("version").asText()));
        }
    }

    private Response remove(Request request) throws Exception {
        ObjectNode answer = Request.JSON.createObjectNode();
        ObjectNode exceptions = answer.putObject("playlistsToExceptions");
        synchronized (data) {
            for (JsonNode id : request.json().path("playlistIds")) {
                ObjectNode playlist = playlist(id.asText());
                if (playlist == null) {
                    exceptions.putObject(id.asText()).put("__type", "com.amazon.musicplaylist.model#PlaylistNotFoundException")
                            .put("message", "no playlist " + id.asText());
                } else {
                    playlist.put("removed", true);
                    changed(playlist);
                }
            }
        }
        return Response.json(answer);
    }

    /** Each update replaces a playlist's tracks (or sets its visibility); a stale version is refused. */
    private Response update(Request request) throws Exception {
        ObjectNode answer = Request.JSON.createObjectNode();
        ArrayNode results = answer.putArray("updateResults");
        synchronized (data) {
            for (JsonNode update : request.json().path("updates")) {
                String id = update.path("playlistId").asText();
                ObjectNode result = results.addObject().put("playlistId", id);
                ObjectNode playlist = playlist(id);
                if (playlist == null) {
                    result.putObject("exception").put("__type", "com.amazon.musicplaylist.model#PlaylistNotFoundException")
                            .put("message", "no playlist " + id);
                    continue;
                }
                if (update.has("visibility")) {
                    playlist.put("visibility", update.path("visibility").asText());
                }
                if (update.has("tracks")) {
                    addTracks(playlist.putArray("trackAsins"), update.path("tracks"));
                }
                changed(playlist);
                result.put("version", playlist.path("version").asText());
            }
        }
        return Response.json(answer);
    }

    private Response append(Request request) throws Exception {
        synchronized (data) {
            ObjectNode playlist = playlist(request.json().path("playlistId").asText());
            if (playlist == null) {
                return notFound(request.json().path("playlistId").asText());
            }
            addTracks(playlist.withArray("trackAsins"), request.json().path("tracks"));
            changed(playlist);
            return Response.json(Request.JSON.createObjectNode().put("version", playlist.path("version").asText()));
        }
    }

    /** The playlists changed since the checkpoint (all of them without one), removed ones as REMOVED. */
    private Response changedSince(Request request) throws Exception {
        String checkpoint = request.json().path("playlistCheckpoint").asText("");
        int since = 0;
        if (!checkpoint.isEmpty()) {
            try {
                since = Integer.parseInt(checkpoint.replaceFirst("^playlists-", ""));
            } catch (NumberFormatException e) {
                return Response.json(Request.JSON.createObjectNode()
                        .put("__type", "com.amazon.musicplaylist.model#InvalidCheckpointException"));
            }
        }
        ObjectNode answer = Request.JSON.createObjectNode();
        ArrayNode updates = answer.putArray("updates");
        synchronized (data) {
            for (JsonNode playlist : owned()) {
                boolean removed = playlist.path("removed").asBoolean();
                if (playlist.path("changed").asInt() > since && !(removed && since == 0)) {
                    updates.addObject().put("playlistId", playlist.path("id").asText())
                            .put("changeType", removed ? "REMOVED" : "UPDATED").put("version", playlist.path("version").asText());
                }
            }
            answer.put("playlistCheckpoint", "playlists-" + clock);
        }
        return Response.json(answer);
    }

    private Response byId(Request request) throws Exception {
        ObjectNode answer = Request.JSON.createObjectNode();
        ArrayNode list = answer.putArray("playlists");
        synchronized (data) {
            for (JsonNode id : request.json().path("playlistIds")) {
                ObjectNode playlist = playlist(id.asText());
                if (playlist != null) {
                    list.add(owned(playlist));
                }
            }
        }
        answer.put("resyncLastPlaylistOnPreviousPage", false);
        return Response.json(answer);
    }

    /** A customer's playlist as the service describes it: its metadata and its tracks. */
    private ObjectNode owned(ObjectNode playlist) {
        ObjectNode item = Request.JSON.createObjectNode();
        ObjectNode metadata = item.putObject("metadata");
        metadata.put("playlistId", playlist.path("id").asText());
        metadata.put("title", playlist.path("title").asText());
        metadata.put("version", playlist.path("version").asText());
        metadata.put("visibility", playlist.path("visibility").asText("PRIVATE"));
        metadata.put("canEditContents", true);
        metadata.put("totalTrackCount", playlist.path("trackAsins").size());
        metadata.put("createdDate", playlist.path("created").asLong());
        metadata.put("lastModifiedDate", playlist.path("created").asLong());
        String art = firstArt(playlist.path("trackAsins"));
        metadata.putObject("fourSquareArt").put("url", art);
        metadata.putObject("bannerArt").put("url", art);
        item.set("tracks", tracks(playlist.path("trackAsins"), true));
        return item;
    }

    private String firstArt(JsonNode asins) {
        ObjectNode track = asins.size() == 0 ? null : data.track(asins.get(0).asText());
        ObjectNode album = track == null ? null : data.album(track.path("albumAsin").asText());
        return album == null ? "" : album.path("image").asText();
    }

    /** Playlist track entries: catalog tracks, with the library's object id where the track is in the library. */
    private ArrayNode tracks(JsonNode asins, boolean libraryIds) {
        ArrayNode tracks = Request.JSON.createArrayNode();
        JsonNode library = data.root.path("library").path("trackAsins");
        int number = 0;
        for (JsonNode asin : asins) {
            ObjectNode track = data.track(asin.asText());
            if (track == null) {
                continue;
            }
            ObjectNode album = data.album(track.path("albumAsin").asText());
            ObjectNode artist = data.artist(track.path("artistAsin").asText());
            ObjectNode albumArtist = album == null ? artist : data.artist(album.path("artistAsin").asText());
            ObjectNode entry = tracks.addObject();
            entry.put("trackNumber", ++number);
            ObjectNode id = entry.putObject("trackId");
            id.put("asin", asin.asText());
            id.put("marketplaceId", data.customer().path("marketplaceId").asText());
            boolean inLibrary = false;
            for (JsonNode owned : library) {
                inLibrary |= owned.asText().equals(asin.asText());
            }
            if (libraryIds && inLibrary) {
                id.put("objectId", Library.objectId(asin.asText()));
            }
            ObjectNode metadata = entry.putObject("metadata");
            metadata.put("asin", asin.asText());
            metadata.put("title", track.path("title").asText());
            metadata.put("albumName", album == null ? "" : album.path("title").asText());
            metadata.put("albumAsin", track.path("albumAsin").asText());
            metadata.putArray("artists").addObject().put("name", artist == null ? "" : artist.path("name").asText())
                    .put("digitalAsin", track.path("artistAsin").asText());
            metadata.putArray("albumArtists").addObject().put("name", albumArtist == null ? "" : albumArtist.path("name").asText())
                    .put("digitalAsin", albumArtist == null ? "" : albumArtist.path("asin").asText());
            metadata.putObject("albumArt").put("url", album == null ? "" : album.path("image").asText());
            metadata.putObject("parentalControls").put("hasExplicitLanguage", track.path("explicit").asBoolean());
            metadata.putArray("internalTags");
            metadata.put("albumTrackNum", track.path("trackNum").asInt());
            metadata.put("albumDiscNum", track.path("discNum").asInt(1));
            metadata.put("durationSeconds", track.path("duration").asInt());
            metadata.put("primaryGenre", track.path("genre").asText());
            metadata.put("fileSizeKilobytes", Streaming.audioSize(track.path("duration").asInt()) / 1024);
            metadata.put("prime", false);
            metadata.put("musicSubscription", false);
        }
        return tracks;
    }

    private Response configuration(Request request) {
        return Response.json(Request.JSON.createObjectNode().put("maximumNumberOfPlaylistsAllowed", 1000)
                .put("maximumNumberOfPlaylistsPerRequest", 25).put("maximumNumberOfTracksInPlaylist", 500)
                .put("maximumNumberOfTracksPerRequest", 100).put("maximumPlaylistTitleLength", 50));
    }

    /**
     * The playlist made from a catalogue song, album or artist (the seed entity's asin): the seed's songs, then the
     * other songs of its genre.
     */
    private Response bySeed(Request request) throws Exception {
        String asin = request.json().path("seedEntity").path("asin").asText();
        ObjectNode seed = data.track(asin) != null ? data.track(asin) : data.album(asin) != null ? data.album(asin) : data.artist(asin);
        if (seed == null) {
            return notFound(asin);
        }
        ArrayNode asins = Request.JSON.createArrayNode();
        for (JsonNode track : data.list("tracks")) {
            if (asin.equals(track.path("asin").asText()) || asin.equals(track.path("albumAsin").asText())
                    || asin.equals(track.path("artistAsin").asText())) {
                asins.add(track.path("asin").asText());
            }
        }
        String genre = data.track(asins.get(0).asText()).path("genre").asText();
        for (JsonNode track : data.all("tracks", "genre", genre)) {
            if (!asins.toString().contains("\"" + track.path("asin").asText() + "\"")) {
                asins.add(track.path("asin").asText());
            }
        }
        ObjectNode answer = Request.JSON.createObjectNode();
        ObjectNode item = answer.putObject("playlist").put("__type", "com.amazon.musicplaylist.model#EntityPlaylist");
        ObjectNode metadata = item.putObject("metadata");
        metadata.put("playlistId", "entity-" + asin);
        metadata.put("title", seed.path(seed.has("name") ? "name" : "title").asText());
        metadata.put("marketplaceId", data.customer().path("marketplaceId").asText());
        metadata.put("isMusicSubscription", true);
        metadata.put("totalTrackCount", asins.size());
        String art = firstArt(asins);
        metadata.putObject("fourSquareArt").put("url", art);
        metadata.putObject("bannerArt").put("url", art);
        item.set("tracks", tracks(asins, false));
        return Response.json(answer);
    }

    /** A catalogue playlist by its asin. */
    private Response catalogByAsin(Request request) throws Exception {
        String asin = request.json().path("asin").asText();
        ObjectNode playlist = data.find("playlists", "asin", asin);
        if (playlist == null) {
            return notFound(asin);
        }
        ObjectNode answer = Request.JSON.createObjectNode();
        ObjectNode item = answer.putObject("playlist");
        ObjectNode metadata = item.putObject("metadata");
        metadata.put("asin", asin);
        metadata.put("title", playlist.path("title").asText());
        metadata.put("description", playlist.path("description").asText());
        metadata.put("marketplaceId", data.customer().path("marketplaceId").asText());
        metadata.putObject("fourSquareArt").put("url", playlist.path("image").asText());
        metadata.putObject("bannerArt").put("url", playlist.path("image").asText());
        item.set("tracks", tracks(playlist.path("trackAsins"), false));
        return Response.json(answer);
    }
}
