/*
 * Builds and reads the URLs of the account-validation and device-authorization web view flows, and
 * supplies the dialogs, progress indicator and account checks those screens use. Callers get a
 * start URL from retrieveAccountValidationURL or retrieveDeviceAuthorizationURL. Each goes through
 * getURL, then buildURL, then addCommonQueryParameters, in that order, to add the path and query
 * parameters. As pages finish loading, processPageFinished passes each URL to processURL, which
 * reads a done, canceled or error marker from the path and a reason from the query, and reports
 * the outcome to a WebViewResult callback. The result codes are created once in the static block
 * and shared by that callback path, isWebViewError and the two error-dialog builders.
 */
package com.amazon.mp3.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.account.details.AccountDetailUtil;
import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.settings.LastViewedScreenUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.activity.BaseAccountValidationWebView;
import com.amazon.mp3.library.activity.LibraryDeviceAuthorizationWebViewActivity;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.account.User;
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import okhttp3.HttpUrl;

public final class WebViewUtil {
  /**
   * Does nothing for a null or empty url; otherwise it hands the url to whichever app handles a
   * VIEW intent. No NEW_TASK flag is added, so the context passed in should be an Activity.
   */
  public static void startBrowserActivity(final Context context, final String url) {
      if (url != null && url.length() > 0) {
          final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
          context.startActivity(intent);
      }
  }

  @NonNull
  public static String addLocaleToUrlString(@NonNull final String urlString) {
      final Locale locale = AmazonApplication.getLocale();
      final String localeString = locale.getLanguage() + "_" + locale.getCountry();
      final HttpUrl url = HttpUrl.parse(urlString);
      HttpUrl localizedUrl = null;
      if (url != null) {
          localizedUrl = url.newBuilder().addQueryParameter("locale", localeString).build();
      }
      return (localizedUrl != null) ? localizedUrl.toString() : urlString;
  }
  /**
   * These values are assigned in the static block, not by constant expressions, so they are not
   * compile-time constants. Code must compare them with == and cannot use them as switch case
   * labels.
   */
  public static final int RESULT_WEBVIEW_NETWORK_ERROR;
  public static final int RESULT_WEBVIEW_UNKNOWN_ERROR;
  public static final int RESULT_WEBVIEW_INVALID_REQUEST_ERROR;
  public static final int RESULT_WEBVIEW_SERVICE_ERROR;
  public static final int RESULT_WEBVIEW_INTERNAL_ERROR;
  public static final int RESULT_WEBVIEW_SSL_ERROR;
  public static final int RESULT_WEBVIEW_MAX_TOKEN_REQUESTED;
  public static final int RESULT_WEBVIEW_FAILED_GEOCHECK;
  public static final int RESULT_WEBVIEW_NO_NETWORK_CONNECTION_ERROR;
  /**
   * String resource ids of the twelve partner-service purchase errors, numbered 12 through 23,
   * filled once in the static block.
   */
  private static HashSet<Integer> sNonFreePurchaseHandledErrorSet;
  private static volatile boolean sBlueMoonWebViewShown;
  /**
   * Holds every RESULT_WEBVIEW_ code; isWebViewError answers from this set.
   */
  private static HashSet<Integer> sWebViewErrors;
  /**
   * Maps each error reason that processURL can produce to the code passed to WebViewResult.error.
   * NONE has no entry.
   */
  private static HashMap<WebViewReasonType, Integer> sWebViewResultMap;

