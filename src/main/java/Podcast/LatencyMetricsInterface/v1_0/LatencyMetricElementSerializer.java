/*
 * Writes a LatencyMetricElement to Jackson as a JSON object with the single field pageType. The
 * static block registers the one shared INSTANCE in MODULE, and register installs that module on
 * an ObjectMapper, after which the mapper uses this serializer for the type.
 */
package Podcast.LatencyMetricsInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class LatencyMetricElementSerializer
    extends JsonSerializer<LatencyMetricElement> {

    public static final LatencyMetricElementSerializer INSTANCE = new LatencyMetricElementSerializer();
    public final static SimpleModule MODULE = new SimpleModule(LatencyMetricElementSerializer.class.getName(), new Version(1,0,0,null,null,null));
    
    /**
     * INSTANCE and MODULE are both assigned before this block runs, because of textual
     * initialisation order.
     */
    static
    {
        MODULE.addSerializer(
            LatencyMetricElement.class, 
            INSTANCE
        ); 
    }
    
    private LatencyMetricElementSerializer() { }
    
    public static void register(ObjectMapper objectMapper) { 
        objectMapper.registerModule(MODULE);
    }
    
    public final void serialize(
        @CheckForNull LatencyMetricElement value,
        JsonGenerator json,
        SerializerProvider provider)
        throws IOException
    {
        // A null element becomes JSON null, and no braces are written for it.
        if (value == null) {
            json.writeNull();
        } else {
            json.writeStartObject();
            serializeFields(value, json, provider);
            json.writeEndObject();
        }
    }

    /**
     * Writes the pageType name on every call, and SimpleSerializers handles a null string value.
     * Callers must wrap the output in an object, as serialize does.
     */
    public void serializeFields(
        LatencyMetricElement instance, 
        JsonGenerator json, 
        SerializerProvider provider) 
        throws IOException  
    {

        json.writeFieldName("pageType");
        SimpleSerializers.serializeString(instance.getPageType(), json, provider);
    }


}
