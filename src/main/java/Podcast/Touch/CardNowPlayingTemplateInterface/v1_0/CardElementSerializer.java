/*
 * Writes a CardElement as a JSON object whose fields appear in one fixed order, passing each value
 * to the writer for its type: MethodsSerializer for handler lists, SimpleSerializers for strings,
 * and the button and episode-options serializers for nested elements. serialize handles null and
 * the enclosing braces, while serializeFields writes only what goes inside them. No "__type" field
 * is written, so CardElementDeserializer reads the result through its untagged path.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import Podcast.EpisodeOptionsInterface.v1_0.EpisodeOptionsElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes CardElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class CardElementSerializer extends JsonSerializer<CardElement> {
    public static final CardElementSerializer INSTANCE = new CardElementSerializer();
    /**
     * The static block adds INSTANCE to this module; register then installs the module on a
     * mapper.
     */
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.CardElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(CardElement.class, INSTANCE);
    }

    private CardElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull CardElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null element becomes the JSON literal null rather than an empty object, and
        // CardElementDeserializer reads that literal back as null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(CardElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // All 18 field names are written on every call, even when a getter returns null; what then
        // appears as the value is up to that field's serializer. The output starts
        // {"onCardViewed":...,"onCardCentered":... and ends with "image":...}. The reader accepts
        // fields in any order, so this order need not match its checks.
        gen.writeFieldName("onCardViewed");
        MethodsSerializer.INSTANCE.serialize(value.getOnCardViewed(), gen, provider);
        gen.writeFieldName("onCardCentered");
        MethodsSerializer.INSTANCE.serialize(value.getOnCardCentered(), gen, provider);
        gen.writeFieldName("onSwipeNext");
        MethodsSerializer.INSTANCE.serialize(value.getOnSwipeNext(), gen, provider);
        gen.writeFieldName("onSwipePrevious");
        MethodsSerializer.INSTANCE.serialize(value.getOnSwipePrevious(), gen, provider);
        gen.writeFieldName("onTapNext");
        MethodsSerializer.INSTANCE.serialize(value.getOnTapNext(), gen, provider);
        gen.writeFieldName("onTapPrevious");
        MethodsSerializer.INSTANCE.serialize(value.getOnTapPrevious(), gen, provider);
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("primaryText");
        SimpleSerializers.serializeString(value.getPrimaryText(), gen, provider);
        gen.writeFieldName("secondaryText");
        SimpleSerializers.serializeString(value.getSecondaryText(), gen, provider);
        gen.writeFieldName("save");
        // Each of the three nested elements below goes through its own serializer's INSTANCE,
        // which writes that nested value in full, braces included.
        SaveButtonElementSerializer.INSTANCE.serialize(value.getSave(), gen, provider);
        gen.writeFieldName("follow");
        FollowButtonElementSerializer.INSTANCE.serialize(value.getFollow(), gen, provider);
        gen.writeFieldName("episodeOptions");
        EpisodeOptionsElementSerializer.INSTANCE.serialize(value.getEpisodeOptions(), gen, provider);
        gen.writeFieldName("description");
        SimpleSerializers.serializeString(value.getDescription(), gen, provider);
        gen.writeFieldName("onAboutSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnAboutSelected(), gen, provider);
        gen.writeFieldName("primaryButton");
        ButtonElementSerializer.INSTANCE.serialize(value.getPrimaryButton(), gen, provider);
        gen.writeFieldName("onPauseSelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnPauseSelected(), gen, provider);
        gen.writeFieldName("onPlaySelected");
        MethodsSerializer.INSTANCE.serialize(value.getOnPlaySelected(), gen, provider);
        gen.writeFieldName("image");
        SimpleSerializers.serializeString(value.getImage(), gen, provider);
    }
}
