/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the customer's cloud library
 * (the cirrus v3 library service). The library is the data file's "library.trackAsins"; each change to it
 * (an edit of the data file while the services run, or the app's insertTracksByAsin/deleteTracks) raises the
 * library's version. A sync without a checkpoint answers with a checkpoint and the URL of a CSV snapshot
 * served here; a sync with one answers with what changed since it.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Library {
    /** The snapshot's columns, named as the app's CSV_1_0 reads them. */
    private static final String[] COLUMNS = {"objectId", "asin", "title", "artistName", "artistAsin", "albumName",
            "albumAsin", "albumArtistName", "albumArtistAsin", "albumReleaseDate", "trackNum", "discNum", "duration",
            "primaryGenre", "fileExtension", "fileSize", "creationDate", "lastUpdatedDate", "marketplace", "assetType", "status",
            "sortTitle", "sortArtistName", "sortAlbumName", "sortAlbumArtistName", "parentalControls"};

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);

    private final Data data;
    private final Path file = LocalServices.file("localservices.data", "stubs/localservices/data.json");
    private long fileTime;
    private int version = 1;
    /** Each library change in order: the version it made, the track's asin and ADD or DELETE. */
    private final List<Object[]> changes = new ArrayList<>();
    /** When each track came into the library. */
    private final Map<String, Instant> added = new LinkedHashMap<>();

    private Library(Data data) {
        this.data = data;
        Instant now = Instant.now();
        for (String asin : asins()) {
            added.put(asin, now);
        }
        fileTime = modified();
    }

    static void register(Routes routes, Data data) {
        Library library = new Library(data);
        routes.coral("CirrusLibraryServiceExternalV3.sync", library::sync);
        routes.coral("CirrusLibraryServiceExternalV3.getTracksById", library::getTracksById);
        routes.coral("CirrusLibraryServiceExternalV3.insertTracksByAsin", library::insertTracksByAsin);
        routes.coral("CirrusLibraryServiceExternalV3.deleteTracks", library::deleteTracks);
        routes.path("GET", "/localservices/library/snapshot.csv", library::snapshot);
        // The app's metrics arrive as client actions: taken, nothing to answer.
        routes.coral("CirrusLibraryService.ReportClientActions", request -> Response.json(Request.JSON.createObjectNode()));
    }

    /** The library track's cloud object id (the app keeps it as the track's luid). */
    static String objectId(String asin) {
        return "lib-" + asin.toLowerCase(Locale.ROOT);
    }

    static String asinOf(String objectId) {
        return objectId != null && objectId.startsWith("lib-") ? objectId.substring(4).toUpperCase(Locale.ROOT) : objectId;
    }

    private Set<String> asins() {
        Set<String> asins = new LinkedHashSet<>();
        for (JsonNode asin : data.root.path("library").path("trackAsins")) {
            asins.add(asin.asText());
        }
        return asins;
    }

    private long modified() {
        try {
            return Files.getLastModifiedTime(file).toMillis();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A data file edited while the services run: its library replaces the one held, as changes. */
    private void reload() throws Exception {
        long time = modified();
        if (time == fileTime) {
            return;
        }
        fileTime = time;
        Set<String> now = new LinkedHashSet<>();
        for (JsonNode asin : Request.JSON.readTree(Files.readAllBytes(file)).path("library").path("trackAsins")) {
            now.add(asin.asText());
        }
        Set<String> before = asins();
        for (String asin : before) {
            if (!now.contains(asin)) {
                change(asin, "DELETE");
            }
        }
        for (String asin : now) {
            if (!before.contains(asin)) {
                change(asin, "ADD");
            }
        }
    }

    /** Adds the track to the library or takes it out, raising the version. */
    private void change(String asin, String type) {
        ArrayNode list = data.root.with("library").withArray("trackAsins");
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).asText().equals(asin)) {
                list.remove(i);
            }
        }
        if (type.equals("ADD")) {
            list.add(asin);
            added.put(asin, Instant.now());
        }
        changes.add(new Object[]{++version, asin, type});
    }

    private Response sync(Request request) throws Exception {
        synchronized (data) {
            reload();
            ObjectNode answer = Request.JSON.createObjectNode();
            String checkpoint = request.json().path("checkpoint").asText("");
            int since = checkpoint.startsWith("library-") ? parse(checkpoint.substring(8)) : -1;
            answer.put("checkpoint", "library-" + version);
            if (since < 0 || since > version) {
                answer.put("snapshotURL", "https://" + request.host + "/localservices/library/snapshot.csv?version=" + version);
                return Response.json(answer);
            }
            ArrayNode updates = answer.putArray("updateList");
            for (Object[] change : changes) {
                if ((int) change[0] > since) {
                    String asin = (String) change[1];
                    ObjectNode update = updates.addObject();
                    update.put("trackId", objectId(asin));
                    update.put("updateType", (String) change[2]);
                    if (change[2].equals("ADD")) {
                        update.set("trackMetadata", metadata(asin));
                    }
                }
            }
            return Response.json(answer);
        }
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A library track's fields, as the snapshot's columns and the incremental sync's trackMetadata name them. */
    private ObjectNode metadata(String asin) {
        ObjectNode track = data.track(asin);
        ObjectNode album = track == null ? null : data.album(track.path("albumAsin").asText());
        ObjectNode artist = track == null ? null : data.artist(track.path("artistAsin").asText());
        ObjectNode albumArtist = album == null ? artist : data.artist(album.path("artistAsin").asText());
        String artistName = artist == null ? "" : artist.path("name").asText();
        String albumArtistName = albumArtist == null ? artistName : albumArtist.path("name").asText();
        String albumName = album == null ? "" : album.path("title").asText();
        String title = track == null ? asin : track.path("title").asText();
        Instant date = added.getOrDefault(asin, Instant.now());
        int duration = track == null ? 0 : track.path("duration").asInt();
        ObjectNode row = Request.JSON.createObjectNode();
        row.put("objectId", objectId(asin));
        row.put("asin", asin);
        row.put("title", title);
        row.put("artistName", artistName);
        row.put("artistAsin", artist == null ? "" : artist.path("asin").asText());
        row.put("albumName", albumName);
        row.put("albumAsin", album == null ? "" : album.path("asin").asText());
        row.put("albumArtistName", albumArtistName);
        row.put("albumArtistAsin", albumArtist == null ? "" : albumArtist.path("asin").asText());
        row.put("albumReleaseDate", album == null ? "" : album.path("releaseDate").asText());
        row.put("trackNum", track == null ? "0" : track.path("trackNum").asText());
        row.put("discNum", track == null ? "1" : track.path("discNum").asText());
        row.put("duration", String.valueOf(duration));
        row.put("primaryGenre", track == null ? "" : track.path("genre").asText());
        row.put("fileExtension", "wav");
        row.put("fileSize", String.valueOf(Streaming.audioSize(duration)));
        row.put("creationDate", millis(date));
        row.put("lastUpdatedDate", millis(date));
        row.put("marketplace", data.customer().path("marketplaceId").asText());
        row.put("assetType", "AUDIO");
        row.put("status", track == null ? "RECYCLED" : "AVAILABLE");
        row.put("sortTitle", title);
        row.put("sortArtistName", artistName);
        row.put("sortAlbumName", albumName);
        row.put("sortAlbumArtistName", albumArtistName);
        row.put("parentalControls", "{\"hasExplicitLanguage\":" + (track != null && track.path("explicit").asBoolean()) + "}");
        return row;
    }

    /** An instant with milliseconds, as the app's sync parses dates. */
    private static String millis(Instant instant) {
        return DATE.format(instant);
    }

    private Response snapshot(Request request) {
        StringBuilder csv = new StringBuilder(String.join(",", COLUMNS)).append('\n');
        synchronized (data) {
            for (String asin : asins()) {
                ObjectNode row = metadata(asin);
                List<String> cells = new ArrayList<>();
                for (String column : COLUMNS) {
                    String cell = row.path(column).asText("");
                    cells.add(cell.matches(".*[\",\n].*") ? "\"" + cell.replace("\"", "\"\"") + "\"" : cell);
                }
                csv.append(String.join(",", cells)).append('\n');
            }
        }
        return new Response(200, "text/csv; charset=utf-8", csv.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The album art of library tracks, by their object ids. */
    private Response getTracksById(Request request) throws Exception {
        ObjectNode answer = Request.JSON.createObjectNode();
        ArrayNode list = answer.putArray("trackList");
        for (JsonNode id : request.json().path("trackIdList")) {
            ObjectNode track = data.track(asinOf(id.asText()));
            if (track == null) {
                continue;
            }
            ObjectNode album = data.album(track.path("albumAsin").asText());
            String image = album == null ? "" : album.path("image").asText();
            ObjectNode item = list.addObject();
            item.put("trackId", id.asText());
            ObjectNode metadata = item.putObject("metadata");
            metadata.put("albumCoverImageLarge", image);
            metadata.put("albumCoverImageMedium", image);
            metadata.put("albumCoverImageXL", image);
        }
        return Response.json(answer);
    }

    /** Catalog tracks added to the library: those the catalogue holds are scheduled, the others ineligible. */
    private Response insertTracksByAsin(Request request) throws Exception {
        ObjectNode answer = Request.JSON.createObjectNode();
        ArrayNode scheduled = answer.putArray("scheduledAsins");
        ArrayNode ineligible = answer.putArray("ineligibleAsins");
        synchronized (data) {
            for (JsonNode asin : request.json().path("asinList")) {
                if (data.track(asin.asText()) == null) {
                    ineligible.add(asin.asText());
                } else {
                    if (!asins().contains(asin.asText())) {
                        change(asin.asText(), "ADD");
                    }
                    scheduled.add(asin.asText());
                }
            }
        }
        return Response.json(answer);
    }

    private Response deleteTracks(Request request) throws Exception {
        synchronized (data) {
            for (JsonNode id : request.json().path("trackIdList")) {
                String asin = asinOf(id.asText());
                if (asins().contains(asin)) {
                    change(asin, "DELETE");
                }
            }
        }
        return Response.json(Request.JSON.createObjectNode());
    }
}
