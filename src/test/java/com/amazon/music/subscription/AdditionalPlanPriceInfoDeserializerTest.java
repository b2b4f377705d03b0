/*
 * Reads AdditionalPlanPriceInfo from JSON through an ObjectMapper with the deserializer's MODULE
 * registered, as plain JUnit without Robolectric. Amounts must come back as BigDecimal with their
 * currency, unknown fields must be skipped even when nested, and an explicit null price must stay
 * null. A __type naming another type must be refused with UnsupportedOperationException.
 */
package com.amazon.music.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.math.BigDecimal;
import org.junit.Test;

/** Upsell: the plan prices of a subscription offer, as the offer service sends them. */
public class AdditionalPlanPriceInfoDeserializerTest {

    /**
     * JUnit creates a new test instance for each test method, so each test gets its own mapper.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .registerModule(AdditionalPlanPriceInfoDeserializer.MODULE);

    @Test
    public void readsTheDueNowAndPendingPricesSkippingUnknownFields() throws IOException {
        // The "extra" field holds a nested object and array that must be skipped, and the due-now
        // price carries its own __type tag while the pending price has none.
        AdditionalPlanPriceInfo info = mapper.readValue("{"
                + "\"__type\":\"com.amazon.music.subscription#AdditionalPlanPriceInfo\","
                + "\"extra\":{\"nested\":[1,2]},"
                + "\"dueNowPlanPriceTotal\":{\"__type\":\"com.amazon.music.subscription#PriceWithCurrency\","
                + "\"amount\":0.99,\"currencyCode\":\"USD\"},"
                + "\"pendingPlanPriceTotal\":{\"amount\":10.99,\"currencyCode\":\"USD\"}}",
                AdditionalPlanPriceInfo.class);

        // BigDecimal.equals also compares scale, so the amount must parse as 0.99 with scale 2;
        // 0.990 would not match.
        assertEquals(new BigDecimal("0.99"), info.getDueNowPlanPriceTotal().getAmount());
        assertEquals("USD", info.getDueNowPlanPriceTotal().getCurrencyCode());
        assertEquals(new BigDecimal("10.99"), info.getPendingPlanPriceTotal().getAmount());
    }

    @Test
    public void aNullPriceStaysNull() throws IOException {
        // An explicit JSON null must give a null price, not an empty one.
        AdditionalPlanPriceInfo info = mapper.readValue("{\"dueNowPlanPriceTotal\":null}", AdditionalPlanPriceInfo.class);

        assertNull(info.getDueNowPlanPriceTotal());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void anotherTypeTagIsRefused() throws IOException {
        // Only the AdditionalPlanPriceInfo tag is expected here; the PlanOffer tag must throw.
        mapper.readValue("{\"__type\":\"com.amazon.music.subscription#PlanOffer\"}", AdditionalPlanPriceInfo.class);
    }
}
