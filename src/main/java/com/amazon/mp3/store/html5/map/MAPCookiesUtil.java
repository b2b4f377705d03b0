package com.amazon.mp3.store.html5.map;

import static java.util.concurrent.TimeUnit.DAYS;
import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.amazon.identity.auth.device.api.MAPFuture;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.capability.Capabilities;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.store.html5.util.StoreUrls;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.marketplace.Marketplace;

import java.net.HttpCookie;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wrapper for MAP and logic for calling MAP to fetch cookies. <br/>
 * All requests have an {@link MAPCookiesCallback} passed as a parameter, which injects the fetched cookies
 * into the webview cookie store and broadcasts them.
 *
 * Requests made while a cookies request is outstanding are queued up and all of them are notified
 * when that request finishes.
 */
public class MAPCookiesUtil {

    private static final String TAG = MAPCookiesUtil.class.getSimpleName();

    /**
     * Period after which fetched cookies are considered expired.
     * @return two weeks in milliseconds
     */
    static long getCookieExpirationPeriod(){
        // two weeks in mills
        return  MILLISECONDS.convert(14, DAYS);
    }

    /**
     * Subtracted from the two-week period, so a prefetch is due 7 days after a fetch.
     */
    static long getCookiePreExpirationPeriod(){
        return MILLISECONDS.convert(7, DAYS);
    }

