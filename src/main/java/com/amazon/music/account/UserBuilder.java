/*
 * Builds an immutable User from several server responses. Each with* method copies its input into
 * mutable fields and returns this, so calls can be chained, and build() passes every field to the
 * User constructor. Fields start from defaults (no account, UNKNOWN cloud status, NOT_CREATED
 * music status, targeted ads on), and these defaults reach the User whenever the matching input is
 * null or empty. Call order matters where methods share fields: withCustomerHomeInfo and
 * withAccountInfo both set customerId, libraryHomeMarketplace and musicTerritoryOfResidence, so
 * whichever runs last wins.
 */
package com.amazon.music.account;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.hermes.Hermes;
import com.amazon.music.account.User.Benefit;
import com.amazon.music.account.User.CloudAccountStatus;
import com.amazon.music.account.User.MusicAccountStatus;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.marketplace.MarketplaceResolver;
import com.amazon.stratus.AccountInfo;

import java.io.IOException;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class used to build the User object
 */
class UserBuilder {
    private static final Logger LOG = LoggerFactory.getLogger(UserBuilder.class.getSimpleName());

    /**
     * Read only in withAccountInfo to choose between VALID and INVALID. It is compared with
     * Boolean.TRUE there, so null behaves like false.
     */
    private Boolean isAccountValid = false;

    private String customerId = null;
    private Marketplace countryOfResidence = null;
    private Marketplace libraryHomeMarketplace = null;
    @Deprecated
    private Marketplace termsOfUseMarketplace = null;
    private String musicTerritoryOfResidence = null;
    @Deprecated
    private boolean acceptedTermsOfUse = true; // Music terms are accepted
    private boolean cloudPlayerAccountExists = false;
    @Deprecated
    private boolean accountVerified = true;
    private boolean inKatanaMarketplace = false;
    private boolean inNightwingMarketplace = false;
    private boolean inSonicRushMusicTerritory = false;
    private boolean inPrimeMarketplace = false;
    private boolean inHawkfireMarketplace = false;
    private boolean inBundesligaMarketplace = false;
    private CloudAccountStatus cloudAccountStatus = CloudAccountStatus.UNKNOWN;
    /**
     * Stays NOT_CREATED unless withAccountInfo receives a non-null AccountInfo.
     */
    private MusicAccountStatus musicAccountStatus = MusicAccountStatus.NOT_CREATED;
    @NonNull
    private final Set<Benefit> benefits = new HashSet<>();
    private boolean isExplicitFilterEnabledOnDevice = false;
    /**
     * Defaults to true, so targeted ads stay enabled unless withPreferences finds
     * isBehavioralAdsEnabled in adPreferences.
     */
    private boolean isTargetedAdsEnabled = true;
    private boolean isCCBAOptOut = false;
    /**
     * Milliseconds from Date.getTime(). It stays 0 when there is no AccountInfo or the AccountInfo
     * has no creation date.
     */
    private long creationDate = 0;

    public UserBuilder() {
    }

    public UserBuilder(Boolean isAccountValid) {
        this.isAccountValid = isAccountValid;
    }

    /**
     * May be called more than once; each call makes a new User from the current field values,
     * though all of them share the benefits set.
     */
    public User build() {
        return new User(customerId,
                        musicAccountStatus,
                        countryOfResidence,
                        libraryHomeMarketplace,
                        termsOfUseMarketplace,
                        musicTerritoryOfResidence,
                        acceptedTermsOfUse,
                        cloudPlayerAccountExists,
                        accountVerified,
                        inKatanaMarketplace,
                        inNightwingMarketplace,
                        inSonicRushMusicTerritory,
                        inPrimeMarketplace,
                        inHawkfireMarketplace,
                        inBundesligaMarketplace,
                        cloudAccountStatus,
                        benefits,
                        isExplicitFilterEnabledOnDevice,
                        isTargetedAdsEnabled,
                        isCCBAOptOut,
                        creationDate);
    }

    /**
     * Overwrites any values an earlier withAccountInfo call set for these three fields, and
     * resolves the marketplace id through MarketplaceResolver instead of storing the string. It
     * leaves countryOfResidence and both status fields untouched.
     */
    public UserBuilder withCustomerHomeInfo(String obfuscatedMarketplaceId, String musicTerritory, String customerId) {
        this.libraryHomeMarketplace = MarketplaceResolver.lookupByObfuscatedId(obfuscatedMarketplaceId);
        this.musicTerritoryOfResidence = musicTerritory;
        this.customerId = customerId;
        return this;
    }

