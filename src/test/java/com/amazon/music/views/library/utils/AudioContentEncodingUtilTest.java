/*
 * Checks the badge text AudioContentEncodingUtil picks from a title's list of encoding flag
 * strings. Expected text is read from string resources through the Robolectric application
 * context. Spatial badges also depend on the UserSubscription passed in, which is faked by
 * overriding isIvy. A null flag list is allowed, and an empty string means no badge.
 */
package com.amazon.music.views.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.amazon.music.subscription.UserSubscription;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tiles, job: the audio quality and spatial audio badges show the best format a title has, the spatial ones only to subscribers who get them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioContentEncodingUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds all five flag strings, so each ranking method shows which flag it puts highest when
     * every flag is present.
     */
    private static final List<String> ALL =
            Arrays.asList("hdAvailable", "immersive", "atmosAvailable", "uhdAvailable", "ra360Available");

    /**
     * Only isIvy is overridden, so the spatial badge methods see the given answer; every other
     * member keeps what the null constructor arguments give it.
     */
    private static UserSubscription subscriber(final boolean ivy) {
        return new UserSubscription(null, null) {
            @Override
            public boolean isIvy() {
                return ivy;
            }
        };
    }

    /**
     * Resolves the expected badge from resources, so the assertions follow the resource text
     * rather than a copied literal.
     */
    private String text(int id) {
        return context.getString(id);
    }

    @Test
    public void theHighestQualityBadgeWinsAndUnknownOrMissingFlagsShowNone() {
        // With every flag the UHD badge wins over HD. With only atmos and hd, HD is chosen, so
        // atmos plays no part in the quality badge.
        assertEquals(text(com.amazon.music.views.library.R.string.katana_uhd_audio_badge),
                AudioContentEncodingUtil.INSTANCE.getAudioQualityText(context, ALL));
        assertEquals(text(com.amazon.music.views.library.R.string.katana_hd_audio_badge),
                AudioContentEncodingUtil.INSTANCE.getAudioQualityText(context, Arrays.asList("atmosAvailable", "hdAvailable")));
        // Matching is case-sensitive: the upper-case spelling of the UHD flag gives an empty
        // string, as does a null list.
        assertEquals("", AudioContentEncodingUtil.INSTANCE.getAudioQualityText(context, Collections.singletonList("UHDAVAILABLE")));
        assertEquals("", AudioContentEncodingUtil.INSTANCE.getAudioQualityText(context, null));
    }

    @Test
    public void spatialBadgesRank360OverAtmosOverImmersiveAndNeedTheSubscription() {
        // Ranking order is ra360 first, then atmos over immersive; immersive alone still gets its
        // own badge.
        assertEquals(text(com.amazon.music.views.library.R.string.ivy_ra360_badge),
                AudioContentEncodingUtil.INSTANCE.getImmersiveBadgeText(context, ALL, subscriber(true)));
        assertEquals(text(com.amazon.music.views.library.R.string.ivy_atmos_badge),
                AudioContentEncodingUtil.INSTANCE.getImmersiveBadgeText(context,
                        Arrays.asList("immersive", "atmosAvailable"), subscriber(true)));
        assertEquals(text(com.amazon.music.views.library.R.string.immersive_audio_badge),
                AudioContentEncodingUtil.INSTANCE.getImmersiveBadgeText(context,
                        Collections.singletonList("immersive"), subscriber(true)));
        // When isIvy is false every spatial badge is suppressed, even with all flags present.
        assertEquals("", AudioContentEncodingUtil.INSTANCE.getImmersiveBadgeText(context, ALL, subscriber(false)));
    }

    @Test
    public void theExtra360BadgeShowsOnlyWhenBothAtmosAnd360ArePresentForASubscriber() {
        // True only when both atmosAvailable and ra360Available are present and isIvy is true. The
        // 360 flag alone, or a null list, gives false.
        assertTrue(AudioContentEncodingUtil.INSTANCE.containsBothAtmosAnd360(ALL, subscriber(true)));
        assertFalse(AudioContentEncodingUtil.INSTANCE.containsBothAtmosAnd360(ALL, subscriber(false)));
        assertFalse(AudioContentEncodingUtil.INSTANCE.containsBothAtmosAnd360(
                Collections.singletonList("ra360Available"), subscriber(true)));
        assertFalse(AudioContentEncodingUtil.INSTANCE.containsBothAtmosAnd360(null, subscriber(true)));
    }
}
