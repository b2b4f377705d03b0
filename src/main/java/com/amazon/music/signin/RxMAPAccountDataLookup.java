/*
 * Adapts MAPAccountDataLookup to an RxJava map step that turns a MAPAccountIdResponse into a
 * MAPAccountDataResponse. The step builds MAP handles from the stored context on each call and
 * uses the context's own package name as caller. On checked failures it reports the error to the
 * shared sign-in stream instead of throwing.
 */
package com.amazon.music.signin;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.DeviceDataStoreException;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.music.authentication.AuthenticationException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func1;

/**
 * Rx object retrieving and bundling all account data from MAP.
 */
class RxMAPAccountDataLookup {
    private static final Logger LOG = LoggerFactory.getLogger(RxMAPAccountDataLookup.class);
    private final Context context;
    private final MAPAccountDataLookup mapAccountDataLookup;
    private final RxSignInTaskIdStream rxSignInTaskIdStream;

    /**
     * All three dependencies are required; the stream is the one the sign-in flow returns to its
     * caller.
     */
    protected RxMAPAccountDataLookup(@NonNull final MAPAccountDataLookup mapAccountDataLookup,
                                     @NonNull final RxSignInTaskIdStream rxSignInTaskIdStream,
                                     @NonNull final Context context) {
        Validate.notNull(mapAccountDataLookup, "MAPAccountDataLookup cannot be null");
        Validate.notNull(rxSignInTaskIdStream, "RxSignInTaskIdStream cannot be null");
        Validate.notNull(context, "Context cannot be null");
        this.mapAccountDataLookup = mapAccountDataLookup;
        this.rxSignInTaskIdStream = rxSignInTaskIdStream;
        this.context = context;
    }

    /**
     * Retrieves account data from MAP
     */
    private Func1<MAPAccountIdResponse, MAPAccountDataResponse> getAccountDataFromMAP =
            new Func1<MAPAccountIdResponse, MAPAccountDataResponse>() {
                @Override
                public MAPAccountDataResponse call(@NonNull final MAPAccountIdResponse accountIdResponse) {
                    // Stays null if the lookup fails, so a failure yields null as this step's
                    // output.
                    MAPAccountDataResponse mapAccountDataResponse = null;
                    try {
                        // A null input throws NullPointerException, which is not among the caught
                        // types and so propagates out of call.
                        Validate.notNull(accountIdResponse, "accountIdResponse cannot be null");
                        // Runs on whatever thread executes the chain and can block there for up to
                        // 90 seconds per attribute read; the DeviceDataStore from getInstance is
                        // passed in, so the central device type is looked up whenever that
                        // instance is not null.
                        mapAccountDataResponse = mapAccountDataLookup.getAccountDataFromMAP(context,
                                                                                            accountIdResponse.getAccountId(),
                                                                                            context.getPackageName(),
                                                                                            new TokenManagement(context),
                                                                                            CustomerAttributeStore.getInstance(context),
                                                                                            DeviceDataStore.getInstance(context));
                    } catch (AuthenticationException | MAPCallbackErrorException | MAPEmptyReturnValueException |
                            DeviceDataStoreException | InterruptedException | ExecutionException | TimeoutException e) {
                        LOG.error("getAccountDataFromMAP() failed", e);
                        // The error goes straight to the shared stream rather than through the
                        // chain, and null is returned below.
                        rxSignInTaskIdStream.onError(e);
                    }
                    return mapAccountDataResponse;
                }
            };

    /**
     * Returns the same Func1 instance on each call; it keeps no per-call state beyond its locals.
     */
    protected Func1<MAPAccountIdResponse, MAPAccountDataResponse> getAccountDataFromMAP() {
        return getAccountDataFromMAP;
    }
}
