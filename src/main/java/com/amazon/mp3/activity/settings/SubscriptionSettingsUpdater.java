/*
 * Adjusts the subscription entries of the settings screen to the customer's plan. The constructor
 * only stores the preferences, categories and account objects it is given, and all work happens in
 * update(): it first returns if any preference or category is null, then asks
 * determineCustomerConfiguration for a single CustomerConfiguration, and a switch on that value
 * removes some entries and sets titles and summaries on the rest. Upsell, manage subscription and
 * manage family are removed from mCategory, while cancel membership is removed from its own
 * category. The cancel membership entry is kept only for German customers in weblab treatment T1.
 */
package com.amazon.mp3.activity.settings;

import android.content.Context;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.config.Market;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.weblab.LegacyWeblabController;
import com.amazon.mp3.weblab.Weblab;
import com.amazon.music.nautilus.SubscriptionManager;
import com.amazon.music.platform.data.WeblabTreatment;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.WeblabProvider;
import com.amazon.music.subscription.UserSubscription;

/**
 * Updates the subscription related preferences of the settings screen so they match the
 * customer's subscription type.
 *
 * The preferences that can be updated or removed are as follows:
 *  1. upsell preference
 *  2. manage subscription preference
 *  3. manage family preference
 *  4. cancel membership preference
 */
public class SubscriptionSettingsUpdater {

    /**
     * Tag used for the debug line that logs the chosen configuration.
     */
    private static final String TAG = SubscriptionSettingsUpdater.class.getSimpleName();

    /**
     * The subscription configurations a customer can be evaluated to.
     */
    public enum CustomerConfiguration {
        /**
         * Only determineCustomerConfiguration produces these values, and the order of its checks
         * decides overlaps; for example, a child user who also bills through Google in-app billing
         * gets HAS_GBP_SUBSCRIPTION, because that check runs first.
         */
        HAS_HAWKFIRE_ALL_DEVICES,
        HAS_HAWKFIRE_HOME,
        HAS_HAWKFIRE_FAMILY,
        HAS_HAWKFIRE_KATANA,
        HAS_GBP_SUBSCRIPTION,
        HAS_ONLY_PRIME_IN_HAWKFIRE_MARKET_PLACE,
        /**
         * The one configuration in which the upsell entry is kept and filled in rather than
         * removed.
         */
        HAS_NO_SUBSCRIPTION_IN_HAWKFIRE_MARKET_PLACE,
        HAS_SONIC_RUSH,
        HAS_ONLY_PRIME_NOT_IN_HAWKFIRE_MARKET_PLACE,
        HAS_NO_SUBSCRIPTION_NOT_IN_HAWKFIRE_MARKET_PLACE,
        IS_CHILD_USER,
        /**
         * The CONSUMPTION_ONLY variants are chosen for users in the Hawkfire marketplace when the
         * capabilities report that GPB has not launched in their territory.
         */
        HAS_ONLY_PRIME_IN_HAWKFIRE_MARKET_PLACE_CONSUMPTION_ONLY,
        HAS_NO_SUBSCRIPTION_IN_HAWKFIRE_MARKET_PLACE_CONSUMPTION_ONLY,
        INVALID // account details or subscription information are not available.
    };

    /**
     * Any of these six preference and category references may be null; update() then returns
     * without touching the screen.
     */
    final Preference mUpsellPreference;
    final Preference mManageSubscriptionPreference;
    final Preference mManageFamilyPreference;
    final Preference mManageCancelMembershipPreference;
    /**
     * Holds the upsell, manage subscription and manage family entries; cancel membership lives in
     * mCategoryCancelMembership instead.
     */
    final PreferenceCategory mCategory;
    final PreferenceCategory mCategoryCancelMembership;
    /**
     * A null mAccountDetailUtil or mSubscription yields INVALID; a null
     * mHawkfireSubscriptionManager counts as neither a Google billing plan nor a family plan.
     */
    final AccountDetailUtil mAccountDetailUtil;
    final SubscriptionManager mHawkfireSubscriptionManager;
    final UserSubscription mSubscription;
    final Context mContext;

