/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the subscription service, as a
 * billing stand-in. The customer's subscription is the data file's customer.subscription (null: none, the
 * customer is unpaid; only a test's own call may set one); the offers are the data file's "offers", and a
 * customer who has a subscription is offered no trial.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

final class Subscription {

    private Subscription() {
    }

    static void register(Routes routes, Data data) {
        routes.coral("retrieveSubscriptions", request -> {
            ObjectNode response = Request.JSON.createObjectNode();
            ArrayNode subscriptions = response.putArray("subscriptions");
            JsonNode subscription = data.customer().path("subscription");
            if (subscription.isObject()) {
                subscriptions.add(subscription);
            }
            return Response.json(response);
        });
        routes.coral("retrieveEligibleSubscriptionOffers", request -> {
            String territory = request.json().path("musicTerritory").asText(data.customer().path("territory").asText());
            ObjectNode response = Request.JSON.createObjectNode();
            ArrayNode trial = response.putArray("trial");
            for (JsonNode offer : eligible(data, territory)) {
                ObjectNode planOffer = trial.addObject();
                ObjectNode plan = planOffer.putObject("plan");
                plan.put("planId", offer.path("planId").asText());
                plan.put("marketplaceId", data.customer().path("marketplaceId").asText());
                plan.put("price", offer.path("price").decimalValue());
                plan.put("currencyCode", offer.path("currencyCode").asText());
                planOffer.put("transitionType", "NEW");
                planOffer.putObject("buyability").put("isBuyable", true);
            }
            return Response.json(response);
        });
    }

    /** The offers the customer may take in the territory: the trials, and none once the customer has a subscription. */
    static List<JsonNode> eligible(Data data, String territory) {
        List<JsonNode> offers = new ArrayList<>();
        for (JsonNode offer : data.list("offers")) {
            if (!data.customer().path("subscription").isObject() && territory.equals(offer.path("territory").asText())
                    && "TRIAL".equals(offer.path("type").asText())) {
                offers.add(offer);
            }
        }
        return offers;
    }
}
