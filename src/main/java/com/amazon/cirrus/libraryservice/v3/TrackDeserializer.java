/*
 * Reads a Track from a JSON object with Jackson, through a singleton that the MODULE field
 * registers for Track. deserialize accepts null, demands an object start, and checks an optional
 * leading "__type" value against this type's name before handing over to deserializeFields. That
 * loop routes "metadata" to MetadataDeserializer, reads "trackId" as a string, and skips any other
 * field together with its nested content.
 */
package com.amazon.cirrus.libraryservice.v3;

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

public class TrackDeserializer extends JsonDeserializer<Track> {
	
	private TrackDeserializer() {
	}

    public static final TrackDeserializer INSTANCE = new TrackDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(TrackDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));
    
    static {
        MODULE.addDeserializer(Track.class, TrackDeserializer.INSTANCE);        
    }

	/**
	 * Example: {"trackId":"t1","extra":[1,2]} has no discriminator, so deserializeFields sets
	 * trackId to t1, skips the array, and returns at the closing brace with metadata left null.
	 */
	@Override
	@CheckForNull
    public Track deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {
        JsonToken currentToken = parser.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
        }

        if (parser.nextToken() == JsonToken.FIELD_NAME) {
            // The type check applies only to the first field; a "__type" that appears later is
            // skipped as unknown.
            if ("__type".equals(parser.getCurrentName())) {
                if (parser.nextToken() == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                
                String responseType = parser.getText();
                // Advances past the type value so that deserializeFields begins on a field name or
                // on END_OBJECT.
                parser.nextToken();
                if ("com.amazon.cirrus.libraryservice.v3#Track".equals(responseType)) { 
                    return INSTANCE.deserializeFields(parser, ctxt);
                }
                // Any other type string aborts with UnsupportedOperationException instead of
                // parsing the remaining fields.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + responseType);
            } else {
                return deserializeFields(parser, ctxt);
            }
        } else {
            return deserializeFields(parser, ctxt);
        }
    }

	/**
	 * Requires the parser on a FIELD_NAME or END_OBJECT of the object being read, and leaves it on
	 * that object's END_OBJECT. A token of any other kind in a field position throws
	 * JsonParseException.
	 */
	public Track deserializeFields(JsonParser parser, DeserializationContext ctxt) throws IOException {
		Track result = new Track();
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }

            String field = parser.getCurrentName();
            if (parser.nextToken() == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            
            if ("metadata".equals(field)) {
                // The parser is on the map's first token here; the nested deserializer has to end
                // on the map's closing token for the nextToken below to land on the next field.
                result.setMetadata(MetadataDeserializer.INSTANCE.deserialize(parser, ctxt));
            } else if ("trackId".equals(field)) {
                result.setTrackId(SimpleDeserializers.deserializeString(parser, ctxt));
            } else {
                // For a scalar this does nothing; for an object or array it moves to the matching
                // closing token.
                parser.skipChildren();
            }
            parser.nextToken();
        }
        return result;
	}
}