    /**
     * Stores every argument without checking it; null handling is left to update() and
     * determineCustomerConfiguration.
     */
    public SubscriptionSettingsUpdater(
        final Preference upsellPreference,
        final Preference manageSubscriptionPreference,
        final Preference manageFamilyPreference,
        final Preference manageCancelMembershipPreference,
        final PreferenceCategory category,
        final PreferenceCategory categoryCancelMembership,
        final AccountDetailUtil accountDetailUtil,
        final SubscriptionManager hawkfireSubscriptionManager,
        final UserSubscription subscription,
        final Context context) {

        mUpsellPreference = upsellPreference;
        mManageSubscriptionPreference = manageSubscriptionPreference;
        mManageFamilyPreference = manageFamilyPreference;
        mManageCancelMembershipPreference = manageCancelMembershipPreference;
        mCategory = category;
        mCategoryCancelMembership = categoryCancelMembership;
        mAccountDetailUtil = accountDetailUtil;
        mHawkfireSubscriptionManager = hawkfireSubscriptionManager;
        mSubscription = subscription;
        mContext = context;
    }

    /**
     * Evaluates a customer's market place / subscription type and updates the subscription
     * preferences in the settings menu, removing those that do not correspond
     * to the customer's subscription plan.
     */
    public void update() {

        // Every branch of the switch below calls methods on these objects, so a null one would
        // throw; the guard skips all changes instead.
        if (mCategory == null
            || mCategoryCancelMembership == null
            || mUpsellPreference == null
            || mManageSubscriptionPreference == null
            || mManageFamilyPreference == null
            || mManageCancelMembershipPreference == null) {

            return;
        }

        // The German flag is computed before the switch even for configurations that ignore it, so
        // for German customers the weblab treatment is read on every update that gets past the
        // guard.
        final CustomerConfiguration userConfiguration = determineCustomerConfiguration();
        final boolean isGermanyCancelMembershipEnabled =
                isDECustomerAndInCancelMembershipWeblabT1();

        Log.debug(TAG, "subscription status userConfiguration is: " + userConfiguration.toString());

        // All fourteen constants have a case, and each one except
        // HAS_NO_SUBSCRIPTION_IN_HAWKFIRE_MARKET_PLACE removes the upsell entry.
        switch(userConfiguration) {

            // With no usable account data, or for a child user, all four subscription entries are
            // removed.
            case IS_CHILD_USER:
            case INVALID:

                // remove all subscription paraphernalia.
                removeUpsellPreference();
                removeManageSubscriptionPreference();
                removeManageFamilyPreference();
                removeCancelMembershipPreference();
                break;

            // Home plans get their own title for the manage entry; the same cancel-membership rule
            // as the family, Katana and all-devices cases follows.
            case HAS_HAWKFIRE_HOME:

                // Allow the user to update his subscription.
                removeUpsellPreference();
                removeManageFamilyPreference();
                mManageSubscriptionPreference.setTitle(R.string.dmusic_setting_hawkfire_home_title);
                mManageSubscriptionPreference.setSummary(R.string.dmusic_setting_manage_subscription);

                // When the entry is kept, only its title is set and its summary is left as it was.
                if (isGermanyCancelMembershipEnabled) {
                    mManageCancelMembershipPreference.setTitle(
                            R.string.dmusic_setting_cancel_membership_title);
                } else {
                    removeCancelMembershipPreference();
                }
                break;

            // This is the only configuration that keeps the manage family entry and gives it a
            // title and summary.
            case HAS_HAWKFIRE_FAMILY:

                // Allow the user to update his subscription.
                // keep manage family.
                removeUpsellPreference();

                mManageSubscriptionPreference.setTitle(R.string.dmusic_setting_hawkfire_title);
                mManageSubscriptionPreference.setSummary(R.string.dmusic_setting_manage_subscription);
                mManageFamilyPreference.setTitle(R.string.dmusic_setting_manage_family_title);
                mManageFamilyPreference.setSummary(R.string.dmusic_setting_manage_family);

                if (isGermanyCancelMembershipEnabled) {
                    mManageCancelMembershipPreference.setTitle(
                            R.string.dmusic_setting_cancel_membership_title);
                } else {
                    removeCancelMembershipPreference();
                }
                break;

            // Cancel membership is always removed here, whatever the German flag says; the flag
            // only switches the summary to membership wording, and the title is the same in both
            // branches.
            case HAS_GBP_SUBSCRIPTION:

                // All preferences should be removed except for the manage subscription preference
                removeUpsellPreference();
                removeManageFamilyPreference();
                removeCancelMembershipPreference();
                if (isGermanyCancelMembershipEnabled) {
                    mManageSubscriptionPreference.setTitle(R.string.dmusic_setting_hawkfire_title);
                    mManageSubscriptionPreference.setSummary(
                        R.string.dmusic_setting_gbp_manage_membership);
                } else {
                    mManageSubscriptionPreference.setTitle(R.string.dmusic_setting_hawkfire_title);
                    mManageSubscriptionPreference.setSummary(
                            R.string.dmusic_setting_manage_subscription);
                }
                break;

            case HAS_HAWKFIRE_KATANA:

                // Allow the user to update his subscription.
                removeUpsellPreference();
                removeManageFamilyPreference();
                mManageSubscriptionPreference.setTitle(R.string.dmusic_setting_hawkfire_title);
                mManageSubscriptionPreference.setSummary(R.string.dmusic_setting_manage_subscription);

                if (isGermanyCancelMembershipEnabled) {
                    mManageCancelMembershipPreference.setTitle(
                            R.string.dmusic_setting_cancel_membership_title);
                } else {
                    removeCancelMembershipPreference();
                }
                break;

            case HAS_HAWKFIRE_ALL_DEVICES:

                // Allow the user to update his subscription.
                removeUpsellPreference();
                removeManageFamilyPreference();
                mManageSubscriptionPreference.setTitle(R.string.dmusic_setting_hawkfire_title);
                mManageSubscriptionPreference.setSummary(R.string.dmusic_setting_manage_subscription);

                if (isGermanyCancelMembershipEnabled) {
                    mManageCancelMembershipPreference.setTitle(
                            R.string.dmusic_setting_cancel_membership_title);
                } else {
                    removeCancelMembershipPreference();
                }
                break;

            // Only the title of the manage entry is set here, so its summary stays as before.
            case HAS_SONIC_RUSH:

                // Allow the user to update his subscription.
                removeUpsellPreference();
                removeManageFamilyPreference();
                removeCancelMembershipPreference();

                mManageSubscriptionPreference.setTitle(
                    R.string.dmusic_setting_manage_subscription_prime);
                break;

            case HAS_ONLY_PRIME_IN_HAWKFIRE_MARKET_PLACE:

                removeUpsellPreference();
                removeManageFamilyPreference();
                removeCancelMembershipPreference();
                mManageSubscriptionPreference.setTitle(R.string.dmusic_setting_manage_subscription_prime);
                break;

            // Consumption-only Prime inside the Hawkfire marketplace is handled exactly like Prime
            // outside it; the body matches the HAS_ONLY_PRIME_IN_HAWKFIRE_MARKET_PLACE case.
            case HAS_ONLY_PRIME_IN_HAWKFIRE_MARKET_PLACE_CONSUMPTION_ONLY:
            case HAS_ONLY_PRIME_NOT_IN_HAWKFIRE_MARKET_PLACE:

                removeUpsellPreference();
                removeManageFamilyPreference();
                removeCancelMembershipPreference();
                mManageSubscriptionPreference.setTitle(R.string.dmusic_setting_manage_subscription_prime);
                break;

            // Without a subscription, and with no way to sign up in this territory, no entry is
            // left.
            case HAS_NO_SUBSCRIPTION_NOT_IN_HAWKFIRE_MARKET_PLACE:
            case HAS_NO_SUBSCRIPTION_IN_HAWKFIRE_MARKET_PLACE_CONSUMPTION_ONLY:

                // remove all subscription preferences.
                removeUpsellPreference();
                removeManageSubscriptionPreference();
                removeManageFamilyPreference();
                removeCancelMembershipPreference();
                break;

            // Sign-up is possible here, so the upsell entry is filled in while the other three are
            // removed.
            case HAS_NO_SUBSCRIPTION_IN_HAWKFIRE_MARKET_PLACE:

                // Only the upsell preference is kept so the user can sign up.
                updateUpsellPreference();
                removeManageSubscriptionPreference();
                removeManageFamilyPreference();
                removeCancelMembershipPreference();
                break;

        }
    }

