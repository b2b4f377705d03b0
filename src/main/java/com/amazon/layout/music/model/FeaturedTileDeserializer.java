/*
 * Turns a JSON object into a FeaturedTile, and offers that reader as a Jackson module bound to the
 * FeaturedTile class. deserialize accepts either null or an opening brace and consumes an optional
 * leading "__type" marker. It then hands the parser to deserializeFields, which walks
 * field-name/value pairs until the closing brace. String fields go through the shared string
 * helper and "hint" goes through HintDeserializer, while unknown fields are skipped whole. The
 * class has no instance fields, so one shared instance serves every call.
 */
package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class FeaturedTileDeserializer extends JsonDeserializer<FeaturedTile>
{
    /**
     * Static initializers run top to bottom, so this must be created before the static block below
     * registers it; placed after that block it would be registered as null.
     */
    public static final FeaturedTileDeserializer INSTANCE = new FeaturedTileDeserializer();
    
    /**
     * The module is named after this class and carries version 1.0.0 with no snapshot, group or
     * artifact id. Registering it with an ObjectMapper routes FeaturedTile values through
     * INSTANCE.
     */
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.layout.music.model.FeaturedTileDeserializer",
            new Version(1, 0, 0, null, null, null));
    
    static
    {
        MODULE.addDeserializer(FeaturedTile.class, INSTANCE);
    }
    
    /**
     * Private, so INSTANCE stays the only object and callers reach the reader through INSTANCE or
     * MODULE.
     */
    private FeaturedTileDeserializer()
    {
        
    }
    
    @Override
    @CheckForNull
    public FeaturedTile deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException
    {
        // Expects the parser already on this value's first token, as Jackson arranges when it
        // calls a deserializer. A JSON null yields a null tile rather than an empty one.
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        // Step past the brace. For an empty object "{}" this lands on END_OBJECT, so the marker
        // check is skipped and deserializeFields returns a tile with every field unset.
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // Only a "__type" that is the first field counts as a marker. One appearing later
            // falls into the skip branch of deserializeFields.
            if ("__type".equals(jp.getCurrentName())) {
                token = jp.nextToken();
                if (token == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                // getText returns the value's text whatever its token kind, so a numeric marker is
                // compared as its digits and fails the match.
                String subtypeKey = jp.getText();
                // Move to the next field name or closing brace, the position deserializeFields
                // expects. If the input ends here the current token is null, and deserializeFields
                // reports "Expected field name, got null".
                token = jp.nextToken();
                if ("com.amazon.layout.music.model#FeaturedTile".equals(subtypeKey)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    // Any other type key aborts with an unchecked exception rather than a
                    // JsonParseException.
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subtypeKey);
                }
            }
        }
        // No marker was found, so the parser still sits on the first field name and the fields are
        // read from there.
        return deserializeFields(jp, ctxt);
    }
    
    /**
     * Precondition: the parser is on a FIELD_NAME or on the object's END_OBJECT; it returns with
     * the parser on that END_OBJECT. A field given twice is set twice, so the last value wins.
     */
    public FeaturedTile deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException
    {
        FeaturedTile builderObject = new FeaturedTile();
        JsonToken token = jp.getCurrentToken();
        while (token != JsonToken.END_OBJECT) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + token, jp.getTokenLocation());
            }
            String fieldName = jp.getCurrentName();
            // Advance to the value; a null token means the input stopped right after a field name.
            token = jp.nextToken();
            if (token == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("image".equals(fieldName)) {
                builderObject.setImage(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("subTitle".equals(fieldName)) {
                builderObject.setSubTitle(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("header".equals(fieldName)) {
                builderObject.setHeader(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("subHeader".equals(fieldName)) {
                builderObject.setSubHeader(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("title".equals(fieldName)) {
                builderObject.setTitle(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("logo".equals(fieldName)) {
                builderObject.setLogo(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("text".equals(fieldName)) {
                builderObject.setText(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("blockRef".equals(fieldName)) {
                builderObject.setBlockRef(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("hint".equals(fieldName)) {
                builderObject.setHint(HintDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else if ("tileTarget".equals(fieldName)) {
                builderObject.setTileTarget(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                // skipChildren jumps to the matching close of a nested object or array and does
                // nothing on a scalar, so in both cases the nextToken below reaches the following
                // field.
                jp.skipChildren();
            }
            // The loop relies on the parser sitting on the value's last token here, so a single
            // nextToken reaches the next field name or END_OBJECT.
            token = jp.nextToken();
        }
        return builderObject;
    }
}
