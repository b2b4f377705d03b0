/*
 * Builds the web target URI for the upsell splash page. The constructor picks a base from the
 * account's marketplace category. ROW_PRIME_ONLY gets a prime splash path plus Base64-encoded
 * success and cancel redirect URLs. ROW gets an unlimited splash path. Every other category gets
 * the legacy introduction path with account and device query parameters. applyTier may then
 * rewrite that path or query for the PRIME or UNLIMITED_FAMILY tier, and build hands the shared
 * uriBuilder to the superclass.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.MarketplaceCategory;
import com.amazon.mp3.account.SubscriptionTier;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.store.purchase.PurchaseUtil;
import com.amazon.mp3.util.UriBuilderExtensions;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.mp3.web.webtargetbuilder.AbstractTierDependentWebTargetBuilder;
import com.amazon.mp3.web.webtargetbuilder.StandardWebTargetEndpoints;
import com.amazon.mp3.web.webtargetbuilder.WebTargetEndpoints;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpsellSplashPageWebTargetBuilder extends AbstractTierDependentWebTargetBuilder {

    /**
     * Used only by applyTier to drop a single query parameter, which Uri.Builder itself cannot
     * remove.
     */
    private final UriBuilderExtensions uriBuilderExtensions;

    UpsellSplashPageWebTargetBuilder(final Context context) {
        this(new AccountInfo(context),
                new StandardWebTargetEndpoints(),
                new DeviceAttributes(context),
                new UriBuilderExtensions());
    }

    UpsellSplashPageWebTargetBuilder(final AccountInfo accountInfo,
                                     final WebTargetEndpoints endpoints,
                                     final DeviceAttributes deviceAttributes,
                                     final UriBuilderExtensions uriBuilderExtensions) {
        super(accountInfo, endpoints, deviceAttributes);

        this.uriBuilderExtensions = uriBuilderExtensions;

        // Runs after super, which receives the account and device data read here. The path and
        // parameters set here are what applyTier later edits.
        setUriPathForMarketplaceCategory();
    }

    /**
     * Sets the URL path & redirect parameters that are specific to a marketplace category.
     */
    private void setUriPathForMarketplaceCategory() {
        if (accountInfo.getMarketplaceCategory() == MarketplaceCategory.ROW_PRIME_ONLY) {
            uriBuilder.path("/music/prime/splash");
            addRedirectUrls();
        } else if (accountInfo.getMarketplaceCategory() == MarketplaceCategory.ROW) {
            uriBuilder.path("/unlimited/splash");
        } else {
            uriBuilder.path("/gp/dmusic/device/mp3/primeftu/introduction");
            addLegacyQueryParameters();
        }
    }

    /**
     * The path/redirectURL values should be something like :
     * path: .../music/prime/splash
     * redirectURL: .../gp/dmusic/device/mp3/primeftu/thankyou?pageflowMetadata=CONTINUE
     * cancelRedirectURL: .../gp/dmusic/cloudplayer/web
     */
    private void addRedirectUrls() {
        // One builder serves both URLs. The success URL is turned into a string first. Then the
        // path is replaced and clearQuery drops pageflowMetadata, so the cancel URL carries only
        // the endpoint's scheme and host plus its own path.
        Uri.Builder builder = Uri.parse(endpoints.getApexRowMusicWebEndpoint()).buildUpon();

        String redirectUrl =
                builder.path("/gp/dmusic/device/mp3/primeftu/thankyou")
                        .appendQueryParameter("pageflowMetadata", getRedirectSuccessParam())
                        .build()
                        .toString();
        String cancelRedirectUrl =
                builder.path("/gp/dmusic/cloudplayer/web")
                        .clearQuery()
                        .build()
                        .toString();

        // Each URL is Base64-encoded, and appendQueryParameter then percent-encodes characters
        // such as '+', '/' or '='.
        uriBuilder.appendQueryParameter("redirectURL", encodeUrl(redirectUrl));
        uriBuilder.appendQueryParameter("cancelRedirectURL", encodeUrl(cancelRedirectUrl));
    }

    private String getRedirectSuccessParam() {
        // India and Canada continue the flow instead of reporting success.
        String musicTerritory = accountInfo.getMusicTerritory();

        // Comparing from the constant side means a null territory yields SUCCESS instead of
        // throwing.
        if (MusicTerritory.INDIA.equalsIgnoreCase(musicTerritory)
                || MusicTerritory.CANADA.equalsIgnoreCase(musicTerritory)) {
            return UpsellResultType.CONTINUE.toString();
        }

        return UpsellResultType.SUCCESS.toString();
    }

    @Deprecated
    private void addLegacyQueryParameters() {
        uriBuilder.appendQueryParameter("HF", "1");
        uriBuilder.appendQueryParameter("isPrime", accountInfo.getUserSubscription().isPrime() ? "1" : "0");
        uriBuilder.appendQueryParameter("deviceTypeID", deviceAttributes.getDeviceType());
        uriBuilder.appendQueryParameter("isUpgrade", accountInfo.isUpgradeCustomer() ? "1" : "0");
        // Flags are sent as 1 or 0, and hasStations is 1 only when the subscription is in a
        // subscription marketplace.
        uriBuilder.appendQueryParameter("hasStations", !accountInfo.getUserSubscription().isInSubscriptionMarketplace() ? "0" : "1");
        uriBuilder.appendQueryParameter("subTag", getThirdPartyReferralTag());
    }

    private String getThirdPartyReferralTag() {
        String thirdPartyReferralTag = PurchaseUtil.getReferrerPackageName();

        // TextUtils.isEmpty treats null and "" alike, so subTag is still appended with an empty
        // value.
        if (TextUtils.isEmpty(thirdPartyReferralTag)) {
            return "";
        }

        try {
            return URLEncoder.encode(thirdPartyReferralTag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this checked exception is
            // wrapped rather than declared.
            throw new RuntimeException(e);
        }
    }

    @Override
    public UpsellSplashPageWebTargetBuilder applyTier(final SubscriptionTier subscriptionTier) {
        // Other tiers leave the builder as the constructor set it. Returning this lets callers
        // chain build().
        final MarketplaceCategory marketplaceCategory = accountInfo.getMarketplaceCategory();

        if (subscriptionTier == SubscriptionTier.PRIME) {
            applyPrimeTier(marketplaceCategory);
        } else if (subscriptionTier == SubscriptionTier.UNLIMITED_FAMILY) {
            applyFamilyTier(marketplaceCategory);
        }
        return this;
    }

    private void applyPrimeTier(final MarketplaceCategory marketplaceCategory) {
        String musicTerritory = accountInfo.getMusicTerritory();

        if (marketplaceCategory == MarketplaceCategory.CLASSIC) {
            // CLASSIC took the legacy branch in the constructor, so HF is present. The builder
            // that removeQueryParameter returns must be stored back into the field.
            uriBuilder = uriBuilderExtensions.removeQueryParameter(uriBuilder, "HF");
        } else if (AccountDetailUtil.isROWMarketplaceWithMusicTerritorySpecificMusicDomain(musicTerritory)
                && marketplaceCategory == MarketplaceCategory.ROW) {
            // Replaces /unlimited/splash only for ROW territories with their own music domain.
            uriBuilder.path("/prime/splash");
        }
    }

    private void applyFamilyTier(final MarketplaceCategory marketplaceCategory) {
        if (marketplaceCategory == MarketplaceCategory.ROW_PRIME_ONLY) {
            //There is no family tier for ROW Prime only users
            return;
        } else if (marketplaceCategory == MarketplaceCategory.ROW) {
            // ROW swaps the path, while categories on the legacy path add family=1 alongside the
            // legacy parameters.
            uriBuilder.path("/unlimited/family/splash");
        } else {
            uriBuilder.appendQueryParameter("family", "1");
        }
    }

    private String encodeUrl(final String url) {
        // Base64.DEFAULT ends its output with a newline, which the substring drops.
        String encodedUrl = Base64.encodeToString(url.getBytes(), Base64.DEFAULT);
        return encodedUrl.substring(0, encodedUrl.length() - 1);
    }

    @Override
    public WebTarget build() {
        return super.build();
    }

}
