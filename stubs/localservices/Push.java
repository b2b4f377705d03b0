/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the push registration service
 * (msh.<domain>/kfe/: an app install registers its push token and updates it) and the push front end
 * (msh.<domain>/pfe/: the install's topic subscriptions). Push delivery itself is not rebuilt: the driver's
 * `push` command hands a message to the app. Installs are kept in memory (pushInstalls); the topics are the
 * data file's "pushTopics".
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

final class Push {
    private Push() {
    }

    static void register(Routes routes, Data data) {
        routes.path("POST", "/kfe/RegisterApplicationInstall", request -> {
            ObjectNode install;
            synchronized (data) {
                install = data.list("pushInstalls").addObject();
                // Install ids are random for each registration and kept only in memory for the
                // run, so after a restart this stub answers not found for any id the app still
                // holds, where the real service keeps registered installs.
                install.put("applicationInstallId", "amzn1.install." + UUID.randomUUID());
                install.set("pushInformation", request.json().path("pushInformation"));
                install.putObject("subscriptions");
            }
            return Response.json(answer(install));
        });
        routes.path("POST", "/kfe/UpdateApplicationInstall", request -> {
            ObjectNode install = data.find("pushInstalls", "applicationInstallId", request.json().path("applicationInstallId").asText(null));
            if (install == null) {
                return notFound(request);
            }
            synchronized (data) {
                install.set("pushInformation", request.json().path("pushInformation"));
                install.put("localeId", request.json().path("localeId").asText());
            }
            return Response.json(answer(install));
        });
        routes.path("POST", "/pfe/GetSubscriptions", request -> {
            ObjectNode install = data.find("pushInstalls", "applicationInstallId", request.json().path("applicationInstallId").asText(null));
            if (install == null) {
                return notFound(request);
            }
            ObjectNode answer = Request.JSON.createObjectNode();
            ArrayNode subscriptions = answer.putArray("subscriptions");
            synchronized (data) {
                for (JsonNode topic : data.list("pushTopics")) {
                    String id = topic.path("subscriptionId").asText();
                    subscriptions.addObject().put("subscriptionId", id).put("title", topic.path("title").asText())
                            .put("subscribed", install.path("subscriptions").path(id).asBoolean(true));
                }
            }
            return Response.json(answer);
        });
        routes.path("POST", "/pfe/SetSubscriptions", request -> {
            ObjectNode install = data.find("pushInstalls", "applicationInstallId", request.json().path("applicationInstallId").asText(null));
            if (install == null) {
                return notFound(request);
            }
            synchronized (data) {
                for (JsonNode subscription : request.json().path("subscriptions")) {
                    ((ObjectNode) install.path("subscriptions")).put(subscription.path("subscriptionId").asText(),
                            subscription.path("subscribed").asBoolean());
                }
            }
            return Response.json(answer(install));
        });
    }

    private static ObjectNode answer(ObjectNode install) {
        ObjectNode answer = Request.JSON.createObjectNode();
        answer.put("applicationInstallId", install.path("applicationInstallId").asText());
        return answer;
    }

    private static Response notFound(Request request) throws java.io.IOException {
        return Response.coralError(400, "com.amazon.mobilepushfrontend#ApplicationInstallNotFoundException",
                "No application install " + request.json().path("applicationInstallId").asText());
    }
}