    /**
     * A customer counts as German if either the home marketplace id equals Germany's production
     * market id or the territory of residence equals Germany's primary country code, compared
     * ignoring case; a null value just skips its own test. Example: with a null marketplace id and
     * a territory that matches in any letter case, the weblab is checked.
     */
    private boolean isDECustomerAndInCancelMembershipWeblabT1() {
        final String homeMarketPlaceId = mAccountDetailUtil != null
                ? mAccountDetailUtil.getHomeMarketPlaceId() : null;
        final String territoryCountryCode = AccountDetailUtil.getMusicTerritoryOfResidence();

        // A German customer is identified by the home market place or the territory of residence
        if ((homeMarketPlaceId != null && Market.GERMANY.getProdObfuscatedMarket().equalsIgnoreCase(
                homeMarketPlaceId))
                || (territoryCountryCode != null && Market.GERMANY.getPrimaryCountryCode()
                .equalsIgnoreCase(territoryCountryCode))) {
            // Because of this gate, the weblab provider is looked up only for German customers.
            return isInCancelMembershipWeblabT1();
        }
        return false;
    }

    @VisibleForTesting
    public boolean isInCancelMembershipWeblabT1() {
        // A missing provider gives false, so the cancel membership entry is then removed wherever
        // the flag decides.
        final WeblabProvider provider = (WeblabProvider) Providers.INSTANCE.get(WeblabProvider.class);
        return provider != null
                && WeblabTreatment.T1 == provider.getTreatment(
                        Weblab.DM_ANDROID_SETTINGS_CANCEL_MEMBERSHIP.toString(),
            true);
    }


