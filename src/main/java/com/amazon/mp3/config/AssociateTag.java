package com.amazon.mp3.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.service.metrics.CampaignMetrics;
import com.amazon.mp3.service.metrics.InstallSource;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.OtaUtil;
import com.amazon.music.inappmessaging.external.AssociateTagVendor;
import com.amazon.music.marketplace.Marketplace;
import com.amazon.music.metrics.util.StringUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Provides the associate tag used for app attribution. The tag is taken from a recent deeplink,
 * from MDIP, from a preloaded file, from a marketing campaign, or from remote config (OTA or Wifi).
 */

public final class AssociateTag implements AssociateTagVendor {

    private static volatile AssociateTag sInstance;
    private static final String TAG = AssociateTag.class.getSimpleName();

    private final Context mContext;
    private final DeeplinkAssociateTagStore mDeeplinkAssociateTagStore;
    private final PreloadedFileAssociateTagStore mPreloadedFileAssociateTagStore;
    private final MdipAssociateTagStore mMdipAssociateTagStore;
    private static final Map<Marketplace, String> MARKETPLACE_TO_ASSOCIATE_REGION = new HashMap<>();

    private static final Map<Marketplace, String> MARKETPLACE_TO_MARKETPLACE_ID = new HashMap<>();

    private static final Map<String, String> COUNTRY_CODE_TO_CUSTOM_MARKET_CODE = new HashMap<>();

    private static final Set<String> EXCLUDED_COUNTRIES_FOR_MARKET_CODE = new HashSet<>();

