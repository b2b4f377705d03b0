/*
 * Writes a PlaybackMetricsOperationsClientState as a JSON object whose only field is "operations",
 * delegating that value to OperationsSerializer's shared instance; MODULE binds this serializer to
 * the type, and register installs it on a mapper.
 */
package Podcast.PlaybackMetricsInterface.v1_0;

import SOAAppSyncInterface.v1_0.OperationsSerializer;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlaybackMetricsOperationsClientStateSerializer
    extends JsonSerializer<PlaybackMetricsOperationsClientState>
{

    public static final PlaybackMetricsOperationsClientStateSerializer INSTANCE = new PlaybackMetricsOperationsClientStateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.PlaybackMetricsInterface.v1_0.PlaybackMetricsOperationsClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(PlaybackMetricsOperationsClientState.class, INSTANCE);
    }

    private PlaybackMetricsOperationsClientStateSerializer() {

    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PlaybackMetricsOperationsClientState v, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        // A null state becomes a JSON null; otherwise this method writes the braces around
        // serializeFields.
        if (v == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartObject();
            serializeFields(v, jgen, provider);
            jgen.writeEndObject();
        }
    }

    /**
     * Writes no braces, so direct callers must open and close the object themselves. The value
     * goes straight to OperationsSerializer.INSTANCE instead of through the provider's lookup, so
     * another serializer registered on the mapper for that type is not used here.
     */
    public void serializeFields(PlaybackMetricsOperationsClientState v, JsonGenerator jgen, SerializerProvider provider)
        throws IOException
    {
        jgen.writeFieldName("operations");
        OperationsSerializer.INSTANCE.serialize(v.getOperations(), jgen, provider);
    }

}
