/*
 * Enumerates Cirrus library calls. Each constant forwards its name, API version, dispatcher and
 * execution to a CirrusRequestDelegate built in the enum constructor. Executing with parameters
 * adds one retry: when the delegate throws AccountNotFoundException, the customer home is fetched,
 * and the call is repeated once if the account is reported to exist or if the lookup fails. The
 * two dispatchers are static fields shared by all constants and created lazily on first use.
 */
package com.amazon.mp3.net.cirrus;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.AccountRequestUtil;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.util.Log;

import org.json.JSONObject;

public enum LibraryRequest implements CirrusRequest {

    ListStreamingDevices("listStreamingDevices", CirrusApi.Version2),
    RevokeStreamingDevice("revokeStreamingDevice", CirrusApi.Version2),
    /**
     * All three constants use the two-argument constructor, so each one shares the non-Bluemoon
     * library dispatcher.
     */
    GenerateNonce("generateNonce", CirrusApi.Version2);

    /**
     * These have no initializers because the enum constructors fill them before the class's later
     * statics run; an explicit initializer here would overwrite the dispatcher set during constant
     * creation.
     */
    private static volatile CirrusRequestDispatcher sDispatcher;
    private static volatile CirrusRequestDispatcher sBluemoonDispatcher;
    private static final boolean RETRY_ON_ACCOUNT_NOT_FOUND = true;

    public static final String TAG = LibraryRequest.class.getSimpleName();

    private static CirrusRequestDispatcher getLibraryDispatcher() {
        if (sDispatcher == null) {
            sDispatcher =  new LibraryRequestDispatcher(false);
        }
        return sDispatcher;
    }

    private static CirrusRequestDispatcher getBluemoonLibraryDispatcher() {
        if (sBluemoonDispatcher == null) {
            sBluemoonDispatcher =  new LibraryRequestDispatcher(true);
        }
        return sBluemoonDispatcher;
    }

    private CirrusRequest mDelegate;

    private LibraryRequest(final String requestName, final CirrusApi apiVersion) {
        this(requestName, apiVersion, false);
    }

    private LibraryRequest(final String requestName, final CirrusApi apiVersion, boolean ignoreBluemoonException) {
        // The flag picks the dispatcher built with true, whose HTTP client is a plain
        // CirrusHttpClient instead of the one the superclass creates.
        mDelegate = new CirrusRequestDelegate(requestName, apiVersion, ignoreBluemoonException ? getBluemoonLibraryDispatcher() : getLibraryDispatcher());
    }

    @Override
    public String getRequestName() {
        return mDelegate.getRequestName();
    }

    @Override
    public CirrusRequestDispatcher getDispatcher() {
        return mDelegate.getDispatcher();
    }

    @Override
    public CirrusApi getApiVersion() {
        return mDelegate.getApiVersion();
    }

    @Override
    public JSONObject execute() throws CirrusExceptions.CirrusException, AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException {
        // This goes straight to the delegate, without the account-not-found retry of the
        // parameterized overload.
        return mDelegate.execute();
    }

    @Override
    public JSONObject execute(final JSONObject parameters) throws CirrusExceptions.CirrusException, AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException {
        return doExecute(parameters, RETRY_ON_ACCOUNT_NOT_FOUND);
    }

    /**
     * retry is true only on the first call, and the recursive call passes false, so a request runs
     * at most twice. For example, the first attempt fails, discovery returns true, the second
     * attempt fails, and with retry now false the exception is rethrown.
     */
    private JSONObject doExecute(final JSONObject parameters, boolean retry) throws CirrusExceptions.CirrusException, AbstractHttpClient.CanceledException, AbstractHttpClient.FailedException, AbstractHttpClient.UnexpectedHttpStatusException, AbstractHttpClient.IncompleteResultException {
        try {
            return mDelegate.execute(parameters);
        } catch (CirrusExceptions.AccountNotFoundException exception) {
            Log.debug(TAG, "%s attempt failed: AccountNotFoundException", getRequestName());
            if (retry && isDiscoverCustomerHomeUpdated()) {
                Log.debug(TAG, "Cirrus end point identified. %s will retry...", getRequestName());
                return doExecute(parameters, false);
            } else {
                Log.debug(TAG, retry ? "%s retry aborded because Cloud player account does not exist" : "%s retry aborded because retry limit reached",getRequestName());
                throw exception;
            }
        }
    }

    /*
     * Discover the customer home to update the Cirrus endpoints.
     */
    private boolean isDiscoverCustomerHomeUpdated() {
        try {
            Log.debug(TAG, "Cirrus end point discovery required before retrying.");
            return AccountRequestUtil.getCustomerHome(AmazonApplication.getContext()).getCloudPlayerAccountExists();
        } catch (Exception exception) {
            exception.printStackTrace();
            // A failed lookup counts as success, so the request is still retried once.
            return true;
        }
    }

}
