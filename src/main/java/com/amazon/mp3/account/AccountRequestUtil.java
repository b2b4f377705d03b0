package com.amazon.mp3.account;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.account.details.AccountDetailStorage;
import com.amazon.mp3.account.details.AccountDetails;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.net.cirrus.CirrusV3Request;
import com.amazon.mp3.net.cirrus.LibraryRequest;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.store.html5.map.CookiesManager;
import com.amazon.mp3.store.html5.map.MAPCookiesManager;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.DataNotReadyException;
import com.amazon.music.account.MusicAccountNotCreatedException;
import com.amazon.music.account.User;
import com.amazon.music.push.PushMessagingClient;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides static methods for retrieving information from an account
 */
public final class AccountRequestUtil {

    private static final String TAG = AccountRequestUtil.class.getSimpleName();

    /**
     * Track the current customer id.
     */
    private static String currentCustomerId = null;

    public static void acceptTermsOfUse() {
        AccountManagerSingleton.get().acceptTermsOfUse();
    }

    private AccountRequestUtil() {}

    /**
     * Only clears the flag to false; nothing in this class sets it back.
     */
    private static void refreshFreeTrialEligibility(Context context) {
        // Reset FTE value to false
        AccountDetailStorage.get(context).setFreeTrialEligible(false);
    }

    /**
     * Synchronized on the class, so two refreshes of the stored details do not interleave. Writing
     * -1 uses the same marker as sign-out and clears the record of the last track-count fetch.
     */
    public static synchronized void refreshAndStoreAccountDetailsForCurrentUser(Context context) throws Exception {
        AccountDetails accountDetails = getAccountDetails(context);
        AccountDetailStorage.get(context).setAccountDetails(accountDetails);
        AccountDetailStorage.get(context).setLastFetchedCirrusTrackCountTime(-1);
        refreshAndStoreMRICTokenForCurrentUser(context);
    }

    private static synchronized void refreshAndStoreMRICTokenForCurrentUser(Context context) {
        // The identity context token is fetched and saved only for child users, through a newly
        // built AccountManager each time.
        if (ChildUserUtil.INSTANCE.isChildUser(context)) {
            ChildUserUtil.INSTANCE.saveMusicRequestIdentityContextToken(context, new AccountManagerFactory().buildAccountManager(context).fetchMusicRequestIdentityContextToken());
        }
    }

    /**
     * Updates whether the user has valid prime credentials
     * @param context A Context
     * @param isPrimeCustomer True is user is a prime customer
     * @return true if the stored status changed
     */
    public static boolean setPrimeUserStatus(final Context context, boolean isPrimeCustomer) {
        // The side effects run only on a real change. Repeated calls with the same value write and
        // broadcast nothing.
        boolean changed = (AccountDetailStorage.get(context).isPrimeMusicAccessible() != isPrimeCustomer);
        if (changed) {
            AccountDetailStorage.get(context).setPrimeMusicAccessible(isPrimeCustomer);
            handlePrimeStatusChanged(context, isPrimeCustomer);
        }
        return changed;
    }

    /**
     * Generate a Nonce via the Cirrus API
     * @param context
     */
    public static String generateNonce(Context context)
            throws JSONException, CirrusExceptions.CirrusException, AbstractHttpClient.HttpClientException {
        // Returns null without any request when cloud is unsupported, and also when either
        // response wrapper is null. Only a nonce that is found gets stored.
        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            return null;
        }

        // Generate the JSON request.
        JSONObject jsonRequest = new JSONObject()
                .put("nonceContext", "accountValidation");

        // Execute the request.
        JSONObject response = LibraryRequest.GenerateNonce.execute(jsonRequest);

        // Parse the response.
        if (!response.isNull("generateNonceResponse")) {
            response = response.getJSONObject("generateNonceResponse");

            if (!response.isNull("generateNonceResult")) {
                response = response.getJSONObject("generateNonceResult");

                //set the nonce for cirrus to use
                String nonce = sanitizeResponseString(response.getString("nonce"));
                // An empty or literal "null" nonce is stored and returned as null.
                AccountCredentialStorage.get(context).setCirrusNonce(nonce);
                return nonce;
            }
        }

