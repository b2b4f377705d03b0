/*
 * Builds AppConfiguration objects from one or more LocalConfiguration JSON sources, a fixed
 * territory and a supplier of the plan set, then reads values through BooleanConfigurationRule or
 * value. The DOC constant holds the rules for every test: customRegions groups DE and AT as DACH.
 * Each key lists entries that are tried in order, matched by region, by subscription, or for
 * everyone. config and local assemble the common case of one source and no plans.
 */
package com.amazon.music.featuregating.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.amazon.music.featuregating.configuration.customsubscriptiontypes.MusicSubscriptionType;
import com.amazon.music.featuregating.configuration.dataclasses.GatedLocalesInfo;
import com.amazon.music.featuregating.rules.BooleanConfigurationRule;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;
import kotlin.jvm.JvmClassMappingKt;
import org.junit.Test;

/** Feature gates, job: the configuration a gate reads picks the value for the customer's region and plan, first source first. */
public class AppConfigurationTest {

    /**
     * The first entry whose regions or subscriptions match is used, and an entry with neither
     * applies to all. broken_locales lacks a locales list.
     */
    private static final String DOC = "{\"configuration\":{\"customRegions\":[{\"regions\":[\"DE\",\"AT\"],\"value\":\"DACH\"}]},"
            + "\"mini_player_hidden\":[{\"regions\":[\"US\"],\"value\":true},{\"regions\":[\"DACH\"],\"value\":false},{\"value\":true}],"
            + "\"hd_banner\":[{\"subscriptions\":[\"music_unlimited\"],\"value\":true},{\"value\":false}],"
            + "\"is_locale_supported\":[{\"value\":{\"locales\":[\"de_DE\"],\"is_enabled\":false}}],"
            + "\"broken_locales\":[{\"value\":{\"is_enabled\":true}}]}";

    @Test
    public void aTerritoryTakesItsOwnValueThenItsCustomRegionsThenTheValueForAll() {
        // US matches its own entry, which gives true.
        assertTrue(new BooleanConfigurationRule(config("US"), "mini_player_hidden").isSatisfied());
        // AT has no entry of its own but belongs to DACH, whose entry gives false.
        assertFalse(new BooleanConfigurationRule(config("AT"), "mini_player_hidden").isSatisfied());
        // JP matches neither entry, so the last entry applies and gives true.
        assertTrue(new BooleanConfigurationRule(config("JP"), "mini_player_hidden").isSatisfied());
        assertFalse("a key the configuration lacks keeps the gate shut", new BooleanConfigurationRule(config("US"), "no_such_key").isSatisfied());

        // Two sources. The first sets mini_player_hidden to true for everyone; the second is DOC,
        // which alone would give AT false.
        AppConfiguration overridden = new AppConfiguration(null, () -> new TerritoryInfo("AT", "A1"), Collections::emptySet,
                Arrays.asList(new LocalConfiguration("{\"mini_player_hidden\":[{\"value\":true}]}", new ConfigurationMetrics()), local()));
        assertTrue("the first source that holds the key wins", new BooleanConfigurationRule(overridden, "mini_player_hidden").isSatisfied());
    }

    @Test
    public void aValueForAPlanAppliesOnlyWhileTheCustomerHoldsIt() {
        // A mutable set that the supplier returns on every call, so later changes reach the rule.
        Set<MusicSubscriptionType> plans = EnumSet.of(MusicSubscriptionType.PRIME);
        AppConfiguration config = new AppConfiguration(null, () -> new TerritoryInfo("US", "A1"), () -> plans, Collections.singletonList(local()));
        BooleanConfigurationRule hdBanner = new BooleanConfigurationRule(config, "hd_banner");
        // PRIME alone doesn't match music_unlimited, so the fallback value, false, applies.
        assertFalse(hdBanner.isSatisfied());
        plans.add(MusicSubscriptionType.MUSIC_UNLIMITED);
        // The same rule object now reads true, so the plans are read again on each check rather
        // than fixed at construction.
        assertTrue(hdBanner.isSatisfied());
    }

    @Test
    public void theLocaleGateShutsOnlyListedLocales_andAMalformedEntryReadsAsMissing() {
        // The entry is deserialized into GatedLocalesInfo using the Kotlin class and the
        // serializer.
        GatedLocalesInfo info = config("DE").value("is_locale_supported", JvmClassMappingKt.getKotlinClass(GatedLocalesInfo.class), GatedLocalesInfo.Companion.serializer());
        assertEquals(Collections.singletonList("de_DE"), info.getLocales());
        // de_DE is listed with is_enabled false, so Germany is not supported, while the UK, which
        // is not listed, is.
        assertFalse(info.isSupported(Locale.GERMANY));
        assertTrue(info.isSupported(Locale.UK));

        // An entry missing its locales list fails to deserialize and reads as null.
        assertNull(config("DE").value("broken_locales", JvmClassMappingKt.getKotlinClass(GatedLocalesInfo.class), GatedLocalesInfo.Companion.serializer()));
    }

    private static LocalConfiguration local() {
        return new LocalConfiguration(DOC, new ConfigurationMetrics());
    }

    /** The configuration as the app assembles it for a customer with no plan in the given music territory. */
    private static AppConfiguration config(String territory) {
        return new AppConfiguration(null, () -> new TerritoryInfo(territory, "A1"), Collections::emptySet, Collections.singletonList(local()));
    }
}