  static {
      WebViewUtil.sWebViewErrors = new HashSet<Integer>();
      // Each code takes the next value from UniqueCodeUtil, negated. Which number a constant gets
      // depends on the order of these calls, so reordering these lines changes the values.
      RESULT_WEBVIEW_NETWORK_ERROR = UniqueCodeUtil.nextUniqueCode() * -1;
      RESULT_WEBVIEW_UNKNOWN_ERROR = UniqueCodeUtil.nextUniqueCode() * -1;
      RESULT_WEBVIEW_INVALID_REQUEST_ERROR = UniqueCodeUtil.nextUniqueCode() * -1;
      RESULT_WEBVIEW_SERVICE_ERROR = UniqueCodeUtil.nextUniqueCode() * -1;
      RESULT_WEBVIEW_INTERNAL_ERROR = UniqueCodeUtil.nextUniqueCode() * -1;
      RESULT_WEBVIEW_SSL_ERROR = UniqueCodeUtil.nextUniqueCode() * -1;
      RESULT_WEBVIEW_MAX_TOKEN_REQUESTED = UniqueCodeUtil.nextUniqueCode() * -1;
      RESULT_WEBVIEW_FAILED_GEOCHECK = UniqueCodeUtil.nextUniqueCode() * -1;
      RESULT_WEBVIEW_NO_NETWORK_CONNECTION_ERROR = UniqueCodeUtil.nextUniqueCode() * -1;
      // All nine codes go into the error set, including SSL, network and no-connection, which no
      // reason maps to.
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_NETWORK_ERROR);
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_UNKNOWN_ERROR);
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_INVALID_REQUEST_ERROR);
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_SERVICE_ERROR);
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_INTERNAL_ERROR);
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_SSL_ERROR);
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_MAX_TOKEN_REQUESTED);
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_FAILED_GEOCHECK);
      WebViewUtil.sWebViewErrors.add(WebViewUtil.RESULT_WEBVIEW_NO_NETWORK_CONNECTION_ERROR);
      (WebViewUtil.sNonFreePurchaseHandledErrorSet = new HashSet<Integer>()).add(R.string.dmusic_purchase_partnersvc_error_12);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_13);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_14);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_15);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_16);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_17);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_18);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_19);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_20);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_21);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_22);
      WebViewUtil.sNonFreePurchaseHandledErrorSet.add(R.string.dmusic_purchase_partnersvc_error_23);
      // Six reasons are mapped. For an ERROR result, processURL only ever yields one of these six,
      // so the lookup in processPageFinished always finds a code. The network, SSL and
      // no-connection codes are never produced through this map.
      WebViewUtil.sWebViewResultMap = new HashMap<WebViewReasonType, Integer>();
      WebViewUtil.sWebViewResultMap.put(WebViewReasonType.TOKEN, WebViewUtil.RESULT_WEBVIEW_MAX_TOKEN_REQUESTED);
      WebViewUtil.sWebViewResultMap.put(WebViewReasonType.UNKNOWN, WebViewUtil.RESULT_WEBVIEW_UNKNOWN_ERROR);
      WebViewUtil.sWebViewResultMap.put(WebViewReasonType.INVALID_REQUEST, WebViewUtil.RESULT_WEBVIEW_INVALID_REQUEST_ERROR);
      WebViewUtil.sWebViewResultMap.put(WebViewReasonType.SERVICE, WebViewUtil.RESULT_WEBVIEW_SERVICE_ERROR);
      WebViewUtil.sWebViewResultMap.put(WebViewReasonType.INTERNAL, WebViewUtil.RESULT_WEBVIEW_INTERNAL_ERROR);
      WebViewUtil.sWebViewResultMap.put(WebViewReasonType.FAILED_GEOCHECK, WebViewUtil.RESULT_WEBVIEW_FAILED_GEOCHECK);
  }

  /**
   * String ids for the device-authorization error dialog, exposed as static getters and read by
   * createDeviceAuthorizationErrorDialog.
   */
  public static final class LibraryDeviceAuthorization {
      protected LibraryDeviceAuthorization() {
      }

      public static int getNoConnectionStringId() {
          // Picks the wifi-only wording when ConnectivityUtil reports a wifi-only device,
          // otherwise the generic wording.
          return ConnectivityUtil.isWifiOnlyDevice() ? R.string.dmusic_no_connection_desc_wifi_only : R.string.dmusic_no_connection_desc_generic;
      }

      public static int getContactUsId() {
          return R.string.dmusic_library_device_authorization_contact_us;
      }

      public static int getInternalErrorStringId() {
          return R.string.dmusic_library_device_authorization_internal_error;
      }

      public static int getInvalidRequestErrorStringId() {
          return R.string.dmusic_library_device_authorization_invalid_request_error;
      }

      public static int getMaxTokenRequestedErrorStringId() {
          return R.string.dmusic_library_device_authorization_max_token_requested_error;
      }

      public static int getNetworkErrorStringId() {
          return R.string.dmusic_library_device_authorization_network_error;
      }

      public static int getPositiveButtonId() {
          return R.string.dmusic_library_device_authorization_positive_button;
      }

      public static int getSSLErrorStringId() {
          return R.string.dmusic_library_device_authorization_ssl_error;
      }

      public static int getServiceErrorStringId() {
          return R.string.dmusic_library_device_authorization_service_error;
      }

      public static int getTitleStringId() {
          return R.string.dmusic_library_device_authorization_error_title;
      }

      public static int getUnknownErrorStringId() {
          return R.string.dmusic_library_device_authorization_unknown_error;
      }
  }

  /**
   * String ids for the account-validation error dialog. createAccountValidationErrorDialog uses
   * them for every flow other than PURCHASE, including PURCHASE_FREE and null.
   */
  public static final class LibraryAccountValidation {
      protected LibraryAccountValidation() {
      }

      public static int getContactUsId() {
          return R.string.dmusic_library_cloud_account_validation_contact_us;
      }

      public static int getInternalErrorStringId() {
          return R.string.dmusic_library_cloud_account_validation_internal_error;
      }

      public static int getInvalidRequestErrorStringId() {
          return R.string.dmusic_library_cloud_account_validation_invalid_request_error;
      }

      public static int getMaxTokenRequestedErrorStringId() {
          return R.string.dmusic_library_cloud_account_validation_max_token_requested_error;
      }

      public static int getNetworkErrorStringId() {
          return R.string.dmusic_library_cloud_account_validation_network_error;
      }

      public static int getPositiveButtonId() {
          return R.string.dmusic_library_cloud_account_validation_positive_button;
      }

      public static int getSSLErrorStringId() {
          return R.string.dmusic_library_cloud_account_validation_ssl_error;
      }

      public static int getServiceErrorStringId() {
          return R.string.dmusic_library_cloud_account_validation_service_error;
      }

      public static int getTitleStringId() {
          return R.string.dmusic_library_cloud_account_validation_error_title;
      }

      public static int getUnknownErrorStringId() {
          return R.string.dmusic_library_cloud_account_validation_unknown_error;
      }
  }

  /**
   * Same set of ids as library validation, plus a failed-geocheck message. These are chosen only
   * when the flow is exactly PURCHASE.
   */
  public static final class PurchaseAccountValidation {
      protected PurchaseAccountValidation() {
      }

      public static int getContactUsId() {
          return R.string.dmusic_purchase_account_validation_contact_us;
      }

      public static int getFailedGeocheckErrorStringId() {
          return R.string.dmusic_purchase_account_validation_failed_geocheck_error;
      }

      public static int getInternalErrorStringId() {
          return R.string.dmusic_purchase_account_validation_internal_error;
      }

      public static int getInvalidRequestErrorStringId() {
          return R.string.dmusic_purchase_account_validation_invalid_request_error;
      }

      public static int getMaxTokenRequestedErrorStringId() {
          return R.string.dmusic_purchase_account_validation_max_token_requested_error;
      }

      public static int getNetworkErrorStringId() {
          return R.string.dmusic_purchase_account_validation_network_error;
      }

      public static int getPositiveButtonId() {
          return R.string.dmusic_purchase_account_validation_positive_button;
      }

      public static int getSSLErrorStringId() {
          return R.string.dmusic_purchase_account_validation_ssl_error;
      }

      public static int getServiceErrorStringId() {
          return R.string.dmusic_purchase_account_validation_service_error;
      }

      public static int getTitleStringId() {
          return R.string.dmusic_purchase_account_validation_error_title;
      }

      public static int getUnknownErrorStringId() {
          return R.string.dmusic_purchase_account_validation_unknown_error;
      }
  }

  /**
   * Starts from the BMWV endpoint and adds the page path for the given key. The path form depends
   * on isRowMarketplace. Any other key returns the bare endpoint. Every exception, checked or not,
   * is rethrown wrapped in a RuntimeException, so callers need no throws clause.
   */
  private static EndPointURL getURL(final String key) {
      try {
          final EndPointURL url = new EndPointURL(EndpointsProvider.get().getBMWVEndpoint());
          if ("url_account_validation".equals(key)) {
              if (AccountDetailUtil.get().isRowMarketplace()) {
                  url.appendPath("/account_validate");
              } else {
                  url.appendPath("gp/dmusic/device/manage/account_validate");
              }
          } else if ("url_device_auth".equals(key)) {
              if (AccountDetailUtil.get().isRowMarketplace()) {
                  url.appendPath("/device_auth");
              } else {
                  url.appendPath("gp/dmusic/device/manage/device_auth");
              }
          }
          return url;
      } catch (Exception ex) {
          throw new RuntimeException(ex);
      }
  }

  /**
   * Adds the optional extra path, then appends query parameters in a fixed order: token, platform,
   * marketplaceId (left out for LIBRARY or null flows), then the three common ones. Callers append
   * their own parameters after this returns.
   */
  private static EndPointURL buildURL(Context context, String key, String path, FlowType flowType) {
      final EndPointURL url = getURL(key);
      if (path != null && path.length() > 0) {
          url.appendPath(path);
      }

      // The nonce is URL-encoded here, before it is appended. The one-argument fallback uses the
      // platform default charset.
      String token = AccountCredentialStorage.get(context).getCirrusNonce();
      try {
          token = URLEncoder.encode(token, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
          token = URLEncoder.encode(token);
      }
      url.appendQueryParameter("token", token);

      // Sends the xxhdpi platform variant when ScreenUtil reports a normal-size xxhdpi screen;
      // every other display sends "default".
      if (ScreenUtil.isNormalXXHdpiDisplay()) {
          url.appendQueryParameter("platform", "default-xxhdpi");
      } else {
          url.appendQueryParameter("platform", "default");
      }
      if (flowType != null && flowType != FlowType.LIBRARY) {
          url.appendQueryParameter("marketplaceId", AccountDetailUtil.get(context).getHomeMarketPlaceId());
      }
      addCommonQueryParameters(url);
      return url;
  }

  private static void addCommonQueryParameters(final EndPointURL endPointURL) {
      // Uses Locale.toString, which can include a variant or script part that
      // addLocaleToUrlString's language_country form leaves out.
      endPointURL.appendQueryParameter("locale", AmazonApplication.getLocale().toString());
      endPointURL.appendQueryParameter("platformVersion", Build.VERSION.INCREMENTAL);
      endPointURL.appendQueryParameter("deviceType", AccountCredentialStorage.get().getDeviceType());
  }

  public static String retrieveAccountValidationURL(Context context, FlowType flowType, boolean purchase) {
      // The payment_method path is added only when purchase is true and the flow is PURCHASE or
      // PURCHASE_FREE. LIBRARY with purchase true gets no extra path. flowType must be non-null
      // here because getString is called on it below, even though buildURL itself accepts null.
      final EndPointURL url = buildURL(context, "url_account_validation", (purchase && (flowType == FlowType.PURCHASE || flowType == FlowType.PURCHASE_FREE)) ? "payment_method" : null, flowType);
      url.appendQueryParameter("flow", flowType.getString());
      url.appendQueryParameter("deviceId", AccountCredentialStorage.get(context).getDeviceId());
      return url.toString();
  }

  public static String retrieveDeviceAuthorizationURL(Context context) {
      // Uses the LIBRARY flow, so buildURL leaves out marketplaceId, and no flow or deviceId
      // parameter is added.
      EndPointURL url = buildURL(context, "url_device_auth", null, FlowType.LIBRARY);
      return url.toString();
  }

  /**
   * Checks the path in a fixed order (done, then canceled, then error), looking for "/" plus the
   * marker anywhere in the path, so the first match wins. A path ending in /error with
   * reason=Token gives ERROR and TOKEN, because the comparison ignores case. A missing or
   * unrecognised reason stays UNKNOWN. A path with none of the markers gives NONE and NONE.
   */
  private static WebViewReturnInfo processURL(String urlString) {
      WebViewResultType result = WebViewResultType.NONE;
      WebViewReasonType wrt = WebViewReasonType.NONE;
      try {
          Uri uri = Uri.parse(urlString);
          String path = uri.getPath();

          if (path != null) {
              if (path.contains("/" + WebViewResultType.DONE.toString())) {
                  result = WebViewResultType.DONE;
              } else if (path.contains("/" + WebViewResultType.CANCELED.toString())) {
                  result = WebViewResultType.CANCELED;
              } else if (path.contains("/" + WebViewResultType.ERROR.toString())) {
                  // handle Error and default to Unknown if no reason response
                  wrt = WebViewReasonType.UNKNOWN;

                  result = WebViewResultType.ERROR;
                  // The reason is read only in the error case; done and canceled pages keep NONE
                  // as their reason.
                  String reason = uri.getQueryParameter("reason");
                  if (reason != null) {
                      if (reason.compareToIgnoreCase(WebViewReasonType.TOKEN.toString()) == 0) {
                          wrt = WebViewReasonType.TOKEN;
                      } else if (reason.compareToIgnoreCase(WebViewReasonType.INVALID_REQUEST.toString()) == 0) {
                          wrt = WebViewReasonType.INVALID_REQUEST;
                      } else if (reason.compareToIgnoreCase(WebViewReasonType.SERVICE.toString()) == 0) {
                          wrt = WebViewReasonType.SERVICE;
                      } else if (reason.compareToIgnoreCase(WebViewReasonType.INTERNAL.toString()) == 0) {
                          wrt = WebViewReasonType.INTERNAL;
                      } else if (reason.compareToIgnoreCase(WebViewReasonType.UNKNOWN.toString()) == 0) {
                          wrt = WebViewReasonType.UNKNOWN;
                      } else if (reason.compareToIgnoreCase(WebViewReasonType.FAILED_GEOCHECK.toString()) == 0) {
                          wrt = WebViewReasonType.FAILED_GEOCHECK;
                      }
                  }
              }
          }
      } catch (NullPointerException e) {
          // A NullPointerException while parsing or reading the URL, for example from a null
          // input, is reported as ERROR with reason UNKNOWN instead of being thrown.
          result = WebViewResultType.ERROR;
          wrt = WebViewReasonType.UNKNOWN;
      }
      Log.debug("BlueMoon_WebViewUtil", "processURL: result=%s, reason=%s", result.toString(), wrt.toString());
      return new WebViewReturnInfo(result, wrt);
  }

  /**
   * Returns null for any code outside the eight handled here, including
   * RESULT_WEBVIEW_NO_NETWORK_CONNECTION_ERROR, so callers must check for null. Only PURCHASE
   * selects purchase strings; PURCHASE_FREE, LIBRARY and null all use library strings.
   */
  public static Dialog createAccountValidationErrorDialog(final Activity activity, FlowType flowType, int result) {
      int titleId = 0;
      int messageId = 0;
      if (result == RESULT_WEBVIEW_NETWORK_ERROR) {
          messageId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getNetworkErrorStringId() : LibraryAccountValidation.getNetworkErrorStringId();
      } else if (result == RESULT_WEBVIEW_UNKNOWN_ERROR) {
          messageId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getUnknownErrorStringId() : LibraryAccountValidation.getUnknownErrorStringId();
      } else if (result == RESULT_WEBVIEW_INVALID_REQUEST_ERROR) {
          messageId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getInvalidRequestErrorStringId() : LibraryAccountValidation.getInvalidRequestErrorStringId();
      } else if (result == RESULT_WEBVIEW_SERVICE_ERROR) {
          messageId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getServiceErrorStringId() : LibraryAccountValidation.getServiceErrorStringId();
      } else if (result == RESULT_WEBVIEW_INTERNAL_ERROR) {
          messageId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getInternalErrorStringId() : LibraryAccountValidation.getInternalErrorStringId();
      } else if (result == RESULT_WEBVIEW_SSL_ERROR) {
          messageId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getSSLErrorStringId() : LibraryAccountValidation.getSSLErrorStringId();
      } else if (result == RESULT_WEBVIEW_MAX_TOKEN_REQUESTED) {
          messageId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getMaxTokenRequestedErrorStringId() : LibraryAccountValidation.getMaxTokenRequestedErrorStringId();
          // Only the max-token case replaces the title with the general cloud player error title.
          // Every other case gets the flow's own title below.
          titleId = R.string.dmusic_cloud_player_error;
      } else if (result == RESULT_WEBVIEW_FAILED_GEOCHECK) {
          // Library strings have no geocheck message, so non-purchase flows show the unknown-error
          // message for this code.
          messageId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getFailedGeocheckErrorStringId() : LibraryAccountValidation.getUnknownErrorStringId();
      } else {
          return null;
      }
      if (titleId == 0) {
          titleId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getTitleStringId() : LibraryAccountValidation.getTitleStringId();
      }
      int positiveButtonId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getPositiveButtonId() : LibraryAccountValidation.getPositiveButtonId();
      int contactUsId = (flowType == FlowType.PURCHASE) ? PurchaseAccountValidation.getContactUsId() : LibraryAccountValidation.getContactUsId();
      return createErrorDialog(activity, titleId, messageId, positiveButtonId, contactUsId);
  }

  /**
   * Handles all nine codes and returns null for any other value.
   */
  public static Dialog createDeviceAuthorizationErrorDialog(final Activity activity, int result) {
      int titleId = 0;
      int messageId = 0;
      if (result == RESULT_WEBVIEW_NETWORK_ERROR) {
          messageId = LibraryDeviceAuthorization.getNetworkErrorStringId();
      } else if (result == RESULT_WEBVIEW_UNKNOWN_ERROR) {
          messageId = LibraryDeviceAuthorization.getUnknownErrorStringId();
      } else if (result == RESULT_WEBVIEW_INVALID_REQUEST_ERROR) {
          messageId = LibraryDeviceAuthorization.getInvalidRequestErrorStringId();
      } else if (result == RESULT_WEBVIEW_SERVICE_ERROR) {
          messageId = LibraryDeviceAuthorization.getServiceErrorStringId();
      } else if (result == RESULT_WEBVIEW_INTERNAL_ERROR) {
          messageId = LibraryDeviceAuthorization.getInternalErrorStringId();
      } else if (result == RESULT_WEBVIEW_SSL_ERROR) {
          messageId = LibraryDeviceAuthorization.getSSLErrorStringId();
      } else if (result == RESULT_WEBVIEW_MAX_TOKEN_REQUESTED) {
          messageId = LibraryDeviceAuthorization.getMaxTokenRequestedErrorStringId();
          titleId = R.string.dmusic_cloud_player_error;
      } else if (result == RESULT_WEBVIEW_FAILED_GEOCHECK) {
          messageId = LibraryDeviceAuthorization.getUnknownErrorStringId();
      } else if (result == RESULT_WEBVIEW_NO_NETWORK_CONNECTION_ERROR) {
          messageId = LibraryDeviceAuthorization.getNoConnectionStringId();
      } else {
          return null;
      }
      if (titleId == 0) {
          titleId = LibraryDeviceAuthorization.getTitleStringId();
      }
      int positiveButtonId = LibraryDeviceAuthorization.getPositiveButtonId();
      // Passing 0 for the no-connection case leaves out the contact-us button, because
      // createErrorDialog adds that button only for a non-zero id.
      int contactUsId = (result != RESULT_WEBVIEW_NO_NETWORK_CONNECTION_ERROR)
              ? LibraryDeviceAuthorization.getContactUsId()
              : 0;
      return createErrorDialog(activity, titleId, messageId, positiveButtonId, contactUsId);
  }

  /**
   * The dialog is not cancelable, so back or an outside touch cannot close it. The user must pick
   * a button, and every button finishes the activity. The positive button finishes the activity,
   * then starts music home with DEVICE as the last-viewed source.
   */
  private static Dialog createErrorDialog(final Activity activity, int titleId, int messageId, int positiveButtonId, int contactUsButtonId) {
      final BauhausDialogBuilder builder = new BauhausDialogBuilder(activity);
      builder.setTitle(titleId);
      builder.setMessage(messageId);
      builder.setCancelable(false);
      builder.setPositiveButton(positiveButtonId, new DialogInterface.OnClickListener() {
          public void onClick(final DialogInterface dialogInterface, final int which) {
              activity.finish();
              activity.startActivity(MusicHomeActivity.getStartIntent(activity, LastViewedScreenUtil.LastViewedSource.DEVICE));
          }
      });
      // a zero id means no "contact us" button
      if (contactUsButtonId != 0) {
          builder.setNegativeButton(contactUsButtonId, new DialogInterface.OnClickListener() {
              public void onClick(final DialogInterface dialogInterface, final int which) {
                  // Opens the customer support contact through EmailUtil, then finishes the
                  // activity. Unlike the positive button, it does not start music home.
                  EmailUtil.contactCustomerSupport(activity);
                  activity.finish();
              }
          });
      }
      return builder.create();
  }

  /**
   * Null gives false. Otherwise true for an account-validation web view (or any subclass) and for
   * the device-authorization web view.
   */
  public static boolean isWebViewActivity(BaseActivity act) {
      return act != null &&
              (act instanceof BaseAccountValidationWebView ||
                      act instanceof LibraryDeviceAuthorizationWebViewActivity);
  }

    /**
     * True only for the nine codes registered in the static block; any other int gives false.
     */
    public static boolean isWebViewError(final int error) {
        return WebViewUtil.sWebViewErrors.contains(error);
    }

    /**
     * Returns true for every context; the context is not read.
     */
    public static boolean isBlueMoon(final Context context) {
        return true;
    }

    public static boolean isAccountValidationValid(Context context) {
        // Checks with the LIBRARY flow, so both the verified flag and accepted terms are required.
        return isAccountValidationValid(context, FlowType.LIBRARY);
    }

    public static boolean isAccountValidationValid(final Context context, FlowType flow) {
      final AccountDetailStorage storage = AccountDetailStorage.get(context);
      // For LIBRARY both checks must pass; for any other flow, including null, only accepted terms
      // count. An unverified account with terms accepted gives true for PURCHASE and false for
      // LIBRARY.
      return (flow != FlowType.LIBRARY || storage.isAccountVerified()) && storage.hasAcceptedTermsOfUse();
  }

  public static boolean isBlueMoonAndAccountActive(Context context) {
      // Stays false when account data is not ready or no music account exists; both exceptions are
      // swallowed. Otherwise true only for a valid, unlocked account.
      boolean active = false;
      try {
          final User user = AccountManagerSingleton.get().getUser();
          active = (user.isAccountValid() && !user.isAccountLocked());
      } catch (DataNotReadyException ex) {
      } catch (MusicAccountNotCreatedException ex2) {
      }
        return active;
  }

    /**
     * Returns null in three cases: cloud support is off; the account is unverified or inactive; or
     * autoAuthorize returns true. autoAuthorize is only called once the first two checks pass, so
     * its side effects happen only then.
     */
    public static Intent getDeviceAuthorizationIntent(final Context context) {
        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            return null;
        }
        if (AccountDetailStorage.get(context).isAccountVerified() && isBlueMoonAndAccountActive(context)) {
            if (DeviceAuthorizationManager.getInstance().autoAuthorize(context)) {
                return null;
            }
            return LibraryDeviceAuthorizationWebViewActivity.getStartIntent(context);
        }
        return null;
    }

  // Pages of the account and sign-in flows stay in the web view; anything else opens in the browser.
  public static boolean shouldOpenBrowser(final String url) {
      if (url != null) {
          final Uri uri = Uri.parse(url);
          if (uri != null) {
              final String path = uri.getPath();
              // A null path opens the browser. Otherwise the browser opens only when the path
              // contains none of these fragments: a path such as /ap/signin gives false, and /help
              // gives true. A null url, or a null result from Uri.parse, gives false.
              if (path == null || !path.contains("/gp/dmusic/device/manage")
                      && !path.contains("/gp/dmusic/shared/messaging")
                      && !path.contains("/ap/signin")
                      && !path.contains("/gp/redirect.html")
                      && !path.contains("/BMWV/device_auth")
                      && !path.contains("/gp/dmusic/player/settings")
                      && !path.contains("/music/settings")
                      && !path.contains("/BMWV/account_validate")
                      && !path.contains("/settings")) {
                  return true;
              }
          }
      }
      return false;
  }

  public static WebViewProgressBar createWebViewProgressBar(final Activity activity) {
      // A null activity gives a null progress bar, so callers must check before using it.
      if (activity == null) {
          return null;
      }
      return new WebViewProgressBar(activity);
  }

  public static void processPageFinished(final String url, final boolean timeOut, final WebViewResult onResult) {
      // Does nothing for a null callback or a NONE result.
      if (onResult == null) {
          return;
      }
      final WebViewReturnInfo info = processURL(url);
      final WebViewResultType result = info.getResult();
      if (WebViewResultType.NONE != result) {
          Log.debug("BlueMoon_WebViewUtil", "processPageFinished: result type is %s", result.toString());
          // A timed-out done or canceled page goes to the TimedOut hooks, which do nothing unless
          // overridden. A timed-out error produces no callback at all.
          if (result == WebViewResultType.DONE) {
              if (!timeOut) {
                  onResult.done();
              } else {
                  Log.warning("BlueMoon_WebViewUtil", "The timer time out before the page finished via the done URL");
                  onResult.doneTimedOut();
              }
          } else if (result == WebViewResultType.CANCELED) {
              if (!timeOut) {
                  onResult.cancelled();
              } else {
                  Log.warning("BlueMoon_WebViewUtil", "The timer time out before the page finished via the cancel URL");
                  onResult.cancelledTimedOut();
              }
          } else if (result == WebViewResultType.ERROR && !timeOut) {
              final WebViewReasonType reason = info.getReason();
              Log.error("BlueMoon_WebViewUtil", "processPageFinished: result type is %s and the reason type is %s", result.toString(), reason.toString());
              // Passes the reason with its mapped code; every reason that reaches this point has
              // an entry in sWebViewResultMap.
              onResult.error(reason, sWebViewResultMap.get(reason));
          }
      }
  }

  public static void handleSslError(final Context context, final WebSettings webSettings) {
      // Does nothing when the settings or the user agent is null.
      if (webSettings != null && webSettings.getUserAgentString() != null) {
          final String userAgentString = webSettings.getUserAgentString();
          Log.debug("BlueMoon_WebViewUtil", userAgentString);
          // Only these two engine version markers trigger the upgrade prompt and the metric. The
          // parent activity is left open.
          if (userAgentString.contains("Chrome/53.") || userAgentString.contains("Chrome/54.")) {
              showDialog(context, false);
              sendFlexEvent(userAgentString);
          }
      }
  }

  public static void handleSslErrorWithMapSignInWebView(final Context context) {
      // Always shows the upgrade prompt and closes the parent activity after the button is
      // pressed. The context must therefore be an Activity, because of the cast in showDialog.
      showDialog(context, true);
      sendFlexEvent("MAPSignInWebView");
  }
  private static void showDialog(final Context context, final boolean closeParentActivityAfterClick) {
      // On Android N or newer the browser wording and store link are used; on older versions the
      // web view component is used. The click handler repeats this check instead of reusing the
      // value.
      final boolean versionOrGreater = PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.N);
      final int messageId = versionOrGreater ? R.string.dmusic_error_upgrade_chrome_message : R.string.dmusic_error_upgrade_webview_message;
      final int buttonId = versionOrGreater ? R.string.dmusic_error_upgrade_chrome_button : R.string.dmusic_error_upgrade_webview_button;
      new BauhausDialogBuilder(context)
              .setTitle(R.string.dmusic_error_upgrade_webview_title)
              .setMessage(messageId)
              .setPositiveButton(buttonId, new DialogInterface.OnClickListener() {
                  public void onClick(final DialogInterface dialogInterface, final int which) {
                      final Intent intent = new Intent("android.intent.action.VIEW");
                      intent.setData(Uri.parse(
                              PlatformUtil.isVersionOrGreater(Build.VERSION_CODES.N)
                                      ? "market://details?id=com.android.chrome"
                                      : "market://details?id=com.google.android.webview"));
                      // NEW_TASK lets the store intent start even when the context is not an
                      // Activity.
                      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                      context.startActivity(intent);
                      if (closeParentActivityAfterClick) {
                          // Dismisses the dialog before finishing its activity.
                          dialogInterface.dismiss();
                          Log.info("BlueMoon_WebViewUtil", "Closing parent activity of web view error dialog.");
                          ((Activity)context).finish();
                      }
                  }
              })
              .create()
              .show();
  }
    private static void sendFlexEvent(final String userAgentString) {
        // Flex string 1 records which marker matched, checked in the same order as handleSslError.
        // Input that matches none sends the event without it.
        final FlexEvent.Builder builder = FlexEvent.builder("userHasWebviewSslBug");
        if (userAgentString.contains("Chrome/53.")) {
            builder.withFlexStr1("Chrome/53.");
        }
        else if (userAgentString.contains("Chrome/54.")) {
            builder.withFlexStr1("Chrome/54.");
        }
        else if (userAgentString.equals("MAPSignInWebView")) {
            builder.withFlexStr1("MAPSignInWebView");
        }
        MetricsLogger.sendEvent(builder.build());
    }

    /**
     * A non-cancelable dialog showing a spinner and optional text. It keeps its activity so it is
     * not shown once that activity is finishing.
     */
    public static class WebViewProgressBar extends Dialog
    {
        private Activity mActivity;

        protected WebViewProgressBar(final Activity activity) {
            super(activity, R.style.Theme_Dialog_windowNoTitle_progressbar_general);
            this.mActivity = null;
            this.mActivity = activity;
            this.requestWindowFeature(1);
            this.setContentView(R.layout.common_webview_progressbar);
            this.setCancelable(false);
        }

        public void showProgressBar() {
            // A stringId of -1 hides the text line and shows only the spinner.
            this.showProgressBar(-1);
        }

        /**
         * A stringId greater than 0 shows that text; any other value hides the text view.
         */
        public void showProgressBar(final int stringId) {
            final TextView textView = (TextView)this.findViewById(androidx.media.R.id.text);
            if (textView != null) {
                if (stringId > 0) {
                    textView.setText(this.getContext().getString(stringId));
                    textView.setVisibility(View.VISIBLE);
                }
                else {
                    textView.setVisibility(View.GONE);
                }
            }
            // Dismissing hides the progress view, so the progress view is made visible only after
            // the dismiss. Doing these in the other order would leave the spinner hidden.
            this.dismissProgressBar();
            this.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            // Skips show when the activity is finishing; the dialog stays configured but not
            // displayed.
            if (!this.mActivity.isFinishing()) {
                this.show();
            }
        }

        public void dismissProgressBar() {
            // Acts only while the dialog is showing. An IllegalArgumentException from dismiss is
            // logged, and the finally block hides the spinner either way.
            if (this.isShowing()) {
                try {
                    this.dismiss();
                }
                catch (IllegalArgumentException ex) {
                    Log.warning("BlueMoon_WebViewUtil", "IllegalArgumentException trying to dismiss the dialog");
                }
                finally {
                    this.findViewById(R.id.progress).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Callback for processPageFinished. done, cancelled and error must be implemented; the
     * timed-out hooks do nothing unless overridden.
     */
    public abstract static class WebViewResult
    {
        public abstract void cancelled();

        public void cancelledTimedOut() {
        }

        public abstract void done();

        public void doneTimedOut() {
        }

        /**
         * Receives the reason and its code from sWebViewResultMap; for reasons delivered by
         * processPageFinished the code is never null.
         */
        public abstract void error(final WebViewReasonType p0, final Integer p1);
    }

    /**
     * toString returns the lowercase string that processURL compares, ignoring case, with the
     * reason query parameter.
     */
    public enum WebViewReasonType
    {
        NONE("none"),
        TOKEN("token"),
        INVALID_REQUEST("invalid_request"),
        SERVICE("service"),
        INTERNAL("internal"),
        FAILED_GEOCHECK("failed_geocheck"),
        UNKNOWN("unknown");

        private final String mReasonType;

        WebViewReasonType(final String mReasonType) {
            this.mReasonType = mReasonType;
        }

        @Override
        public String toString() {
            return this.mReasonType;
        }
    }

    /**
     * toString returns the path marker; processURL looks for "/" followed by this string.
     */
    public enum WebViewResultType
    {
        NONE("none"),
        CANCELED("canceled"),
        DONE("done"),
        ERROR("error");

        private final String mResultType;

        WebViewResultType(final String mResultType) {
            this.mResultType = mResultType;
        }

        @Override
        public String toString() {
            return this.mResultType;
        }
    }

    /**
     * Holds the result and reason produced by processURL; both are final and set only by the
     * package-private constructor.
     */
    public static final class WebViewReturnInfo
    {
        private final WebViewReasonType mWebViewReasonType;
        private final WebViewResultType mWebViewResultType;

        WebViewReturnInfo(final WebViewResultType mWebViewResultType, final WebViewReasonType mWebViewReasonType) {
            this.mWebViewResultType = mWebViewResultType;
            this.mWebViewReasonType = mWebViewReasonType;
        }

        public WebViewReasonType getReason() {
            return this.mWebViewReasonType;
        }

        public WebViewResultType getResult() {
            return this.mWebViewResultType;
        }
    }

    /**
     * getString is sent as the flow query parameter. LIBRARY sends "cloudplayer", and buildURL
     * leaves out marketplaceId for it.
     */
    public enum FlowType
    {
        PURCHASE("purchase"),
        PURCHASE_FREE("purchase_free"),
        LIBRARY("cloudplayer");

        private final String mFlowType;

        FlowType(final String mFlowType) {
            this.mFlowType = mFlowType;
        }

        public String getString() {
            return this.mFlowType;
        }
    }
}
