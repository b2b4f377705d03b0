/*
 * Reads a ShowOptionsElement from JSON with Jackson's streaming parser. deserialize accepts JSON
 * null or an object, and it checks an optional leading "__type" field against this type's name.
 * deserializeFields then walks the remaining fields and hands each known name to the matching
 * nested deserializer or to SimpleDeserializers for strings, skipping names it does not know.
 * MODULE binds the single INSTANCE to ShowOptionsElement, and register installs that module on an
 * ObjectMapper.
 */
package Podcast.ShowOptionsInterface.v1_0;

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

public class ShowOptionsElementDeserializer extends JsonDeserializer< ShowOptionsElement > {

    /**
     * This is a shared, stateless instance, and the private constructor keeps it the only one.
     * Type-tagged input is also routed through it.
     */
    public static final ShowOptionsElementDeserializer INSTANCE = new ShowOptionsElementDeserializer();

    /**
     * The module is named after this class, at version 1.0.0. The static block adds INSTANCE to it
     * as the deserializer for ShowOptionsElement.
     */
    public static final SimpleModule MODULE =
        new SimpleModule(
            "Podcast.ShowOptionsInterface.v1_0.ShowOptionsElementDeserializer",
            new Version(1, 0, 0, null, null, null)
        );

    static {
        MODULE.addDeserializer(ShowOptionsElement.class, INSTANCE);
    }

    private ShowOptionsElementDeserializer() {}

    /**
     * After registration, the mapper uses INSTANCE whenever it reads a ShowOptionsElement.
     */
    public static void register(ObjectMapper input) {
        input.registerModule(MODULE);
    }

    /**
     * Entered with the parser on the value's first token. JSON null yields null, and any token
     * other than START_OBJECT raises JsonParseException.
     */
    @Override
    @CheckForNull
    public ShowOptionsElement deserialize(
        JsonParser parser, DeserializationContext context
    ) throws IOException {
        JsonToken token = parser.getCurrentToken();

        if ((token == JsonToken.VALUE_NULL)) {
            return null;
        } else {
            if ((token != JsonToken.START_OBJECT)) {
                throw new JsonParseException(
                    parser, ((("Expected start of object, got " + token))), parser.getTokenLocation()
                );
            } else {
                // Steps to the first token inside the object. For {} this is END_OBJECT, which
                // deserializeFields turns into an element with every field null.
                token = parser.nextToken();
                if ((token != JsonToken.FIELD_NAME)) {
                    return deserializeFields(parser, context);
                } else {
                    String field = parser.getCurrentName();
                    // The type tag is recognised only as the first field. If it appears later, it
                    // goes to the unknown-field branch and is ignored.
                    if (("__type".equals(field))) {
                        token = parser.nextToken();
                        if ((token == null)) {
                            throw new JsonParseException(
                                parser, "Unexpected end of input", parser.getTokenLocation()
                            );
                        }
                        // The tag value is read as text and must match this type's name exactly.
                        // Any other name throws UnsupportedOperationException, not a parse error.
                        String fieldValue = parser.getText();
                        // Moves onto the next field name or END_OBJECT, which is the position
                        // deserializeFields expects to start from.
                        token = parser.nextToken();
                        if (("Podcast.ShowOptionsInterface.v1_0#ShowOptionsElement".equals(fieldValue))) {
                            return INSTANCE.deserializeFields(parser, context);
                        } else {
                            throw new UnsupportedOperationException(
                                ("Deserialization for the Sub-Type not supported: " + fieldValue)
                            );
                        }
                    } else {
                        return deserializeFields(parser, context);
                    }
                }
            }
        }
    }

    /**
     * Precondition: the parser is on a FIELD_NAME or on the object's closing END_OBJECT. Each pass
     * reads a name, steps to its value, lets the matching deserializer consume that value, then
     * steps past it. The method returns with the parser on END_OBJECT, as deserialize expects.
     */
    public ShowOptionsElement deserializeFields(
        JsonParser parser, DeserializationContext context
    ) throws IOException {
        JsonToken token;
        ShowOptionsElement output = new ShowOptionsElement();
        token = parser.getCurrentToken();
        while ((token != JsonToken.END_OBJECT)) {
            if ((token == JsonToken.FIELD_NAME)) {
                String field = parser.getCurrentName();
                token = parser.nextToken();
                // nextToken returns null only at the end of input, so a field name with no value
                // after it is rejected here.
                if ((token == null)) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                } else {
                    // Repeated field names are not rejected; the later value replaces the earlier
                    // one through the setter.
                    if ("onShowOptionsShow".equals(field)) {
                        output.setOnShowOptionsShow(MethodsDeserializer.INSTANCE.deserialize(parser, context));
                    } else {
                        if ("playPodcast".equals(field)) {
                            output.setPlayPodcast(PlayPodcastElementDeserializer.INSTANCE.deserialize(parser, context));
                        } else {
                            if ("share".equals(field)) {
                                output.setShare(ShareElementDeserializer.INSTANCE.deserialize(parser, context));
                            } else {
                                if ("subtitle".equals(field)) {
                                    output.setSubtitle(SimpleDeserializers.deserializeString(parser, context));
                                } else {
                                    if ("title".equals(field)) {
                                        output.setTitle(SimpleDeserializers.deserializeString(parser, context));
                                    } else {
                                        if ("follow".equals(field)) {
                                            output.setFollow(FollowElementDeserializer.INSTANCE.deserialize(parser, context));
                                        } else {
                                            if ("carPreset".equals(field)) {
                                                output.setCarPreset(CarPresetElementDeserializer.INSTANCE.deserialize(parser, context));
                                            } else {
                                                if ("image".equals(field)) {
                                                    output.setImage(SimpleDeserializers.deserializeString(parser, context));
                                                } else {
                                                    if ("onShowOptionsDismiss".equals(field)) {
                                                        output.setOnShowOptionsDismiss(MethodsDeserializer.INSTANCE.deserialize(parser, context));
                                                    } else {
                                                        // For an unknown field, skipChildren jumps to the
                                                        // end of an object or array value and leaves a
                                                        // scalar value in place. The nextToken below then
                                                        // reaches the following field either way.
                                                        parser.skipChildren();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Any token here that is not a field name fails the parse. This includes null from
                // input that is cut off after a value.
                throw new JsonParseException(
                    parser, ((("Expected field name, got " + token))), parser.getTokenLocation()
                );
            }
            token = parser.nextToken();
        }
        return output;
    }
}