    /**
     * A null AccountInfo changes nothing, so NOT_CREATED and UNKNOWN remain. Otherwise customer
     * id, marketplace and territory are replaced even when the AccountInfo returns null for them.
     */
    public UserBuilder withAccountInfo(@Nullable AccountInfo accountInfo) {
        if (accountInfo != null) {
            this.cloudPlayerAccountExists = true;
            this.customerId = accountInfo.getCustomerId();
            Date creationDate = accountInfo.getCreationDate();
            if (creationDate != null) {
                this.creationDate = creationDate.getTime();
            }

            this.libraryHomeMarketplace = MarketplaceResolver.lookupByObfuscatedId(
                accountInfo.getMarketplaceId());
            // Country of residence is not read separately; it is the same Marketplace object as
            // the library home.
            this.countryOfResidence = this.libraryHomeMarketplace;

            this.musicTerritoryOfResidence = accountInfo.getMusicTerritory();

            String accountStatus = accountInfo.getAccountStatus();
            // A null or empty status counts as ACTIVE. Any other string must match a constant name
            // exactly, because fromString uses Enum.valueOf; "active", for example, throws
            // IllegalArgumentException.
            this.cloudAccountStatus =
                (accountStatus != null && !accountStatus.isEmpty()) ? CloudAccountStatus.fromString(
                    accountStatus) : CloudAccountStatus.ACTIVE;

            // Example: new UserBuilder(true) gives VALID, while new UserBuilder() or new
            // UserBuilder(null) gives INVALID, because Boolean.TRUE.equals is false for both false
            // and null.
            this.musicAccountStatus = Boolean.TRUE.equals(isAccountValid) ? MusicAccountStatus.VALID :
                MusicAccountStatus.INVALID;
        }
        return this;
    }

    /**
     * True when a key with the benefit's enum name exists, whatever its value. This gates a whole
     * group, while addBenefitIfPresent checks the values.
     */
    private boolean isBenefitAvailable(@NonNull Map<String, String> benefitPreferences, @NonNull Benefit benefit) {
        return benefitPreferences.containsKey(benefit.toString());
    }

    /**
     * Adds each listed benefit whose value is exactly the string "true"; "TRUE", "1" or a missing
     * key add nothing. Because benefits is a set, a repeated add has no effect.
     */
    private void addBenefitIfPresent(
        @NonNull Map<String, String> benefitPreferences, final Benefit[] benefits) {
        for (Benefit benefit : benefits) {
            if ("true".equals(benefitPreferences.get(benefit.toString()))) {
                this.benefits.add(benefit);
            }
        }
    }

    /**
     * Each group is keyed on its first benefit: when that key is present, the group's flag becomes
     * true and its benefits are added by value. Example: {PRIME_MUSIC_BROWSE=false,
     * PRIME_MUSIC_CONTENT_ACCESS=true} sets inPrimeMarketplace and adds only
     * PRIME_MUSIC_CONTENT_ACCESS, while BUNDESLIGA_FREE_PLAYBACK=true without a BUNDESLIGA_BROWSE
     * key adds nothing. Flags are only ever set, never cleared.
     */
    public UserBuilder withBenefits(@Nullable Map<String, String> benefitPreferences) {
        if (benefitPreferences != null && !benefitPreferences.isEmpty()) {
            // Also requires API level 26 (Android O) or higher; on older devices both the flag and
            // the benefit stay off, even when the value is "true".
            if (isBenefitAvailable(benefitPreferences, Benefit.SONIC_RUSH) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.inSonicRushMusicTerritory = true;
                final Benefit[] benefitToAdd = new Benefit[] { Benefit.SONIC_RUSH };
                addBenefitIfPresent(benefitPreferences, benefitToAdd);
            }

            if (isBenefitAvailable(benefitPreferences, Benefit.PRIME_MUSIC_BROWSE)) {
                this.inPrimeMarketplace = true;
                final Benefit[] benefitsToAdd = new Benefit[] { Benefit.PRIME_MUSIC_BROWSE,
                    Benefit.PRIME_MUSIC_CONTENT_ACCESS };
                addBenefitIfPresent(benefitPreferences, benefitsToAdd);
            }

            if (isBenefitAvailable(benefitPreferences, Benefit.HAWKFIRE_BROWSE_AND_ADD)) {
                this.inHawkfireMarketplace = true;
                final Benefit[] benefitsToAdd = new Benefit[] { Benefit.HAWKFIRE_BROWSE_AND_ADD,
                    Benefit.HAWKFIRE_PLAYBACK_ACCESS };
                addBenefitIfPresent(benefitPreferences, benefitsToAdd);
            }

            if (isBenefitAvailable(benefitPreferences, Benefit.HAWKFIRE_KATANA_ACCESS)) {
                this.inKatanaMarketplace = true;
                final Benefit[] benefitToAdd = new Benefit[] { Benefit.HAWKFIRE_KATANA_ACCESS };
                addBenefitIfPresent(benefitPreferences, benefitToAdd);
            }

            if (isBenefitAvailable(benefitPreferences, Benefit.NIGHTWING)) {
                this.inNightwingMarketplace = true;
                final Benefit[] benefitsToAdd = new Benefit[] { Benefit.NIGHTWING };
                addBenefitIfPresent(benefitPreferences, benefitsToAdd);
            }

            if (isBenefitAvailable(benefitPreferences, Benefit.BUNDESLIGA_BROWSE)) {
                this.inBundesligaMarketplace = true;
                final Benefit[] benefitsToAdd = new Benefit[] { Benefit.BUNDESLIGA_BROWSE,
                                                                Benefit.BUNDESLIGA_FREE_PLAYBACK,
                                                                Benefit.BUNDESLIGA_PRIME_PLAYBACK,
                                                                Benefit.BUNDESLIGA_UNLIMITED_PLAYBACK };
                addBenefitIfPresent(benefitPreferences, benefitsToAdd);
            }
        }
        return this;
    }

