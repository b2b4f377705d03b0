/*
 * Turns a WriteCacheElement, or one of six listed subtypes, into JSON for Jackson through one
 * shared INSTANCE that MODULE carries and register installs. serialize picks the concrete type
 * with an ordered chain of instanceof checks. For a match it opens the object, writes a "__type"
 * tag, lets that subtype's serializer write the body through serializeFields, and then closes the
 * object. Anything else is written untagged with only the "onInvalidated" field, which
 * WriteCacheElementDeserializer reads back as the base type. The six tags written here are the
 * same six that deserializer accepts.
 */
package SOACacheInterface.v1_0;

import Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElement;
import Podcast.JumpBackInInterface.v1_0.JumpBackInWriteCacheElementSerializer;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElement;
import Podcast.Touch.HomeTemplateInterface.v1_0.HomeWriteCacheElementSerializer;
import Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedItemWriteCacheElement;
import Podcast.Touch.LatestTemplateInterface.v2_0.FeaturedItemWriteCacheElementSerializer;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElement;
import Podcast.Touch.PTCTemplateInterface.v1_0.PTCWriteCacheElementSerializer;
import ZalleDor.v1_0.MethodsSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes WriteCacheElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class WriteCacheElementSerializer extends JsonSerializer<WriteCacheElement> {
    public static final WriteCacheElementSerializer INSTANCE = new WriteCacheElementSerializer();
    /**
     * MODULE is filled by the static block below, which relies on INSTANCE being created first,
     * since static fields and blocks initialize in the order they appear.
     */
    public static final SimpleModule MODULE = new SimpleModule("SOACacheInterface.v1_0.WriteCacheElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(WriteCacheElement.class, INSTANCE);
    }

    private WriteCacheElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull WriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null becomes JSON null rather than an empty object, and WriteCacheElementDeserializer
        // turns that back into null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // Only the first matching check applies. If one listed type extended another, the branch
        // that comes first would decide the tag, so a more specific type has to be checked
        // earlier.
        if (value instanceof JumpBackInWriteCacheElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.JumpBackInInterface.v1_0#JumpBackInWriteCacheElement");
            // The subtype serializer writes only fields, between the braces opened and closed in
            // this branch. That keeps "__type" as the first field, the only position where
            // WriteCacheElementDeserializer looks for it.
            JumpBackInWriteCacheElementSerializer.INSTANCE.serializeFields((JumpBackInWriteCacheElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof HomeWriteCacheElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.HomeTemplateInterface.v1_0#HomeWriteCacheElement");
            HomeWriteCacheElementSerializer.INSTANCE.serializeFields((HomeWriteCacheElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof FeaturedItemWriteCacheElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.LatestTemplateInterface.v2_0#FeaturedItemWriteCacheElement");
            FeaturedItemWriteCacheElementSerializer.INSTANCE.serializeFields((FeaturedItemWriteCacheElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof PTCWriteCacheElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PTCTemplateInterface.v1_0#PTCWriteCacheElement");
            PTCWriteCacheElementSerializer.INSTANCE.serializeFields((PTCWriteCacheElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Both detail-template classes share the simple name FeaturedItemWriteCacheElement with
        // the latest-template one, so they are named in full. Their tags carry their own package
        // and version, which keeps all three distinct.
        if (value instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#FeaturedItemWriteCacheElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.FeaturedItemWriteCacheElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#FeaturedItemWriteCacheElement");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElementSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.FeaturedItemWriteCacheElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // This is the untagged path. With no "__type" field, the deserializer goes straight to its
        // own deserializeFields and builds a plain WriteCacheElement.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(WriteCacheElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // The field name is always written, so MethodsSerializer has to write some value even for
        // a null list to keep the JSON well formed.
        gen.writeFieldName("onInvalidated");
        MethodsSerializer.INSTANCE.serialize(value.getOnInvalidated(), gen, provider);
    }
}
