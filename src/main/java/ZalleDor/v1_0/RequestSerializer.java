/*
 * Writes a Request as a JSON object whose fields always appear in the order preset, extra,
 * clientStates, identity, including fields that are null. serialize opens and closes the object
 * and leaves the body to serializeFields. serializeFields hands client states and the identity to
 * the shared instances of their own serializers rather than going through the provider. MODULE
 * binds INSTANCE to Request.class for an ObjectMapper passed to register.
 */
package ZalleDor.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Writes a Request as the JSON body of a remote skill call: preset, extra, the client states (each
 * tagged with its "__type" by ClientStateSerializer) and the identity.
 */
public class RequestSerializer extends JsonSerializer<Request> {
    public static final RequestSerializer INSTANCE = new RequestSerializer();
    /**
     * Created at its declaration, after INSTANCE, so both exist when the static block below links
     * them.
     */
    public static final SimpleModule MODULE = new SimpleModule("ZalleDor.v1_0.RequestSerializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addSerializer(Request.class, INSTANCE);
    }

    private RequestSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull Request value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        serializeFields(value, gen, provider);
        gen.writeEndObject();
    }

    /**
     * Writes the field names and values only; the caller opens and closes the object.
     */
    public void serializeFields(Request value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("preset");
        SimpleSerializers.serializeString(value.getPreset(), gen, provider);
        gen.writeFieldName("extra");
        Map<String, String> extra = value.getExtra();
        // A null map becomes JSON null while an empty map becomes {}, so a reader can tell unset
        // from empty.
        if (extra == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            // Entries come out in the map's own iteration order: insertion order for a
            // LinkedHashMap, no fixed order for a HashMap.
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                gen.writeFieldName(entry.getKey());
                SimpleSerializers.serializeString(entry.getValue(), gen, provider);
            }
            gen.writeEndObject();
        }
        gen.writeFieldName("clientStates");
        Map<String, ClientState> clientStates = value.getClientStates();
        if (clientStates == null) {
            gen.writeNull();
        } else {
            gen.writeStartObject();
            for (Map.Entry<String, ClientState> entry : clientStates.entrySet()) {
                gen.writeFieldName(entry.getKey());
                // Every value, including a null one, is passed to ClientStateSerializer.INSTANCE.
                ClientStateSerializer.INSTANCE.serialize(entry.getValue(), gen, provider);
            }
            gen.writeEndObject();
        }
        gen.writeFieldName("identity");
        // Called even when the identity is null.
        IdentitySerializer.INSTANCE.serialize(value.getIdentity(), gen, provider);
    }
}
