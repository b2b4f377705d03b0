/*
 * Converts a User to a JSON string and back with org.json, so it can be kept as text and rebuilt
 * later. serialize goes through userToJson and deserialize through jsonToUser; each logs a
 * JSONException and returns null, and each rejects a null argument through Validate.notNull. The
 * two private methods must agree on every key: marketplaces are written as ids and resolved again
 * through MarketplaceResolver, enums as their names, and benefits as an array of names. On read, a
 * missing key falls back to a fixed default, except for benefits.
 */
package com.amazon.music.account;

import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.marketplace.MarketplaceResolver;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utility class used to serialize User to a string
 */
class UserSerializer {
    private static final Logger LOG = LoggerFactory.getLogger(UserSerializer.class.getSimpleName());

    /**
     * Returns null instead of throwing when building the JSON fails.
     */
    public String serialize(User userObject) {
        Validate.notNull(userObject);
        String userJSON = null;
        try {
            JSONObject user = userToJson(userObject);
            userJSON = user.toString();
        } catch (JSONException e) {
            LOG.error("Unable to serialize User", e);
        }
        return userJSON;
    }

    /**
     * Malformed text or a missing benefits array yields null. An unknown status or benefit name is
     * not a JSONException, so the IllegalArgumentException from Enum.valueOf reaches the caller.
     */
    public User deserialize(String userJSON) {
        Validate.notNull(userJSON);
        User user = null;
        try {
            user = jsonToUser(new JSONObject(userJSON));
        } catch (JSONException e) {
            LOG.error("Unable to deserialize User", e);
        }
        return user;
    }

    private JSONObject userToJson(User user) throws JSONException {
        JSONObject userJson = new JSONObject();
        // Null marketplaces are left out, so jsonToUser reads them back as null.
        if (user.getCountryOfResidence() != null) {
            userJson.put("countryOfResidence", user.getCountryOfResidence().getId());
        }
        Marketplace libraryHomeMarketplace = user.getLibraryHomeMarketplace();
        if (libraryHomeMarketplace != null) {
            userJson.put("libraryHomeMarketplace", libraryHomeMarketplace.getId());
        }

        Marketplace termsOfUseMarketplace = user.getTermsOfUseMarketplace();
        if (termsOfUseMarketplace != null) {
            userJson.put("termsOfUseMarketplace", termsOfUseMarketplace.getId());
        }
        // org.json drops a key whose value is null, so a null customer id or territory is simply
        // absent and optString restores it as null.
        userJson.put("customerId", user.getCustomerId());
        userJson.put("musicAccountStatus", user.getMusicAccountStatus().toString());
        userJson.put("musicTerritoryOfResidence", user.getMusicTerritoryOfResidence());
        userJson.put("acceptedTermsOfUse", user.hasAcceptedTermsOfUse());
        userJson.put("cloudPlayerAccountExists", user.hasCloudPlayerAccount());
        userJson.put("accountVerified", user.isAccountVerified());
        userJson.put("inKatanaMarketplace", user.isInKatanaMarketplace());
        // The Nightwing flag is stored under inNightMarketplace. jsonToUser reads the same key, so
        // the two must change together.
        userJson.put("inNightMarketplace", user.isInNightwingMarketplace());
        userJson.put("inSonicRushMusicTerritory", user.isInSonicRushMusicTerritory());
        userJson.put("inPrimeMarketplace", user.isInPrimeMarketplace());
        userJson.put("inHawkfireMarketplace", user.isInHawkfireMarketplace());
        userJson.put("inBundesligaMarketplace", user.isInBundesligaMarketplace());
        userJson.put("cloudAccountStatus", user.getCloudAccountStatus().toString());
        // This key lacks the is prefix that the next two have; it must match the key read in
        // jsonToUser.
        userJson.put("explicitFilterEnabledOnDevice", user.isExplicitFilterEnabledOnDevice());
        userJson.put("isTargetedAdsEnabled", user.isTargetedAdsEnabled());
        userJson.put("isCCBAOptOut", user.isCCBAOptOut());
        userJson.put("creationDate", user.getCreationDate());
        JSONArray benefits = new JSONArray();
        for (User.Benefit benefit : user.getBenefits()) {
            // valueOf in jsonToUser needs the exact constant name written here.
            benefits.put(benefit.name());
        }
        userJson.put("benefits", benefits);
        return userJson;
    }

