/*
 * Builds the web target for the Prime signup upsell page. The constructor picks the signup path
 * and adds three Base64-encoded parameters: the success redirect, the cancel redirect and the
 * cancel query string. Their targets depend on marketplace category, music territory and the ROW
 * apex music endpoint. Reporting values are only stored by withReportingParameters and become the
 * ref and primeCampaignId parameters inside build(), with defaults when empty.
 */
package com.amazon.mp3.upsellweb;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.amazon.mp3.account.AccountInfo;
import com.amazon.mp3.account.DeviceAttributes;
import com.amazon.mp3.account.MarketplaceCategory;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.mp3.web.webtargetbuilder.BaseWebTargetBuilder;
import com.amazon.mp3.web.webtargetbuilder.RowSpecialCaseWebTargetEndpoints;
import com.amazon.mp3.web.webtargetbuilder.WebTargetEndpoints;

import java.util.Locale;

/**
 * WebTarget builder for the FTU Offer page upsell view provided in the Digital Music Upsell webapp.
 */
public class PrimeOfferPageWebTargetBuilder extends BaseWebTargetBuilder {

    /**
     * Both stay null until withReportingParameters is called; build() replaces an empty or null
     * value with a default and writes it back here.
     */
    private String campaignId;
    private String subpage;

    PrimeOfferPageWebTargetBuilder(Context context) {
        this(
            new AccountInfo(context),
            new RowSpecialCaseWebTargetEndpoints(),
            new DeviceAttributes(context)
        );
    }

    PrimeOfferPageWebTargetBuilder(AccountInfo accountInfo,
                                   WebTargetEndpoints webTargetEndpoints,
                                   DeviceAttributes deviceAttributes) {
        super(accountInfo, webTargetEndpoints, deviceAttributes);

        addPath(accountInfo);
        addRedirectParameters(
                accountInfo.getMarketplaceCategory(),
                accountInfo.getMusicTerritory(),
                webTargetEndpoints.getApexRowMusicWebEndpoint());
    }

    private void addPath(final AccountInfo accountInfo) {
        // ROW_PRIME_ONLY accounts, or accounts whose territory passes the AccountDetailUtil check,
        // go straight to the Prime signup path. All others get the /gp/dmusic prime upsell
        // redirect path.
        if (accountInfo.getMarketplaceCategory() == MarketplaceCategory.ROW_PRIME_ONLY
                || AccountDetailUtil.isROWMarketplaceWithMusicTerritorySpecificMusicDomain(accountInfo.getMusicTerritory())) {
            uriBuilder.path("/prime/signup");
        } else {
            uriBuilder.path("/gp/dmusic/redirect/primeupsell");
        }
    }

    private void addRedirectParameters(final MarketplaceCategory marketplaceCategory,
                                       final String musicTerritory,
                                       final String apexRowMusicEndpoint) {
        // Each redirect target is built as a plain URI string and then Base64-encoded; the cancel
        // query string is encoded the same way.
        uriBuilder.appendQueryParameter("redirectURL", encode(getSuccessRedirect(marketplaceCategory, musicTerritory, apexRowMusicEndpoint)));
        uriBuilder.appendQueryParameter("cancelRedirectURL", encode(getThankYouRedirect(marketplaceCategory, apexRowMusicEndpoint)));
        uriBuilder.appendQueryParameter("cancelRedirectQueryParams", encode("cancelledSignUp=1"));
    }

    private String encode(String param) {
        // Base64.DEFAULT output ends with a newline, which the substring drops before the value
        // goes into a query parameter.
        String encodedParam = Base64.encodeToString(param.getBytes(), Base64.DEFAULT);

        // remove the trailing newline character
        return encodedParam.substring(0, encodedParam.length() - 1);
    }

    private String getSuccessRedirect(final MarketplaceCategory marketplaceCategory,
                                      final String musicTerritory,
                                      final String apexRowMusicEndpoint) {
        // For ROW_PRIME_ONLY the success redirect is absolute and built on the apex ROW music
        // endpoint. For other categories it is a relative path with no scheme or host.
        if (marketplaceCategory == MarketplaceCategory.ROW_PRIME_ONLY) {
            Uri.Builder uriBuilder = Uri.parse(apexRowMusicEndpoint).buildUpon();
            uriBuilder = addSuccessRedirectPathForMusicTerritory(musicTerritory, uriBuilder);
            return uriBuilder.build().toString();
        } else {
            return new Uri.Builder()
                    .path("/gp/dmusic/device/mp3/primeftu/thankyou")
                    .appendQueryParameter("pageflowMetadata", "subscribeResult=SUCCESS")
                    .build().toString();
        }
    }

    private Uri.Builder addSuccessRedirectPathForMusicTerritory(final String musicTerritory,
                                                                final Uri.Builder uriBuilder) {
        // Uri.Builder.path() replaces whatever path the apex endpoint had. India therefore lands
        // on /home, and other territories land on the thank-you path with pageflowMetadata set to
        // subscribeResult=SUCCESS.
        if (MusicTerritory.INDIA.value.equals(musicTerritory)) {
            return uriBuilder.path("/home");
        } else {
            return uriBuilder
                    .path("/gp/dmusic/device/mp3/primeftu/thankyou")
                    .appendQueryParameter("pageflowMetadata", "subscribeResult=SUCCESS");
        }
    }

    private String getThankYouRedirect(final MarketplaceCategory marketplaceCategory,
                                       final String apexRowMusicEndpoint) {
        // A cancelled signup on ROW_PRIME_ONLY goes to the web cloud player on the apex endpoint;
        // elsewhere it goes to the relative thank-you path without any pageflowMetadata.
        if (marketplaceCategory == MarketplaceCategory.ROW_PRIME_ONLY) {
            return Uri.parse(apexRowMusicEndpoint).buildUpon()
                    .path("/gp/dmusic/cloudplayer/web")
                    .build().toString();
        } else {
            return new Uri.Builder()
                    .path("/gp/dmusic/device/mp3/primeftu/thankyou")
                    .build().toString();
        }
    }

    public PrimeOfferPageWebTargetBuilder withReportingParameters(final String campaignId, final String subpage) {
        this.campaignId = campaignId;
        this.subpage = subpage;
        return this;
    }

    private String getCampaignId() {
        // An empty or null id is replaced by dmusic_library and stored, so later reads see the
        // default too.
        if (TextUtils.isEmpty(this.campaignId)) {
            this.campaignId = "dmusic_library";
        }

        return this.campaignId;
    }

    private String getRefMarker() {
        if (TextUtils.isEmpty(this.subpage)) {
            this.subpage = "xx";
        }

        // Locale.US keeps the format independent of the device locale. Example: subpage home and
        // device type T give dm_and_prbrw_home_xx_rpsu_T_xx_xx; with no subpage the first slot is
        // xx.
        return String.format(Locale.US, "dm_and_prbrw_%1$s_xx_rpsu_%2$s_xx_xx", subpage, deviceAttributes.getDeviceType());
    }

    @Override
    public WebTarget build() {
        // The reporting parameters are appended only here, after every with* call, so they follow
        // the redirect parameters in the query.
        uriBuilder.appendQueryParameter("ref", getRefMarker());
        uriBuilder.appendQueryParameter("primeCampaignId", getCampaignId());

        return super.build();
    }
}
