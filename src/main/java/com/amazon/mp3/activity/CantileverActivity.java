/*
 * Hosts a help-and-feedback page in a WebView and picks one of two start URLs: a feedback form, or
 * a contact workflow that can carry a chat-redirect query flag. Before the first load, it fills
 * the cookie store with device, app, account and locale cookies tied to the chosen URL, and tags
 * the user agent. A nested WebView client decides for each navigation whether the URL stays in the
 * view, is dropped, or opens in an external viewer. When a page whose path contains "thankyou"
 * finishes, it records a support-contact health event and submits a diagnostics report for that
 * page's session id. The mIsResume flag, shared by onResume, onBackPressed and
 * shouldOverrideUrlLoading, suppresses one navigation after a resume.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.amazon.identity.auth.device.api.MAPAndroidWebViewClient;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.det.DetUploader;
import com.amazon.mp3.det.report.CustomerServiceReport;
import com.amazon.mp3.environment.MusicTerritory;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.dialog.NetworkFailureWithSettingsDialog;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.EmailUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PlatformUtil;
import com.amazon.mp3.util.StringUtil;
import com.amazon.mp3.util.WebViewUtil;
import com.amazon.mp3.util.health.AppHealthEventMonitor;
import com.amazon.mp3.util.health.AppHealthUtil;
import com.bugsnag.android.Bugsnag;

import java.util.Locale;

import okhttp3.HttpUrl;

public class CantileverActivity extends BaseActivity {
    private static final String TAG = "CantileverActivity";
    /**
     * Set by onPageFinished. While it is true, a back press leaves the activity instead of
     * stepping back through web history.
     */
    private boolean mOnThankYouPage = false;
    /**
     * Start URL chosen by decideURLToLoad. setCantileverCookies also binds every cookie to this
     * URL, so it must be assigned before initWebView runs.
     */
    private String mUrl;
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private Toolbar mToolbar;

    /**
     * When true, the next shouldOverrideUrlLoading call is refused and the flag is cleared.
     * onBackPressed clears it first.
     */
    private boolean mIsResume = false;
    private AppHealthEventMonitor mAppHealthEventMonitor;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a chat redirect reloads the page. Any other new intent leaves the current page in
        // place.
        if(isChatRedirect(intent)){
            boolean launchFeedbackScreen = getIntent().getBooleanExtra(
                    "com.amazon.mp3.extra.CantileverActivity.EXTRA_LAUNCH_FEEDBACK_FORM", false);
            decideURLToLoad(launchFeedbackScreen, true);
            loadWebView();
        }
    }

    private boolean isChatRedirect(Intent intent){
        // "chat".equals is null-safe, so a missing or null extra gives false.
        return intent.hasExtra("target") && "chat".equals(intent.getStringExtra("target"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When offline, this shows the network-failure dialog and finishes, but the setup below
        // still runs in this call.
        if(!ConnectivityUtil.hasAnyInternetConnection(this)) {
            startActivity(new Intent(this, NetworkFailureWithSettingsDialog.class));
            finish();
        }
        setContentView(R.layout.fragment_cantilever);
        mProgressBar = (ProgressBar) findViewById(com.amazon.music.find.R.id.ProgressBar);
        mWebView = (WebView) findViewById(R.id.WebView);
        mToolbar = (Toolbar) findViewById(com.amazon.music.find.R.id.toolbar);

        final boolean launchFeedbackScreen = getIntent().getBooleanExtra(
                "com.amazon.mp3.extra.CantileverActivity.EXTRA_LAUNCH_FEEDBACK_FORM",
                false
        );
        // This has to happen before initWebView, because the cookies are set against mUrl.
        decideURLToLoad(launchFeedbackScreen,isChatRedirect(getIntent()));

        logBugsnagUserId();
        initAppHealthEventMonitor();
        initActionBar(launchFeedbackScreen);
        initWebView();
    }

    private void decideURLToLoad(boolean feedBackFlow, boolean chatRedirect) {
        if(feedBackFlow) {
            // The feedback path is added to the default endpoint only. The developer override
            // below does not apply to this branch.
            mUrl = EndpointsProvider.get().getCantileverEndpoint()
                    + "csad/contactus/feedback/off/MusicCantilever/CantileverMusicForAndroid";
        } else {
            mUrl = EndpointsProvider.get().getCantileverEndpoint();
            // A non-blank developer override replaces the endpoint. A null, empty or
            // whitespace-only value keeps the default.
            String cantileverUrl = SettingsUtil.getStringPref(
                    getApplicationContext(), R.string.setting_key_dev_cantilever_endpoint);
            if (!StringUtil.isNullOrWhiteSpaces(cantileverUrl)) {
                mUrl = cantileverUrl;
            }

            // The workflow path is appended directly, with no separator added. For an endpoint E
            // with chatRedirect true, mUrl becomes E + "csad/workflow/<id>" +
            // "?isChatRedirect=true". With chatRedirect false, nothing follows the path.
            String params = chatRedirect ? "?isChatRedirect=true" : "";
            mUrl += "csad/workflow/3b5fce32-529e-4ac4-a3de-f3713f52b60b";
            Log.debug(TAG,"Appending isChatRedirect param:"+params);
            mUrl += params;
            Log.debug(TAG,"final URL:"+mUrl);
        }
    }

    private void initAppHealthEventMonitor() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The web client uses this monitor to record customerSupportContacted events.
        mAppHealthEventMonitor = new AppHealthUtil(prefs);
    }

    private void initActionBar(final boolean launchFeedbackScreen) {
        setSupportActionBar(mToolbar);
        if(launchFeedbackScreen) {
            getSupportActionBar().setTitle(R.string.dmusic_logging_email_logfile_title);
        } else {
            getSupportActionBar().setTitle(R.string.dmusic_setting_help_and_feedback_title);
        }
        // The close button finishes the whole activity; it does not step back through the WebView
        // history.
        mToolbar.setNavigationIcon(R.drawable.btn_close);
        mToolbar.setNavigationContentDescription(R.string.close_button_content_description);
        final View.OnClickListener goBackListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        mToolbar.setNavigationOnClickListener(goBackListener);
    }

    private void logBugsnagUserId() {
        // Logging only. The id comes from the Bugsnag user currently set.
        Log.info(TAG, "Bugsnag user ID - " + Bugsnag.getUser().getId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the background loads mUrl again from the start.
        loadWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A page is already loaded, so the next URL load comes from resuming and is ignored.
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getOriginalUrl())) {
            mIsResume = true;
        }
    }

    @Override
    public void onBackPressed() {
        mIsResume = false;
        // On a thank-you page, back leaves the screen instead of returning to the submitted form.
        if (mWebView.canGoBack() && !mOnThankYouPage) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void initWebView() {
        mWebView.setWebViewClient(new CantileverWebViewClient(this));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // With multiple windows on, target=_blank links and window.open calls reach onCreateWindow
        // below instead of loading in place.
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The URL comes from the hit test of the last touched element. getExtra may be
                // null, for example for windows opened by script, and that is treated as empty.
                WebView.HitTestResult result = view.getHitTestResult();
                String data = result.getExtra();
                // Forum and help URLs load in this same view. Returning true without sending
                // resultMsg means no second window is created.
                if(!TextUtils.isEmpty(data) && isSupportedUrlForForum(data)) {
                    loadUrlOnWebView(data);
                    return true;
                }
                // Empty URLs and links matching the country-domain pattern are dropped: returning
                // true without sending resultMsg opens nothing.
                if (TextUtils.isEmpty(data) || data.matches("^(|http|https)://(|[\\w\\.-]+\\.)amazon\\." +
                        "(com|com.au|com.br|ca|cn|de|es|fr|co.id|in|it|co.jp|com.mx|nl|ru|co.uk)($|/.*)")) {
                    return true;
                }
                // Any other anchor link goes to an external viewer, and false reports that no
                // window was made. Other hit types fall through to the final return true and are
                // ignored.
                if (result.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                    Context context = view.getContext();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                    context.startActivity(browserIntent);
                    return false;
                }
                return true;
            }
        });
        // The "(CLVR)" suffix is added straight onto the default user agent, with no space before
        // it.
        String ua = mWebView.getSettings().getUserAgentString() + "(CLVR)";
        mWebView.getSettings().setUserAgentString(ua);
        // This runs in onCreate, so the cookies exist before onStart's first load.
        setCantileverCookies(this);
    }

    private void loadWebView() {
        mWebView.loadUrl(mUrl);
    }

    private void loadUrlOnWebView(String url) {
        mWebView.loadUrl(url);
    }

    private String getBaseUrl(final String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        return httpUrl.topPrivateDomain();
    }

    private String getAmazonAppInfo(final String topPrivateDomain) {
        final String name = "music";
        final String os;
        final String store;

        if (PlatformUtil.isFireOS()) {
            os = "FireOS";
            store = "amazon";
        } else {
            os = "Android";
            store = "google-play";
        }
        // Example on a non-FireOS device for example.com:
        // "amzn-app-info=name=music&os=android&store=google-play; Path=/; domain=example.com".
        String appInfoFormat = "amzn-app-info=name=%s&os=%s&store=%s; Path=/; domain=%s";
        // Lower-casing uses the English locale, so the os value does not change with the device's
        // language.
        return String.format(appInfoFormat, name, os.toLowerCase(Locale.ENGLISH), store, topPrivateDomain);
    }

    private void addAmazonAppInfoCookie(final String url) {
        if(TextUtils.isEmpty(url)) {
            Log.warning(TAG, "URL to add the app info cookie cannot be empty");
            return;
        }
        final CookieManager cookieManager = CookieManager.getInstance();
        String topPrivateDomain = getBaseUrl(url);
        // The cookie is keyed on the bare registrable domain, not the full URL, so it covers every
        // subdomain of that site.
        cookieManager.setCookie(topPrivateDomain, getAmazonAppInfo(topPrivateDomain));
    }

    private boolean isSupportedUrlForForum(final String url) {
        if(TextUtils.isEmpty(url)) {
            return false;
        } else {
            // Three groups of URL pass: any host under the forum domain, auth-callback paths on
            // the hosted login service, and listed help, sign-in or redirect paths on the country
            // domains. The music subdomain is excluded from the third group. Example: a www host
            // on a listed country domain with path /ap/signin passes, while the music subdomain
            // with the same path fails.
            return url.matches("^https?://([\\w\\.-]+\\.)?amazonforum\\.com/.*")
                    || url.matches("^https?://[\\w\\.-]+\\.salesforce\\.com/services/authcallback/.*")
                    || (url.matches("^https?://(|[\\w\\.-]+\\.)amazon\\." +
                    "(com|com.au|com.br|ca|cn|de|es|fr|co.id|in|it|co.jp|com.mx|nl|ru|co.uk)" +
                    "(/hz/help/survey/submit/.*|/inlinehmd.*|/help/.*/forum.*|/gp/redirect\\.html.*|/ap.*|" +
                    "/gp/help/customer/display\\.html.*)")
                    && !url.matches("^https?://music.amazon\\." +
                    "(com|com.au|com.br|ca|cn|de|es|fr|co.id|in|it|co.jp|com.mx|nl|ru|co.uk)/.*"));
        }
    }

    /**
     * Returns a plain intent with no extras, so the activity opens the contact workflow without
     * the chat flag.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, CantileverActivity.class);
    }

    /**
     * An inner class that reads and writes the outer activity's views, flags and health monitor.
     */
    private class CantileverWebViewClient extends MAPAndroidWebViewClient {

        public CantileverWebViewClient(Activity referrerActivity) {
            super(referrerActivity);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The view is shown again after every page finishes, including error pages.
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);

            final Uri uri = Uri.parse(url);
            // This is a substring test on the path, so any path containing "thankyou" counts.
            // getQueryParameter returns null when dtsSessionId is absent.
            if (uri.getPath().contains("thankyou")) {
                mOnThankYouPage = true;
                // Runs each time a thank-you page finishes, so reloading one records the event and
                // uploads again.
                mAppHealthEventMonitor.customerSupportContacted();
                uploadLogs(uri.getQueryParameter("dtsSessionId"));
            } else {
                mOnThankYouPage = false;
            }
        }

        private void uploadLogs(final String sessionId) {
            final Context ctx = getApplicationContext();
            if (null == sessionId) {
                Log.warning(TAG, "No DTS Session ID found in thankyou url");
            } else {
                Log.info(TAG, "DTS Session ID found: " + sessionId);
            }

            EmailUtil.getDebugInformation(ctx);
            // The report is submitted even when sessionId is null; only the log line differs.
            DetUploader.submitReport(ctx, new CustomerServiceReport(ctx), sessionId);
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description,
                final String failingUrl) {
            // Every load error, not just network ones, is recorded as a support contact.
            mAppHealthEventMonitor.customerSupportContacted();
            switch (errorCode) {
                // Connection and DNS failures swap the page for the network dialog and finish. All
                // other codes go to the base class.
                case ERROR_CONNECT:
                case ERROR_HOST_LOOKUP:
                    Intent intent = new Intent(CantileverActivity.this, NetworkFailureWithSettingsDialog.class);
                    startActivity(intent);
                    finish();
                    break;
                default:
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    break;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mAppHealthEventMonitor.customerSupportContacted();
            // Cancelling stops the load, so the page is never shown over a certificate error.
            handler.cancel();
            Log.warning(TAG, "SSL Error: " + error);

            WebViewUtil.handleSslError(view.getContext(), view.getSettings());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The first navigation after a resume is refused and the flag is cleared, so it
            // applies only once.
            if (mIsResume) {
                Log.debug(TAG, "Resuming on: " + url);
                mIsResume = false;
                return true;
            }

            Log.debug(TAG, "Url being loaded: " + url);
            // A URL containing "webViewComplete" anywhere closes the screen, whatever its host.
            if (url.contains("webViewComplete")) {
                Log.debug(TAG, "Exit button pressed on Survey thankyou page or url was to amazon root.");
                CantileverActivity.this.finish();
                return true;
            } else if(url.matches("^(|http|https)://(|[\\w\\.-]+\\.)amazon\\." +
                    "(com|com.au|com.br|ca|cn|de|es|fr|co.id|in|it|co.jp|com.mx|nl|ru|co.uk)($|/.*)")) {
                // The app-info cookie is added for any URL on the country domains, before the code
                // below decides whether that URL loads.
                addAmazonAppInfoCookie(url);
            }

            // Returning false lets the WebView load the URL itself. This covers subdomain hosts on
            // four country domains whose path starts with ap, csad, message-us or gp/help/survey,
            // plus the forum URLs.
            if(url.matches("^https?://[a-zA-Z\\d\\.-]+\\.amazon(\\.com|\\.co\\.jp|\\.co\\.uk|\\.cn)/" +
                    "((ap|csad|message-us|gp/help/survey)).*") || isSupportedUrlForForum(url)) {
                return false;
            } else if (url.matches("^(|http|https)://(|[\\w\\.-]+\\.)amazon\\." +
                "(com|com.au|com.br|ca|cn|de|es|fr|co.id|in|it|co.jp|com.mx|nl|ru|co.uk)($|/.*)")) {
                // Other Amazon links are neither loaded here nor opened in a browser
                return true;
            }

            // Everything left, such as third-party links or other schemes, is handed to an
            // external viewer, and loading is blocked here.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
            return true;
        }
    }

    private void setCantileverCookies(final Context context) {
        AccountCredentialStorage accountCredentialStorage = AccountCredentialStorage.get(context);
        CookieManager cookieManager = CookieManager.getInstance();
        // Every cookie is bound to mUrl with Path=/csad, so it is sent only on requests under
        // /csad on that host.
        cookieManager.setCookie(mUrl, String.format("appName=%s; Path=/csad", context.getPackageName()));
        cookieManager.setCookie(mUrl, String.format("appVersionCode=%s; Path=/csad", getAppVersionCode(context)));
        // The API level is sent as a number, for example 33.
        cookieManager.setCookie(mUrl, String.format("osVersion=%s; Path=/csad", Build.VERSION.SDK_INT));
        if (PlatformUtil.isFireOS()) {
            cookieManager.setCookie(mUrl, String.format("osName=%s; Path=/csad", "FireOS"));
        } else {
            cookieManager.setCookie(mUrl, String.format("osName=%s; Path=/csad", "Android"));
        }
        cookieManager.setCookie(mUrl, String.format("deviceName=%s; Path=/csad", Build.MODEL));
        cookieManager.setCookie(mUrl, String.format("deviceType=%s; Path=/csad", accountCredentialStorage.getDeviceType()));
        cookieManager.setCookie(mUrl, String.format("deviceSerialNumber=%s; Path=/csad", accountCredentialStorage.getDeviceId()));
        cookieManager.setCookie(mUrl, String.format("manufacturer=%s; Path=/csad", Build.MANUFACTURER));
        // Empty when there is no active network.
        cookieManager.setCookie(mUrl, String.format("connectivity=%s; Path=/csad", getTypeName(context)));
        cookieManager.setCookie(mUrl, String.format("appMarketplace=%s; Path=/csad", AccountDetailUtil.get(this).getHomeMarketPlaceId()));
        cookieManager.setCookie(mUrl, String.format("appCountry=%s; Path=/csad", AccountDetailUtil.getMusicTerritoryOfResidence()));
        cookieManager.setCookie(mUrl, String.format("theme=%s; Path=/csad", "dark"));
        cookieManager.setCookie(mUrl, String.format("serviceName=%s; Path=/csad", "MusicCantilever"));
        cookieManager.setCookie(mUrl, String.format("clientName=%s; Path=/csad", "CantileverMusicForAndroid"));
        // Beta builds report isBeta=true unless the setting_key_dev_debug_contact_us_pref developer setting is on.
        if(!AmazonApplication.BETA || SettingsUtil.getBooleanPref(context, R.string.setting_key_dev_debug_contact_us_pref)) {
            Log.debug(TAG, "Setting isBeta: fasle");
            cookieManager.setCookie(mUrl, String.format("isBeta=%s; Path=/csad", "false"));
        } else {
            Log.debug(TAG, "Setting isBeta: true");
            cookieManager.setCookie(mUrl, String.format("isBeta=%s; Path=/csad", "true"));
        }

        cookieManager.setCookie(mUrl, String.format("isChatSupported=%s; Path=/csad", "true"));

        final String musicTerritory = AccountDetailUtil.getMusicTerritoryOfResidence();
        // Example: territory AU or NZ with device locale en_NZ sends en_AU. An en_AU device, or
        // any other territory, sends its own locale unchanged.
        if ( (MusicTerritory.AUSTRALIA.equalsIgnoreCase(musicTerritory) || MusicTerritory.NEW_ZEALAND.equalsIgnoreCase(musicTerritory))
                && getResources().getConfiguration().locale.toString().equals("en_NZ")) {
            cookieManager.setCookie(mUrl, String.format("displayLocale=%s; Path=/csad", "en_AU"));
        } else {
            cookieManager.setCookie(mUrl, String.format("displayLocale=%s; Path=/csad", getResources().getConfiguration().locale)); //For everything else, send whatever locale is set
        }
    }
    private static String getTypeName(final Context context) {
        // Gives names such as "WIFI" or "MOBILE".
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return "";
        }

        return ni.getTypeName();
    }

    private static String getAppVersionCode(final Context context) {
        // Stays -1 if the package lookup fails, so the cookie then carries "-1".
        int versionCode = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.warning(TAG, "Package name not found", e);
        }

        return String.valueOf(versionCode);
    }
}
