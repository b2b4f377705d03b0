/*
 * Turns a JSON object into a Root, or into the result of another type's field reader when the
 * object's first field is a __type tag naming that type. deserialize checks the opening token,
 * reads the optional tag and picks a field reader. deserializeFields then walks the name/value
 * pairs to the closing brace and keeps only blocks. One shared instance is wrapped in a Jackson
 * module that register adds to an ObjectMapper.
 */
package com.amazon.layout.music.model;

import com.amazon.eventvendingservice.GetProgramsResponseDeserializer;
import com.amazon.musicensembleservice.ArtistDetailCatalogResponseDeserializer;
import com.amazon.musicensembleservice.ArtistDetailLibraryResponseDeserializer;
import com.amazon.musicensembleservice.GetHomeResponseDeserializer;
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

public class RootDeserializer extends JsonDeserializer<Root> {
    private RootDeserializer() {

    }

    public static final RootDeserializer INSTANCE = new RootDeserializer();

    /**
     * The static block adds INSTANCE to this module, which works because INSTANCE is initialised
     * earlier in textual order and so is never null when added.
     */
    public static final SimpleModule MODULE = new SimpleModule(RootDeserializer.class.getCanonicalName(), new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(Root.class, INSTANCE);
    };

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public Root deserialize(
        JsonParser parser, DeserializationContext context) throws IOException {
        // A JSON null yields null, and any token other than an opening brace is rejected.
        JsonToken token = parser.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(parser, "Expected start of object, got " + token, parser.getTokenLocation());
        }
        token = parser.nextToken();
        // For {} this token is END_OBJECT, so deserializeFields returns a Root with no blocks.
        if (token != JsonToken.FIELD_NAME) {
          return deserializeFields(parser, context);  
        }
        // The tag counts only as the first field; a __type that appears later is skipped by
        // deserializeFields like any unknown field.
        if ("__type".equals(parser.getCurrentName())) {
            token = parser.nextToken();
            if (token == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            final String typeName = parser.getText();
            // Moves past the tag value onto the next field name or the closing brace, the position
            // every deserializeFields expects.
            parser.nextToken(); 
            
            // Each known name hands the rest of the object to that type's field reader. A name not
            // listed here throws UnsupportedOperationException instead of building a plain Root.
            if (("com.amazon.musicensembleservice#ArtistDetailLibraryResponse").equals(typeName)) {
                return ArtistDetailLibraryResponseDeserializer.INSTANCE.deserializeFields(parser, context);
            }
            
            if (("com.amazon.musicensembleservice#ArtistDetailCatalogResponse").equals(typeName)) {
                return ArtistDetailCatalogResponseDeserializer.INSTANCE.deserializeFields(parser, context);
            }
            
            if (("com.amazon.eventvendingservice#GetProgramsResponse").equals(typeName)) {
                return GetProgramsResponseDeserializer.INSTANCE.deserializeFields(parser, context);
            }
            
            if (("com.amazon.musicensembleservice#GetHomeResponse").equals(typeName)) {
                return GetHomeResponseDeserializer.INSTANCE.deserializeFields(parser, context);
            }
            
            if (!("com.amazon.layout.music.model#Root").equals(typeName)) {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
            }

            return INSTANCE.deserializeFields(parser, context);
        }
        
        return deserializeFields(parser, context);
    }

    public Root deserializeFields(
        JsonParser parser, DeserializationContext context) throws IOException {
        final Root ret = new Root();
        // At the top of each pass the parser is on a FIELD_NAME or on this object's END_OBJECT.
        // The method returns with that END_OBJECT still current for the caller.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(parser, "Expected field name, got " + parser.getCurrentToken(), parser.getTokenLocation());
            }
            final String fieldName = parser.getCurrentName();
            JsonToken token = parser.nextToken();
            if (token == null) {
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            }
            
            if ("blocks".equals(fieldName)) {
                ret.setBlocks(BlockListDeserializer.INSTANCE.deserialize(parser, context));
            } else {
                // Skip the field
                parser.skipChildren();
            }
            // Steps from the value's last token to the next field or the closing brace. For
            // example, in {"x":{"y":1},"blocks":[]} skipChildren leaves the parser on the inner },
            // and this step reaches the name blocks.
            parser.nextToken();
        }

        return ret;
    }

}
