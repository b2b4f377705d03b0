/*
 * Turns a JSON object back into a WriteCacheElement for Jackson, through one shared INSTANCE that
 * MODULE carries and register installs. deserialize expects the parser on START_OBJECT or
 * VALUE_NULL and reads an optional "__type" string from the first field. From that tag it either
 * builds the base type here or hands the rest of the object to the matching subtype deserializer's
 * deserializeFields. deserializeFields walks the remaining fields, reads "onInvalidated" through
 * MethodsDeserializer, skips every other field, and leaves the parser on the object's END_OBJECT.
 */
package SOACacheInterface.v1_0;

import Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElementDeserializer;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElementDeserializer;
import Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedItemWriteCacheElementDeserializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElementDeserializer;
import ZalleDor.v1_0.MethodsDeserializer;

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

/**
 * Reads WriteCacheElement from a JSON object, the reading side of WriteCacheElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class WriteCacheElementDeserializer extends JsonDeserializer<WriteCacheElement> {
    public static final WriteCacheElementDeserializer INSTANCE = new WriteCacheElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("SOACacheInterface.v1_0.WriteCacheElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(WriteCacheElement.class, INSTANCE);
    }

    private WriteCacheElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public WriteCacheElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Reads the token the caller already positioned the parser on. This method does not
        // advance before checking, so it must be called with the parser sitting on the value
        // itself.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // "__type" is recognised only as the first field. If it comes later, deserializeFields
        // skips it like any unknown field and the result is the base type. An empty object {}
        // reaches deserializeFields on END_OBJECT and yields an element whose onInvalidated is
        // null.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // getText returns the token's text whatever its kind, so a tag that is not a string simply
        // matches none of the names below.
        String type = p.getText();
        // Moves past the tag value to the next field name or END_OBJECT, which is the position
        // deserializeFields requires.
        p.nextToken();
        // Each tag is the package and the class name joined by "#", the same strings
        // WriteCacheElementSerializer writes, and must match exactly, case included.
        if ("SOACacheInterface.v1_0#WriteCacheElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        if ("Podcast.JumpBackInInterface.v1_0#JumpBackInWriteCacheElement".equals(type)) {
            return JumpBackInWriteCacheElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.HomeTemplateInterface.v1_0#HomeWriteCacheElement".equals(type)) {
            return HomeWriteCacheElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.LatestTemplateInterface.v2_0#FeaturedItemWriteCacheElement".equals(type)) {
            return FeaturedItemWriteCacheElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PTCTemplateInterface.v1_0#PTCWriteCacheElement".equals(type)) {
            return PTCWriteCacheElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#FeaturedItemWriteCacheElement".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#FeaturedItemWriteCacheElement".equals(type)) {
            return Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // An unknown tag is rejected rather than read as the base type, so a new subtype needs a
        // branch here as well as in the serializer.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public WriteCacheElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        WriteCacheElement value = new WriteCacheElement();
        // At end of input the current token is null, which is neither END_OBJECT nor FIELD_NAME. A
        // truncated object therefore ends in the "Expected field name" exception rather than an
        // endless loop.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("onInvalidated".equals(fieldName)) {
                // A repeated "onInvalidated" field overwrites the earlier value, so the last
                // occurrence wins.
                value.setOnInvalidated(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // skipChildren moves past a whole nested object or array and leaves a scalar where
                // it is. Either way, the nextToken below lands on the following field name or
                // END_OBJECT.
                p.skipChildren();
            }
            p.nextToken();
        }
        return value;
    }
}
