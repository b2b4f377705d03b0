/*
 * Builds and checks store web page URLs. Each page getter turns bundle extras into a relative
 * route. getUrlString joins that route with the store endpoint as the base path, then query
 * arguments, then a fragment holding the route, optionally wrapped in a sign-in redirect. The
 * arguments are device, endpoint parameters, language, referrer package, reftag and device
 * campaign data. The reftag and a counter for unique page ids are static state read by every call.
 * isUrlTrusted and isStoreDomain decide whether a URL belongs to the store by host suffix and path
 * prefix.
 */
package com.amazon.mp3.store.html5.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.capability.StoreInfoProvider;
import com.amazon.mp3.environment.Environment;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.profile.DeviceProfileProvider;
import com.amazon.mp3.store.purchase.PurchaseUtil;
import com.amazon.mp3.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

public abstract class StoreUrls
{
    private static final String TAG = "StoreUrls";
    
    /**
     * The dot is escaped because the pattern is a regex used to split host names into labels.
     */
    private static final Pattern SPLIT_DOTS = Pattern.compile("\\.");
    /**
     * URLEncoder writes spaces as '+', and urlEncode rewrites them to %20 so a literal '+' can act
     * as a separator inside routes.
     */
    private static final Pattern URL_ENCODED_SPACES = Pattern.compile("\\+");
    
    /**
     * Known store path prefixes, and toString returns the raw path. startsWithStoreURL accepts a
     * URL path that starts with any of them. BASE_PATH alone has no leading slash, and isStoreUrl
     * adds one when comparing.
     */
    public enum StoreURLType
    {
        BASE_PATH("gp/dmusic/device/mp3/store/"),
        INTERNAL_PATH("/gp/dmusic/"),
        AUTH_PATH("/ap/signin"),
        REDIRECT_PAGE("/gp/redirect.html"),
        PRIME_SIGNUP_PAGE("/gp/prime/"),
        MUSIC_UNLIMITED_SIGNUP_PAGE("/music/unlimited/"),
        UNLIMITED_SIGNUP_PAGE("/unlimited/signup");
        
        private final String mType;
        
        StoreURLType(String type)
        {
            mType = type;
        }
        
        @Override
        public String toString()
        {
            return mType;
        }
        
    }
    
    /**
     * Read by every URL built after setReftag. It is never null, so getStoreArguments can trim it.
     */
    private static String sReftag = "";

    /**
     * The counter is incremented before each use, so starting from 0 the first uid is 1. Each uid
     * route gets a value not yet handed out in this process, so its route string differs from
     * earlier ones.
     */
    private static AtomicInteger sUniquePageLoadId = new AtomicInteger(0);
    
    public static void setReftag(final String reftag)
    {
        // Null becomes empty, and getStoreArguments then adds no ref parameter.
        sReftag = (reftag != null) ? reftag : "";
    }
    
    /**
     * @return The store host endpoint of the current environment.
     */
    public static EndPointURL getHostEndpoint()
    {
        return Environment.STORE.get();
    }
    
    /*
     * @return The store base url for the "home" route.
     * Does not request authentication. To get a base URL for authenticated purposes, pass in true.
     */
    public static String getBaseUrl()
    {
        return getBaseUrl(false);
    }
    
    /*
     * @return The store base url for the "home" route.
     * If the caller passes in true, app-to-web sign-in is enabled and AccountCredentials is signed in,
     * url will request authentication.
     */
    public static String getBaseUrl(final boolean requestAuth)
    {
        return getUrlString("home", requestAuth);
    }
    
    /*
     * @return True if path contains the root path, false otherwise
     */
    public static boolean pathContainsRootPath(final String url)
    {
        // Matches BASE_PATH anywhere in the string, not only at the start of the path.
        return (url != null) && url.contains(StoreURLType.BASE_PATH.toString());
    }

    /**
     * @return True if the URL is OK for the Webview to load, false otherwise. Empty URLs and about:blank are trusted.
     */
    public static boolean isUrlTrusted(final String url)
    {
        // Starts as trusted so null, empty and about:blank pass. Any other URL needs both the
        // store domain and a path starting with a StoreURLType prefix. For example, a store-domain
        // URL with path /gp/dmusic/x matches INTERNAL_PATH and passes, while /other fails.
        boolean trusted = true;
        
        if (url != null && url.length() != 0 && !"about:blank".equals(url))
        {
            final String path = Uri.parse(url).getPath();
            
            if (!isStoreDomain(url) || !startsWithStoreURL(path))
            {
                trusted = false;
            }
        }
        
        return trusted;
    }
    
