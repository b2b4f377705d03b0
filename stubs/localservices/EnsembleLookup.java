/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the catalogue service's lookups
 * (MusicEnsembleService.Lookup: albums with their tracks for the album pages, tracks and the album each is on, a
 * track's song credits naming its artist, playlists), what is like an album or a song (GetSimilarityRecommendations)
 * and the stations list (GetStationSections: all stations, then a section for each seed type of the data file's
 * stations), in the forms the app's storeservice and stations readers take.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

final class EnsembleLookup {
    private final Data data;

    private EnsembleLookup(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        EnsembleLookup lookup = new EnsembleLookup(data);
        routes.coral("MusicEnsembleService.Lookup", lookup::lookup);
        routes.coral("MusicEnsembleService.GetStationSections", lookup::stationSections);
        routes.coral("MusicEnsembleService.GetSimilarityRecommendations", lookup::similar);
    }

    /**
     * What is like an album or a song: the catalogue's songs and albums of its genre from other albums, and the
     * stations seeded by its artist or its genre (each list at most the request's maxResultsPerWidget long).
     */
    private Response similar(Request request) throws Exception {
        JsonNode body = request.json();
        ObjectNode seed = data.album(body.path("asin").asText());
        String albumAsin = body.path("asin").asText();
        if (seed == null && (seed = data.track(albumAsin)) != null) {
            albumAsin = seed.path("albumAsin").asText();
        }
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode widgets = response.putArray("recommendations");
        if (seed == null) {
            return Response.json(response);
        }
        String genre = seed.path("genre").asText();
        String artistAsin = seed.path("artistAsin").asText();
        int max = body.path("maxResultsPerWidget").asInt(10);
        ArrayNode tracks = widget(widgets, "Track").putArray("tracks");
        for (JsonNode track : data.list("tracks")) {
            if (track.path("genre").asText().equals(genre) && !track.path("albumAsin").asText().equals(albumAsin) && tracks.size() < max) {
                ObjectNode album = data.album(track.path("albumAsin").asText());
                ObjectNode artist = data.artist(track.path("artistAsin").asText());
                catalogFlags(tracks.addObject()).put("asin", track.path("asin").asText()).put("title", track.path("title").asText())
                        .put("albumAsin", album.path("asin").asText()).put("albumName", album.path("title").asText())
                        .put("albumArtImageUrl", album.path("image").asText()).put("artistAsin", artist.path("asin").asText())
                        .put("artistName", artist.path("name").asText()).put("durationSeconds", track.path("duration").asInt());
            }
        }
        ArrayNode albums = widget(widgets, "Album").putArray("albums");
        for (JsonNode album : data.list("albums")) {
            if (album.path("genre").asText().equals(genre) && !album.path("asin").asText().equals(albumAsin) && albums.size() < max) {
                ObjectNode artist = data.artist(album.path("artistAsin").asText());
                catalogFlags(albums.addObject()).put("asin", album.path("asin").asText()).put("albumName", album.path("title").asText())
                        .put("albumArtImageUrl", album.path("image").asText()).put("artistAsin", artist.path("asin").asText())
                        .put("artistName", artist.path("name").asText())
                        .put("totalNumberOfTracks", data.albumTracks(album.path("asin").asText()).size())
                        .put("averageOverallRating", 0.0).put("totalReviewCount", 0);
            }
        }
        ArrayNode stations = widget(widgets, "Station").putArray("stations");
        for (JsonNode station : data.list("stations")) {
            String seedId = station.path("seedId").asText();
            if ((seedId.equals(genre) || seedId.equals(artistAsin)) && stations.size() < max) {
                String tiers = Ensemble.tiers(station).toString();
                ObjectNode item = stations.addObject().put("stationKey", station.path("asin").asText())
                        .put("stationTitle", station.path("title").asText()).put("stationImageUrl", station.path("image").asText())
                        .put("isMusicSubscription", tiers.contains("\"MUSIC_SUBSCRIPTION\"")).put("isPrime", tiers.contains("\"PRIME\""))
                        .put("isFree", tiers.contains("\"FREE\""));
                item.putObject("seed").put("seedId", seedId).put("type", station.path("seedType").asText());
            }
        }
        return Response.json(response);
    }

    /** A recommendations widget of a kind ("Track", "Album", "Station"), its list to be added. */
    private static ObjectNode widget(ArrayNode widgets, String kind) {
        return widgets.addObject().put("__type", "com.amazon.music.storeservice.model#" + kind + "Recommendations")
                .put("widgetId", kind.toLowerCase()).put("recommendationType", kind.toUpperCase()).put("title", kind + "s");
    }

    /** Each asin asked for that the catalogue holds, in the list of its kind; with "includeVideo", videos as tracks. */
    private Response lookup(Request request) throws Exception {
        JsonNode body = request.json();
        boolean videos = false;
        for (JsonNode feature : body.path("features")) {
            videos |= feature.asText().equals("includeVideo");
        }
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode albums = response.putArray("albumList");
        ArrayNode tracks = response.putArray("trackList");
        ArrayNode playlists = response.putArray("playlistList");
        for (JsonNode asin : body.path("asins")) {
            ObjectNode album = data.album(asin.asText());
            ObjectNode track = data.track(asin.asText());
            ObjectNode playlist = data.find("playlists", "asin", asin.asText());
            ObjectNode video = videos ? data.find("videos", "asin", asin.asText()) : null;
            if (album != null) {
                ObjectNode item = albumItem(album);
                ArrayNode albumTracks = item.putArray("tracks");
                for (ObjectNode albumTrack : data.albumTracks(album.path("asin").asText())) {
                    albumTracks.add(trackItem(albumTrack, albumTracks.size()));
                }
                albums.add(item);
            } else if (track != null) {
                tracks.add(trackItem(track, tracks.size()));
            } else if (video != null) {
                tracks.add(videoItem(video, tracks.size()));
            } else if (playlist != null) {
                ObjectNode item = catalogFlags(Request.JSON.createObjectNode()).put("asin", playlist.path("asin").asText())
                        .put("title", playlist.path("title").asText()).put("description", playlist.path("description").asText())
                        .put("image", playlist.path("image").asText()).put("trackCount", playlist.path("trackAsins").size());
                ArrayNode playlistTracks = item.putArray("tracks");
                int duration = 0;
                for (JsonNode trackAsin : playlist.path("trackAsins")) {
                    ObjectNode playlistTrack = data.track(trackAsin.asText());
                    if (playlistTrack != null) {
                        playlistTracks.add(trackItem(playlistTrack, playlistTracks.size()));
                        duration += playlistTrack.path("duration").asInt();
                    }
                }
                playlists.add(item.put("duration", duration));
            }
        }
        return Response.json(response);
    }

    /** Sections by seed type (genres, artists), each with one category that holds that type's stations. */
    private Response stationSections(Request request) {
        ObjectNode response = Request.JSON.createObjectNode();
        ObjectNode stations = response.putObject("stations");
        ArrayNode sections = response.putArray("sections");
        ObjectNode categories = response.putObject("categories");
        // The list opens on the "allStations" refinement: a section of its own holding every station.
        sections.addObject().put("sectionId", "allStations").put("sectionTitle", "All stations").putArray("categoryMapIds").add("allStations");
        ArrayNode all = categories.putObject("allStations").put("categoryId", "allStations").put("title", "All stations")
                .put("browseId", "allStations").putArray("stationMapIds");
        for (JsonNode station : data.list("stations")) {
            String seedType = station.path("seedType").asText();
            String categoryId = seedType.toLowerCase();
            if (!categories.has(categoryId)) {
                String title = seedType.charAt(0) + seedType.substring(1).toLowerCase() + " stations";
                ObjectNode section = sections.addObject().put("sectionId", categoryId).put("sectionTitle", title);
                section.putArray("categoryMapIds").add(categoryId);
                categories.putObject(categoryId).put("categoryId", categoryId).put("title", title).put("browseId", categoryId)
                        .put("foregroundImageUrl", station.path("image").asText()).putArray("stationMapIds");
            }
            String key = station.path("asin").asText();
            all.add(key);
            ((ArrayNode) categories.path(categoryId).path("stationMapIds")).add(key);
            String tiers = Ensemble.tiers(station).toString();
            stations.set(key, Request.JSON.createObjectNode().put("isMusicSubscription", tiers.contains("\"MUSIC_SUBSCRIPTION\""))
                    .put("isPrime", tiers.contains("\"PRIME\"")).put("isFree", tiers.contains("\"FREE\"")).put("stationKey", key)
                    .put("stationTitle", station.path("title").asText()).put("stationImageUrl", station.path("image").asText())
                    .put("seedType", seedType).put("seedId", station.path("seedId").asText()));
        }
        return Response.json(response);
    }

    private ObjectNode albumItem(ObjectNode album) {
        String asin = album.path("asin").asText();
        List<ObjectNode> tracks = data.albumTracks(asin);
        ObjectNode artist = data.artist(album.path("artistAsin").asText());
        ObjectNode item = catalogFlags(Request.JSON.createObjectNode()).put("asin", asin).put("requestedAsin", asin)
                .put("title", album.path("title").asText()).put("image", album.path("image").asText())
                .put("trackCount", tracks.size()).put("duration", tracks.stream().mapToInt(t -> t.path("duration").asInt()).sum())
                .put("isInLibrary", tracks.stream().allMatch(t -> inLibrary(t.path("asin").asText())));
        if (album.hasNonNull("releaseDate")) {
            item.put("originalReleaseDate", LocalDate.parse(album.path("releaseDate").asText()).atStartOfDay(ZoneOffset.UTC)
                    .toInstant().toEpochMilli());
        }
        if (artist != null) {
            item.put("primaryArtistName", artist.path("name").asText());
            item.putObject("artist").put("asin", artist.path("asin").asText()).put("name", artist.path("name").asText());
        }
        return item;
    }

    private ObjectNode trackItem(ObjectNode track, int index) {
        String asin = track.path("asin").asText();
        ObjectNode album = data.album(track.path("albumAsin").asText());
        ObjectNode artist = data.artist(track.path("artistAsin").asText());
        ObjectNode item = catalogFlags(Request.JSON.createObjectNode()).put("asin", asin).put("requestedAsin", asin)
                .put("title", track.path("title").asText()).put("duration", track.path("duration").asInt())
                .put("trackNum", String.valueOf(track.path("trackNum").asInt(1))).put("discNum", track.path("discNum").asInt(1))
                .put("itemIndex", index).put("assetType", "AUDIO").put("genreName", track.path("genre").asText())
                .put("isInLibrary", inLibrary(asin)).put("owned", false)
                .put("hasLyrics", data.find("lyrics", "trackAsin", asin) != null);
        item.putObject("parentalControls").put("hasExplicitLanguage", track.path("explicit").asBoolean());
        if (album != null) {
            item.putObject("album").put("asin", album.path("asin").asText()).put("title", album.path("title").asText())
                    .put("image", album.path("image").asText());
        }
        if (artist != null) {
            item.put("primaryArtistName", artist.path("name").asText());
            item.putObject("artist").put("asin", artist.path("asin").asText()).put("name", artist.path("name").asText());
            // The data file names no writers: a song's credits are its artist's.
            item.putArray("songWriters").add(artist.path("name").asText());
        }
        return item;
    }

    private ObjectNode videoItem(ObjectNode video, int index) {
        ObjectNode artist = data.artist(video.path("artistAsin").asText());
        ObjectNode item = catalogFlags(Request.JSON.createObjectNode()).put("asin", video.path("asin").asText())
                .put("requestedAsin", video.path("asin").asText()).put("title", video.path("title").asText())
                .put("duration", video.path("duration").asInt()).put("itemIndex", index).put("assetType", "VIDEO");
        item.putObject("album").put("asin", video.path("asin").asText()).put("title", video.path("title").asText())
                .put("image", video.path("image").asText());
        if (artist != null) {
            item.putObject("artist").put("asin", artist.path("asin").asText()).put("name", artist.path("name").asText());
        }
        return item;
    }

    private boolean inLibrary(String trackAsin) {
        for (JsonNode asin : data.root.path("library").path("trackAsins")) {
            if (asin.asText().equals(trackAsin)) {
                return true;
            }
        }
        return false;
    }

    /** The data file's catalogue is the subscription's: offered to subscribers only. */
    private static ObjectNode catalogFlags(ObjectNode item) {
        return item.put("isMusicSubscription", true).put("isPrime", false).put("isFree", false);
    }
}
