/*
 * Reads a NextCardMethod from JSON with Jackson's streaming parser and offers itself as a module
 * that an ObjectMapper can register. deserialize accepts JSON null or an object, optionally tagged
 * by a leading "__type" that must name NextCardMethod exactly. deserializeFields then reads
 * "queue" through QueueDeserializer and "forced" through SimpleDeserializers.deserializeBoolean,
 * and skips any other key. Absent keys leave whatever a freshly constructed NextCardMethod holds.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

import ZalleDor.v1_0.QueueDeserializer;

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

public class NextCardMethodDeserializer
    extends JsonDeserializer<NextCardMethod>
 {
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.NextCardMethodDeserializer", new Version(1, 0, 0, null, null, null));
    public static final NextCardMethodDeserializer INSTANCE = new NextCardMethodDeserializer();

    static {
        MODULE.addDeserializer(NextCardMethod.class, INSTANCE);
    }

    private NextCardMethodDeserializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @CheckForNull
    public NextCardMethod deserialize(JsonParser __p, DeserializationContext __context)
        throws IOException
    {
        JsonToken token = __p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(__p, ("Expected start of object, got "+ token), __p.getTokenLocation());
        }
        if (__p.nextToken() == JsonToken.FIELD_NAME) {
            if ("__type".equals(__p.getCurrentName())) {
                Object typeName;
                // Reaching the end of input right after the "__type" key is a parse error. Any
                // value token that follows is read as text and taken as the tag.
                if (__p.nextToken() == null) {
                    throw new JsonParseException(__p, "Unexpected end of input", __p.getTokenLocation());
                }
                typeName = __p.getText();
                __p.nextToken();
                if ("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#NextCardMethod".equals(typeName)) {
                    return INSTANCE.deserializeFields(__p, __context);
                }
                // A mismatched tag throws UnsupportedOperationException, not JsonParseException,
                // so a caller that catches only parse errors will not intercept it.
                throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ typeName));
            }
        }
        return deserializeFields(__p, __context);
    }

    public NextCardMethod deserializeFields(JsonParser __p, DeserializationContext __context)
        throws IOException
    {
        Object fieldName;
        NextCardMethod obj = new NextCardMethod();
        // Each pass must start on a field name. For {"forced":true,"x":[1,2]}, forced is set,
        // skipChildren moves to the closing bracket, and the next step lands on END_OBJECT, which
        // ends the loop.
        for (; (__p.getCurrentToken()!= JsonToken.END_OBJECT); __p.nextToken()) {
            if (__p.getCurrentToken() == JsonToken.FIELD_NAME) {
                fieldName = __p.getCurrentName();
                if (__p.nextToken() == null) {
                    throw new JsonParseException(__p, "Unexpected end of input", __p.getTokenLocation());
                }
                if ("queue".equals(fieldName)) {
                    obj.setQueue(QueueDeserializer.INSTANCE.deserialize(__p, __context));
                } else {
                    if ("forced".equals(fieldName)) {
                        obj.setForced(SimpleDeserializers.deserializeBoolean(__p, __context));
                    } else {
                        // skipChildren moves the parser only from an object or array start; for a
                        // scalar, the parser already sits on the value's last token.
                        __p.skipChildren();
                    }
                }
            } else {
                throw new JsonParseException(__p, ("Expected field name, got "+ __p.getCurrentToken()), __p.getTokenLocation());
            }
        }
        return obj;
    }

}
