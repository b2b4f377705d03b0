package com.amazon.mp3.account.details;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.hawkfire.upsell.SubscriptionManagerSingleton;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.account.User;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.marketplace.MarketplaceResolver;
import com.amazon.music.nautilus.SubscriptionManager;
import com.amazon.music.subscription.UserSubscription;
import com.google.common.collect.ImmutableSet;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Utility class used to access account details in various scenarios.
 */
public class AccountDetailUtil {

    private static final String TAG = "AccountDetailUtil";
    private final Context mContext;
    private final AccountDetailStorage mDetails;
    private final BehaviorSubject<String> mMarketPlaceIdSubject;
    private static AccountDetailUtil sInstance;

    /**
     * Same lazy singleton pattern as AccountDetailStorage. A null context leaves sInstance unset,
     * and get(context) then returns null.
     */
    public static synchronized void createInstance(final Context context) {
        if (sInstance == null && context != null) {
            sInstance = new AccountDetailUtil(context);
        }
    }

    public static AccountDetailUtil get(final Context context) {
        if (sInstance == null) {
            createInstance(context);
        }
        return sInstance;
    }

    @Deprecated
    public static AccountDetailUtil get() {
        if (sInstance == null) {
           createInstance(AmazonApplication.getContext());
        }
        return sInstance;
    }

    private AccountDetailUtil(final Context context) {
        mContext = context.getApplicationContext();
        mDetails = AccountDetailStorage.get(mContext);
        // BehaviorSubject replays the latest marketplace id to each new subscriber. It holds
        // nothing until getHomeMarketPlaceId is first called.
        mMarketPlaceIdSubject = BehaviorSubject.create();
    }

    /**
     * Shall we enable user to play cloud content
     * - verify terms of use are accepted
     * - verify if account status is not locked
     * - verify device is authorized and user is signed in
     */
    public boolean canViewAndPlayCloudContent() {
        // All four checks must pass. The terms check is false while user data is not ready, so
        // this is false too.
        return mDetails.hasAcceptedTermsOfUse()
                && mDetails.getAccountStatus() != User.CloudAccountStatus.LOCKED
                && DeviceAuthorizationManager.getInstance().isAuthorized()
                && AccountCredentialUtil.get(mContext).isSignedIn();
    }

