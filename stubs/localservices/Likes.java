/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the customer's liked albums and
 * followed artists on the GraphQL service (the queries UserLikedAlbumsAllWithPageToken and LikedArtists that the
 * app's likes and follows sync sends when it comes to the foreground), answered from the data file's
 * "library.likedAlbumAsins" and "library.followedArtistAsins" in one page; and the tracks' like states on the
 * FireFly GraphQL service (the query TrackLikeStates and the mutation SetTrackLikeState that now playing's like button
 * sends), from "library.likedTrackAsins" and the likes set in the run.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Likes {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC);

    private final Data data;
    private final String since = DATE.format(Instant.now());
    private static final Pattern STRING = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"");
    /** The track likes set in the run, by asin ("" is neutral). */
    private final Map<String, String> trackLikes = new HashMap<>();

    private Likes(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        Likes likes = new Likes(data);
        routes.graphql("UserLikedAlbumsAllWithPageToken", likes::likedAlbums);
        routes.graphql("LikedArtists", likes::likedArtists);
        routes.graphql("TrackLikeStates", likes::trackLikeStates);
        routes.graphql("SetTrackLikeState", likes::setTrackLikeState);
    }

    /** The user's connection of that name, in one page, with an edge (its like state and node) for each asin. */
    private ArrayNode edges(ObjectNode response, String connection) {
        ObjectNode liked = response.putObject("data").putObject("user").putObject(connection);
        liked.putObject("pageInfo").put("hasNextPage", false).putNull("token");
        return liked.putArray("edges");
    }

    private ObjectNode edge(ArrayNode edges, String edgeType, String nodeType) {
        ObjectNode edge = edges.addObject().put("__typename", edgeType).put("likeState", "LIKE")
                .put("likeStateUpdatedAt", since);
        return edge.putObject("node").put("__typename", nodeType);
    }

    private Response likedAlbums(Request request) {
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode edges = edges(response, "likedAlbums");
        synchronized (data) {
            for (JsonNode asin : data.root.path("library").path("likedAlbumAsins")) {
                ObjectNode album = data.album(asin.asText());
                if (album == null) {
                    continue;
                }
                ObjectNode artist = data.artist(album.path("artistAsin").asText());
                ObjectNode node = edge(edges, "UserAlbumLikeEdge", "Album").put("id", album.path("asin").asText())
                        .put("title", album.path("title").asText());
                ObjectNode artistNode = node.putObject("contributingArtists").put("__typename", "ArtistConnection")
                        .putArray("edges").addObject().put("role", "PRIMARY").putObject("node").put("__typename", "Artist");
                artistNode.put("id", album.path("artistAsin").asText()).put("name", artist == null ? "" : artist.path("name").asText());
            }
        }
        return Response.json(response);
    }

    private Response likedArtists(Request request) {
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode edges = edges(response, "likedArtists");
        synchronized (data) {
            for (JsonNode asin : data.root.path("library").path("followedArtistAsins")) {
                ObjectNode artist = data.artist(asin.asText());
                if (artist != null) {
                    edge(edges, "UserLikedArtistEdge", "Artist").put("id", asin.asText()).put("name", artist.path("name").asText());
                }
            }
        }
        return Response.json(response);
    }

    /** "tracks(ids: [...])": each asked track's id and like state (LIKE from the data file or the run, else null). */
    private Response trackLikeStates(Request request) throws Exception {
        String query = request.json().path("query").asText();
        Matcher ids = STRING.matcher(query.substring(query.indexOf('['), query.indexOf(']')));
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode tracks = response.putObject("data").putArray("tracks");
        synchronized (data) {
            while (ids.find()) {
                String asin = ids.group(1);
                String state = trackLikes.get(asin);
                for (JsonNode liked : data.root.path("library").path("likedTrackAsins")) {
                    state = state == null && liked.asText().equals(asin) ? "LIKE" : state;
                }
                ObjectNode track = tracks.addObject().put("id", asin);
                if (state == null || state.isEmpty()) {
                    track.putNull("likeState");
                } else {
                    track.put("likeState", state);
                }
            }
        }
        return Response.json(response);
    }

    /** "setTrackLikeState(trackId: ..., likeState: ...)": kept for the run; the edge count is the tracks liked. */
    private Response setTrackLikeState(Request request) throws Exception {
        Matcher values = STRING.matcher(request.json().path("query").asText());
        String asin = values.find() ? values.group(1) : "";
        String state = values.find() ? values.group(1) : "";
        ObjectNode response = Request.JSON.createObjectNode();
        synchronized (data) {
            trackLikes.put(asin, state);
            response.putObject("data").putObject("setTrackLikeState")
                    .put("edgeCount", trackLikes.values().stream().filter("LIKE"::equals).count());
        }
        return Response.json(response);
    }
}
