// Stand-in for the maker's single sign-on service interface, which the registry doesn't serve.
package com.amazon.dcp.sso;

import android.os.Bundle;

/** Where a sub-authenticator sends the answer to one account call. */
public interface ISubAuthenticatorResponse {
    void onResult(Bundle result);

    void onError(int errorCode, String errorMessage);
}
