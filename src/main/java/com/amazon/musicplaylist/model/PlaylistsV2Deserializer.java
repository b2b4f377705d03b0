/*
 * Reads a JSON array of playlists into a list, delegating each element to
 * AbstractPlaylistDeserializer.INSTANCE. A JSON null yields null, any other non-array token is
 * rejected, and [] yields an empty list. The class builds no module, so INSTANCE is its only entry
 * point.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class PlaylistsV2Deserializer extends JsonDeserializer<List<AbstractPlaylist>> {
    // Static shared instance.

    public static final JsonDeserializer<List<AbstractPlaylist>> INSTANCE = new PlaylistsV2Deserializer();

    private PlaylistsV2Deserializer() {

    }

    @Override
    @CheckForNull
    public List<AbstractPlaylist> deserialize(JsonParser parser,
            DeserializationContext context) throws IOException
            {

        JsonToken token = parser.getCurrentToken();

        if (token == JsonToken.VALUE_NULL) {
            return null;
        }

        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(parser, "Expected start of array, got " + token, parser.getTokenLocation());
        }

        List<AbstractPlaylist> result = new ArrayList<AbstractPlaylist>();

        while (true) {
            token = parser.nextToken();

            if (token == JsonToken.END_ARRAY) {
                break;
            }

            // At end of input the parser closes, so a missing closing bracket fails here rather
            // than passing a null token on.
            if (parser.isClosed()) {
                throw new JsonParseException(parser, "Unexpected end of input",
                        parser.getTokenLocation());
            }

            // The element deserializer must leave the parser on the element's last token, because
            // the next pass advances from there.
            result.add(AbstractPlaylistDeserializer.INSTANCE.deserialize(parser, context));
        }

        return result;
            }

}
