/*
 * Turns a JSON object into an EpisodeOptionsElement. deserialize accepts null or an object start
 * and consumes an optional type marker, then hands the rest to deserializeFields, which fills a
 * new element one key at a time. Strings go to SimpleDeserializers, nested elements go to each
 * element deserializer's INSTANCE, and method lists go to MethodsDeserializer. MODULE binds
 * INSTANCE to EpisodeOptionsElement, and register installs that module on a mapper.
 */
package Podcast.EpisodeOptionsInterface.v1_0;

import ZalleDor.v1_0.MethodsDeserializer;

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
 * Reads EpisodeOptionsElement from a JSON object, the reading side of EpisodeOptionsElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class EpisodeOptionsElementDeserializer extends JsonDeserializer<EpisodeOptionsElement> {
    public static final EpisodeOptionsElementDeserializer INSTANCE = new EpisodeOptionsElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already assigned here; if this
        // block came before INSTANCE's declaration, it would register null.
        MODULE.addDeserializer(EpisodeOptionsElement.class, INSTANCE);
    }

    private EpisodeOptionsElementDeserializer() {
    }

    /**
     * Applies mapper-wide, so every EpisodeOptionsElement that mapper reads afterwards goes
     * through INSTANCE.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public EpisodeOptionsElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // The parser must already sit on the value's first token. A JSON null yields a null
        // element rather than an empty one.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Without a "__type" first key, parsing continues from the current token. For {} that
        // token is END_OBJECT, so the result is an element with no field set.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the type value; a null token means the input ended inside the object.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the type value to the next key or END_OBJECT, which is where
        // deserializeFields must start.
        p.nextToken();
        // Only this exact name is accepted. Any other text, such as a subtype name, raises
        // UnsupportedOperationException instead of a parse error.
        if ("Podcast.EpisodeOptionsInterface.v1_0#EpisodeOptionsElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public EpisodeOptionsElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        EpisodeOptionsElement value = new EpisodeOptionsElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Every branch below is entered on the value's first token and must leave the parser
            // on that value's last token.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Keys are checked one by one, so a repeated key is read again and the later value
            // overwrites the earlier one.
            if ("image".equals(fieldName)) {
                value.setImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("share".equals(fieldName)) {
                value.setShare(ShareElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("title".equals(fieldName)) {
                value.setTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("subTitle".equals(fieldName)) {
                value.setSubTitle(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("download".equals(fieldName)) {
                value.setDownload(DownloadElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("report".equals(fieldName)) {
                value.setReport(ReportElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("save".equals(fieldName)) {
                value.setSave(SaveElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("playEpisode".equals(fieldName)) {
                value.setPlayEpisode(PlayEpisodeElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("carPreset".equals(fieldName)) {
                value.setCarPreset(CarPresetElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("completed".equals(fieldName)) {
                value.setCompleted(CompletedElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("goToPodcast".equals(fieldName)) {
                value.setGoToPodcast(GoToPodcastElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("follow".equals(fieldName)) {
                value.setFollow(FollowElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onEpisodeOptionsShow".equals(fieldName)) {
                value.setOnEpisodeOptionsShow(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onEpisodeOptionsDismiss".equals(fieldName)) {
                value.setOnEpisodeOptionsDismiss(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else {
                // For an unknown object or array this skips to its closing token; for a scalar it
                // does nothing, because the scalar is already its own last token.
                p.skipChildren();
            }
            // Moves to the next key or to END_OBJECT, which ends the loop.
            p.nextToken();
        }
        // Returns with the parser on the object's END_OBJECT, the position Jackson expects after a
        // deserializer.
        return value;
    }
}
