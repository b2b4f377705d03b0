/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the account's profiles, from the
 * data file's "profiles" -- the GraphQL queries of the profile screens (gql.music.example: ProfileGroup,
 * RecommendedProfiles, ProfileUserWithProfilePermissions) and the music identity service's token
 * (music.amazon.com/<region>/api/mis/: GetMusicRequestIdentityContextToken). A profile is ENROLLED in the
 * account's group or UNENROLLED (one that may be invited); the "primary" one is the account holder's.
 */
package localservices;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class Profiles {
    private Profiles() {
    }

    static void register(Routes routes, Data data) {
        routes.graphql("ProfileGroup", request -> {
            ObjectNode account = Request.JSON.createObjectNode();
            ObjectNode primary = primary(data);
            if (primary != null) {
                account.set("profile", Request.JSON.createObjectNode().put("id", primary.path("id").asText())
                        .set("user", Request.JSON.createObjectNode().put("id", primary.path("userId").asText()).put("plan", "FREE")));
            }
            ObjectNode group = account.putObject("groups").putArray("edges").addObject();
            group.putObject("permissions").put("canInvite", true);
            ObjectNode node = group.putObject("node");
            int invitable = data.all("profiles", "status", "UNENROLLED").size();
            node.put("remainingInviteCount", invitable);
            node.putObject("invitableProfileCount").put("totalCount", invitable);
            ArrayNode edges = node.putObject("enrolledProfiles").putArray("edges");
            for (ObjectNode profile : data.all("profiles", "status", "ENROLLED")) {
                ObjectNode edge = edges.addObject();
                edge.set("node", profile(profile));
                boolean isPrimary = profile.path("primary").asBoolean();
                edge.put("role", isPrimary ? "OWNER" : "MEMBER");
                ObjectNode permissions = edge.putObject("permissions");
                permissions.set("assumable", action(true, null));
                permissions.set("editable", action(isPrimary, isPrimary ? null : "EDIT_BLOCKED_NOT_OWNER"));
                permissions.set("removable", action(!isPrimary, isPrimary ? "REMOVE_BLOCKED_PRIMARY_PROFILE" : null));
            }
            return data(Request.JSON.createObjectNode().set("account", account));
        });
        routes.graphql("RecommendedProfiles", request -> {
            ObjectNode node = Request.JSON.createObjectNode();
            node.put("invitationUrl", "https://music.amazon.com/profiles/invite/" + data.customer().path("customerId").asText());
            ArrayNode edges = node.putObject("profiles").putArray("edges");
            for (ObjectNode profile : data.all("profiles", "status", "UNENROLLED")) {
                ObjectNode edge = edges.addObject();
                ObjectNode item = edge.putObject("node");
                item.put("id", profile.path("id").asText());
                item.put("name", profile.path("name").asText());
                item.set("images", images(profile));
                item.putObject("user").put("id", profile.path("userId").asText());
                edge.putObject("permissions").set("invitable", action(true, null));
            }
            ObjectNode account = Request.JSON.createObjectNode();
            account.putObject("groups").putArray("edges").addObject().set("node", node);
            return data(Request.JSON.createObjectNode().set("account", account));
        });
        routes.graphql("ProfileUserWithProfilePermissions", request -> {
            ArrayNode edges = Request.JSON.createArrayNode();
            for (JsonNode id : request.json().path("variables").path("profileIds")) {
                ObjectNode profile = data.find("profiles", "userId", id.asText());
                profile = profile != null ? profile : data.find("profiles", "id", id.asText());
                if (profile != null) {
                    ObjectNode edge = edges.addObject();
                    edge.set("node", profile(profile));
                    edge.put("role", profile.path("primary").asBoolean() ? "OWNER" : "MEMBER");
                    ObjectNode permissions = edge.putObject("permissions");
                    permissions.set("editable", action(profile.path("primary").asBoolean(), null));
                    permissions.set("removable", action(!profile.path("primary").asBoolean(), null));
                }
            }
            ObjectNode answer = Request.JSON.createObjectNode();
            answer.putObject("profiles").set("edges", edges);
            return data(answer);
        });
        routes.coral("MusicIdentityService.GetMusicRequestIdentityContextToken", request -> {
            ObjectNode context = Request.JSON.createObjectNode();
            context.put("customerId", data.customer().path("customerId").asText());
            context.set("hints", request.json().path("musicRequestIdentityHints"));
            ObjectNode answer = Request.JSON.createObjectNode();
            answer.put("musicRequestIdentityContextToken",
                    Base64.getEncoder().encodeToString(context.toString().getBytes(StandardCharsets.UTF_8)));
            return Response.json(answer);
        });
    }

    private static ObjectNode primary(Data data) {
        for (ObjectNode profile : data.all("profiles", "status", "ENROLLED")) {
            if (profile.path("primary").asBoolean()) {
                return profile;
            }
        }
        return null;
    }

    /** A profile as the profileWithUserEmbedded fragment reads it. */
    private static ObjectNode profile(ObjectNode profile) {
        ObjectNode node = Request.JSON.createObjectNode();
        node.put("__typename", "Profile");
        node.put("id", profile.path("id").asText());
        node.put("name", profile.path("name").asText());
        node.set("images", images(profile));
        node.put("profileType", profile.path("primary").asBoolean() ? "PRIMARY" : "MEMBER");
        ObjectNode user = node.putObject("user");
        user.put("__typename", "User");
        user.put("id", profile.path("userId").asText());
        user.put("name", profile.path("name").asText());
        user.put("handle", profile.path("handle").asText(null));
        user.set("images", images(profile));
        return node;
    }

    private static ArrayNode images(ObjectNode profile) {
        ArrayNode images = Request.JSON.createArrayNode();
        if (profile.hasNonNull("imageUrl")) {
            images.addObject().put("__typename", "Image").put("url", profile.path("imageUrl").asText()).put("imageType", "AVATAR");
        }
        return images;
    }

    private static ObjectNode action(boolean eligible, String reason) {
        return Request.JSON.createObjectNode().put("__typename", "ProfileAction").put("isEligible", eligible).put("reason", reason);
    }

    private static Response data(ObjectNode data) {
        return Response.json(Request.JSON.createObjectNode().set("data", data));
    }
}
