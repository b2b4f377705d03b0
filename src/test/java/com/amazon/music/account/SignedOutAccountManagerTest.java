/*
 * Builds signed-out AccountManagers with UK and GB defaults over application storage, sometimes
 * seeding that storage through a separately built cache first. The tests check what getUser,
 * getMarketplace and getMusicTerritory answer with no stored account, with one, and after
 * sign-out. The last test drives AccountStateChangeListenerDispatcher directly with an executor
 * that runs tasks inline.
 */
package com.amazon.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import com.amazon.music.marketplace.Marketplace;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Account, job: the account manager answers user, marketplace and territory from the stored account, falls back to its defaults, and tells listeners of changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignedOutAccountManagerTest {

    private static AccountManager manager() {
        // Each call builds a new manager, and the UK and GB defaults are what it answers while no
        // user is stored.
        return AccountManagerBuilder.newBuilder().withPersistentStorage(RuntimeEnvironment.getApplication())
                .withUserNotSignedIn().withAllAutomaticCallsDisabled()
                .withDefaultMarketplace(Marketplace.UK).withDefaultTerritory("GB").build();
    }

    @Test
    public void withNoStoredAccountTheUserIsNotReadyAndTheDefaultsApply() throws Exception {
        AccountManager manager = manager();
        // No user is stored yet, so getUser throws DataNotReadyException instead of returning
        // null.
        try {
            manager.getUser();
            fail("no user is stored yet");
        } catch (DataNotReadyException expected) {
        }
        assertEquals(Marketplace.UK, manager.getMarketplace());
        assertEquals("GB", manager.getMusicTerritory());
    }

    @Test
    public void aStoredAccountIsTheUserUntilSignOut() throws Exception {
        // The user goes into storage before the manager is built, so the manager finds it there on
        // its own.
        AccountCachePersistenceTest.launchCache().setCachedUser(AccountCachePersistenceTest.user("US", false));
        AccountManager manager = manager();

        assertEquals("C1", manager.getUser().getCustomerId());
        assertEquals(Marketplace.USA, manager.getMarketplace());
        assertEquals("US", manager.getMusicTerritory());

        // Signing out removes the stored user from storage, and the marketplace falls back to the
        // UK default.
        manager.onUserSignedOut();

        assertEquals(Marketplace.UK, manager.getMarketplace());
        assertEquals(null, AccountCachePersistenceTest.launchCache().getCachedUser());
    }

    @Test
    public void anAccountWithoutAMusicAccountIsKeptButNotHandedOut() throws Exception {
        // The no-argument UserBuilder given only home info yields a user whose music account does
        // not exist yet.
        User notCreated = new UserBuilder().withCustomerHomeInfo("ATVPDKIKX0DER", "US", "C2").build();
        AccountCachePersistenceTest.launchCache().setCachedUser(notCreated);
        AccountManager manager = manager();
        try {
            manager.getUser();
            fail("a user without a music account is not handed out");
        } catch (MusicAccountNotCreatedException expected) {
        }
        // getCachedUser still returns the stored user that getUser refuses to hand out.
        assertEquals("C2", manager.getCachedUser().getCustomerId());
    }

    @Test
    public void registeredListenersHearEachChangeOnce_deregisteredOnesDoNot() {
        // execute runs each task at once on the calling thread, so onAccountStateChange has
        // reached every listener before the assertions run.
        AccountStateChangeListenerDispatcher dispatcher = new AccountStateChangeListenerDispatcher(
                new java.util.concurrent.AbstractExecutorService() {
                    public void execute(Runnable task) { task.run(); }
                    public void shutdown() { }
                    public List<Runnable> shutdownNow() { return new ArrayList<>(); }
                    public boolean isShutdown() { return false; }
                    public boolean isTerminated() { return false; }
                    public boolean awaitTermination(long t, java.util.concurrent.TimeUnit u) { return true; }
                });
        List<Set<AccountStateField>> heard = new ArrayList<>();
        List<Set<AccountStateField>> gone = new ArrayList<>();
        AccountStateChangeListener listener = heard::add;
        AccountStateChangeListener leaver = gone::add;
        // The same listener instance is registered twice; the single delivery expected below shows
        // the duplicate is ignored.
        dispatcher.registerListener(listener);
        dispatcher.registerListener(listener);
        dispatcher.registerListener(leaver);
        dispatcher.deregisterListener(leaver);

        Set<AccountStateField> change = EnumSet.of(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE);
        dispatcher.onAccountStateChange(change);

        assertEquals(1, heard.size());
        // assertSame shows the listener receives the very set that was passed in, not a copy.
        assertSame(change, heard.get(0));
        assertEquals(0, gone.size());
    }
}
