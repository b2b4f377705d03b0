/*
 * Writes a SetOnReportOperationsMethod to Jackson as a JSON object with onReportOperations, queue
 * and forced fields, using the shared Methods and Queue serializers for the nested values. The
 * static block registers the single INSTANCE in MODULE, and register installs that module on an
 * ObjectMapper. The matching deserializer accepts these fields in any order, so the order written
 * here does not matter to it.
 */
package Podcast.LastViewedInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SetOnReportOperationsMethodSerializer
    extends JsonSerializer<Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod> {

    public static final SetOnReportOperationsMethodSerializer INSTANCE = new SetOnReportOperationsMethodSerializer();
    public final static SimpleModule MODULE = new SimpleModule(SetOnReportOperationsMethodSerializer.class.getName(), new Version(1,0,0,null,null,null));
    
    /**
     * Runs after INSTANCE and MODULE are initialised, because static initialisers run top to
     * bottom.
     */
    static
    {
        MODULE.addSerializer(
            Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod.class, 
            INSTANCE
        ); 
    }
    
    private SetOnReportOperationsMethodSerializer() { }
    
    public static void register(ObjectMapper objectMapper) { 
        objectMapper.registerModule(MODULE);
    }
    
    public final void serialize(
        @CheckForNull Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod value,
        JsonGenerator json,
        SerializerProvider provider)
        throws IOException
    {
        // A null value is written as JSON null rather than as an empty object.
        if (value == null) {
            json.writeNull();
        } else {
            json.writeStartObject();
            serializeFields(value, json, provider);
            json.writeEndObject();
        }
    }

    /**
     * Emits only the fields, so it can be called by a caller that has already opened an object.
     * Every field name is written on each call, and the nested serializers decide how null values
     * appear.
     */
    public void serializeFields(
        Podcast.LastViewedInterface.v1_0.SetOnReportOperationsMethod instance, 
        JsonGenerator json, 
        SerializerProvider provider) 
        throws IOException  
    {

        json.writeFieldName("onReportOperations");
        ZalleDor.v1_0.MethodsSerializer.INSTANCE.serialize(instance.getOnReportOperations(), json, provider);
        json.writeFieldName("queue");
        ZalleDor.v1_0.QueueSerializer.INSTANCE.serialize(instance.getQueue(), json, provider);
        json.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(instance.isForced(), json, provider);
    }


}
