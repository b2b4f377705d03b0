/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the catalogue's text search service
 * (TextSearchService: search, instantSearch for the suggestions as one types, suggest), answered from the data
 * file: each of the query's words must start a word of an item's name.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

public final class Search {
    private static final String MODEL = "com.amazon.music.platform.model#";

    private final Data data;

    private Search(Data data) {
        this.data = data;
    }

    public static void register(Routes routes, Data data) {
        Search search = new Search(data);
        routes.coral("TextSearchService.search", search::search);
        routes.coral("TextSearchService.instantSearch", search::instantSearch);
        routes.coral("TextSearchService.suggest", search::suggest);
    }

    /** One result a result spec (by its label), its hits the matching documents of its document types, a page at a time. */
    private Response search(Request request) throws Exception {
        JsonNode body = request.json();
        String query = body.path("query").asText("");
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode results = response.put("queryId", Integer.toHexString(query.hashCode())).putArray("results");
        for (JsonNode spec : body.path("resultSpecs")) {
            String tier = spec.path("contentRestrictions").path("contentTier").asText(null);
            List<ObjectNode> found = new ArrayList<>();
            for (JsonNode documentSpec : spec.path("documentSpecs")) {
                found.addAll(documents(documentSpec.path("type").asText(), query, tier));
            }
            int from = spec.path("pageToken").asInt(0);
            int size = spec.path("maxResults").asInt(25);
            ObjectNode result = results.addObject().put("label", spec.path("label").asText()).put("totalHitCount", found.size());
            ArrayNode hits = result.putArray("hits");
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                hits.addObject().put("blockRef", "hit-" + i).set("document", found.get(i));
            }
            if (from + size < found.size()) {
                result.put("nextPage", String.valueOf(from + size));
            }
        }
        return Response.json(response);
    }

    /** Suggestions: the matching documents of the entity spec's types, then the matching names as text. */
    private Response instantSearch(Request request) throws Exception {
        JsonNode body = request.json();
        String query = body.path("query").asText("");
        int max = body.path("maxResults").asInt(10);
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode results = response.put("queryId", Integer.toHexString(query.hashCode())).putArray("results");
        String tier = body.path("contentTier").asText(null);
        for (JsonNode documentSpec : body.path("entitySpec").path("documentSpecs")) {
            for (ObjectNode document : documents(documentSpec.path("type").asText(), query, tier)) {
                if (results.size() < max) {
                    results.addObject().put("__type", "com.amazon.tenzing.textsearch.v1_1#InstantEntityResult")
                            .put("blockRef", "entity-" + results.size()).set("document", document);
                }
            }
        }
        if (body.path("textSpec").path("enabled").asBoolean(true)) {
            for (String term : terms(query)) {
                if (results.size() < max) {
                    results.addObject().put("__type", "com.amazon.tenzing.textsearch.v1_1#InstantTextResult")
                            .put("term", term).put("id", "text-" + results.size()).put("blockRef", "text-" + results.size());
                }
            }
        }
        return Response.json(response);
    }

    private Response suggest(Request request) throws Exception {
        JsonNode body = request.json();
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode suggestions = response.putArray("suggestions");
        for (String term : terms(body.path("query").asText(""))) {
            if (suggestions.size() < body.path("size").asInt(10)) {
                suggestions.addObject().put("term", term);
            }
        }
        return Response.json(response);
    }

    /** The names in the catalogue that the query matches, in lower case: artists, albums, then tracks. */
    private List<String> terms(String query) {
        List<String> terms = new ArrayList<>();
        String[][] lists = {{"artists", "name"}, {"albums", "title"}, {"tracks", "title"}};
        for (String[] list : lists) {
            for (ObjectNode item : data.search(list[0], query, list[1])) {
                String term = item.path(list[1]).asText().toLowerCase();
                if (!terms.contains(term)) {
                    terms.add(term);
                }
            }
        }
        return terms;
    }

    /** The documents of one search document type ("catalog_album", ...) that match the query. */
    private List<ObjectNode> documents(String type, String query, String tier) {
        List<ObjectNode> documents = new ArrayList<>();
        switch (type) {
            case "catalog_artist":
                for (ObjectNode artist : data.search("artists", query, "name")) {
                    documents.add(document("CatalogArtist", artist.path("image"), tier).put("asin", artist.path("asin").asText())
                            .put("name", artist.path("name").asText()));
                }
                break;
            case "catalog_album":
                for (ObjectNode album : data.search("albums", query, "title")) {
                    documents.add(album(album, tier));
                }
                break;
            case "catalog_track":
                for (ObjectNode track : data.search("tracks", query, "title")) {
                    documents.add(track(track, tier));
                }
                break;
            case "catalog_station":
                for (ObjectNode station : data.search("stations", query, "title")) {
                    documents.add(document("CatalogStation", station.path("image"), tier)
                            .put("stationKey", station.path("asin").asText()).put("title", station.path("title").asText()));
                }
                break;
            case "catalog_video":
                for (ObjectNode video : data.search("videos", query, "title")) {
                    ObjectNode artist = data.artist(video.path("artistAsin").asText());
                    documents.add(document("CatalogVideo", video.path("image"), tier).put("asin", video.path("asin").asText())
                            .put("title", video.path("title").asText()).put("duration", video.path("duration").asInt())
                            .put("artistAsin", video.path("artistAsin").asText())
                            .put("artistName", artist == null ? "" : artist.path("name").asText()));
                }
                break;
            case "catalog_podcast_show":
                for (ObjectNode podcast : data.search("podcasts", query, "title")) {
                    documents.add(document("CatalogPodcastShow", podcast.path("image"), tier).put("id", podcast.path("id").asText())
                            .put("title", podcast.path("title").asText()).put("provider", podcast.path("publisher").asText())
                            .put("description", podcast.path("description").asText())
                            .put("episodeCount", podcast.path("episodes").size()));
                }
                break;
            case "catalog_podcast_episode":
                for (JsonNode podcast : data.list("podcasts")) {
                    for (JsonNode episode : podcast.path("episodes")) {
                        if (matches(query, episode.path("title").asText())) {
                            ObjectNode document = document("CatalogPodcastEpisode", podcast.path("image"), tier)
                                    .put("id", episode.path("id").asText()).put("title", episode.path("title").asText())
                                    .put("duration", episode.path("duration").asInt());
                            document.putObject("show").put("id", podcast.path("id").asText())
                                    .put("title", podcast.path("title").asText());
                            documents.add(document);
                        }
                    }
                }
                break;
            default:
                // other kinds (playlists, library, sports) have no documents in the data file's catalogue
        }
        return documents;
    }

    /** Whether each of the query's words starts a word of the text (as {@link Data#search} matches). */
    private static boolean matches(String query, String text) {
        String haystack = " " + Data.normalize(text);
        String[] words = Data.normalize(query).split(" ");
        boolean all = !words[0].isEmpty();
        for (String word : words) {
            all &= haystack.contains(" " + word);
        }
        return all;
    }

    private ObjectNode album(ObjectNode album, String tier) {
        ObjectNode artist = data.artist(album.path("artistAsin").asText());
        List<ObjectNode> tracks = data.albumTracks(album.path("asin").asText());
        boolean explicit = tracks.stream().anyMatch(track -> track.path("explicit").asBoolean());
        ObjectNode document = document("CatalogAlbum", album.path("image"), tier).put("asin", album.path("asin").asText())
                .put("title", album.path("title").asText()).put("artistAsin", album.path("artistAsin").asText())
                .put("artistName", artist == null ? "" : artist.path("name").asText()).put("trackCount", tracks.size())
                .put("primaryGenre", album.path("genre").asText());
        document.putObject("parentalControls").put("hasExplicitLanguage", explicit);
        return document;
    }

    private ObjectNode track(ObjectNode track, String tier) {
        ObjectNode album = data.album(track.path("albumAsin").asText());
        ObjectNode artist = data.artist(track.path("artistAsin").asText());
        String artistName = artist == null ? "" : artist.path("name").asText();
        ObjectNode document = document("CatalogTrack", album == null ? null : album.path("image"), tier)
                .put("asin", track.path("asin").asText()).put("title", track.path("title").asText())
                .put("albumAsin", track.path("albumAsin").asText())
                .put("albumName", album == null ? "" : album.path("title").asText())
                .put("artistAsin", track.path("artistAsin").asText()).put("artistName", artistName)
                .put("albumArtistAsin", track.path("artistAsin").asText()).put("albumArtistName", artistName)
                .put("duration", track.path("duration").asInt()).put("trackNum", track.path("trackNum").asInt())
                .put("discNum", track.path("discNum").asInt(1)).put("primaryGenre", track.path("genre").asText());
        document.putObject("parentalControls").put("hasExplicitLanguage", track.path("explicit").asBoolean());
        return document;
    }

    /** A document of a model type (its "__type" first), with its art and, when the request named one, its content tier. */
    private static ObjectNode document(String type, JsonNode image, String tier) {
        ObjectNode document = Request.JSON.createObjectNode().put("__type", MODEL + type);
        if (image != null && image.isTextual()) {
            document.putObject("artOriginal").put("artUrl", image.asText());
        }
        if (tier != null) {
            document.putArray("contentTier").add(tier);
        }
        return document;
    }
}