    private static boolean startsWithStoreURL(final String urlPath)
    {
        boolean trusted = false;
        
        // Scans all prefixes in declaration order and stops at the first match.
        for (StoreURLType type : StoreURLType.values())
        {
            if (urlPath.startsWith(type.toString()))
            {
                trusted = true;
                break;
            }
        }
        
        return trusted;
    }
    
    static public boolean isStoreDomain(final String url)
    {
        if (url == null)
        {
            return false;
        }
        
        // Relative or opaque URLs have no host and are rejected.
        final String host = Uri.parse(url).getHost();
        if (host == null)
        {
            return false;
        }
        
        // The reference host comes from the WEBVIEW environment, not from the STORE endpoint used
        // to build URLs.
        final String[] storeDomainParts = SPLIT_DOTS.split(Environment.WEBVIEW.get().toHost());
        final String[] hostParts = SPLIT_DOTS.split(host);
        
        // Compare the host parts from the right, up to and including the "amazon" part
        for (int stp = storeDomainParts.length - 1, hp = hostParts.length - 1; stp >= 0 && hp >= 0; stp--, hp--)
        {
            // Labels are compared from the right, ignoring case. Example: reference [a, amazon,
            // tld] against host [b, amazon, tld]: tld matches, then amazon matches and returns
            // true, so a and b are never compared. A host [a, other, tld] fails at the second
            // step.
            final String theirPart = hostParts[hp];
            final String ourPart = storeDomainParts[stp];
            
            if (!ourPart.equalsIgnoreCase(theirPart))
            {
                return false;
            }
            else if ("amazon".equalsIgnoreCase(ourPart))
            {
                return true;
            }
        }

        // Reached only when every compared label matched, no "amazon" label was met, and one name
        // ran out of labels first.
        return true;
    }
    
    public static boolean isStoreUrl(final Uri uri)
    {
        // Unlike pathContainsRootPath, the path must begin with /BASE_PATH. A null path, as from
        // an opaque URI, returns false.
        final String path = uri.getPath();
        return (path != null) && path.startsWith('/' + StoreURLType.BASE_PATH.toString());
    }

    public static String urlEncode(final String unencoded)
    {
        try
        {
            // If the encoding exception is thrown, the input is returned unchanged. Example: "a
            // b+c" encodes to "a+b%2Bc" and then becomes "a%20b%2Bc".
            final String encoded = URLEncoder.encode(unencoded, "UTF-8");
            return URL_ENCODED_SPACES.matcher(encoded).replaceAll("%20");
        }
        catch (final UnsupportedEncodingException usee)
        {
            Log.error(TAG, "Failed to encode UTF-8", usee);
        }
        return unencoded;
    }

    public static String getArtistDetailUrl(final Bundle bundle)
    {
        final String contributorAsin = bundle.getString("com.amazon.mp3.extra.EXTRA_CONTRIBUTOR_ASIN");
        final String arstistAsin = bundle.getString("com.amazon.mp3.extra.EXTRA_ARIST_ASIN");
        
        // The route is artist/<contributor>, extended with /<artist> when the artist extra is
        // present.
        return getUrlString(
            (arstistAsin == null) ? ("artist/" + contributorAsin) : ("artist/" + contributorAsin + '/' + arstistAsin),
            false /* auth? */);
    }

    public static String getAlbumDetailUrl(final Bundle bundle)
    {
        final String albumAsin = bundle.getString("com.amazon.mp3.extra.ALBUM_ASIN");
        final String autoPlayTrackAsin = bundle.getString("com.amazon.mp3.extra.AUTO_PLAY_TRACK_ASIN");
        
        // A track without an album gets its own track route. Otherwise the album route is used,
        // adding /highlight:<track> when a track is given, e.g. album/A/highlight:T.
        if (albumAsin == null && autoPlayTrackAsin != null)
        {
            return getUrlString("track/" + autoPlayTrackAsin, false /* auth */);
        }
        
        String url = "album/" + albumAsin;
        url = (autoPlayTrackAsin != null) ? (url + "/highlight:" + autoPlayTrackAsin) : url;

        return getUrlString(url, false /* auth */);
    }

