/*
 * Writes any WriteElement as a JSON object and picks the layout from the value's runtime class,
 * with JSON null for a null value. For each of thirteen known subtypes it opens an object, writes
 * "__type" with that subtype's tag, lets the subtype's serializer add its fields through
 * serializeFields, and closes the object. These tags are the strings WriteElementDeserializer
 * matches. A value of any other class gets an untagged object with only "id", written by this
 * class's own serializeFields. register installs MODULE, which maps WriteElement to INSTANCE.
 */
package SOAAppSyncInterface.v1_0;

import Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkWriteElement;
import Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkWriteElementSerializer;
import Podcast.BookmarkInterface.v1_0.BookmarkMetadataWriteElement;
import Podcast.BookmarkInterface.v1_0.BookmarkMetadataWriteElementSerializer;
import Podcast.BookmarkInterface.v1_0.BookmarkWriteElement;
import Podcast.BookmarkInterface.v1_0.BookmarkWriteElementSerializer;
import Podcast.CategoryFollowInterface.v1_0.CategoryFollowWriteElement;
import Podcast.CategoryFollowInterface.v1_0.CategoryFollowWriteElementSerializer;
import Podcast.CompletedInterface.v1_0.CompletedMetadataWriteElement;
import Podcast.CompletedInterface.v1_0.CompletedMetadataWriteElementSerializer;
import Podcast.CompletedInterface.v1_0.CompletedWriteElement;
import Podcast.CompletedInterface.v1_0.CompletedWriteElementSerializer;
import Podcast.DownloadInterface.v1_0.DownloadWriteElement;
import Podcast.DownloadInterface.v1_0.DownloadWriteElementSerializer;
import Podcast.FollowInterface.v1_0.FollowMetadataWriteElement;
import Podcast.FollowInterface.v1_0.FollowMetadataWriteElementSerializer;
import Podcast.FollowInterface.v1_0.FollowWriteElement;
import Podcast.FollowInterface.v1_0.FollowWriteElementSerializer;
import Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElement;
import Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElementSerializer;
import Podcast.SaveInterface.v1_0.SaveMetadataWriteElement;
import Podcast.SaveInterface.v1_0.SaveMetadataWriteElementSerializer;
import Podcast.SaveInterface.v1_0.SaveWriteElement;
import Podcast.SaveInterface.v1_0.SaveWriteElementSerializer;
import Podcast.UIMetricsInterface.v1_0.UIMetricWriteElement;
import Podcast.UIMetricsInterface.v1_0.UIMetricWriteElementSerializer;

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
 * Writes WriteElement as a JSON object through the shared INSTANCE; the private constructor keeps it the only one. A subtype is written with its "__type" tag first, then its own fields.
 */
public class WriteElementSerializer extends JsonSerializer<WriteElement> {
    public static final WriteElementSerializer INSTANCE = new WriteElementSerializer();
    public static final SimpleModule MODULE = new SimpleModule("SOAAppSyncInterface.v1_0.WriteElementSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is already assigned here, because static initializers run top to bottom.
        MODULE.addSerializer(WriteElement.class, INSTANCE);
    }

    private WriteElementSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull WriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Null is handled before any instanceof check. instanceof is false for null, so a null
        // would otherwise fall through to the untagged path and fail in getId.
        if (value == null) {
            gen.writeNull();
            return;
        }
        // The checks run top to bottom, and the first one that holds decides the tag. An object
        // that is an instance of two listed types therefore gets the earlier one's tag, so a new
        // subclass of a listed type has to go above its parent to get its own tag.
        if (value instanceof BiteBookmarkWriteElement) {
            gen.writeStartObject();
            // The tag goes first because WriteElementDeserializer looks for "__type" only as the
            // first field.
            gen.writeFieldName("__type");
            gen.writeString("Podcast.BiteBookmarkInterface.v1_0#BiteBookmarkWriteElement");
            // serializeFields is called rather than serialize, so the subtype's fields land inside
            // the object opened above, right after the tag.
            BiteBookmarkWriteElementSerializer.INSTANCE.serializeFields((BiteBookmarkWriteElement) value, gen, provider);
            gen.writeEndObject();
            // Returning here stops the later checks and the fallback from writing a second object.
            return;
        }
        // The metadata variant is tested before the plain variant of the same interface; by the
        // rule above, this order only matters if a class is an instance of both.
        if (value instanceof BookmarkMetadataWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.BookmarkInterface.v1_0#BookmarkMetadataWriteElement");
            // The instanceof test just above guards this cast.
            BookmarkMetadataWriteElementSerializer.INSTANCE.serializeFields((BookmarkMetadataWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof BookmarkWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.BookmarkInterface.v1_0#BookmarkWriteElement");
            BookmarkWriteElementSerializer.INSTANCE.serializeFields((BookmarkWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof CategoryFollowWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.CategoryFollowInterface.v1_0#CategoryFollowWriteElement");
            CategoryFollowWriteElementSerializer.INSTANCE.serializeFields((CategoryFollowWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof CompletedMetadataWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.CompletedInterface.v1_0#CompletedMetadataWriteElement");
            CompletedMetadataWriteElementSerializer.INSTANCE.serializeFields((CompletedMetadataWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof CompletedWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.CompletedInterface.v1_0#CompletedWriteElement");
            CompletedWriteElementSerializer.INSTANCE.serializeFields((CompletedWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof DownloadWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.DownloadInterface.v1_0#DownloadWriteElement");
            DownloadWriteElementSerializer.INSTANCE.serializeFields((DownloadWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof FollowMetadataWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.FollowInterface.v1_0#FollowMetadataWriteElement");
            FollowMetadataWriteElementSerializer.INSTANCE.serializeFields((FollowMetadataWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof FollowWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.FollowInterface.v1_0#FollowWriteElement");
            FollowWriteElementSerializer.INSTANCE.serializeFields((FollowWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof PlaybackMetricWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.PlaybackMetricsInterface.v1_0#PlaybackMetricWriteElement");
            PlaybackMetricWriteElementSerializer.INSTANCE.serializeFields((PlaybackMetricWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof SaveMetadataWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.SaveInterface.v1_0#SaveMetadataWriteElement");
            SaveMetadataWriteElementSerializer.INSTANCE.serializeFields((SaveMetadataWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        if (value instanceof SaveWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.SaveInterface.v1_0#SaveWriteElement");
            SaveWriteElementSerializer.INSTANCE.serializeFields((SaveWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // This is the last listed subtype; a value that fails every check falls through to the
        // untagged object below.
        if (value instanceof UIMetricWriteElement) {
            gen.writeStartObject();
            gen.writeFieldName("__type");
            gen.writeString("Podcast.UIMetricsInterface.v1_0#UIMetricWriteElement");
            UIMetricWriteElementSerializer.INSTANCE.serializeFields((UIMetricWriteElement) value, gen, provider);
            gen.writeEndObject();
            return;
        }
        // Fallback for a WriteElement subclass not listed above: only id is written, and the
        // object has no "__type", so WriteElementDeserializer rejects it on reading.
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(WriteElement value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Through the fallback, a value whose id is "e1" comes out as {"id":"e1"}.
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
    }
}
