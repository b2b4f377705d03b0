/*
 * Checks that AccountDetailStorage keeps the account status, library home marketplace, free-trial
 * eligibility and a migration-flow flag until removeAll clears them. It also checks which
 * territory codes AccountDetailUtil treats as having their own music domain. The storage test
 * calls removeAll before it stores anything, so it does not depend on values an earlier test left
 * in the shared instance.
 */
package com.amazon.mp3.account.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.amazon.music.account.User;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Account details, job: the account's status, library marketplace and trial flags are stored until sign-out; territories with their own music domain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountDetailStorageTest {

    @Test
    public void storedAccountDetailsLastUntilSignOutClearsThem() {
        AccountDetailStorage storage = AccountDetailStorage.get(RuntimeEnvironment.getApplication());
        // After removeAll the status reads UNKNOWN and the marketplace getter returns the default
        // it is given.
        storage.removeAll();
        assertEquals(User.CloudAccountStatus.UNKNOWN, storage.getAccountStatus());
        assertEquals("default-mp", storage.getLibraryHomeMarketplace("default-mp"));

        storage.setAccountStatus(User.CloudAccountStatus.LOCKED);
        storage.setLibraryHomeMarketplace("A1F83G8C2ARO7P");
        storage.setFreeTrialEligible(true);
        // This setter takes no argument, so it can only turn the flag on; removeAll is what turns
        // it off again.
        storage.setMigrationCandidateCompletedAccountFlow();

        assertEquals(User.CloudAccountStatus.LOCKED, storage.getAccountStatus());
        assertEquals("A1F83G8C2ARO7P", storage.getLibraryHomeMarketplace("default-mp"));
        assertTrue(storage.isFreeTrialEligible());
        assertTrue(storage.migrationCandidateCompletedAccountFlow());

        storage.removeAll();

        assertEquals(User.CloudAccountStatus.UNKNOWN, storage.getAccountStatus());
        assertEquals("default-mp", storage.getLibraryHomeMarketplace("default-mp"));
        assertFalse(storage.isFreeTrialEligible());
        assertFalse(storage.migrationCandidateCompletedAccountFlow());
    }

    @Test
    public void onlyTheListedRestOfWorldTerritoriesUseTheirOwnMusicDomain() {
        // Lower-case in also passes, so codes need not be upper-case.
        for (String territory : new String[] {"CA", "in", "AU", "MX", "NZ", "BR"}) {
            assertTrue(territory, AccountDetailUtil.isROWMarketplaceWithMusicTerritorySpecificMusicDomain(territory));
        }
        assertFalse(AccountDetailUtil.isROWMarketplaceWithMusicTerritorySpecificMusicDomain("US"));
        assertFalse(AccountDetailUtil.isROWMarketplaceWithMusicTerritorySpecificMusicDomain("GB"));
        // A null territory gives false rather than an exception.
        assertFalse(AccountDetailUtil.isROWMarketplaceWithMusicTerritorySpecificMusicDomain(null));
    }
}
