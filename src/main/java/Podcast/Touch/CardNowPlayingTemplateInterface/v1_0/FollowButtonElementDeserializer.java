/*
 * Reads a FollowButtonElement from JSON with Jackson's streaming parser and offers itself as a
 * module that an ObjectMapper can register. deserialize checks the opening token and an optional
 * leading "__type" tag, then deserializeFields walks the name/value pairs. The two callback lists
 * go to MethodsDeserializer and the three strings go to SimpleDeserializers. Keys that are absent
 * leave their fields null, and a repeated key keeps its last value because the setter simply runs
 * again.
 */
package Podcast.Touch.CardNowPlayingTemplateInterface.v1_0;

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

public class FollowButtonElementDeserializer
    extends JsonDeserializer<FollowButtonElement>
 {
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0.FollowButtonElementDeserializer", new Version(1, 0, 0, null, null, null));
    public static final FollowButtonElementDeserializer INSTANCE = new FollowButtonElementDeserializer();

    static {
        MODULE.addDeserializer(FollowButtonElement.class, INSTANCE);
    }

    private FollowButtonElementDeserializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * Expects the parser to be on the value's first token: JSON null yields null, and any token
     * other than an object start throws. Only a "__type" key in first position is treated as a
     * tag; one placed later is skipped as an unknown field.
     */
    @CheckForNull
    public FollowButtonElement deserialize(JsonParser __p, DeserializationContext __context)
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
                if (__p.nextToken() == null) {
                    throw new JsonParseException(__p, "Unexpected end of input", __p.getTokenLocation());
                }
                typeName = __p.getText();
                // Steps past the tag's value so that deserializeFields starts on the next field
                // name or on END_OBJECT.
                __p.nextToken();
                // Only this exact tag is accepted. Any other tag throws
                // UnsupportedOperationException rather than a parse error.
                if ("Podcast.Touch.CardNowPlayingTemplateInterface.v1_0#FollowButtonElement".equals(typeName)) {
                    return INSTANCE.deserializeFields(__p, __context);
                }
                throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ typeName));
            }
        }
        // Handles untagged input with the parser already on the first field name. For "{}" the
        // parser is on END_OBJECT and an empty element is returned.
        return deserializeFields(__p, __context);
    }

    public FollowButtonElement deserializeFields(JsonParser __p, DeserializationContext __context)
        throws IOException
    {
        Object fieldName;
        FollowButtonElement obj = new FollowButtonElement();
        // Each value reader must leave the parser on the value's last token, so that the loop's
        // nextToken lands on the next name. For {"id":"x","foo":{"a":1}}, id is set to "x",
        // skipChildren jumps to foo's closing brace, and the loop stops at the outer brace. If the
        // input ends early, the current token is null and the else branch throws.
        for (; (__p.getCurrentToken()!= JsonToken.END_OBJECT); __p.nextToken()) {
            if (__p.getCurrentToken() == JsonToken.FIELD_NAME) {
                fieldName = __p.getCurrentName();
                if (__p.nextToken() == null) {
                    throw new JsonParseException(__p, "Unexpected end of input", __p.getTokenLocation());
                }
                if ("onFollow".equals(fieldName)) {
                    obj.setOnFollow(MethodsDeserializer.INSTANCE.deserialize(__p, __context));
                } else {
                    if ("id".equals(fieldName)) {
                        obj.setId(SimpleDeserializers.deserializeString(__p, __context));
                    } else {
                        if ("followText".equals(fieldName)) {
                            obj.setFollowText(SimpleDeserializers.deserializeString(__p, __context));
                        } else {
                            if ("unfollowText".equals(fieldName)) {
                                obj.setUnfollowText(SimpleDeserializers.deserializeString(__p, __context));
                            } else {
                                if ("onUnfollow".equals(fieldName)) {
                                    obj.setOnUnfollow(MethodsDeserializer.INSTANCE.deserialize(__p, __context));
                                } else {
                                    __p.skipChildren();
                                }
                            }
                        }
                    }
                }
            } else {
                throw new JsonParseException(__p, ("Expected field name, got "+ __p.getCurrentToken()), __p.getTokenLocation());
            }
        }
        return obj;
    }

}