    /**
     * Evaluate the customer's subscription status and return a configuration.
     * @return a CustomerConfiguration value.
     */
    private CustomerConfiguration determineCustomerConfiguration() {

        // Without account details or subscription data the plan cannot be judged, so every entry
        // is removed later.
        if (mAccountDetailUtil == null || mSubscription == null) {
            return CustomerConfiguration.INVALID;
        }

        // Google in-app billing is checked first and wins over every other status, including child
        // users.
        boolean isUserSubscribedViaGoogleIAB = mHawkfireSubscriptionManager != null
            && mHawkfireSubscriptionManager.isOnGoogleInAppBillingPlan();
        if (isUserSubscribedViaGoogleIAB) {
            return CustomerConfiguration.HAS_GBP_SUBSCRIPTION;
        } else if (ChildUserUtil.INSTANCE.isChildUser(mContext)) {
            // A child user is checked before any plan so that child accounts never see
            // subscription entries unless they bill through Google.
            return CustomerConfiguration.IS_CHILD_USER;
        } else if (mHawkfireSubscriptionManager != null
            && mHawkfireSubscriptionManager.isOnFamilyPlan()
            && WeblabTreatment.T1 == LegacyWeblabController.getInstance()
                .getTreatmentAndRecordTrigger(Weblab.DM_MANAGE_FAMILY_PAGE.toString())) {

            // Because of short-circuit evaluation, the family weblab is queried only when the
            // manager reports a family plan; a family plan outside treatment T1 falls through to
            // the tier checks below.
            return CustomerConfiguration.HAS_HAWKFIRE_FAMILY;

        } else {

            // Tiers are tested in order Katana, home, then all devices, so a subscription
            // reporting more than one gets the first match.
            if (mSubscription.isKatana()) {
                return CustomerConfiguration.HAS_HAWKFIRE_KATANA;
            } else if (mSubscription.isHawkfireHome()) {
                return CustomerConfiguration.HAS_HAWKFIRE_HOME;
            } else if (mSubscription.isHawkfireAllDevices()) {
                return CustomerConfiguration.HAS_HAWKFIRE_ALL_DEVICES;
            } else if (mAccountDetailUtil.isUserInHawkfireMarketplace()) {
                // Inside the Hawkfire marketplace, Prime only is split by whether GPB has launched
                // in the territory.
                if (mSubscription.isPrimeOnly()) {
                    if (AmazonApplication.getCapabilities().isGPBLaunchedInTerritory()) {
                        return CustomerConfiguration.HAS_ONLY_PRIME_IN_HAWKFIRE_MARKET_PLACE;
                    } else {
                        return CustomerConfiguration.HAS_ONLY_PRIME_IN_HAWKFIRE_MARKET_PLACE_CONSUMPTION_ONLY;
                    }

                } else if ( mSubscription.isSonicRush() ) {
                    return CustomerConfiguration.HAS_SONIC_RUSH;
                }
                // Neither Prime only nor Sonic Rush: with GPB launched the user can sign up, so
                // the upsell case is chosen.
                if (AmazonApplication.getCapabilities().isGPBLaunchedInTerritory()) {
                    return CustomerConfiguration.HAS_NO_SUBSCRIPTION_IN_HAWKFIRE_MARKET_PLACE;
                }
                return CustomerConfiguration.HAS_NO_SUBSCRIPTION_IN_HAWKFIRE_MARKET_PLACE_CONSUMPTION_ONLY;
            } else if (mSubscription.isPrimeOnly()) {
                // Outside the Hawkfire marketplace, Prime only is tested before Sonic Rush.
                return CustomerConfiguration.HAS_ONLY_PRIME_NOT_IN_HAWKFIRE_MARKET_PLACE;
            } else if (mSubscription.isSonicRush()) {
                return CustomerConfiguration.HAS_SONIC_RUSH;
            }
            // Reached only outside the Hawkfire marketplace with no matching tier, Prime or Sonic
            // Rush status.
            return CustomerConfiguration.HAS_NO_SUBSCRIPTION_NOT_IN_HAWKFIRE_MARKET_PLACE;
        }
    }

