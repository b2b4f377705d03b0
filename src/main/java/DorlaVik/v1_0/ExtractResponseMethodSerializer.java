/*
 * Writes an ExtractResponseMethod as a JSON object with Jackson's streaming generator, and exposes
 * a shared instance plus a module that maps the class to it. serialize is final and handles null
 * and the object braces, while serializeFields writes the body and is the method to override.
 */
package DorlaVik.v1_0;

import ZalleDor.v1_0.QueueSerializer;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Serializer for ExtractResponseMethod.
 * <pre>
 * {@code ExtractResponseMethod:
 *     content <String>
 * }
 * </pre>
 */
public class ExtractResponseMethodSerializer
    extends JsonSerializer<ExtractResponseMethod>
{

    public static final ExtractResponseMethodSerializer INSTANCE = new ExtractResponseMethodSerializer();
    public static final SimpleModule MODULE = new SimpleModule("DorlaVik.v1_0.ExtractResponseMethodSerializer",new Version(1, 0, 0, null, null, null));

    static {
        // Runs once at class initialization, so the module already holds the serializer when
        // register attaches it to a mapper.
        MODULE.addSerializer(ExtractResponseMethod.class, INSTANCE);
    }

    private ExtractResponseMethodSerializer() {
        super();
    }

    public static void register(final ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    /**
     * Serializes a value to the json. Override <code>serializeFields</code>
     * if you want to customize.
     */
    @Override
    public final void serialize(@CheckForNull final ExtractResponseMethod value, final JsonGenerator generator, final SerializerProvider ctx)
        throws IOException
    {
        if (value == null) {
            // A null value becomes JSON null, not an empty object.
            generator.writeNull();
        }
        else {
            generator.writeStartObject();
            // serializeFields must write only field and value pairs, because the braces around it
            // are written here.
            serializeFields(value, generator, ctx);
            generator.writeEndObject();
        }
    }

    /**
     * Serializes the fields of a value to the json. Override to customize.
     */
    public void serializeFields(final ExtractResponseMethod value, final JsonGenerator generator, final SerializerProvider ctx)
        throws IOException
    {
        // All three field names are written on every call, in the order queue, content, forced; no
        // "__type" field is emitted, so the deserializer reads this output without a type check.
        generator.writeFieldName("queue");
        QueueSerializer.INSTANCE.serialize(value.getQueue(), generator, ctx);
        generator.writeFieldName("content");
        SimpleSerializers.serializeString(value.getContent(), generator, ctx);
        generator.writeFieldName("forced");
        SimpleSerializers.serializeBoolean(value.isForced(), generator, ctx);
    }

}
