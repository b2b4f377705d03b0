/*
 * Builds a FlexibleVerticalTileGroup from a JSON object by walking the parser token by token.
 * deserialize handles a JSON null, requires an object, and, when the first field is "__type",
 * accepts only this type's tag. deserializeFields then reads the remaining fields into a fresh
 * instance, handing "hint" and "blocks" to their own shared deserializers. One stateless INSTANCE
 * does all the work, and MODULE lets a Jackson ObjectMapper use it for this type.
 */
package com.amazon.layout.music.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class FlexibleVerticalTileGroupDeserializer extends JsonDeserializer<FlexibleVerticalTileGroup> {

    public final static FlexibleVerticalTileGroupDeserializer INSTANCE = new FlexibleVerticalTileGroupDeserializer();
    public final static SimpleModule MODULE = new SimpleModule(FlexibleVerticalTileGroupDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above this block, so it already exists when it is registered here.
        // Moving the block above that field would register null.
        MODULE.addDeserializer(FlexibleVerticalTileGroup.class, INSTANCE);
    }

    /**
     * Private, so INSTANCE stays the only object. It has no per-parse state, so one instance can
     * serve every call.
     */
    private FlexibleVerticalTileGroupDeserializer() {
        super();
    }

    @Override
    @CheckForNull
    public FlexibleVerticalTileGroup deserialize(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
        JsonToken current = jp.getCurrentToken();
        if (current == JsonToken.VALUE_NULL) {
            return null;
        }
        // The parser must already be positioned at the start of an object.
        if (current != JsonToken.START_OBJECT) {
            throw new com.fasterxml.jackson.core.JsonParseException(jp, "Expected start of object, got " + current,
                    jp.getTokenLocation());
        }
        // Check for sub-classes or constant values
        String subTypeValue = null;
        // Only the first field is checked for "__type". With any other name the parser stays on
        // that FIELD_NAME, which is exactly where deserializeFields expects to start.
        if (jp.nextToken() == JsonToken.FIELD_NAME) {
            String currentField = jp.getCurrentName();
            if ("__type".equals(currentField)) {
                current = jp.nextToken();
                if (current != null) {
                    subTypeValue = jp.getText();
                    // Steps past the tag value so the parser rests on the next field name or on
                    // END_OBJECT before the field loop begins.
                    current = jp.nextToken();
                    if (!"com.amazon.layout.music.model#FlexibleVerticalTileGroup".equals(subTypeValue)) {
                        throw new UnsupportedOperationException(
                                "Deserialization for the Sub-Type not supported: " + subTypeValue);
                    }
                } else {
                    throw new com.fasterxml.jackson.core.JsonParseException(jp, "Unexpected end of input",
                            jp.getTokenLocation());
                }
                // This is for class {com.amazon.layout.music.model.FlexibleVerticalTileGroup}
                return com.amazon.layout.music.model.FlexibleVerticalTileGroupDeserializer.INSTANCE.deserializeFields(
                        jp, ctxt);
            }
        }
        // Also reached for {}, where nextToken landed on END_OBJECT and an instance with no fields
        // set comes back. If input ended right after the opening brace, the token is null and
        // deserializeFields throws "Expected field name, got null".
        return deserializeFields(jp, ctxt);
    }

    /**
     * Expects the parser on a FIELD_NAME or on the object's END_OBJECT, and returns with it on
     * that END_OBJECT. If a field name repeats, the later value replaces the earlier one through
     * its setter.
     */
    public FlexibleVerticalTileGroup deserializeFields(final JsonParser jp,
            final DeserializationContext ctxt) throws IOException {
        JsonToken current;
        FlexibleVerticalTileGroup flexibleVerticalTileGroup = new FlexibleVerticalTileGroup();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String currentField = jp.getCurrentName();
                current = jp.nextToken();
                if (current != null) {
                    if ("moreTarget".equals(currentField)) {
                        flexibleVerticalTileGroup.setMoreTarget(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if ("hint".equals(currentField)) {
                        flexibleVerticalTileGroup.setHint(com.amazon.layout.music.model.HintDeserializer.INSTANCE
                                .deserialize(jp, ctxt));
                    } else if ("subTitle".equals(currentField)) {
                        flexibleVerticalTileGroup.setSubTitle(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if ("moreText".equals(currentField)) {
                        flexibleVerticalTileGroup.setMoreText(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if ("blockRef".equals(currentField)) {
                        flexibleVerticalTileGroup.setBlockRef(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if ("title".equals(currentField)) {
                        flexibleVerticalTileGroup.setTitle(SimpleDeserializers.deserializeString(jp, ctxt));
                    } else if ("blocks".equals(currentField)) {
                        flexibleVerticalTileGroup.setBlocks(com.amazon.layout.music.model.BlockListDeserializer.INSTANCE
                                .deserialize(jp, ctxt));
                    } else {
                        // Drops unknown fields, including a "__type" that is not the first field.
                        // An object or array value is skipped to its closing token; a scalar needs
                        // no skipping.
                        jp.skipChildren();
                    }
                } else {
                    throw new com.fasterxml.jackson.core.JsonParseException(jp, "Unexpected end of input",
                            jp.getTokenLocation());
                }
            } else {
                throw new com.fasterxml.jackson.core.JsonParseException(jp, "Expected field name, got "
                        + jp.getCurrentToken(), jp.getTokenLocation());
            }
            // Each branch must leave the parser on the last token of its value, so this step lands
            // on the next FIELD_NAME or on the END_OBJECT the loop tests.
            jp.nextToken();
        }
        return flexibleVerticalTileGroup;
    }

}
