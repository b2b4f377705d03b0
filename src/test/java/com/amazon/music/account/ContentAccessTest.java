/*
 * Stores a user and a device in the account cache, builds an AccountManager over the same storage,
 * wraps it in ContentAccess and reads the Reason of each answer. The helpers user, device, access
 * and flags are static, so the other content-access tests build their cases the same way. Missing
 * data, a locked account and an unauthorized device are each refused with their own reason, and
 * the device reason wins over a missing plan.
 */
package com.amazon.music.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.User.Benefit;
import com.amazon.music.featureflag.FeatureFlagProvider;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.subscription.ContentAccess;
import com.amazon.music.subscription.ContentAccessResult.Reason;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Content access, job: who may stream, download and rate Prime music, and the reason a refusal gives (first fault wins). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentAccessTest {

    @Test
    public void aPrimeMemberStreamsOnAnAuthorizedDevice_butDownloadsOnlyOnAPrimeAuthorizedOne() {
        // AUTHORIZED alone is enough to stream PRIME content; downloading also needs the
        // RETRIEVE_ROBIN_CONTENT capability.
        ContentAccess plainDevice = access(user(User.CloudAccountStatus.ACTIVE, Benefit.PRIME_MUSIC_CONTENT_ACCESS), device(Device.AuthorizationState.AUTHORIZED));
        assertEquals(Reason.HAS_ACCESS, plainDevice.canStreamContent(ContentAccessType.PRIME).getReason());
        assertEquals(Reason.DEVICE_NOT_PRIME_AUTHORIZED, plainDevice.canDownloadContent(ContentAccessType.PRIME).getReason());

        ContentAccess primeDevice = access(user(User.CloudAccountStatus.ACTIVE, Benefit.PRIME_MUSIC_CONTENT_ACCESS),
                device(Device.AuthorizationState.AUTHORIZED, Device.Capability.RETRIEVE_ROBIN_CONTENT));
        assertEquals(Reason.HAS_ACCESS, primeDevice.canDownloadContent(ContentAccessType.PRIME).getReason());
        assertEquals(Reason.HAS_ACCESS, primeDevice.canPlayDownloadedContent(ContentAccessType.PRIME).getReason());
    }

    @Test
    public void anAccountOrDeviceFaultIsReportedBeforeThePlanIsLookedAt() {
        // With a null user nothing is written to the cache, so the manager has no customer data to
        // judge.
        assertEquals(Reason.CUSTOMER_DATA_NOT_READY, access(null, null).canStreamContent(ContentAccessType.PRIME).getReason());
        assertEquals(Reason.ACCOUNT_LOCKED, access(user(User.CloudAccountStatus.LOCKED, Benefit.PRIME_MUSIC_CONTENT_ACCESS),
                device(Device.AuthorizationState.AUTHORIZED)).canStreamContent(ContentAccessType.PRIME).getReason());
        // This user has no plan and the device is deauthorized; the device reason is the one
        // reported, so the device is checked before the plan.
        assertEquals(Reason.DEVICE_NOT_AUTHORIZED, access(user(User.CloudAccountStatus.ACTIVE),
                device(Device.AuthorizationState.DEAUTHORIZED)).canStreamContent(ContentAccessType.PRIME).getReason());
    }

    @Test
    public void aCustomerWithoutPrimeIsToldWhichPlanTheyLack_andTheHomePlanMayRateButNotStream() {
        Device authorized = device(Device.AuthorizationState.AUTHORIZED);
        assertEquals(Reason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION,
                access(user(User.CloudAccountStatus.ACTIVE), authorized).canStreamContent(ContentAccessType.PRIME).getReason());

        // The home plan refuses streaming but still allows interaction with PRIME content.
        ContentAccess home = access(user(User.CloudAccountStatus.ACTIVE, Benefit.HAWKFIRE_BROWSE_AND_ADD), authorized);
        assertEquals(Reason.CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION, home.canStreamContent(ContentAccessType.PRIME).getReason());
        assertEquals(Reason.HAS_ACCESS, home.canInteractWithContent(ContentAccessType.PRIME).getReason());
    }

    /** A valid, verified customer in the US, in both the Prime and the Unlimited marketplace. */
    static User user(User.CloudAccountStatus status, Benefit... benefits) {
        // The arguments are positional: the thirteenth and fourteenth true values are the
        // marketplace flags that ContentAccessTierTest varies, the sixteenth is the status, and
        // the benefit varargs become a fresh set, which is empty when none are given.
        return new User("C7", User.MusicAccountStatus.VALID, Marketplace.USA, Marketplace.USA, Marketplace.USA, "US",
                true, true, true, false, false, false, true, true, false, status,
                new HashSet<>(Arrays.asList(benefits)), false, false, false, 0L);
    }

    static Device device(Device.AuthorizationState state, Device.Capability... capabilities) {
        // Every device is DEAUTHORIZABLE; only the authorization state and the capabilities vary.
        return new Device(state, Device.AvailableState.DEAUTHORIZABLE, new HashSet<>(Arrays.asList(capabilities)));
    }

    /** Content access as the app builds it over the signed-in account's stored user and device (Prime and Unlimited offered unless flags are given). */
    static ContentAccess access(User user, Device device) {
        return access(user, device, flags("canAccessPrime", "canAccessUnlimited"));
    }

    static ContentAccess access(User user, Device device, FeatureFlagProvider flags) {
        // A fresh cache over application storage; the device is stored only together with a user.
        AccountCache cache = AccountCachePersistenceTest.launchCache();
        if (user != null) {
            cache.setCachedUser(user);
            cache.setCachedDevice(device);
        }
        // The manager is built over the same application storage, with no sign-in and automatic
        // calls disabled, so its answers rest on what was just stored.
        AccountManager manager = AccountManagerBuilder.newBuilder().withPersistentStorage(RuntimeEnvironment.getApplication())
                .withUserNotSignedIn().withAllAutomaticCallsDisabled().build();
        return new ContentAccess(manager, flags);
    }

    /** The app's feature flags with only the named ones on. */
    static FeatureFlagProvider flags(String... on) {
        // Each flag method that returns int yields 0, and every other call returns, as a boxed
        // Boolean, whether its method name is among on.
        return (FeatureFlagProvider) Proxy.newProxyInstance(FeatureFlagProvider.class.getClassLoader(), new Class<?>[] {FeatureFlagProvider.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? (Object) 0 : Arrays.asList(on).contains(method.getName()));
    }
}