    public static String getTrackDetailUrl(final Bundle bundle)
    {
        final String albumAsin = bundle.getString("com.amazon.mp3.extra.ALBUM_ASIN");
        final String trackAsin = bundle.getString("com.amazon.mp3.extra.TRACK_ASIN");

        // With an album, the track is highlighted on the album page; otherwise its own track route
        // is used.
        final String url = (albumAsin != null) ? "album/" + albumAsin + "/highlight:" + trackAsin : "track/" + trackAsin;
        return getUrlString(url, false /* auth */);
    }

    public static String getSearchUrl(final Bundle bundle)
    {
        String search = bundle.getString("com.amazon.mp3.extra.SEARCH_STRING");
        final int browseType = bundle.getInt("com.amazon.mp3.extra.BROWSE_TYPE", -1);
        // The text is encoded before the '+uid:' and '+type:' markers are added, so its spaces
        // become %20 and cannot be confused with the separators. Example: browse type 0, text "a
        // b" and counter at 0 give search/a%20b+uid:1+type:tracks. A type other than 0 or 1 leaves
        // "type:" empty.
        search = (search == null) ? "" : urlEncode(search);
        search += "+uid:"+sUniquePageLoadId.addAndGet(1)+"+type:";
        
        switch (browseType)
        {
            case 0:
                search += "tracks";
                break;
                
            case 1:
                search += "albums";
                break;
        }

        final String url = "search/" + search;
        return getUrlString(url, false /* auth */);
    }

    public static String getBestsellersUrl(final Bundle bundle)
    {
        // Get the browse type and type.
        final int browseType = bundle.getInt("com.amazon.mp3.extra.GENRE_BROWSE_TYPE", 1);
        // Any browse type other than 0, including the default 1, yields albums, e.g.
        // bestsellers/uid:3+type:albums.
        final String type = (browseType == 0) ? "tracks" : "albums";

        // Construct the url for the bestsellers view.
        String url = "bestsellers";
        url += "/uid:"+sUniquePageLoadId.addAndGet(1)+"+type:"+type;

        // Get the unique URL for the bestsellers view.
        return getUrlString(url, false /* auth */);
    }

    public static String getBestsellersAll()
    {
        String url = "bestsellers";
        url += "/uid:"+sUniquePageLoadId.addAndGet(1);
        return getUrlString(url, false /* auth */);
    }

    public static String getNewReleasesUrl(final Bundle bundle)
    {
        // Get the browse type and type.
        final int browseType = bundle.getInt("com.amazon.mp3.extra.GENRE_BROWSE_TYPE", 1);
        final String type = (browseType == 0) ? "tracks" : "albums";

        // Construct the url for the new releases page.
        String url = "newreleases";
        url += "/uid:"+sUniquePageLoadId.addAndGet(1)+"+type:"+type;

        // Get the unique URL for the new releases view.
        return getUrlString(url, false /* auth */);
    }

    public static String getGenresUrl()
    {
        // Simple url for all genres.
        final String url = "genres";
        return getUrlString(url, false /* auth */);
    }

    public static String getGenreDetailUrl(final Bundle bundle)
    {
        // Get the node ids.
        final String albumNodeId = bundle.getString("com.amazon.mp3.extra.EXTRA_GENRE_ALBUM_NODE_ID");
        final String trackNodeId = bundle.getString("com.amazon.mp3.extra.EXTRA_GENRE_TRACK_NODE_ID");

        // Both node ids are required; if either is missing, the home page is returned.
        if ((albumNodeId == null) || (trackNodeId == null))
        {
            return getBaseUrl();
        }

        final int browseType = bundle.getInt("com.amazon.mp3.extra.BROWSE_TYPE", 0);
        // Here the default 0 yields tracks and only 1 yields albums, e.g.
        // genre/uid:5+albums:X+tracks:Y+type:tracks.
        final String type = (browseType == 1) ? "albums" : "tracks";

        String url = "genre";
        url += "/uid:"+sUniquePageLoadId.addAndGet(1)+"+albums:" + albumNodeId + "+tracks:" + trackNodeId + "+type:"+type;

        // Get the unique URL for the genre detail view.
        return getUrlString(url, false /* auth */);
    }

    public static String getCampaignDetailUrl(final Bundle bundle)
    {
        // The extra is used verbatim as the route; without it the home page is loaded.
        final String relativeUrl = bundle.getString("com.amazon.mp3.extra.EXTRA_CAMPAIGN_ROUTE");
        
        if (relativeUrl == null)
        {
            return getBaseUrl();
        }
        
        return getUrlString(relativeUrl, false /* auth */);
    }

