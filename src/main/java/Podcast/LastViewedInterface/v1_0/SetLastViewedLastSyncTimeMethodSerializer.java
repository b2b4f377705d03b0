/*
 * Writes a SetLastViewedLastSyncTimeMethod to Jackson as a JSON object. The static block puts the
 * one shared INSTANCE into MODULE, so calling register on an ObjectMapper makes that mapper use
 * this serializer for the type. serialize handles null and the surrounding braces, and
 * serializeFields writes the queue, forced and lastSyncTime fields in that fixed order.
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

public class SetLastViewedLastSyncTimeMethodSerializer
    extends JsonSerializer<Podcast.LastViewedInterface.v1_0.SetLastViewedLastSyncTimeMethod> {

    public static final SetLastViewedLastSyncTimeMethodSerializer INSTANCE = new SetLastViewedLastSyncTimeMethodSerializer();
    public final static SimpleModule MODULE = new SimpleModule(SetLastViewedLastSyncTimeMethodSerializer.class.getName(), new Version(1,0,0,null,null,null));
    
    /**
     * Static initializers run in textual order, so INSTANCE and MODULE are already set when this
     * block adds the serializer to the module.
     */
    static
    {
        MODULE.addSerializer(
            Podcast.LastViewedInterface.v1_0.SetLastViewedLastSyncTimeMethod.class, 
            INSTANCE
        ); 
    }
    
    private SetLastViewedLastSyncTimeMethodSerializer() { }
    
    public static void register(ObjectMapper objectMapper) { 
        objectMapper.registerModule(MODULE);
    }
    
    public final void serialize(
        @CheckForNull Podcast.LastViewedInterface.v1_0.SetLastViewedLastSyncTimeMethod value,
        JsonGenerator json,
        SerializerProvider provider)
        throws IOException
    {
        // A null value becomes a JSON null token, not an empty object, so the output stays well
        // formed wherever a value is expected.
        if (value == null) {
            json.writeNull();
        } else {
            json.writeStartObject();
            serializeFields(value, json, provider);
            json.writeEndObject();
        }
    }

    /**
     * Writes only the name/value pairs, with no braces, so serialize must open and close the
     * object around it. Each field name is written on every call, and the nested queue serializer
     * and the SimpleSerializers helpers decide how each value appears.
     */
    public void serializeFields(
        Podcast.LastViewedInterface.v1_0.SetLastViewedLastSyncTimeMethod instance, 
        JsonGenerator json, 
        SerializerProvider provider) 
        throws IOException  
    {

        json.writeFieldName("queue");
        ZalleDor.v1_0.QueueSerializer.INSTANCE.serialize(instance.getQueue(), json, provider);
        json.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(instance.isForced(), json, provider);
        json.writeFieldName("lastSyncTime");
        SimpleSerializers.serializeLong(instance.getLastSyncTime(), json, provider);
    }


}
