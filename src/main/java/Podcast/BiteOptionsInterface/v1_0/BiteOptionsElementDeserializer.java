/*
 * Turns a JSON object into a BiteOptionsElement using Jackson's streaming parser, reading one
 * token at a time instead of relying on data binding. deserialize checks the opening token and an
 * optional leading "__type" tag, then hands the parser to deserializeFields. That method fills a
 * new instance by matching field names and passing nested objects to the other element
 * deserializers. A single shared INSTANCE is bundled into MODULE, and register installs that
 * module on an ObjectMapper so the mapper uses this class for BiteOptionsElement.
 */
package Podcast.BiteOptionsInterface.v1_0;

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

public class BiteOptionsElementDeserializer
    extends JsonDeserializer<BiteOptionsElement>
{

    /**
     * INSTANCE is declared before MODULE and the static block, so it already exists when the block
     * registers it. Placed below the block, it would still be null when addDeserializer is called.
     */
    public final static BiteOptionsElementDeserializer INSTANCE = new BiteOptionsElementDeserializer();
    public final static SimpleModule MODULE = new SimpleModule("Podcast.BiteOptionsInterface.v1_0.BiteOptionsElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(BiteOptionsElement.class, INSTANCE);
    }

    /**
     * Private, so INSTANCE is the only object of this class.
     */
    private BiteOptionsElementDeserializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * Expects the parser to sit on the value's first token: JSON null yields null, and anything
     * other than START_OBJECT throws. Only the first field is checked for "__type". A type tag
     * that appears later falls into the unknown-field branch of deserializeFields and is skipped.
     */
    @CheckForNull
    @Override
    public BiteOptionsElement deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken currentToken = p.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken!= JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got "+ currentToken, p.getTokenLocation());
        }
        currentToken = p.nextToken();
        if (currentToken == JsonToken.FIELD_NAME) {
            if ("__type".equals(p.getCurrentName())) {
                // Moves onto the tag's value; a null token here means the input ended right after
                // the field name.
                currentToken = p.nextToken();
                if (currentToken == null) {
                    throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
                }
                String typeName = p.getText();
                // Steps past the tag value so deserializeFields starts on the next field name or
                // on END_OBJECT, as it requires.
                currentToken = p.nextToken();
                if ("Podcast.BiteOptionsInterface.v1_0#BiteOptionsElement".equals(typeName)) {
                    return INSTANCE.deserializeFields(p, ctxt);
                }
                // Any tag other than this exact type name is refused, so subtypes are not resolved
                // here.
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+ typeName);
            }
        }
        // Without a leading tag, the parser already sits on the first field name. For {} it sits
        // on END_OBJECT instead, which yields an instance with every field null.
        return deserializeFields(p, ctxt);
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or on END_OBJECT inside the object, and it is
     * left on that object's END_OBJECT afterwards. Fields that are absent stay null. A repeated
     * field overwrites the earlier value, because its setter is simply called again.
     */
    public BiteOptionsElement deserializeFields(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        BiteOptionsElement instance = new BiteOptionsElement();
        while (p.getCurrentToken() != JsonToken.END_OBJECT) {
            if (p.getCurrentToken()!= JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got "+ p.getCurrentToken(), p.getTokenLocation());
            }
            String field = p.getCurrentName();
            JsonToken currentToken = p.nextToken();
            if (currentToken == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // Each case is entered with the parser on the value token. Each value reader must
            // leave the parser on the value's last token so that the nextToken at the bottom of
            // the loop lands on the next field.
            switch (field) {
                case "saveEpisode": {
                    SaveElement value = SaveElementDeserializer.INSTANCE.deserialize(p, ctxt);
                    instance.setSaveEpisode(value);
                    break;
                }
                case "followShow": {
                    FollowElement value = FollowElementDeserializer.INSTANCE.deserialize(p, ctxt);
                    instance.setFollowShow(value);
                    break;
                }
                case "goToEpisode": {
                    GoToEpisodeElement value = GoToEpisodeElementDeserializer.INSTANCE.deserialize(p, ctxt);
                    instance.setGoToEpisode(value);
                    break;
                }
                case "playNextBite": {
                    PlayNextBiteElement value = PlayNextBiteElementDeserializer.INSTANCE.deserialize(p, ctxt);
                    instance.setPlayNextBite(value);
                    break;
                }
                case "playBite": {
                    PlayBiteElement value = PlayBiteElementDeserializer.INSTANCE.deserialize(p, ctxt);
                    instance.setPlayBite(value);
                    break;
                }
                case "goToPodcast": {
                    GoToPodcastElement value = GoToPodcastElementDeserializer.INSTANCE.deserialize(p, ctxt);
                    instance.setGoToPodcast(value);
                    break;
                }
                case "subTitle": {
                    String value = SimpleDeserializers.deserializeString(p, ctxt);
                    instance.setSubTitle(value);
                    break;
                }
                case "image": {
                    String value = SimpleDeserializers.deserializeString(p, ctxt);
                    instance.setImage(value);
                    break;
                }
                case "title": {
                    String value = SimpleDeserializers.deserializeString(p, ctxt);
                    instance.setTitle(value);
                    break;
                }
                default: {
                    // Unknown fields are skipped: skipChildren jumps over a nested object or array
                    // and does nothing for a scalar, which is already fully read.
                    p.skipChildren();
                }
            }
            // Advances to the next FIELD_NAME or to END_OBJECT, which ends the loop.
            currentToken = p.nextToken();
        }
        return instance;
    }

}
