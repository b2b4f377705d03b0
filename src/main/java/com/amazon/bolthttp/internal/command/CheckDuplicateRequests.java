/*
 * Runs on the overlord thread as the first command of each request. It registers the request's
 * handler under its request key and starts a fetch only for the first handler of that key. A later
 * request with the same key just waits, and gets the same response when InvokeCallback delivers
 * it.
 */
package com.amazon.bolthttp.internal.command;

import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.internal.Affinity;
import com.amazon.bolthttp.internal.Command;
import com.amazon.bolthttp.internal.Logger;
import com.amazon.bolthttp.internal.OverlordSharedState;
import com.amazon.bolthttp.internal.ResponseHandler;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The first step of a request: a request whose key is already being fetched waits for that fetch's
 * response; any other is fetched.
 */
public final class CheckDuplicateRequests<T> extends Command<Affinity.OverlordAffinity, OverlordSharedState> {
    private final Request<T> mRequest;
    private final ResponseHandler<T> mResponseHandler;

    public CheckDuplicateRequests(@Nonnull final Request<T> request, @Nonnull final ResponseHandler<T> responseHandler) {
        super(Affinity.OverlordAffinity.class);
        mRequest = Preconditions.checkNotNull(request, "request");
        mResponseHandler = Preconditions.checkNotNull(responseHandler, "responseHandler");
    }

    @Override
    protected void execute() {
        // addInFlight adds the handler in both cases, so a joining request is answered by the
        // first fetch's InvokeCallback.
        if (getSharedState().addInFlight(mRequest.getRequestKey(), mResponseHandler)) {
            // Passes null for the strategy helper here, whereas the refetch in ProcessResponse
            // passes the request's existing helper.
            dispatch(new FetchFromServer<>(mRequest, null));
        } else {
            getLogger().log(Logger.Type.DEBUG, "CheckDuplicateRequests: %s joins the fetch in flight", mRequest);
        }
    }

    @Override
    public String toString() {
        return String.format("Command[class=%s, %s]",
                CheckDuplicateRequests.class.getSimpleName(), mRequest.toSimpleString());
    }
}