    static {
        // Associate region id per marketplace. A marketplace missing here falls back to "20" in
        // getAssociateTagRegionInformation.
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.USA, "20");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.UK, "21");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.GERMANY, "21");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.FRANCE, "21");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.SPAIN, "21");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.ITALY, "21");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.JAPAN, "22");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.ROW_NA, "20");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.ROE_EU, "21");
        MARKETPLACE_TO_ASSOCIATE_REGION.put(Marketplace.ROW_FE, "22");
    }

    static {
        // Regional marketplaces borrow the country code of one representative marketplace. It is
        // used only when the home marketplace has no country code of its own.
        MARKETPLACE_TO_MARKETPLACE_ID.put(Marketplace.ROW_NA, Marketplace.USA.getCountryCode());
        MARKETPLACE_TO_MARKETPLACE_ID.put(Marketplace.ROE_EU, Marketplace.GERMANY.getCountryCode());
        MARKETPLACE_TO_MARKETPLACE_ID.put(Marketplace.ROW_FE, Marketplace.JAPAN.getCountryCode());
    }

    // Music territories whose market code in the tag differs from the one derived from the home marketplace
    static {
        COUNTRY_CODE_TO_CUSTOM_MARKET_CODE.put(MusicTerritory.BELGIUM.value, "fr-");
        COUNTRY_CODE_TO_CUSTOM_MARKET_CODE.put(MusicTerritory.INDIA.value, "");
        COUNTRY_CODE_TO_CUSTOM_MARKET_CODE.put(MusicTerritory.AUSTRALIA.value, "au-");
    }

    static {
        // For these territories nothing is inserted between the territory and the region id.
        EXCLUDED_COUNTRIES_FOR_MARKET_CODE.add(MusicTerritory.MEXICO.value);
        EXCLUDED_COUNTRIES_FOR_MARKET_CODE.add(MusicTerritory.BRAZIL.value);
        EXCLUDED_COUNTRIES_FOR_MARKET_CODE.add(MusicTerritory.CANADA.value);
    }

    private AssociateTag( final Context application ) {
        // Keeps the application context, which lives as long as the process, rather than the
        // caller's context.
        mContext = application.getApplicationContext();
        mDeeplinkAssociateTagStore = new DeeplinkAssociateTagStore( application );
        mPreloadedFileAssociateTagStore = new PreloadedFileAssociateTagStore( application );
        mMdipAssociateTagStore = new MdipAssociateTagStore(application);
    }

    /**
     * Creates a singleton instance for the associate tag.
     *
     * @param context The Context to initialize with.
     * @return The singleton instance for the associate tag.
     */
    public static AssociateTag getInstance( final Context context ) {
        // Double-checked locking on a volatile field. Only the first caller's context is used.
        AssociateTag instance = sInstance;
        if ( instance == null ) {
            synchronized ( AssociateTag.class ) {
                instance = sInstance;
                if ( instance == null ) {
                    instance = new AssociateTag( context );
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Returns the App Attribution Associate tag.
     * <p/>
     * Order of precedence: Deeplink -> MDIP -> Preloaded file -> (if preloaded) Remote config OTA/WIFI
     * -> Campaign -> Remote config OTA/WIFI
     */
    @Override
    public String getAssociateTag() {
        // Order matters: the first source with a non-empty tag wins. A preloaded app never uses
        // the campaign tag, even when one exists.
        if ( associateTagFromDeeplinkExists() ) {
            return getAssociateTagFromDeeplink();
        }

        if ( associateTagFromMdipExists() ) {
            return getAssociateTagFromMdip();
        }

        if ( associateTagFromPreloadedFileExists() ) {
            return getAssociateTagFromPreloadedFile();
        }

        if ( appIsPreloaded() ) {
            return getAssociateTagFromRemoteConfigOrDefault();
        }

        if ( associateTagFromCampaignExists() ) {
            return getAssociateTagFromCampaign();
        } else {
            return getAssociateTagFromRemoteConfigOrDefault();
        }
    }

    /**
     * Returns the region suffix for associate tags. It is built from the home marketplace's
     * country code (or, if that is empty, the music territory of residence with its market code)
     * and the associate region id of the home marketplace.
     */
    public String getAssociateTagRegionInformation() {
        final AccountDetailUtil accountDetailUtil = AccountDetailUtil.get(mContext);

        String backing = "";
        Marketplace homeMarketPlace = accountDetailUtil.getHomeMarketPlace();
        String marketCode = homeMarketPlace.getCountryCode();

        if (TextUtils.isEmpty(marketCode)) {
            String musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();
            // No country code and no territory give an empty suffix, with no region id either.
            if (musicTerritory == null) {
                return "";
            }
            marketCode = musicTerritory;


            // A custom code wins over the exclusion list. INDIA's custom code is empty, so nothing
            // is inserted for it.
            String newBacking = COUNTRY_CODE_TO_CUSTOM_MARKET_CODE.get(musicTerritory);
            if (newBacking != null) {
                backing = newBacking;
            } else if (!EXCLUDED_COUNTRIES_FOR_MARKET_CODE.contains(musicTerritory)) {
                 String marketId = MARKETPLACE_TO_MARKETPLACE_ID.get(homeMarketPlace);
                backing = marketId + "-";
            }
        }

        String associateTagRegion = MARKETPLACE_TO_ASSOCIATE_REGION.get(homeMarketPlace);

        String defaultAssociateTagRegion = "20";
        // For example, a home marketplace with country code "GB" and region "21" gives "gb-21".
        // With no country code, territory T and home ROE_EU: the custom code "fr-" gives
        // "t-fr-21", an excluded territory gives "t-21", and any other territory puts GERMANY's
        // country code in between.
        String toCompose = marketCode + "-" + backing + (associateTagRegion == null ? defaultAssociateTagRegion : associateTagRegion);
        // Lower-cases with Locale.ROOT so the result does not depend on the device language. It
        // then drops every character other than a-z, 0-9 and '-'.
        String result =  toCompose.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9-]", "");
        return result;
    }

    /**
     * Sets the associate tag from deeplink
     *
     * @param deepLinkUri : the full deeplink connection url
     */
    public void setAssociateTagFromDeeplink( Uri deepLinkUri ) {
        if ( deepLinkUri == null ) {
            return;
        }

        // A tag parameter that is present but empty is still saved. It replaces any stored tag and
        // then counts as no tag.
        final String associateTag = deepLinkUri.getQueryParameter( "tag" );
        if ( associateTag == null ) {
            return;
        }

        Log.verbose( TAG, String.format( "Storing associate tag from deeplink: %s", associateTag ) );
        // Replaces any previous deeplink tag and restarts its 24-hour validity.
        mDeeplinkAssociateTagStore.save( associateTag );
    }

    /**
     * Determines whether user engage with associate tag through deeplink and tag is valid
     *
     * @return true/false
     */
    private boolean associateTagFromDeeplinkExists() {
        final String associateTagValue = mDeeplinkAssociateTagStore.loadOrDefault();
        return !StringUtil.isNullOrEmpty( associateTagValue );
    }

    /**
     * Returns the stored associate tag from deeplink
     */
    private String getAssociateTagFromDeeplink() {
        return mDeeplinkAssociateTagStore.loadOrDefault();
    }


    /**
     * Determines whether MDIP provides a tag
     *
     * @return true/false
     */
    private boolean associateTagFromMdipExists() {
        final String mdipTag = mMdipAssociateTagStore.loadOrDefault();
        return !StringUtil.isNullOrEmpty(mdipTag);
    }

    /**
     * Returns associate tag from MDIP
     */
    private String getAssociateTagFromMdip() {
        return mMdipAssociateTagStore.loadOrDefault();
    }

    /**
     * Determines whether the preloaded file has a tag
     *
     * @return true/false
     */
    private boolean associateTagFromPreloadedFileExists() {
        return !StringUtil.isNullOrEmpty( getAssociateTagFromPreloadedFile() );
    }

    /**
     * Returns associate tag from the preloaded file
     */
    protected String getAssociateTagFromPreloadedFile() {
        return mPreloadedFileAssociateTagStore.loadOrDefault();
    }

    /**
     * Determines whether the app is preloaded or not
     *
     * @return true/false
     */
    private boolean appIsPreloaded() {
        return InstallSource.isAppPreloaded( mContext );
    }

    /**
     * Returns the associate tag fetched from Wifi or OTA
     */
    private String getAssociateTagFromRemoteConfigOrDefault() {
        // The OTA tag is used only when off Wifi with OTA enabled. Every other case, including no
        // connection with OTA disabled, uses the Wifi tag.
        if ( !ConnectivityUtil.isWifiConnected() && OtaUtil.isEnabled()) {
            return ConfigUtil.getString( "associate_tag_ota", "android-ota-default" );
        } else {
            return ConfigUtil.getString( "associate_tag_wifi", "android-wifi-default" );
        }
    }

    /**
     * Determines if associate tag existed from Campaign (the 'source')
     *
     * @return true/false
     */
    private boolean associateTagFromCampaignExists() {
        final String campaign = CampaignMetrics.loadCampaignReferrer( mContext ).getSource();
        return !StringUtil.isNullOrEmpty( campaign );
    }


    /**
     * Returns associate tag from Campaign
     */
    private String getAssociateTagFromCampaign() {
        return CampaignMetrics.loadCampaignReferrer( mContext ).getSource();
    }
}
