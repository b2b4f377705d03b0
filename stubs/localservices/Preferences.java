/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the account service's (Stratus)
 * preference updates that settings send (the explicit filter under the device's namespace, the content languages).
 * Each update is kept in the data file's customer preferences for the run, so RetrievePreferences answers it.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class Preferences {
    private Preferences() {
    }

    static void register(Routes routes, Data data) {
        routes.coral("StratusService.UpdatePreferences", request -> {
            JsonNode body = request.json();
            synchronized (data) {
                ObjectNode all = data.customer().with("preferences");
                ObjectNode namespace = all.with(body.path("namespace").asText());
                body.path("preferences").fields().forEachRemaining(entry -> namespace.put(entry.getKey(), entry.getValue().asText()));
                ObjectNode answer = Request.JSON.createObjectNode();
                answer.set("preferences", namespace.deepCopy());
                return Response.json(answer);
            }
        });
    }
}
