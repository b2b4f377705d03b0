/*
 * Turns a JSON object into a Gallery and returns null for a JSON null. deserialize validates the
 * opening token and an optional leading "__type" tag, then hands the parser to deserializeFields.
 * That method fills "moreTarget", "moreText", "blockRef" and "title" as strings, and fills
 * "blocks" through the shared BlockListDeserializer. MODULE registers the single INSTANCE so an
 * ObjectMapper uses it for Gallery values.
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

public class GalleryDeserializer
    extends JsonDeserializer<Gallery>
{

    public static final GalleryDeserializer INSTANCE = new GalleryDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(GalleryDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned because static initializers run in source order. That is
        // why the field comes before this block.
        MODULE.addDeserializer(Gallery.class, INSTANCE);
    }

    /**
     * Only INSTANCE is ever built. The class keeps no per-parse fields, so sharing it across calls
     * carries no data over.
     */
    private GalleryDeserializer() {
        super();
    }

    @Override
    @CheckForNull
    public Gallery deserialize(final JsonParser jp, final com.fasterxml.jackson.databind.DeserializationContext ctxt)
        throws IOException
    {
        JsonToken current = jp.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        // The parser must already be positioned at the start of an object.
        if (current!= JsonToken.START_OBJECT) {
            // A top-level array such as [1] fails here with "Expected start of object, got
            // START_ARRAY".
            throw new JsonParseException(jp, ("Expected start of object, got "+ current), jp.getTokenLocation());
        }
        // Check for sub-classes or constant values
        String subTypeValue = null;
        // This nextToken moves into the object. Whatever it lands on is left in place for
        // deserializeFields unless it is a "__type" name.
        if (jp.nextToken() == JsonToken.FIELD_NAME) {
            String currentField = jp.getCurrentName();
            if ("__type".equals(currentField)) {
                {
                    current = jp.nextToken();
                    // null here means the input ended right after the "__type" name.
                    if (current!= null) {
                        subTypeValue = jp.getText();
                        current = jp.nextToken();
                        if ("com.amazon.layout.music.model#Gallery".equals(subTypeValue)) {
                            ;
                        } else {
                            // A tag naming any other type, for example
                            // "com.amazon.layout.music.model#Header", fails here instead of being
                            // read as a Gallery.
                            throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ subTypeValue));
                        }
                    } else {
                        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                    }
                    // This is for class {com.amazon.layout.music.model.Gallery}
                    return GalleryDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                }
            }
        }
        return deserializeFields(jp, ctxt);
    }

    /**
     * The loop ends only on END_OBJECT. A token that is neither a field name nor the closing
     * brace, such as null at end of input, raises a JsonParseException. An object with no
     * recognized fields yields a Gallery whose properties are all unset.
     */
    public Gallery deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
        throws IOException
    {
        JsonToken current;
        // This is the standard deserialization onto the local instance
        Gallery gallery = new Gallery();
        while (jp.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentField = jp.getCurrentName();
                // Moves onto the value's first token. The nested readers start there and must stop
                // on the value's last token.
                current = jp.nextToken();
                if (current!= null) {
                    // Used to recognize .moreTarget to com.amazon.layout.music.model.Gallery
                    if ("moreTarget".equals(currentField)) {
                        gallery.setMoreTarget(SimpleDeserializers.deserializeString(jp, ctxt));
                    }
                    // Used to recognize .moreText to com.amazon.layout.music.model.Gallery
                    else if ("moreText".equals(currentField)) {
                        gallery.setMoreText(SimpleDeserializers.deserializeString(jp, ctxt));
                    }
                    // Used to recognize .blockRef to com.amazon.layout.music.model.Gallery
                    else if ("blockRef".equals(currentField)) {
                        gallery.setBlockRef(SimpleDeserializers.deserializeString(jp, ctxt));
                    }
                    // Used to recognize .title to com.amazon.layout.music.model.Gallery
                    else if ("title".equals(currentField)) {
                        gallery.setTitle(SimpleDeserializers.deserializeString(jp, ctxt));
                    }
                    // Used to recognize .blocks to com.amazon.layout.music.model.Gallery
                    else if ("blocks".equals(currentField)) {
                        gallery.setBlocks(BlockListDeserializer.INSTANCE.deserialize(jp, ctxt));
                    }
                    // Fallback to skip through properties we don't recognize
                    else {
                        // A nested object or array under an unknown name is skipped up to its
                        // matching closing token, so its inner fields are not mistaken for Gallery
                        // fields.
                        jp.skipChildren();
                    }
                } else {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
            } else {
                throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
            }
            // Advances to the next field name or to END_OBJECT, which ends the loop.
            jp.nextToken();
        }
        return gallery;
    }

}
