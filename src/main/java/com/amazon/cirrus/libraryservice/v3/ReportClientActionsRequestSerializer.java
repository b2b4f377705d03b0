/*
 * Writes a ReportClientActionsRequest as a JSON object and is exposed as a singleton and as a
 * Jackson module. serialize handles null and the surrounding braces, and serializeFields emits the
 * six members in a fixed order, delegating each value to a type-specific serializer. The keys
 * match those that ReportClientActionsRequestDeserializer recognises, so output from here reads
 * back into the same members. No "__type" discriminator is written.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.musicidentityservice.shared.model.MusicRequestIdentityContextSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ReportClientActionsRequestSerializer
    extends JsonSerializer<ReportClientActionsRequest>
{
    public static final ReportClientActionsRequestSerializer INSTANCE = new ReportClientActionsRequestSerializer();
    public static final SimpleModule MODULE = new SimpleModule(ReportClientActionsRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
         // Static initializers run in textual order, so INSTANCE already exists when it is
         // registered here.
         MODULE.addSerializer(ReportClientActionsRequest.class, INSTANCE);
    }

    private ReportClientActionsRequestSerializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override()
    public final void serialize(@CheckForNull ReportClientActionsRequest value, JsonGenerator p, SerializerProvider provider)
        throws IOException
    {
        // A null request becomes a JSON null, which the matching deserializer turns back into
        // null.
        if (value == null) {
            p .writeNull();
        } else {
            p .writeStartObject();
            serializeFields(value, p, provider);
            p .writeEndObject();
        }
    }

    /**
     * Writes only the members, not the braces, so the caller must have opened an object first, as
     * serialize does. Every field name is written regardless of its value; how a null value
     * appears is left to each delegate serializer.
     */
    public void serializeFields(ReportClientActionsRequest value, JsonGenerator p, SerializerProvider provider)
        throws IOException
    {

        //
        // ModeledObjectSchema: {[deviceType : String], [musicRequestIdentityContextToken : String], [customerId : String], [musicRequestIdentityContext : MusicRequestIdentityContext->MusicRequestIdentityContext], [deviceId : String], [clientActionList : List<ClientAction>->List<ClientAction>]}
        //

        //
        // property serialization: deviceType : String
        //

        p.writeFieldName("deviceType");
        SimpleSerializers.serializeString(value.getDeviceType(), p, provider);
        //
        // property serialization: musicRequestIdentityContextToken : String
        //

        p.writeFieldName("musicRequestIdentityContextToken");
        SimpleSerializers.serializeString(value.getMusicRequestIdentityContextToken(), p, provider);
        //
        // property serialization: customerId : String
        //

        p.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), p, provider);
        //
        // property serialization: musicRequestIdentityContext : MusicRequestIdentityContext->MusicRequestIdentityContext
        //

        p.writeFieldName("musicRequestIdentityContext");
        // The nested identity context and the action list go through their own singleton
        // serializers, invoked directly rather than looked up through the provider.
        MusicRequestIdentityContextSerializer.INSTANCE.serialize(value.getMusicRequestIdentityContext(), p, provider);
        //
        // property serialization: deviceId : String
        //

        p.writeFieldName("deviceId");
        SimpleSerializers.serializeString(value.getDeviceId(), p, provider);
        //
        // property serialization: clientActionList : List<ClientAction>->List<ClientAction>
        //

        p.writeFieldName("clientActionList");
        ClientActionListSerializer.INSTANCE.serialize(value.getClientActionList(), p, provider);
    }
}
