/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the account service (Stratus) that
 * the sign-in tasks call: the customer's home marketplace, account validity and benefits, preferences, terms of
 * use, and this device's authorization. Answers come from the data file's "customer"; the devices the app
 * registers and the terms it accepts are kept for the run.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

final class Account {
    private static final String ROBIN = "RETRIEVE_ROBIN_CONTENT";
    private static final String OWNED = "RETRIEVE_OWNED_CONTENT";

    private Account() {
    }

    static void register(Routes routes, Data data) {
        routes.coral("RetrieveCustomerHome", request -> {
            ObjectNode customer = data.customer();
            ObjectNode home = object();
            home.put("customerId", customer.path("customerId").asText());
            home.put("marketplaceId", customer.path("marketplaceId").asText());
            home.put("musicTerritory", customer.path("territory").asText());
            return Response.json(home);
        });
        routes.coral("IsAccountValid", request -> Response.json(isAccountValid(data)));
        routes.coral("RetrievePreferences", request -> Response.json(preferences(data, null)));
        routes.coral("RetrievePrivacyCompliancePreferences",
                request -> Response.json(preferences(data, request.json().path("namespace").asText(null))));
        routes.coral("AttemptAccountCreation", request -> {
            if (request.json().path("acceptTermsOfUse").asBoolean()) {
                acceptTerms(data, request.json().path("musicTerritory").asText());
            }
            return Response.json(object());
        });
        routes.coral("AcceptTermsOfUse", request -> {
            acceptTerms(data, request.json().path("termsOfUse").path("musicTerritory").asText());
            return Response.json(object());
        });
        routes.coral("StratusService.RetrieveDevice", request -> Response.json(object().set("device", device(data, request))));
        routes.coral("RetrieveCapability", request -> {
            ObjectNode robin = object();
            robin.put("capability", ROBIN);
            robin.put("maxGrantsPerCustomer", data.customer().path("maxDevices").asInt());
            ArrayNode granted = robin.putArray("devicesGrantedCapability");
            for (JsonNode device : devices(data)) {
                if (hasCapability(device, ROBIN)) {
                    granted.add(device);
                }
            }
            ObjectNode response = object();
            response.putArray("capabilities").add(robin);
            return Response.json(response);
        });
        routes.coral("ListDevicesByCustomerId", request -> {
            ArrayNode devices = devices(data);
            int robin = 0;
            for (JsonNode device : devices) {
                robin += hasCapability(device, ROBIN) ? 1 : 0;
            }
            int max = data.customer().path("maxDevices").asInt();
            ObjectNode response = object();
            response.set("devices", devices);
            response.put("remainingDevices", Math.max(0, max - devices.size()));
            response.putObject("remainingDevicesForCapabilities").put(ROBIN, Math.max(0, max - robin));
            return Response.json(response);
        });
        routes.coral("GetRecentUnfilteredTrack", request -> recentUnfilteredTracks(data, request));
        // The older client (org.json over the same service name) reads device.currentState and device.availableState.
        routes.coral("retrieveDevice", request -> Response.json(object().set("device", device(data, request))));
        routes.coral("authorizeDevice", request -> Response.json(object().set("device", grant(data, request))));
        routes.coral("UpdateDevice", request -> Response.json(object().set("device", grant(data, request))));
    }

    /** Authorizes the calling device and grants it the capabilities it asks for that the customer may have. */
    private static ObjectNode grant(Data data, Request request) throws Exception {
        ObjectNode device = device(data, request);
        synchronized (data) {
            ObjectNode state = (ObjectNode) device.get("currentState");
            state.put("deviceAuthState", "AUTHORIZED");
            ((ObjectNode) device.get("availableState")).put("nextState", "DEAUTHORIZABLE");
            ArrayNode capabilities = (ArrayNode) state.get("deviceCapabilities");
            for (JsonNode capability : request.json().path("capabilitiesToGrant")) {
                // Catalogue content (the subscription's) is granted only to a customer who has one.
                boolean allowed = OWNED.equals(capability.asText())
                        || ROBIN.equals(capability.asText()) && !data.customer().path("subscription").isNull();
                if (allowed && !hasCapability(device, capability.asText())) {
                    capabilities.addObject().put("capability", capability.asText())
                            .put("grantedDate", System.currentTimeMillis() / 1000.0);
                }
            }
        }
        return device;
    }

