package com.amazon.mp3.prime;

import android.content.Context;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.capability.FeatureFlagsProvider;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.util.Log;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.featureflag.FeatureFlagUnavailableException;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.subscription.BrowseMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a marketplace to its branding term and sash drawable, and decides whether branding is shown
 * at all.
 */
public class Branding
{
    private static final String TAG = Branding.class.getSimpleName();
    /**
     * Holds only markets whose term or sash differs from the defaults. Any marketplace not listed,
     * including null, falls back to "Prime" and R.drawable.prime_sash.
     */
    private static final Map<Marketplace, BrandingInfo> SPECIAL_BRANDING_MARKETS;
    
    static
    {
        SPECIAL_BRANDING_MARKETS = new HashMap<Marketplace, BrandingInfo>();
        BrandingInfo japanBranding =
            new BrandingInfo("プライム", R.drawable.prime_sash_jp);
        SPECIAL_BRANDING_MARKETS.put(Marketplace.JAPAN, japanBranding);
    }
    
    /**
     * Returns the "Prime" branding term that is used for the passed-in market place.
     * 
     * @param marketplace
     * 
     * @return the "prime" branding term that is used in the given country.
     */
    public static String getPrimeBranding(final Marketplace marketplace)
    {
        BrandingInfo branding = SPECIAL_BRANDING_MARKETS.get(marketplace);
        return branding == null ? "Prime" : branding.getBrandingString();
    }
    
    /**
     * Determines whether options for branding (e.g. display of sash) should be shown.
     * The decision is based on the browse mode type of the user and device.
     * @return true if branding (e.g. display of sash) should be shown, otherwise false.
     */
    public static boolean shouldShowPrimeBranding()
    {
        try
        {
            // Both must hold: the browse mode is exactly "Prime", and the flag provider requires
            // badging.
            return new BrowseMode(AccountManagerSingleton.get(),
                FeatureFlagsProvider.getFeatureFlagProvider()).getBrowseMode().equals(
                    "Prime")
                        && FeatureFlagsProvider.getFeatureFlagProvider()
                            .primeBadgingRequired();
        }
        catch (FeatureFlagUnavailableException fex)
        {
            // When flags are unavailable, the older feature gate decides instead of the method
            // simply returning false.
            Log.error(TAG, "Feature flag provider is not available", fex);
            //fallback to older gate check
            return Providers.INSTANCE.get(FeatureGateProvider.class)
                .isFeatureAvailable(Feature.prime_branding);
        }
    }
    
    /**
     * Returns the term that is used in the given market place for "Prime Music"
     * 
     * @param marketplace
     * 
     * @return the term that is used for "Prime Music" in the given marketplace
     */
    public static String getPrimeMusicBranding(final Marketplace marketplace)
    {
        // JAPAN skips the map lookup, so it gets "Prime Music" rather than its special term
        // followed by " Music".
        final String primeBranding =
            Marketplace.JAPAN.equals(marketplace) ? "Prime"
                : getPrimeBranding(marketplace);
        return primeBranding + " Music";
    }
    
    /**
     * Returns the term used for "Prime Music" in the current marketplace of the user.
     * 
     * @param context
     * 
     * @return The term used for "Prime Music" in the current marketplace of the user.
     */
    public static String getPrimeMusicBranding(final Context context)
    {
        return getPrimeMusicBranding(
            AccountDetailUtil.get(context).getHomeMarketPlace());
    }
    
    /**
     * Returns the prime branding term like "Prime", "プライム" depending on the marketplace
     * the user is in.
     * 
     * @param context
     * 
     * @return The "prime" branding term used in the user's current marketplace.
     */
    public static String getPrimeBranding(final Context context)
    {
        return getPrimeBranding(AccountDetailUtil.get(context).getHomeMarketPlace());
    }
    
    /**
     * Returns the prime sash drawable in the given marketplace. Note that this also returns a
     * sash even if a user doesn't have "prime_branding" feature gate in that marketplace.
     * 
     * @param marketplace
     * 
     * @return the prime sash drawable in the given marketplace
     */
    public static int getPrimeSashDrawableId(Marketplace marketplace)
    {
        BrandingInfo branding = SPECIAL_BRANDING_MARKETS.get(marketplace);
        return branding == null ? R.drawable.prime_sash : branding.getBrandingSashId();
    }
    
    /**
     * Returns the prime sash drawable resource id used in the current marketplace 
     * @param context
     * @return the prime sash drawable resource id, or -1 if prime branding
     * should not be shown.
     */
    public static int getPrimeSashDrawableId(Context context)
    {
        // -1 is not a valid resource id, so callers must test for it before loading the drawable.
        return shouldShowPrimeBranding()
            ? getPrimeSashDrawableId(AccountDetailUtil.get(context).getHomeMarketPlace())
            : -1;
    }
    
    /**
     * Immutable pair of a market's branding term and its sash drawable resource.
     */
    private static final class BrandingInfo
    {
        private final String mBrandingString;
        private final int mBrandingSashId;
        
        public BrandingInfo(final String brandingString, final int brandingSashId)
        {
            mBrandingString = brandingString;
            mBrandingSashId = brandingSashId;
        }
        
        public String getBrandingString()
        {
            return mBrandingString;
        }
        
        public int getBrandingSashId()
        {
            return mBrandingSashId;
        }
    }
}