    /**
     * Removes the upsell preference from the settings.
     */
    private void removeUpsellPreference() {
        mCategory.removePreference(mUpsellPreference);
    }

    /**
     * Removes the manage family preference from the settings.
     */
    private void removeManageFamilyPreference() {
        mCategory.removePreference(mManageFamilyPreference);
    }

    /**
     * Removes the cancel membership preference from the settings.
     */
    private void removeCancelMembershipPreference() {
        // Cancel membership is removed from its own category, not mCategory, so passing the wrong
        // category would leave it on screen.
        mCategoryCancelMembership.removePreference(mManageCancelMembershipPreference);
    }

    /**
     * Removes the manage subscription preference from the settings.
     */
    private void removeManageSubscriptionPreference() {
        mCategory.removePreference(mManageSubscriptionPreference);
    }

    /**
     * Updates the upsell preference to show
     * free trial text in cases that the user has a free trial,
     * sign up text otherwise.
     */
    private void updateUpsellPreference() {
        // The sign-up title is set before the null check, so a missing manager still gets the
        // title but keeps its previous summary.
        mUpsellPreference.setTitle(R.string.dmusic_setting_hawkfire_sign_up_title);
        if (mHawkfireSubscriptionManager == null) {
            return;
        }

        // A free trial shows the start-trial summary; every other case shows the sign-up summary.
        if (mHawkfireSubscriptionManager.hasFreeTrial()) {
            mUpsellPreference.setSummary(R.string.dmusic_setting_hawkfire_start_trial);
        }
        else {
            mUpsellPreference.setSummary(R.string.dmusic_setting_hawkfire_sign_up);
        }
    }
}
