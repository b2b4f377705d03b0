package com.amazon.music.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.marketplace.Marketplace;

import java.util.Set;

/**
 * Class representing a User Account.
 */
public class User {
    /**
     * The builder sets this to the same marketplace as libraryHomeMarketplace whenever it receives
     * account info.
     */
    @Nullable
    private final Marketplace countryOfResidence;
    @Nullable
    private final Marketplace libraryHomeMarketplace;
    @Nullable
    private final Marketplace termsOfUseMarketplace;
    @Nullable
    private final String customerId;
    @NonNull
    private final MusicAccountStatus musicAccountStatus;
    @Nullable
    private final String musicTerritoryOfResidence;
    private final boolean acceptedTermsOfUse;
    private final boolean cloudPlayerAccountExists;
    private final boolean accountVerified;
    private final boolean inKatanaMarketplace;
    private final boolean inNightwingMarketplace;
    private final boolean inSonicRushMusicTerritory;
    private final boolean inPrimeMarketplace;
    private final boolean inHawkfireMarketplace;
    private final boolean inBundesligaMarketplace;
    private final CloudAccountStatus cloudAccountStatus;
    private final boolean isExplicitFilterEnabledOnDevice;
    private final boolean isTargetedAdsEnabled;
    private final boolean isCCBAOptOut;
    /**
     * Held as passed in. The builder hands over its own set, so this User and that builder share
     * one instance.
     */
    @Nullable
    private final Set<Benefit> benefits;
    /**
     * Milliseconds since the epoch when taken from a Date. 0 means no date was known.
     */
    private final long creationDate;

    /* Enum representing the possible status' of the user. */
    public enum MusicAccountStatus {
        /**
         * Each label equals its constant name, so toString() output feeds straight back into
         * fromString(). Keep them identical, or stored users no longer read back.
         */
        VALID("VALID"),
        INVALID("INVALID"),
        NOT_CREATED("NOT_CREATED");

        public final String mStatus;

        MusicAccountStatus(String status) {
            this.mStatus = status;
        }

        /**
         * valueOf is exact and case-sensitive. An unknown label throws IllegalArgumentException,
         * and null throws NullPointerException.
         */
        public static MusicAccountStatus fromString(String status) {
            return MusicAccountStatus.valueOf(status);
        }

        @Override
        public String toString() {
            return mStatus;
        }
    }

    /**
     * UNKNOWN is the builder's starting value, and also the value read back when stored JSON lacks
     * the key.
     */
    public enum CloudAccountStatus {
        /**
         * Labels mirror the constant names, giving the same toString/fromString round trip as
         * MusicAccountStatus.
         */
        ACTIVE("ACTIVE"),
        INACTIVE("INACTIVE"),
        LOCKED("LOCKED"),
        UNKNOWN("UNKNOWN");

        public final String mStatus;

        CloudAccountStatus(String status) {
            this.mStatus = status;
        }

        /**
         * Same strict valueOf rules. The builder maps a null or empty server status to ACTIVE
         * before it ever calls this.
         */
        public static CloudAccountStatus fromString(String status) {
            return CloudAccountStatus.valueOf(status);
        }

        @Override
        public String toString() {
            return mStatus;
        }
    }

    /**
     * Constant names are used as-is in two places: as keys in the benefit preference map read by
     * UserBuilder (toString is not overridden, so it is name()), and as the strings stored in
     * JSON. Renaming a constant breaks both lookups.
     */
    public enum Benefit {
        SONIC_RUSH,
        PRIME_MUSIC_BROWSE,
        PRIME_MUSIC_CONTENT_ACCESS,
        HAWKFIRE_PLAYBACK_ACCESS,
        HAWKFIRE_BROWSE_AND_ADD,
        BUNDESLIGA_BROWSE,
        BUNDESLIGA_FREE_PLAYBACK,
        BUNDESLIGA_PRIME_PLAYBACK,
        BUNDESLIGA_UNLIMITED_PLAYBACK,
        NIGHTWING,
        HAWKFIRE_KATANA_ACCESS
    }

