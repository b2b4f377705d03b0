/*
 * Reads a GetTopMusicEntitiesTitles from a JSON object. deserialize accepts null or an object
 * start, checks an optional leading "__type" name, and passes the parser to deserializeFields.
 * deserializeFields copies the three string fields and skips everything else. The shared INSTANCE
 * is what GetTopMusicEntitiesResponseDeserializer calls for the "titles" field. MODULE registers
 * the same instance for mappers that add it.
 */
package com.amazon.musicensembleservice;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GetTopMusicEntitiesTitlesDeserializer extends JsonDeserializer<GetTopMusicEntitiesTitles> {

    /**
     * Must come before the static block, because static fields initialize in text order and the
     * block registers INSTANCE.
     */
    public static final GetTopMusicEntitiesTitlesDeserializer INSTANCE = new GetTopMusicEntitiesTitlesDeserializer();
    
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicensembleservice.GetTopMusicEntitiesTitlesDeserializer", new Version(1, 0, 0, null, null, null));
    
    static
    {
        MODULE.addDeserializer(GetTopMusicEntitiesTitles.class, GetTopMusicEntitiesTitlesDeserializer.INSTANCE);
    }
    
    private GetTopMusicEntitiesTitlesDeserializer() {
    }

    @Override
    @CheckForNull
    public GetTopMusicEntitiesTitles deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // The parser must be on the value's first token. JSON null yields null, and any other
        // non-object token, such as a string, throws JsonParseException.
        JsonToken nextToken = jsonParser.getCurrentToken();
        if (nextToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (nextToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                jsonParser, "Expected start of object, got " + nextToken, jsonParser.getTokenLocation());
        } else {
            nextToken = jsonParser.nextToken();
            // A leading "__type" field names the concrete type of the object
            if (nextToken == JsonToken.FIELD_NAME && "__type".equals(jsonParser.getCurrentName())) {
                // Advances to the "__type" value. Reaching the end of input here is reported as a
                // parse error.
                nextToken = jsonParser.nextToken();
                if (nextToken == null) {
                    throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                String name = jsonParser.getText();
                // Moves past the type name so that deserializeFields begins on the next field or
                // on END_OBJECT.
                jsonParser.nextToken();
                // Only the exact name of this type is accepted. Any other name throws
                // UnsupportedOperationException.
                if (!"com.amazon.musicensembleservice#GetTopMusicEntitiesTitles".equals(name)) {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + name);
                }
                return INSTANCE.deserializeFields(jsonParser, deserializationContext);
            }
            // With no "__type", the current token is already the first field name, or END_OBJECT
            // for an empty object.
            return INSTANCE.deserializeFields(jsonParser, deserializationContext);
        }
    }

    /**
     * Starts on a FIELD_NAME or END_OBJECT and stops on the object's END_OBJECT. A field that
     * never appears leaves its property null. A repeated field keeps its last value.
     */
    public GetTopMusicEntitiesTitles deserializeFields(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        GetTopMusicEntitiesTitles result = new GetTopMusicEntitiesTitles();
        JsonToken nextToken = jsonParser.getCurrentToken();
        
        while (nextToken != JsonToken.END_OBJECT) {
            // If input runs out, nextToken yields null and this throws "Expected field name, got
            // null".
            if (nextToken != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + nextToken, jsonParser.getTokenLocation());
            }
            
            String field = jsonParser.getCurrentName();
            nextToken = jsonParser.nextToken();
            
            if (nextToken == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }
            
            // Each string is read from the current value token, and the parser stays on that token
            // so the nextToken below reaches the next field. For example,
            // {"albumList":"a","foo":{}} sets only albumList.
            switch (field) {
                case "playlistList":
                    result.setPlaylistList(SimpleDeserializers.deserializeString(jsonParser, deserializationContext));
                    break;
                case "albumList":
                    result.setAlbumList(SimpleDeserializers.deserializeString(jsonParser, deserializationContext));
                    break;
                case "trackList":
                    result.setTrackList(SimpleDeserializers.deserializeString(jsonParser, deserializationContext));
                    break;
                // skipChildren moves past a nested object or array of an unknown field and does
                // nothing for a scalar.
                default: 
                    jsonParser.skipChildren();
            }
            
            nextToken = jsonParser.nextToken();
        }
        
        return result;
    }
}
