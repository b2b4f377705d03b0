/*
 * Turns a JSON object into a MediaEventsElement for Jackson: deserialize accepts null or an object
 * start, consumes an optional leading "__type" entry, and hands the parser to deserializeFields,
 * which fills one setter per known key through MethodsDeserializer. The static block puts the
 * shared INSTANCE into MODULE, and register adds that module to an ObjectMapper. Both methods move
 * one JsonParser forward, so each step must leave it on the token the next step expects.
 */
package Podcast.MelviVo.v1_0;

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
 * Reads MediaEventsElement from a JSON object, the reading side of MediaEventsElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class MediaEventsElementDeserializer extends JsonDeserializer<MediaEventsElement> {
    /**
     * Declared before MODULE and the static block, so it is already built when the static
     * initializer, which runs in textual order, adds it to the module.
     */
    public static final MediaEventsElementDeserializer INSTANCE = new MediaEventsElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.MelviVo.v1_0.MediaEventsElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(MediaEventsElement.class, INSTANCE);
    }

    private MediaEventsElementDeserializer() {
    }

    /**
     * After this call the mapper reads every MediaEventsElement through INSTANCE.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public MediaEventsElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        // A JSON null yields null rather than an empty element, as the @CheckForNull return
        // allows.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Steps into the object. Only a first key named "__type" counts as a type tag: for {} the
        // parser now sits on END_OBJECT and an empty element comes back, and a "__type" met later
        // is skipped like any unknown key.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the tag's value; a null token means the input ended inside the object.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Leaves the parser on the next key or END_OBJECT, the position deserializeFields
        // requires.
        p.nextToken();
        if ("Podcast.MelviVo.v1_0#MediaEventsElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Any other tag throws UnsupportedOperationException rather than JsonParseException, so
        // code that catches only parse errors will not see it.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public MediaEventsElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        MediaEventsElement value = new MediaEventsElement();
        // Each pass consumes one key and its value; the loop ends on END_OBJECT, where Jackson
        // expects a finished deserializer to leave the parser.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves from the key to its value token, where the value readers below start.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("onPreScrubbed".equals(fieldName)) {
                // Each known key goes to its own setter, so a key that appears twice keeps only
                // its last value.
                value.setOnPreScrubbed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onScrubbed".equals(fieldName)) {
                value.setOnScrubbed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onFastForward".equals(fieldName)) {
                value.setOnFastForward(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onRewind".equals(fieldName)) {
                value.setOnRewind(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onSleepTimerElapsed".equals(fieldName)) {
                value.setOnSleepTimerElapsed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onPostScrubbed".equals(fieldName)) {
                value.setOnPostScrubbed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onCompletedThresholdElapsed".equals(fieldName)) {
                value.setOnCompletedThresholdElapsed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onStarted".equals(fieldName)) {
                value.setOnStarted(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onRebuffered".equals(fieldName)) {
                value.setOnRebuffered(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onResumed".equals(fieldName)) {
                value.setOnResumed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onPaused".equals(fieldName)) {
                value.setOnPaused(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onStopped".equals(fieldName)) {
                value.setOnStopped(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onSleepTimerSet".equals(fieldName)) {
                value.setOnSleepTimerSet(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onFinished".equals(fieldName)) {
                value.setOnFinished(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onPlaybackSpeedModified".equals(fieldName)) {
                value.setOnPlaybackSpeedModified(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onWriteFrequencyReached".equals(fieldName)) {
                value.setOnWriteFrequencyReached(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onWriteAndReportFrequencyReached".equals(fieldName)) {
                value.setOnWriteAndReportFrequencyReached(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onError".equals(fieldName)) {
                value.setOnError(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // skipChildren jumps to the matching close of an object or array value and leaves
                // a scalar value as the current token, so in both cases the step below lands on
                // the next key.
                p.skipChildren();
            }
            // Relies on the value reader having stopped on the value's last token; stepping past
            // it reaches the next key or END_OBJECT.
            p.nextToken();
        }
        return value;
    }
}