    // Mapping of at-<x> cookies to amazon marketplaces
    private static final Map<Marketplace, String> COOKIES_TO_MARKETPLACE_MAP;
    static {
        // Keyed by home marketplace; the three regional entries share at-main, and a marketplace
        // absent here matches no cookie.
        COOKIES_TO_MARKETPLACE_MAP = new HashMap<Marketplace, String>();
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.USA, "at-main");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.UK, "at-acbuk");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.GERMANY, "at-acbde");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.FRANCE, "at-acbfr");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.ITALY, "at-acbit");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.SPAIN, "at-acbes");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.JAPAN, "at-acbjp");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.ROW_NA, "at-main");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.ROE_EU, "at-main");
        COOKIES_TO_MARKETPLACE_MAP.put(Marketplace.ROW_FE, "at-main");
    }

    // Mapping of at-<x> cookies to music territories
    private static final Map<String, String> COOKIES_TO_TERRITORY_MAP;
    static {
        // Looked up before the marketplace map; Australia and New Zealand share one cookie name.
        COOKIES_TO_TERRITORY_MAP = new HashMap<String, String>();
        COOKIES_TO_TERRITORY_MAP.put(MusicTerritory.CANADA.value, "at-acbca");
        COOKIES_TO_TERRITORY_MAP.put(MusicTerritory.INDIA.value, "at-acbin");
        COOKIES_TO_TERRITORY_MAP.put(MusicTerritory.AUSTRALIA.value, "at-acbau");
        COOKIES_TO_TERRITORY_MAP.put(MusicTerritory.NEW_ZEALAND.value, "at-acbau");
    }

    /**
     * shouldPrefetchCookies.
     *
     * <p>checks to see if we should prefetch the cookies</p>
     *
     * @return true if we should
     */
    private static boolean shouldPrefetchCookies(final String url) {
        // check each cookie
        // TODO: should we be checking each marketplace here?
        return
                cookieHasExpired(url) || cookieExpiresSoon();
    }

    /**
     * True when the URL has no cookies at all, or none whose name matches the account's sign-in
     * cookie.
     */
    private static boolean cookieHasExpired(final String url) {
        final Context context = AmazonApplication.getContext();
        CookieSyncManager cookieSyncManager;

        try {
            // Same lazy creation as in MAPCookiesCallback.
            cookieSyncManager = CookieSyncManager.getInstance();
        } catch (IllegalStateException e) {
            Log.verbose(TAG, "CookieSyncManager not yet created... creating");
            cookieSyncManager = CookieSyncManager.createInstance(context);
        }

        cookieSyncManager.sync();
        final String cookies = CookieManager.getInstance().getCookie(url);

        if (cookies == null) {
            Log.verbose(TAG, "cookie expired");
            return true;
        }

        // getCookie gives "a=1; b=2"; each pair is checked by its name prefix.
        final String[] cookiePairs = cookies.split("\\s*;\\s*");
        for(final String cookie : cookiePairs) {
            if (cookieExists(cookie)) {
                return false;
            }
        }

        Log.verbose(TAG, "cookie expired");
        return true;
    }

    /**
     * Matches on name prefix only; the territory's cookie wins over the home marketplace's, and a
     * null cookie or unmapped account gives false.
     */
    static boolean cookieExists(final String cookie) {
        if (cookie == null) {
            return false;
        }

        final String territory = AccountDetailUtil.getMusicTerritoryOfResidence();
        String cookieName = COOKIES_TO_TERRITORY_MAP.get(territory);

        if (cookieName != null) {
            return cookie.startsWith(cookieName);
        }

        cookieName = COOKIES_TO_MARKETPLACE_MAP.get(AccountDetailUtil.get().getHomeMarketPlace());
        return cookieName != null && cookie.startsWith(cookieName);
    }

    private static boolean cookieExpiresSoon() {
        long gmtNowTimeInMs = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
        final long cookieExpirationDate = AccountCredentialStorage.get().getAtMainCookieExpirationDate();
        // A negative stored date never counts as due.
        if (cookieExpirationDate >= 0 && gmtNowTimeInMs >= cookieExpirationDate) {
            Log.verbose(TAG, "cookies will expire soon... current = %d, exp = %d", gmtNowTimeInMs, cookieExpirationDate);
            return true;
        }
        return false;
    }

    /**
     * fetchCookiesForMusicTerritory
     *
     * <p>Wrapper for accessing fetchCookies for the domain of the given music territory, falling back
     * to the default domain.</p>
     *
     * @param musicTerritory the music territory whose domain is used
     * @param callback that receives cookies
     * @param forceUpdate boolean indicating if this should be forced
     * @return a Future that can be checked
     */
    public static MAPFuture<Bundle> fetchCookiesForMusicTerritory(final String musicTerritory, final MAPCookiesCallback callback, final boolean forceUpdate) {
        // A territory with no domain of its own falls back to the default domain.
        String musicTerritoryUrl = EndpointsProvider.get().getDomainForMusicTerritory(musicTerritory);

        if(musicTerritoryUrl == null) {
            musicTerritoryUrl = EndpointsProvider.get().getDefaultDomain();
        }

        // Goes through the shared manager, so concurrent callers share one pending request.
        return MAPCookiesManager.getCookiesManager().fetchCookies(musicTerritoryUrl, callback, forceUpdate);
    }

    /**
     * fetchCookies
     *
     * <p>Wrapper for accessing {@link CookiesManager#fetchCookies(com.amazon.identity.auth.device.api.Callback, boolean)} </p>
     *
     * @param callback that receives cookies
     * @param forceUpdate boolean indicating if this should be forced
     * @return a Future that can be checked
     */
    public static MAPFuture<Bundle> fetchCookies(final MAPCookiesCallback callback, final boolean forceUpdate) {
        return MAPCookiesManager.getCookiesManager().fetchCookies(callback, forceUpdate);
    }

    /**
     * prefetchOnlyIfNeeded
     *
     * <p>Checks the state of the stored cookies and fetches them if they are missing or expire soon.
     * Only use {@link #fetchCookies(MAPCookiesCallback, boolean)} when
     * there is a *need* for the cookies being returned to be fresh.</p>
     *
     */
    public static void prefetchOnlyIfNeeded() {
        boolean useMAP = false;
        // Logging only; shows minutes until the refresh date, e.g. 90000 ms gives 1.5.
        if (AmazonApplication.getDevModeCapabilities().isDeveloperToolEnabled()) {
            long currentTimeInMs = Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
            final long cookieExpirationDate = AccountCredentialStorage.get().getAtMainCookieExpirationDate();
            Log.verbose(TAG, "checking at-main cookie status... current (GMT) = %d, exp (GMT) = %d, getting expired in %f minutes...", currentTimeInMs, cookieExpirationDate, (cookieExpirationDate - currentTimeInMs) / 60000.0);
        }

        // Only use MAP if signed in, app-to-web SSO and the store are supported,
        // and there is an internet connection
        final Capabilities capabilities = AmazonApplication.getCapabilities();
        if (AccountCredentialUtil.get().isSignedIn()
                && capabilities.isAppToWebSSOEnabled()
                && capabilities.isStoreSupported()
                && ConnectivityUtil.hasAnyInternetConnection()){
            useMAP = true;
        }

        if(!useMAP) {
            Log.verbose(TAG, "no need to check cookies");
            return;
        }

        // Forced, so a pending non-forced request is not joined and a new one starts.
        if(shouldPrefetchCookies(StoreUrls.getBaseUrl())) {
            // A new callback each time; the queue compares by equality, so separate instances are
            // all kept.
            fetchCookies(new MAPCookiesCallback(AmazonApplication.getContext()), true);
        }
    }

    /**
     * extract expires date if the cookie includes it.  If not, use max-age to
     * calculate it.  If neither are available, set the expires to one hour from now.
     * In all cases, update the httpCookie data to match the calculation.
     * The returned value is always seven days from now.
     *
     * @param httpCookie the cookie we're extracting the expired date from
     * @param strCookie the raw cookie we should extract the expires token from
     * @return returns the formatted expires field value.
     */
    private static String extractCookieExpires(final HttpCookie httpCookie, final String strCookie){
        //first try and extract the expires date to format it, if we get a date, then we set HttpCookie max age
        //based on that date.
        String[] nvs = strCookie.split("\\s*;\\s*");
        String expires = null;
        Date expiresDate = null;
        for(String cookie : nvs){
            // Attributes without a value, such as Secure, split into one part and are skipped.
            String[] nv = cookie.split("\\s*=\\s*");
            if(nv.length > 1){
                // Compared ignoring case; only the first expires attribute is used.
                if("expires".equalsIgnoreCase(nv[0])){
                    expires = nv[1];
                    break;
                }
            }
        }

        //we first extract the date (if there is one).
        if(expires != null) {
            try {
                // On a ParseException expiresDate stays null and the max-age branch below decides
                // the date.
                expiresDate = new SimpleDateFormat("d MMM yyyy HH:mm:ss z", Locale.US).parse(expires);
                httpCookie.setMaxAge(expiresDate.getTime()/1000);
            } catch (ParseException e) {
                Log.warning(TAG, "Date format changed");
            }
        }

        //next, figure out the max-age we need.  We then calculate that and use to set the expires date.
        if(expiresDate == null) {
            long maxage = httpCookie.getMaxAge();
            // Five seconds or less counts as no max-age; an unset max-age of -1 is already -6
            // after cookieToJson subtracts 5.
            if(maxage <= 5) {
                Log.warning(TAG, "Using default cookie expiration");
                //if there is no max age, and no expires, we need to set a default of an hour.
                long expiresTime = System.currentTimeMillis() + 3600 * 1000l;
                expiresDate = new Date(expiresTime);
                httpCookie.setMaxAge(expiresTime/1000);
            }
            else {
                // e.g. a max-age of 3600 gives an expiry one hour from now.
                expiresDate = new Date(System.currentTimeMillis() + maxage * 1000l);
            }
        }

        DateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        // GMT so the text does not depend on the device time zone.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        formatter.format(expiresDate);

        //NOTE: the default expires date is 7 days from now
        String ret = formatter.format(new Date(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000));
        return ret;
    }

    /**
     * cookieToJson
     *
     * <p>Converts cookie string to JSON</p>
     *
     * @param cookieStr - full cookie string
     * @return JSONObject, with all cookie parts
     * @throws org.json.JSONException,IllegalArgumentException
     */
    private static JSONObject cookieToJson(final String cookieStr) throws JSONException,IllegalArgumentException{
        // Throws IllegalArgumentException for a malformed string, which cookiesToJson catches.
        List<HttpCookie> cookies = HttpCookie.parse(cookieStr);

        // An empty result is reported the same way as a parse failure.
        if(cookies.size() < 1){
            throw new IllegalArgumentException("Failed to parse");
        }

        // Only the first cookie of the string is converted.
        HttpCookie cookie = cookies.get(0);

        //set the cookie max age 5s shorter
        cookie.setMaxAge(cookie.getMaxAge() - 5);

        //We extract the cookie fields, and then update the cookie object for max-age
        String expires = extractCookieExpires(cookie, cookieStr);

        JSONObject obj = new JSONObject();

        // putOpt skips null values, so missing parts leave out their keys; put always writes.
        obj.putOpt("name", cookie.getName())
                .putOpt("value", cookie.getValue())
                .putOpt("domain", cookie.getDomain())
                .putOpt("path", cookie.getPath())
                .putOpt("port", cookie.getPortlist())
                .putOpt("comment", cookie.getComment())

                //expired is persistent cookie data
                .putOpt("expires", expires)

                .put("version", cookie.getVersion())
                .put("discard", cookie.getDiscard())

                //NOTE: httpOnly is always set to false
                .put("httpOnly", false)
                .put("secure", cookie.getSecure());

        return obj;
    }

    /**
     * cookiesToJson
     *
     * <p>converts array of cookie strings to a JSONArray</p>
     *
     * @param allCookies the cookie strings to convert; unparsable ones are skipped
     * @return the cookies as a valid JSONArray
     */
    static JSONArray cookiesToJson(final String[] allCookies) {
        // serialize the received cookies to JSON
        JSONArray cookiesArr = new JSONArray();

        // A cookie that fails to parse or convert is logged and dropped, so the array may be
        // shorter than the input; an empty input gives an empty array.
        for(String cookie : allCookies) {
            try {
                JSONObject obj = cookieToJson(cookie);
                cookiesArr.put(obj);
            } catch (IllegalArgumentException e) {
                Log.warning(TAG, "Failed to parse cookie");
            } catch (JSONException e) {
                Log.warning(TAG, "JSON exception while converting cookie");
            }
        }

        return cookiesArr;
    }
}
