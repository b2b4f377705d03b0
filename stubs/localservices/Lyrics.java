/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the lyrics service
 * (com.amazon.musicxray.MusicXrayService). The lyrics are the data file's "lyrics"; a track without an entry
 * there has none.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class Lyrics {
    /** The service's codes for a track with lyrics and one without. */
    private static final int FOUND = 1002;
    private static final int NONE = 1001;

    private final Data data;

    private Lyrics(Data data) {
        this.data = data;
    }

    static void register(Routes routes, Data data) {
        Lyrics lyrics = new Lyrics(data);
        routes.coral("MusicXrayService.getLyricsByTrackAsinBatch", lyrics::byTrackAsins);
        routes.coral("MusicXrayService.getLyricStatusChangesByDate", lyrics::statusChanges);
    }

    private Response byTrackAsins(Request request) throws Exception {
        ObjectNode answer = Request.JSON.createObjectNode();
        ArrayNode list = answer.putArray("lyricsResponseList");
        String marketplace = data.customer().path("marketplaceId").asText();
        for (JsonNode track : request.json().path("trackAsinsAndMarketplaceList")) {
            String asin = track.path("asin").asText();
            ObjectNode lyrics = data.find("lyrics", "trackAsin", asin);
            ObjectNode item = list.addObject();
            item.putObject("trackAsinAndMarketplace").put("asin", asin).put("marketplaceId", marketplace);
            item.put("lyricsResponseCode", lyrics == null ? NONE : FOUND);
            if (lyrics != null) {
                item.put("lyricsSource", "local");
                item.putObject("lyrics").set("lines", lyrics.path("lines"));
            }
        }
        return Response.json(answer);
    }

    /** The lyrics in the data file don't change during a run: no status changes since any date. */
    private Response statusChanges(Request request) {
        ObjectNode answer = Request.JSON.createObjectNode();
        answer.put("takeDownsCompletedToDate", System.currentTimeMillis());
        answer.putArray("statusChanges");
        return Response.json(answer);
    }
}
