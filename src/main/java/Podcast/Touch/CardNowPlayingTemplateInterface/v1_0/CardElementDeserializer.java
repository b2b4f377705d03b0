/*
 * Turns a JSON object into a CardElement and offers a module that installs this reader on an
 * ObjectMapper. deserialize checks the opening token and an optional leading "__type" tag, then
 * hands the parser to deserializeFields. That method walks the object field by field and passes
 * each value to the reader for its type: MethodsDeserializer for handler lists,
 * SimpleDeserializers for strings, and the button and episode-options readers for nested elements.
 * Every reader starts on its value's first token and stops on its last, so the caller's next
 * nextToken lands on the following field name or the closing brace.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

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
 * Reads CardElement from a JSON object, the reading side of CardElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class CardElementDeserializer extends JsonDeserializer<CardElement> {
    /**
     * Declared before MODULE and the static block because static initializers run in text order,
     * so INSTANCE is already built when the block registers it.
     */
    public static final CardElementDeserializer INSTANCE = new CardElementDeserializer();
    /**
     * The name and version only label the module for Jackson; the static block below puts INSTANCE
     * into it.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(CardElement.class, INSTANCE);
    }

    private CardElementDeserializer() {
    }

    /**
     * After this call, the mapper uses INSTANCE whenever it has to read a CardElement.
     */
    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public CardElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Jackson hands over the parser already on the value's first token, so nothing is read
        // before this check.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Output of CardElementSerializer has no "__type" field, so it always takes this branch.
        // The parser then sits on the first field name, or on END_OBJECT for {}, which
        // deserializeFields turns into an element with nothing set.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            return deserializeFields(p, ctxt);
        }
        // Moves onto the tag's value; only input that ends here yields null.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Steps past the tag value so deserializeFields starts on the next field name or
        // END_OBJECT, as it requires.
        p.nextToken();
        // Only this exact name is accepted; any other tag falls through to the exception rather
        // than being read as a plain CardElement.
        if ("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#CardElement".equals(type)) {
            return deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }

    /**
     * Starts on a field name or the closing END_OBJECT and returns with the parser on that END_OBJECT.
     */
    public CardElement deserializeFields(JsonParser p, DeserializationContext ctxt) throws IOException {
        // Fields absent from the JSON are never set, so they keep whatever the CardElement
        // constructor gives them.
        CardElement value = new CardElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            // Also catches input that ends early: if the stream stops after a value, the nextToken
            // at the end of the loop returns null. That is neither END_OBJECT nor FIELD_NAME, so
            // the error reads "Expected field name, got null".
            if (p.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            // Advances from the field name to the value's first token, where each nested reader
            // expects to start.
            if (p.nextToken() == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Names are matched exactly and case-sensitively; a repeated name calls its setter
            // again, so the last occurrence wins.
            if ("onCardViewed".equals(fieldName)) {
                value.setOnCardViewed(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onCardCentered".equals(fieldName)) {
                value.setOnCardCentered(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onSwipeNext".equals(fieldName)) {
                value.setOnSwipeNext(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onSwipePrevious".equals(fieldName)) {
                value.setOnSwipePrevious(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onTapNext".equals(fieldName)) {
                value.setOnTapNext(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onTapPrevious".equals(fieldName)) {
                value.setOnTapPrevious(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("id".equals(fieldName)) {
                value.setId(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("primaryText".equals(fieldName)) {
                value.setPrimaryText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("secondaryText".equals(fieldName)) {
                value.setSecondaryText(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("save".equals(fieldName)) {
                value.setSave(SaveButtonElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("follow".equals(fieldName)) {
                value.setFollow(FollowButtonElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("episodeOptions".equals(fieldName)) {
                value.setEpisodeOptions(EpisodeOptionsElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("description".equals(fieldName)) {
                value.setDescription(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("onAboutSelected".equals(fieldName)) {
                value.setOnAboutSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("primaryButton".equals(fieldName)) {
                value.setPrimaryButton(ButtonElementDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onPauseSelected".equals(fieldName)) {
                value.setOnPauseSelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("onPlaySelected".equals(fieldName)) {
                value.setOnPlaySelected(MethodsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("image".equals(fieldName)) {
                value.setImage(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // For an unknown field whose value is an object or array, this jumps to the
                // matching close token; for a scalar it does nothing, since the parser already
                // sits on the whole value.
                p.skipChildren();
            }
            // Moves from the last token of the value just read to the next field name or the
            // closing END_OBJECT.
            p.nextToken();
        }
        return value;
    }
}