    public static String getDeepLinkUrl(final Bundle bundle)
    {
        // The extra is used verbatim as the route; without it the home page is loaded.
        final String relativeUrl = bundle.getString("com.amazon.mp3.extra.EXTRA_RELATIVE_ROUTE");
        
        if (relativeUrl == null)
        {
            return getBaseUrl();
        }
        
        return getUrlString(relativeUrl, false);
    }

    public static String getRecommendedForYouUrl(final Bundle bundle)
    {
        // Get the browse type and type.
        final int browseType = bundle.getInt("com.amazon.mp3.extra.GENRE_BROWSE_TYPE", 0);
        // The default 0 and any value but 1 yield tracks.
        final String type = (browseType == 1) ? "albums" : "tracks";

        // Construct the url for the Recommended for You page.
        String url = "recommended";
        url += "/uid:"+sUniquePageLoadId.addAndGet(1)+"+type:"+type;

        // Get the unique URL for the Recommended for You view.
        return getUrlString(url, false /* auth */);
    }

    public static String getPrimePlaylistsUrl(final Bundle bundle)
    {
        final String playlistAsin = bundle.getString("com.amazon.mp3.extra.EXTRA_PLAYLIST_ASIN");
        // A null or empty ASIN opens the playlists list; otherwise that playlist's route is used.
        return TextUtils.isEmpty(playlistAsin) ? getUrlString("playlists", false) : getUrlString("playlists/" + playlistAsin, false);
    }

    public static String getRouteUrl(final Bundle bundle)
    {
        String relativeUrl = bundle.getString("com.amazon.mp3.extra.EXTRA_ROUTE_URL");
        // Removes every occurrence of the store base path, so only the route outside it is kept.
        relativeUrl = relativeUrl.replace(StoreURLType.BASE_PATH.mType, "");
        return getUrlString(relativeUrl, false /* auth? */);
    }
    
    public static String getUrlString(final String relativeUrl, final boolean requestAuth)
    {
        // Takes the store endpoint's URI and replaces its path with the string from
        // getStoreRootPath, which already holds the query and the #route fragment. encodedPath
        // applies no further encoding.
        final EndPointURL hostEndPoint = getHostEndpoint();
        final Uri.Builder b = Uri.parse(hostEndPoint.toString()).buildUpon();
        final String rootPath = getStoreRootPath(getStoreArguments(hostEndPoint), relativeUrl, requestAuth);
        Log.verbose(TAG, "setting path to: %s", rootPath);
        b.encodedPath(rootPath);
        return b.build().toString();
    }

    public static String getStoreURL(final String url)
    {
        // Unlike getUrlString, this joins endpoint and path with no store arguments. A missing
        // leading slash is added, so "gp/x" becomes <endpoint>/gp/x.
        if (TextUtils.isEmpty(url))
        {
            return getBaseUrl();
        }
        else
        {
            final String relativeUrl = (url.startsWith("/")) ? url : ("/" + url);
            return getHostEndpoint() + relativeUrl;
        }
    }

    public static Uri appendChangedUser(final Uri uri)
    {
        Uri result = uri;
        // Opaque URIs cannot carry query parameters, so the home page URL is used instead.
        if (!uri.isHierarchical())
        {
            result = Uri.parse(getBaseUrl());
        }

        // Added only when the parameter is absent or empty, so repeated calls do not stack
        // changedUser=1.
        if (TextUtils.isEmpty(result.getQueryParameter("changedUser")))
        {
            result = result.buildUpon().appendQueryParameter("changedUser", "1").build();
        }

        return result;
    }
    
    private static String getStoreLocale()
    {
        // Example: empty language with country US becomes en_US, and en with country UK becomes
        // en_GB. Locale.toString joins language, country and variant with underscores.
        Locale locale = AmazonApplication.getLocale();
        
        /*
         * fall back to English when the locale has no language, and correct the locale's country
         * from UK to GB when we use it
         */
        if ("".equals(locale.getLanguage()))
        {
            locale = new Locale("en", locale.getCountry(), locale.getVariant());
        }
        else if ("UK".equalsIgnoreCase(locale.getCountry()))
        {
            locale = new Locale(locale.getLanguage(), "GB", locale.getVariant());
        }
        
        return locale.toString();
    }

