/*
 * Saves users through AccountCacheSaver and reads them back through separately built
 * SharedPreferenceAccountCache instances, so each check goes through storage rather than one
 * object's memory. Each saveUser call returns the AccountStateField values it found changed, and
 * the tests compare that set against the stored user. clearCache is checked on both the clearing
 * instance and a newly built one.
 */
package com.amazon.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.stratus.AccountInfo;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Account, job: the signed-in account is kept across launches, and each save reports which account fields changed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountCachePersistenceTest {

    /**
     * Builds a valid user for customer C1 with the given territory; prime adds a
     * PRIME_MUSIC_BROWSE benefit set to "true", and otherwise the benefits map is null.
     */
    static User user(String territory, boolean prime) {
        AccountInfo info = new AccountInfo();
        info.setCustomerId("C1");
        info.setMarketplaceId("ATVPDKIKX0DER");
        info.setMusicTerritory(territory);
        return new UserBuilder(true).withAccountInfo(info)
                .withBenefits(prime ? Collections.singletonMap("PRIME_MUSIC_BROWSE", "true") : null).build();
    }

    /** A cache as a new launch of the app builds it: nothing in memory, everything read from storage. */
    static AccountCache launchCache() {
        return new SharedPreferenceAccountCache(new SharedPreferenceAccountCacheUtilsFactory(RuntimeEnvironment.getApplication()));
    }

    private static AccountCacheSaver saver(AccountCache cache) {
        // saveUser compares the new user with the one this cache holds, through
        // AccountStateComparator, and reports the fields that differ.
        return new AccountCacheSaver(cache, new AccountStateComparator());
    }

    @Test
    public void aSavedUserIsReadBackWhole_byTheNextLaunch() {
        Set<AccountStateField> changed = saver(launchCache()).saveUser(user("US", true));
        // The check uses containsAll rather than equals because a first save may report more
        // fields than these three.
        assertTrue(changed.containsAll(EnumSet.of(AccountStateField.USER_LIBRARY_HOME_MARKETPLACE,
                AccountStateField.USER_BENEFITS, AccountStateField.IS_ACCOUNT_VALID)));

        User back = launchCache().getCachedUser();
        assertEquals("C1", back.getCustomerId());
        assertEquals(Marketplace.USA, back.getLibraryHomeMarketplace());
        assertEquals("US", back.getMusicTerritoryOfResidence());
        assertEquals(User.MusicAccountStatus.VALID, back.getMusicAccountStatus());
        assertTrue(back.isInPrimeMarketplace());
        assertEquals(Collections.singleton(User.Benefit.PRIME_MUSIC_BROWSE), back.getBenefits());
    }

    @Test
    public void theSameAccountAgainChangesNothing_aNewOrNewlyKnownTerritoryIsAMigration() {
        saver(launchCache()).saveUser(user("US", false));
        // A new saver over a new cache, so its comparisons start from the user stored just above
        // and not from anything the first saver kept.
        AccountCacheSaver saver = saver(launchCache());

        assertEquals(Collections.emptySet(), saver.saveUser(user("US", false)));
        assertEquals(EnumSet.of(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE, AccountStateField.ACCOUNT_MIGRATED),
                saver.saveUser(user("GB", false)));
        // A null user reports no change and, as the next line shows, leaves the stored GB user in
        // place.
        assertEquals(Collections.emptySet(), saver.saveUser(null));
        assertEquals("GB", launchCache().getCachedUser().getMusicTerritoryOfResidence());

        // A territory cleared is no migration; one becoming known again is.
        assertEquals(EnumSet.of(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE), saver.saveUser(user(null, false)));
        assertEquals(EnumSet.of(AccountStateField.USER_MUSIC_TERRITORY_OF_RESIDENCE, AccountStateField.ACCOUNT_MIGRATED),
                saver.saveUser(user("US", false)));
    }

    @Test
    public void clearingTheCacheForgetsTheAccountAndTheAccountWorkflowFlag() {
        AccountCache cache = launchCache();
        cache.setCachedUser(user("US", true));
        cache.setCachedInvokeAccountWorkflow(true);
        // The flag is read through a new cache, so it has reached storage and is not held only by
        // this instance.
        assertTrue(launchCache().getCachedInvokeAccountWorkflow());

        cache.clearCache();

        assertNull(cache.getCachedUser());
        // Both the clearing instance and a newly built cache lose the user, and the workflow flag
        // reads back as false.
        assertNull(launchCache().getCachedUser());
        assertFalse(launchCache().getCachedInvokeAccountWorkflow());
    }
}
