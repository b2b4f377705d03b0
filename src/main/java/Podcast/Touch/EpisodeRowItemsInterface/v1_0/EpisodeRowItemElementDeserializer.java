/*
 * Turns a JSON object into an EpisodeRowItemElement for Jackson. deserialize checks the current
 * token, handles JSON null and an optional leading "__type" tag, then hands the parser to
 * deserializeFields. At that point the parser sits on the first real field name or on the closing
 * brace. deserializeFields fills a new element through its setters and passes nested values to
 * other deserializers' shared INSTANCE. MODULE is filled at class load with INSTANCE for
 * EpisodeRowItemElement, and register installs it on an ObjectMapper. "__type" is only recognized
 * as the first field; anywhere else it falls into the unknown-field branch and is skipped.
 */
package Podcast.Touch.EpisodeRowItemsInterface.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementDeserializer;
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
 * Reads EpisodeRowItemElement from a JSON object, the reading side of EpisodeRowItemElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class EpisodeRowItemElementDeserializer extends JsonDeserializer<EpisodeRowItemElement> {
    /**
     * No per-call state is kept in fields, so this one instance can serve every call.
     */
    public static final EpisodeRowItemElementDeserializer INSTANCE = new EpisodeRowItemElementDeserializer();
    /**
     * The module is named after this class's fully qualified name and carries version 1.0.0.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.EpisodeRowItemsInterface.v1_0.EpisodeRowItemElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in textual order, so INSTANCE is already assigned when it is
        // added here.
        MODULE.addDeserializer(EpisodeRowItemElement.class, INSTANCE);
    }

    private EpisodeRowItemElementDeserializer() {
    }

    /**
     * After this call the mapper uses INSTANCE whenever it needs an EpisodeRowItemElement.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public EpisodeRowItemElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Expects the parser to already be on the value's first token, which is where Jackson
        // leaves it before calling a deserializer.
        JsonToken token = p.getCurrentToken();
        // A JSON null yields null, not an element with all fields unset.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // nextToken steps past START_OBJECT. If the next token is not a "__type" field name, the
        // parser is already where deserializeFields expects it. For example, {"mediaId":"x"}
        // enters with the parser on "mediaId", and {} enters on END_OBJECT and returns an element
        // with every field unset.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the tag's value; a null token means the input ended inside the object.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        // getText gives the token's text whatever its kind, so a non-string tag value is compared
        // as text too.
        String type = p.getText();
        // Steps past the tag value so deserializeFields starts on the next field name or on
        // END_OBJECT.
        p.nextToken();
        if ("Podcast.Touch.EpisodeRowItemsInterface.v1_0#EpisodeRowItemElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        // Any other tag fails with an unchecked exception rather than a JsonParseException, even
        // the tag of a related type.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public EpisodeRowItemElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Fields absent from the JSON keep whatever the no-arg constructor leaves in them.
        EpisodeRowItemElement value = new EpisodeRowItemElement();
        // At the top of each pass the parser is on a field name or on the object's END_OBJECT; any
        // other token means malformed input.
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Moves onto the field's value. Each reader below starts on the value's first token
            // and must stop on its last token for the loop's stepping to stay aligned.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Names are matched exactly and case-sensitively; if a name repeats, the later value
            // overwrites the earlier one through the setter.
            if ("mediaId".equals(fieldName)) {
                value.setMediaId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("bookmark".equals(fieldName)) {
                value.setBookmark(BookmarkElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("image".equals(fieldName)) {
                value.setImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("download".equals(fieldName)) {
                value.setDownload(DownloadElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("primaryText".equals(fieldName)) {
                value.setPrimaryText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("secondaryText".equals(fieldName)) {
                value.setSecondaryText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("description".equals(fieldName)) {
                value.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("tertiaryText".equals(fieldName)) {
                value.setTertiaryText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onItemSelected".equals(fieldName)) {
                // onItemSelected and the three play, pause and resume actions are all read by
                // MethodsDeserializer.
                value.setOnItemSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("episodeOptions".equals(fieldName)) {
                value.setEpisodeOptions(EpisodeOptionsElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onPlaySelected".equals(fieldName)) {
                value.setOnPlaySelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onPauseSelected".equals(fieldName)) {
                value.setOnPauseSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onResumeSelected".equals(fieldName)) {
                value.setOnResumeSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("completed".equals(fieldName)) {
                value.setCompleted(CompletedElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("playbackMode".equals(fieldName)) {
                value.setPlaybackMode(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("button".equals(fieldName)) {
                value.setButton(ButtonElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("imageBadge".equals(fieldName)) {
                value.setImageBadge(BadgeElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("descriptionBadge".equals(fieldName)) {
                value.setDescriptionBadge(BadgeElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("label".equals(fieldName)) {
                value.setLabel(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // skipChildren jumps to the closing token of a nested object or array and leaves a
                // scalar where it is, so an unknown field of any shape is passed over.
                p.skipChildren();
            }
            // Moves from the value's last token to the next field name or to END_OBJECT.
            p.nextToken();
        }
        // The parser is left on the object's END_OBJECT, which is where Jackson expects a finished
        // value to end.
        return value;
    }
}
