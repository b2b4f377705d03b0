/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the recents service
 * (com.amazon.nimblymusicservice, GetRecentActivity and GetRecentTrackActivity). What was played is the data
 * file's "recentlyPlayed" ({asin, playedAt} in seconds), to which each play the app reports to the stream
 * URL service (updateStreamingStatus PLAY) is added; the recent albums are those of the played tracks.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Recents {
    private final Data data;

    private Recents(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        Recents recents = new Recents(data);
        routes.coral("NimblyMusicService.GetRecentActivity", recents::recentActivity);
        routes.coral("NimblyMusicService.GetRecentTrackActivity", recents::recentTracks);
    }

    /** A play of the track, now. */
    static void played(Data data, String asin) {
        synchronized (data) {
            data.list("recentlyPlayed").addObject().put("asin", asin).put("playedAt", System.currentTimeMillis() / 1000);
        }
    }

    /** The plays, newest first. */
    private List<JsonNode> plays() {
        List<JsonNode> plays = new ArrayList<>();
        synchronized (data) {
            data.list("recentlyPlayed").forEach(plays::add);
        }
        plays.sort((a, b) -> Long.compare(b.path("playedAt").asLong(), a.path("playedAt").asLong()));
        return plays;
    }

    private Response recentTracks(Request request) {
        ObjectNode answer = Request.JSON.createObjectNode();
        ObjectNode played = answer.putObject("recentActivityMap").putObject("PLAYED");
        ArrayNode list = played.putArray("recentTrackList");
        Set<String> library = new LinkedHashSet<>();
        data.root.path("library").path("trackAsins").forEach(asin -> library.add(asin.asText()));
        for (JsonNode play : plays()) {
            ObjectNode track = data.track(play.path("asin").asText());
            if (track == null) {
                continue;
            }
            ObjectNode album = data.album(track.path("albumAsin").asText());
            ObjectNode artist = data.artist(track.path("artistAsin").asText());
            String asin = track.path("asin").asText();
            ObjectNode item = list.addObject();
            item.put("asin", asin);
            item.put("displayName", track.path("title").asText());
            item.put("albumAsin", track.path("albumAsin").asText());
            item.put("albumName", album == null ? "" : album.path("title").asText());
            item.put("artistAsin", track.path("artistAsin").asText());
            item.put("artistName", artist == null ? "" : artist.path("name").asText());
            item.put("durationSeconds", track.path("duration").asText());
            item.put("imageFull", album == null ? "" : album.path("image").asText());
            item.put("isInLibrary", String.valueOf(library.contains(asin)));
            item.put("isPurchased", String.valueOf(library.contains(asin)));
            if (library.contains(asin)) {
                item.put("objectId", Library.objectId(asin));
            }
            item.put("hasLyrics", String.valueOf(data.find("lyrics", "trackAsin", asin) != null));
            item.putObject("parentalControls").put("hasExplicitLanguage", track.path("explicit").asText());
            item.put("marketplaceId", data.customer().path("marketplaceId").asText());
            item.put("timestamp", play.path("playedAt").asLong() * 1000);
        }
        return Response.json(answer);
    }

    /** The albums of the played tracks, newest play first, each once. */
    private Response recentActivity(Request request) throws Exception {
        ObjectNode answer = Request.JSON.createObjectNode();
        ArrayNode list = answer.putObject("recentActivityMap").putArray("PLAYED");
        Set<String> albums = new LinkedHashSet<>();
        int max = request.json().path("maxResultSize").asInt(50);
        for (JsonNode play : plays()) {
            ObjectNode track = data.track(play.path("asin").asText());
            ObjectNode album = track == null ? null : data.album(track.path("albumAsin").asText());
            if (album == null || !albums.add(album.path("asin").asText()) || albums.size() > max) {
                continue;
            }
            ObjectNode artist = data.artist(album.path("artistAsin").asText());
            ObjectNode item = list.addObject();
            item.put("__type", "com.amazon.nimblymusicservice#RecentAlbumActivity");
            item.put("entityType", "ALBUM");
            item.put("entityId", album.path("asin").asText());
            item.put("displayName", album.path("title").asText());
            item.put("imageFull", album.path("image").asText());
            item.put("artistAsin", album.path("artistAsin").asText());
            item.put("artistName", artist == null ? "" : artist.path("name").asText());
            item.put("timestamp", play.path("playedAt").asLong() * 1000);
        }
        return Response.json(answer);
    }
}
