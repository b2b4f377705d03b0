/*
 * Writes a ReportClientActionsResponse as JSON and is exposed as a singleton and as a Jackson
 * module. A null value becomes JSON null and any other value becomes an empty object "{}", which
 * the matching deserializer reads back as an empty response.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ReportClientActionsResponseSerializer
    extends JsonSerializer<ReportClientActionsResponse>
{
    public static final ReportClientActionsResponseSerializer INSTANCE = new ReportClientActionsResponseSerializer();
    public static final SimpleModule MODULE = new SimpleModule(ReportClientActionsResponseSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
         // Static initializers run in order, so INSTANCE is set before being added.
         MODULE.addSerializer(ReportClientActionsResponse.class, INSTANCE);
    }

    private ReportClientActionsResponseSerializer() {
    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override()
    public final void serialize(@CheckForNull ReportClientActionsResponse value, JsonGenerator p, SerializerProvider provider)
        throws IOException
    {
        if (value == null) {
            p .writeNull();
        } else {
            p .writeStartObject();
            serializeFields(value, p, provider);
            p .writeEndObject();
        }
    }

    /**
     * Writes nothing because the response has no members; a caller invoking it directly must write
     * the braces itself, as serialize does.
     */
    public void serializeFields(ReportClientActionsResponse value, JsonGenerator p, SerializerProvider provider)
        throws IOException
    {

        //
        // ModeledObjectSchema: {}
        //
    }
}
