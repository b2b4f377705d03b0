/*
 * Reads a Plan from a Jackson token stream with the same steps as the Period reader. It returns
 * null for a JSON null, throws on anything other than an opening brace, and accepts an optional
 * leading __type field that must name this type. It then loops over the fields in
 * deserializeFields. Scalar fields go through SimpleDeserializers, contractPeriod through
 * PeriodDeserializer, and defaultRolloverPlan back through this class, so nested plans are read
 * recursively to whatever depth the input has. Each nested read returns with the parser on the
 * nested object's END_OBJECT, and the loop's trailing nextToken steps past it.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class PlanDeserializer extends JsonDeserializer<Plan> {
    public static final PlanDeserializer INSTANCE = new PlanDeserializer();

    public static final SimpleModule MODULE = new SimpleModule("com.amazon.stratus.PlanDeserializer",
            new Version(1, 0, 0, null, null, null)).addDeserializer(Plan.class, INSTANCE);

    private PlanDeserializer() {
    }

    @Override
    @CheckForNull
    public Plan deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final JsonToken currentToken = jp.getCurrentToken();
        if(currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        //Expect a start of an object
        if(currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken, jp.getTokenLocation());
        }

        // Moves from START_OBJECT to the first field; for an empty object this is END_OBJECT, and
        // deserializeFields returns a Plan with every field null.
        if(jp.nextToken() != JsonToken.FIELD_NAME) {
            //Not field names, no support for sub-types or an empty object
            return deserializeFields(jp, ctxt);
        }

        // the first field is either the __type property or a regular field.
        if("__type".equals(jp.getCurrentName())) {
            //handle the sub-type case
            if(jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            // The parser is on the __type value here; the next call puts it on the following field
            // name or END_OBJECT, the position deserializeFields starts from.
            final String typeName = jp.getText();
            jp.nextToken();
            // Any __type other than this exact name throws UnsupportedOperationException, not a
            // parse error.
            if("com.amazon.stratus#Plan".equals(typeName)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            throw new UnsupportedOperationException(
                    "Deserialization for the Sub-Type not supported: " + typeName);
        }

        //we have non "__type" field names, so the object content is not
        //empty. Deserialize the fields.
        return deserializeFields(jp, ctxt);
    }

    public Plan deserializeFields(final JsonParser jp, final DeserializationContext ctxt) throws IOException {
        final Plan value = new Plan();
        // Each pass starts on a field name or the closing END_OBJECT; if a field repeats, its last
        // value wins.
        while(jp.getCurrentToken() != JsonToken.END_OBJECT) {
            if(jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + jp.getCurrentToken(),
                        jp.getTokenLocation());
            }
            final String currentFieldName = jp.getCurrentName();
            if(jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if("isPromo".equals(currentFieldName)) {
                value.setIsPromo(SimpleDeserializers.deserializeBoolean(jp, ctxt));
            } else if("price".equals(currentFieldName)) {
                value.setPrice(SimpleDeserializers.deserializeBigDecimal(jp, ctxt));
            } else if("marketplaceId".equals(currentFieldName)) {
                value.setMarketplaceId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if("defaultRolloverPlan".equals(currentFieldName)) {
                // Recursive call: a JSON null gives a null rollover plan, and a nested object is
                // read in full, including its own optional __type field.
                value.setDefaultRolloverPlan(INSTANCE.deserialize(jp, ctxt));
            } else if("planId".equals(currentFieldName)) {
                value.setPlanId(SimpleDeserializers.deserializeString(jp, ctxt));
            } else if("contractPeriod".equals(currentFieldName)) {
                // PeriodDeserializer leaves the parser on the Period's END_OBJECT, which the
                // nextToken at the end of the loop steps past.
                value.setContractPeriod(PeriodDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else if("currencyCode".equals(currentFieldName)) {
                value.setCurrencyCode(SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                // Unknown fields are ignored; for an object or array value skipChildren jumps to
                // the matching end token, and for a scalar it stays put.
                jp.skipChildren();
            }
            // Steps past the value just read onto the next field name or END_OBJECT.
            jp.nextToken();
        }
        return value;
    }
}