    public boolean canSyncRemoteContent() {
        try {
            User user = AccountManagerSingleton.get().getUser();

            final User.CloudAccountStatus status = user.getCloudAccountStatus();
            // An invalid account, an INACTIVE or UNKNOWN status, or unready user data all block
            // syncing.
            return user.isAccountValid()
                    && !User.CloudAccountStatus.INACTIVE.equals(status)
                    && !User.CloudAccountStatus.UNKNOWN.equals(status);
        }
        catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            return false;
        }
    }

    /**
     * 7 days × 24 h × 3,600 s × 1,000 ms = 604,800,000 ms.
     */
    private static final long SEVEN_DAYS_MILLISECONDS = TimeUnit.DAYS.toMillis(7);

    private static final List<Marketplace> ROW_MARKETPLACE;

    // R.O.W. = Rest of the World, R.O.E. = Rest of Europe, FE = Far East.
    static {
        // The three catch-all regions checked by isRowMarketplace. Membership uses Marketplace
        // equality.
        ROW_MARKETPLACE = Arrays.asList(Marketplace.ROW_NA, Marketplace.ROE_EU, Marketplace.ROW_FE);
    }

    public String getCustomerId() {
        try {
            // Any exception, not just the account exceptions, is logged and turns into null, so
            // callers must handle a null id.
            return AccountManagerSingleton.get().getUser().getCustomerId();
        }
        catch(Exception e) {
            Log.error(TAG, "Can't get user");
        }
        return null;
    }

    /**
     * we want to serve stale marketplace data when we cant return correct value
     *
     * @return homeMarketPlaceIdNotDefaulted or marketplace stored in mp3 or usa default
     */
    public String getHomeMarketPlaceId() {
        String marketPlaceId;
        try {
            // Fallback order: the user's library home marketplace, then the marketplace known to
            // AccountManagerSingleton, then USA. The result is never null at this point.
            marketPlaceId = getHomeMarketPlaceIdNotDefaulted();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            Marketplace fallbackMarketplace = AccountManagerSingleton.get().getMarketplace();
            if (fallbackMarketplace != null) {
                marketPlaceId = fallbackMarketplace.getObfuscatedId();
            } else {
                marketPlaceId = Marketplace.USA.getObfuscatedId();
            }
        }
        // emit updates only for the mMarketPlaceIdSubject subscribers
        mMarketPlaceIdSubject.onNext(marketPlaceId);
        return marketPlaceId;
    }

    /**
     * get musicTerritoryOfResidence from user if available
     *
     * @return musicTerritoryOfResidence if available, else musicTerritory from AccountManagerSingleton
     */
    public static String getMusicTerritoryOfResidence() {
        try {
            String musicTerritoryOfResidence = AccountManagerSingleton.get().getUser().getMusicTerritoryOfResidence();
            if (TextUtils.isEmpty(musicTerritoryOfResidence)) {
                // An empty territory is rethrown so that it shares the AccountManagerSingleton
                // fallback below.
                throw new DataNotReadyException();
            }
            return musicTerritoryOfResidence;
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            return AccountManagerSingleton.get().getMusicTerritory();
        }
    }

    /**
     * Get Marketplace Id that is home for this user
     *
     * @return obfuscated id of the user's library home marketplace
     * @throws DataNotReadyException
     */
    private String getHomeMarketPlaceIdNotDefaulted() throws DataNotReadyException, MusicAccountNotCreatedException {
        // Unlike getHomeMarketPlaceId, this throws instead of defaulting when the user is not
        // available.
        return AccountManagerSingleton.get().getUser().getLibraryHomeMarketplace().getObfuscatedId();
    }

    public boolean isRowMarketplace() {
        Marketplace marketplace = getHomeMarketPlace();
        return ROW_MARKETPLACE.contains(marketplace);
    }

    public boolean isRowPrimeOnlyMarketplace() {
        // Prime-only means the user can browse Prime content, cannot browse Hawkfire content, and
        // is homed in a ROW region.
        return isUserInPrimeOnlyMarketplace() && isRowMarketplace();
    }

    public Marketplace getHomeMarketPlace() {
        // This goes through getHomeMarketPlaceId, so every lookup also pushes the id to
        // marketplace subscribers.
        return MarketplaceResolver.lookupByObfuscatedId(getHomeMarketPlaceId());
    }

    /**
     *
     * @return marketplace object or throw exceptions if user is missing or marketplace is default
     */
    public Marketplace getHomeMarketPlaceNotDefaulted() throws DataNotReadyException, MusicAccountNotCreatedException {
        return MarketplaceResolver.lookupByObfuscatedId(getHomeMarketPlaceIdNotDefaulted());
    }

    // Hard coded list of EU Marketplaces.
    private static final ImmutableSet<Marketplace> EU_MARKETPLACES = ImmutableSet.of(
            Marketplace.UK,
            Marketplace.GERMANY,
            Marketplace.FRANCE,
            Marketplace.ITALY,
            Marketplace.SPAIN,
            Marketplace.ROE_EU
    );

    /**
     * Determines if the user is part of EU Marketplace.
     * @return boolean representing that status of whether or not the user is based within the EU
     */
    public boolean isUserInEUMarketplace() {
        // ROE_EU counts as EU here along with the five named countries.
        return EU_MARKETPLACES.contains(getHomeMarketPlace());
    }

    public boolean isPrimeMusicSupported() {
        // Either the stored Prime market flag or the stored access flag is enough. Both default to
        // false.
        return mDetails.isPrimeMusicMarket() || mDetails.isPrimeMusicAccessible();
    }

    /**
     * used to determine if user can browse content in Prime only marketplace
     *
     * @return true if user has prime access and user is not in HawkFire marketplace
     */
    public boolean isUserInPrimeOnlyMarketplace() {
        return ContentAccessUtil.canBrowseContent(ContentAccessType.PRIME)
                && !isUserInHawkfireMarketplace();
    }

    /**
     * @param musicTerritory - music territory code obtained outside
     *
     * @return true if ROW marketplace with musicTerritory used for making
     * music api calls is territory specific www rather than home marketplace specific
     */
    public static boolean isROWMarketplaceWithMusicTerritorySpecificMusicDomain(final String musicTerritory) {
        // Matches ignore case. Any territory not listed is false.
        return  MusicTerritory.CANADA.equalsIgnoreCase(musicTerritory) ||
                MusicTerritory.INDIA.equalsIgnoreCase(musicTerritory) ||
                MusicTerritory.AUSTRALIA.equalsIgnoreCase(musicTerritory) ||
                MusicTerritory.MEXICO.equalsIgnoreCase(musicTerritory) ||
                MusicTerritory.NEW_ZEALAND.equalsIgnoreCase(musicTerritory) ||
                MusicTerritory.BRAZIL.equalsIgnoreCase(musicTerritory);
    }


    /**
     * used to determine if user can browse content in HawkFire marketplace
     *
     * @return true if user has hawkfire access
     */
    public boolean isUserInHawkfireMarketplace() {
        return ContentAccessUtil.canBrowseContent(ContentAccessType.HAWKFIRE);
    }

    /**
     * A customer in a marketplace that sells a subscription, without Unlimited on every device,
     * can be offered an upgrade.
     */
    public boolean isUpsellEligible() {
        final UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();
        return userSubscription.isInSubscriptionMarketplace() && !userSubscription.isHawkfireAllDevices();
    }

    /**
     * Prime branding is shown to Prime members where Prime Music is supported.
     */
    public boolean isPrimeBrandingEligible() {
        return isPrimeMusicSupported() && UserSubscriptionUtil.getUserSubscription().isPrime();
    }

    /**
     * Unlimited on every device on a plan of its own, not a family plan.
     */
    public boolean isUnlimitedIndividual() {
        return UserSubscriptionUtil.getUserSubscription().isHawkfireAllDevices() && !isOnFamilyPlan();
    }

    /**
     * Unlimited on every device through a family plan.
     */
    public boolean isUnlimitedFamily() {
        return UserSubscriptionUtil.getUserSubscription().isHawkfireAllDevices() && isOnFamilyPlan();
    }

    private boolean isOnFamilyPlan() {
        // Before the subscription manager is set up (or when it could not be built) the plan is
        // unknown and is not taken for a family plan.
        if (!SubscriptionManagerSingleton.isInitialized()) {
            return false;
        }
        final SubscriptionManager subscriptionManager = SubscriptionManagerSingleton.getInstance();
        return subscriptionManager != null && subscriptionManager.isOnFamilyPlan();
    }

    public boolean isUserInSonicRushMusicTerritory() {
        return ContentAccessUtil.canBrowseContent(ContentAccessType.SONIC_RUSH);
    }

    /**
     * a hack to not show "FREE" wording for the listed marketplace ids
     */
    public boolean shouldAvoidFreeWordingForPrime() {
        // Only an exact id from this comma-separated list matches. The lookup also emits the id to
        // marketplace subscribers.
        return StringUtil.csvContains("A1RKKUPIHCS9HS,APJ6JRA9NG5V4", AccountDetailUtil.get().getHomeMarketPlaceId());
    }

    public void logDebugInfo() {
        UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();

        // Building this message calls getHomeMarketPlaceId, so logging also emits to the
        // marketplace observable.
        Log.info(TAG, "Market: " + getHomeMarketPlaceId()
                + ", canViewAndPlayCloudContent: " + canViewAndPlayCloudContent()
                + ", isPrimeMusicSupported: " + isPrimeMusicSupported()
                + ", isPrimeMusicAccessible: " + mDetails.isPrimeMusicAccessible()
                + ", isUnlimitedAllDevices: " + userSubscription.isHawkfireAllDevices()
                + ", isUnlimitedHomeOnly: " + userSubscription.isHawkfireHome()
                );
    }

    /**
     * returns Observable of marketplace token string.
     *
     * @return Observable
     */
    public Observable<String> getMarketPlaceIdObservable() {
        // hide() lets callers subscribe but never push values into the subject.
        return mMarketPlaceIdSubject.hide();
    }
}
