/*
 * Keeps the flags that ContentAccessTest turns on and varies the user's Prime and Unlimited
 * marketplace membership and the requested content types. This shows which plan a PRIME request is
 * judged under and how several types in one request combine.
 */
package com.amazon.music.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.User.Benefit;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.subscription.ContentAccess;
import com.amazon.music.subscription.ContentAccessResult.Reason;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Content access, job: which plan's rules a request is judged by, from the customer's marketplace and the content's tiers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentAccessTierTest {

    /**
     * The device is authorized but has no capabilities, which is enough for streaming.
     */
    private static final Device AUTHORIZED = ContentAccessTest.device(Device.AuthorizationState.AUTHORIZED);

    @Test
    public void primeContentIsJudgedByUnlimitedWhereOnlyUnlimitedIsSold_andRefusedWhereNeitherIs() {
        // Outside the Prime marketplace but inside Unlimited, PRIME content is judged by the
        // Unlimited plan, so the PRIME_MUSIC_CONTENT_ACCESS benefit does not help.
        ContentAccess unlimitedOnlyMarket = ContentAccessTest.access(user(false, true, Benefit.PRIME_MUSIC_CONTENT_ACCESS), AUTHORIZED);
        assertEquals(Reason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION, unlimitedOnlyMarket.canStreamContent(ContentAccessType.PRIME).getReason());

        ContentAccess unlimitedMember = ContentAccessTest.access(user(false, true, Benefit.HAWKFIRE_PLAYBACK_ACCESS), AUTHORIZED);
        assertEquals(Reason.HAS_ACCESS, unlimitedMember.canStreamContent(ContentAccessType.PRIME).getReason());

        // In neither marketplace, the request is refused for the market even though the user holds
        // the benefit.
        ContentAccess noMarket = ContentAccessTest.access(user(false, false, Benefit.PRIME_MUSIC_CONTENT_ACCESS), AUTHORIZED);
        assertEquals(Reason.MARKETPLACE_NOT_SUPPORTED, noMarket.canStreamContent(ContentAccessType.PRIME).getReason());
    }

    @Test
    public void ownedMusicPlaysWithoutAnyPlanWhenItIsAmongTheContentsTiers() {
        ContentAccess noPlan = ContentAccessTest.access(user(true, true), AUTHORIZED);
        assertEquals(Reason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION, noPlan.canStreamContent(ContentAccessType.HAWKFIRE).getReason());
        // HAWKFIRE alone is refused, but adding OWNED grants access: one allowed type in the
        // request is enough here.
        assertEquals(Reason.HAS_ACCESS, noPlan.canStreamContent(ContentAccessType.HAWKFIRE, ContentAccessType.OWNED).getReason());
        assertEquals(Reason.HAS_ACCESS, noPlan.canStreamContent(ContentAccessType.OWNED).getReason());
    }

    @Test
    public void aRequestWithNoTierOrOnlyUnjudgedTiersIsRejected() {
        ContentAccess noPlan = ContentAccessTest.access(user(true, true), AUTHORIZED);
        // An empty type list and a list of only CATALOG and UNLIMITED both throw
        // IllegalArgumentException rather than returning a reason.
        for (ContentAccessType[] tiers : new ContentAccessType[][] {{}, {ContentAccessType.CATALOG, ContentAccessType.UNLIMITED}}) {
            try {
                noPlan.canStreamContent(tiers);
                fail("no rule judges " + Arrays.toString(tiers));
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    /**
     * The two booleans fill the thirteenth and fourteenth constructor arguments; everything else
     * matches ContentAccessTest.user with an ACTIVE account.
     */
    private static User user(boolean inPrimeMarketplace, boolean inUnlimitedMarketplace, Benefit... benefits) {
        return new User("C8", User.MusicAccountStatus.VALID, Marketplace.USA, Marketplace.USA, Marketplace.USA, "US",
                true, true, true, false, false, false, inPrimeMarketplace, inUnlimitedMarketplace, false,
                User.CloudAccountStatus.ACTIVE, new HashSet<>(Arrays.asList(benefits)), false, false, false, 0L);
    }
}
