/*
 * Reads a GalleryTile from a JSON object, returning null for a JSON null. deserialize checks for
 * an object and an optional first "__type" field, which must carry exactly this type's tag.
 * deserializeFields then copies "imageTarget", "image" and "blockRef" as strings and skips
 * everything else. The shared INSTANCE is exposed directly and through MODULE for registration
 * with a Jackson ObjectMapper.
 */
package com.amazon.layout.music.model;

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

public class GalleryTileDeserializer
    extends JsonDeserializer<GalleryTile>
{

    public static final GalleryTileDeserializer INSTANCE = new GalleryTileDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(GalleryTileDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is initialized on the line above, before this static block runs, so a real
        // deserializer is registered rather than null.
        MODULE.addDeserializer(GalleryTile.class, INSTANCE);
    }

    /**
     * Private so all callers share INSTANCE, which holds no data between calls.
     */
    private GalleryTileDeserializer() {
        super();
    }

    @Override
    @CheckForNull
    public GalleryTile deserialize(final JsonParser jp, final com.fasterxml.jackson.databind.DeserializationContext ctxt)
        throws IOException
    {
        JsonToken current = jp.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        // The parser must already be positioned at the start of an object.
        if (current!= JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, ("Expected start of object, got "+ current), jp.getTokenLocation());
        }
        // Check for sub-classes or constant values
        String subTypeValue = null;
        // Only a leading "__type" is treated as a type tag. If another field comes first, the
        // parser stays on it and the field loop reads it as usual.
        if (jp.nextToken() == JsonToken.FIELD_NAME) {
            String currentField = jp.getCurrentName();
            if ("__type".equals(currentField)) {
                {
                    current = jp.nextToken();
                    if (current!= null) {
                        subTypeValue = jp.getText();
                        // After the tag value the parser rests on the next FIELD_NAME or on
                        // END_OBJECT, both valid starting points for deserializeFields.
                        current = jp.nextToken();
                        if ("com.amazon.layout.music.model#GalleryTile".equals(subTypeValue)) {
                            ;
                        } else {
                            throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ subTypeValue));
                        }
                    } else {
                        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                    }
                    // This is for class {com.amazon.layout.music.model.GalleryTile}
                    return GalleryTileDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                }
            }
        }
        // Example: {"image":"a"} arrives here on FIELD_NAME "image". The loop sets image to "a",
        // steps onto END_OBJECT, and returns a tile whose imageTarget is still unset.
        return deserializeFields(jp, ctxt);
    }

    /**
     * Must be entered on a field name or on the END_OBJECT of the object being read. It returns
     * with the parser on that END_OBJECT, so the caller's next token follows the object.
     */
    public GalleryTile deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
        throws IOException
    {
        JsonToken current;
        // This is the standard deserialization onto the local instance
        GalleryTile galleryTile = new GalleryTile();
        while (jp.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentField = jp.getCurrentName();
                // Steps from the name to its value. A null token means the input stopped after a
                // field name.
                current = jp.nextToken();
                if (current!= null) {
                    // Used to recognize .imageTarget to com.amazon.layout.music.model.GalleryTile
                    if ("imageTarget".equals(currentField)) {
                        galleryTile.setImageTarget(SimpleDeserializers.deserializeString(jp, ctxt));
                    }
                    // Used to recognize .image to com.amazon.layout.music.model.GalleryTile
                    else if ("image".equals(currentField)) {
                        galleryTile.setImage(SimpleDeserializers.deserializeString(jp, ctxt));
                    }
                    // Used to recognize .blockRef to com.amazon.layout.music.model.GalleryTile
                    else if ("blockRef".equals(currentField)) {
                        galleryTile.setBlockRef(SimpleDeserializers.deserializeString(jp, ctxt));
                    }
                    // Fallback to skip through properties we don't recognize
                    else {
                        // A later "__type" field also ends up here and is ignored. Object and
                        // array values are skipped as a whole.
                        jp.skipChildren();
                    }
                } else {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
            } else {
                throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
            }
            // Relies on each branch stopping on the last token of its value, so this lands on the
            // next field or on the closing brace.
            jp.nextToken();
        }
        return galleryTile;
    }

}
