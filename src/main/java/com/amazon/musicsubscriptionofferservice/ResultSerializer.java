/*
 * Writes a Result as a JSON object with its five fields, or as JSON null for a null Result.
 * INSTANCE is shared and is also registered in MODULE. serialize writes the braces, and
 * serializeFields writes the name/value pairs, handing nested values to the shared instances of
 * their own serializers.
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

public class ResultSerializer extends JsonSerializer<Result> {
    public static final com.amazon.musicsubscriptionofferservice.ResultSerializer INSTANCE = new com.amazon.musicsubscriptionofferservice.ResultSerializer();
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.ResultSerializer", new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is set, so the module registers a non-null serializer for Result.
        MODULE.addSerializer(Result.class, INSTANCE);
    }

    private ResultSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull Result result, JsonGenerator jsongenerator, SerializerProvider serializerprovider) throws IOException {
        if (result == null) {
            jsongenerator.writeNull();
            return;
        }
        jsongenerator.writeStartObject();
        serializeFields(result, jsongenerator, serializerprovider);
        jsongenerator.writeEndObject();
    }

    /**
     * Writes every name in this fixed order even when the value is null, leaving null handling to
     * each delegate. The caller must have opened an object first, as serialize does.
     */
    public void serializeFields(Result result, JsonGenerator jsongenerator, SerializerProvider serializerprovider) throws IOException {
        jsongenerator.writeFieldName("planSchedule");
        PlanScheduleSerializer.INSTANCE.serialize(result.getPlanSchedule(), jsongenerator, serializerprovider);
        jsongenerator.writeFieldName("partnerPromotionEligibilities");
        PartnerPromotionEligibilitiesSerializer.INSTANCE.serialize(result.getPartnerPromotionEligibilities(), jsongenerator, serializerprovider);
        jsongenerator.writeFieldName("transitionType");
        SimpleSerializers.serializeString(result.getTransitionType(), jsongenerator, serializerprovider);
        jsongenerator.writeFieldName("eligibility");
        EligibilitySerializer.INSTANCE.serialize(result.getEligibility(), jsongenerator, serializerprovider);
        jsongenerator.writeFieldName("buyability");
        BuyabilitySerializer.INSTANCE.serialize(result.getBuyability(), jsongenerator, serializerprovider);
    }
}
