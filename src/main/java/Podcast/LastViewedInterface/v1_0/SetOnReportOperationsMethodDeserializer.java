/*
 * Reads a SetOnReportOperationsMethod from JSON for Jackson. deserialize accepts a null token or
 * an object. The object may begin with a "__type" field, which must name exactly this type, and
 * then deserializeFields walks the fields, setting onReportOperations, queue and forced and
 * skipping any others. register adds MODULE, which holds the shared INSTANCE, to an ObjectMapper.
 */
package Podcast.LastViewedInterface.v1_0;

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

public class SetOnReportOperationsMethodDeserializer
    extends JsonDeserializer<Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod> {

    public static final SetOnReportOperationsMethodDeserializer INSTANCE = new SetOnReportOperationsMethodDeserializer();
    public final static SimpleModule MODULE = new SimpleModule(SetOnReportOperationsMethodDeserializer.class.getName(), new Version(1,0,0,null,null,null));
    
    static
    {
        MODULE.addDeserializer(
            Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod.class, 
            INSTANCE
        ); 
    }
    
    private SetOnReportOperationsMethodDeserializer() { }
    
    public static void register(ObjectMapper objectMapper) { 
        objectMapper.registerModule(MODULE);
    }
    
    @CheckForNull
    public Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod deserialize(JsonParser json, DeserializationContext provider)
        throws IOException
    {
        // The parser must already be on the value's first token, as Jackson arranges before
        // calling a deserializer.
        final JsonToken token = json .getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token == JsonToken.START_OBJECT) {
            // Steps into the object. For {} this is END_OBJECT, which falls through to
            // deserializeFields and yields an instance with every field unset.
            JsonToken nt = json.nextToken();
            if (nt == JsonToken.FIELD_NAME) {
                // "__type" is only recognised as the first field. If it appears later,
                // deserializeFields treats it as an unknown field and skips it.
                if ("__type".equals(json.getCurrentName())) {
                    nt = json.nextToken();
                    if (nt == null) {
                        throw new JsonParseException(json, "Unexpected end of input", json.getTokenLocation());
                    }
                    String discriminatedType = json.getText();
                    // Moves past the type value onto the next field name or END_OBJECT, which is
                    // the token deserializeFields expects to start on.
                    json.nextToken();
                    // Only the exact type string is accepted. Any other value throws
                    // UnsupportedOperationException, not a parse exception.
                    switch (discriminatedType) {
                        case "Podcast.LastViewedInterface.v1_0#SetOnReportOperationsMethod": {
                            return INSTANCE.deserializeFields(json, provider);
                        }
                        default:
                        {
                            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+discriminatedType);
                        }
                    }
                } else {
                    // The first field is an ordinary one, and the parser is still on its
                    // FIELD_NAME, so nothing is lost.
                    return deserializeFields(json, provider);
                }
            } else {
                return deserializeFields(json, provider);
            }
        } else {
            // Any other starting token, such as a string or an array start, is rejected with that
            // token named in the message.
            throw new JsonParseException(json, ("Expected start of object, got "+ token), json.getTokenLocation());
        }
    }

    /**
     * Needs the parser on a FIELD_NAME or END_OBJECT of this object. The method returns with the
     * parser left on END_OBJECT, which is where Jackson expects a deserializer to finish.
     */
    public Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod deserializeFields(JsonParser json, DeserializationContext context)
        throws IOException
    {
        final Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod returnType = new Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod();
        while (json.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (json.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(json, ("Expected field name, got "+ json.getCurrentToken()), json.getTokenLocation());
            }
            final String fieldName = json.getCurrentName();
            // Advances to the field's value. null here means the input ended in the middle of the
            // object.
            if (json.nextToken() == null) {
                throw new JsonParseException(json, "Unexpected end of input", json.getTokenLocation());
            }
            
            if ("onReportOperations".equals(fieldName)) {
                // If a field name repeats, the later value overwrites the earlier one.
                returnType.setOnReportOperations( ZalleDor.v1_0.MethodsDeserializer.INSTANCE.deserialize(json, context) );
            } else {
                if ("queue".equals(fieldName)) {
                    returnType.setQueue( ZalleDor.v1_0.QueueDeserializer.INSTANCE.deserialize(json, context) );
                } else {
                    if ("forced".equals(fieldName)) {
                        returnType.setForced( SimpleDeserializers.deserializeBoolean(json, context) );
                    } else {
                        // For an unknown field, skipChildren jumps over a whole nested object or
                        // array. On a scalar value it does nothing, and the parser stays on that
                        // value.
                        json.skipChildren();
                    }
                }
            }
            // Moves from the end of the value to the next field name or to the closing END_OBJECT.
            json.nextToken();
        }
        return returnType;
    }


}
