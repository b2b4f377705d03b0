/*
 * Writes a FollowButtonElement as a JSON object through Jackson and exposes that writer as a
 * module that an ObjectMapper can register. serialize writes null for a null element, or wraps
 * serializeFields in object braces. The callback lists go to MethodsSerializer and the strings go
 * to SimpleSerializers. No "__type" key is emitted, so FollowButtonElementDeserializer reads the
 * output through its untagged path.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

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

public class FollowButtonElementSerializer
    extends JsonSerializer<FollowButtonElement>
 {
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.FollowButtonElementSerializer", new Version(1, 0, 0, null, null, null));
    public static final FollowButtonElementSerializer INSTANCE = new FollowButtonElementSerializer();

    static {
        // Static initializers run in textual order, so this block must stay below INSTANCE; placed
        // above it, the block would register null.
        MODULE.addSerializer(FollowButtonElement.class, INSTANCE);
    }

    private FollowButtonElementSerializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    public final void serialize(@CheckForNull FollowButtonElement value, JsonGenerator generator, SerializerProvider provider)
        throws IOException
    {
        if (value == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            serializeFields(value, generator, provider);
            generator.writeEndObject();
        }
    }

    /**
     * Writes all five keys every time, in the same order and with the same names that the
     * deserializer matches. It writes no braces itself.
     */
    public void serializeFields(FollowButtonElement obj, JsonGenerator __generator, SerializerProvider __provider)
        throws IOException
    {
        __generator.writeFieldName("onFollow");
        MethodsSerializer.INSTANCE.serialize(obj.getOnFollow(), __generator, __provider);
        __generator.writeFieldName("id");
        SimpleSerializers.serializeString(obj.getId(), __generator, __provider);
        __generator.writeFieldName("followText");
        SimpleSerializers.serializeString(obj.getFollowText(), __generator, __provider);
        __generator.writeFieldName("unfollowText");
        SimpleSerializers.serializeString(obj.getUnfollowText(), __generator, __provider);
        __generator.writeFieldName("onUnfollow");
        MethodsSerializer.INSTANCE.serialize(obj.getOnUnfollow(), __generator, __provider);
    }

}