    /** The sign-in task that asks whether the customer has played anything: the plays of "recentlyPlayed" in the window. */
    static Response recentUnfilteredTracks(Data data, Request request) throws Exception {
        JsonNode body = request.json();
        double start = seconds(body.path("startTime"));
        double end = body.has("endTime") ? seconds(body.path("endTime")) : Double.MAX_VALUE;
        int max = body.path("maxResults").asInt(100);
        ObjectNode response = object();
        ArrayNode events = response.putObject("trackEventList").putArray("events");
        for (JsonNode play : data.list("recentlyPlayed")) {
            double at = play.path("playedAt").asDouble();
            if (at >= start && at <= end && events.size() < max) {
                events.addObject().put("asin", play.path("asin").asText()).put("timestamp", at);
            }
        }
        return Response.json(response);
    }

    /** A Coral date: seconds, or milliseconds where the client's mapper writes them so. */
    private static double seconds(JsonNode date) {
        double value = date.asDouble();
        return value > 1e11 ? value / 1000 : value;
    }

    private static ObjectNode isAccountValid(Data data) {
        ObjectNode customer = data.customer();
        ObjectNode response = object();
        boolean created = customer.path("termsAccepted").asBoolean();
        response.put("accountValid", created);
        response.put("shouldInvokeWebview", false);
        ObjectNode account = response.putObject("customerAccount");
        if (created) {
            ObjectNode info = account.putObject("accountInfo");
            info.put("customerId", customer.path("customerId").asText());
            info.put("marketplaceId", customer.path("marketplaceId").asText());
            info.put("musicTerritory", customer.path("territory").asText());
            info.put("creationDate", customer.path("creationDate").asLong());
        }
        account.set("customerBenefits", customer.path("benefits"));
        return response;
    }

    /** The customer's preferences by namespace, all of them or the one asked for. */
    private static ObjectNode preferences(Data data, String namespace) {
        ObjectNode all = (ObjectNode) data.customer().path("preferences");
        ObjectNode byNamespace = object();
        all.fields().forEachRemaining(entry -> {
            if (namespace == null || namespace.equals(entry.getKey())) {
                byNamespace.set(entry.getKey(), entry.getValue());
            }
        });
        return object().set("preferencesByNamespace", byNamespace);
    }

    private static void acceptTerms(Data data, String territory) {
        synchronized (data) {
            if (territory.equals(data.customer().path("territory").asText())) {
                data.customer().put("termsAccepted", true);
            }
        }
    }

    /** The customer's devices, each registered the first time it calls. */
    private static ArrayNode devices(Data data) {
        synchronized (data) {
            JsonNode devices = data.customer().get("devices");
            return devices instanceof ArrayNode ? (ArrayNode) devices : data.customer().putArray("devices");
        }
    }

    /** The calling device (by its deviceId), registered as never authorized the first time. */
    private static ObjectNode device(Data data, Request request) throws Exception {
        String deviceId = request.json().path("deviceId").asText();
        synchronized (data) {
            for (JsonNode device : devices(data)) {
                if (deviceId.equals(device.path("deviceId").asText())) {
                    return (ObjectNode) device;
                }
            }
            ObjectNode device = devices(data).addObject();
            device.put("customerId", data.customer().path("customerId").asText());
            device.put("deviceId", deviceId);
            device.put("deviceType", request.json().path("deviceType").asText());
            ObjectNode state = device.putObject("currentState");
            state.put("deviceName", data.customer().path("givenName").asText() + "'s Android");
            state.put("deviceAuthState", "NEVER_AUTHORIZED");
            state.putArray("deviceCapabilities");
            device.putObject("availableState").put("nextState", "AUTHORIZABLE");
            return device;
        }
    }

    private static boolean hasCapability(JsonNode device, String capability) {
        for (JsonNode instance : device.path("currentState").path("deviceCapabilities")) {
            if (capability.equals(instance.path("capability").asText())) {
                return true;
            }
        }
        return false;
    }

    private static ObjectNode object() {
        return Request.JSON.createObjectNode();
    }
}
