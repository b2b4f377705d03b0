/*
 * Builds an AssetQuality from Jackson tokens. deserialize validates the opening token and an
 * optional leading "__type" tag. deserializeFields then reads rank, quality and pid pairs until
 * END_OBJECT, skipping any other field. The parser ends on the closing END_OBJECT, which
 * AssetQualitiesDeserializer depends on when stepping through an array. MODULE registers the
 * shared singleton with Jackson. INSTANCE is declared ahead of the static block so it already
 * exists when registered.
 */
package com.amazon.musicplayqueueservice.client.common;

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

public class AssetQualityDeserializer
    extends JsonDeserializer<AssetQuality>
{

    public final static AssetQualityDeserializer INSTANCE = new AssetQualityDeserializer();
    public final static SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.AssetQualityDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(AssetQuality.class, INSTANCE);
    }

    private AssetQualityDeserializer() {
    }

    /**
     * Returns null for JSON null; any token other than START_OBJECT throws JsonParseException.
     */
    @CheckForNull
    @Override
    public AssetQuality deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, ("Expected start of object, got " + token), jp.getTokenLocation());
        }
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // A type tag is recognised only as the first field of the object.
            if ("__type".equals(jp.getCurrentName())) {
                token = jp.nextToken();
                if (token == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                String subType = jp.getText();
                // Moves past the tag's value before field reading begins.
                token = jp.nextToken();
                // Accepts only AssetQuality's own qualified identifier; any other tag throws
                // UnsupportedOperationException.
                if ("com.amazon.musicplayqueueservice.client.common#AssetQuality".equals(subType)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subType);
                }
            } else {
                return deserializeFields(jp, ctxt);
            }
        } else {
            // For a valid object the token here is END_OBJECT, so "{}" yields rank 0 with null
            // quality and pid.
            return deserializeFields(jp, ctxt);
        }
    }

    /**
     * Do not use this method unless you know what you're doing; use
     * {@link AssetQualityDeserializer#deserialize(com.fasterxml.jackson.core.JsonParser, com.fasterxml.jackson.databind.DeserializationContext)} instead,
     * which accounts for polymorphism.
     */
    public AssetQuality deserializeFields(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        // Fields absent from the JSON keep their defaults: rank 0, quality and pid null.
        AssetQuality _that = new AssetQuality();
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, ("Expected field name, got " + jp.getCurrentToken()), jp.getTokenLocation());
            }
            String jsonPropertyName = jp.getCurrentName();
            JsonToken token = jp.nextToken();
            if (token == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // Example: {"pid":"p1","rank":2,"quality":"HD","x":{}} sets rank 2, quality "HD" and
            // pid "p1" and skips x. Field order in the JSON does not matter, and a repeated field
            // keeps its last value.
            if ("rank".equals(jsonPropertyName)) {
                int value_rank = SimpleDeserializers.deserializePrimitiveInt(jp, ctxt);
                _that.setRank(value_rank);
            } else {
                if ("quality".equals(jsonPropertyName)) {
                    String value_quality = SimpleDeserializers.deserializeString(jp, ctxt);
                    _that.setQuality(value_quality);
                } else {
                    if ("pid".equals(jsonPropertyName)) {
                        String value_pid = SimpleDeserializers.deserializeString(jp, ctxt);
                        _that.setPid(value_pid);
                    } else {
                        // Skips the whole nested structure of an unknown field. For a scalar it
                        // leaves the parser in place for the nextToken below.
                        jp.skipChildren();
                    }
                }
            }
            // Advances to the next field name or END_OBJECT. On truncated input the current token
            // becomes null and the field-name check throws.
            jp.nextToken();
        }
        return _that;
    }

}
