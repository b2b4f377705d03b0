/*
 * Turns an Identity into nested JSON by hand: serialize writes the outer object and hands each
 * part to one private helper per part type, and each helper writes that part's fields through
 * SimpleSerializers. Every field name is written in a fixed order whether or not its value is set,
 * so absent parts appear as JSON null rather than being left out.
 */
package ZalleDor.v1_0;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

/**
 * Writes an Identity as a JSON object with one nested object for each of its parts (application,
 * device, user, request, account). A null Identity or part is written as JSON null.
 */
public class IdentitySerializer extends JsonSerializer<Identity> {
    /**
     * The private constructor leaves INSTANCE as the one serializer object, shared by every
     * caller.
     */
    public static final IdentitySerializer INSTANCE = new IdentitySerializer();

    private IdentitySerializer() {
    }

    @Override
    public final void serialize(@CheckForNull Identity value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        // For an Identity holding only an application with version "2", the output is an object
        // whose application holds that version, with device, user, request and account each null.
        gen.writeStartObject();
        // The field name must be written before each helper call, because the helpers write only a
        // value: either an object or null.
        gen.writeFieldName("application");
        serializeApplication(value.getApplication(), gen, provider);
        gen.writeFieldName("device");
        serializeDevice(value.getDevice(), gen, provider);
        gen.writeFieldName("user");
        serializeUser(value.getUser(), gen, provider);
        gen.writeFieldName("request");
        serializeRequest(value.getRequest(), gen, provider);
        gen.writeFieldName("account");
        serializeAccount(value.getAccount(), gen, provider);
        gen.writeEndObject();
    }

    /**
     * Each helper checks for null first and returns after writeNull, so the field name the caller
     * already wrote still receives a value and the JSON stays well formed.
     */
    private static void serializeApplication(ApplicationIdentity value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        gen.writeFieldName("version");
        SimpleSerializers.serializeString(value.getVersion(), gen, provider);
        gen.writeEndObject();
    }

    private static void serializeDevice(DeviceIdentity value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        // Writes the nine device fields in the same order in which DeviceIdentity declares them.
        gen.writeStartObject();
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("typeId");
        SimpleSerializers.serializeString(value.getTypeId(), gen, provider);
        gen.writeFieldName("model");
        SimpleSerializers.serializeString(value.getModel(), gen, provider);
        gen.writeFieldName("manufacturer");
        SimpleSerializers.serializeString(value.getManufacturer(), gen, provider);
        gen.writeFieldName("osVersion");
        SimpleSerializers.serializeString(value.getOsVersion(), gen, provider);
        gen.writeFieldName("timeZone");
        SimpleSerializers.serializeString(value.getTimeZone(), gen, provider);
        gen.writeFieldName("language");
        SimpleSerializers.serializeString(value.getLanguage(), gen, provider);
        gen.writeFieldName("width");
        SimpleSerializers.serializeString(value.getWidth(), gen, provider);
        gen.writeFieldName("height");
        SimpleSerializers.serializeString(value.getHeight(), gen, provider);
        gen.writeEndObject();
    }

    private static void serializeUser(UserIdentity value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        gen.writeFieldName("authentication");
        SimpleSerializers.serializeString(value.getAuthentication(), gen, provider);
        gen.writeFieldName("customerId");
        SimpleSerializers.serializeString(value.getCustomerId(), gen, provider);
        gen.writeEndObject();
    }

    private static void serializeRequest(RequestIdentity value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        gen.writeFieldName("timestamp");
        // The timestamp goes through serializeLong, while every other field in these helpers goes
        // through serializeString.
        SimpleSerializers.serializeLong(value.getTimestamp(), gen, provider);
        gen.writeFieldName("id");
        SimpleSerializers.serializeString(value.getId(), gen, provider);
        gen.writeFieldName("sessionId");
        SimpleSerializers.serializeString(value.getSessionId(), gen, provider);
        gen.writeEndObject();
    }

    private static void serializeAccount(AccountIdentity value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        if (value == null) {
            gen.writeNull();
            return;
        }
        gen.writeStartObject();
        gen.writeFieldName("marketplaceId");
        SimpleSerializers.serializeString(value.getMarketplaceId(), gen, provider);
        gen.writeFieldName("musicTerritory");
        SimpleSerializers.serializeString(value.getMusicTerritory(), gen, provider);
        gen.writeFieldName("benefits");
        // benefits gets its own array handling: a null list is written as null, an empty list as
        // [], and otherwise one element per entry in list order.
        List<String> benefits = value.getBenefits();
        if (benefits == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            // Each element, null ones included, is handed to serializeString as is.
            for (String benefit : benefits) {
                SimpleSerializers.serializeString(benefit, gen, provider);
            }
            gen.writeEndArray();
        }
        gen.writeEndObject();
    }
}