    private User jsonToUser(JSONObject userJson) throws JSONException {
        String customerId = userJson.optString("customerId", null);
        // A missing status defaults to NOT_CREATED; any value that is not a constant name throws
        // IllegalArgumentException.
        User.MusicAccountStatus musicAccountStatus = User.MusicAccountStatus.fromString(
                userJson.optString("musicAccountStatus", User.MusicAccountStatus.NOT_CREATED.toString()));
        String countryOfResidenceId = userJson.optString("countryOfResidence", null);
        Marketplace countryOfResidence =
                (countryOfResidenceId == null) ? null : MarketplaceResolver.lookupById(countryOfResidenceId);
        String libraryHomeMarketplaceId = userJson.optString("libraryHomeMarketplace", null);
        Marketplace libraryHomeMarketplace =
                (libraryHomeMarketplaceId == null) ? null : MarketplaceResolver.lookupById(libraryHomeMarketplaceId);
        String termsOfUseMarketplaceId = userJson.optString("termsOfUseMarketplace", null);
        Marketplace termsOfUseMarketplace =
                (termsOfUseMarketplaceId == null) ? null : MarketplaceResolver.lookupById(termsOfUseMarketplaceId);
        String musicTerritoryOfResidence = userJson.optString("musicTerritoryOfResidence", null);
        // Absent booleans read as false. UserBuilder defaults acceptedTermsOfUse, accountVerified
        // and isTargetedAdsEnabled to true, so JSON missing these keys restores them as false.
        final boolean acceptedTermsOfUse = userJson.optBoolean("acceptedTermsOfUse", false);
        final boolean cloudPlayerAccountExists = userJson.optBoolean("cloudPlayerAccountExists", false);
        final boolean accountVerified = userJson.optBoolean("accountVerified", false);
        final boolean inKatanaMarketplace = userJson.optBoolean("inKatanaMarketplace", false);
        final boolean inNightwingMarketplace = userJson.optBoolean("inNightMarketplace", false);
        final boolean inSonicRushMusicTerritory = userJson.optBoolean("inSonicRushMusicTerritory", false);
        final boolean inPrimeMarketplace = userJson.optBoolean("inPrimeMarketplace", false);
        final boolean inHawkfireMarketplace = userJson.optBoolean("inHawkfireMarketplace", false);
        final boolean inBundesligaMarketplace = userJson.optBoolean("inBundesligaMarketplace", false);
        final User.CloudAccountStatus cloudAccountStatus = User.CloudAccountStatus.fromString(
                userJson.optString("cloudAccountStatus", User.CloudAccountStatus.UNKNOWN.toString()));
        Set<User.Benefit> benefits = new HashSet<>();
        // Unlike the other keys, benefits is required: getJSONArray throws JSONException when it
        // is absent, and deserialize then returns null.
        JSONArray benefitJson = userJson.getJSONArray("benefits");
        for (int i = 0; i < benefitJson.length(); i++) {
            benefits.add(User.Benefit.valueOf(benefitJson.getString(i)));
        }
        final boolean isExplicitFilterEnabledOnDevice = userJson.optBoolean("explicitFilterEnabledOnDevice", false);
        final boolean isTargetedAdsEnabled = userJson.optBoolean("isTargetedAdsEnabled", false);
        final boolean isCCBAOptOut = userJson.optBoolean("isCCBAOptOut", false);
        // A missing creation date becomes 0, the value UserBuilder keeps when none is supplied.
        final long creationDate = userJson.optLong("creationDate", 0);

        // Argument order must match the User constructor. Several booleans sit side by side there,
        // so swapping two would still compile.
        return new User(customerId, musicAccountStatus, countryOfResidence, libraryHomeMarketplace,
                        termsOfUseMarketplace, musicTerritoryOfResidence, acceptedTermsOfUse,
                        cloudPlayerAccountExists, accountVerified, inKatanaMarketplace, inNightwingMarketplace,
                        inSonicRushMusicTerritory, inPrimeMarketplace, inHawkfireMarketplace, inBundesligaMarketplace,
                        cloudAccountStatus, benefits, isExplicitFilterEnabledOnDevice, isTargetedAdsEnabled, isCCBAOptOut, creationDate);
    }
}
