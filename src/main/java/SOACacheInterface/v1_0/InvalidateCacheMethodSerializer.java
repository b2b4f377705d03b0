/*
 * Turns an InvalidateCacheMethod, or one of six listed subtypes, into JSON for Jackson through one
 * shared INSTANCE, which MODULE carries and register installs on an ObjectMapper. serialize picks
 * the concrete type with an ordered chain of instanceof checks. For a listed subtype it opens the
 * object, writes a "__type" tag naming that subtype, lets the subtype's own serializer write the
 * body through its serializeFields, and closes the object. Any other value is written untagged
 * through this class's serializeFields, which writes only the "queue" and "forced" fields.
 */
package SOACacheInterface.v1_0;

import Podcast.JumpBackInInterface.v1_0.InvalidateJumpBackInCacheMethod;
import Podcast.JumpBackInInterface.v1_0.InvalidateJumpBackInCacheMethodSerializer;
import Podcast.NewEpisodeIndicatorsInterface.v1_0.InvalidateNewEpisodeIndicatorsCacheMethod;
import Podcast.NewEpisodeIndicatorsInterface.v1_0.InvalidateNewEpisodeIndicatorsCacheMethodSerializer;
import Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethod;
import Podcast.Touch.HomeTemplateInterface.v1_0.InvalidateHomeCacheMethodSerializer;
import Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethod;
import Podcast.Touch.LatestTemplateInterface.v2_0.InvalidateFeaturedItemMethodSerializer;
import ZalleDor.v1_0.QueueSerializer;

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
 * Writes InvalidateCacheMethod as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class InvalidateCacheMethodSerializer extends JsonSerializer<InvalidateCacheMethod> {
    public static final InvalidateCacheMethodSerializer INSTANCE = new InvalidateCacheMethodSerializer();
    /**
     * MODULE is named after this class with version 1.0.0. The static block below fills it, which
     * works only because INSTANCE is declared and built above it, since static initializers run in
     * textual order.
     */
    public static final SimpleModule MODULE = new SimpleModule("SOACacheInterface.v1_0.InvalidateCacheMethodSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Binds INSTANCE to InvalidateCacheMethod.class, so any mapper given MODULE uses this
        // class for that declared type.
        MODULE.addSerializer(InvalidateCacheMethod.class, INSTANCE);
    }

    private InvalidateCacheMethodSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull InvalidateCacheMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null value becomes JSON null, not an empty object, so nothing below needs to guard
        // against null.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // The checks run in this order and the first match returns. An object that is an instance
        // of more than one listed type therefore gets the tag of the earliest check. Each tag is
        // the package and the class name joined by "#", for example
        // "Podcast.JumpBackInInterface.v1_0#InvalidateJumpBackInCacheMethod".
        if (value instanceof InvalidateJumpBackInCacheMethod) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.JumpBackInInterface.v1_0#InvalidateJumpBackInCacheMethod");
            // The subtype serializer writes only fields here, between the braces this branch opens
            // and closes, so "__type" stays the first field of the object.
            InvalidateJumpBackInCacheMethodSerializer.INSTANCE.serializeFields((InvalidateJumpBackInCacheMethod) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof InvalidateNewEpisodeIndicatorsCacheMethod) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.NewEpisodeIndicatorsInterface.v1_0#InvalidateNewEpisodeIndicatorsCacheMethod");
            InvalidateNewEpisodeIndicatorsCacheMethodSerializer.INSTANCE.serializeFields((InvalidateNewEpisodeIndicatorsCacheMethod) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof InvalidateHomeCacheMethod) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.HomeTemplateInterface.v1_0#InvalidateHomeCacheMethod");
            InvalidateHomeCacheMethodSerializer.INSTANCE.serializeFields((InvalidateHomeCacheMethod) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof InvalidateFeaturedItemMethod) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.LatestTemplateInterface.v2_0#InvalidateFeaturedItemMethod");
            InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((InvalidateFeaturedItemMethod) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Both detail-template types share the simple name InvalidateFeaturedItemMethod with the
        // latest-template one, so they are named in full. Their tags carry their own package and
        // version, v2_0 or v3_0, so the three types get distinct tags.
        if (value instanceof Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethod) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v2_0#InvalidateFeaturedItemMethod");
            Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v2_0.InvalidateFeaturedItemMethod) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethod) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.Touch.PodcastDetailTemplateInterface.v3_0#InvalidateFeaturedItemMethod");
            Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethodSerializer.INSTANCE.serializeFields((Podcast.Touch.PodcastDetailTemplateInterface.v3_0.InvalidateFeaturedItemMethod) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // No subtype matched, so the object has no "__type" field and holds only the base fields
        // queue and forced.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(InvalidateCacheMethod value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Both fields are written on every call, in this order, even when getQueue returns null.
        // What is written for a null queue is left to QueueSerializer; a value must follow the
        // field name for the JSON to stay well formed.
        gen.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), gen, provider);
        gen.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), gen, provider);
    }
}
