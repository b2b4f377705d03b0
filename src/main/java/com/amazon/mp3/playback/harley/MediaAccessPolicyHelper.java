/*
 * Builds a playback media access policy from the current subscription, the device's authorization,
 * the explicit-language setting and the cast connection. It installs the policy in the playback
 * config only when it differs from the current one. updateMediaAccessPolicy collects the
 * streamable content access types and adds extra types for Nightwing-only users and unauthorized
 * devices. It then picks a subscription tracking mode through getSubscription and builds the
 * policy from these values. The class has only static methods and holds no state.
 */
package com.amazon.mp3.playback.harley;

import android.content.Context;

import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.elf.ExplicitLanguageManager;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.ContentAccessType;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.Device;
import com.amazon.music.chromecast.ChromecastController;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.access.BasicMediaAccessPolicy;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.util.ObjectUtils;
import com.amazon.music.platform.data.SonicRushSubscriptionTracking;
import com.amazon.music.platform.data.subscription.FreeSubscriptionTracking;
import com.amazon.music.platform.data.subscription.MusicHDSubscriptionTracking;
import com.amazon.music.platform.data.subscription.MusicUnlimitedSubscriptionTracking;
import com.amazon.music.platform.data.subscription.NoSubscriptionTracking;
import com.amazon.music.platform.data.subscription.PrimeSubscriptionTracking;
import com.amazon.music.platform.providers.SubscriptionTracking;
import com.amazon.music.subscription.ContentAccess;

import java.util.EnumSet;
import java.util.Set;

/**
 * Class for updating MediaAccessPolicy
 */
public class MediaAccessPolicyHelper {

    /**
     * Updates MediaAccessPolicy based on latest subscription info
     */
    public static void updateMediaAccessPolicy(Context context) {

        // Update the available music subscription for the playback library access
        ContentAccess access =
                new ContentAccess(AccountManagerSingleton.get(), FeatureFlagsProvider.getFeatureFlagProvider());
        // The set starts empty; each type is added only if ContentAccess reports it streamable.
        Set<ContentAccessType> allowedTypes = EnumSet.noneOf(ContentAccessType.class);
        // compatible access check for different types
        for (ContentAccessType type : ContentAccessUtil.getAllContentAccessTypeValues()) {
            if (access.canStreamContent(type).isAccessible()) {
                allowedTypes.add(type);
            }
        }

        // Nightwing-only users get both Nightwing types even if the per-type checks above left
        // them out.
        if(UserSubscriptionUtil.isNightwingOnly()) {
            allowedTypes.add(ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE);
            allowedTypes.add(ContentAccessType.NIGHTWING);
        }

        // OWNED is added when the device is not authorized, which includes the case where account
        // data is not ready yet.
        if (!isDeviceAuthorized()) {
            allowedTypes.add(ContentAccessType.OWNED);
        }

        // These flags query ContentAccess again rather than reading allowedTypes, so the
        // Nightwing-only and OWNED additions above do not affect them.
        boolean isPrime = access.canStreamContent(ContentAccessType.PRIME).isAccessible();
        boolean isUnlimited = access.canStreamContent(ContentAccessType.HAWKFIRE).isAccessible();
        boolean isNightwing = access.canStreamContent(ContentAccessType.NIGHTWING).isAccessible() || access.canStreamContent(
                ContentAccessType.NIGHTWING_ONDEMAND_PLAYABLE).isAccessible();
        boolean isSonicRush = access.canStreamContent(ContentAccessType.SONIC_RUSH).isAccessible();
        boolean chromecastConnected = ChromecastController.getInstance().isConnected();
        SubscriptionTracking subscriptionTracking = getSubscription(isPrime, isUnlimited, isNightwing, isSonicRush);
        String subscription = subscriptionTracking.contentSubscriptionMode();
        String subNetwork = subscriptionTracking.subContentSubscriptionMode();
        // The policy receives the inverse of the explicit language filter setting.
        // Note, if user switches elf on-the-fly, this will need to be updated.
        final ExplicitLanguageManager manager = new ExplicitLanguageManager(context.getApplicationContext());
        final boolean explicitFilterEnabled = ! manager.isExplicitFilterEnabled();
        // Without Unlimited access only owned content counts as accessible
        Set<ContentAccessType> accessible = isUnlimited ? allowedTypes : EnumSet.of(ContentAccessType.OWNED);
        // Without Unlimited, the accessible set is only OWNED. For example, a Prime-only user has
        // PRIME in allowedTypes but {OWNED} as accessible.
        BasicMediaAccessPolicy newPolicy = new BasicMediaAccessPolicy(subscription, subNetwork, explicitFilterEnabled,
                allowedTypes, accessible, chromecastConnected);
        PlaybackConfig config = Playback.getInstance().getPlaybackConfig();
        // Comparing first means an unchanged policy is not set again on the playback config.
        if (!ObjectUtils.equal(config.getMediaAccessPolicy(), newPolicy)) {
            config.setMediaAccessPolicy(newPolicy);
        }
    }

    /**
     * The checks run in a fixed order: Unlimited (HD when the subscription is Katana, otherwise
     * Unlimited), then SonicRush, then Prime, then Nightwing as free, then none. For example,
     * Prime and SonicRush both true gives SonicRush.
     */
    private static SubscriptionTracking getSubscription(boolean isPrime, boolean isUnlimited, boolean isNightwing, boolean isSonicRush) {
        if (isUnlimited) {
            if (UserSubscriptionUtil.getUserSubscription().isKatana()) {
                return new MusicHDSubscriptionTracking();
            } else {
                return new MusicUnlimitedSubscriptionTracking();
            }
        } else if (isSonicRush) {
            return new SonicRushSubscriptionTracking();
        } else if (isPrime) {
            return new PrimeSubscriptionTracking();
        } else if(isNightwing) {
            return new FreeSubscriptionTracking();
        }
        else {
            return new NoSubscriptionTracking();
        }
    }

    private static boolean isDeviceAuthorized() {
        boolean result = false;
        // A DataNotReadyException leaves the result false, so an account that is not ready is
        // treated as unauthorized.
        try {
            Device device = AccountManagerSingleton.get().getDevice();
            result = Device.AuthorizationState.AUTHORIZED.equals(device.getAuthorizationState());
        } catch (DataNotReadyException e) {
            // Ignore exception.
        }
        return result;
    }


}