    /**
     * Null-safe equals: two nulls are equal, a null and a non-null are not, otherwise the
     * objects' own equals function decides.
     *
     * @param o1 object to compare
     * @param o2 object to compare
     * @return true if they are equal
     */
    private boolean equals(Object o1, Object o2) {
        // if both are null
        if (o1 == null && o2 == null) {
            return true;
            // if one is null
        } else if (o1 == null || o2 == null) {
            return false;
        }
        // now compare
        return o1.equals(o2);
    }

    /**
     * int hash(Object... objects) will hash a collection of objects
     *
     * @param objects objects to hash; the hash starts at 1 and is multiplied by 31 before
     *                each object's hash code (0 for null) is added
     * @return an int hashcode representing all of the objects fields
     */
    private int hash(Object... objects) {
        int hash = 1;
        for (Object o : objects) {
            // Booleans and the long arrive boxed. Example for two values, null then Boolean.TRUE
            // (hash 1231): 31 * (31 * 1 + 0) + 1231 = 2192. The int arithmetic wraps on overflow,
            // which is harmless for a hash.
            hash = (31 * hash) + (o == null ? 0 : o.hashCode());
        }
        return hash;
    }

    /**
     * User constructor which will be called by UserBuilder
     *
     * @param customerId                  the customer id
     * @param musicAccountStatus          music account status
     * @param countryOfResidence          country of residence
     * @param libraryHomeMarketplace      library home marketplace
     * @param termsOfUseMarketplace       terms of use marketplace
     * @param musicTerritoryOfResidence   music territory of residence
     * @param acceptedTermsOfUse          whether or not music terms of use were accepted
     * @param cloudPlayerAccountExists    if the user has a cloud player account
     * @param accountVerified             whether the account is verified
     * @param inKatanaMarketplace         if the user in the katana marketplace
     * @param inNightwingMarketplace      if the user in the nightwing marketplace
     * @param inSonicRushMusicTerritory   if the user in the sonic rush music territory
     * @param inPrimeMarketplace          if the user in the prime marketplace
     * @param inHawkfireMarketplace       if the user in the hawkfire marketplace
     * @param inBundesligaMarketplace     if the user in the bundesliga marketplace
     * @param cloudAccountStatus          the status of the user's cloud account
     * @param benefits                    a set of benefits that the user has
     * @param isExplicitFilterEnabledOnDevice if explicit content is filtered out
     * @param isTargetedAdsEnabled        if targeted ads are enabled
     * @param isCCBAOptOut                if the user has CCBA opt out
     * @param creationDate                the account creation date in milliseconds
     */
    public User(@Nullable String customerId, @NonNull MusicAccountStatus musicAccountStatus,
                @Nullable Marketplace countryOfResidence,
                @Nullable Marketplace libraryHomeMarketplace,
                @Nullable Marketplace termsOfUseMarketplace,
                @Nullable String musicTerritoryOfResidence,
                final boolean acceptedTermsOfUse,
                final boolean cloudPlayerAccountExists,
                final boolean accountVerified,
                final boolean inKatanaMarketplace,
                final boolean inNightwingMarketplace,
                final boolean inSonicRushMusicTerritory,
                final boolean inPrimeMarketplace,
                final boolean inHawkfireMarketplace,
                final boolean inBundesligaMarketplace,
                @NonNull final CloudAccountStatus cloudAccountStatus,
                @Nullable final Set<Benefit> benefits,
                final boolean isExplicitFilterEnabledOnDevice,
                final boolean isTargetedAdsEnabled,
                final boolean isCCBAOptOut,
                final long creationDate) {
        // Values are stored as given, with no null checks and no copies. Later changes to the
        // benefits set passed in show through this User.
        this.customerId = customerId;
        this.musicAccountStatus = musicAccountStatus;
        this.countryOfResidence = countryOfResidence;
        this.libraryHomeMarketplace = libraryHomeMarketplace;
        this.termsOfUseMarketplace = termsOfUseMarketplace;
        this.musicTerritoryOfResidence = musicTerritoryOfResidence;
        this.acceptedTermsOfUse = acceptedTermsOfUse;
        this.cloudPlayerAccountExists = cloudPlayerAccountExists;
        this.accountVerified = accountVerified;
        this.inKatanaMarketplace = inKatanaMarketplace;
        this.inNightwingMarketplace = inNightwingMarketplace;
        this.inSonicRushMusicTerritory = inSonicRushMusicTerritory;
        this.inPrimeMarketplace = inPrimeMarketplace;
        this.inHawkfireMarketplace = inHawkfireMarketplace;
        this.inBundesligaMarketplace = inBundesligaMarketplace;
        this.cloudAccountStatus = cloudAccountStatus;
        this.benefits = benefits;
        this.isExplicitFilterEnabledOnDevice = isExplicitFilterEnabledOnDevice;
        this.isTargetedAdsEnabled = isTargetedAdsEnabled;
        this.isCCBAOptOut = isCCBAOptOut;
        this.creationDate = creationDate;
    }

