/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the in-app message service
 * (music.amazon.com/<region>/api/dynmsg/): the dynamic messages for the triggers the app asks for (messages),
 * the message that follows an action the customer took in one (handleaction), weblab triggers (weblabtrigger)
 * and the older in-app message list (inappmessages). The messages are the data file's "messages": each names
 * the trigger ("trigger:/..." or, for an action's next message, "action:/...") it answers and its template. An
 * upsell ("offers") lists the offers the subscription service finds the customer eligible for, and its button
 * buys the first in the app store; a customer with no eligible offer gets no upsell. A SHOW_ONCE message is served
 * once a run: the app reloads its messages after an action, and the app-start message it showed is not served again.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class Messages {
    private Messages() {
    }

    static void register(Routes routes, Data data) {
        Set<String> servedOnce = ConcurrentHashMap.newKeySet();
        for (String region : new String[]{"na", "eu", "fe"}) {
            String base = "/" + region + "/api/dynmsg/";
            routes.path("POST", base + "messages", request -> {
                JsonNode body = request.json();
                ObjectNode byTrigger = Request.JSON.createObjectNode();
                for (JsonNode trigger : body.path("triggers")) {
                    ArrayNode found = byTrigger.putArray(trigger.asText());
                    for (ObjectNode message : data.all("messages", "trigger", trigger.asText())) {
                        if (supported(body, message) && (!message.has("offers") || !offers(data).isEmpty())
                                && (!"SHOW_ONCE".equals(message.path("cachePolicy").asText()) || servedOnce.add(message.path("messageRef").asText()))) {
                            found.add(message(message, data));
                        }
                    }
                }
                ObjectNode answer = Request.JSON.createObjectNode();
                answer.set("dynamicMessagesByTrigger", byTrigger);
                answer.put("epochTimeToLive", System.currentTimeMillis() + 3_600_000L);
                return Response.json(answer);
            });
            routes.path("POST", base + "handleaction", request -> {
                String action = request.json().path("action").asText();
                ObjectNode answer = Request.JSON.createObjectNode();
                ObjectNode next = data.find("messages", "trigger", action);
                if (next != null) {
                    answer.set("nextMessage", message(next, data));
                }
                return Response.json(answer);
            });
            routes.path("POST", base + "weblabtrigger", request -> Response.json(Request.JSON.createObjectNode()));
            routes.path("GET", base + "inappmessages", request -> {
                ObjectNode answer = Request.JSON.createObjectNode();
                ArrayNode list = answer.putArray("inAppMessages");
                for (JsonNode message : data.list("messages")) {
                    if (message.hasNonNull("type") && message.path("trigger").asText().endsWith("/" + request.query.getOrDefault("trigger", ""))) {
                        ObjectNode item = list.addObject();
                        item.put("type", message.path("type").asText());
                        item.put("trigger", request.query.get("trigger"));
                        item.put("campaignId", message.path("messageRef").asText());
                        item.set("splash", message.path("splash"));
                    }
                }
                return Response.json(answer);
            });
        }
    }

    private static List<JsonNode> offers(Data data) {
        return Subscription.eligible(data, data.customer().path("territory").asText());
    }

    /** Only messages in a template the app says it can show. */
    private static boolean supported(JsonNode request, JsonNode message) {
        for (JsonNode template : request.path("templates")) {
            if (template.path("name").asText().equals(message.path("templateId").asText())) {
                return true;
            }
        }
        return false;
    }

    private static ObjectNode message(ObjectNode message, Data data) {
        ObjectNode answer = Request.JSON.createObjectNode();
        answer.put("templateId", message.path("templateId").asText());
        answer.put("messageRef", message.path("messageRef").asText());
        answer.put("expirationTime", System.currentTimeMillis() + 86_400_000L);
        ObjectNode attributes = message.path("templateAttributes").deepCopy();
        if (message.has("offers")) {
            // An upsell names the offers the customer may take; its button buys the first in the app store.
            List<JsonNode> offers = offers(data);
            StringBuilder byline = new StringBuilder();
            for (JsonNode offer : offers) {
                byline.append(byline.length() > 0 ? "; " : "").append(offer.path("name").asText()).append(": free trial, then ")
                        .append(Currency.getInstance(offer.path("currencyCode").asText()).getSymbol(Locale.US))
                        .append(offer.path("price").decimalValue()).append(" a month");
            }
            attributes.put("byline", byline.toString());
            attributes.put("primaryButtonLink", "https://music.amazon.com/signup/playstore/" + offers.get(0).path("sku").asText()
                    + "?scheduleId=" + offers.get(0).path("planId").asText());
        }
        answer.set("templateAttributes", attributes);
        answer.put("cachePolicy", message.path("cachePolicy").asText("SHOW_UNTIL_EXPIRED"));
        answer.putArray("weblabsToTrigger");
        return answer;
    }
}
