/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the data file (data.json), read
 * once per run and changed in memory by the handlers (synchronize on the Data object to change it).
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Data {
    public final ObjectNode root;

    private Data(ObjectNode root) {
        this.root = root;
    }

    static Data load(Path file) throws IOException {
        return new Data((ObjectNode) Request.JSON.readTree(Files.readAllBytes(file)));
    }

    public ObjectNode customer() {
        return (ObjectNode) root.get("customer");
    }

    /** A top-level list of the data file, such as "tracks" or "albums"; an absent one is made empty. */
    public synchronized ArrayNode list(String name) {
        JsonNode list = root.get(name);
        return list instanceof ArrayNode ? (ArrayNode) list : root.putArray(name);
    }

    /** The item of a list whose field holds the value, or null. */
    public synchronized ObjectNode find(String list, String field, String value) {
        for (JsonNode item : list(list)) {
            if (value != null && value.equals(item.path(field).asText(null))) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    /** The items of a list whose field holds the value. */
    public synchronized List<ObjectNode> all(String list, String field, String value) {
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode item : list(list)) {
            if (value != null && value.equals(item.path(field).asText(null))) {
                found.add((ObjectNode) item);
            }
        }
        return found;
    }

    public ObjectNode track(String asin) {
        return find("tracks", "asin", asin);
    }

    public ObjectNode album(String asin) {
        return find("albums", "asin", asin);
    }

    public ObjectNode artist(String asin) {
        return find("artists", "asin", asin);
    }

    /** The tracks of an album, in their order on it. */
    public synchronized List<ObjectNode> albumTracks(String albumAsin) {
        List<ObjectNode> tracks = all("tracks", "albumAsin", albumAsin);
        tracks.sort((a, b) -> a.path("trackNum").asInt() - b.path("trackNum").asInt());
        return tracks;
    }

    /**
     * The items of a list that match a query: each of the query's words starts a word of one of the fields
     * (case and accents aside).
     */
    public synchronized List<ObjectNode> search(String list, String query, String... fields) {
        List<ObjectNode> found = new ArrayList<>();
        String[] words = normalize(query).split("\\s+");
        for (JsonNode item : list(list)) {
            StringBuilder text = new StringBuilder();
            for (String field : fields) {
                text.append(' ').append(item.path(field).asText(""));
            }
            String haystack = " " + normalize(text.toString());
            boolean all = words.length > 0 && !words[0].isEmpty();
            for (String word : words) {
                all &= haystack.contains(" " + word);
            }
            if (all) {
                found.add((ObjectNode) item);
            }
        }
        return found;
    }

    static String normalize(String text) {
        return java.text.Normalizer.normalize(text == null ? "" : text, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").replaceAll("[^\\p{L}\\p{N}]+", " ").toLowerCase(Locale.ROOT).trim();
    }
}