    /**
     * @return the customer id from the User Account Object
     */
    @NonNull
    public String getCustomerId() {
        return customerId;
    }

    /**
     * @return the country of residence from the User Account Object
     */
    @Nullable
    public Marketplace getCountryOfResidence() {
        return countryOfResidence;
    }

    /**
     * @return the library home marketplace from the User Account Object
     */
    @Nullable
    public Marketplace getLibraryHomeMarketplace() {
        return libraryHomeMarketplace;
    }

    /**
     * @return the terms of use marketplace from the User Account Object
     */
    @Nullable
    public Marketplace getTermsOfUseMarketplace() {
        return this.termsOfUseMarketplace;
    }

    /**
     * @return the music territory of residence from the User Object
     */
    @Nullable
    public String getMusicTerritoryOfResidence() {
        return musicTerritoryOfResidence;
    }

    /**
     * @return whether or not the user has accepted the terms of use.
     */
    public boolean hasAcceptedTermsOfUse() { return acceptedTermsOfUse; }

    /**
     * @return if the user has a cloud player account
     */
    public boolean hasCloudPlayerAccount() { return cloudPlayerAccountExists; }

    /**
     * @return isVerified whether the account is verified or not.
     */
    public boolean isAccountVerified() {
        return accountVerified;
    }

    /**
     * @return if the marketplace is a Nightwing Marketplace
     */
    public boolean isInNightwingMarketplace() {
        return inNightwingMarketplace;
    }

    /**
     * @return if the marketplace is a Katana Marketplace
     */
    public boolean isInKatanaMarketplace() {
        return inKatanaMarketplace;
    }

    /**
     * @return if the music territory is a Sonic Rush Marketplace
     */
    public boolean isInSonicRushMusicTerritory() { return inSonicRushMusicTerritory; }

    /**
     * @return if the marketplace is a Prime Marketplace
     */
    public boolean isInPrimeMarketplace() {
        return inPrimeMarketplace;
    }

    /**
     * @return if the marketplace is a Hawkfire Marketplace
     */
    public boolean isInHawkfireMarketplace() {
        return inHawkfireMarketplace;
    }

    /**
     * @return if the marketplace is a Bundesliga Marketplace
     */
    public boolean isInBundesligaMarketplace() {
        return inBundesligaMarketplace;
    }

    /**
     * @return if the account is locked
     */
    public boolean isAccountLocked() {
        // Comparing from the constant side returns false instead of throwing if the status is
        // null.
        return CloudAccountStatus.LOCKED.equals(cloudAccountStatus);
    }

    /**
     * @return the cloud account status from the User Account Object
     */
    public CloudAccountStatus getCloudAccountStatus() {
        return cloudAccountStatus;
    }

