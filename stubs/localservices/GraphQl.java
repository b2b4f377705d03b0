/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the catalogue's GraphQL service on the
 * placeholder host the app's code names (gql.music.example), for the queries the browse pages send: TracksIds (the
 * album each track is on) and ArtistsImages, answered from the data file by operation name.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class GraphQl {
    private final Data data;

    private GraphQl(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        GraphQl graphQl = new GraphQl(data);
        routes.graphql("TracksIds", graphQl::tracksIds);
        routes.graphql("ArtistsImages", graphQl::artistsImages);
    }

    /** Each track asked for (null for one the catalogue lacks) with the id of its album. */
    private Response tracksIds(Request request) throws Exception {
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode tracks = response.putObject("data").putArray("tracks");
        for (JsonNode id : request.json().path("variables").path("ids")) {
            ObjectNode track = data.track(id.asText());
            if (track == null) {
                tracks.addNull();
            } else {
                tracks.addObject().put("id", id.asText()).putObject("album").put("id", track.path("albumAsin").asText());
            }
        }
        return Response.json(response);
    }

    /** Each artist asked for (null for one the catalogue lacks) with its image. */
    private Response artistsImages(Request request) throws Exception {
        ObjectNode response = Request.JSON.createObjectNode();
        ArrayNode artists = response.putObject("data").putArray("artists");
        for (JsonNode id : request.json().path("variables").path("ids")) {
            ObjectNode artist = data.artist(id.asText());
            if (artist == null) {
                artists.addNull();
            } else {
                artists.addObject().put("id", id.asText()).putArray("images").addObject().put("__typename", "Image")
                        .put("url", artist.path("image").asText()).put("imageType", "PROFILE");
            }
        }
        return Response.json(response);
    }
}