    /**
     * The music namespace name comes from the caller, while the ads namespace name is fixed. The
     * ads step runs even when the music namespace is missing or empty, and nothing happens unless
     * the outer map is non-null and non-empty.
     */
    public UserBuilder withPreferences(@Nullable Map<String, Map<String, String>> valuesByNamespace,
                                       @NonNull String musicNamespace) {
        if (valuesByNamespace != null && !valuesByNamespace.isEmpty()) {
            final Map<String, String> musicPreferences = valuesByNamespace.get(musicNamespace);
            if (musicPreferences != null && !musicPreferences.isEmpty()) {
                final String allowedParentalControlsKey = "allowedParentalControls";
                final String allowedParentalControlsJson = musicPreferences.get(
                    allowedParentalControlsKey);
                // check explicit language
                try {
                    // Only IOException is caught, and that leaves the filter flag at its previous
                    // value. A missing parental-controls entry, or a missing or non-boolean
                    // hasExplicitLanguage entry, also leaves it at its previous value.
                    if (allowedParentalControlsJson != null) {
                        // The entry holds JSON text, which must be parsed into a map before
                        // hasExplicitLanguage can be read.
                        Map<String, Object> allowedParentalControls = Hermes.get()
                            .getObjectMapper()
                            .readValue(allowedParentalControlsJson, Map.class);
                        final Object hasExplicitLanguage = allowedParentalControls != null
                            ? allowedParentalControls.get("hasExplicitLanguage") : null;
                        if (hasExplicitLanguage instanceof Boolean) {
                            // Stored inverted: hasExplicitLanguage true gives a filter flag of
                            // false, and false gives true.
                            this.isExplicitFilterEnabledOnDevice = !(Boolean) hasExplicitLanguage;
                        }
                    }
                } catch (IOException e) {
                    LOG.error("Error occurred when parsing PreferencesByNamespace", e);
                }
            }

            final String adsNamespace = "adPreferences";
            final Map<String, String> adsPreferences = valuesByNamespace.get(adsNamespace);

            if (adsPreferences != null) {
                String isBehavioralAdsEnabledOnTheServerKey = "isBehavioralAdsEnabled";
                // An absent key keeps the default of true. Boolean.parseBoolean maps "true" in any
                // letter case to true and everything else, including null, to false, so "TRUE"
                // enables ads and "yes" disables them.
                if (adsPreferences.containsKey(isBehavioralAdsEnabledOnTheServerKey)) {
                    this.isTargetedAdsEnabled = Boolean.parseBoolean(
                        adsPreferences.get(isBehavioralAdsEnabledOnTheServerKey));
                }
            }
        }
        return this;
    }

    /**
     * Reads only the ccba-opt-out-preference namespace. A null or empty outer map, a missing
     * namespace or a missing key leaves isCCBAOptOut at its current value.
     */
    public UserBuilder withCrossContextualBehavioralAdsOptOutPreferences(
        @Nullable Map<String, Map<String, String>> valuesByNamespace) {
        if (valuesByNamespace != null && !valuesByNamespace.isEmpty()) {
            final String ccbaNamespace = "ccba-opt-out-preference";
            final Map<String, String> ccbaPreferences = valuesByNamespace.get(ccbaNamespace);
            if (ccbaPreferences != null) {
                String ccbaOptOutOnTheServerKey = "CCBAOptOut";
                if (ccbaPreferences.containsKey(ccbaOptOutOnTheServerKey)) {
                    // Only the exact string OPT_OUT sets the flag. Any other value, including a
                    // null mapped to the key (which Objects.equals handles), sets it to false.
                    this.isCCBAOptOut = Objects.equals(ccbaPreferences.get(ccbaOptOutOnTheServerKey),
                        "OPT_OUT");
                }
            }
        }
        return this;
    }
}