    /**
     * @return the account music status
     */
    protected MusicAccountStatus getMusicAccountStatus() {
        // Protected rather than public. UserSerializer, in the same package, uses it to write the
        // status.
        return musicAccountStatus;
    }

    /**
     * @return if the account is valid
     */
    public boolean isAccountValid() {
        // Both INVALID and NOT_CREATED count as not valid here.
        return MusicAccountStatus.VALID.equals(musicAccountStatus);
    }

    /**
     * @return if the account hasn't been created yet
     */
    public boolean isAccountNotCreated() {
        return MusicAccountStatus.NOT_CREATED.equals(musicAccountStatus);
    }

    /**
     * @return if explicit content is filtered out from user's device
     */
    public boolean isExplicitFilterEnabledOnDevice() {
        return isExplicitFilterEnabledOnDevice;
    }

    /**
     * @return if user has enabled targeted adds
     */
    public boolean isTargetedAdsEnabled() {
        return isTargetedAdsEnabled;
    }

    /**
     * @return if user has CCBA opt out
     */
    public boolean isCCBAOptOut() {
        return isCCBAOptOut;
    }

    /**
     * @return the customer's account creation date
     */
    public long getCreationDate() {
        return creationDate;
    }

    /**
     * @return the users benefits from the User Account Object
     */
    @NonNull
    public Set<Benefit> getBenefits() {
        // Returns the stored set itself, not a copy. Changing it changes this User's equals and
        // hashCode results.
        return benefits;
    }

    @Override
    public boolean equals(Object o) {
        // 1. Check if the object being compared is itself
        if (this == o) {
            return true;
        }
        // 2. Check if the object being compared isn't null and of the User type
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Every field goes through the null-safe helper. Primitives are boxed, so booleans and the
        // long compare by value. The result is true only when no field differs. Benefits compare
        // as sets, by contents, not by insertion order.
        User u = (User) o;
        // 3. Compare each individual field to check equality
        return !(!equals(this.customerId, u.customerId) ||
                !equals(this.musicAccountStatus, u.musicAccountStatus) ||
                !equals(this.acceptedTermsOfUse, u.acceptedTermsOfUse) ||
                !equals(this.cloudPlayerAccountExists, u.cloudPlayerAccountExists) ||
                !equals(this.accountVerified, u.accountVerified) ||
                !equals(this.inKatanaMarketplace, u.inKatanaMarketplace) ||
                !equals(this.inNightwingMarketplace, u.inNightwingMarketplace) ||
                !equals(this.inSonicRushMusicTerritory, u.inSonicRushMusicTerritory) ||
                !equals(this.inPrimeMarketplace, u.inPrimeMarketplace) ||
                !equals(this.inHawkfireMarketplace, u.inHawkfireMarketplace) ||
                !equals(this.inBundesligaMarketplace, u.inBundesligaMarketplace) ||
                !equals(this.cloudAccountStatus, u.cloudAccountStatus) ||
                !equals(this.countryOfResidence, u.countryOfResidence) ||
                !equals(this.libraryHomeMarketplace, u.libraryHomeMarketplace) ||
                !equals(this.termsOfUseMarketplace, u.termsOfUseMarketplace) ||
                !equals(this.musicTerritoryOfResidence, u.musicTerritoryOfResidence) ||
                !equals(this.benefits, u.benefits) ||
                !equals(this.isExplicitFilterEnabledOnDevice, u.isExplicitFilterEnabledOnDevice) ||
                !equals(this.isTargetedAdsEnabled, u.isTargetedAdsEnabled) ||
                !equals(this.isCCBAOptOut, u.isCCBAOptOut) ||
                !equals(this.creationDate, u.creationDate));
    }

    /**
     * Hashes every field that equals compares except creationDate. Leaving a compared field out
     * still keeps the contract, since equal users still hash alike. Adding a field here that
     * equals ignores would break it.
     */
    @Override
    public int hashCode() {
        return hash(customerId,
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
                    isCCBAOptOut);
    }
}
