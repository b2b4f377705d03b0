/*
 * Reads a WriteElement from JSON by dispatching on its type tag, because WriteElement is abstract
 * and has no field reader of its own. JSON null gives null. An object must open with "__type",
 * whose string is compared with thirteen fixed tags, one for each known subtype. On a match, the
 * parser, now on the first field after the tag, is handed to that subtype deserializer's
 * deserializeFields, and its result is returned. A missing tag or an unlisted one ends in
 * UnsupportedOperationException. register installs MODULE, which maps WriteElement to INSTANCE.
 */
package SOAAppSyncInterface.v1_0;

import Podcast.BiteBookmarkInterface.v1_0.BiteBookmarkWriteElementDeserializer;
import Podcast.BookmarkInterface.v1_0.BookmarkMetadataWriteElementDeserializer;
import Podcast.BookmarkInterface.v1_0.BookmarkWriteElementDeserializer;
import Podcast.CategoryFollowInterface.v1_0.CategoryFollowWriteElementDeserializer;
import Podcast.CompletedInterface.v1_0.CompletedMetadataWriteElementDeserializer;
import Podcast.CompletedInterface.v1_0.CompletedWriteElementDeserializer;
import Podcast.DownloadInterface.v1_0.DownloadWriteElementDeserializer;
import Podcast.FollowInterface.v1_0.FollowMetadataWriteElementDeserializer;
import Podcast.FollowInterface.v1_0.FollowWriteElementDeserializer;
import Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricWriteElementDeserializer;
import Podcast.SaveInterface.v1_0.SaveMetadataWriteElementDeserializer;
import Podcast.SaveInterface.v1_0.SaveWriteElementDeserializer;
import Podcast.UIMetricsInterface.v1_0.UIMetricWriteElementDeserializer;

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
 * Reads WriteElement from a JSON object, the reading side of WriteElementSerializer. A leading "__type" field
 * picks the type; fields may come in any order and unknown ones are skipped.
 */
public class WriteElementDeserializer extends JsonDeserializer<WriteElement> {
    public static final WriteElementDeserializer INSTANCE = new WriteElementDeserializer();
    public static final SimpleModule MODULE = new SimpleModule("SOAAppSyncInterface.v1_0.WriteElementDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(WriteElement.class, INSTANCE);
    }

    private WriteElementDeserializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public WriteElement deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        JsonToken token = p.getCurrentToken();
        // JSON null maps to a null result, which is why the method is marked CheckForNull.
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        }
        // Unlike the concrete deserializers there is no untagged fallback, and the tag must be the
        // first field: {} and {"id":"a","__type":...} both fail here.
        if (p.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(p.getCurrentName())) {
            throw new UnsupportedOperationException("Deserialization for abstract type not supported");
        }
        // A null token means the input ended right after the tag name.
        if (p.nextToken() == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String type = p.getText();
        // Leaves the parser on the first field after the tag, or on END_OBJECT if the tag was the
        // only field; each branch below hands over that position.
        p.nextToken();
        // Tags are matched by exact, case-sensitive string equality, and each tag is distinct, so
        // the order of these checks does not change the result. For example,
        // "Podcast.SaveInterface.v1_0#SaveWriteElement" goes only to SaveWriteElementDeserializer.
        // The tag strings are the same ones WriteElementSerializer writes.
        if ("Podcast.BiteBookmarkInterface.v1_0#BiteBookmarkWriteElement".equals(type)) {
            return BiteBookmarkWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.BookmarkInterface.v1_0#BookmarkMetadataWriteElement".equals(type)) {
            return BookmarkMetadataWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.BookmarkInterface.v1_0#BookmarkWriteElement".equals(type)) {
            return BookmarkWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.CategoryFollowInterface.v1_0#CategoryFollowWriteElement".equals(type)) {
            return CategoryFollowWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // A subtype round-trips only if it appears both here and in WriteElementSerializer with
        // the same tag string.
        if ("Podcast.CompletedInterface.v1_0#CompletedMetadataWriteElement".equals(type)) {
            return CompletedMetadataWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.CompletedInterface.v1_0#CompletedWriteElement".equals(type)) {
            return CompletedWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.DownloadInterface.v1_0#DownloadWriteElement".equals(type)) {
            return DownloadWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.FollowInterface.v1_0#FollowMetadataWriteElement".equals(type)) {
            return FollowMetadataWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.FollowInterface.v1_0#FollowWriteElement".equals(type)) {
            return FollowWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.PlaybackMetricsInterface.v1_0#PlaybackMetricWriteElement".equals(type)) {
            return PlaybackMetricWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.SaveInterface.v1_0#SaveMetadataWriteElement".equals(type)) {
            return SaveMetadataWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.SaveInterface.v1_0#SaveWriteElement".equals(type)) {
            return SaveWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        if ("Podcast.UIMetricsInterface.v1_0#UIMetricWriteElement".equals(type)) {
            return UIMetricWriteElementDeserializer.INSTANCE.deserializeFields(p, ctxt);
        }
        // This is reached by any tag not listed above, including a non-string tag whose text
        // matches none of them.
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
    }
}