    private static String getStoreArguments(final EndPointURL hostEndPoint)
    {
        final StringBuilder b = new StringBuilder();
        // The query always starts with embedded=1 and device. After them come endpoint parameters,
        // lang, subTag, ref, and then campaign parameters, in that order.
        b.append("?embedded=1");
        
        final Map<String, String> httpParams = hostEndPoint.getUrlParameters();
        
        b.append("&device=");
        b.append(StoreInfoProvider.getDeviceName());
        // Runs before the loop so anything it puts into the map is emitted. Map keys and values
        // are appended without encoding.
        StoreInfoProvider.appendVersion(httpParams);
        
        if (httpParams != null)
        {
            for (Map.Entry<String, String> pair : httpParams.entrySet())
            {
                b.append('&');
                b.append(pair.getKey());
                b.append('=');
                b.append(pair.getValue());
            }
        }
        try
        {
            b.append("&lang=");
            b.append(URLEncoder.encode(getStoreLocale(), "UTF-8"));
            
            String subTag = PurchaseUtil.getReferrerPackageName();
            // A null or blank referrer package becomes an empty value and adds no subTag
            // parameter.
            if (null != subTag)
            {
                subTag = subTag.trim();
            }
            else
            {
                subTag = "";
            }
            
            subTag = URLEncoder.encode(subTag, "UTF-8");
            if (!TextUtils.isEmpty(subTag))
            {
                b.append("&subTag=");
                b.append(subTag);
            }
            
            // Trimmed and encoded the same way as subTag; an empty reftag adds no ref parameter.
            final String reftag = URLEncoder.encode(sReftag.trim(), "UTF-8");
            if (!TextUtils.isEmpty(reftag))
            {
                b.append("&ref=");
                b.append(reftag);
            }
            
            b.append(getCampaignParameters());
        }
        catch (final UnsupportedEncodingException e)
        {
            /*
             * The UTF-8 encoding always exists. This exception should never happen.
             */
            throw new RuntimeException(e);
        }
        
        return b.toString();
    }
    
    private static String getStoreRootPath(final String arguments, final String relativeUrl, final boolean requestAuth)
    {
        // Redirects to sign-in only when the caller asks, the capability is enabled and an account
        // is signed in. The normal store URL is then built in full, percent-encoded and passed as
        // return, so the arguments appear twice: BASE_PATH +
        // startSignIn?embedded=1...&return=<encoded endpoint/BASE_PATH?embedded=1...#home>.
        if (requestAuth && AmazonApplication.getCapabilities().isAppToWebSSOEnabled() &&
                AccountCredentialUtil.get().isSignedIn())
        {
            final Uri.Builder b = Uri.parse(getHostEndpoint().toString()).buildUpon();
            b.encodedPath(createStoreUrl(arguments, relativeUrl));
            final String encodedReturn = Uri.encode(b.build().toString());
            return StoreURLType.BASE_PATH.toString() + "startSignIn" + arguments + "&return=" + encodedReturn;
        }
        return createStoreUrl(arguments, relativeUrl);
    }

    private static String getCampaignParameters()
    {
        final DeviceProfileProvider dpp = new DeviceProfileProvider(AmazonApplication.getContext());
        final StringBuilder sb = new StringBuilder();
        
        // Each value is left out when null or empty, so the result may be an empty string.
        sb.append(encodeUrlParameter("mod", dpp.getDeviceModel()));
        sb.append(encodeUrlParameter("manufacturer", dpp.getDeviceManufacturer()));
        sb.append(encodeUrlParameter("carrier", dpp.getCarrierName()));
        sb.append(encodeUrlParameter("mnc", dpp.getSimMobileNetworkCode()));
        sb.append(encodeUrlParameter("mcc", dpp.getSimMobileCountryCode()));
        sb.append(encodeUrlParameter("installRef", dpp.getInstallReferrer()));
        
        return sb.toString();
    }
    
    private static String encodeUrlParameter(final String key, final String value)
    {
        if (value != null && !"".equals(value))
        {
            try
            {
                // Locale.US keeps the format independent of the device locale. Only the value is
                // encoded and the key is used as given, so the result reads "&key=value".
                return String.format(Locale.US, "&%s=%s", key, URLEncoder.encode(value, "UTF-8"));
            }
            catch (final UnsupportedEncodingException e)
            {
                Log.verbose(TAG, "String value can not be encoded %s", value);
            }
        }
        
        return "";
    }
    
    private static String createStoreUrl(final String arguments, final String relativeUrl)
    {
        // The route goes after '#' as the fragment. Example: arguments ?embedded=1&... and route
        // album/A give gp/dmusic/device/mp3/store/?embedded=1&...#album/A.
        return StoreURLType.BASE_PATH.toString() + arguments + "#" + relativeUrl;
    }
}