        return null;
    }

    /**
     * Refreshes the user through retrieveAccount, then caches the cloud player account flag and
     * the library home marketplace id.
     */
    public static CustomerHomeDetails getCustomerHome(@NonNull final Context context) throws Exception {
        final User user = retrieveAccount(context);
        final boolean hasCPA = user.hasCloudPlayerAccount();
        final String libraryHomeMarketplace = user.getLibraryHomeMarketplace().getObfuscatedId();

        final AccountDetailStorage storage = AccountDetailStorage.get(context);
        storage.getLibraryHomeMarketplace("");
        storage.setCloudPlayerAccountExist(hasCPA);
        storage.setLibraryHomeMarketplace(libraryHomeMarketplace);

        return new CustomerHomeDetails(hasCPA, libraryHomeMarketplace);
    }

    /**
     * Also stores the prime-marketplace flag as a side effect. That flag falls back to false when
     * account data is not ready.
     */
    public static AccountDetails getAccountDetails(@NonNull final Context context) throws Exception {
        final AccountDetailStorage storage = AccountDetailStorage.get(context);

        User user = retrieveAccount(context);
        boolean isAccountVerified = user.isAccountVerified();
        final boolean isPrimeMusicMarketplace = userInPrimeSupportedMarketplace();
        storage.setPrimeMusicMarket(isPrimeMusicMarketplace);

        boolean hasPrimeBenefit = userHasPrimeBenefit();
        return new AccountDetails(user.getCloudAccountStatus().toString(), hasPrimeBenefit, isAccountVerified);
    }

    /**
     * Whether the user is marked as valid in the account manager.
     * @return true if account is valid, false otherwise.
     */
    public static boolean isAccountValid(@NonNull final Context context) {
        // Data that is not ready, or a missing music account, counts as invalid.
        try {
            boolean isValid = AccountManagerSingleton.get().getUser().isAccountValid();

            // If this user is a migration candidate then we should check that they completed the account workflow.
            if (isValid && AccountManagerSingleton.get().shouldInvokeAccountWorkflow() && !AccountDetailStorage.get(context).migrationCandidateCompletedAccountFlow()) {
                return false;
            }

            return isValid;
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            return false;
        }
    }

    /**
     * Determine whether a user is a migration candidate.
     *
     * @return true if the user is an migration candidate, false otherwise.
     */
    public static boolean isMigrationCandidate() {
        try {
            return AccountManagerSingleton.get().getUser().isAccountValid() && AccountManagerSingleton.get().shouldInvokeAccountWorkflow();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            return false;
        }
    }

    private static boolean userInPrimeSupportedMarketplace() {
        try {
            return AccountManagerSingleton.get().getUser().isInPrimeMarketplace();
        } catch (DataNotReadyException | MusicAccountNotCreatedException e) {
            return false;
        }
    }

    private static boolean userHasPrimeBenefit() {
        return UserSubscriptionUtil.getUserSubscription().isPrime();
    }

    public static void updateUser() {
        AccountManagerSingleton.get().updateUser();
    }

    @VisibleForTesting
    protected static User retrieveAccount(@NonNull final Context context) throws Exception {
        AccountManagerSingleton.get().updateUser();
        User user = AccountManagerSingleton.get().getUser();

        String customerId = user.getCustomerId();
        // Push registration is asynchronous. It waits for the first user report, fetches the token
        // on the io scheduler, and registers on the main thread. The user is returned before any
        // of this finishes.
        if (currentCustomerId == null || !currentCustomerId.equals(customerId)) {
            // Once BootstrapSingletonTask reports the user, register the customer for push messaging
            // with the current auth token.
            BootstrapSingletonTask.get().registerUserObserver().take(1L)
                            .observeOn(Schedulers.io())
                            .map(nonEmptyObject -> getAuthToken())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    token -> {
                                        // A null token is passed to the push client as an empty
                                        // string.
                                        PushMessagingClient pushMessagingClient = new PushMessagingClient();
                                        pushMessagingClient.setUserId(customerId,
                                                                        context,
                                                                        (token == null) ? "" : token);
                                    },
                                    error -> Log.info(TAG, "BootstrapSingletonTask error: ", error.getMessage())
                            );
        }
        return user;
    }

    /**
     * Order: reset free trial eligibility, refresh the user, store the marketplace flag, then
     * report whether prime status changed.
     */
    public static boolean refreshPrimeBenefits(Context context) throws Exception {
        refreshFreeTrialEligibility(context);
        retrieveAccount(context);
        final boolean isPrimeMusicMarketplace = userInPrimeSupportedMarketplace();

        AccountDetailStorage.get(context).setPrimeMusicMarket(isPrimeMusicMarketplace);

        return setPrimeUserStatus(context, userHasPrimeBenefit());
    }

    private static void handlePrimeStatusChanged(Context context, boolean isPrimeCustomer){
        // Tells observers of the cirrus URI and receivers of the new-credentials action that prime
        // access changed.
        context.getContentResolver().notifyChange(CirrusMediaSource.NOTIFICATION_URI, null);
        context.sendBroadcast(new Intent("com.amazon.mp3.account.credentials.ACTION_NEW_CREDENTIALS"));
        Log.info(TAG, "Prime content is %s accessible",
                isPrimeCustomer ? "now" : "no longer");
    }

    /**
     * Requests the number of TRACKS in cirrus to check if the account has any tracks or not.  This
     * method also caches two values in AccountDetailStorage: 1) the time the track count was last
     * fetched and 2) whether or not the user has cirrus tracks to simplify future queries.
     *
     * @return integer value representing the number of TRACKS in cirrus
     */
    public static int getCirrusTrackCount() {
        // Timestamp rules: without cloud support it records now, since there are never tracks.
        // Signed out or unverified resets it to -1. A successful request records now. A failed
        // request leaves it unchanged.
        Context context = AmazonApplication.getContext();

        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            // Cloud features are not supported, so there are no cirrus tracks.
            AccountDetailStorage.get().setLastFetchedCirrusTrackCountTime(System.currentTimeMillis());
            return 0;
        }
        if (AccountCredentialUtil.get(context).isSignedOut()) {
            AccountDetailStorage.get().setLastFetchedCirrusTrackCountTime(-1L);
            return 0;
        }
        if (!AccountDetailStorage.get().isAccountVerified()) {
            // Treated like a sign-out.
            AccountDetailStorage.get().setLastFetchedCirrusTrackCountTime(-1L);
            return 0;
        }
        try {
            JSONObject countTracksRequest = createCountTracksRequest();
            JSONObject response = CirrusV3Request.GetLibraryCounts.execute(countTracksRequest);

            // Record the fact that we issued this query so that we
            // do not continue to reissue it again in the future.
            long timeInMillisecondsSinceEpoch = System.currentTimeMillis();
            // The time is recorded before parsing, so a response with no TRACKS count still counts
            // as fetched.
            AccountDetailStorage.get().setLastFetchedCirrusTrackCountTime(timeInMillisecondsSinceEpoch);

            // Extract the number of tracks from the response.
            int numTracks = response.getJSONObject("counts").getInt("TRACKS");

            // Record the fact in storage that the user either has or does not have tracks
            AccountDetailStorage.get().setHasTracksCirrus(numTracks > 0);

            return numTracks;
        } catch (JSONException e) {
            Log.error(TAG, "JSONException during getCirrusTrackCount()", e);
        } catch (AbstractHttpClient.CanceledException e) {
            Log.error(TAG, "CanceledException during getCirrusTrackCount()", e);
        } catch (AbstractHttpClient.FailedException e) {
            Log.error(TAG, "FailedException during getCirrusTrackCount()", e);
        } catch (AbstractHttpClient.UnexpectedHttpStatusException e) {
            Log.error(TAG, "UnexpectedHttpStatusException during getCirrusTrackCount()", e);
        } catch (AbstractHttpClient.IncompleteResultException e) {
            Log.error(TAG, "IncompleteResultExeception during getCirrusTrackCount()", e);
        } catch (CirrusExceptions.CirrusException e) {
            Log.error(TAG, "CirrusException during getCirrusTrackCount()", e);
        } catch (ServiceException e) {
            Log.error(TAG, "ServiceException during getCirrusTrackCount()", e);
        }

        // Every handled failure returns 0, the same as an empty library. Runtime exceptions
        // propagate.
        return 0;
    }

    /**
     * Builds {"counts":["TRACKS"]}, which asks for the track count only.
     */
    private static JSONObject createCountTracksRequest() throws JSONException {
        String TRACKS = "TRACKS";
        JSONObject countTracksRequest = new JSONObject();
        JSONArray countsArray = new JSONArray();
        countsArray.put(TRACKS);
        countTracksRequest.put("counts", countsArray);
        return countTracksRequest;
    }

    /**
     * Null, empty and the literal "null" become null. For example, "abc" is kept but "null" is
     * not.
     */
    private static String sanitizeResponseString(String response) {
        return (response != null && !"null".equals(response)
                && (response.length() != 0)) ? response : null;
    }

    /**
     * With no cookies manager, or when getToken throws, the result is "".
     */
    private static String getAuthToken() {
        String token = "";
        CookiesManager cookiesManager = MAPCookiesManager.getCookiesManager();
        if (cookiesManager != null) {
            try {
                token = cookiesManager.getToken();
            } catch (Exception e) {
                Log.error(TAG, "Exception from MAPCookiesManager getToken:", e);
                // return empty token when an exception is encountered.
            }
        }
        return token;
    }
}
