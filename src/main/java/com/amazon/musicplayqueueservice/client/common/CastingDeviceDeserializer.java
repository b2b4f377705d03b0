/*
 * Reads one CastingDevice from a Jackson token stream, expecting the parser to sit on the object's
 * START_OBJECT or on a VALUE_NULL token. deserialize checks that token, handles an optional
 * leading "__type" field that must name CastingDevice, then hands off to deserializeFields.
 * deserializeFields reads name/value pairs until END_OBJECT and fills a new CastingDevice through
 * its setters. The shared INSTANCE is wrapped in MODULE, so an ObjectMapper that registers the
 * module uses it for CastingDevice. When a device is returned, the parser is left on that object's
 * END_OBJECT.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class CastingDeviceDeserializer
    extends JsonDeserializer<CastingDevice>
{
    /**
     * Single shared instance; the constructor is private and the class holds no instance state, so
     * one object can serve every call.
     */
    public static final CastingDeviceDeserializer INSTANCE = new CastingDeviceDeserializer();
    public static final SimpleModule MODULE;
    
    static {
        // Static fields and blocks run in textual order, so INSTANCE above is already built when
        // it is handed to addDeserializer here.
        MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.common.CastingDeviceDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(CastingDevice.class, INSTANCE);
    }
    
    private CastingDeviceDeserializer() {
        super();
    }
    
    @Override
    public @CheckForNull CastingDevice deserialize(final JsonParser jp, final DeserializationContext ctxt)
        throws IOException
    {
        // A JSON null yields a null device rather than an error; any other token that is not
        // START_OBJECT is a parse error.
        JsonToken t = jp.getCurrentToken();
        if (t != JsonToken.VALUE_NULL) {
            if (t!= JsonToken.START_OBJECT) {
                throw new JsonParseException(jp,("Expected start of object, got " + t), jp.getTokenLocation());
            } 
            // A leading "__type" field names the concrete sub-type
            if (((jp.nextToken() == JsonToken.FIELD_NAME)&&"__type".equals(jp.getCurrentName()))) {
                // Reads the type value, then advances past it, so deserializeFields starts on the
                // next field name or on END_OBJECT, as its loop requires.
                t = jp.nextToken();
                if (t == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                } 
                String _type_ = jp.getText();
                t = jp.nextToken();
                // Only the CastingDevice type name is accepted; any other value throws
                // UnsupportedOperationException, not a parse error.
                if ("com.amazon.musicplayqueueservice.client.common#CastingDevice".equals(_type_)) {
                    return CastingDeviceDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    throw new java.lang.UnsupportedOperationException(("Deserialization for the Sub-Type not supported: " + _type_));
                }
            } else {
                // With no "__type" field, the nextToken call in the condition has already moved
                // onto the first field name, or onto END_OBJECT for an empty object, so no field
                // is skipped.
                return deserializeFields(jp, ctxt);
            }
        } else {
            return null;
        }
    }
    
    /**
     * Precondition: the parser is on a FIELD_NAME or END_OBJECT token. Each pass reads a name,
     * moves to its value, stores it through the matching setter and advances to the next name.
     * Fields absent from the input keep their defaults (null, or false for isPlaying), and a field
     * that appears twice keeps its last value.
     */
    public CastingDevice deserializeFields(final JsonParser jp, final DeserializationContext ctxt)
        throws IOException
    {
        CastingDevice deserializeFieldsResult = new CastingDevice();
        while (true) { 
            if (jp.getCurrentToken()!= JsonToken.END_OBJECT) {
                if (jp.getCurrentToken()!= JsonToken.FIELD_NAME) {
                    throw new JsonParseException(jp,("Expected field name, got " + jp.getCurrentToken()), jp.getTokenLocation());
                } 
                String fieldName = jp.getCurrentName();
                JsonToken t2 = jp.nextToken();
                if (t2 == null) {
                    throw new JsonParseException(jp,"Unexpected end of input", jp.getTokenLocation());
                }
                if ("imageUrl".equals(fieldName)) {
                    String imageUrl = SimpleDeserializers.deserializeString(jp, ctxt);
                    deserializeFieldsResult.setImageUrl(imageUrl);
                } else {
                    if ("category".equals(fieldName)) {
                        String category = SimpleDeserializers.deserializeString(jp, ctxt);
                        deserializeFieldsResult.setCategory(category);
                    } else {
                        if ("isPlaying".equals(fieldName)) {
                            boolean isPlaying = SimpleDeserializers.deserializePrimitiveBoolean(jp, ctxt);
                            deserializeFieldsResult.setIsPlaying(isPlaying);
                        } else {
                            if ("targetId".equals(fieldName)) {
                                String targetId = SimpleDeserializers.deserializeString(jp, ctxt);
                                deserializeFieldsResult.setTargetId(targetId);
                            } else {
                                if ("name".equals(fieldName)) {
                                    String name = SimpleDeserializers.deserializeString(jp, ctxt);
                                    deserializeFieldsResult.setName(name);
                                } else {
                                    // Unknown fields are ignored, and so is a "__type" that is not
                                    // the first field. skipChildren jumps over a nested object or
                                    // array value and leaves a scalar in place, so the nextToken
                                    // below reaches the next field name.
                                    jp.skipChildren();
                                }
                            }
                        }
                    }
                }
                jp.nextToken();
            } else {
                break;
            }
        }
        return deserializeFieldsResult;
    }
    
}
