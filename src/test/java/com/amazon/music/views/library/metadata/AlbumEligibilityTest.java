/*
 * Checks how AlbumMetadata turns its ASIN, ownership flag, download flag, catalog access tiers and
 * on-demand subscription set into a ContentEligibility. Each test builds albums and asserts which
 * qualifiers that eligibility has. The last test builds an album directly and expects a null ASIN
 * to give an empty eligibility map.
 */
package com.amazon.music.views.library.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import com.amazon.music.ContentAccessType;
import com.amazon.music.platform.data.eligibility.ContentEligibility;
import com.amazon.music.platform.data.eligibility.ContentEligibilityQualifier;
import com.amazon.music.platform.data.subscription.SubscriptionType;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Album rows, job: an album's catalog tiers, ownership and download state decide whether it shows as unavailable, owned, downloaded or free on demand. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumEligibilityTest {

    /**
     * Builds an album in which only the ASIN, ownership, download state, access tiers and
     * on-demand subscription types vary. It then takes the entry stored under
     * ContentEligibility.TYPE and casts it, so an album with no ASIN would return null here
     * instead of an eligibility.
     */
    private static ContentEligibility eligibility(String asin, boolean owned, boolean downloaded,
                                                  Set<ContentAccessType> tiers, Set<SubscriptionType> onDemand) {
        // Arguments are positional: owned is eleventh, tiers twelfth, onDemand eighteenth and
        // downloaded nineteenth. Reordering the constructor's parameters would swap these flags
        // without a compile error, since several share a type.
        AlbumMetadata album = new AlbumMetadata(null, Uri.parse("album://" + asin), null, asin, "Title", null, null,
                null, null, false, owned, tiers, false, null, null, null, null, onDemand, downloaded, null);
        return (ContentEligibility) album.getEligibilities().get(ContentEligibility.TYPE);
    }

    @Test
    public void anAlbumOutsideEveryTierTheAppKnowsIsUnavailableUnlessOwned() {
        ContentEligibility prime = eligibility("B1", false, false, EnumSet.of(ContentAccessType.PRIME), null);
        // SONIC_RUSH_ONDEMAND_PLAYABLE alone, with the album neither owned nor downloaded, is
        // asserted unavailable, while PRIME alone is not.
        ContentEligibility unknownTier = eligibility("B2", false, false,
                EnumSet.of(ContentAccessType.SONIC_RUSH_ONDEMAND_PLAYABLE), null);
        // With no tiers at all, ownership alone is asserted to keep the album from being
        // unavailable. The owned and downloaded qualifiers each follow from their own flag.
        ContentEligibility ownedAndDownloaded = eligibility("B3", true, true,
                EnumSet.noneOf(ContentAccessType.class), null);

        assertFalse(prime.has(ContentEligibilityQualifier.IsUnavailable.INSTANCE));
        assertTrue(unknownTier.has(ContentEligibilityQualifier.IsUnavailable.INSTANCE));
        assertFalse(ownedAndDownloaded.has(ContentEligibilityQualifier.IsUnavailable.INSTANCE));
        assertTrue(ownedAndDownloaded.has(ContentEligibilityQualifier.IsOwned.INSTANCE));
        assertTrue(ownedAndDownloaded.has(ContentEligibilityQualifier.IsDownloaded.INSTANCE));
    }

    @Test
    public void aFreeAlbumIsPlayableOnDemandOnlyWhenTheFreeTierAllowsIt() {
        ContentEligibility freeOnDemand = eligibility("B4", false, false, EnumSet.of(ContentAccessType.NIGHTWING),
                EnumSet.of(SubscriptionType.FREE));
        // Same NIGHTWING tier as B4, but the on-demand set names SONIC_RUSH instead of FREE. The
        // album is asserted to be neither free on-demand playable nor SONIC_RUSH on-demand
        // playable, so that set alone does not grant the second qualifier for this tier.
        ContentEligibility freeShuffleOnly = eligibility("B5", false, false, EnumSet.of(ContentAccessType.NIGHTWING),
                EnumSet.of(SubscriptionType.SONIC_RUSH));

        assertTrue(freeOnDemand.has(ContentEligibilityQualifier.IsFreeOnDemandPlayable.INSTANCE));
        assertFalse(freeShuffleOnly.has(ContentEligibilityQualifier.IsFreeOnDemandPlayable.INSTANCE));
        assertFalse(freeShuffleOnly.has(ContentEligibilityQualifier.IsSonicRushOnDemandPlayable.INSTANCE));
    }

    @Test
    public void anAlbumWithoutAnAsinCarriesNoEligibility() {
        // The fourth argument, the ASIN, is null while owned is true and the tier is PRIME. Even
        // with these inputs the map is empty, so the missing ASIN outweighs ownership and tier.
        AlbumMetadata album = new AlbumMetadata(null, Uri.parse("album://none"), null, null, "Title", null, null,
                null, null, false, true, EnumSet.of(ContentAccessType.PRIME), false, null, null, null, null,
                null, false, null);

        assertEquals(Collections.emptyMap(), album.getEligibilities());
    }
}
