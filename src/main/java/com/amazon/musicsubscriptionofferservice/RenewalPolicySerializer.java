/*
 * Writes a RenewalPolicy as a JSON object holding its autoRenew flag, or as JSON null when there
 * is no policy. One shared instance is exposed both directly and inside a Jackson module.
 * serialize opens and closes the object, and serializeFields writes the single name/value pair
 * between the braces.
 */
package com.amazon.musicsubscriptionofferservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class RenewalPolicySerializer extends JsonSerializer<RenewalPolicy> {
    public static final com.amazon.musicsubscriptionofferservice.RenewalPolicySerializer INSTANCE = new com.amazon.musicsubscriptionofferservice.RenewalPolicySerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.RenewalPolicySerializer", new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is declared above MODULE and this block runs after both, so the registered
        // serializer is never null. Registering MODULE with an ObjectMapper makes that mapper use
        // INSTANCE for RenewalPolicy values.
        MODULE.addSerializer(RenewalPolicy.class, INSTANCE);
    }

    private RenewalPolicySerializer() {
    }

    @Override
    public final void serialize(@CheckForNull RenewalPolicy renewalpolicy, JsonGenerator jsongenerator, SerializerProvider serializerprovider) throws IOException {
        if (renewalpolicy == null) {
            jsongenerator.writeNull();
            return;
        }
        jsongenerator.writeStartObject();
        serializeFields(renewalpolicy, jsongenerator, serializerprovider);
        jsongenerator.writeEndObject();
    }

    /**
     * Writes only the name/value pair with no braces, so the caller must already have opened an
     * object, as serialize does.
     */
    public void serializeFields(RenewalPolicy renewalpolicy, JsonGenerator jsongenerator, SerializerProvider serializerprovider) throws IOException {
        jsongenerator.writeFieldName("autoRenew");
        SimpleSerializers.serializeBoolean(renewalpolicy.isAutoRenew(), jsongenerator, serializerprovider);
    }
}
