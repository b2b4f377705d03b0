/*
 * Reads a GetTopMusicEntitiesResponse from JSON by walking Jackson tokens directly. deserialize
 * accepts JSON null or an object, checks an optional leading "__type" field, then hands the parser
 * to deserializeFields. deserializeFields loops over field names and passes each known value to
 * the matching element deserializer: titles, playlist, album and track lists, metadata, and the
 * next-token map. The single shared INSTANCE is wrapped in MODULE, and register adds that module
 * to an ObjectMapper so the mapper sends this type here.
 */
package com.amazon.musicensembleservice;

import com.amazon.music.storeservice.model.AlbumListDeserializer;
import com.amazon.music.storeservice.model.GeneralMetadataDeserializer;
import com.amazon.music.storeservice.model.PlaylistListDeserializer;
import com.amazon.music.storeservice.model.TrackListDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GetTopMusicEntitiesResponseDeserializer extends JsonDeserializer<GetTopMusicEntitiesResponse> {

    /**
     * Declared before MODULE and the static block on purpose. Static initializers run in text
     * order, and the block must find INSTANCE already non-null.
     */
    public static final GetTopMusicEntitiesResponseDeserializer INSTANCE = new GetTopMusicEntitiesResponseDeserializer();
    
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicensembleservice.GetTopMusicEntitiesResponseDeserializer", new Version(1, 0, 0, null, null, null));
    
    static
    {
        MODULE.addDeserializer(GetTopMusicEntitiesResponse.class, GetTopMusicEntitiesResponseDeserializer.INSTANCE);
    }
    
    private GetTopMusicEntitiesResponseDeserializer() {
    }

    /**
     * Every call registers the same MODULE object. From then on the mapper uses INSTANCE whenever
     * it has to read a GetTopMusicEntitiesResponse.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public GetTopMusicEntitiesResponse deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // The parser must already sit on the value's first token. JSON null gives a null result,
        // and any non-object is rejected; for example, an array produces "Expected start of
        // object, got START_ARRAY".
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
                // Moves to the type-name value. A null token here means the input ended right
                // after the field name.
                nextToken = jsonParser.nextToken();
                if (nextToken == null) {
                    throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                String name = jsonParser.getText();
                // Steps past the type value so that deserializeFields starts on the next field
                // name or on END_OBJECT, which is what it requires.
                jsonParser.nextToken();
                // Only this exact name is accepted. Any other value raises
                // UnsupportedOperationException rather than a parse error.
                if (!"com.amazon.musicensembleservice#GetTopMusicEntitiesResponse".equals(name)) {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + name);
                }
                return INSTANCE.deserializeFields(jsonParser, deserializationContext);
            }
            // Without "__type", the parser already sits on the first field name, or on END_OBJECT
            // for {}, which gives a response with no setters called.
            return INSTANCE.deserializeFields(jsonParser, deserializationContext);
        }
    }

    /**
     * Needs the parser on a FIELD_NAME or END_OBJECT inside the object, and returns with it on
     * that object's END_OBJECT. If a field appears twice, the later value overwrites the earlier
     * one through the setter.
     */
    public GetTopMusicEntitiesResponse deserializeFields(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        GetTopMusicEntitiesResponse result = new GetTopMusicEntitiesResponse();
        JsonToken nextToken = jsonParser.getCurrentToken();
        
        while (nextToken != JsonToken.END_OBJECT) {
            // Also catches input that ends mid-object. In that case nextToken returns null and the
            // message reads "got null".
            if (nextToken != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + nextToken, jsonParser.getTokenLocation());
            }
            
            String field = jsonParser.getCurrentName();
            nextToken = jsonParser.nextToken();
            
            if (nextToken == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }
            
            // Each element deserializer must leave the parser on the last token of its value, so
            // that the nextToken call below lands on the next field name or END_OBJECT.
            switch (field) {
                case "playlistList":
                    result.setPlaylistList(PlaylistListDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                    break;
                case "titles":
                    result.setTitles(GetTopMusicEntitiesTitlesDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                    break;
                case "albumList":
                    result.setAlbumList(AlbumListDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                    break;
                case "metadata":
                    result.setMetadata(GeneralMetadataDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                    break;
                case "trackList":
                    result.setTrackList(TrackListDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                    break;
                case "nextTokenMap":
                    result.setNextTokenMap(NextTokenMapDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                    break;
                // Unknown fields are ignored. skipChildren jumps to the matching end of an object
                // or array value and leaves scalars as they are, so {"x":[1,2],"titles":{}} keeps
                // only titles.
                default: 
                    jsonParser.skipChildren();
            }
            
            nextToken = jsonParser.nextToken();
        }
        
        return result;
    }
}
