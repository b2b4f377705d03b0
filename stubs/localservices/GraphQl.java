/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the catalogue's GraphQL service on the
 * placeholder host the app's code names (gql.music.example), for the queries the browse pages send: TracksIds (the
 * album each track is on) and ArtistsImages, answered from the data file by operation name. An operation it doesn't
 * know gets a GraphQL error.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class GraphQl {
    static final String HOST = "gql.music.example";

    private final Data data;

    private GraphQl(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        GraphQl graphQl = new GraphQl(data);
        routes.path("POST", "/", graphQl::query);
    }

    private Response query(Request request) throws Exception {
        if (!HOST.equals(request.host)) {
            return Response.text(404, "No route for " + request);
        }
        JsonNode body = request.json();
        JsonNode ids = body.path("variables").path("ids");
        ObjectNode response = Request.JSON.createObjectNode();
        ObjectNode result = response.putObject("data");
        switch (body.path("operationName").asText()) {
            case "TracksIds": {
                ArrayNode tracks = result.putArray("tracks");
                for (JsonNode id : ids) {
                    ObjectNode track = data.track(id.asText());
                    if (track == null) {
                        tracks.addNull();
                    } else {
                        tracks.addObject().put("id", id.asText()).putObject("album").put("id", track.path("albumAsin").asText());
                    }
                }
                break;
            }
            case "ArtistsImages": {
                ArrayNode artists = result.putArray("artists");
                for (JsonNode id : ids) {
                    ObjectNode artist = data.artist(id.asText());
                    if (artist == null) {
                        artists.addNull();
                    } else {
                        ObjectNode entry = artists.addObject().put("id", id.asText());
                        entry.putArray("images").addObject().put("__typename", "Image").put("url", artist.path("image").asText())
                                .put("imageType", "PROFILE");
                    }
                }
                break;
            }
            default:
                response.remove("data");
                response.putArray("errors").addObject().put("message", "Unknown operation " + body.path("operationName").asText());
        }
        return Response.json(response);
    }
}
