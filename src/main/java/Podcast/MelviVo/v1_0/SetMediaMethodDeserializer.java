/*
 * Turns a JSON object into a SetMediaMethod for Jackson. deserialize checks the opening token and
 * accepts an optional leading "__type" tag only when it names this exact type. It then hands the
 * parser to deserializeFields, which walks the remaining fields and passes each known value to the
 * matching element, Methods, Queue or SimpleDeserializers reader. The shared INSTANCE is added to
 * MODULE once at class load, and register installs that module on a mapper; the serializer module
 * is registered separately.
 */
package Podcast.MelviVo.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementDeserializer;
import ZalleDor.v1_0.MethodsDeserializer;
import ZalleDor.v1_0.QueueDeserializer;

import com.amazon.cloud9.jackson.SimpleDeserializers;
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
 * Reads SetMediaMethod from a JSON object, the reading side of SetMediaMethodSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class SetMediaMethodDeserializer extends JsonDeserializer<SetMediaMethod> {
    public static final SetMediaMethodDeserializer INSTANCE = new SetMediaMethodDeserializer();
    /**
     * Module named after this class at version 1.0.0; it holds only the SetMediaMethod
     * deserializer.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.SetMediaMethodDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE and MODULE are assigned, so the module receives the shared instance.
        MODULE.addDeserializer(SetMediaMethod.class, INSTANCE);
    }

    /**
     * Private, so INSTANCE is the only object, used both by MODULE and by direct callers.
     */
    private SetMediaMethodDeserializer() {
    }

    /**
     * After this call, reads of SetMediaMethod through the given mapper go to INSTANCE.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public SetMediaMethod deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        // JSON null yields a null result rather than an empty object.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // "__type" is recognised only as the first field. With no tag, the parser already sits on
        // the first field name, or on END_OBJECT for {}, which is where deserializeFields expects
        // to start. A "__type" that appears later is skipped as an unknown field.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the tag's value; input that ends right after the "__type" name fails here.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the tag value so deserializeFields starts on the next field name or on
        // END_OBJECT; for example, an object holding only the tag leaves the parser on END_OBJECT
        // and yields an empty SetMediaMethod.
        p.nextToken();
        // The tag must match exactly, package, '#' and simple name; any other tag ends in
        // UnsupportedOperationException rather than a JsonParseException.
        if ("Podcast.MelviVo.v1_0#SetMediaMethod".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public SetMediaMethod deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        SetMediaMethod value = new SetMediaMethod();
        // Each pass consumes one name/value pair and ends by advancing one token, so the loop
        // stops on this object's own END_OBJECT. If input runs out, the current token becomes null
        // and the field-name check throws.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Advances from the name to its value. Each nested reader starts on the value's first
            // token and must leave the parser on that value's last token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // A repeated field calls its setter again, so the last occurrence wins; onRestore and
            // onRestoreAndStart share the Methods reader.
            if ("metadata".equals(fieldName)) {
                value.setMetadata(MediaMetadataElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("actions".equals(fieldName)) {
                value.setActions(MediaActionsElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("controls".equals(fieldName)) {
                value.setControls(MediaControlsElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("events".equals(fieldName)) {
                value.setEvents(MediaEventsElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("ignorable".equals(fieldName)) {
                value.setIgnorable(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else if ("episodeOptions".equals(fieldName)) {
                value.setEpisodeOptions(EpisodeOptionsElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onRestore".equals(fieldName)) {
                value.setOnRestore(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onRestoreAndStart".equals(fieldName)) {
                value.setOnRestoreAndStart(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("queue".equals(fieldName)) {
                value.setQueue(QueueDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("forced".equals(fieldName)) {
                value.setForced(SimpleDeserializers.deserializeBoolean(p, ctxt));
            } else {
                // For an object or array value, skipChildren jumps to the matching end token; for
                // a scalar it stays put. Either way, the nextToken below lands on the next field
                // name.
                p.skipChildren();
            }
            p.nextToken();
        }
        return value;
    }
}
