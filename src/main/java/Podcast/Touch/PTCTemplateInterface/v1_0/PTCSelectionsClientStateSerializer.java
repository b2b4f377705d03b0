/*
 * Turns a PTCSelectionsClientState into a JSON object with two string arrays, "categories" and
 * "podcasts", in that order. A single shared INSTANCE is attached to MODULE during class
 * initialization, and register hands that module to an ObjectMapper so the mapper uses INSTANCE
 * whenever it writes this type. serialize handles a null value and the object braces, while
 * serializeFields writes the two members.
 */
package Podcast.Touch.PTCTemplateInterface.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes PTCSelectionsClientState as a JSON object through the shared INSTANCE; the private constructor keeps it the only one.
 */
public class PTCSelectionsClientStateSerializer extends JsonSerializer<PTCSelectionsClientState> {
    public static final PTCSelectionsClientStateSerializer INSTANCE = new PTCSelectionsClientStateSerializer();
    public static final SimpleModule MODULE = new SimpleModule("Podcast.Touch.PTCTemplateInterface.v1_0.PTCSelectionsClientStateSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Static initializers run in text order, so INSTANCE is already set by the time it is
        // attached to MODULE.
        MODULE.addSerializer(PTCSelectionsClientState.class, INSTANCE);
    }

    private PTCSelectionsClientStateSerializer() {
    }

    public static void register(ObjectMapper objectMapper) {
        objectMapper.registerModule(MODULE);
    }

    @Override
    public final void serialize(@CheckForNull PTCSelectionsClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // A null state becomes a JSON null instead of an empty object.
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
    public void serializeFields(PTCSelectionsClientState value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeFieldName("categories");
        List<String> categories = value.getCategories();
        // A null list is written as null, while an empty list gives [], so a reader can tell the
        // two apart; for example, categories of size 0 yields "categories":[].
        if (categories == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (String item0 : categories) {
                SimpleSerializers.serializeString(item0, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeFieldName("podcasts");
        List<String> podcasts = value.getPodcasts();
        if (podcasts == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            for (String item0 : podcasts) {
                SimpleSerializers.serializeString(item0, gen, provider);
            }
            gen.writeEndArray();
        }
    }
}
