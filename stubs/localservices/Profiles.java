/*
 * Local services (stand-in for the app's backend servers, see LocalServices): the account's profiles, from the
 * data file's "profiles" -- the GraphQL queries of the profile screens (gql.music.example: ProfileGroup,
 * RecommendedProfiles, ProfileUserWithProfilePermissions; the profile page's SocialProfile and ActiveSocialProfile),
 * the page service's profile details page (profile/details/) and the music identity service's token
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
                // The user's plan is fixed at FREE in this stub, whatever the account holds, where
                // a real account service reports the account's own plan.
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
        // The profile page (SocialProfile: a profile by its handle or id, beside the active one; ActiveSocialProfile).
        routes.graphql("SocialProfile", request -> {
            ObjectNode answer = Request.JSON.createObjectNode();
            ObjectNode me = answer.putObject("me").put("id", primary(data).path("userId").asText());
            // The followed-user count is fixed at zero here, where the real profile service counts
            // the users the profile follows.
            me.putObject("followedUsers").put("edgeCount", 0);
            ObjectNode profile = find(data, request.json().path("variables").path("id").asText());
            answer.set("other", profile == null ? null : socialUser(profile));
            return data(answer);
        });
        routes.graphql("ActiveSocialProfile", request ->
                data(Request.JSON.createObjectNode().set("user", socialUser(primary(data)))));
        // The active profile's details page (profile/details/, or profile/details/<handle or id>): a brush
        // CustomerProfile.
        Ensemble.PAGES.put("profile/details/", (pages, request) -> {
            String uri = request.path("uri").asText();
            String key = uri.substring("profile/details/".length());
            ObjectNode profile = key.isEmpty() ? primary(pages) : find(pages, key);
            if (profile == null) {
                return null;
            }
            ObjectNode page = Ensemble.page(uri, profile.path("name").asText());
            ObjectNode entity = page.putObject("entity").put("__type", Ensemble.BRUSH + "CustomerProfile")
                    .put("blockRef", uri);
            // Every profile's status is set to PUBLIC here, where the real page reports each
            // profile's own visibility.
            ObjectNode details = entity.putObject("profileDetails").put("profileId", profile.path("id").asText())
                    .put("publicName", profile.path("name").asText())
                    .put("avatarLink", profile.path("imageUrl").asText())
                    .put("profileStatus", "PUBLIC");
            if (profile.path("primary").asBoolean()) {
                details.put("customerId", pages.customer().path("customerId").asText());
            }
            // Playlist, following and follower counts are always zero in this stub, unlike the
            // real profile page, which reports the profile's own counts.
            entity.putObject("customerProfileStats").put("publicPlaylistCount", 0).put("followingCount", 0)
                    .put("followerCount", 0);
            return page;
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

    /** A profile by its handle, id or user id. */
    private static ObjectNode find(Data data, String key) {
        ObjectNode profile = data.find("profiles", "handle", key);
        profile = profile != null ? profile : data.find("profiles", "id", key);
        return profile != null ? profile : data.find("profiles", "userId", key);
    }

    /** A profile's user as the socialProfilesUserEmbedded fragment reads it (no playlists, follows or followers). */
    private static ObjectNode socialUser(ObjectNode profile) {
        ObjectNode user = (ObjectNode) profile(profile).path("user");
        user.put("url", "https://music.amazon.com/profiles/" + profile.path("handle").asText())
                .put("visibility", "PUBLIC").put("playbackVisibility", "PUBLIC");
        // Playlists come back empty with no next page, and followers, followed users and followed
        // artists as zero, where the real service lists and counts the profile's own.
        user.putObject("playlists").put("totalCount", 0).put("edgeCount", 0).putArray("edges");
        ((ObjectNode) user.path("playlists")).putObject("pageInfo").put("hasNextPage", false);
        user.putObject("followers").put("totalCount", 0);
        user.putObject("followedUsers").put("totalCount", 0);
        user.putObject("followedArtists").put("totalCount", 0);
        return user;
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
