/*
 * Parses hand-written JSON answers with the app's mapper and turns them into a User through
 * AccountServiceResponseParser. The tests check the marketplace, account status, benefits and
 * targeted-ads choice taken from the preferences answer. They also check which inputs yield no
 * user at all and which the mapper rejects outright.
 */
package com.amazon.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.stratus.IsAccountValidResponse;
import com.amazon.stratus.RetrievePreferencesResponse;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Account, job: the account service's validity answer is read into the signed-in user (marketplace, status, benefits, ad choice). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountValidityAnswerTest {

    /**
     * Reading goes through Mappers.getMapper(), so the type checks it applies, such as the __type
     * tag, hold here as they do in the app.
     */
    private static <T> T read(String json, Class<T> type) throws Exception {
        return Mappers.getMapper().readValue(json, type);
    }

    @Test
    public void aValidAccountAnswerBecomesAUserWithItsMarketplaceAndBenefits() throws Exception {
        // The __type tag matches the target class and somethingNew is a field the model lacks, yet
        // the answer must still parse; the status is LOCKED, and the benefits mix "false", "true"
        // and an upper-case "TRUE".
        IsAccountValidResponse answer = read("{\"__type\":\"com.amazon.stratus#IsAccountValidResponse\","
                + "\"accountValid\":true,\"somethingNew\":{\"x\":[1,2]},"
                + "\"customerAccount\":{\"accountInfo\":{\"customerId\":\"C1\",\"marketplaceId\":\"ATVPDKIKX0DER\","
                + "\"musicTerritory\":\"US\",\"accountStatus\":\"LOCKED\"},"
                + "\"customerBenefits\":{\"PRIME_MUSIC_BROWSE\":\"false\",\"PRIME_MUSIC_CONTENT_ACCESS\":\"true\","
                + "\"NIGHTWING\":\"TRUE\"}}}", IsAccountValidResponse.class);
        RetrievePreferencesResponse prefs = read(
                "{\"preferencesByNamespace\":{\"adPreferences\":{\"isBehavioralAdsEnabled\":\"no\"}}}",
                RetrievePreferencesResponse.class);

        User user = new AccountServiceResponseParser().parseUser(answer, prefs, null, "device-1");

        assertEquals("C1", user.getCustomerId());
        assertEquals(Marketplace.USA, user.getLibraryHomeMarketplace());
        assertEquals(Marketplace.USA, user.getCountryOfResidence());
        assertEquals("US", user.getMusicTerritoryOfResidence());
        assertTrue(user.isAccountValid());
        // LOCKED still counts as a valid account and shows up only through isAccountLocked.
        assertTrue(user.isAccountLocked());
        assertTrue(user.isInPrimeMarketplace());
        assertTrue(user.isInNightwingMarketplace());
        // Only PRIME_MUSIC_CONTENT_ACCESS ends up in the benefit set: the "false" entry is
        // dropped, and NIGHTWING, though marked TRUE, is not in the set while
        // isInNightwingMarketplace is true.
        assertEquals(Collections.singleton(User.Benefit.PRIME_MUSIC_CONTENT_ACCESS), user.getBenefits());
        // An isBehavioralAdsEnabled value of "no" switches targeted ads off.
        assertFalse(user.isTargetedAdsEnabled());
    }

    @Test
    public void anInvalidOrUnknownAccountIsNotAValidUser() throws Exception {
        // This answer has no accountValid field and carries a marketplace id the parser does not
        // know.
        IsAccountValidResponse invalid = read("{\"customerAccount\":{\"accountInfo\":{\"customerId\":\"C2\",\"marketplaceId\":\"nope\"}}}",
                IsAccountValidResponse.class);
        User user = new AccountServiceResponseParser().parseUser(invalid, null, null, "device-1");

        assertFalse(user.isAccountValid());
        assertFalse(user.isAccountNotCreated());
        assertEquals(User.CloudAccountStatus.ACTIVE, user.getCloudAccountStatus());
        // The unknown id falls back to Marketplace.NONE, and with no preferences answer targeted
        // ads stay on.
        assertEquals(Marketplace.NONE, user.getLibraryHomeMarketplace());
        assertTrue(user.isTargetedAdsEnabled());

        // An answer without a customerAccount gives no user at all, and a JSON null reads as a
        // null answer.
        assertNull(new AccountServiceResponseParser().parseUser(read("{\"accountValid\":true}", IsAccountValidResponse.class),
                null, null, "device-1"));
        assertNull(read("null", IsAccountValidResponse.class));
    }

    @Test
    public void anAnswerTaggedWithAnotherTypeOrNotAnObjectIsRefused() throws Exception {
        try {
            read("{\"__type\":\"com.amazon.stratus#Other\",\"accountValid\":true}", IsAccountValidResponse.class);
            fail("foreign type accepted");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            read("[true]", IsAccountValidResponse.class);
            fail("array accepted");
        } catch (com.fasterxml.jackson.core.JsonProcessingException expected) {
        }
    }
}
