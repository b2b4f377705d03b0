/*
 * Reads a ReportClientActionsRequest from a JSON stream token by token, without reflection, and is
 * exposed both as a singleton and as a Jackson module bundling it. deserialize expects the parser
 * on the value's first token, handles null, and peels off an optional leading "__type"
 * discriminator before handing the parser to deserializeFields. deserializeFields walks field-name
 * and value pairs until the closing brace, routing known keys to setters on a fresh instance,
 * including the inherited device and customer members, and skipping anything else. The parser is
 * left on the object's END_OBJECT, where Jackson expects a deserializer to stop.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContext;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContextDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class ReportClientActionsRequestDeserializer
    extends JsonDeserializer<ReportClientActionsRequest>
{
    public static final ReportClientActionsRequestDeserializer INSTANCE = new ReportClientActionsRequestDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(ReportClientActionsRequestDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
         // Runs after INSTANCE and MODULE are assigned, since static initializers execute in
         // textual order, so the module never receives a null deserializer.
         MODULE.addDeserializer(ReportClientActionsRequest.class, INSTANCE);
    }

    private ReportClientActionsRequestDeserializer() {
    }

    /**
     * After this the mapper routes reads of ReportClientActionsRequest to INSTANCE.
     */
    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @CheckForNull
    @Override()
    public ReportClientActionsRequest deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        ReportClientActionsRequest instance;
        JsonToken t1;
        //
        // Direct field lookup deserializer for: ReportClientActionsRequest
        //

        t1 = p.getCurrentToken();
        // A JSON null yields a null request rather than an empty one, which is why the method is
        // marked CheckForNull.
        if (t1 == JsonToken.VALUE_NULL) {
            instance = null;
        } else {
            if (t1 == JsonToken.START_OBJECT) {
                //
                // Polymorphic start
                //

                t1 = p.nextToken();
                // The token after the opening brace is either the first field name or, for "{}",
                // END_OBJECT, which goes straight to deserializeFields and yields an empty
                // instance.
                if (t1 == JsonToken.FIELD_NAME) {
                    // The discriminator is recognised only as the very first field; a "__type" key
                    // appearing later falls through to the skip branch in deserializeFields.
                    if ("__type".equals(p.getCurrentName())) {
                        //
                        // Polymorphic Deserialize
                        //

                        t1 = p.nextToken();
                        if (t1 == null) {
                            throw(new JsonParseException(p, "Unexpected end of input", p.getTokenLocation()));
                        }
                        String type = p.getText();
                        // Moves past the type value so deserializeFields starts on the next field
                        // name or on END_OBJECT.
                        t1 = p.nextToken();
                        // Only this exact qualified name is accepted; any other value, including a
                        // subtype name, throws UnsupportedOperationException rather than a parse
                        // error.
                        if ("com.amazon.cirrus.libraryservice.v3#ReportClientActionsRequest".equals(type)) {
                            instance = INSTANCE.deserializeFields(p, ctxt);
                        } else {
                            throw(new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ type)));
                        }
                    } else {
                        instance = deserializeFields(p, ctxt);
                    }
                } else {
                    instance = deserializeFields(p, ctxt);
                }
            } else {
                // Any other leading token, such as START_ARRAY or a bare string, is rejected
                // before an instance is created.
                throw(new JsonParseException(p, ("Expected start of object, got "+ t1), p.getTokenLocation()));
            }
        }
        return instance;
    }

    /**
     * Precondition: the parser sits on a FIELD_NAME or on the END_OBJECT of the object being read.
     * Trace for {"customerId":"c1","extra":[1,2]}: customerId is stored through setCustomerId.
     * "extra" moves to START_ARRAY and skipChildren jumps to its END_ARRAY. The loop's nextToken
     * then lands on END_OBJECT, and the instance returns with only customerId set.
     */
    public ReportClientActionsRequest deserializeFields(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        ReportClientActionsRequest instance;
        JsonToken t2;
        instance = new ReportClientActionsRequest();

        t2 = p.getCurrentToken();

        //
        // Iterating top-level member list
        //

        while(t2 != JsonToken.END_OBJECT) {
            if (t2 == JsonToken.FIELD_NAME) {
                String field = p.getCurrentName();
                // Advances to the value; a stream that ends right after a field name makes
                // nextToken return null, reported as unexpected end of input.
                t2 = p.nextToken();
                if (t2 == null) {
                    throw(new JsonParseException(p, "Unexpected end of input", p.getTokenLocation()));
                }
                // Keys match case-sensitively, and a key repeated in the input calls its setter
                // again, so the last occurrence wins.
                if ("deviceType".equals(field)) {
                    //
                    // Direct field lookup deserializer for: String
                    //

                    String v00 = SimpleDeserializers.deserializeString(p, ctxt);
                    instance.setDeviceType(v00);
                } else {
                    if ("musicRequestIdentityContextToken".equals(field)) {
                        //
                        // Direct field lookup deserializer for: String
                        //

                        String v01 = SimpleDeserializers.deserializeString(p, ctxt);
                        instance.setMusicRequestIdentityContextToken(v01);
                    } else {
                        if ("customerId".equals(field)) {
                            //
                            // Direct field lookup deserializer for: String
                            //

                            String v02 = SimpleDeserializers.deserializeString(p, ctxt);
                            instance.setCustomerId(v02);
                        } else {
                            if ("musicRequestIdentityContext".equals(field)) {
                                //
                                // Direct field lookup deserializer for: MusicRequestIdentityContext
                                //

                                MusicRequestIdentityContext v03 = MusicRequestIdentityContextDeserializer.INSTANCE.deserialize(p, ctxt);
                                instance.setMusicRequestIdentityContext(v03);
                            } else {
                                if ("deviceId".equals(field)) {
                                    //
                                    // Direct field lookup deserializer for: String
                                    //

                                    String v04 = SimpleDeserializers.deserializeString(p, ctxt);
                                    instance.setDeviceId(v04);
                                } else {
                                    if ("clientActionList".equals(field)) {
                                        //
                                        // Direct field lookup deserializer for: List<ClientAction>
                                        //

                                        List<ClientAction> v05 = ClientActionListDeserializer.INSTANCE.deserialize(p, ctxt);
                                        instance.setClientActionList(v05);
                                    } else {
                                        // skipChildren passes over a whole nested object or array
                                        // and leaves a scalar in place, so unknown keys of any
                                        // shape are ignored.
                                        p.skipChildren();
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Catches malformed input between members, and also the end of stream, since
                // nextToken then returns null and null is neither END_OBJECT nor FIELD_NAME.
                throw(new JsonParseException(p, ("Expected field name, got "+ t2), p.getTokenLocation()));
            }
            // Each value has been fully consumed by now, so this lands on the next field name or
            // the closing brace.
            t2 = p.nextToken();
        }
        return instance;
    }
}
