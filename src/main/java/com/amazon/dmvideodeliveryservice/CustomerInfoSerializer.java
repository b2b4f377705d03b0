/*
 * Jackson serializer that writes a CustomerInfo as a JSON object holding territoryId and then
 * marketplaceId. It is exposed as one shared instance and as a module mapping CustomerInfo to that
 * instance. serialize writes the braces and hands the body to serializeFields, so other
 * serializers can embed the same fields.
 */
package com.amazon.dmvideodeliveryservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class CustomerInfoSerializer extends JsonSerializer<CustomerInfo> {
    /**
     * Declared before MODULE and the static block, so it is already constructed when static
     * initialization registers it.
     */
    public static final CustomerInfoSerializer INSTANCE = new CustomerInfoSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.dmvideodeliveryservice.CustomerInfoSerializer", new Version(1, 0, 0, null, null, null));
    
    static {
        MODULE.addSerializer(CustomerInfo.class, INSTANCE);
    }

    private CustomerInfoSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final CustomerInfo value,
        final JsonGenerator jsonGen, final SerializerProvider serializers) throws IOException {
        // A null value becomes JSON null rather than an empty object.
        if (value == null) {
            jsonGen.writeNull();
        } else {
            jsonGen.writeStartObject();
            serializeFields(value, jsonGen, serializers);
            jsonGen.writeEndObject();
        }
    }

    /**
     * Writes only the name/value pairs, so the caller must already have opened an object and must
     * close it afterwards.
     */
    public void serializeFields(final CustomerInfo value,
        final JsonGenerator jsonGen, final SerializerProvider serializers)
        throws IOException {
        jsonGen.writeFieldName("territoryId");
        SimpleSerializers.serializeString(value.getTerritoryId(), jsonGen, serializers);
        jsonGen.writeFieldName("marketplaceId");
        SimpleSerializers.serializeString(value.getMarketplaceId(), jsonGen, serializers);
    }
}
