/*
 * Adapts account-data saving into an Rx map step: the function saves the response, then reports
 * ACCOUNT_DATA_SAVED on the shared task-id stream. Any exception goes to that stream as an error
 * instead of the chain.
 */
package com.amazon.music.signin;

import androidx.annotation.NonNull;

import org.apache.commons.lang3.Validate;

import rx.functions.Func1;

/**
 * Save Account Data Response to Shared Preferences in Rx fashion.
 */
class RxMAPAccountDataSaver {

    private final MAPAccountDataSaver mapAccountDataSaver;

    private final RxSignInTaskIdStream rxSignInTaskIdStream;

    protected RxMAPAccountDataSaver(@NonNull final MAPAccountDataSaver mapAccountDataSaver,
                                    @NonNull final RxSignInTaskIdStream rxSignInTaskIdStream) {
        Validate.notNull(mapAccountDataSaver, "mapAccountDataSaver cannot be null");
        Validate.notNull(rxSignInTaskIdStream, "rxSignInTaskIdStream cannot be null");

        this.mapAccountDataSaver = mapAccountDataSaver;
        this.rxSignInTaskIdStream = rxSignInTaskIdStream;
    }

    protected Func1<MAPAccountDataResponse, Void> saveAccountDataResponse() {
        return saveAccountDataResponse;
    }

    /**
     * Saves Account Data Response.
     */
    private Func1<MAPAccountDataResponse, Void> saveAccountDataResponse = new Func1<MAPAccountDataResponse, Void>() {
        @Override
        public Void call(@NonNull MAPAccountDataResponse accountDataResponse) {
            try {
                Validate.notNull(accountDataResponse, "accountDataResponse cannot be null");
                mapAccountDataSaver.saveAccountDataResponse(accountDataResponse);
                // Sent only after the save returns normally, so listeners see it only on success.
                rxSignInTaskIdStream.sendTaskId(SignInTaskId.ACCOUNT_DATA_SAVED);
            } catch (Exception exception) {
                // Because the exception is caught, the function still returns and later map steps
                // still run.
                rxSignInTaskIdStream.onError(exception);
            }
            // The Void result only carries the chain on to its next step.
            return null;
        }
    };
}
