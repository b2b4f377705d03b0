/*
 * Builds ContentAccess through ContentAccessTest.access with an explicit flag set and checks two
 * content types beside the plan types. NIGHTWING is shown to need the canAccessNightwing flag. BOP
 * streams for a plan holder outside every marketplace flag the user carries. The device is able to
 * download throughout, so each download refusal here comes from the content type or the plan.
 */
package com.amazon.music.account;

import static org.junit.Assert.assertEquals;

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

/** Content access, job: free-tier (Nightwing) and BOP music stream for any plan holder, but their downloads are held back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentAccessFreeTierTest {

    /**
     * RETRIEVE_ROBIN_CONTENT is the capability ContentAccessTest shows a download needs, so no
     * refusal in these tests is about the device.
     */
    private static final Device PRIME_DEVICE = ContentAccessTest.device(Device.AuthorizationState.AUTHORIZED, Device.Capability.RETRIEVE_ROBIN_CONTENT);

    @Test
    public void aFreeTierListenerStreamsButOnlyAPaidPlanDownloads() {
        ContentAccess free = freeTierMarket(Benefit.NIGHTWING);
        assertEquals(Reason.HAS_ACCESS, free.canStreamContent(ContentAccessType.NIGHTWING).getReason());
        // Streaming is granted, but downloading is refused with a reason specific to the free
        // tier.
        assertEquals(Reason.NIGHTWING_TIER_RESTRICTIONS, free.canDownloadContent(ContentAccessType.NIGHTWING).getReason());

        ContentAccess home = freeTierMarket(Benefit.HAWKFIRE_BROWSE_AND_ADD);
        assertEquals(Reason.HAS_ACCESS, home.canStreamContent(ContentAccessType.NIGHTWING).getReason());
        // The home plan allows the same streaming but refuses downloads with its own reason.
        assertEquals(Reason.CUSTOMER_HAS_HAWKFIRE_HOME_SUBSCRIPTION, home.canDownloadContent(ContentAccessType.NIGHTWING).getReason());

        // Adding PRIME_MUSIC_CONTENT_ACCESS to NIGHTWING lifts the download refusal.
        assertEquals(Reason.HAS_ACCESS, freeTierMarket(Benefit.NIGHTWING, Benefit.PRIME_MUSIC_CONTENT_ACCESS)
                .canDownloadContent(ContentAccessType.NIGHTWING).getReason());
    }

    @Test
    public void freeTierContentOutsideAFreeTierMarketIsNotOffered() {
        // The user is in a free-tier marketplace, but flags() with no names leaves
        // canAccessNightwing off, and that alone gives MARKETPLACE_NOT_SUPPORTED.
        ContentAccess noFlag = ContentAccessTest.access(user(true, Benefit.NIGHTWING), PRIME_DEVICE, ContentAccessTest.flags());
        assertEquals(Reason.MARKETPLACE_NOT_SUPPORTED, noFlag.canStreamContent(ContentAccessType.NIGHTWING).getReason());
    }

    @Test
    public void bopMusicStreamsInAnyMarketForAPlanHolder_neverDownloads_andIsRefusedWithoutAPlan() {
        // This user is outside the free-tier marketplace and, going by the positions
        // ContentAccessTierTest names, outside both the Prime and the Unlimited one, yet
        // PRIME_MUSIC_CONTENT_ACCESS is enough to stream BOP; downloading BOP and playing it
        // downloaded are both refused.
        ContentAccess prime = ContentAccessTest.access(user(false, Benefit.PRIME_MUSIC_CONTENT_ACCESS), PRIME_DEVICE, ContentAccessTest.flags());
        assertEquals(Reason.HAS_ACCESS, prime.canStreamContent(ContentAccessType.BOP).getReason());
        assertEquals(Reason.BOP_TIER_RESTRICTIONS, prime.canDownloadContent(ContentAccessType.BOP).getReason());
        assertEquals(Reason.BOP_TIER_RESTRICTIONS, prime.canPlayDownloadedContent(ContentAccessType.BOP).getReason());

        ContentAccess noPlan = ContentAccessTest.access(user(false), PRIME_DEVICE, ContentAccessTest.flags());
        assertEquals(Reason.MARKETPLACE_NOT_SUPPORTED, noPlan.canStreamContent(ContentAccessType.BOP).getReason());
    }

    private static ContentAccess freeTierMarket(Benefit... benefits) {
        return ContentAccessTest.access(user(true, benefits), PRIME_DEVICE, ContentAccessTest.flags("canAccessNightwing"));
    }

    /**
     * The eleventh constructor argument is the free-tier marketplace flag, while the Prime and
     * Unlimited marketplace flags (thirteenth and fourteenth) stay false.
     */
    private static User user(boolean inFreeTierMarketplace, Benefit... benefits) {
        return new User("C9", User.MusicAccountStatus.VALID, Marketplace.USA, Marketplace.USA, Marketplace.USA, "US",
                true, true, true, false, inFreeTierMarketplace, false, false, false, false,
                User.CloudAccountStatus.ACTIVE, new HashSet<>(Arrays.asList(benefits)), false, false, false, 0L);
    }
}
